/*
 * Inflates a fixed row layout into itself, copies the android:text attribute of its XML into the
 * title view once, and keeps a reference to the hint view so setTextHint can change the shown
 * value later.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.normevik.modulebase.R;

/**
 * A settings row: its android:text on the left, a hint (the current value) and an arrow on the
 * right.
 */
public class MyTextHintImage extends LinearLayout {
    private final TextView mTvHint;

    public MyTextHintImage(Context context) {
        this(context, null);
    }

    public MyTextHintImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_widget_text_hint_image, this, true);
        // Reads only android:text; a row created in code has no attrs, so its title stays empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tv_title)).setText(typedArray.getText(0));
        // The array is recycled after its last read, as TypedArray requires.
        typedArray.recycle();
        mTvHint = findViewById(R.id.tv_hint);
    }

    public void setTextHint(String hint) {
        mTvHint.setText(hint);
    }
}
