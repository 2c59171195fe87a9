/*
 * Base for this module's activities: it makes the status bar transparent with dark icons and
 * content laid out beneath it, initialises the module's preference store, inflates the subclass
 * layout and loads the Device row whose id the subclass supplies. If no row is found the activity
 * is finished, but onCreate still runs to the end and so do subclass onCreate bodies, so
 * subclasses must allow mDevice to be null. A back icon with id iv_back, when the layout has one,
 * is pushed below the status bar and closes the activity. The loading-dialog helpers wrap one
 * LoadingDialogUtil made last in onCreate.
 */
package com.solretro.module005cbarotemphygrometer.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.LoadingDialogUtil;

/**
 * Description: Activity的基类
 */
public abstract class BaseActivity extends BaseLanguageActivity {


    protected ImageView ivBack;

    protected Device mDevice;

    protected Context mContext;

    private LoadingDialogUtil loadingDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the decor is
        // configured before any content is attached.
        hideStateBar(getWindow());
        setBlackStateBar(getWindow());
        super.onCreate(savedInstanceState);
        mContext = this;
        SPBaroTempHygrometer.init(getApplicationContext());
        // The layout is set before initBackView, which looks up iv_back in it; getMyDeviceId is
        // called only afterwards.
        setContentView(getLayoutId());
        long deviceId = getMyDeviceId();
        initDevice(deviceId);
        initBackView();
        loadingDialogUtil = new LoadingDialogUtil(getSupportFragmentManager());
    }

    protected abstract int getLayoutId();

    protected abstract long getMyDeviceId();

    private void initBackView() {
        ivBack = findViewById(R.id.iv_back);
        if (null != ivBack) {
            setViewTopMargin(ivBack);
            ivBack.setOnClickListener(v -> {
                finish();
            });
        }
    }

    private void initDevice(long deviceId) {
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice == null) {
            // finish() does not stop onCreate; execution continues with mDevice null.
            finish();
        }
    }

    public static void hideStateBar(Window window) {
        // On API 23 and later the content is laid out behind a transparent status bar; older
        // versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= 23) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    public static void setViewTopMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only ConstraintLayout and LinearLayout parameters receive the margin; a view under any
        // other parent keeps its layout unchanged.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            params.topMargin = getStatusHeight(view.getContext());
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.topMargin = getStatusHeight(view.getContext());
        }
    }


    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the
        // height stays 0 and no margin is added.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public static void setBlackStateBar(Window window) {
        if (Build.VERSION.SDK_INT >= 23) {
            // setSystemUiVisibility replaces the whole flag set, so the fullscreen and stable
            // flags from hideStateBar are repeated here next to the dark-icon flag.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }


    public void showLoadingDialog() {
        loadingDialogUtil.showLoading();
    }

    public void showLoadingDialog(int msgId) {
        loadingDialogUtil.showLoading(msgId);
    }

    public void hideLoadingDialog() {
        loadingDialogUtil.dismissLoading();
    }
}
