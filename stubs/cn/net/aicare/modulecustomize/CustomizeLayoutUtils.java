package cn.net.aicare.modulecustomize;

import android.view.View;
import android.widget.ImageView;

/**
 * Stands in for the maker's customisation module (cn.net.aicare.modulecustomize), which fills a
 * settings page's customer area (R.id.ll_customize_info) and device icon from the maker's server
 * for the customer of (type, vid, pid). That server is not here, so the page keeps its own
 * layout and icon.
 */
public class CustomizeLayoutUtils {
    public void init(View root, ImageView icon, long appUserId, String token, int type, int vid, int pid) {
    }
}
