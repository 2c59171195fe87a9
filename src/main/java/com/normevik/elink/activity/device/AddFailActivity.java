package com.normevik.elink.activity.device;

import android.os.Bundle;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;

/**
 * Help after a device could not be added.
 */
public class AddFailActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fail);
    }
}
