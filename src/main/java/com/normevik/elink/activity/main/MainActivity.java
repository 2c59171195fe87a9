package com.normevik.elink.activity.main;

import aicare.net.ailipushlibrary.AliNotificaltionCallback;
import aicare.net.ailipushlibrary.AliPushUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.modulepermission.permission.CheckNotificationPermissionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.elink.AppConfig;
import com.normevik.elink.MigrateDataService;
import com.normevik.elink.MyApplication;
import com.normevik.elink.R;
import com.normevik.elink.activity.friend.AddFriendDetailActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.user.FirstLoginActivity;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.views.MaxDrawerLayout;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.WarmNotificationToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * page:主界面
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseLanguageActivity implements AliNotificaltionCallback {
    private static String TAG = MainActivity.class.getCanonicalName();
    private HomeFragment homeFragment;
    private FriendFragment friendFragment;
    private DataFragment dataFragment;
    private MeFragment meFragment;
    private DiscoverFragment discoverFragment;
    private BottomNavigationView mBottomNavigationView;
    private int selectedItemId = 0;
    private WarmNotificationToast warmNotificationToast;
    private final String initialTag = "i";
    private final String home = "home";
    private final String data = "data";
    private final String friend = "friend";
    private final String discover = "discover";
    private final String me = "me";

    private TextView count;
    private FeedbackHttpUtils feedbackHttpUtils;//意见反馈

    private onRefreshUserListener mOnRefreshUserListener;
    private LoadingIosDialogFragment mDialogFragment;

    private AddfrienHttpUtils addfrienHttpUtils;
    private MaxDrawerLayout mDrFamily;
    private MenuUtils mMenuUtils;
    private onDeviceNumber mOnDeviceNumber;
    private Context mContext;

    /**
     * ADD_FAMILY_REQUEST is a compile-time constant, so it is already 101 here even though it is
     * declared below. This id is the request code that onActivityResult matches to refresh the
     * family menu.
     */
    private int mMenuId = ADD_FAMILY_REQUEST;
    private static final int ADD_FAMILY_REQUEST = 101;
    /**
     * 2025年4月28日 00:00:00 (UTC+8)
     */
    public static final long HIDE_END_TIME = 1745769600000L;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // HttpCodeIm is set up on the base context before onCreate runs. This makes response-code
        // handling available to requests started during creation.
        HttpCodeIm.init(newBase);
    }

    public void setOnRefreshUserListener(onRefreshUserListener listener) {
        this.mOnRefreshUserListener = listener;
    }

    /**
     * 阿里云推送通知
     *
     * @param extraMap 自定义消息内容，JSON 格式的 Map
     */
    @Override
    public void onNotificationOpened(String extraMap) {
        // The payload must be JSON whose deviceId is a string of decimal digits. Malformed JSON
        // and non-numeric ids are caught and the tap opens nothing.
        try {
            Gson gson = new Gson();
            Map extras = gson.fromJson(extraMap, Map.class);
            if (extras != null) {
                String deviceId = (String) extras.get("deviceId");
                if (deviceId != null && !deviceId.isEmpty()) {
                    Device device = DBHelper.getInstance().findDevice(Long.valueOf(deviceId));
                    if (device != null) {
                        AppStart.startModuleActivity(mContext, device.getType(), device.getDeviceId(), device.getDeviceName(), device.getMac());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 阿里云推送消息
     */
    @Override
    public void onAliNotification() {
        getMessageList();
    }

    @Override
    public void onAliNotification(String title, String body, Map<String, String> extraMap) {
        // Any failure is swallowed, including a missing deviceId, which makes parseLong throw. An
        // unknown device or an unlisted type does nothing.
        try {
            String deviceId = extraMap.get("deviceId");
            Device device = DBHelper.getInstance().findDevice(Long.parseLong(deviceId));
            if (device != null) {
                int type = device.getType();
                switch (type){
                    case 56:
                        BroadCastUtils.sendBroadcast(new Intent("REFRESH_WIFI_BLOOD_PRESSURE"),mContext);
                        break;
                    case 54:
                        // The toast is created once on the application context and reused for
                        // later alerts.
                        if (warmNotificationToast == null){
                            warmNotificationToast = new WarmNotificationToast(getApplicationContext());
                        }
                        warmNotificationToast.setContent(body, getString(com.normevik.modulebase.R.string.humiture_warm_tip));
                        warmNotificationToast.show();
                        break;
                    case 48:
                        BroadCastUtils.sendBroadcast(new Intent("REFRESH_4G_BLOOD_PRESSURE"),mContext);
                        break;
                    case 44:
                        BroadCastUtils.sendBroadcast(new Intent("REFRESH_4G_BLOOD_SUGAR"),mContext);
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
        }



    }

    @Override
    public void recreate() {
        // Runs on the current instance after recreation is scheduled. It marks the next open as
        // first and re-initialises HttpCodeIm with this activity.
        super.recreate();
        SP.getInstance().saveFirstOpen(true);
        HttpCodeIm.init(this);
    }

    public void setOnDeviceNumber(onDeviceNumber onDeviceNumber) {
        this.mOnDeviceNumber = onDeviceNumber;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * super is not called, so no fragment state is saved. On recreation the FragmentManager has
     * nothing to restore, and onCreate can add a fresh set of fragments without duplicating tags.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, notifications need a channel. Creating one with an existing id only
            // updates it, so repeating this on each onCreate is harmless.
            NotificationChannel channel = new NotificationChannel("temp", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        AliPushUtils.getInstance().listAlias();
        ARouter.getInstance().inject(this);
        mBottomNavigationView = findViewById(R.id.bottomNavigationView);
        // before is true only once the current time is past HIDE_END_TIME. In that case the health
        // menu is inflated and the discover fragment is added below. Otherwise the plain menu is
        // used and discoverFragment is never added.
        boolean before = System.currentTimeMillis() > HIDE_END_TIME;
        if (before){
            mBottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu_health);
        }else{
            mBottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu);
        }
        // The badge is attached to the third bottom item (index 2). Its TextView is what
        // showNoReadCount toggles for unread friend messages.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        View badge = LayoutInflater.from(this).inflate(R.layout.menuview, bottomNavigationMenuView, false);
        itemView.addView(badge);
        count = badge.findViewById(R.id.tv_redpostion);

        homeFragment = new HomeFragment();
        friendFragment = new FriendFragment();
        dataFragment = new DataFragment();
        meFragment = new MeFragment();
        discoverFragment = new DiscoverFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // All tabs are added once and switched by hide/show, so each fragment keeps its state
        // while hidden. The tags are the fixed strings declared above.
        transaction.add(R.id.frameLayout, homeFragment, home).show(homeFragment);
        transaction.add(R.id.frameLayout, friendFragment, friend).hide(friendFragment);
        transaction.add(R.id.frameLayout, dataFragment, data).hide(dataFragment);
        if (before){
        transaction.add(R.id.frameLayout, discoverFragment, discover).hide(discoverFragment);
        }
        transaction.add(R.id.frameLayout, meFragment, me).hide(meFragment)
                .commitAllowingStateLoss();

        // This runs after the listener below is registered, unless the launch intent has chosen a
        // tab already. Resetting selectedItemId to 0 makes showSelectFragment treat the first
        // item as a change, because generated menu ids are never 0. The listener then commits the
        // show/hide transaction for it.
        mHandler.postDelayed(()->{
            if (selectedItemId != 0) return;
            selectedItemId = 0;
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(0).getItemId());
        },100);
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            showSelectFragment(item.getItemId());
            return true;
        });


        init();
        if (getIntent() != null) {
            // The launch intent goes through the same path as later intents. This lets device_id,
            // invite links and show_main_fragment work on a cold start too.
            onNewIntent(getIntent());
        }

        migrateDatabase();

        User mainUser = DBHelper.getInstance().findUserMain();
        // A main user with no birthday, or one containing "1900", is sent to FirstLoginActivity to
        // complete the profile.
        if (mainUser != null && (mainUser.getBirthday() == null || mainUser.getBirthday().contains("1900"))){
            Intent monitorIntent = new Intent(this, FirstLoginActivity.class);
            monitorIntent.putExtra("subUserId", mainUser.getSubUserId());
            startActivity(monitorIntent);
        }

        // The notification prompt is offered at most once per calendar day, and only when the user
        // has a WiFi device of these types. The day stamp is saved before asking, so a declined
        // prompt is not repeated the same day.
        List<Device> wifiDevices = DBHelper.getInstance().findDeviceWiFi(17,54,28);
        if (wifiDevices!= null && !wifiDevices.isEmpty()){
            String timeDay = TimeUtils.getTimeDay(System.currentTimeMillis(), "/");
            if (!timeDay.equals(SP.getInstance().getLastShowNotificationPermissionDay())){
                SP.getInstance().setLastShowNotificationPermissionDay(timeDay);
                requestNotificationPermission();
            }
        }

    }

    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // what == 1 asks every local listener to refresh device data immediately.
            if (msg.what == 1){
                // 发送广播
                Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.REFRESH_NOW);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }
    };

    /**
     * Acts only when the item differs from the current selection. Every fragment is hidden first
     * and exactly one is shown. An id that matches no branch leaves the transaction uncommitted,
     * so nothing changes on screen, but selectedItemId is still updated.
     */
    private void showSelectFragment(int itemId){
        if (itemId != selectedItemId) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.hide(homeFragment).hide(friendFragment).hide(dataFragment).hide(meFragment).hide(discoverFragment);
            selectedItemId = itemId;
            if (itemId == R.id.home_menu && homeFragment != null) {
                transaction.show(homeFragment).commitAllowingStateLoss();
                return;
            }
            if (itemId == R.id.smart_menu && friendFragment != null) {
                transaction.show(friendFragment).commitAllowingStateLoss();
                return;
            }
            if (itemId == R.id.data_menu && dataFragment != null) {
                transaction.show(dataFragment).commitAllowingStateLoss();
                return;
            }
            if (itemId == R.id.me_menu && meFragment != null) {
                transaction.show(meFragment).commitAllowingStateLoss();
                return;
            }
            if (itemId == R.id.discover_menu && discoverFragment != null) {
                transaction.show(discoverFragment).commitAllowingStateLoss();
                return;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // -1 means the extra is absent, and a positive id opens that stored device. 0 launches
        // type 29 directly without a database lookup.
        long deviceId = getIntent().getLongExtra("device_id", -1);
        if (deviceId > 0) {
            Device device = DBHelper.getInstance().findDevice(deviceId);
            if (device != null) {
                AppStart.startModuleActivity(mContext, device.getType(), device.getDeviceId(), device.getDeviceName(), device.getMac());
            }
        } else if (deviceId == 0) {
            // 直接启动设备
            AppStart.startModuleActivity(mContext, 29, 0, "0", "");
        }
        try {
            // Invite links with a non-numeric id make parseLong throw. The exception is caught
            // here, so a bad link never stops the rest of the intent handling.
            fromWeb(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent.hasExtra("show_main_fragment")) {
            int action = intent.getIntExtra("show_main_fragment", 0);
            if (action == 1) {
                // Selecting the item fires the listener. The explicit call after it changes
                // nothing if the listener already switched, because selectedItemId then equals
                // data_menu.
                mBottomNavigationView.setSelectedItemId(R.id.data_menu);
                showSelectFragment(R.id.data_menu);
            }
        }
    }


    private void fromWeb(Intent intent) throws Exception {
        Uri uri = intent.getData();
        if (uri != null) {
            if(uri.toString().contains(AppConfig.WEB_VIEW_SCHEME + "://")){
                // 说明是邀请分享
                String url = uri.toString();
                // For example, "<scheme>://12345" splits into ["<scheme>:", "12345"], and 12345 is
                // the inviting user's id. Anything after the id makes parseLong fail.
                String[] datas = url.split("//");
                if (datas.length >= 2) {
                    long userId = Long.parseLong(datas[1]);
                    long appUserId = SP.getInstance().getAppUserId();
                    // Opening one's own invite only shows a toast, with no lookup.
                    if(userId == appUserId){
                        MyToast.makeText(this,getResources().getString(R.string.friend_add_friend_tip_error_add_myself));
                    }else{
                        getUserInfo(userId);
                    }
                }
            }

        }
    }


    private void getUserInfo(long userId) {
        showLoading();
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.queryUserIsExist(SP.getInstance().getAppUserId(), SP.getInstance().getToken()
                , userId + "", new AddfrienHttpUtils.OnQueryUserIsExistListener() {
            @Override
            public void onSuccess(HttpUserOtherBean datas) {
                // The loading dialog is dismissed on both success and failure. A 200 response with
                // no data is treated the same as an error.
                dismissLoading();
                if (datas.getCode() == 200) {
                    if (datas.getData() == null) {
                        MyToast.makeText(MainActivity.this, getResources().getString(R.string.friend_scan_coed_error),
                                Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = new Intent(MainActivity.this, AddFriendDetailActivity.class);
                        intent.putExtra(FriendConfig.ACTIVITY_NICKNAME, datas.getData().getNickname());
                        intent.putExtra(FriendConfig.ACTIVITY_APPID, datas.getData().getAppUserId());
                        intent.putExtra(FriendConfig.ACTIVITY_SUDID, datas.getData().getSubUserId());
                        intent.putExtra(FriendConfig.ACTIVITY_PHOTO, datas.getData().getPhoto());
                        intent.putExtra(FriendConfig.ACTIVITY_SEX, datas.getData().getSex());
                        // If the birthday cannot be turned into an age, the extra is left out and
                        // the detail screen still opens.
                        try {
                            intent.putExtra(FriendConfig.ACTIVITY_AGE, TimeUtils.getAge(datas.getData().getBirthday()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                } else {
                    HttpCodeIm.getInstance().onCode(datas.getCode());
                    MyToast.makeText(MainActivity.this, getResources().getString(R.string.friend_scan_coed_error),
                            Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailed() {
                dismissLoading();
                MyToast.makeText(MainActivity.this, getResources().getString(R.string.friend_scan_coed_error),
                        Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * 初始化信息
     */
    private void init() {
        CrashReport.setUserId(String.valueOf(SP.getInstance().getAppUserId()));
        initView();
        initData();
        initListener();
    }

    /**
     * 显示 加载动画
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 隐藏 加载动画
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * 开始加载数据
     */
    private void initData() {
        initMenu();
        getMessageList();
        //调用广播
        BroadCastUtils.sendBroadcast(new Intent(BroadcastConfig.APP_LOGIN), MyApplication.getInstance());
    }

    /**
     * 获取用户最新测量全部数据
     *
     * @param user          获取用户最新测量全部数据
     * @param isRefreshNow 是否立刻刷新数据？
     */
    private void getUserDataRecord(User user, int isRefreshNow) {
        // With LAZY_LOADING_REFRESH the sub-user id sent is 0. Otherwise the selected member's id
        // is sent.
        UserDataHelper.getInstance().getUserAllData(user.getAppUserId(), SP.getInstance().getToken(), isRefreshNow == BroadcastConfig.LAZY_LOADING_REFRESH ? 0L : user.getSubUserId(), 1, 1200, isRefreshNow);
    }


    /**
     * 获取未读消息
     */
    private void getMessageList() {
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.getMyMessgeNoRead(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), 1, 1
                , new AddfrienHttpUtils.OnFriendMessage() {
                    @Override
                    public void onSuccess(FriendMessageBean datas) {
                        if (datas.getData() == null || datas.getData().getList() == null) {
                            FriendConfig.SHOWREDCOUNT = false;
                        } else {
                            // The badge is hidden only when the stored count already covers the
                            // server total and the returned list is empty. Otherwise the new total
                            // is stored and the badge is shown. On failure the badge keeps its
                            // last state.
                            if (SP.getInstance().getNoReadMessage() >= datas.getData().getTotal() && datas.getData().getList().size() <= 0) {
                                FriendConfig.SHOWREDCOUNT = false;
                            } else {
                                SP.getInstance().putNoReadMessage(datas.getData().getTotal());
                                FriendConfig.SHOWREDCOUNT = true;
                                if (friendFragment != null) {
                                    friendFragment.setShowRedcount();
                                }
                            }
                        }
                        // SHOWREDCOUNT is static and shared with the friend screen. onResume reads
                        // it again, so the badge stays in step after returning.
                        showNoReadCount();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }


    /**
     * 功能描述：初始化菜单数据，自动选择最后操作用户
     */
    private void initMenu() {
        User currentUser = null;
        // -1 means no member was chosen before. A stored id whose user no longer exists falls back
        // to the main user. If there is no main user either, the menu is never built and
        // mMenuUtils stays null.
        long lastDataUserId = SP.getInstance().getDataSubUserId();
        if (lastDataUserId == -1) {
            currentUser = DBHelper.getInstance().findUserMain();
        } else {
            currentUser = DBHelper.getInstance().findUserId(lastDataUserId);
            if (currentUser == null) {
                currentUser = DBHelper.getInstance().findUserMain();
            }
        }
        if (currentUser == null) {
            return;
        }
        SP.getInstance().setDataSubUserId(currentUser.getSubUserId());
        getUserDataRecord(currentUser, BroadcastConfig.LAZY_LOADING_REFRESH);

        mMenuUtils = new MenuUtils(mContext);
        mMenuUtils.init(false, currentUser.getSubUserId(), (position, item) -> {
            if (item == null) {
                //点击添加更多
                if (DBHelper.getInstance().findUserNum() < 8) {
                    com.normevik.modulebase.utils.AppStart.addFamilyPeople(MainActivity.this, mMenuId);
                } else {
                    MyToast.makeText(mContext, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                }
            } else {
                // A member selection takes effect only when a refresh listener is registered. The
                // drawer closes in every case.
                if (mOnRefreshUserListener != null) {
                    getUserDataRecord(item, BroadcastConfig.REFRESH_NOW);
                    mOnRefreshUserListener.onRefresh(item);
                    SP.getInstance().setDataSubUserId(item.getSubUserId());
                }
            }
            mDrFamily.closeDrawer(Gravity.START);
        }, this);
    }

    /**
     * 功能描述：刷新菜单选中列表
     */
    public void changeMenuStatus() {
        // Opens the drawer if it is closed and closes it if it is open. The menu list is refreshed
        // first so the current selection shows.
        if (mMenuUtils != null) {
            mMenuUtils.refreshData();
        }
        if (mDrFamily.isDrawerOpen(Gravity.START)) {
            mDrFamily.closeDrawer(Gravity.START);
        } else {
            mDrFamily.openDrawer(Gravity.START);
        }
    }

    /**
     * 初始化界面显示信息 必须有
     */
    private void initView() {
        ExitActivityManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // Locked closed, so swiping never opens the family drawer. Only changeMenuStatus opens it,
        // from code.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mMenuId) {
            //执行刷新
            mMenuUtils.refreshData();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        getFeedBackCount();
        // The push callback is registered again on every resume. Notifications that arrive
        // afterwards then reach this instance.
        AliPushUtils.getInstance().setAliNotificaltionCallback(this);
        showNoReadCount();
    }

    private void showNoReadCount() {
        if (FriendConfig.SHOWREDCOUNT) {
            if (count != null) {
                count.setVisibility(View.VISIBLE);
            }
        } else {
            if (count != null) {
                count.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The task is sent to the background instead of finishing, so this activity and its
        // fragments stay alive.
        moveTaskToBack(true);
        L.i(TAG, "onBackPressed");
        System.gc();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }

    private void initListener() {
    }

    /**
     * 功能描述：获取意见反馈条数
     */
    private void getFeedBackCount() {
        if (feedbackHttpUtils == null) {
            feedbackHttpUtils = new FeedbackHttpUtils();
        }
        feedbackHttpUtils.getFeedbackCount(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T t) {
                        FeedbackDataCountBean bean = (FeedbackDataCountBean) t;
                        // A positive count turns the feedback mark on. A null bean or a zero count
                        // turns it off. The state is persisted in SP and also pushed to the
                        // listener if one is set. On failure the stored state is left unchanged.
                        if (bean != null && bean.getData() > 0) {
                            if (mOnDeviceNumber != null) {
                                mOnDeviceNumber.onShowFeedBackStatus(true);
                            }
                            SP.getInstance().saveFeedBackStatus(true);
                        } else {
                            if (mOnDeviceNumber != null) {
                                mOnDeviceNumber.onShowFeedBackStatus(false);
                            }
                            SP.getInstance().saveFeedBackStatus(false);
                        }
                    }

                    @Override
                    public <T> void onFailed(T t) {

                    }
                });
    }

    private void migrateDatabase() {
        // The migration service starts only while the old temperature-humidity store still holds a
        // record.
        if (DBHelper.getInstance().getDBTempHumidityOldHelper().getNewsRecord() != null) {
            // 启动服务
            Intent intent = new Intent(this, MigrateDataService.class);
            startService(intent);
        }
    }

    public interface onRefreshUserListener {
        void onRefresh(User user);
    }

    public interface onDeviceNumber {
        void onNumber(int number);

        void onShowFeedBackStatus(boolean show);
    }


    private void requestNotificationPermission(){
        // When the runtime permission is granted but notifications are switched off in system
        // settings, a dialog points to the settings screen. Otherwise the permission is requested,
        // and its result is ignored.
        if (CheckNotificationPermissionUtils.checkPermissionIsOk(this)){
            if(!isNotificationEnabled()){
                showNotification();
            }
        }else {
            CheckNotificationPermissionUtils checkPermissionUtils = new CheckNotificationPermissionUtils(this);
            checkPermissionUtils.checkPermissions(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    return null;
                }
            });
        }

    }

    private boolean isNotificationEnabled() {
        boolean areNotificationsEnabled;
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            // Any error is treated as disabled, which leads to showing the settings dialog.
            areNotificationsEnabled = false;
        }
        return areNotificationsEnabled;
    }


    private void showNotification(){
        HintDataDialogFragment.newInstance()
                .setTitle("  ")
                .setContent(getString(R.string.open_notify),true)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View itemView) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        // The package is passed under several keys so that the settings app opens
                        // on this app whichever key it reads. onActivityResult acts only on
                        // mMenuId, so request code 10086 has no handler here.
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        startActivityForResult(intent, 10086);
                    }

                    @Override
                    public void onCancelListener(View itemView) {
                    }
                }).show(getSupportFragmentManager());
    }


}
