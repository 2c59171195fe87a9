/*
 * Builds the home page of the barometric thermo-hygrometer: initView binds the layout, writes the
 * fixed labels and units, sets up the chart pager with its indicator and shows empty values.
 * initData then takes the activity's HomeViewModel, observes its LiveData for connection status,
 * signal, battery, live values, unit changes, record presence and record clearing, and only then
 * hands it the device. BaseFragment runs initView, reads mDevice, then runs initData, so binding
 * is set before any observer fires and mDevice is already loaded when setDevice runs.
 */
package com.solretro.module005cbarotemphygrometer.ui.home;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.bean.DeviceStatusBean;
import com.solretro.module005cbarotemphygrometer.databinding.Ailink005cFragmentHomeBinding;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseFragment;
import com.solretro.module005cbarotemphygrometer.util.BTHConst;
import com.solretro.module005cbarotemphygrometer.util.OtherUtil;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.HomeStatusView;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * Home page: connection status, battery and signal, the live values (temperature, humidity,
 * pressure, dew point, altitude) with their units and time, and the five charts in a pager.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Set in initView; every observer and showStatus write through it, so none of them may run
     * before onViewCreated.
     */
    private Ailink005cFragmentHomeBinding binding;
    private HomeViewModel homeViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_fragment_home;
    }

    @Override
    protected long getDeviceId() {
        return SPBaroTempHygrometer.getInstance().getDeviceId();
    }

    @Override
    protected void initView(View view) {
        binding = Ailink005cFragmentHomeBinding.bind(view);
        setViewTopMargin(binding.ivBack);
        binding.ivBack.setOnClickListener(v -> requireActivity().finish());
        binding.tvUnitTag.setText(R.string.ailink_005c_temperature);
        binding.tvTagHumidity.setText(R.string.ailink_005c_humidity);
        binding.tvTagBarometric.setText(R.string.ailink_005c_barometric);
        binding.tvTagDewpoint.setText(R.string.ailink_005c_dewpoint);
        binding.tvTagAltitude.setText(R.string.ailink_005c_altitude);
        binding.tvUnitHumidity.setText(BTHConst.UNIT_PERCENT);
        binding.tvUnitBarometric.setText(BTHConst.UNIT_KPA);
        binding.tvUnitAltitude.setText("m");
        binding.viewPagerChar.setAdapter(new FragmentChartAdapter(this));
        binding.viewPagerChar.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Page position + 1 is the chart's type flag.
                binding.tvIndicatorHome.setBackgroundResource(OtherUtil.getIconIndicator(position + 1));
            }
        });
        // Fills every value with the no-value text and sets the temperature units before the
        // device reports anything.
        showStatus(null);
    }

    @Override
    protected void initData() {
        // Scoped to the activity, so other fragments of the same activity get this same view model
        // and its LiveData.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        // Only the time-out state is clickable: a tap looks for the device again.
        binding.homeStatusView.setOnClickListener(v -> homeViewModel.connectDevice());
        // Observers tied to the view lifecycle stop when the view is destroyed, so they never
        // touch a binding whose view is gone.
        homeViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), status -> {
            binding.homeStatusView.setViewStatus(status);
            // Only these three states count as connected; any other state, such as time-out, hides
            // the Bluetooth, signal and battery icons.
            boolean connected = status == HomeStatusView.Status.STATUS_CONNECTED
                    || status == HomeStatusView.Status.STATUS_SYNC || status == HomeStatusView.Status.STATUS_SYNC_COMPLETE;
            // INVISIBLE rather than GONE keeps the icons' space, so the header layout does not
            // shift when the connection changes.
            int visibility = connected ? View.VISIBLE : View.INVISIBLE;
            binding.ivBle.setVisibility(visibility);
            binding.imgSignalView.setVisibility(visibility);
            binding.batteryStatusView.setVisibility(visibility);
        });
        homeViewModel.getSignalDbData().observe(getViewLifecycleOwner(), rssi ->
                binding.imgSignalView.setImageResource(OtherUtil.getIconSignal(rssi)));
        homeViewModel.getBatteryData().observe(getViewLifecycleOwner(), battery ->
                binding.batteryStatusView.showBatteryIcon(battery));
        homeViewModel.getDeviceStatusBeanData().observe(getViewLifecycleOwner(), this::showStatus);
        // The temperature unit may have changed (type 1): the values are shown again in it.
        homeViewModel.getAlarmChangeData().observe(getViewLifecycleOwner(), type ->
                showStatus(homeViewModel.getDeviceStatusBeanData().getValue()));
        // The no-data hint shows only while the view model has no last record to show.
        homeViewModel.getShowDataBeanLiveData().observe(getViewLifecycleOwner(), bean ->
                binding.tvNoData.setVisibility(bean.getLastBean() == null ? View.VISIBLE : View.GONE));
        // Clearing the records (setting page) ends here.
        homeViewModel.getDeleteData().observe(getViewLifecycleOwner(), b -> hideLoadingDialog());
        // Called last, after every observer is registered.
        homeViewModel.setDevice(mDevice);
    }

    /**
     * Null (no value from the device yet) shows "--".
     */
    private void showStatus(DeviceStatusBean status) {
        TemperatureUtil temperatureUtil = TemperatureUtil.getInstance();
        // The unit is read once and used for both the temperature and dew point labels, so it
        // matches the values getShowTemp converts below.
        String unit = temperatureUtil.getCurUnitShow();
        binding.tvUnitTemp.setText(unit);
        binding.tvUnitDewpoint.setText(unit);
        if (status == null) {
            String none = getString(R.string.ailink_005c_no_value);
            binding.tvValueTemp.setText(none);
            binding.tvValueHumidity.setText(none);
            binding.tvValueBarometric.setText(none);
            binding.tvValueDewpoint.setText(none);
            binding.tvValueAltitude.setText(none);
            binding.tvUpdateTime.setText("");
            return;
        }
        // Temperature and dew point go through TemperatureUtil to the current unit; humidity,
        // pressure and altitude are formatted with NumUtils.
        binding.tvValueTemp.setText(String.valueOf(temperatureUtil.getShowTemp(status.getTemp())));
        binding.tvValueHumidity.setText(NumUtils.getFloatRoundHalfUp(status.getHumidity(), 1));
        binding.tvValueBarometric.setText(NumUtils.getFloatRoundHalfUp(status.getPressure(), 1));
        binding.tvValueDewpoint.setText(String.valueOf(temperatureUtil.getShowTemp(status.getDewpoint())));
        binding.tvValueAltitude.setText(NumUtils.getFloatRoundHalfUp(status.getAltitude(), 1));
        // The arrival time is shown to the minute, with "/" passed to TimeUtils as the separator.
        binding.tvUpdateTime.setText(getString(R.string.ailink_005c_update_time, TimeUtils.getTimeMinuteAll(status.getTime(), "/")));
    }
}
