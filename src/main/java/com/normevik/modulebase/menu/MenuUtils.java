package com.normevik.modulebase.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * The family-member list in the drawer of a screen (its ListView base_menu_list): the main user,
 * then the family members, the one whose data is shown checked, and a last row that adds a member.
 */
public class MenuUtils {
    private final Context mContext;
    private final List<User> mUsers = new ArrayList<>();
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private boolean mHideAdd;

    public interface OnMenuItemClickListener {
        /**
         * item is null for the add row.
         */
        void onItemClick(int position, User item);
    }

    public MenuUtils(Context context) {
        mContext = context;
    }

    /**
     * @param hideAdd   leaves out the add row
     * @param subUserId the member checked
     */
    public void init(boolean hideAdd, long subUserId, OnMenuItemClickListener listener, Activity activity) {
        mHideAdd = hideAdd;
        mListView = activity.findViewById(R.id.base_menu_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(position, position < mUsers.size() ? mUsers.get(position) : null));
        load(subUserId);
    }

    /**
     * Reads the users again and checks the one whose data is shown (SP.getDataSubUserId).
     */
    public void refreshData() {
        load(SP.getInstance().getDataSubUserId());
    }

    private void load(long subUserId) {
        mUsers.clear();
        mUsers.addAll(DBHelper.getInstance().findUserAll());
        mAdapter.clear();
        mListView.clearChoices();
        for (int i = 0; i < mUsers.size(); i++) {
            User user = mUsers.get(i);
            mAdapter.add(TextUtils.isEmpty(user.getNickname()) ? String.valueOf(user.getSubUserId()) : user.getNickname());
            if (user.getSubUserId() == subUserId) {
                mListView.setItemChecked(i, true);
            }
        }
        if (!mHideAdd) {
            mAdapter.add(mContext.getString(R.string.base_menu_add_user));
        }
    }
}
