/*
 * Lists food types. Each row shows an icon and a name from FoodUtil, and the checked entry gets
 * the checked icon and the alert colour. The list is replaced whole through setList. A click
 * reports only the row position to the listener, which is expected to update the flags and call
 * setList. FoodDegreeAdapter uses the same click interface.
 */
package com.solretro.modulemeatprobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.FoodTypeBean;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeFoodItemTypeBinding;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The food types of the select screen (TypeAdapterViewModel's list): icon and name, the chosen
 * one in colour.
 */
public class FoodTypeAdapter extends RecyclerView.Adapter<FoodTypeAdapter.ViewHolder> {
    private final Context mContext;
    private final OnItemClickListener mListener;
    /**
     * Empty until setList is called, so no rows are shown before then.
     */
    private List<FoodTypeBean> mList = new ArrayList<>();

    public FoodTypeAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference; changes made to it later show only after another
     * notify call.
     */
    public void setList(List<FoodTypeBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AilinkMeatProbeFoodItemTypeBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FoodTypeBean bean = mList.get(position);
        holder.mBinding.setFoodTypeItem(bean);
        // The check flag is passed to FoodUtil, which picks the icon variant for the checked or
        // unchecked state.
        holder.mBinding.ivImg.setImageDrawable(FoodUtil.getFoodTypeDrawable(mContext, bean.getType(), bean.isCheck()));
        holder.mBinding.tvText.setText(FoodUtil.getFoodTypeStr(mContext, bean.getType()));
        holder.mBinding.tvText.setTextColor(mContext.getResources().getColor(bean.isCheck() ? R.color.food_color_alert : R.color.food_color_gray_font));
        // The position is read when the row is clicked, so it follows the row if items have moved
        // since binding.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AilinkMeatProbeFoodItemTypeBinding mBinding;

        ViewHolder(AilinkMeatProbeFoodItemTypeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * Receives the adapter position of the clicked row and nothing else.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
