/*
 * Shows the device list on the home tab. refresh reloads every stored Device from the database,
 * builds one DeviceListBean per device in the same order, and redraws the list. The adapter takes
 * display data from mBeans and the Device to open from mDevices at the same index. The refresh
 * receiver lives from onCreateView to onDestroyView. The add button maps the picked name to a
 * device type and starts that module's add screen.
 */
package com.normevik.elink.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.DeviceListBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.ShowHomeLatestDataUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored devices with their latest readings; reloads on REFRESH_DEVICE_DATA. A device opens its
 * module; the add button starts adding a device of the type picked.
 */
public class HomeFragment extends Fragment {
    /**
     * Parallel to mBeans: refresh rebuilds both in the same order, so index i names the same
     * device in both lists.
     */
    private final List<Device> mDevices = new ArrayList<>();
    private final List<DeviceListBean> mBeans = new ArrayList<>();
    private final DeviceAdapter mAdapter = new DeviceAdapter();
    private TextView mEmpty;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every REFRESH_DEVICE_DATA intent causes a full reload, whatever extras it carries.
            refresh();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mEmpty = view.findViewById(R.id.home_empty);
        RecyclerView list = view.findViewById(R.id.home_device_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        view.findViewById(R.id.home_add_device).setOnClickListener(v -> showAddDevice());
        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration of the same receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, new IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA));
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver);
    }

    private void refresh() {
        mDevices.clear();
        mDevices.addAll(DBHelper.getInstance().findDeviceAll());
        mBeans.clear();
        ShowHomeLatestDataUtils utils = new ShowHomeLatestDataUtils();
        for (Device device : mDevices) {
            // Exactly one bean is added per device, so mBeans and mDevices always have the same
            // size after a refresh.
            mBeans.add(utils.getDeviceListBean(requireContext(), device));
        }
        // Every row is redrawn because both lists are rebuilt from scratch.
        mAdapter.notifyDataSetChanged();
        // The empty label appears only when the database returned no devices.
        mEmpty.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showAddDevice() {
        // The types array and the names array are matched by index: the item picked at position
        // which starts the add flow for types[which]. For example, the second name uses the second
        // type, so both arrays must keep the same order.
        int[] types = getResources().getIntArray(R.array.home_add_device_types);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.home_add_device)
                .setItems(R.array.home_add_device_names, (dialog, which) -> AppStart.startAddModuleActivity(requireContext(), types[which]))
                .show();
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_device, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DeviceListBean bean = mBeans.get(position);
            GlideShowImgUtil.showDefaultImgDevice(holder.itemView.getContext(), DeviceTypeUtils.getDeviceImage(bean.getType()), bean.getIconUrl(), holder.icon);
            holder.name.setText(bean.getDeviceName());
            holder.hint.setText(bean.getHint());
            holder.hint.setTextColor(bean.getHintColor());
            // The position is read when the row is tapped, not when it is bound, so a row that was
            // bound earlier still opens the device it shows now.
            holder.itemView.setOnClickListener(v -> AppStart.startModuleActivity(v.getContext(), mDevices.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            // The row count comes from mBeans, which matches mDevices in size after every refresh.
            return mBeans.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView hint;

            /**
             * Each child view is found once per row holder and reused on every bind.
             */
            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.home_device_icon);
                name = itemView.findViewById(R.id.home_device_name);
                hint = itemView.findViewById(R.id.home_device_hint);
            }
        }
    }
}
