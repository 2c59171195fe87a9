/*
 * Shows a wheel picker set up by chained setters before show(). onCreateView hands the item pairs
 * and the center text color to the TextScrollView, then waits for the wheel's init callback to
 * move it to the starting value. OK reads the wheel's current position, falling back to the
 * starting value when the wheel reports -1, and passes it on after dismissing. Cancel only
 * dismisses and notifies.
 */
package com.solretro.moduleview.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleview.R;
import com.solretro.moduleview.TextScrollView;

import java.util.ArrayList;

/**
 * Picks one item on a wheel. Items are (id, text) pairs; OK hands on the id in the middle, and
 * either button closes the dialog.
 */
public class SwipeSelectDialog extends DialogFragment {
    private String mTitle;
    private String mOkText;
    private int mOkTextColor;
    private int mOkBgColor;
    /**
     * The value handed to moveTo once the wheel is ready, and also the value OK reports while the
     * wheel has no position yet.
     */
    private int mCurrentSelect;
    /**
     * Starts as an empty list, so a dialog shown without setContent gives the wheel an empty list
     * rather than null; setContent stores the caller's list object as given.
     */
    private ArrayList<Pair<Integer, String>> mContent = new ArrayList<>();
    private int mCenterColorFont;
    private OnDialogListener mOnDialogListener;

    public static SwipeSelectDialog newInstance() {
        return new SwipeSelectDialog();
    }

    public SwipeSelectDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SwipeSelectDialog setOkBtn(String text, int textColor, int bgColor) {
        mOkText = text;
        mOkTextColor = textColor;
        mOkBgColor = bgColor;
        return this;
    }

    /**
     * The id the wheel starts on.
     */
    public SwipeSelectDialog setCurrentSelect(int id) {
        mCurrentSelect = id;
        return this;
    }

    public SwipeSelectDialog setContent(ArrayList<Pair<Integer, String>> content) {
        mContent = content;
        return this;
    }

    public SwipeSelectDialog setCenterColorFont(int color) {
        mCenterColorFont = color;
        return this;
    }

    public SwipeSelectDialog setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_swipe_select, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        TextScrollView tsvContent = view.findViewById(R.id.tsv_content);
        tsvContent.setList(mContent);
        tsvContent.setCenterColorFont(mCenterColorFont);
        // the wheel knows its item height on its first draw
        tsvContent.setOnInitListener(() -> {
            // This runs when the wheel calls back, after onCreateView has returned, so the
            // starting value is applied to a laid-out wheel; refresh then redraws it at that
            // place.
            tsvContent.moveTo(mCurrentSelect);
            tsvContent.refresh();
        });
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText(mOkText);
        tvOk.setTextColor(mOkTextColor);
        tvOk.setBackgroundColor(mOkBgColor);
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                // a wheel not drawn yet (-1) still stands on the item it starts on
                int pos = tsvContent.getCurPos();
                // For example, with a start of 5 and OK pressed before the first draw, getCurPos
                // gives -1 and the listener receives 5; after a scroll it receives whatever
                // getCurPos returns.
                mOnDialogListener.onOkClick(pos == -1 ? mCurrentSelect : pos);
            }
        });
        // Cancel reports nothing about the wheel, so any scrolling is dropped along with the
        // dialog.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelClick();
            }
        });
        return view;
    }

    /**
     * onOkClick receives either the wheel position or the starting value, as chosen in the OK
     * handler.
     */
    public interface OnDialogListener {
        void onOkClick(int index);

        void onCancelClick();
    }
}
