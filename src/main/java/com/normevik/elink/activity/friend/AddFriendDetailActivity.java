/*
 * Shows the profile that an invite link names: the photo, loaded with a default picture, the
 * nickname, and one info line built from the app user id, sex and age extras.
 */
package com.normevik.elink.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.GlideShowImgUtil;

/**
 * The user an invite link names (FriendConfig extras).
 */
public class AddFriendDetailActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_detail);
        Intent intent = getIntent();
        GlideShowImgUtil.showDefaultImg(this, R.drawable.friend_default_photo, intent.getStringExtra(FriendConfig.ACTIVITY_PHOTO),
                findViewById(R.id.friend_detail_photo));
        ((TextView) findViewById(R.id.friend_detail_name)).setText(intent.getStringExtra(FriendConfig.ACTIVITY_NICKNAME));
        // The sex extra is used as an index into the friend_sex array, and a value outside the
        // array shows as "". For example, -1 shows "", and 0 shows the first entry.
        String[] sexes = getResources().getStringArray(R.array.friend_sex);
        int sex = intent.getIntExtra(FriendConfig.ACTIVITY_SEX, 0);
        // "--" appears only when the age extra is absent. An age extra that is present is shown as
        // its number, even when it is 0.
        String age = intent.hasExtra(FriendConfig.ACTIVITY_AGE) ? String.valueOf(intent.getIntExtra(FriendConfig.ACTIVITY_AGE, 0)) : "--";
        ((TextView) findViewById(R.id.friend_detail_info)).setText(getString(R.string.friend_detail_info,
                intent.getLongExtra(FriendConfig.ACTIVITY_APPID, 0), sex >= 0 && sex < sexes.length ? sexes[sex] : "", age));
    }
}
