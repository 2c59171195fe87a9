/*
 * Lets the user pick a food, a doneness and a target temperature for one cook, then sends that
 * cook to the device. onCreate seeds three view models, either from the running cook passed in or
 * from values stored under an id. Picking a food resets the doneness to that food's default, and
 * picking either one resets the target to the food's usual temperature. The ruler, the step
 * buttons and the text stay in step through the temperature LiveData. Confirm fills the ProbeBean
 * from the view models and then sends it.
 */
package com.solretro.modulemeatprobe.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulemeatprobe.adapter.FoodDegreeAdapter;
import com.solretro.modulemeatprobe.adapter.FoodTypeAdapter;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeActivitySelectBinding;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulemeatprobe.viewmodel.DegreeAdapterViewModel;
import com.solretro.modulemeatprobe.viewmodel.SelectActivityViewModel;
import com.solretro.modulemeatprobe.viewmodel.TypeAdapterViewModel;

/**
 * Chooses the food, its doneness and the target temperature (in the module's unit) of the cook on
 * the device "deviceMac", then sends it (a cook not yet running starts now) and reads it back. It starts from
 * the running cook of "probe_bean", else from the one the legacy home stored under "id" (its food,
 * doneness, target and start; the rest of the cook is sent as 0).
 */
public class SelectMeatActivity extends AppCompatActivity {
    private AilinkMeatProbeActivitySelectBinding mBinding;
    private TypeAdapterViewModel mTypeViewModel;
    private DegreeAdapterViewModel mDegreeViewModel;
    private SelectActivityViewModel mSelectViewModel;
    private ProbeBean mProbeBean;
    private String mMac;
    private int mUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = AilinkMeatProbeActivitySelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mMac = getIntent().getStringExtra("deviceMac");
        mProbeBean = (ProbeBean) getIntent().getSerializableExtra("probe_bean");
        // Defaults to 1 when the caller sends no "id"; it is only read when no running cook was
        // passed.
        int id = getIntent().getIntExtra("id", 1);
        // Read once; every conversion and range on this screen uses it, with 0 meaning Celsius and
        // any other value Fahrenheit.
        mUnit = SPmeatProbe.getTempUnit();
        ViewModelProvider provider = new ViewModelProvider(this);
        mTypeViewModel = provider.get(TypeAdapterViewModel.class);
        mDegreeViewModel = provider.get(DegreeAdapterViewModel.class);
        mSelectViewModel = provider.get(SelectActivityViewModel.class);
        // checkWork on the cooking id decides whether the cook is running; a passed bean whose
        // cook is not running still takes its starting values from the stored ones.
        if (mProbeBean != null && FoodUtil.checkWork(mProbeBean.getCookingId())) {
            mTypeViewModel.setFoodType(mProbeBean.getFoodType());
            mDegreeViewModel.setFoodType(mProbeBean.getFoodRawness(), mProbeBean.getFoodType());
            mSelectViewModel.setTemp(mUnit == 0 ? mProbeBean.getTargetTemperature_C() : mProbeBean.getTargetTemperature_F(), mUnit);
        } else {
            mTypeViewModel.setFoodType(SPmeatProbe.getFoodType(id));
            mDegreeViewModel.setFoodType(SPmeatProbe.getDegree(id), SPmeatProbe.getFoodType(id));
            mSelectViewModel.setTemp(SPmeatProbe.getTargetTemp(id), mUnit);
        }
        // With no bean passed, a new one is built for the mac with the stored start stamp;
        // saveProbeBean keeps that stamp if it still counts as running and otherwise replaces it
        // with the current time.
        if (mProbeBean == null) {
            mProbeBean = new ProbeBean();
            mProbeBean.setMac(mMac);
            mProbeBean.setCookingId(SPmeatProbe.getStartStamp(id));
        }

        FoodTypeAdapter typeAdapter = new FoodTypeAdapter(this, position -> {
            mTypeViewModel.setCurIndex(position);
            int type = mTypeViewModel.getCurType();
            // A new food resets the doneness to that food's default before the target is
            // recomputed.
            mDegreeViewModel.setFoodType(FoodUtil.getDefaultDegree(type), type);
            setFoodTemp();
        });
        FoodDegreeAdapter degreeAdapter = new FoodDegreeAdapter(this, position -> {
            mDegreeViewModel.setCurIndex(position);
            setFoodTemp();
        });
        mBinding.rvType.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.rvType.setAdapter(typeAdapter);
        mBinding.rvDegree.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mBinding.rvDegree.setAdapter(degreeAdapter);
        // The ruler spans the same range that setTemp enforces for the step buttons.
        mBinding.rulerSelectView.setRange(getMinTemp(), getMaxTemp());
        mTypeViewModel.getList().observe(this, typeAdapter::setList);
        mDegreeViewModel.getList().observe(this, degreeAdapter::setList);
        // Every temperature change, whatever its source, comes back through this observer, which
        // rounds it and redraws the text, the ruler and the alarm.
        mSelectViewModel.getTemp().observe(this, temp -> showTemp(Math.round(temp)));

