package com.solretro.module005cbarotemphygrometer.ui.record;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Week, month or year column charts (RecordFragment's tabs). Only what RecordFragment calls, so
 * that it compiles; the charts themselves are [005C-RECORD]'s.
 */
public class RecordChartColumnFragment extends Fragment {
    private static final String TYPE = "TYPE";

    public static RecordChartColumnFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        RecordChartColumnFragment fragment = new RecordChartColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the period of type (RecordFragment.TYPE_*) that holds now.
     */
    public void getLastPageData(String type) {
    }
}
