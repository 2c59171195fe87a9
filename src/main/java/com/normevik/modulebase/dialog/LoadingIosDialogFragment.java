package com.normevik.modulebase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;

/**
 * A spinner with a short text while something loads. Showing it again while it shows does nothing.
 */
public class LoadingIosDialogFragment extends DialogFragment {
    private int mMsgId;
    private TextView mTvMsg;

    /**
     * @param msgId string resource of the text; 0 shows the default text
     */
    public void setMsgId(int msgId) {
        mMsgId = msgId;
        if (mTvMsg != null) {
            mTvMsg.setText(mMsgId != 0 ? mMsgId : R.string.base_loading);
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded()) {
            show(fragmentManager, getClass().getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_loading, container, false);
        mTvMsg = view.findViewById(R.id.tv_content);
        setMsgId(mMsgId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvMsg = null;
    }
}
