/*
 * Binds a list of AddProbeBean rows to one item layout, showing each device's image, name, MAC and
 * a running number, and varies each row by its status. The same class serves both the linked and
 * the unlinked list. The constructor keeps the list reference it is given, so the owner changes
 * that list and then calls notifyDataSetChanged. A tap on a row's move button is passed to
 * OnItemListener with the row's position, and the owner performs the actual move.
 */
package com.solretro.modulemeatprobe.activity.addprobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.bean.AddProbeBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

public class AddProbeAdapter extends RecyclerView.Adapter<AddProbeAdapter.ViewHolder> {
    private Context mContext;
    private List<AddProbeBean> mList;
    private OnItemListener mOnItemListener;

    public AddProbeAdapter(Context context, List<AddProbeBean> list, OnItemListener onItemListener){
        mContext = context;
        mList = list;
        mOnItemListener = onItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ailink_meat_probe_item_already,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AddProbeBean addProbeBean = mList.get(position);
        Device device = addProbeBean.getDevice();
        // Passes a per-type image from DeviceTypeUtils together with the device's icon URL to the
        // image loader.
        GlideShowImgUtil.showDefaultImg(mContext, DeviceTypeUtils.getDeviceImage(device.getType()),device.getIconUrl(),holder.iv_item_add_probe_already);
        // Numbers are 1-based: the first row shows 1, the second 2.
        holder. tv_item_add_probe_num.setText(String.valueOf(position + 1));
        holder.tv_item_add_probe_already_mac.setText(device.getMac());
        holder.tv_item_add_probe_already_name.setText(device.getDeviceName());
        int status =addProbeBean.getStatus();
        // Each case sets the visibility of all three status views because holders are recycled and
        // would otherwise keep a previous row's state; only CURRENT_ID rows show the "current"
        // label and no move button.
        switch (status){
            case AddProbeBean.CURRENT_ID:
                holder.tv_item_add_probe_num.setVisibility(View.VISIBLE);
                holder.img_item_add_probe_already_move.setVisibility(View.GONE);
                holder.tv_item_add_probe_already_current.setVisibility(View.VISIBLE);
                break;
            case AddProbeBean.ASSOCIATED_ID:
                holder.tv_item_add_probe_num.setVisibility(View.VISIBLE);
                holder.img_item_add_probe_already_move.setVisibility(View.VISIBLE);
                holder.tv_item_add_probe_already_current.setVisibility(View.GONE);
                holder.img_item_add_probe_already_move.setImageResource(R.drawable.ailink_meat_probe_cancel_probe_bt);
                break;
            case AddProbeBean.NOT_ASSOCIATED_ID:
                holder.img_item_add_probe_already_move.setVisibility(View.VISIBLE);
                holder.tv_item_add_probe_already_current.setVisibility(View.GONE);
                holder.img_item_add_probe_already_move.setImageResource(R.drawable.ailink_meat_probe_add_probe_s_bt);
                holder.tv_item_add_probe_num.setVisibility(View.INVISIBLE);
                break;
        }
        // A list with a single row hides its number even for the current device; for example, a
        // linked list holding only the current device shows no "1".
        if(getItemCount() <=1){
            holder.tv_item_add_probe_num.setVisibility(View.INVISIBLE);
        }
        // The captured position stays correct because the owner calls notifyDataSetChanged after
        // each move, which rebinds every row with fresh positions.
        holder.img_item_add_probe_already_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemListener != null){
                    mOnItemListener.onItemMove(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the six row views once per inflated item, so binding does not search the layout
     * again.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_add_probe_num;
        private TextView tv_item_add_probe_already_name;
        private TextView tv_item_add_probe_already_mac;
        private TextView tv_item_add_probe_already_current;
        private ImageView iv_item_add_probe_already;
        private ImageView img_item_add_probe_already_move;
        public ViewHolder(View v) {
            super(v);
            tv_item_add_probe_num = v.findViewById(R.id.tv_item_add_probe_num);
            tv_item_add_probe_already_name = v.findViewById(R.id.tv_item_add_probe_already_name);
            tv_item_add_probe_already_mac = v.findViewById(R.id.tv_item_add_probe_already_mac);
            tv_item_add_probe_already_current = v.findViewById(R.id.tv_item_add_probe_already_current);
            iv_item_add_probe_already = v.findViewById(R.id.iv_item_add_probe_already);
            img_item_add_probe_already_move = v.findViewById(R.id.img_item_add_probe_already_move);

        }
    }

    /**
     * Implemented by the owner of the list; position is the index of the tapped row in the list
     * passed to the constructor.
     */
    public interface OnItemListener{
        void onItemMove( int position);
    }
}
