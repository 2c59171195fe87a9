package com.solretro.modulemeatprobe.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.MeatProbeDataGroup;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeActivityHistoryBinding;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.List;

/**
 * The cooks stored for the probe of "device_id", newest first: day and start time, food and
 * target; the empty view when there is none.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AilinkMeatProbeActivityHistoryBinding binding = AilinkMeatProbeActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivHisBack.setOnClickListener(v -> finish());
        binding.tvTitle.setText(R.string.food_history);
        binding.tvNoData.setText(R.string.food_no_record);
        List<MeatProbeDataGroup> groups = DBHelper.getInstance().getDbMeatProbeHelper()
                .getGroupList(getIntent().getLongExtra("device_id", -1));
        binding.consNoData.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        binding.consHasData.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvRecord.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecord.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MeatProbeDataGroup group = groups.get(position);
                int unit = group.getUnit();
                Integer target = unit == 0 ? group.getTargetTempC() : group.getTargetTempF();
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(group.getDataDay()
                        + " " + TimeUtils.getTimeMin(group.getCreateTime(), ":"));
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                        FoodUtil.getFoodTypeStr(HistoryActivity.this, group.getFoodType())
                                + "  " + target + FoodUtil.getTempUnitStr(HistoryActivity.this, unit));
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        });
    }
}
