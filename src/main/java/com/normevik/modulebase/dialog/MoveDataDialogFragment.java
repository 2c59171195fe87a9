/*
 * Inflates base_dialog_move_data as the fragment's view and fills it from the chained setters.
 * They are read only when the view is created, so they must be set before show. The EditText
 * starts with the given text, hint and input type. The OK click reads the field's text at that
 * moment, so the listener gets what the user typed, not the starting text.
 */
package com.normevik.modulebase.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;

/**
 * Asks for a text, such as a new device name. OK closes the dialog and hands on the text as typed;
 * cancel only closes it.
 */
public class MoveDataDialogFragment extends DialogFragment {
    private String mTitle;
    private String mSubTitle;
    private String mOkText;
    private int mOkColor;
    private Drawable mOkBackground;
    private String mText;
    private String mHint;
    /**
     * Stays 0 if setContent is never called, which is InputType.TYPE_NULL.
     */
    private int mInputType;
    private OnDialogListener mOnDialogListener;

    public static MoveDataDialogFragment newInstance() {
        return new MoveDataDialogFragment();
    }

    /**
     * An empty subTitle hides its line.
     */
    public MoveDataDialogFragment setTitle(String title, String subTitle) {
        mTitle = title;
        mSubTitle = subTitle;
        return this;
    }

    /**
     * An empty text and a color of 0 keep the default OK button.
     */
    public MoveDataDialogFragment setOk(String text, int color, Drawable background) {
        mOkText = text;
        mOkColor = color;
        mOkBackground = background;
        return this;
    }

    /**
     * @param text      the text the field starts with
     * @param inputType an android.text.InputType value
     */
    public MoveDataDialogFragment setContent(String text, String hint, int inputType) {
        mText = text;
        mHint = hint;
        mInputType = inputType;
        return this;
    }

    public MoveDataDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_move_data, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvSubTitle.setText(mSubTitle);
        tvSubTitle.setVisibility(TextUtils.isEmpty(mSubTitle) ? View.GONE : View.VISIBLE);
        EditText etContent = view.findViewById(R.id.et_content);
        etContent.setInputType(mInputType);
        etContent.setHint(mHint);
        // A null text leaves the field empty so the hint shows.
        if (mText != null) {
            etContent.setText(mText);
            // Placed after setText so the cursor lands at the end of the starting text: "Room"
            // puts it at 4.
            etContent.setSelection(mText.length());
        }
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // Shares HintDataDialog's rule, so this OK button is styled the same way as in the hint
        // dialogs.
        HintDataDialog.setText(tvOk, mOkText, mOkColor);
        if (mOkBackground != null) {
            tvOk.setBackground(mOkBackground);
        }
        tvOk.setOnClickListener(v -> {
            // Closes first, then calls the listener with the text, which may be empty; the text is
            // not trimmed or checked.
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.tvSucceedListener(v, etContent.getText().toString());
            }
        });
        // Cancel never reaches the listener, so the caller cannot tell a cancel from a back press.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public interface OnDialogListener {
        void tvSucceedListener(View view, String text);
    }
}
