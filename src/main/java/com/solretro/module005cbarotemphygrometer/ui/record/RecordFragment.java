/*
 * Hosts the record screen: a radio group picks a day, week, month or year tab, and each tab's
 * chart fragment is created on first use in one container, with the previous one hidden rather
 * than removed. The export button asks RecordViewModel to write the records, and the resulting
 * file path is offered through the system share sheet. Delete events from the activity-scoped
 * HomeViewModel only set a flag; the next onResume then reloads every tab fragment that exists.
 */
package com.solretro.module005cbarotemphygrometer.ui.record;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseFragment;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;

import java.io.File;

public class RecordFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "RecordFragment";
    /**
     * These strings serve both as fragment tags, used to find the tabs again after recreation, and
     * as the period type passed to RecordChartColumnFragment.newInstance and getLastPageData.
     */
    public static final String TYPE_DAY = "DAY";
    public static final String TYPE_WEEK = "WEEK";
    public static final String TYPE_MONTH = "MONTH";
    public static final String TYPE_YEAR = "YEAR";
    private ImageView imgExport;

    private RecordViewModel recordViewModel;
    private TextView tvRecord;
    private RecordChartLineFragment dayFragment;
    private RecordChartColumnFragment weekFragment;
    private RecordChartColumnFragment monthFragment;
    private RecordChartColumnFragment yearFragment;
    /**
     * The tab fragment now visible; showFragment hides it before showing the next one.
     */
    private Fragment curFragment;
    private RadioGroup rgRecordTab;
    /**
     * -1 means no tab has been chosen in this instance yet; onResume then checks the day tab, and
     * onCheckedChanged compares against the stored id to skip a repeat of the same tab.
     */
    private int curCheckedId = -1;
    private HomeViewModel homeViewModel;
    /**
     * Set by any delete emission, true or false, and cleared in onResume before the reload, so the
     * reload runs once per resume.
     */
    private boolean isDeleteData;

    @Override
    protected long getDeviceId() {
        return SPBaroTempHygrometer.getInstance().getDeviceId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_fragment_record;
    }

    @Override
    protected void initView(View view) {
        tvRecord = view.findViewById(R.id.tv_record_title);
        setViewTopMargin(tvRecord);
        imgExport = view.findViewById(R.id.img_export);
        imgExport.setOnClickListener(this);
        rgRecordTab = view.findViewById(R.id.rg_record);
        rgRecordTab.setOnCheckedChangeListener(this);
        // After a recreation the child manager has restored the tabs' fragments: they are taken
        // up again, not added a second time, when the restored tab is checked again.
        dayFragment = (RecordChartLineFragment) getChildFragmentManager().findFragmentByTag(TYPE_DAY);
        weekFragment = (RecordChartColumnFragment) getChildFragmentManager().findFragmentByTag(TYPE_WEEK);
        monthFragment = (RecordChartColumnFragment) getChildFragmentManager().findFragmentByTag(TYPE_MONTH);
        yearFragment = (RecordChartColumnFragment) getChildFragmentManager().findFragmentByTag(TYPE_YEAR);

    }

    @Override
    protected void initData() {
        // create is called on the factory directly, not through a ViewModelProvider, so this
        // instance belongs to this fragment object alone and is not kept across recreation.
        recordViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())
                .create(RecordViewModel.class);
        recordViewModel.getExportResultData().observe(this, path -> {
            // A null or empty path leaves nothing to share and is skipped.
            if (!TextUtils.isEmpty(path)) {
                shareFile(path);
            }
        });
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        homeViewModel.getDeleteData().observe(this, b -> {
            isDeleteData = true;
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_export) {
            // Null until initData has run, so an early tap does nothing.
            if (recordViewModel != null) {
                recordViewModel.exportData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (curCheckedId == -1) {
            // Checking the button fires onCheckedChanged, which shows the day tab on the first
            // resume.
            rgRecordTab.check(R.id.rb_day);
        }
        // Only children that already exist are reloaded; the day tab reloads the current day, and
        // each column tab reloads its latest page for its own period type.
        if (isDeleteData) {
            isDeleteData = false;
            //删除数据做的处理
            if (dayFragment != null) {
                //刷新
                dayFragment.loadData();
            }
            if (weekFragment != null) {
                //刷新最后一页
                weekFragment.getLastPageData(TYPE_WEEK);
            }
            if (monthFragment != null) {
                //刷新最后一页
                monthFragment.getLastPageData(TYPE_MONTH);
            }
            if (yearFragment != null) {
                //刷新最后一页
                yearFragment.getLastPageData(TYPE_YEAR);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-checking the current tab builds no transaction; an id outside the four tabs is stored
        // but shows nothing.
        if (checkedId == curCheckedId) {
            return;
        }
        curCheckedId = checkedId;
        if (checkedId == R.id.rb_day) {
            showFragment(TYPE_DAY);
        } else if (checkedId == R.id.rb_week) {
            showFragment(TYPE_WEEK);
        } else if (checkedId == R.id.rb_month) {
            showFragment(TYPE_MONTH);
        } else if (checkedId == R.id.rb_year) {
            showFragment(TYPE_YEAR);
        }
    }

    private void showFragment(String type) {
        // One transaction does all the steps: it hides the current tab if that tab is added, adds
        // the requested one under its tag on first use, then shows it and commits.
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        if (curFragment != null && curFragment.isAdded()) {
            beginTransaction.hide(curFragment);
        }
        switch (type) {
            case TYPE_DAY:
                if (dayFragment == null) {
                    dayFragment = new RecordChartLineFragment();
                    beginTransaction.add(R.id.record_chart_fragment, dayFragment, TYPE_DAY);
                }
                beginTransaction
                        .show(dayFragment)
                        .commitAllowingStateLoss();
                curFragment = dayFragment;
                break;
            case TYPE_WEEK:
                if (weekFragment == null) {
                    weekFragment = RecordChartColumnFragment.newInstance(TYPE_WEEK);
                    beginTransaction.add(R.id.record_chart_fragment, weekFragment, TYPE_WEEK);
                }
                beginTransaction
                        .show(weekFragment)
                        .commitAllowingStateLoss();
                curFragment = weekFragment;
                break;
            case TYPE_MONTH:
                if (monthFragment == null) {
                    monthFragment = RecordChartColumnFragment.newInstance(TYPE_MONTH);
                    beginTransaction.add(R.id.record_chart_fragment, monthFragment, TYPE_MONTH);
                }
                beginTransaction
                        .show(monthFragment)
                        .commitAllowingStateLoss();
                curFragment = monthFragment;
                break;
            case TYPE_YEAR:
                if (yearFragment == null) {
                    yearFragment = RecordChartColumnFragment.newInstance(TYPE_YEAR);
                    beginTransaction.add(R.id.record_chart_fragment, yearFragment, TYPE_YEAR);
                }
                beginTransaction
                        .show(yearFragment)
                        .commitAllowingStateLoss();
                curFragment = yearFragment;
                break;
            // An unknown type never commits, so the pending hide is dropped and the current tab
            // stays visible.
            default:
                break;
        }
    }

    /*文件分享*/
    private void shareFile(String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".fileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The record string serves both as the message text and as the chooser title.
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.ailink_005c_record));
        Intent chooser = Intent.createChooser(shareIntent, getString(R.string.ailink_005c_record));
        startActivity(chooser);
    }
}
