/*
 * Binds one card per HomeMeatProbeBean of the list it was given, which it reads as the owner
 * changes it. Each bind picks a unit, sets the gauge range and shows either the reading or dashes,
 * depending on the connection. It then shows either the cook or a prompt to choose a food,
 * depending on whether the cook runs. Clicks go back to the home through HomeNewModel.UIListener,
 * and the state text of a disconnected card runs the reconnect action. The direction should be set
 * before cards are created, since it fixes their height.
 */
package com.solretro.modulemeatprobe.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.home.BatteryUtils;
import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.activity.home.model.HomeNewModel;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulemeatprobe.view.FoodDeviceView;

import java.util.List;

/**
 * The probe cards of the home. Direction 0: one card per page (horizontal pager); 1: cards in a
 * vertical list. The gauge and the temperatures use the unit of the probe's last reading (else
 * the stored one); while a cook runs the gauge ends at its target.
 */
public class HomeMeatProbeAdapter extends RecyclerView.Adapter<HomeMeatProbeAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, so the owner's changes appear after a notify.
     */
    private final List<HomeMeatProbeBean> mList;
    private final HomeNewModel.UIListener mUIListener;
    private final Runnable mOnReconnect;
    /**
     * Starts at 0, so cards fill a page unless 1 is set first.
     */
    private int mDirection;

    public HomeMeatProbeAdapter(Context context, List<HomeMeatProbeBean> list, HomeNewModel.UIListener listener, Runnable onReconnect) {
        mContext = context;
        mList = list;
        mUIListener = listener;
        mOnReconnect = onReconnect;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ailink_meat_probe_item_home_probe, parent, false);
        // Height is fixed when the holder is created: MATCH_PARENT fills a pager page and
        // WRAP_CONTENT fits the list; a later setDirection affects only holders created
        // afterwards.
        view.getLayoutParams().height = mDirection == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeMeatProbeBean bean = mList.get(position);
        ProbeBean probeBean = bean.getProbeBean();
        ProbeNowBean now = bean.getProbeNowBean();
        boolean connected = bean.getConnectState() == HomeMeatProbeBean.STATE_CONNECTED;
        // Numbered from 1, and shown only when there is more than one card.
        holder.tv_num.setText(String.valueOf(position + 1));
        holder.tv_num.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(bean.getDevice().getDeviceName());
        Drawable battery = BatteryUtils.getBatteryIcon(mContext, bean.getBatteryState(), bean.getBatteryLevel());
        holder.iv_battery.setImageDrawable(battery);
        // INVISIBLE keeps the icon's space in the row while it is hidden.
        holder.iv_battery.setVisibility(connected && battery != null ? View.VISIBLE : View.INVISIBLE);
        holder.tv_state.setVisibility(connected ? View.GONE : View.VISIBLE);
        // Shown only when not connected; any state other than connecting reads as disconnected.
        holder.tv_state.setText(bean.getConnectState() == HomeMeatProbeBean.STATE_CONNECTING ? R.string.food_connecting : R.string.food_probe_disconnect);

        // A disconnected card, or a connected one with no reading yet, uses the stored unit.
        int unit = connected && now != null ? now.getUnit() : SPmeatProbe.getTempUnit();
        String unitStr = FoodUtil.getTempUnitStr(mContext, unit);
        boolean working = FoodUtil.checkWork(probeBean.getCookingId());
        // The target is taken in the chosen unit, e.g. unit 1 reads the Fahrenheit target.
        int target = unit == 0 ? probeBean.getTargetTemperature_C() : probeBean.getTargetTemperature_F();
        // The gauge runs from 0 or 32 up to the target while cooking, else up to 100 or 212; e.g.
        // a running cook with a 63 °C target gives 0 to 63.
        holder.fdv.setExtValue(unit == 0 ? 0 : 32, working ? target : (unit == 0 ? 100 : 212));
        holder.fdv.setTempUnit(unitStr);
        if (connected && now != null) {
            int temp = now.getSignedRealTimeTemp();
            holder.fdv.setTemp(String.valueOf(temp));
            holder.fdv.setCurValue(temp);
            // NO_AMBIENT marks a reading without an ambient value; the ambient is shown in its own
            // unit, which can differ from the gauge's.
            if (now.getAmbientTemp() == ProbeNowBean.NO_AMBIENT) {
                holder.tv_ambient.setText("--");
            } else {
                int ambient = now.getSignedAmbientTemp();
                holder.tv_ambient.setText(ambient + FoodUtil.getTempUnitStr(mContext, now.getAmbientUnit()));
            }
        } else {
            holder.fdv.setTemp("--");
            // Resets the gauge, so a recycled card shows no value from its previous bean.
            holder.fdv.setCurValue(0);
            holder.tv_ambient.setText("--");
        }

        if (working) {
            holder.iv_food.setImageDrawable(FoodUtil.getFoodTypeIcon(mContext, probeBean.getFoodType()));
            holder.tv_food.setText(FoodUtil.getFoodTypeStr(mContext, probeBean.getFoodType()));
            holder.tv_degree.setText(FoodUtil.getFoodDefaultDegreeStr(mContext, probeBean.getFoodType(), probeBean.getFoodRawness()));
            holder.tv_target.setText(target + unitStr);
        } else {
            // With no running cook, the card shows the prompt icon and text, clears the doneness
            // and shows no target.
            holder.iv_food.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.foodtem_home_no_settings_icon));
            holder.tv_food.setText(R.string.food_choose_food);
            holder.tv_degree.setText("");
            holder.tv_target.setText("--");
        }
        // The ambient alarm flag comes from the bean, not from this reading.
        holder.tv_alarm.setVisibility(bean.isAmbientAlarm() ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind, so a recycled holder acts on its current bean.
        holder.tv_state.setOnClickListener(v -> {
            // A tap while connecting or connected does nothing.
            if (bean.getConnectState() == HomeMeatProbeBean.STATE_DISCONNECTED) {
                mOnReconnect.run();
            }
        });
        holder.ll_food.setOnClickListener(v -> mUIListener.onSelectMeat(bean));
        holder.tv_alarm_set.setOnClickListener(v -> mUIListener.onAlarmSetting(bean));
        holder.tv_setting.setOnClickListener(v -> mUIListener.onSettingInfo(bean.getDevice().getDeviceName(), bean.getDevice().getMac()));
        holder.tv_add.setOnClickListener(v -> mUIListener.onAddDevice());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks each view up once per holder, so binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_num, tv_name, tv_state, tv_ambient, tv_food, tv_degree, tv_target, tv_alarm, tv_alarm_set, tv_setting, tv_add;
        private final ImageView iv_battery, iv_food;
        private final FoodDeviceView fdv;
        private final View ll_food;

        ViewHolder(View v) {
            super(v);
            tv_num = v.findViewById(R.id.tv_item_probe_num);
            tv_name = v.findViewById(R.id.tv_item_probe_name);
            tv_state = v.findViewById(R.id.tv_item_probe_state);
            tv_ambient = v.findViewById(R.id.tv_item_probe_ambient);
            tv_food = v.findViewById(R.id.tv_item_probe_food);
            tv_degree = v.findViewById(R.id.tv_item_probe_degree);
            tv_target = v.findViewById(R.id.tv_item_probe_target);
            tv_alarm = v.findViewById(R.id.tv_item_probe_alarm);
            tv_alarm_set = v.findViewById(R.id.tv_item_probe_alarm_set);
            tv_setting = v.findViewById(R.id.tv_item_probe_setting);
            tv_add = v.findViewById(R.id.tv_item_probe_add);
            iv_battery = v.findViewById(R.id.iv_item_probe_battery);
            iv_food = v.findViewById(R.id.iv_item_probe_food);
            fdv = v.findViewById(R.id.fdv_item_probe);
            ll_food = v.findViewById(R.id.ll_item_probe_food);
        }
    }
}
