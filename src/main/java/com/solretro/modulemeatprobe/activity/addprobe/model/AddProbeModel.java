/*
 * Holds the data for the probe-linking screen of one device: a linked list headed by that device,
 * and an unlinked list of devices found under MeatProbeBleData.DEVICE_CID, each wrapped in its own
 * AddProbeAdapter. initData must run before the adapters are fetched. It builds the linked list
 * first because the unlinked list is filtered against it. A tap on a move button moves the bean to
 * the other list, writes the change to the database under the app user id, refreshes both adapters
 * and notifies UIListener.
 */
package com.solretro.modulemeatprobe.activity.addprobe.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.adapter.AddProbeAdapter;
import com.solretro.modulemeatprobe.activity.addprobe.bean.AddProbeBean;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class AddProbeModel {
    private AddProbeAdapter mAdapterAssociated;
    private AddProbeAdapter mAdapterNotAssociated;
    private List<Device> mNotAssociatedDeviceList;
    private List<AddProbeBean> mNotAssociatedList;
    private List<Device> mAssociatedDeviceList;
    private List<AddProbeBean> mAssociatedList;
    /**
     * Adding is refused once the linked list holds four rows, current device included, for example
     * the current device plus three probes.
     */
    private final int ADD_MAX = 4;
    private long mDeviceId;
    private Context mContext;
    private UIListener mUIListener;

    public AddProbeModel(Context context,long deviceId){
        mContext = context;
        mDeviceId = deviceId;
    }

    public void setUIListener(UIListener listener) {
        mUIListener = listener;
    }

    public void initData(){
        initAssociatedData();
        initNotAssociatedData();
    }

    /**
     * 初始化已关联数据
     */
    private void initAssociatedData(){
        Device currentDevice = DBHelper.getInstance().findDevice(mDeviceId);
        // Ids linked to this device for the app user id from SP; each id is looked up to build a
        // linked row.
        long[] ids = DBHelper.getInstance().getDbMeatProbeHelper().getMeatProbeRelevanceDeviceId(SP.getInstance().getAppUserId(), mDeviceId);
        mAssociatedDeviceList = new ArrayList<>();
        for(long deviceId:ids){
            Device device = DBHelper.getInstance().findDevice(deviceId);
            mAssociatedDeviceList.add(device);
        }
        mAssociatedList = new ArrayList<>();
        // The current device always sits at index 0 with CURRENT_ID, so the linked list is never
        // empty.
        mAssociatedList.add(new AddProbeBean(currentDevice, AddProbeBean.CURRENT_ID));
        for(int i=0;i<mAssociatedDeviceList.size();i++){
            Device device = mAssociatedDeviceList.get(i);
            mAssociatedList.add(new AddProbeBean(device,AddProbeBean.ASSOCIATED_ID));
        }
        mAdapterAssociated = new AddProbeAdapter(mContext, mAssociatedList, new AddProbeAdapter.OnItemListener() {
            @Override
            public void onItemMove(int position) {
                if(mAssociatedList.size() > position) {
                    if(mAssociatedList.get(position).getStatus() == AddProbeBean.CURRENT_ID){
                        return;
                    }
                    AddProbeBean addProbeBean = mAssociatedList.remove(position);
                    Device device = addProbeBean.getDevice();
                    // The unlinked bean is appended at the end instead of returning to its earlier
                    // place, and the stored link is then deleted by the probe's own id.
                    mNotAssociatedList.add(new AddProbeBean(device,AddProbeBean.NOT_ASSOCIATED_ID));
                    DBHelper.getInstance().getDbMeatProbeHelper().delMeatProbeRelevance(SP.getInstance().getAppUserId(),device.getDeviceId());
                    refreshAdapter();
                }
            }
        });
    }

    /**
     * 初始化未关联数据
     */
    private void initNotAssociatedData(){
        mNotAssociatedDeviceList = DBHelper.getInstance().findDevice(MeatProbeBleData.DEVICE_CID);
        mNotAssociatedList = new ArrayList<>();
        for(Device device:mNotAssociatedDeviceList){
            boolean same = false;
            for(AddProbeBean addProbeBean:mAssociatedList){
                // Skips devices already in the linked list, the current device included, so no
                // device appears in both lists.
                if (device.getDeviceId()== addProbeBean.getDevice().getDeviceId()) {
                    same = true;
                    break;
                }
            }
            if(!same){
                mNotAssociatedList.add(new AddProbeBean(device, AddProbeBean.NOT_ASSOCIATED_ID));
            }
        }
        mAdapterNotAssociated = new AddProbeAdapter(mContext, mNotAssociatedList, new AddProbeAdapter.OnItemListener() {
            @Override
            public void onItemMove(int position) {
                if(mNotAssociatedList.size() > position){
                    // Checked before anything is removed, so a refused add leaves both lists and
                    // the database unchanged; for example, with the current device plus three
                    // probes linked, size 4 >= 4 triggers onAddDeviceMax.
                    if(mAssociatedList.size() >= ADD_MAX){
                        if(mUIListener != null){
                            mUIListener.onAddDeviceMax();
                        }
                        return;
                    }
                    AddProbeBean removeBean = mNotAssociatedList.remove(position);
                    Device device = removeBean.getDevice();
                    mAssociatedList.add(new AddProbeBean(device,AddProbeBean.ASSOCIATED_ID));
                    // Stores a link from the current device to the chosen probe under the app user
                    // id.
                    DBHelper.getInstance().getDbMeatProbeHelper().addMeatProbeRelevance(SP.getInstance().getAppUserId(),mDeviceId,device.getDeviceId());
                    refreshAdapter();
                }
            }
        });
    }

    public AddProbeAdapter getAdapterAssociated() {
        return mAdapterAssociated;
    }

    public AddProbeAdapter getAdapterNotAssociated() {
        return mAdapterNotAssociated;
    }
    /**
     * Both adapters are notified because every move changes both lists; onMoveData is reported
     * only after that.
     */
    private void refreshAdapter(){
        if(mAdapterAssociated!=null){
            mAdapterAssociated.notifyDataSetChanged();
        }
        if(mAdapterNotAssociated!=null){
            mAdapterNotAssociated.notifyDataSetChanged();
        }
        if(mUIListener != null){
            mUIListener.onMoveData();
        }
    }



    /**
     * 显示帮助
     * @param activity
     */
    public void showHelp(AppCompatActivity activity) {
        // Builds a hint dialog with a blank title, the tip text and a confirm button drawn with
        // white text on this background drawable.
        Drawable bgPositiveYesBtn = ContextCompat.getDrawable(mContext, R.drawable.meat_probe_bg_btn);
        HintDataDialogFragment.newInstance().
                setTitle(" ").
                setContent(activity.getString(R.string.food_nomore_device_tip), true).
                setCancel(null, 0).
                setOk(activity.getString(R.string.food_goto_add), mContext.getResources().getColor(R.color.public_white), bgPositiveYesBtn).
                show(activity.getSupportFragmentManager());
    }

    /**
     * Callbacks to the screen: onMoveData after each completed move, and onAddDeviceMax when an
     * add is refused at the limit.
     */
    public interface UIListener{
        void onMoveData();
        void onAddDeviceMax();
    }
}
