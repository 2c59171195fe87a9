package com.normevik.elink.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;

/**
 * The me tab: its feedback entry carries a mark while a reply is unread.
 */
public class MeFragment extends Fragment implements MainActivity.onDeviceNumber {
    private View mFeedbackDot;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mFeedbackDot = view.findViewById(R.id.me_feedback_dot);
        ((MainActivity) requireActivity()).setOnDeviceNumber(this);
        return view;
    }

    @Override
    public void onNumber(int number) {
        // the me tab shows no device count
    }

    @Override
    public void onShowFeedBackStatus(boolean show) {
        mFeedbackDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
