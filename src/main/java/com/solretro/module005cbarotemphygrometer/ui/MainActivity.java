/*
 * Hosts three tab pages (home, record, setting) in one container and switches them by hiding and
 * showing instead of replacing, so each page keeps its views and state. Setup runs in a fixed
 * order: the base classes load the layout and device, initView restores or adds the pages, and
 * initData observes the shared HomeViewModel and then starts the Bluetooth manager. When the
 * manager reports init success, Bluetooth permissions are requested, and the permission callback
 * hands the device to the view model and connects. selectedItemId is the state shared by the tab
 * listener and showSelectFragment.
 */
package com.solretro.module005cbarotemphygrometer.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.ble.BarometricTempHumidityBleData;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseBleActivity;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeFragment;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.ui.record.RecordFragment;
import com.solretro.module005cbarotemphygrometer.ui.setting.SettingFragment;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.DeviceDialogUtil;
import com.solretro.module005cbarotemphygrometer.widget.HomeStatusView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.WarmSoundUnit;

public class MainActivity extends BaseBleActivity {

    /**
     * Tags under which each page is added, so that a recreated activity can find its restored
     * pages by tag in initView.
     */
    private final static String HOME = "HOME";
    private final static String RECORD = "RECORD";
    private final static String SETTING = "SETTING";

    private BottomNavigationView navigationView;

    private HomeFragment mHomeFragment;
    private RecordFragment mRecordFragment;
    private SettingFragment mSettingFragment;

    /**
     * Menu item id of the visible tab; it starts at 0, which no resource id equals, so the first
     * real selection is never treated as a reselection.
     */
    private int selectedItemId;

    /**
     * Set when the timeout dialog is first shown and never reset in this class, so at most one
     * timeout dialog appears per activity instance.
     */
    private boolean showTimeOutDialog = false;

    private HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_activity_main;
    }

    private void initView() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the pages: they are taken up again, not
        // added twice, and a restored record or setting page is hidden as on leaving its tab.
        mHomeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HOME);
        mRecordFragment = (RecordFragment) fragmentManager.findFragmentByTag(RECORD);
        mSettingFragment = (SettingFragment) fragmentManager.findFragmentByTag(SETTING);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
            ft.add(R.id.nav_host_main, mHomeFragment, HOME);
        }
        if (mRecordFragment != null) {
            ft.hide(mRecordFragment).setMaxLifecycle(mRecordFragment, Lifecycle.State.STARTED);
        }
        if (mSettingFragment != null) {
            ft.hide(mSettingFragment).setMaxLifecycle(mSettingFragment, Lifecycle.State.STARTED);
        }
        // Home is shown at once so the container is not empty before the delayed tab selection
        // runs.
        ft.show(mHomeFragment)
                .commitAllowingStateLoss();
        // The home tab is selected after a 100 ms delay, by which time the listener below is set.
        // selectedItemId is reset to 0 so that showSelectFragment does not skip the call as a
        // reselection. No hide branch matches 0, and the home fragment shown above is simply shown
        // again.
        navigationView.postDelayed(() -> {
            selectedItemId = 0;
            navigationView.setSelectedItemId(navigationView.getMenu().getItem(selectedItemId).getItemId());
        }, 100);
        navigationView.setOnNavigationItemSelectedListener(item -> {
            showSelectFragment(item.getItemId());
            return true;
        });
    }

    private void initData() {
        WarmSoundUnit.getInstance().init(getApplicationContext());
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Observed with the activity as owner, so status changes arrive only while it is at least
        // started; the dialog's confirm button simply calls connectDevice again.
        homeViewModel.getStatusLiveData().observe(this, status -> {
            // 连接失败
            if (HomeStatusView.Status.STATUS_TIMEOUT == status && !showTimeOutDialog) {
                showTimeOutDialog = true;
                DeviceDialogUtil.showTimeOutDialog(MainActivity.this, new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        homeViewModel.connectDevice();
                    }
                });
            }
        });
        // Runs after the view model is created, because the init callback leads through the
        // permission check to onPermissionsOk, which uses homeViewModel.
        initBleManager();
    }

    /**
     * 展示fragment
     *
     * @param itemId
     */
    private void showSelectFragment(int itemId) {
        // Reselecting the visible tab returns at once, so no empty transaction is committed.
        if (itemId == selectedItemId) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hides the outgoing page; record and setting are also capped at STARTED so they pause
        // while hidden, while home is only hidden and keeps its lifecycle state.
        if (selectedItemId == R.id.navigation_home && mHomeFragment != null) {
            ft.hide(mHomeFragment);
        } else if (selectedItemId == R.id.navigation_data && mRecordFragment != null) {
            ft.hide(mRecordFragment);
            ft.setMaxLifecycle(mRecordFragment, Lifecycle.State.STARTED);
        } else if (selectedItemId == R.id.navigation_setting && mSettingFragment != null) {
            ft.hide(mSettingFragment);
            ft.setMaxLifecycle(mSettingFragment, Lifecycle.State.STARTED);
        }
        // Example: going from home to the data tab hides home, stores navigation_data, adds a
        // RecordFragment tagged RECORD on the first visit, shows it and raises it to RESUMED, all
        // in one transaction.
        selectedItemId = itemId;
        if (selectedItemId == R.id.navigation_home) {
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
                ft.add(R.id.nav_host_main, mHomeFragment, HOME);
            }
            // commitAllowingStateLoss lets a switch happen after state has been saved without
            // throwing; such a change can be lost on restore, where initView rebuilds the pages.
            ft.show(mHomeFragment)
                    .commitAllowingStateLoss();
        } else if (selectedItemId == R.id.navigation_data) {
            if (mRecordFragment == null) {
                mRecordFragment = new RecordFragment();
                ft.add(R.id.nav_host_main, mRecordFragment, RECORD);
            }
            ft.show(mRecordFragment);
            ft.setMaxLifecycle(mRecordFragment, Lifecycle.State.RESUMED);
            ft.commitAllowingStateLoss();
        } else if (selectedItemId == R.id.navigation_setting) {
            if (mSettingFragment == null) {
                mSettingFragment = new SettingFragment();
                ft.add(R.id.nav_host_main, mSettingFragment, SETTING);
            }
            ft.show(mSettingFragment);
            ft.setMaxLifecycle(mSettingFragment, Lifecycle.State.RESUMED);
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        // Permissions are asked only after the Bluetooth manager reports success; onInitFailure
        // does nothing in this class.
        initBluePermissions();
    }

    @Override
    public void onPermissionsOk() {
        // mDevice was loaded by BaseActivity from the intent's device id and is handed to the view
        // model before the connect call.
        if (homeViewModel != null) {
            homeViewModel.setDevice(mDevice);
            homeViewModel.connectDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the process-wide reading holders, which outlive this activity, when it is
        // destroyed.
        if (BarometricTempHumidityBleData.getInstance() != null) {
            BarometricTempHumidityBleData.getInstance().clear();
        }
        BTHSingleHelper.getInstance().clearData();
    }
}
