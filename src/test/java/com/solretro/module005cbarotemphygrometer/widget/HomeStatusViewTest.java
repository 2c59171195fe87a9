/*
 * Walks a status view through four statuses from a table. For each one it checks whether the
 * spinner or an icon shows, which drawable resource the icon was created from, and which tip text
 * appears. It also checks that only the timeout status leaves the view clickable.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.module005cbarotemphygrometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeStatusViewTest {

    @Test
    public void eachStatusShowsSpinnerOrIconWithItsText() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeStatusView v = new HomeStatusView(ctx);
        View spinner = v.findViewById(R.id.pb_status);
        ImageView icon = v.findViewById(R.id.iv_status);
        TextView text = v.findViewById(R.id.tv_status);
        // Before any status is set, the view shows the connecting tip.
        assertEquals(ctx.getString(R.string.ailink_005c_bluetooth_connecting_tip), text.getText().toString());
        // status, icon (0 = spinner), text
        int[][] cases = {{HomeStatusView.Status.STATUS_TIMEOUT, R.drawable.ailink_005c_state_error_ic, R.string.ailink_005c_connection_failed_tip},
                {HomeStatusView.Status.STATUS_SYNC, 0, R.string.ailink_005c_data_synchronization_tip},
                {HomeStatusView.Status.STATUS_SYNC_COMPLETE, R.drawable.ailink_005c_state_success_ic, R.string.ailink_005c_device_online_tip},
                {HomeStatusView.Status.STATUS_CLOSE, R.drawable.ailink_005c_state_ic, R.string.ailink_005c_bluetooth_off_tip}};
        for (int[] c : cases) {
            v.setViewStatus(c[0]);
            // In the table a 0 icon marks the sync case, the only one that shows the spinner;
            // every other case expects it GONE.
            assertEquals(c[1] == 0 ? View.VISIBLE : View.GONE, spinner.getVisibility());
            // The drawable is matched by the resource id Robolectric's shadow recorded when it was
            // created, so only rows with an icon are checked.
            if (c[1] != 0) assertEquals(c[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(ctx.getString(c[2]), text.getText().toString());
            assertEquals(c[0] == HomeStatusView.Status.STATUS_TIMEOUT, v.isClickable());
        }
    }
}
