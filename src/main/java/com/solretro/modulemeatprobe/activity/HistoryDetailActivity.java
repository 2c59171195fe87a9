/*
 * Looks up the group by its id and finishes at once if none is found. Otherwise it loads that
 * device's readings for the group and fills the header views and the chart from them. Times come
 * from three values: the group's create time as the start, and the first and last readings by list
 * position. With no readings, both of the latter fall back to the start. The chart receives the
 * Celsius readings, the target in both the group's unit and Celsius, and the unit itself.
 */
package com.solretro.modulemeatprobe.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.greendaolib.bean.MeatProbeData;
import com.normevik.greendaolib.bean.MeatProbeDataGroup;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DbMeatProbeHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.DataLineBean;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeActivityHistoryDetailBinding;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One stored cook ("group_id" of the device "device_id", probe number "id"): food, doneness,
 * target, start and cooking time, over the chart of its readings from the first to the last, in
 * the unit of its last reading.
 */
public class HistoryDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AilinkMeatProbeActivityHistoryDetailBinding binding = AilinkMeatProbeActivityHistoryDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DbMeatProbeHelper helper = DBHelper.getInstance().getDbMeatProbeHelper();
        // A group id that matches nothing closes the screen before any view is filled.
        MeatProbeDataGroup group = helper.getGroup(getIntent().getStringExtra("group_id"));
        if (group == null) {
            finish();
            return;
        }
        // -1 is used when the intent carries no "device_id".
        List<MeatProbeData> data = helper.getGroupData(getIntent().getLongExtra("device_id", -1), group.getGroupId());
        int unit = group.getUnit();
        String unitStr = FoodUtil.getTempUnitStr(this, unit);
        // Unit 0 takes the Celsius target and any other unit the Fahrenheit one.
        int target = unit == 0 ? group.getTargetTempC() : group.getTargetTempF();
        long start = group.getCreateTime();
        // The first and last readings are taken by list position in the returned order.
        long first = data.isEmpty() ? start : data.get(0).getCreateTime();
        long last = data.isEmpty() ? start : data.get(data.size() - 1).getCreateTime();
        // The probe number falls back to 1 when the intent carries none.
        binding.tvIdDetail.setText(String.valueOf(getIntent().getIntExtra("id", 1)));
        binding.ivTypeDetail.setImageDrawable(FoodUtil.getFoodTypeIcon(this, group.getFoodType()));
        binding.tvTypeNameDetail.setText(FoodUtil.getFoodTypeStr(this, group.getFoodType()));
        binding.tvTypeDegreeDetail.setText(FoodUtil.getFoodDefaultDegreeStr(this, group.getFoodType(), group.getFoodRawNess()));
        binding.tvTargetValueDetail.setText(String.valueOf(target));
        binding.tvTargetUnitDetail.setText(unitStr);
        // Cooking time runs from the group's start to the last reading, in whole seconds. For
        // example, a last reading 2,730,000 ms after the start shows as 2730 seconds.
        binding.tvTimeValueDetail.setText(FoodUtil.getTimeBySecond((int) ((last - start) / 1000)));
        binding.tvStartTimeTitle.setText(getString(R.string.food_start_time, TimeUtils.getTimeMinuteAll(start, "/")));
        binding.tvInternalUnitDetail.setText(" (" + unitStr + ")");
        binding.tvAmbientUnitDetail.setText(" (" + unitStr + ")");
        binding.tvStartTimeDetail.setText(TimeUtils.getTimeMin(first, ":"));
        binding.tvEndTimeDetail.setText(TimeUtils.getTimeMin(last, ":"));
        List<DataLineBean> list = new ArrayList<>();
        // Only the time and the Celsius temperatures are copied into each chart point.
        for (MeatProbeData item : data) {
            DataLineBean bean = new DataLineBean();
            bean.setCreateTime(item.getCreateTime());
            bean.setInternalTempC(item.getInternalTempC());
            bean.setAmbientTempC(item.getAmbientTempC());
            list.add(bean);
        }
        // The chart is set to draw the ambient temperature as well as the internal one; the target
        // is set before the list.
        binding.foodRecordViewDetail.setDrawAmbient(true);
        binding.foodRecordViewDetail.setTargetTemp(target, group.getTargetTempC(), unit, unitStr);
        binding.foodRecordViewDetail.setList(list);
    }
}
