/*
 * Shows a name cut to a display width, where a char below 128 counts 1 and any other char counts
 * 2, and adds "..." when it cuts. The limit comes from the max_num attribute, default 8.
 */
package com.solretro.moduleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * NameTextView
 * 根据字符展示固定数量
 */
public class NameTextView extends AppCompatTextView {

    private String originalText;
    private int maxNum;

    public NameTextView(Context context) {
        this(context, null);
    }

    public NameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NameTextView, defStyle, 0);
        maxNum = ta.getInt(R.styleable.NameTextView_max_num, 8);
        ta.recycle();
        // Takes the text from XML so it is cut the same way as text set later.
        originalText = super.getText().toString();
        applyLetter();
    }

    private void applyLetter() {
        super.setText(handleText(originalText, maxNum));
    }

    /**
     * Only calls with a String argument reach this overload and get cut.
     */
    public void setText(String text) {
        originalText = text;
        applyLetter();
    }

    private String handleText(String originalText, int maxNumber) {
        if(TextUtils.isEmpty(originalText)){
            return originalText;
        }
        int hz = 0;//中文或其他
        int az = 0;//英文或数字
        for (int i = 0; i < originalText.length(); i++) {
            //如果是英文
            if (originalText.charAt(i) < 128) {
                az++;
            } else {
                //如果是中文或其他
                hz++;
            }
            int maxText = hz * 2 + az;
            // Cuts once the width reaches the limit before the last char, or goes past it. With
            // limit 8, "abcdefghij" hits 8 at i = 7 and becomes "abcdef...", and "中文中文中" hits 8 at
            // i = 3 and becomes "中文中...". Exactly "abcdefgh" is kept whole.
            if ((i < originalText.length() - 1 && maxText == maxNumber) || maxText > maxNumber) {
                String subText = originalText.charAt(i) < 128 ? originalText.substring(0, Math.max(i - 1, 0)) : originalText.substring(0, i);
                return subText + "...";
            }
        }
        return originalText;
    }

}
