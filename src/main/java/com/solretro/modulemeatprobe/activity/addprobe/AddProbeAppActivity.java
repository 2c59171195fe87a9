/*
 * Shows two vertical lists for one device: the probes already linked to it and the probes that are
 * not. Both lists come from an AddProbeModel. initData reads the device id from the launching
 * Intent, builds the model and loads its lists. initListener then attaches the model's two
 * adapters, and skips this if no model was built. Every move made through the model sets the
 * result to RESULT_OK, and both the toolbar help item and the model's link-limit callback open the
 * same help dialog.
 */
package com.solretro.modulemeatprobe.activity.addprobe;

import android.content.Intent;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.model.AddProbeModel;
import com.solretro.modulemeatprobe.activity.base.BaseMeatProbeActivity;

/**
 * 已关联探测和未关联探测界面。
 */
public class AddProbeAppActivity extends BaseMeatProbeActivity implements View.OnClickListener {
    private RecyclerView rv_add_probe_already;
    private RecyclerView rv_add_probe_noready;
    private AddProbeModel mAddProbeModel;
    private long mDeviceId;

    @Override
    protected void initListener() {
        if(mAddProbeModel != null){
            rv_add_probe_already.setAdapter(mAddProbeModel.getAdapterAssociated());
            rv_add_probe_noready.setAdapter(mAddProbeModel.getAdapterNotAssociated());
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            mDeviceId = intent.getLongExtra("device_id",-1);
        }
        // A missing "device_id" extra yields -1, so the screen closes and returns before any model
        // exists, which is why initListener checks for null.
        if(mDeviceId == -1){
            myFinish();
            return;
        }
        mAddProbeModel = new AddProbeModel(mContext,mDeviceId);
        mAddProbeModel.initData();
        mAddProbeModel.setUIListener(new AddProbeModel.UIListener() {
            @Override
            public void onMoveData() {
                // Called after each completed move in either list, so the caller can tell that the
                // links changed.
                setResult(RESULT_OK);
            }

            @Override
            public void onAddDeviceMax() {
                // Reaching the link limit reuses the toolbar action, so the user is shown the help
                // dialog instead of a silent refusal.
                onClickRight();
            }
        });
    }

    @Override
    protected void initView() {
        rv_add_probe_already = findViewById(R.id.rv_add_probe_already);
        rv_add_probe_already.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        rv_add_probe_noready = findViewById(R.id.rv_add_probe_noready);
        rv_add_probe_noready.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
    }



    @Override
    protected void onClickRight() {
        super.onClickRight();
        mAddProbeModel.showHelp(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        MenuItem item = menu.findItem(R.id.img_public_right);
        if(item != null){
            item.setIcon(R.drawable.ic_baseline_help_outline_24);
        }
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_activity_add_probe;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }



}
