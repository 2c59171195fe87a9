/*
 * Robolectric tests that drive MainActivity against the fake cloud server from CloudServerRule and
 * the shared DBHelper database. Before each test, logIn stores user 7 and its token in the
 * "SP_BASE" preferences and registers the same pair on the server, so the activity starts signed
 * in. Tests seed the server or database first, then build the activity through start and check the
 * results through Robolectric shadows: started activities and services, toasts, dialogs, views and
 * preferences. Background work finishes on other threads and posts back to the paused main looper,
 * so checks wait through waitFor or idle instead of asserting at once.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.cloud.CloudServer;
import com.normevik.elink.MigrateDataService;
import com.normevik.elink.R;
import com.normevik.elink.activity.friend.AddFriendDetailActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.user.FirstLoginActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.dao.DaoMaster;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.CloudServerRule;

import aicare.net.ailipushlibrary.AliPushUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives each test a fresh fake server in cloud.server, which tests fill with users, messages,
     * feedback replies and user data before the activity asks for them.
     */
    @Rule
    public CloudServerRule cloud = new CloudServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Singleton database that the activity also reads, so devices and users added here appear on
     * its screens.
     */
    private final DBHelper db = DBHelper.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void logIn() {
        // The id and token must match the server user added on the next line. commit writes
        // synchronously, so the values are stored before any activity is built.
        app.getSharedPreferences("SP_BASE", Context.MODE_PRIVATE).edit().putLong("app_user_id", 7).putString("token", "t7").commit();
        cloud.server.addUser(7, "t7");
        // Static flag, set before every test so each test starts with it off whatever an earlier
        // test left.
        FriendConfig.SHOWREDCOUNT = false;
    }

    /**
     * Polls up to 300 rounds, each a 10 ms real sleep followed by 10 ms of looper time, so the
     * wait is about 3 s. The sleep lets background threads finish and the idle runs what they
     * posted to the main thread. The final assert fails the test if the condition never became
     * true.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then; idle(0) runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void device(long id, int type) {
        Device device = new Device();
        device.setDeviceId(id);
        device.setType(type);
        db.addDevice(device);
    }

    /**
     * setup runs the activity through create, start and resume. The first fragment is attached
     * later, so start waits until either the home or the data fragment is visible.
     */
    private void start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        waitFor(() -> shown("home") || shown("data"));
    }

    private boolean shown(String tag) {
        // Hidden or not-yet-added fragments count as not shown, which lets the tab test check that
        // exactly one tab is visible.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    private void newIntent(String uri) {
        // Delivers the link to the running activity as a new intent instead of building a second
        // activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        idle(0);
    }

    private Intent nextStarted(Class<?> expected) {
        // Removes the intent from the shadow's queue, so the next call sees the following start.
        // It throws if nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void toastIs(int resId) {
        // Resetting afterwards lets a later assertNull on the latest toast show that no new toast
        // appeared.
        assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * The drawer slides on as it is drawn: end the slide.
     */
    private static void settle(DrawerLayout drawer) {
        // A second of looper time lets the slide run its course, and computeScroll then applies
        // the drawer's final position.
        idle(1000);
        drawer.computeScroll();
        idle(0);
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() throws Exception {
        start(new Intent());
        // Startup is expected to create the "temp" notification channel.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("temp"));
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        // items and tags are parallel arrays. The last entry returns to home, so the loop also
        // checks switching back.
        int[] items = {R.id.smart_menu, R.id.data_menu, R.id.discover_menu, R.id.me_menu, R.id.home_menu};
        String[] tags = {"friend", "data", "discover", "me", "home"};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            idle(0);
            for (String tag : tags) {
                // The tag is the failure message, naming the fragment whose visibility was wrong.
                assertEquals(tag, tag.equals(tags[i]), shown(tag));
            }
        }
    }

    @Test
    public void intentsOpenTheDataTabOrADevice() throws Exception {
        // show_main_fragment 1 opens the data tab instead of home.
        start(new Intent().putExtra("show_main_fragment", 1));
        idle(300);
        assertTrue(shown("data"));
        assertFalse(shown("home"));

        // The test expects the cant_find_module toast for stored device 5 and for id 0, but no
        // toast for id 99, which is not stored.
        device(5, 1);
        controller.newIntent(new Intent().putExtra("device_id", 5L));
        toastIs(R.string.cant_find_module);
        controller.newIntent(new Intent().putExtra("device_id", 99L));
        assertNull(ShadowToast.getLatestToast());
        controller.newIntent(new Intent().putExtra("device_id", 0L));
        toastIs(R.string.cant_find_module);
    }

    @Test
    public void inviteLinkOpensTheInvitersDetail() throws Exception {
        // The invite link is resolved through the server, so user 8 needs a nickname and birthday
        // there.
        CloudServer.User ann = cloud.server.addUser(8, "t8");
        ann.nickname = "Ann";
        ann.birthday = "1990-05-01";
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("elink://8")));
        // The inviter lookup is asynchronous, so the test waits for any activity start before
        // checking which one it was.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = nextStarted(AddFriendDetailActivity.class);
        assertEquals("Ann", detail.getStringExtra(FriendConfig.ACTIVITY_NICKNAME));
        assertEquals(8, detail.getLongExtra(FriendConfig.ACTIVITY_APPID, 0));
        // Only a lower bound on the age derived from the birthday is checked, so the test does not
        // depend on today's date.
        assertTrue(detail.getIntExtra(FriendConfig.ACTIVITY_AGE, 0) >= 35);

        // Linking to one's own id 7 gives the add-myself toast right after idling, with no server
        // wait.
        newIntent("elink://7");
        toastIs(R.string.friend_add_friend_tip_error_add_myself);
        // User 9 is not on the server, so the scan error appears only after the lookup returns.
        newIntent("elink://9");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        toastIs(R.string.friend_scan_coed_error);
        newIntent("elink://8x");
        // A host that is not a number must do nothing. The sleep and idle give any background
        // request time to act before asserting that no toast and no start happened.
        Thread.sleep(100);
        idle(0);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushesFeedbackAndUnreadMessagesAreShown() throws Exception {
        device(1, 1);
        device(54, 54);
        device(56, 56);
        // Devices 1, 54 and 56 are referenced by the pushes below. The feedback reply for user 7
        // makes the "me" feedback dot appear after startup.
        cloud.server.addFeedbackReply(7);
        start(new Intent());
        waitFor(() -> main.findViewById(R.id.me_feedback_dot).getVisibility() == View.VISIBLE);
        AliPushUtils push = AliPushUtils.getInstance();
        push.onNotificationOpened("{\"deviceId\":\"1\"}");
        idle(0);
        toastIs(R.string.cant_find_module);
        // Malformed JSON in an opened notification is ignored, with no toast.
        push.onNotificationOpened("{deviceId");
        idle(0);
        assertNull(ShadowToast.getLatestToast());

        push.onNotification("alarm", "Too hot", Collections.singletonMap("deviceId", "54"));
        idle(0);
        // The push shows a custom toast layout, so its text is read from the tv_content view
        // instead of the toast text.
        TextView body = ShadowToast.getLatestToast().getView().findViewById(com.normevik.modulebase.R.id.tv_content);
        assertEquals("Too hot", body.getText().toString());
        // A one-element array, because the anonymous receiver cannot assign a captured local.
        int[] heard = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0]++;
            }
        }, new IntentFilter("REFRESH_WIFI_BLOOD_PRESSURE"));
        // Two pushes are sent but only one carries the deviceId key, so exactly one
        // REFRESH_WIFI_BLOOD_PRESSURE broadcast is expected.
        push.onNotification("bp", "new", Collections.singletonMap("deviceId", "56"));
        push.onNotification("bp", "new", Collections.singletonMap("other", "56"));
        idle(0);
        assertEquals(1, heard[0]);

        View badge = main.findViewById(R.id.tv_redpostion);
        assertEquals(View.GONE, badge.getVisibility());
        cloud.server.addMessage(3, 7, "hi");
        // onMessage makes the activity fetch the new message from user 3. The test expects the
        // badge, the friend dot and an unread count of 1 in the preferences.
        push.onMessage();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.friend_message_dot).getVisibility());
        assertEquals(1, app.getSharedPreferences("SP_BASE", 0).getInt("no_read_message", 0));
    }

    @Test
    public void familyDrawerSwitchesAndAddsMembers() throws Exception {
        db.addUser(new User(70, 7, "Me", "1980-01-01", true));
        db.addUser(new User(71, 7, "Kid", "2015-01-01", false));
        device(5, 14);
        // Sub-user 71 gets a well-formed reading at time 1000 and a malformed one at 2000. The
        // home hint is expected to show 30.5kg even though the malformed row is newer.
        cloud.server.addUserData(7, 71, 5, 14, 1000, "{\"weight\":\"30.5\",\"weightUnit\":0}");
        cloud.server.addUserData(7, 71, 5, 14, 2000, "{weight");
        start(new Intent());
        waitFor(() -> "30.5kg".equals(((TextView) main.findViewById(R.id.home_device_hint)).getText().toString()));

        TextView name = main.findViewById(R.id.data_user_name);
        assertEquals("Me", name.getText().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_data);
        name.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView list = main.findViewById(R.id.base_menu_list);
        // Three entries: Me, Kid and, at position 2, the entry that opens FirstLoginActivity.
        assertEquals(3, list.getAdapter().getCount());
        // Picking position 1 switches to Kid, stores 71 as data_sub_user_id and closes the drawer.
        list.performItemClick(null, 1, 0);
        settle(drawer);
        assertEquals("Kid", name.getText().toString());
        assertEquals(71, app.getSharedPreferences("SP_BASE", 0).getLong("data_sub_user_id", 0));
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        list.performItemClick(null, 2, 0);
        // Builds the profile screen from the exact intent MainActivity started, then fills in the
        // form and saves it.
        FirstLoginActivity profile = Robolectric.buildActivity(FirstLoginActivity.class, nextStarted(FirstLoginActivity.class)).setup().get();
        ((EditText) profile.findViewById(R.id.first_login_nickname)).setText("Baby");
        ((EditText) profile.findViewById(R.id.first_login_birthday)).setText("2023-04-05");
        profile.findViewById(R.id.first_login_save).performClick();
        // -1 is Activity.RESULT_OK. The result is delivered by hand, and the list then holds Baby
        // at position 2.
        main.onActivityResult(101, -1, null);
        assertEquals("Baby", list.getAdapter().getItem(2));
        // Five more users bring account 7 to eight (Me, Kid, Baby and five). The add entry moves
        // to position 8, and clicking it gives the eight-user limit toast.
        for (int i = 0; i < 5; i++) {
            db.addUser(new User(80 + i, 7, null, "2000-01-01", false));
        }
        main.onActivityResult(101, -1, null);
        list.performItemClick(null, 8, 0);
        toastIs(R.string.user_data_add_eight_user);
    }

    @Test
    public void incompleteProfileAndOldRecordsAreHandledAtStart() throws Exception {
        // A main user with no birthday makes startup open FirstLoginActivity for sub-user 70. The
        // row put straight into the old TempHumidity table makes startup start MigrateDataService.
        db.addUser(new User(70, 7, "Me", null, true));
        new DaoMaster(new DaoMaster.DevOpenHelper(app, "elink.db").getWritableDb()).newSession()
                .insert(new TempHumidity(null, 3, 46, 1_700_000_000_000L, 45f, 23.5f, 74.3f));
        start(new Intent());
        assertEquals(MigrateDataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent profile = nextStarted(FirstLoginActivity.class);
        assertEquals(70, profile.getLongExtra("subUserId", 0));

        FirstLoginActivity screen = Robolectric.buildActivity(FirstLoginActivity.class, profile).setup().get();
        EditText birthday = screen.findViewById(R.id.first_login_birthday);
        // A birthday of only a year is rejected with a toast; the full form is saved to user 70.
        birthday.setText("1980");
        screen.findViewById(R.id.first_login_save).performClick();
        toastIs(R.string.first_login_birthday_error);
        birthday.setText("1980-02-03");
        screen.findViewById(R.id.first_login_save).performClick();
        assertEquals("1980-02-03", db.findUserId(70).getBirthday());

        // Runs the migration service by hand. The old table must end up empty and the reading must
        // move to the new helper under device 46.
        Robolectric.buildService(MigrateDataService.class).create().startCommand(0, 1);
        waitFor(() -> db.getDBTempHumidityOldHelper().getNewsRecord() == null);
        assertEquals(23.5f, db.getDBTempHumidityHelper().getNewsRecord(46).getTempC(), 0);
    }

    @Test
    public void notificationPromptOncePerDay() throws Exception {
        device(54, 54);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The permission is granted but notifications are switched off, and device 54 is stored,
        // so startup shows the prompt dialog.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        start(new Intent());
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.normevik.modulebase.R.id.tv_content);
        assertEquals(app.getString(R.string.open_notify), content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Clearing the dialog record means the null below proves a second activity built in the
        // same test showed no prompt.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backKeepsTheScreenRecreateMarksFirstOpenAndTheRouteLeadsHere() throws Exception {
        start(new Intent());
        // Back must not finish the activity, and recreating it must set first_open in the
        // preferences.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.recreate();
        assertTrue(app.getSharedPreferences("SP_BASE", 0).getBoolean("first_open", false));
        // The route is expected to start MainActivity with FLAG_ACTIVITY_NEW_TASK set.
        ARouter.getInstance().build("/app/MainActivity").navigation();
        assertNotEquals(0, nextStarted(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
