/*
 * Builds a find-device dialog from values set through chained setters before show(), then reads
 * them all once in onCreateView to inflate and style the layout. A setter called after the view
 * exists changes the field but not what is on screen. The sound checkbox writes its new state back
 * to mSound and reports it through the listener. The bottom button dismisses first and then calls
 * onCloseClick.
 */
package com.solretro.moduleview.dialog;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.solretro.moduleview.R;

/**
 * Shown while the device rings to be found: its picture on a wave, a sound switch and a button
 * that stops the search. Stopping closes the dialog.
 */
public class FindDeviceDialog extends DialogFragment {
    /**
     * Initial checked states of the two checkboxes; mSound also follows the user's later clicks on
     * the sound switch while the dialog is open.
     */
    private boolean mSound;
    private boolean mVibration;
    /**
     * Placeholder drawable resource; 0 means nothing is loaded at all, not even from mProductUrl.
     */
    private int mProductRes;
    private String mProductUrl;
    /**
     * Full-strength color of the wave ring; the oval's fill uses the same color at alpha 64 of
     * 255.
     */
    private int mWaveColor;
    private String mContent;
    private int mContentColor;
    private String mBtnText;
    private int mBtnTextColor;
    private int mBtnBgColor;
    /**
     * Optional: each callback checks it for null, so a dialog without a listener still closes from
     * its button.
     */
    private OnDialogListener mOnDialogListener;

    public static FindDeviceDialog newInstance() {
        return new FindDeviceDialog();
    }

    /**
     * The switches start in these states. Only sound can be switched here.
     */
    public FindDeviceDialog setSoundState(boolean sound, boolean vibration) {
        mSound = sound;
        mVibration = vibration;
        return this;
    }

    /**
     * The device picture from url, drawableRes until and unless it loads.
     */
    public FindDeviceDialog setProduct(int drawableRes, String url) {
        mProductRes = drawableRes;
        mProductUrl = url;
        return this;
    }

    public FindDeviceDialog setWaveColor(int color) {
        mWaveColor = color;
        return this;
    }

    public FindDeviceDialog setContent(String content, int color) {
        mContent = content;
        mContentColor = color;
        return this;
    }

    public FindDeviceDialog setBottomBtn(String text, int textColor, int bgColor) {
        mBtnText = text;
        mBtnTextColor = textColor;
        mBtnBgColor = bgColor;
        return this;
    }

    public FindDeviceDialog setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    /**
     * Uses the simple class name as the fragment tag, so two of these dialogs shown on the same
     * manager share one tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_find_device, container, false);
        GradientDrawable wave = new GradientDrawable();
        wave.setShape(GradientDrawable.OVAL);
        // the wave is a lighter ring of the color around the picture
        wave.setColor(ColorUtils.setAlphaComponent(mWaveColor, 64));
        // The stroke width is 4dp in pixels, truncated by the int cast; for example 4 * 2.75 = 11
        // px on a density of 2.75.
        wave.setStroke((int) (4 * getResources().getDisplayMetrics().density), mWaveColor);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        ivProduct.setBackground(wave);
        // With no resource set the image loader is never called, and the image view shows only its
        // wave background.
        if (mProductRes != 0) {
            GlideShowImgUtil.showDefaultImgDevice(requireContext(), mProductRes, mProductUrl, ivProduct);
        }
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(mContent);
        tvContent.setTextColor(mContentColor);
        CheckBox cbSound = view.findViewById(R.id.cb_sound);
        cbSound.setChecked(mSound);
        // A click listener rather than a checked-change listener, so the setChecked call above
        // does not fire the callback; the checkbox has already toggled when this runs, so
        // isChecked gives the new state.
        cbSound.setOnClickListener(v -> {
            mSound = cbSound.isChecked();
            if (mOnDialogListener != null) {
                mOnDialogListener.onSoundClick(mSound);
            }
        });
        ((CheckBox) view.findViewById(R.id.cb_vibration)).setChecked(mVibration);
        TextView tvBtn = view.findViewById(R.id.tv_bottom_btn);
        tvBtn.setText(mBtnText);
        tvBtn.setTextColor(mBtnTextColor);
        tvBtn.setBackgroundColor(mBtnBgColor);
        // dismiss() runs before the callback, so the listener gets a dialog that is already
        // closing and need not close it itself.
        tvBtn.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onCloseClick();
            }
        });
        return view;
    }

    /**
     * Callbacks of the two live controls: onSoundClick carries the sound switch's new state, and
     * onCloseClick comes after the dismiss.
     */
    public interface OnDialogListener {
        void onSoundClick(boolean sound);

        void onCloseClick();
    }
}
