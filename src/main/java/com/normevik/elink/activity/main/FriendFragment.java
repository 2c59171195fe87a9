package com.normevik.elink.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.elink.activity.friend.FriendConfig;

/**
 * The friends tab: its messages entry carries a mark while there are unread friend messages.
 */
public class FriendFragment extends Fragment {
    private View mRedDot;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        mRedDot = view.findViewById(R.id.friend_message_dot);
        setShowRedcount();
        return view;
    }

    /**
     * Shows the mark as FriendConfig.SHOWREDCOUNT says.
     */
    public void setShowRedcount() {
        if (mRedDot != null) {
            mRedDot.setVisibility(FriendConfig.SHOWREDCOUNT ? View.VISIBLE : View.GONE);
        }
    }
}
