/*
 * Shows the current family member's name in the data tab header. The member comes from SP's data
 * sub-user id at view creation and from MainActivity's refresh listener afterwards.
 */
package com.normevik.elink.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

/**
 * The data tab, of one family member: its header names the member and opens the family drawer,
 * where picking another member switches to that member.
 */
public class DataFragment extends Fragment {
    private TextView mUserName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        mUserName = view.findViewById(R.id.data_user_name);
        MainActivity activity = (MainActivity) requireActivity();
        mUserName.setOnClickListener(v -> activity.changeMenuStatus());
        // MainActivity calls this listener with the member picked in the drawer, so the header
        // follows the selection without rebuilding the fragment.
        activity.setOnRefreshUserListener(this::showUser);
        showUser(DBHelper.getInstance().findUserId(SP.getInstance().getDataSubUserId()));
        return view;
    }

    private void showUser(User user) {
        if (user != null) {
            // When the nickname is empty, the sub-user id is shown instead. When the user is null,
            // the header keeps its current text.
            mUserName.setText(TextUtils.isEmpty(user.getNickname()) ? String.valueOf(user.getSubUserId()) : user.getNickname());
        }
    }
}
