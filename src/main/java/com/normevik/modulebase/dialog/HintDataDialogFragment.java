/*
 * Collects dialog settings through chained setters and builds a HintDataDialog from them in
 * onCreateDialog. That step copies the settings into the dialog and wraps the fragment's
 * OnDialogListener in the dialog's DialogListener. The setters must therefore be called before
 * show; values changed afterwards appear only when the dialog is built again.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * HintDataDialog held by a fragment, built in chained calls. OK calls onSucceedListener, the other
 * button onCancelListener, after the dialog has closed.
 */
public class HintDataDialogFragment extends DialogFragment {
    private String mTitle;
    private int mTitleColor;
    private CharSequence mContent;
    private boolean mContentCenter;
    private String mCancelText;
    private int mCancelColor;
    private boolean mCancelGone;
    private String mOkText;
    private int mOkColor;
    private Drawable mOkBackground;
    private int mPaddingTopAdd;
    private int mPaddingBottomAdd;
    private OnDialogListener mOnDialogListener;

    public static HintDataDialogFragment newInstance() {
        return new HintDataDialogFragment();
    }

    /**
     * null or "" hides the title; " " keeps an empty title line.
     */
    public HintDataDialogFragment setTitle(String title) {
        // A color of 0 makes HintDataDialog keep the layout's title color.
        return setTitle(title, 0);
    }

    public HintDataDialogFragment setTitle(String title, int color) {
        mTitle = title;
        mTitleColor = color;
        return this;
    }

    /**
     * center true uses Gravity.CENTER for the content, false uses Gravity.START.
     */
    public HintDataDialogFragment setContent(CharSequence content, boolean center) {
        mContent = content;
        mContentCenter = center;
        return this;
    }

    /**
     * true hides the cancel button and leaves OK alone.
     */
    public HintDataDialogFragment setCancelGone(boolean gone) {
        mCancelGone = gone;
        return this;
    }

    public HintDataDialogFragment setCancel(String text, int color) {
        mCancelText = text;
        mCancelColor = color;
        return this;
    }

    public HintDataDialogFragment setOk(String text, int color) {
        // A null background leaves the layout's OK background in place.
        return setOk(text, color, null);
    }

    public HintDataDialogFragment setOk(String text, int color, Drawable background) {
        mOkText = text;
        mOkColor = color;
        mOkBackground = background;
        return this;
    }

    /**
     * Extra padding in px above and below the content.
     */
    public HintDataDialogFragment setTopAndBottomPaddingAdd(int top, int bottom) {
        mPaddingTopAdd = top;
        mPaddingBottomAdd = bottom;
        return this;
    }

    public HintDataDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        // The class simple name serves as the fragment tag, so every show uses the same tag.
        show(fragmentManager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The constructor gets the texts and colors. The other settings go straight into the
        // dialog's package-private fields just below, which works because HintDataDialog applies
        // them only in its onCreate, after this method returns.
        HintDataDialog dialog = new HintDataDialog(requireContext(), mTitle, mContent, mContentCenter, mCancelText, mOkText,
                new HintDataDialog.DialogListener() {
                    @Override
                    public void tvCancelListener(View view) {
                        // These null checks let the fragment be shown with no listener; both
                        // buttons then only close the dialog.
                        if (mOnDialogListener != null) {
                            mOnDialogListener.onCancelListener(view);
                        }
                    }

                    @Override
                    public void tvSucceedListener(View view) {
                        if (mOnDialogListener != null) {
                            mOnDialogListener.onSucceedListener(view);
                        }
                    }
                }, mCancelColor, mOkColor);
        dialog.mTitleColor = mTitleColor;
        dialog.mCancelGone = mCancelGone;
        dialog.mOkBackground = mOkBackground;
        dialog.mPaddingTopAdd = mPaddingTopAdd;
        dialog.mPaddingBottomAdd = mPaddingBottomAdd;
        return dialog;
    }

    public interface OnDialogListener {
        /**
         * The empty default bodies let a caller implement only the button it cares about, for
         * example only onSucceedListener.
         */
        default void onSucceedListener(View view) {
        }

        default void onCancelListener(View view) {
        }
    }
}
