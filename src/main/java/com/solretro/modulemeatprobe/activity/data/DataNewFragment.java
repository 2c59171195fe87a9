/*
 * Shows the live cooking chart and target details for one probe out of up to four, with four
 * TextView tabs to switch between probes. setHomeMeatProbeBeanList or initData lays out the tabs,
 * selects probe 0 through showId and hands the list to a DataNewModel. The model calls back
 * through onRefreshData with chart points and through onRefreshProbeBeanData with updated probe
 * info, which redraws the current selection. showId pairs tab index i with entry i of both the
 * inherited mDeviceList and mHomeMeatProbeBeanList, so both lists are expected in the same order.
 * showNull resets the header to placeholders when a probe is idle, the data list is null, or the
 * BLE state is 6 or 7.
 */
package com.solretro.modulemeatprobe.activity.data;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.HistoryActivity;
import com.solretro.modulemeatprobe.activity.data.model.DataNewModel;
import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.bean.DataLineBean;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.fragment.BaseFragment;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulemeatprobe.view.DataFoodLineView;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DataNewFragment extends BaseFragment implements DataNewModel.UIListener, View.OnClickListener {
    private DataNewModel mDataNewModel;

    private ImageView iv_his_data;// 历史记录

    private TextView tv_id;//当前id
    private ImageView iv_data_food;

    private TextView tv_data_food;
    private TextView tv_data_degree;
    private TextView tv_data_target_temp;
    private TextView tv_data_unit;
    private TextView tv_data_internal;
    private TextView tv_data_internal_unit;
    private TextView tv_data_ambient;
    private TextView tv_data_ambient_unit;
    private TextView tv_start_time;
    private DataFoodLineView mFoodRecordView;
    private List<DataLineBean> mLineBeanList;
    private TextView tv_probe_one, tv_probe_two, tv_probe_three, tv_probe_four;
    private List<TextView> mProbeViewList = new ArrayList<>();
    /**
     * Stays -1 until showId first runs; onClick compares against it to ignore taps on the tab
     * already shown, and onRefreshProbeBeanData reselects it.
     */
    private int mCurrentProbeIndex = -1;
    /**
     * Owned copy: callers' lists are copied in and never kept, so replacing data does not change
     * the reference, and entry i always belongs to tab i.
     */
    private List<HomeMeatProbeBean> mHomeMeatProbeBeanList = new ArrayList<>();

    private Device mDevice;

    /**
     * Copies the list and reruns initData, which rebuilds the tabs, jumps back to probe 0 and
     * re-registers the model for the new probes.
     */
    public void setHomeMeatProbeBeanList(List<HomeMeatProbeBean> homeMeatProbeBeanList) {
        mHomeMeatProbeBeanList.clear();
        mHomeMeatProbeBeanList.addAll(homeMeatProbeBeanList);
        initData();
    }

    public DataNewFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_fragment_data_new;
    }

    @Override
    protected void initView(View view) {
        iv_his_data = view.findViewById(R.id.iv_his_data);
        tv_id = view.findViewById(R.id.tv_id);
        iv_data_food = view.findViewById(R.id.iv_type);
        tv_data_food = view.findViewById(R.id.tv_type_name);
        tv_data_degree = view.findViewById(R.id.tv_type_degree);
        tv_data_target_temp = view.findViewById(R.id.tv_data_target_temp);
        tv_data_unit = view.findViewById(R.id.tv_data_target_unit);
        tv_probe_one = view.findViewById(R.id.tv_probe_one);
        tv_probe_two = view.findViewById(R.id.tv_probe_two);
        tv_probe_three = view.findViewById(R.id.tv_probe_three);
        tv_probe_four = view.findViewById(R.id.tv_probe_four);

        mProbeViewList.add(tv_probe_one);
        mProbeViewList.add(tv_probe_two);
        mProbeViewList.add(tv_probe_three);
        mProbeViewList.add(tv_probe_four);

        tv_data_internal = view.findViewById(R.id.tv_internal);
        tv_data_ambient = view.findViewById(R.id.tv_ambient);
        tv_data_internal_unit = view.findViewById(R.id.tv_internal_unit);
        tv_data_ambient_unit = view.findViewById(R.id.tv_ambient_unit);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_start_time.setVisibility(View.INVISIBLE);
        mFoodRecordView = view.findViewById(R.id.food_record_view);
        mFoodRecordView.setDrawAmbient(true);
        if (mLineBeanList == null) {
            mLineBeanList = new ArrayList<>();
        }
        // Must come after every findViewById above, because showNull writes to the header views
        // and the chart.
        showNull();
    }

    @Override
    public void initListener() {
        // Hidden tabs get a listener too; a GONE view cannot be tapped, so only visible probes can
        // be selected.
        for (TextView textView : mProbeViewList) {
            textView.setOnClickListener(this);
        }
        iv_his_data.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_probe_one) {
            // Re-tapping the selected tab is skipped because showId would clear the chart and make
            // the model reload every row from the database.
            if (mCurrentProbeIndex != 0) {
                showId(0);
            }
        } else if (viewId == R.id.tv_probe_two) {
            if (mCurrentProbeIndex != 1) {
                showId(1);
            }
        } else if (viewId == R.id.tv_probe_three) {
            if (mCurrentProbeIndex != 2) {
                showId(2);

            }
        } else if (viewId == R.id.tv_probe_four) {
            if (mCurrentProbeIndex != 3) {
                showId(3);

            }
        } else if (viewId == R.id.iv_his_data) {
            // History always opens for the first entry of mDeviceList, not for the selected probe,
            // and passes its device id under "device_id".
            if (mDeviceList != null) {
                Device device = mDeviceList.get(0);
                Intent intent = new Intent(mContext, HistoryActivity.class);
                intent.putExtra("device_id", device.getDeviceId());
                startActivity(intent);
            }
        }
    }

    /**
     * For a probe whose cookingId passes FoodUtil.checkWork, fills in food icon, name, doneness
     * and target; otherwise falls back to showNull. The unit labels are set in both cases.
     */
    private void refreshTopData(HomeMeatProbeBean homeMeatProbeBean) {
        ProbeBean probeBean = homeMeatProbeBean.getProbeBean();
        if (FoodUtil.checkWork(probeBean.getCookingId())) {//工作中
            iv_data_food.setImageDrawable(FoodUtil.getFoodTypeIcon(mContext, probeBean.getFoodType()));
            tv_data_food.setText(FoodUtil.getFoodTypeStr(mContext, probeBean.getFoodType()));
            tv_data_degree.setText(FoodUtil.getFoodDefaultDegreeStr(mContext, probeBean.getFoodType(), probeBean.getFoodRawness()));
            int tempUnit = SPmeatProbe.getTempUnit();
            String tempUnitStr = FoodUtil.getTempUnitStr(mContext, tempUnit);
            tv_data_unit.setText(tempUnitStr);
            // The chart gets the displayed target first and the Celsius target second; in
            // Fahrenheit mode with 63 °C / 145 °F stored it receives (145, 63, unit, label).
            int targetTempC = probeBean.getTargetTemperature_C();
            if (SPmeatProbe.getTempUnit() == 0) {
                tv_data_target_temp.setText(String.valueOf(probeBean.getTargetTemperature_C()));
                mFoodRecordView.setTargetTemp(probeBean.getTargetTemperature_C(), targetTempC, tempUnit, tempUnitStr);
            } else {
                tv_data_target_temp.setText(String.valueOf(probeBean.getTargetTemperature_F()));
                mFoodRecordView.setTargetTemp(probeBean.getTargetTemperature_F(), targetTempC, tempUnit, tempUnitStr);
            }
        } else {//空闲中
            showNull();
        }
        // Unit setting 0 shows Celsius (℃), any other value Fahrenheit (℉), matching the choice of
        // target value above.
        if (SPmeatProbe.getTempUnit() == 0) {
            tv_data_ambient_unit.setText(" (\u2103)");
            tv_data_internal_unit.setText(" (\u2103)");
        } else {
            tv_data_ambient_unit.setText(" (\u2109)");
            tv_data_internal_unit.setText(" (\u2109)");
        }
    }


    /**
     * Only clears the chart; new points arrive later through onRefreshData once the model has
     * reloaded them.
     */
    private void refreshBottomData(HomeMeatProbeBean homeMeatProbeBean) {
        mFoodRecordView.clearAll();
    }

    /**
     * Highlights tab id, greys the others and shows id + 1 as the probe number (tab 0 shows "1").
     * The index is stored even when mDeviceList is null, in which case nothing else changes. The
     * order top, chart clear, then model matters: setCurrentDeviceAndMeatProbe can call
     * onRefreshData right away, and clearing after it would wipe the freshly loaded points.
     */
    private void showId(int id) {
        mCurrentProbeIndex = id;
        if (mDeviceList != null) {
            for (int i = 0; i < mProbeViewList.size(); i++) {
                TextView textView = mProbeViewList.get(i);
                if (id == i) {
                    mDevice = mDeviceList.get(i);
                    tv_id.setText(String.valueOf(id + 1));
                    textView.setBackgroundResource(R.drawable.food_bg_alert_num);
                } else {
                    textView.setBackgroundResource(R.drawable.food_bg_alert_num_grey);
                }
            }
            if (mHomeMeatProbeBeanList.size() > id) {
                HomeMeatProbeBean homeMeatProbeBean = mHomeMeatProbeBeanList.get(id);
                refreshTopData(homeMeatProbeBean);
                refreshBottomData(homeMeatProbeBean);
                // On the first initData the model does not exist yet, so the current device
                // reaches it only through a later showId, such as the one onRefreshProbeBeanData
                // triggers.
                if (mDataNewModel != null) {
                    mDataNewModel.setCurrentDeviceAndMeatProbe(mDevice, homeMeatProbeBean);
                }
            }
        }
    }

    /**
     * With zero or one probe every tab and the number are hidden; otherwise the first size tabs
     * show, e.g. size 3 shows tabs one to three and hides four.
     */
    private void initBottomTextView() {
        int size = mHomeMeatProbeBeanList.size();
        if (size <= 1) {
            for (TextView textView : mProbeViewList) {
                textView.setVisibility(View.GONE);
            }
            tv_id.setVisibility(View.GONE);
        } else {
            for (TextView textView : mProbeViewList) {
                textView.setVisibility(View.GONE);
            }
            tv_id.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                mProbeViewList.get(i).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Creates the model only once and reuses it on later calls; refreshHomeMeatProbeList then
     * swaps its probe listeners for the current list.
     */
    @Override
    protected void initData() {
        initBottomTextView();
        showId(0);
        if (mDataNewModel == null) {
            mDataNewModel = new DataNewModel(mContext, this);
        }
        mDataNewModel.refreshHomeMeatProbeList(mHomeMeatProbeBeanList);
    }

    public void onServiceSuccess() {

    }

    /**
     * startTime is the cooking id the model passes; the start label is shown only when it is
     * positive. A null list clears the chart and header, a non-null one replaces the chart points.
     */
    @Override
    public void onRefreshData(long startTime, List<DataLineBean> list) {
        if (list != null) {
            if (startTime <= 0) {
                tv_start_time.setVisibility(View.INVISIBLE);
                tv_start_time.setText(TimeUtils.getTimeMin(startTime, ":"));

            } else {
                tv_start_time.setVisibility(View.VISIBLE);
                tv_start_time.setText(TimeUtils.getTimeMin(startTime, ":"));
            }
            mFoodRecordView.setList(list);
        } else {
            mFoodRecordView.clearAll();
            showNull();
        }
    }

    /**
     * Keeps the selected probe and redraws it with the new info, so a probe that just received its
     * ProbeBean starts loading its chart.
     */
    @Override
    public void onRefreshProbeBeanData(List<HomeMeatProbeBean> list) {
        mHomeMeatProbeBeanList.clear();
        mHomeMeatProbeBeanList.addAll(list);
        showId(mCurrentProbeIndex);
    }

    /**
     * Only states 6 and 7 change the view; any other state leaves the shown data as it is.
     */
    public void showBleState(int bleState) {
        if (bleState == 6 || bleState == 7) {
            //隐藏数据
            mFoodRecordView.clearAll();
            showNull();
        }
    }

    /**
     * 显示默认状态
     * 探针时间显示为空白；
     * 温度显示--；
     */
    private void showNull() {
        iv_data_food.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.foodtem_home_no_settings_icon));
        tv_data_target_temp.setText("--");
        tv_data_unit.setText("");
        tv_data_food.setText(mContext.getString(R.string.food_choose_food));
        tv_data_degree.setText("");
        tv_start_time.setVisibility( View.INVISIBLE);
        int tempUnit = SPmeatProbe.getTempUnit();
        // Resets the chart target to 0 for both the displayed and the Celsius value, with the
        // current unit label.
        mFoodRecordView.setTargetTemp(0, 0, tempUnit, FoodUtil.getTempUnitStr(mContext, tempUnit));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear drops the per-probe MeatProbeBleManage listeners and onDestroyView the
        // CallbackDisIm one, so neither keeps calling back into this fragment.
        if (mDataNewModel != null) {
            mDataNewModel.onDestroyView();
            mDataNewModel.clear();
        }
    }
}
