package com.solretro.modulemeatprobe.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart of a stored cook on the history detail screen: the same lines as the data tab's.
 */
public class FoodRecordView extends DataFoodLineView {

    public FoodRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
