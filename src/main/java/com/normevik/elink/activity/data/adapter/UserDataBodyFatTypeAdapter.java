/*
 * Shows each body-fat category as a row with an icon from the R.array.Userdata_bodyfat_type typed
 * array and a label from namelist, both indexed by adapter position, so the two arrays must line
 * up. A tap stores the row as selectedPosition, reports it to the registered listener and rebinds
 * every row. onBindViewHolder then draws the selected row with a tinted arrow, green frame, green
 * text and white-tinted icon, and all others with a gray circle behind the icon.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

/**
 * Single-choice list of body-fat categories. selectedPosition starts at 0,
 * so the first item is selected before any click.
 */
public class UserDataBodyFatTypeAdapter extends RecyclerView.Adapter<FatViewHolder> {

    private Context context;
    private String[] namelist;
    /**
     * Obtained once in the constructor and read on every bind; a position with no entry yields
     * resource id -1.
     */
    private TypedArray typedArray;
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Theme green resolved once and reused for the selected row's arrow, frame and text.
     */
    private int textColor;

    public UserDataBodyFatTypeAdapter(Context context, String[] namelist) {
        this.context = context;
        textColor = context.getResources().getColor(R.color.theme_green);
        this.typedArray = context.getResources().obtainTypedArray(R.array.Userdata_bodyfat_type);
        this.namelist = namelist;

    }

    @NonNull
    @Override
    public FatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FatViewHolder(LayoutInflater.from(context).inflate(R.layout.body_fat_type, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull FatViewHolder holder, int position) {
        // Set on every bind before the selection branch, so a row that was selected earlier gets
        // its untinted icon back once it is no longer selected.
        holder.getImageView(R.id.adapter_history_iv).setImageResource(typedArray.getResourceId(position, -1));
        // Gray is applied first and overridden only for the selected row, so a recycled holder
        // never keeps green text.
        holder.getTextView(R.id.adapter_history_tv).setTextColor(context.getResources().getColor(R.color.grayTextColor));
        holder.setText(R.id.adapter_history_tv, namelist[position]);
        // A label longer than 15 characters after trimming, such as a 16-character name, drops to
        // 9sp; shorter labels use 11sp.
        if (namelist[position].trim().length() > 15) {
            holder.getTextView(R.id.adapter_history_tv).setTextSize(9);
        } else {
            holder.getTextView(R.id.adapter_history_tv).setTextSize(11);
        }
        holder.getView(R.id.adapter_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Called without a null check, so setOnItemClickListener must run before the first
                // tap.
                onItemClickListener.onItemClick(position);
                // Rebinding every row is what restyles both the old and the new selection; the
                // click handler itself changes no views.
                notifyDataSetChanged();
            }
        });
        if (position == selectedPosition) {
            holder.getImageView(R.id.adapter_history_instruction).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.adapter_history_instruction).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.drawable.frame_arrow_down_ic, textColor));
            holder.getView(R.id.adapter_history_ll).setBackground(ChangeIconColorUtil.getTintDrawable(context, R.drawable.frame_cir_green, textColor));
            holder.getTextView(R.id.adapter_history_tv).setTextColor(textColor);
            holder.getImageView(R.id.adapter_history_iv).setBackgroundResource(0);
            holder.getImageView(R.id.adapter_history_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, typedArray.getResourceId(position, -1), ContextCompat.getColor(context, R.color.white)));
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so row layout doesn't shift when
            // the selection moves.
            holder.getImageView(R.id.adapter_history_instruction).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.adapter_history_iv).setBackgroundResource(R.drawable.cir_gray);
            holder.getView(R.id.adapter_history_ll).setBackgroundResource(0);
        }

    }

    @Override
    public int getItemCount() {
        // A null namelist yields an empty list instead of throwing.
        if (namelist == null) {
            return 0;
        } else {
            return namelist.length;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
