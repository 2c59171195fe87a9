package com.solretro.module005cbarotemphygrometer.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

/**
 * Description: Fragment的基类. The view of getLayoutId() is made, then initView runs on it,
 * mDevice is read for getDeviceId(), and initData runs.
 */
public abstract class BaseFragment extends Fragment {

    protected Device mDevice;

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mDevice = DBHelper.getInstance().findDevice(getDeviceId());
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract long getDeviceId();

    public void setViewTopMargin(View view) {
        BaseActivity.setViewTopMargin(view);
    }

    /**
     * The loading dialog is the activity's one.
     */
    public void showLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * The page's number (the setting page passes 1) is no string resource: the default text shows.
     */
    public void showLoadingDialog(int type) {
        showLoadingDialog();
    }

    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
}
