/*
 * Draws a row of short horizontal lines along the bottom of a RecyclerView, one line per adapter
 * item, with the current item's line repainted in the alert colour. getItemOffsets reserves a band
 * under every item, and onDrawOver paints into that band after the items are drawn. All sizes are
 * fixed dp values multiplied by the system display density.
 */
package com.solretro.modulemeatprobe.activity.home.adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;

/**
 * Page indicator under a horizontal pager of cards: one short line per card, the shown card's
 * line in the alert colour.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Density comes from the system resources, not from the RecyclerView's context, so it is
     * available before any view exists.
     */
    private final float mDensity = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Height of the band reserved under the items; the lines are drawn across its middle.
     */
    private final int mIndicatorHeight = (int) (mDensity * 16);
    private final float mItemLength = mDensity * 16;
    private final float mItemPadding = mDensity * 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mDensity * 2);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With zero or one item no indicator is drawn, though the band is still reserved.
        if (count <= 1) {
            return;
        }
        float step = mItemLength + mItemPadding;
        // Centres the row: the total width is count lines plus (count - 1) gaps. Example at
        // density 2: step = 32 + 8 = 40; with 3 items the row is 112 wide, so on a 400-wide parent
        // startX = 144 and the lines run 144–176, 184–216 and 224–256.
        float startX = (parent.getWidth() - (step * count - mItemPadding)) / 2f;
        // Half the band height up from the bottom edge, which is the centre of the reserved band.
        float y = parent.getHeight() - mIndicatorHeight / 2f;
        mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.food_color_device_gray));
        for (int i = 0; i < count; i++) {
            c.drawLine(startX + step * i, y, startX + step * i + mItemLength, y, mPaint);
        }
        // The cast requires a LinearLayoutManager. During a swipe no item may be fully visible, so
        // the first partly visible item is used instead.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (active == RecyclerView.NO_POSITION) {
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }
        // NO_POSITION remains when nothing is visible; then only the grey lines are drawn.
        if (active != RecyclerView.NO_POSITION) {
            mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.food_color_alert));
            c.drawLine(startX + step * active, y, startX + step * active + mItemLength, y, mPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the band below it, so the lines drawn at the parent's bottom fall in
        // empty space and not over the cards.
        outRect.bottom = mIndicatorHeight;
    }
}