        mBinding.ivBack.setOnClickListener(v -> finish());
        // Ruler values go to the view model without a range check; the ruler's own range limits
        // them.
        mBinding.rulerSelectView.setOnValueChangeListener(value -> mSelectViewModel.setTemp(value, mUnit));
        // Steps one whole degree from the rounded value; setTemp ignores a step that leaves the
        // range, e.g. 100 + 1 in Celsius.
        mBinding.ivTempPrev.setOnClickListener(v -> setTemp(Math.round(mSelectViewModel.getCurTemp()) - 1));
        mBinding.ivTempNext.setOnClickListener(v -> setTemp(Math.round(mSelectViewModel.getCurTemp()) + 1));
        mBinding.tvConfirm.setOnClickListener(v -> {
            // Saving comes before sending because sendProbeBean transmits mProbeBean as filled
            // here.
            saveProbeBean();
            sendProbeBean();
            finish();
        });
    }

    /**
     * The range of the target, as on the alarm screen's target dialog.
     */
    private int getMinTemp() {
        return mUnit == 0 ? 0 : 32;
    }

    private int getMaxTemp() {
        return mUnit == 0 ? 100 : 212;
    }

    private void setTemp(int temp) {
        if (temp >= getMinTemp() && temp <= getMaxTemp()) {
            mSelectViewModel.setTemp(temp, mUnit);
        }
    }

    /**
     * The usual target of the food and doneness chosen.
     */
    private void setFoodTemp() {
        float c = FoodUtil.getFoodTemp(mTypeViewModel.getCurType(), mDegreeViewModel.getCurDegree());
        // In Fahrenheit, the food's Celsius value is converted and rounded to a whole degree.
        mSelectViewModel.setTemp(mUnit == 0 ? c : Math.round(FoodUtil.getFByC(c)), mUnit);
    }

    private void showTemp(int temp) {
        String unit = FoodUtil.getTempUnitStr(this, mUnit);
        mBinding.tvTemp.setText(String.valueOf(temp));
        mBinding.tvTempUnit.setText(unit);
        // Moves the ruler only when its value differs, so a value that came from the ruler is not
        // set back on it.
        if (mBinding.rulerSelectView.getValue() != temp) {
            mBinding.rulerSelectView.setValue(temp);
        }
        // For example, a target of 60 gives round(57.0) = 57, so the alarm shows 57.
        mBinding.tvAlarmTemp.setText(Math.round((float) (temp * getAlarmPercent(temp))) + unit);
    }

    /**
     * As a new target on the alarm screen: the alarm at 95 % of the target, in whole degrees.
     */
    private static double getAlarmPercent(int target) {
        // Dividing the rounded 95 % by the target gives a percent that turns the target back into
        // a whole alarm value; e.g. for 74, round(70.3) = 70 and the percent is 70/74 ≈ 0.946. A
        // target of 0 gives 1, avoiding a division by zero.
        return target == 0 ? 1 : (double) Math.round(target * 0.95f) / target;
    }

    private void saveProbeBean() {
        int type = mTypeViewModel.getCurType();
        int temp = Math.round(mSelectViewModel.getCurTemp());
        // Both units are stored: the picked value in its own unit and the other unit converted and
        // rounded.
        int tempC = mUnit == 0 ? temp : Math.round(FoodUtil.getCByF(temp));
        int tempF = mUnit == 0 ? Math.round(FoodUtil.getFByC(temp)) : temp;
        // The percent comes from the target in the screen's unit and is applied to both units;
        // e.g. 165 °F gives round(156.75) = 157 and a percent of 157/165, and with a tempC of 74
        // the Celsius alarm is round(70.41) = 70.
        double percent = getAlarmPercent(temp);
        // A running cook keeps its id; otherwise the current time becomes the cooking id.
        if (!FoodUtil.checkWork(mProbeBean.getCookingId())) {
            mProbeBean.setCookingId(System.currentTimeMillis());
        }
        mProbeBean.setFoodType(type);
        mProbeBean.setFoodRawness(FoodUtil.getRealDegree(type, mDegreeViewModel.getCurDegree()));
        mProbeBean.setTargetTemperature_C(tempC);
        mProbeBean.setTargetTemperature_F(tempF);
        mProbeBean.setAlarmTemperaturePercent(percent);
        mProbeBean.setAlarmTemperature_C(Math.round((float) (tempC * percent)));
        mProbeBean.setAlarmTemperature_F(Math.round((float) (tempF * percent)));
        // Records the unit in which the target was picked.
        mProbeBean.setCurrentUnit(mUnit);
    }

    /**
     * To the connected device (a box, type 85, sends it for the probe it named), then read back.
     */
    private void sendProbeBean() {
        MeatProbeBleData bleData = MeatProbeBleManage.getInstance().getMeatProbeBleData(mMac);
        // With no BLE data object for this mac, nothing is sent and the confirm handler still
        // closes the screen.
        if (bleData == null) {
            return;
        }
        Device device = DBHelper.getInstance().findDevice(mMac);
        // A device without a database row is handled like any device other than DEVICE_CID_ONE.
        if (device == null || device.getType() != MeatProbeBleData.DEVICE_CID_ONE) {
            bleData.appSetDeviceInfo(mProbeBean);
            bleData.appGetDeviceInfo();
        } else if (!TextUtils.isEmpty(SPmeatProbe.getBoundProbe(mMac))) {
            String probeMac = SPmeatProbe.getBoundProbe(mMac);
            bleData.appSetProbeInfo(probeMac, mProbeBean);
            bleData.appGetProbeInfo(probeMac);
        }
    }
}
