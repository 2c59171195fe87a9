package com.normevik.elink.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer of the main screen, which holds the family-member list.
 */
public class MaxDrawerLayout extends DrawerLayout {

    public MaxDrawerLayout(Context context) {
        super(context);
    }

    public MaxDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
