/*
 * Keeps one chart for the cook the screen reports. showCook sets mCookingId and starts a fresh
 * chart when the id changes. Each reading passed to showBleData then adds a point while that id is
 * nonzero. showNull resets the id, the points and the labels, and runs when there is no working
 * cook, when a reading's target is 0, or when the link fails. Every show method uses mBinding,
 * which is set in initView, so the screen may call them only after the view exists.
 */
package com.solretro.modulemeatprobe.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.DataLineBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeFragmentDataBinding;
import com.solretro.modulemeatprobe.presenter.DataPresenter;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

import java.util.ArrayList;
import java.util.List;

/**
 * The data page of the single-probe screen (MainActivity): the cook on the device (food,
 * doneness, target, start) charted with the readings heard while it runs, the live internal and
 * ambient temperatures, and the device's history (DataPresenter).
 */
public class DataFragment extends BaseFragment {
    private AilinkMeatProbeFragmentDataBinding mBinding;
    private DataPresenter mDataPresenter;
    /**
     * 0 means no cook is charted, and showBleData adds points only while it is nonzero.
     */
    private long mCookingId;
    /**
     * Points for the current cook in arrival order, with temperatures passed through
     * FoodUtil.getTemp to unit 0, ℃. The whole list is handed to the chart on each reading.
     */
    private final List<DataLineBean> mLineList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_fragment_data;
    }

    @Override
    protected void initView(View view) {
        mBinding = AilinkMeatProbeFragmentDataBinding.bind(view);
        mBinding.foodRecordView.setDrawAmbient(true);
        // Starts with the empty state. mContext is already set, because onAttach runs before
        // onCreateView.
        showNull();
    }

    @Override
    protected void initData() {
        // mDeviceList must be set through setDeviceList before the view is created, or the
        // presenter gets null.
        mDataPresenter = new DataPresenter(mDeviceList, this);
    }

    @Override
    protected void initListener() {
    }

    /**
     * mBinding is null until initView, so calling this earlier throws NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mBinding.ivHisData.setOnClickListener(onClickListener);
    }

    /**
     * The result of setting a cook: once set (0) it runs from now.
     */
    public void showTimeCount(int state) {
        // Status 0 means the cook was set. The start label then shows the current time; 1 (failed)
        // and 2 (food not supported) change nothing.
        if (state == 0) {
            showStartTime(System.currentTimeMillis());
        }
    }

    /**
     * The cook on the device; a new one starts an empty chart.
     */
    public void showCook(long cookingId, int foodType, int foodRawness, int targetTempC, int targetTempF) {
        if (!FoodUtil.checkWork(cookingId)) {
            showNull();
            return;
        }
        // A repeated report of the same cook keeps its points, and only a different id clears
        // them.
        if (cookingId != mCookingId) {
            mLineList.clear();
            mBinding.foodRecordView.clearAll();
        }
        mCookingId = cookingId;
        int unit = SPmeatProbe.getTempUnit();
        String unitStr = FoodUtil.getTempUnitStr(mContext, unit);
        // The target follows the stored unit. With unit 1, targetC 63 and targetF 145, the label
        // shows 145.
        int target = unit == 0 ? targetTempC : targetTempF;
        mBinding.ivType.setImageDrawable(FoodUtil.getFoodTypeIcon(mContext, foodType));
        mBinding.tvTypeName.setText(FoodUtil.getFoodTypeStr(mContext, foodType));
        mBinding.tvTypeDegree.setText(FoodUtil.getFoodDefaultDegreeStr(mContext, foodType, foodRawness));
        mBinding.tvDataTargetTemp.setText(String.valueOf(target));
        mBinding.tvDataTargetUnit.setText(unitStr);
        mBinding.foodRecordView.setTargetTemp(target, targetTempC, unit, unitStr);
        // cookingId is in milliseconds, so it serves directly as the start time.
        showStartTime(cookingId);
    }

    /**
     * A reading (signs 0 positive, ambient 10000 none); target 0 means no cook runs any more.
     */
    public void showBleData(int unit, int sign, int temp, int ambientUnit, int ambientSign, int ambientTemp, int target) {
        // For example, sign 1 with temp 20 gives -20, and sign 0 keeps 20.
        int internal = sign == 0 ? temp : -temp;
        int ambient = ambientSign == 0 ? ambientTemp : -ambientTemp;
        // Compared on the magnitude before the sign is applied, so a negative 10000 also counts as
        // no reading.
        boolean noAmbient = ambientTemp == ProbeNowBean.NO_AMBIENT;
        mBinding.tvInternal.setText(String.valueOf(internal));
        mBinding.tvInternalUnit.setText(FoodUtil.getTempUnitStr(mContext, unit));
        mBinding.tvAmbient.setText(noAmbient ? "--" : String.valueOf(ambient));
        mBinding.tvAmbientUnit.setText(FoodUtil.getTempUnitStr(mContext, ambientUnit));
        if (mCookingId != 0 && target == 0) {
            showNull();
        } else if (mCookingId != 0) {
            DataLineBean point = new DataLineBean();
            point.setCreateTime(System.currentTimeMillis());
            point.setInternalTempC(FoodUtil.getTemp(internal, unit, 0));
            // With no ambient reading, the 10000 marker is stored unconverted, so the chart can
            // still recognize it.
            point.setAmbientTempC(noAmbient ? ambientTemp : FoodUtil.getTemp(ambient, ambientUnit, 0));
            mLineList.add(point);
            mBinding.foodRecordView.setList(mLineList);
        }
    }

    /**
     * The connection failed (6) or dropped (7): no cook shows.
     */
    public void showBleState(int state) {
        if (state == 6 || state == 7) {
            showNull();
        }
    }

    private void showStartTime(long time) {
        // The time is formatted by TimeUtils.getTimeMin with ":" and placed into
        // R.string.food_start_time.
        mBinding.tvStartTime.setText(getString(R.string.food_start_time, TimeUtils.getTimeMin(time, ":")));
        mBinding.tvStartTime.setVisibility(View.VISIBLE);
    }

    private void showNull() {
        mCookingId = 0;
        mLineList.clear();
        mBinding.foodRecordView.clearAll();
        mBinding.ivType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.foodtem_home_no_settings_icon));
        mBinding.tvTypeName.setText(R.string.food_choose_food);
        mBinding.tvTypeDegree.setText("");
        mBinding.tvDataTargetTemp.setText("--");
        mBinding.tvDataTargetUnit.setText("");
        // INVISIBLE keeps the label's space, so the layout does not shift when a cook starts.
        mBinding.tvStartTime.setVisibility(View.INVISIBLE);
        int unit = SPmeatProbe.getTempUnit();
        // A target of 0 tells the chart there is no target line to draw.
        mBinding.foodRecordView.setTargetTemp(0, 0, unit, FoodUtil.getTempUnitStr(mContext, unit));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created.
        if (mDataPresenter != null) {
            mDataPresenter.onDestroy();
        }
    }
}
