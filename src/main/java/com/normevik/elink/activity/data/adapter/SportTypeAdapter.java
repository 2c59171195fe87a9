/*
 * Binds a list of WatchRecord entries into rows of adapter_sport_type, one row per record, showing
 * a type name, an upload time, a duration and two metric fields whose icons and contents depend on
 * the record's runType. onBindViewHolder does all the per-row work: records whose runType falls
 * outside type_name, and records of types 1 to 5 that don't match the whoShow filter, are
 * collapsed with GONE rather than removed, so getItemCount always equals the list size.
 * setWatchRecordList and setWhoShow each change state and then rebind every row. Tapping a visible
 * row hands its WatchRecord to the listener passed to the constructor.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.greendaolib.bean.WatchRecord;

import java.util.List;
import java.util.Locale;

public class SportTypeAdapter extends RecyclerView.Adapter<SportTypeAdapter.ViewHolder> {

    /**
     * Held by reference as given; getItemCount and onBindViewHolder read it directly, so changes
     * made to this list elsewhere reach the RecyclerView only after setWatchRecordList or another
     * notify call.
     */
    private List<WatchRecord> watchRecordList;
    private Context context;
    private OnItemClickListener onItemClickListtener;
    /**
     * Display names indexed by runType; its length also bounds which records are bound at all, so
     * a runType equal to the length or above hides the row.
     */
    private String[] type_name;
    /**
     * Placeholder shown in a metric field when its source value is empty or null.
     */
    private String nodata = "--";
    //区分
    private int whoShow = 0;//0代表所有 1：走路，2:跑步，3:爬山，4:单车,5:篮球

    /**
     * Each argument is kept as given; the listener may be null because the click handler checks it
     * before calling.
     */
    public SportTypeAdapter(Context context, List<WatchRecord> watchRecordList, String[] type_name, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.watchRecordList = watchRecordList;
        this.onItemClickListtener = onItemClickListener;
        this.type_name = type_name;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row, while passing
        // parent still lets the row's layout params come from it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_sport_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WatchRecord watchRecord = watchRecordList.get(position);

        // runType indexes type_name, so only types inside the array are bound. Other records hide
        // the row.
        if (watchRecord.getRunType() < type_name.length && watchRecord.getRunType() >= 0) {
            holder.tv_value.setText(type_name[watchRecord.getRunType()]);
            holder.tv_time.setText(TimeUtil.getDateDefaultDay((Long.valueOf(watchRecord.getUploadTime()))));
            // Integer.parseInt throws on a null or non-numeric unit. Only unit 0 shows a time in
            // tv_sport_time; any other unit clears it.
            if (Integer.parseInt(watchRecord.getRunTimeUnit()) == 0) {
                // runTime is parsed only in this branch, so a non-numeric runTime throws only when
                // the unit is 0.
                float t = Float.parseFloat(watchRecord.getRunTime());
                //转换时间
                holder.tv_sport_time.setText(TimeUtil.getSportTime(t));
            } else {
                holder.tv_sport_time.setText("");
            }
            // Each case sets both metric fields' left icons as well as their texts, because a
            // recycled holder may still carry another type's icons. A runType inside type_name but
            // outside 1 to 5 matches no case, so the metric fields and row visibility keep
            // whatever the holder last had.
            switch (watchRecord.getRunType()){
                case 1://走路
                    if (whoShow==0||whoShow==1) {
                        holder.ll_sport_type.setVisibility(View.VISIBLE);
                        holder.iv_type_icon.setImageResource(R.drawable.watch_activity_allmotion_walking);
                        holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_motion_positioning, 0, 0, 0);
                        holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_steps_ic, 0, 0, 0);
                        if (!TextUtils.isEmpty(watchRecord.getRunLength())) {
                            // For example, a length of "1500" gives 1.5f, which roundTwoDecimals keeps as
                            // 1.5. Formatting the float with %s then prints "1.5km", without the
                            // trailing zero.
                            holder.tv_sport_step.setText(String.format("%skm", roundTwoDecimals(Float.parseFloat(watchRecord.getRunLength()) / 1000f)));
                        } else {
                            holder.tv_sport_step.setText(nodata);
                        }
                        // Only null falls back to the placeholder, so a step count of 0 still
                        // prints as "0 " with its trailing space.
                        if (watchRecord.getStepNumber() != null) {
                            holder.tv_sport_kcal.setText(String.format("%s ", watchRecord.getStepNumber()));
                        } else {
                            holder.tv_sport_kcal.setText(nodata);
                        }
                    }else {
                        holder.ll_sport_type.setVisibility(View.GONE);
                    }
                    break;
                case 2://跑步
                    if (whoShow==0||whoShow==2) {
                        holder.ll_sport_type.setVisibility(View.VISIBLE);
                        holder.iv_type_icon.setImageResource(R.drawable.watch_activity_allmotion_running);
                        holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_motion_positioning, 0, 0, 0);
                        holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_steps_ic, 0, 0, 0);
                        if (!TextUtils.isEmpty(watchRecord.getRunLength())) {
                            holder.tv_sport_step.setText(String.format("%skm", roundTwoDecimals(Float.parseFloat(watchRecord.getRunLength()) / 1000f)));
                        } else {
                            holder.tv_sport_step.setText(nodata);
                        }
                        if (watchRecord.getStepNumber() != null) {
                            holder.tv_sport_kcal.setText(String.format("%s ", watchRecord.getStepNumber()));
                        } else {
                            holder.tv_sport_kcal.setText(nodata);
                        }
                    }else {
                        holder.ll_sport_type.setVisibility(View.GONE);
                    }
                    break;
                case 3://单车
                    // runType 3 is shown for filter value 4, not 3; the filter value and the
                    // runType differ for types 3 and 4.
                    if (whoShow==0||whoShow==4) {
                        holder.ll_sport_type.setVisibility(View.VISIBLE);
                        holder.iv_type_icon.setImageResource(R.drawable.watch_activity_allmotion_bike);
                        // For this type tv_sport_step holds calories and tv_sport_kcal holds heart
                        // rate, so the view names match only the walking and running layouts.
                        holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_kcal_ic, 0, 0, 0);
                        holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_hr_ic, 0, 0, 0);
                        if (!TextUtils.isEmpty(watchRecord.getRunCalories())) {
                            // runCalories is divided by 1000 before rounding; for example "250000"
                            // becomes 250.0 and shows "250.0 Kcal", while "1234" becomes 1.234,
                            // rounds to 1.23 and shows "1.23 Kcal".
                            holder.tv_sport_step.setText(String.format("%s Kcal", roundTwoDecimals(Float.parseFloat(watchRecord.getRunCalories()) / 1000f)));
                        } else {
                            holder.tv_sport_step.setText(nodata);
                        }
                        if (watchRecord.getHeartRate() != null) {
                            holder.tv_sport_kcal.setText(String.format("%s bpm", watchRecord.getHeartRate()));
                        } else {
                            holder.tv_sport_kcal.setText(nodata);
                        }
                    }else {
                        holder.ll_sport_type.setVisibility(View.GONE);
                    }
                    break;
                case 4://爬山
                    // runType 4 is shown for filter value 3, the counterpart of the swap at
                    // runType 3.
                    if (whoShow==0||whoShow==3) {
                        holder.ll_sport_type.setVisibility(View.VISIBLE);
                        holder.iv_type_icon.setImageResource(R.drawable.watch_activity_allmotion_climbing);
                        holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_steps_ic, 0, 0, 0);
                        holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_kcal_ic, 0, 0, 0);
                        // Here steps go in tv_sport_step and calories in tv_sport_kcal, the
                        // reverse of the cycling layout's calorie placement.
                        if (watchRecord.getStepNumber() != null) {
                            holder.tv_sport_step.setText(String.format("%s", watchRecord.getStepNumber()));
                        } else {
                            holder.tv_sport_step.setText(nodata);
                        }
                        if (!TextUtils.isEmpty(watchRecord.getRunCalories())) {
                            holder.tv_sport_kcal.setText(String.format("%s Kcal", roundTwoDecimals(Float.parseFloat(watchRecord.getRunCalories()) / 1000f)));
                        } else {
                            holder.tv_sport_kcal.setText(nodata);
                        }
                    }else {
                        holder.ll_sport_type.setVisibility(View.GONE);
                    }
                    break;
                case 5://篮球
                    if (whoShow==0||whoShow==5) {
                        holder.ll_sport_type.setVisibility(View.VISIBLE);
                        holder.iv_type_icon.setImageResource(R.drawable.watch_activity_allmotion_bastball);
                        holder.tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_kcal_ic, 0, 0, 0);
                        holder.tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_hr_ic, 0, 0, 0);
                        if (!TextUtils.isEmpty(watchRecord.getRunCalories())) {
                            holder.tv_sport_step.setText(String.format("%s Kcal", roundTwoDecimals(Float.parseFloat(watchRecord.getRunCalories()) / 1000f)));
                        } else {
                            holder.tv_sport_step.setText(nodata);
                        }
                        if (watchRecord.getHeartRate() != null) {
                            holder.tv_sport_kcal.setText(String.format("%s bpm", watchRecord.getHeartRate()));
                        } else {
                            holder.tv_sport_kcal.setText(nodata);
                        }
                    }else {
                        holder.ll_sport_type.setVisibility(View.GONE);
                    }
                    break;
            }
            // A new listener on each bind captures this position's record, so a recycled holder
            // never reports the record it showed before. Rows collapsed with GONE still receive a
            // listener but cannot be tapped while hidden.
            holder.ll_sport_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListtener != null) {
                        onItemClickListtener.onItemClick(watchRecord);
                    }
                }
            });
        } else {
            // Also taken for negative runType values; any listener from an earlier bind stays on
            // the holder, but the row is not visible.
            holder.ll_sport_type.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Counts every record, including those bound as GONE rows, so changing whoShow never
        // changes the item count.
        return watchRecordList.size();
    }

    /**
     * Replaces the reference and rebinds all rows at once, with no per-item change events, so no
     * item animations run.
     */
    public void setWatchRecordList(List<WatchRecord> watchRecordList) {
        this.watchRecordList = watchRecordList;
        notifyDataSetChanged();

    }

    /**
     * Looks up each child view once when the holder is created, so every later bind reuses the
     * references instead of searching the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_type_icon;
        private TextView tv_value, tv_time, tv_sport_time, tv_sport_step, tv_sport_kcal;
        private LinearLayout ll_sport_type;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_sport_time = itemView.findViewById(R.id.tv_sport_time);
            tv_sport_step = itemView.findViewById(R.id.tv_sport_step);
            tv_sport_kcal = itemView.findViewById(R.id.tv_sport_kcal);
            ll_sport_type = itemView.findViewById(R.id.ll_sport_type);
        }
    }

    /**
     * Receives the WatchRecord of the tapped row, called from the row's click handler on the main
     * thread.
     */
    public interface OnItemClickListener {
        void onItemClick(WatchRecord watchRecord);
    }

    /**
     * 获取四舍五入的值，小数点后两位
     *
     * @param value 值
     */
    private float roundTwoDecimals(double value) {

        // Locale.US forces a dot as decimal separator, which Float.parseFloat requires; a locale
        // that writes a comma would make this round trip throw. For example 1.23456 formats as
        // "1.23" and parses back to 1.23f.
        return Float.parseFloat(String.format(Locale.US, "%.2f", value));
    }

    /**
     * 0 shows every type; 3 shows runType 4 rows, 4 shows runType 3 rows, and 1, 2 and 5 show the
     * runType of the same number.
     */
    public void setWhoShow(int whoShow) {
        this.whoShow = whoShow;
        notifyDataSetChanged();
    }

}
