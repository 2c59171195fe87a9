/*
 * Builds a full-width dialog with a transparent window from base_dialog_hint_data and fills in the
 * title, content and two buttons. The constructor takes the core texts. HintDataDialogFragment
 * writes the package-private fields (title color, hidden cancel, OK background, extra padding)
 * between construction and onCreate, so changes made after onCreate do not reach the views.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.normevik.modulebase.R;

/**
 * A hint with an optional title and two buttons. Each button closes the dialog, then calls the
 * listener. Empty texts and colors of 0 keep the layout's own.
 */
public class HintDataDialog extends Dialog {
    String mTitle;
    /**
     * The constructor does not set this or the fields below it, so they stay 0, false or null
     * unless HintDataDialogFragment writes them; they are package-private for that reason.
     */
    int mTitleColor;
    CharSequence mContent;
    boolean mContentCenter;
    String mCancelText;
    int mCancelColor;
    boolean mCancelGone;
    String mOkText;
    int mOkColor;
    Drawable mOkBackground;
    /**
     * Added to the layout's own content padding in onCreate, so 0 leaves it unchanged and 12 adds
     * 12 px.
     */
    int mPaddingTopAdd;
    int mPaddingBottomAdd;
    private final DialogListener mListener;
    private boolean mBottom;

    /**
     * @param title         null or "" hides the title
     * @param contentCenter centers the content text
     */
    public HintDataDialog(Context context, String title, CharSequence content, boolean contentCenter, String cancelText,
                          String okText, DialogListener listener, int cancelColor, int okColor) {
        super(context);
        mTitle = title;
        mContent = content;
        mContentCenter = contentCenter;
        mCancelText = cancelText;
        mOkText = okText;
        mListener = listener;
        mCancelColor = cancelColor;
        mOkColor = okColor;
    }

    /**
     * true shows the dialog at the bottom of the screen.
     */
    public void setBottom(boolean bottom) {
        // Only read in onCreate, so it must be called before the dialog is first shown.
        mBottom = bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_hint_data);
        Window window = getWindow();
        // The transparent window background lets the layout's own background show in place of the
        // platform dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mBottom) {
            window.setGravity(Gravity.BOTTOM);
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            setText(tvTitle, mTitle, mTitleColor);
        }
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(mContent);
        tvContent.setGravity(mContentCenter ? Gravity.CENTER : Gravity.START);
        // For example, a layout top padding of 16 with mPaddingTopAdd 8 gives 24; the bottom works
        // the same way.
        tvContent.setPadding(tvContent.getPaddingLeft(), tvContent.getPaddingTop() + mPaddingTopAdd,
                tvContent.getPaddingRight(), tvContent.getPaddingBottom() + mPaddingBottomAdd);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        setText(tvCancel, mCancelText, mCancelColor);
        tvCancel.setVisibility(mCancelGone ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> {
            // Dismissing before the callback means a listener that opens another dialog or closes
            // the screen does so after this one is gone.
            dismiss();
            if (mListener != null) {
                mListener.tvCancelListener(v);
            }
        });
        TextView tvOk = findViewById(R.id.tv_ok);
        setText(tvOk, mOkText, mOkColor);
        if (mOkBackground != null) {
            tvOk.setBackground(mOkBackground);
        }
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.tvSucceedListener(v);
            }
        });
    }

    /**
     * Static and package-visible so MoveDataDialogFragment can style its OK button with the same
     * rule.
     */
    static void setText(TextView textView, String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    public interface DialogListener {
        void tvCancelListener(View view);

        void tvSucceedListener(View view);
    }
}
