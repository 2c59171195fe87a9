/*
 * Subclasses supply only a layout id and three setup steps. Because initView runs after the
 * inflate, their findViewById calls find their own views, and initListener can rely on what
 * initData set up. The back arrow goes through myFinish, which subclasses may override, rather
 * than calling finish directly.
 */
package com.solretro.modulemeatprobe.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solretro.modulemeatprobe.R;

/**
 * A screen of the module under a toolbar (back arrow; the menu item img_public_right calls
 * onClickRight). Its layout goes below the toolbar, then initView, initData and initListener run
 * in that order.
 */
public abstract class BaseMeatProbeActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.ailink_meat_probe_activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar_meat_probe);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> myFinish());
        // With attachToRoot true, the subclass layout becomes a child of fl_meat_probe_content.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.fl_meat_probe_content), true);
        initView();
        initData();
        initListener();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only this item is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void onClickRight() {
    }

    protected void myFinish() {
        finish();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);
}
