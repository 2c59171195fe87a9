/*
 * Shows one numbered badge per entry of the given list, adding 1 to each stored index. The views
 * are built in code rather than inflated, and the list is kept by reference, so the caller's
 * changes need a notify call.
 */
package com.solretro.modulemeatprobe.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;

import java.util.List;

/**
 * The probes whose cook is complete, one numbered badge each (probe index 0 shows 1).
 */
public class FoodCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<Integer> mList;

    public FoodCompleteAdapter(Context context, List<Integer> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A plain TextView with 8 dp side margins, centred white text and the badge background is
        // built for each row.
        TextView textView = new TextView(mContext);
        // The badge is at least its oval's size (24 dp).
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mContext.getResources().getColor(R.color.public_white));
        textView.setBackgroundResource(R.drawable.food_bg_alert_num);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(mList.get(position) + 1));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
