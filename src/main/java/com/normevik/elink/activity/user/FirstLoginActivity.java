/*
 * Loads the user whose sub user id the intent carries, or builds a new family member for the
 * logged-in account when none is found, and keeps it in mUser for save. On save the birthday is
 * checked first, and only then are nickname and birthday written and the user stored with
 * insertOrReplace. onCreate must run before save, because save uses the user and the fields that
 * onCreate sets.
 */
package com.normevik.elink.activity.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * A user's profile: the user of "subUserId" completes it; without that extra, a new family member
 * of the logged-in user is entered. Saving a valid "yyyy-MM-dd" birthday stores the user and
 * returns RESULT_OK.
 */
public class FirstLoginActivity extends BaseLanguageActivity {
    private User mUser;
    private EditText mNickname;
    private EditText mBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        mNickname = findViewById(R.id.first_login_nickname);
        mBirthday = findViewById(R.id.first_login_birthday);
        // When the extra is absent, -1 is looked up, which gives null unless a user with that id
        // is stored, so a new user is built.
        mUser = DBHelper.getInstance().findUserId(getIntent().getLongExtra("subUserId", -1));
        if (mUser == null) {
            mUser = new User();
            // The current time in milliseconds becomes the new user's sub user id, the key that
            // addUser stores under.
            mUser.setSubUserId(System.currentTimeMillis());
            mUser.setAppUserId(SP.getInstance().getAppUserId());
        } else {
            // Only the nickname is filled in, so even an existing user's birthday must be typed
            // again before saving.
            mNickname.setText(mUser.getNickname());
        }
        findViewById(R.id.first_login_save).setOnClickListener(v -> save());
    }

    private void save() {
        String birthday = mBirthday.getText().toString().trim();
        try {
            // The result is ignored: the call only proves the text parses, and any exception
            // leaves mUser unchanged and the screen open.
            TimeUtils.getAge(birthday);
        } catch (Exception e) {
            MyToast.makeText(this, R.string.first_login_birthday_error, Toast.LENGTH_SHORT);
            return;
        }
        mUser.setNickname(mNickname.getText().toString().trim());
        mUser.setBirthday(birthday);
        DBHelper.getInstance().addUser(mUser);
        // Only a successful save reports RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
