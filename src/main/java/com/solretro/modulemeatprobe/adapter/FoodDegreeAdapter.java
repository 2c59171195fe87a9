/*
 * Lists doneness entries. Each row shows the name FoodUtil gives for the entry's type, and the row
 * whose check flag is set gets the filled background and white text. A click reports only the row
 * position to the listener, which is expected to update the flags and call setList.
 */
package com.solretro.modulemeatprobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.FoodDegreeBean;
import com.solretro.modulemeatprobe.databinding.AilinkMeatProbeFoodItemDegreeBinding;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The doneness choices of the food chosen (DegreeAdapterViewModel's list), the chosen one filled.
 */
public class FoodDegreeAdapter extends RecyclerView.Adapter<FoodDegreeAdapter.ViewHolder> {
    private final Context mContext;
    private final FoodTypeAdapter.OnItemClickListener mListener;
    /**
     * Starts empty, so getItemCount is 0 until setList is called.
     */
    private List<FoodDegreeBean> mList = new ArrayList<>();

    public FoodDegreeAdapter(Context context, FoodTypeAdapter.OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setList(List<FoodDegreeBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AilinkMeatProbeFoodItemDegreeBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FoodDegreeBean bean = mList.get(position);
        holder.mBinding.setFoodDegreeItem(bean);
        holder.mBinding.tvText.setText(FoodUtil.getFoodDegreeStr(mContext, bean.getType()));
        // The check flag alone decides both the background and the text colour, so only one entry
        // should carry it to show a single choice.
        holder.mBinding.tvText.setBackgroundResource(bean.isCheck() ? R.drawable.meat_probe_bg_btn : R.drawable.ailink_meat_probe_bg_card_bt);
        holder.mBinding.tvText.setTextColor(mContext.getResources().getColor(bean.isCheck() ? R.color.public_white : R.color.food_color_black_font));
        // The position is read at click time rather than at bind time, so it still matches the row
        // after items move.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AilinkMeatProbeFoodItemDegreeBinding mBinding;

        ViewHolder(AilinkMeatProbeFoodItemDegreeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
