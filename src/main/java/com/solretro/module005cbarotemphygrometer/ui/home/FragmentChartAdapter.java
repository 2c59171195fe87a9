/*
 * Supplies the five chart pages of a ViewPager2, one HomeChartFragment per measurement, by mapping
 * each page position to the type flag that the chart reads from its arguments. The PAGE_ constants
 * are those positions, and getItemCount has to stay in step with them.
 */
package com.solretro.module005cbarotemphygrometer.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solretro.module005cbarotemphygrometer.util.BTHConst;

public class FragmentChartAdapter extends FragmentStateAdapter {


    public static final int PAGE_TEMP = 0;// 温度
    public static final int PAGE_HUMIDITY = 1;// 湿度
    public static final int PAGE_BAROMETRIC = 2;// 大气压
    public static final int PAGE_DEWPOINT = 3;// 露点
    public static final int PAGE_ALTITUDE = 4;// 海拔

    public FragmentChartAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentChartAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // The default label shares the temperature branch, so any position outside 0 to 4 also
        // yields a temperature chart; each call builds a new fragment, as the adapter asks again
        // when it recreates a page.
        switch (position) {
            case PAGE_TEMP :
            default:
                fragment = HomeChartFragment.newInstance(BTHConst.TYPE_TEMP);
                break;
            case PAGE_HUMIDITY:
                fragment = HomeChartFragment.newInstance(BTHConst.TYPE_HUMIDITY);
                break;
            case PAGE_BAROMETRIC:
                fragment = HomeChartFragment.newInstance(BTHConst.TYPE_BAROMETRIC);
                break;
            case PAGE_DEWPOINT:
                fragment = HomeChartFragment.newInstance(BTHConst.TYPE_DEWPOINT);
                break;
            case PAGE_ALTITUDE:
                fragment = HomeChartFragment.newInstance(BTHConst.TYPE_ALTITUDE);
                break;

        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must match the number of PAGE_ constants, since positions 0 through 4 are requested.
        return 5;
    }
}
