/*
 * Collects the device ids for the id passed in and loads the stored cook groups of all of them in
 * one query. It then flattens the groups into mItems, adding a day header each time the day
 * changes. One inline adapter reads mItems: strings become one-line header rows and groups become
 * two-line rows. Each group row opens HistoryDetailActivity with the device, the group and the
 * probe number. Both lists are filled once in onCreate and are not changed after that.
 */
package com.solretro.modulemeatprobe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.MeatProbeDataGroup;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeActivityHistoryBinding;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooks stored for the device of "device_id" and the probes linked to it, newest first under
 * a row per day: start time, food, doneness and target; a tap opens the cook
 * (HistoryDetailActivity). The empty view when there is none.
 */
public class HistoryActivity extends AppCompatActivity {
    /**
     * A day (String) followed by its cooks (MeatProbeDataGroup).
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * A device's position in this list gives its probe number, which is that position plus 1.
     */
    private final List<Long> mDeviceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AilinkMeatProbeActivityHistoryBinding binding = AilinkMeatProbeActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivHisBack.setOnClickListener(v -> finish());
        binding.tvTitle.setText(R.string.food_history);
        binding.tvNoData.setText(R.string.food_no_record);
        // -1 is used when the intent carries no "device_id".
        for (Device device : MainNewActivity.getDeviceList(getIntent().getLongExtra("device_id", -1))) {
            mDeviceIds.add(device.getDeviceId());
        }
        // A header is added only when the day differs from the previous group's day. For example,
        // days A, A, B give A, g1, g2, B, g3, and a day that reappears later gets a second header.
        String day = null;
        for (MeatProbeDataGroup group : DBHelper.getInstance().getDbMeatProbeHelper().getGroupList(mDeviceIds)) {
            if (!group.getDataDay().equals(day)) {
                day = group.getDataDay();
                mItems.add(day);
            }
            mItems.add(group);
        }
        // Exactly one of the two containers is visible: the empty view when there are no items,
        // the list otherwise.
        binding.consNoData.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        binding.consHasData.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvRecord.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecord.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // View type 0 is a day header; type 1 is a cook.
                return mItems.get(position) instanceof String ? 0 : 1;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Platform list layouts are used: both have text1, but only simple_list_item_2 has
                // the text2 that cook rows fill.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == 0
                        ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView text1 = holder.itemView.findViewById(android.R.id.text1);
                if (getItemViewType(position) == 0) {
                    text1.setText((String) mItems.get(position));
                    return;
                }
                MeatProbeDataGroup group = (MeatProbeDataGroup) mItems.get(position);
                int unit = group.getUnit();
                // Unit 0 takes the Celsius target and any other unit takes the Fahrenheit one, so
                // the value matches the unit label next to it.
                Integer target = unit == 0 ? group.getTargetTempC() : group.getTargetTempF();
                text1.setText(TimeUtils.getTimeMin(group.getCreateTime(), ":") + "  "
                        + FoodUtil.getFoodTypeStr(HistoryActivity.this, group.getFoodType()));
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                        FoodUtil.getFoodDefaultDegreeStr(HistoryActivity.this, group.getFoodType(), group.getFoodRawNess())
                                + "  " + target + FoodUtil.getTempUnitStr(HistoryActivity.this, unit));
                // A group whose device is not in mDeviceIds gets indexOf = -1, which makes its
                // probe number 0.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(HistoryActivity.this, HistoryDetailActivity.class)
                        .putExtra("device_id", group.getDeviceId())
                        .putExtra("group_id", group.getGroupId())
                        .putExtra("id", mDeviceIds.indexOf(group.getDeviceId()) + 1)));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
    }
}
