package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The day line chart of RecordWallChartDayView. Only what RecordWallChartDayView calls, so that
 * it compiles; the chart itself is [005C-RECORD]'s.
 */
public class WallChartViewScroll extends View {

    public interface OnSelectListener {
        void onSelectListener(LineDrawBean bean, boolean isTouch);

        void onSelectNextPage(boolean next);
    }

    public WallChartViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXAxisPointCount(int xAxisPointCount) {
    }

    public void setLineColor(int lineColor, int fillTop, int fillBottom) {
    }

    public void setXAxisCoordinates(String[] xAxisCoordinates) {
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
    }

    public void setSelectNull() {
    }

    public void setWarnParams(float upper, float lower, boolean isOpen) {
    }

    public void setBottomDayStr(String[] bottomDayStr) {
    }

    public void setDataList(ArrayList<LineDrawBean> dataList, float maxValue, float minValue, float avgValue) {
    }

    public void setAvgMinStr(String avgStr, String minStr) {
    }

    public void setSelectedBean(int invertIndex) {
    }
}
