/*
 * Collects temperature and humidity records for one device from two sources, fills the gaps
 * between them and builds chart data from the stored history. Records come either from a caller
 * through addDeviceOffLineRecord and syncDeviceOffLineRecordFinish, or from paged HTTP fetches
 * through getWiFiTypeOffLineRecord. Both paths put new records into a staging table ("Sort"
 * helper) and then run a job on a single-thread executor. The job reads records newer than
 * tempHumidityNewNetLocal, writes one record per missing minute into the main table, and clears
 * the staging table. toCreateLineChartRecord then reads the main table to build day, week, month
 * and year data into lineHashMap, and results go back through AddDataListener and a local
 * broadcast.
 */
package com.normevik.modulehygrothermograph;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.TempHumidityWiFi;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.Thermometer.TempHumidityBatteryBean;
import com.normevik.httplib.device.Thermometer.TempHumidityBean;
import com.normevik.httplib.device.Thermometer.TempHumidityDelBean;
import com.normevik.httplib.device.Thermometer.ThermometerHttp;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ThreadPoolHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.modulehygrothermograph.View.GrapLineSildeUtils;
import com.normevik.modulehygrothermograph.View.GraphLineSlideBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HumituerServce extends Service {
    private static final String TAG = "HumituerServce";

    /**
     * Returned from every onBind, so a client in the same process can get this service instance
     * and call its public methods directly.
     */
    private HumitureBinder mBinder = new HumitureBinder();
    public class HumitureBinder extends Binder {
        public HumituerServce getService() {
            return HumituerServce.this;
        }
    }
    /**
     * Holds the records added by addDeviceOffLineRecord until syncDeviceOffLineRecordFinish; null
     * until the first add, and set back to null when either gap-filling job is queued.
     */
    private List<TempHumidityNew> offLineRecordList;
    //离线记录（蓝牙和WiFi）
    private TempHumidityNew tempHumidityNewNetLocal;
    //本地最新的一条记录
    private TempHumidityNew currentTempHumidity;
    /**
     * Called from the executor, the IO pool and the HTTP callbacks without a null check, so it
     * must be set before any sync or chart call.
     */
    private AddDataListener addDataListener;
    //生成图表的数据源
    private HashMap<Integer,List<GraphLineSlideBean>> lineHashMap;
    //创建图表工具
    private GrapLineSildeUtils grapLineSildeUtils;
    /**
     * Tags every record built by createTempHumidity and is the device used by the chart queries;
     * the staging-table reads and deletes use the id from SPHumiture instead.
     */
    private long deviceId;
    /**
     * Passed back unchanged in onFinish and onNoDataFinish so the listener can tell a
     * pull-to-refresh sync from a normal one.
     */
    private boolean isRefresh;
    //WiFi
    private String separator = "_";
    private  ThermometerHttp thermometerHttp;
    private List<TempHumidityBean.TempHumidity> tempHumidityListWiFiOffline;
    /**
     * Gets one summary per server record across all fetched pages; written to the WiFi table and
     * cleared at the end of toCreateDataNet, and also checked when a later page comes back empty.
     */
    private List<TempHumidityWiFi>serviceList = new ArrayList<>();
    /**
     * The stored language has to be applied before super.attachBaseContext so that resources read
     * by this service resolve in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageUtils.setDefaultLanguage(newBase, SP.getInstance().getLanguageId());//设置默认语言
        super.attachBaseContext(newBase);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Passed into GrapLineSildeUtils, which fills it, and exposed through getLineHashMap, so
        // the same map object is shared by both.
        lineHashMap = new HashMap<>();
        tempHumidityListWiFiOffline = new ArrayList<>();
        thermometerHttp = new ThermometerHttp();
        grapLineSildeUtils = new GrapLineSildeUtils(this,lineHashMap,null);

        //最新一次离线日志的记录
        tempHumidityNewNetLocal = DBHelper.getInstance().getDBTempHumidityHelper().getOffLineRecordMaxId(SPHumiture.getInstance().getDeviceId());
        // A single thread means the gap-filling and chart jobs run one at a time, in the order
        // they were submitted.
        executors = Executors.newSingleThreadExecutor();
        L.d(TAG, "服务启动");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 设置下拉刷新
     * @param refresh
     */
    public void setRefresh(boolean refresh) {
        // When refresh is true, the newest main-table record is read again so the next job only
        // picks up staged records newer than it.
        isRefresh = refresh;
        if (isRefresh){//刷新数据要重新获取数据库最新的一条离线记录
            tempHumidityNewNetLocal =DBHelper.getInstance().getDBTempHumidityHelper().getOffLineRecordMaxId(SPHumiture.getInstance().getDeviceId());
        }
    }

    /**
     * 添加一条离线记录，同步结束后保存到数据库
     * @param createTime        时间
     * @param maxId             最大id
     * @param humidity          湿度
     * @param temp              温度
     * @param tempUnit          摄氏度或者华氏度
     */
    public void addDeviceOffLineRecord(long createTime ,long maxId , float humidity ,float temp ,int tempUnit ,int addStatus ){
        // Records are only buffered here; nothing reaches the database until
        // syncDeviceOffLineRecordFinish.
        if (offLineRecordList==null) offLineRecordList = new ArrayList<>();
        offLineRecordList.add(createTempHumidity(createTime,maxId,humidity,temp,tempUnit,addStatus));
    }

    /**
     * Sets the lower bound first and then stages the buffered records, so tempHumidityNewNetLocal
     * is the newest main-table record from before this sync. Any exception is only printed, and
     * then no listener callback runs.
     */
    public  void syncDeviceOffLineRecordFinish(){
        L.i(TAG,"syncDeviceOffLineRecordFinish...");
        if (offLineRecordList==null) offLineRecordList = new ArrayList<>();

        if (offLineRecordList!=null){
            try {
                tempHumidityNewNetLocal =DBHelper.getInstance().getDBTempHumidityHelper().getOffLineRecordMaxId(SPHumiture.getInstance().getDeviceId());
                // Goes to the staging table only; toCreateDataLocal moves the records into the
                // main table.
                DBHelper.getInstance().getDBTempHumidityHelperSort().addTempHumidityRecord(offLineRecordList);
                toCreateDataLocal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            addDataListener.onNoDataFinish(isRefresh);
        }
    }
    /**
     * Needs currentTempHumidity set through setCurrentTempHumidity, because the job reads and
     * changes it in both the empty and the non-empty case.
     */
    public void toCreateDataLocal(){
        L.e(TAG,"toCreateDataLocal...");
        // The buffer has already been handed to the database, so the next sync starts with a new
        // list.
        offLineRecordList = null;
        // After onDestroy has shut the executor down, the job is skipped and no callback fires.
        if (!executors.isShutdown()){
            executors.execute(new Runnable() {
                @Override
                public void run() {
                    //获取本地数据，进行解析
                    long maxTime = tempHumidityNewNetLocal!=null?tempHumidityNewNetLocal.getCreateTime():0;
                    // maxTime is 0 when no earlier record exists, so every staged record for the
                    // device is read. The gap loop below subtracts the next entry's time from the
                    // current one, so it relies on this list being ordered newest first.
                    List<TempHumidityNew> tempHumidityNewList = DBHelper.getInstance().getDBTempHumidityHelperSort().getAllList(SPHumiture.getInstance().getDeviceId(),maxTime);
                    if (tempHumidityNewList.isEmpty()){
                        // With nothing staged and no earlier record there is nothing to draw, so
                        // the sync ends as no data.
                        if (maxTime==0){
                            addDataListener.onNoDataFinish(isRefresh);
                            return;
                        }else {
                            long maxId = currentTempHumidity.getMaxId();
                            long newMaxId = tempHumidityNewNetLocal.getMaxId();
                            // maxId values are compared against 60*60*24 = 86400. Example: stored
                            // maxId 5000 and current maxId 8600 differ by 3600, so the stored
                            // record is added and the gap back to it gets filled. If current is
                            // not newer, or is more than 86400 past it, the sync ends as no data.
                            if (maxId>newMaxId&&maxId-newMaxId<=60*60*24){
                                tempHumidityNewList.add(tempHumidityNewNetLocal);
                            }else {
                                addDataListener.onNoDataFinish(isRefresh);
                                return;
                            }
                        }
                    }else {
                        //离线记录的最新一条和数据库最后一条不超过1天
                        if (maxTime!=0){
                            // The last element is the oldest staged record. The earlier record is
                            // appended only if it is older by at most 86400 in maxId, which links
                            // the new batch to the stored history.
                            long maxId = tempHumidityNewList.get(tempHumidityNewList.size()-1).getMaxId();
                            long newMaxId = tempHumidityNewNetLocal.getMaxId();
                            if (maxId>newMaxId&&maxId-newMaxId<=60*60*24){
                                tempHumidityNewList.add(tempHumidityNewNetLocal);
                            }

                        }
                    }
                    //当前记录使用第一条离线记录的温湿度
                    currentTempHumidity.setTempC(tempHumidityNewList.get(0).getTempC());
                    // The current record takes index 0's temperature and humidity. Index 0 is the
                    // newest staged record, or the earlier stored record when nothing was staged.
                    currentTempHumidity.setTempF(tempHumidityNewList.get(0).getTempF());
                    currentTempHumidity.setHumidity(tempHumidityNewList.get(0).getHumidity());

                    // Putting the current record in front makes it the newest entry, so the loop
                    // also fills the minutes from the newest real record up to it.
                    tempHumidityNewList.add(0,currentTempHumidity);
                    if (tempHumidityNewList.isEmpty()){
                        addDataListener.onNoDataFinish(isRefresh);
                        return;
                    }
                    DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(tempHumidityNewList);
                    //补时间点
                    List<TempHumidityNew> offLineRecordNetNewList  = new ArrayList<TempHumidityNew>();
                    //测试时间
                    List<String> testRecordTime  = new ArrayList<String>();
                    // Each adjacent pair, newer at i and older at i+1, is handled, and the last
                    // element has no pair.
                    for (int i=0;i<tempHumidityNewList.size();i++){
                        TempHumidityNew newDataRecord = tempHumidityNewList.get(i);
                        //最新一次的记录
                        TempHumidityNew newDataRecordPast = null;
                        if (i<tempHumidityNewList.size()-1){
                            newDataRecordPast = tempHumidityNewList.get(i+1);
                        }
                        if (newDataRecordPast!=null){
                            // Gaps longer than 24 hours (86,400,000 ms) are skipped whole; no
                            // minutes are filled for them.
                            long cycle = newDataRecord.getCreateTime()-newDataRecordPast.getCreateTime();
                            //超过1天不处理
                            if (cycle>24*60*60*1000)continue;
                            //最多可创建的个数
                            long num = cycle/(60*1000);
                            // num is the whole minutes in the gap. Example: newer at 10:05:00 and
                            // older at 10:02:00 give cycle 180000 and num 3, so fillers go at
                            // 10:04, 10:03 and 10:02. The last one lands on the older record's
                            // minute and so gets the same myKey.
                            for (int j=1;j<=num;j++){
                                //补第几分钟
                                long pastData = newDataRecord.getCreateTime()-j*60*1000;

                                //测试插入时间
                                testRecordTime.add(TimeUtils.getTimeMinuteAll(pastData));
                                if (testRecordTime.size()>=50) testRecordTime.clear();


                                // Each filler carries the older record's Celsius temperature and
                                // humidity, steps maxId down by j from the newer record, and is
                                // marked with addStatus 0.
                                offLineRecordNetNewList.add(createTempHumidity(pastData,newDataRecord.getMaxId()-j,newDataRecordPast.getHumidity(),newDataRecordPast.getTempC(), TempStatusUtils.TEMPUnit_C,0));
                            }
                        }
                    }
                    //批量插入
                    DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(offLineRecordNetNewList);
                    //清空
                    DBHelper.getInstance().getDBTempHumidityHelperSort().deleteAllData(tempHumidityNewList.get(0).getDeviceId());

                    // This runs on the executor thread. Before it, the staging rows for index 0's
                    // device have been deleted; after it, local receivers of REFRESH_DEVICE_DATA
                    // are told to do a lazy-loading refresh.
                    addDataListener.onFinish(isRefresh);
                    tempHumidityNewList.clear();
                    offLineRecordNetNewList.clear();

                    Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                    intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY,BroadcastConfig.LAZY_LOADING_REFRESH);
                    LocalBroadcastManager.getInstance(HumituerServce.this).sendBroadcast(intent);
                }


            });
        }
    }

    /**
     * Sets maxTime to 0 for the next job, so it reads every staged record and skips the one-day
     * link to earlier history.
     */
    public void setTempHumidityNewNetLocalNull() {
        tempHumidityNewNetLocal = null;
    }

    private ExecutorService executors ;

    /**
     * 方法名：获取WiFi的离线数据
     * 描述： 网络请求
     */
    public void getWiFiTypeOffLineRecord(long deviceId1, long lastId,long mentTime) {
        // Stored here so that the records parsed from this fetch, and the later chart queries, use
        // this device.
        deviceId = deviceId1;
        //电量
        thermometerHttp.getBattery(SP.getInstance().getToken(), SP.getInstance().getAppUserId(), deviceId1,  new ThermometerHttp.OnHttpBatteryListener() {
            @Override
            public void success(TempHumidityBatteryBean.Data data) {
                // Runs alongside the record fetch and on its own; only the first entry's lastPower
                // is reported, and an empty or malformed reply is only printed.
                try {
                    if (!data.getList().isEmpty()&&data.getList().get(0).getLastPower() != null){
                        addDataListener.onBattery(data.getList().get(0).getLastPower());
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onFailure() {
            }
        });

        thermometerHttp.getNetworkData(SP.getInstance().getToken(), SP.getInstance().getAppUserId(), deviceId1, lastId, new ThermometerHttp.OnHttpListener() {
            @Override
            public void success(TempHumidityBean.Data data) {
                if (data.getList() != null && data.getList().size()>0) {
                    L.d(TAG,"tempHumidityBean.getList().size(): "+data.getList().size());
                    // A page is full at 5000 rows. Example: total 3, pages 1 and 5000 rows means
                    // it is processed and the next page is requested from its last id. A shorter
                    // page, or total equal to pages, ends the paging.
                    if (data.getTotal()!=data.getPages()&&data.getList().size()==5000) {//如果数据达到5000，说明还有数据
                        L.d(TAG,"还有数据继续请求");
                        dealWiFiRecordNew(data.getList());
                        //拿到最后一条记录的ID
                        int size = data.getList().size();
                        // The last row's id is the cursor for the next request, and each page is
                        // staged before the next one is fetched.
                        long newLastId = data.getList().get(size - 1).getId();//最后一条记录的id
                        //继续递归获取
                        getWiFiTypeOffLineRecord(deviceId1, newLastId,mentTime);
                        return;
                    }else {//如果数据没有达到5000条，说明没有数据了
                        L.d(TAG,"没有数据了");
                        dealWiFiRecordNew(data.getList());
                        //保存历史记录
                        toCreateDataNet();
                    }
                }else {
                    // An empty page after full ones still has to finish the records staged from
                    // those pages; with nothing staged, the fetch ends as no data.
                    if (!serviceList.isEmpty()){//之前请求到的记录还未处理
                        //保存历史记录
                        toCreateDataNet();
                    }else {
                        addDataListener.onGetWiFiNewData(null);
                        addDataListener.onNoDataFinish(isRefresh);
                        addDataListener.onFinishNet();
                    }
                }
            }
            @Override
            public void onFailure() {
                // A failed request only reports no new data and the end of the fetch. Pages staged
                // before it stay in the staging table and in serviceList.
                addDataListener.onGetWiFiNewData(null);
                addDataListener.onFinishNet();
            }
            @Override
            public void delSuccess(TempHumidityDelBean tempHumidityDelBean) {}
        });
    }

    /**
     * 方法名：处理服务器获取的 WiFi离线记录
     * 描述：
     */
    private void dealWiFiRecordNew(List<TempHumidityBean.TempHumidity> listRecord) {
        //数据库
        List<TempHumidityNew> listNew = new ArrayList<>();
        // Each server record becomes one summary with its id and upload time, plus one stored
        // record per entry in its data list.
        for (TempHumidityBean.TempHumidity tempHumidity : listRecord) {
            TempHumidityWiFi tempHumidityWiFi = new TempHumidityWiFi();
            tempHumidityWiFi.setDeviceId(tempHumidity.getDeviceId());
            tempHumidityWiFi.setMaxId(tempHumidity.getId());
            tempHumidityWiFi.setCreateTime(tempHumidity.getUploadTime());
            //遍历数据
            for (String str : tempHumidity.getData()) {
                // An entry is separator-joined fields. Example: "120_23.5_45" gives maxId 120,
                // createTime 120000 ms, 23.5 degrees and 45 humidity. A fourth field is the unit
                // code, otherwise Celsius is used.
                String[] strs = str.split(separator);
                // A field that does not parse throws out of this method, so the HTTP callback
                // stops before either insert.
                long maxId = Long.parseLong(strs[0].trim());
                long createTime = maxId * 1000L;
                float temp = Float.parseFloat(strs[1].trim());
                float humidity = Float.parseFloat(strs[2].trim());

                int unit = TempStatusUtils.TEMPUnit_C;//摄氏华氏
                if (strs.length==3+1){
                    unit = Integer.parseInt(strs[3].trim());
                }
                // addStatus 1 marks records parsed from the server; fillers use 0.
                listNew.add(createTempHumidity(createTime,maxId,humidity,temp,unit,1));
            }
            serviceList.add(tempHumidityWiFi);
        }
        //保存到数据库
        DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(listNew);
        // The same list goes into both tables: the main table keeps it, and the staging table is
        // what toCreateDataNet reads and then clears.
        DBHelper.getInstance().getDBTempHumidityHelperSort().addTempHumidityRecord(listNew);

    }
    /**
     * Uses tempHumidityNewNetLocal as the lower bound, but does not read it again; setRefresh or
     * onCreate set it.
     */
    public void toCreateDataNet() {
        offLineRecordList = null;
        //获取本地数据，进行解析
        if (!executors.isShutdown()){
            executors.execute(new Runnable() {
                @Override
                public void run() {
                    L.d(TAG,"toCreateDataNet："+"execute");
                    try {
                        // The job waits one second on the executor thread before it queries the
                        // staging table.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //上次的最新记录的时间
                    long maxTime = tempHumidityNewNetLocal!=null?tempHumidityNewNetLocal.getCreateTime():0;
                    //必须传入最新一条记录的时间戳
                    List<TempHumidityNew> tempHumidityNewList = DBHelper.getInstance().getDBTempHumidityHelperSort().getAllList(SPHumiture.getInstance().getDeviceId(),maxTime);

                    // With nothing staged, the listener gets null and the end of the fetch, but
                    // not onNoDataFinish.
                    if (tempHumidityNewList.isEmpty()){
                            addDataListener.onGetWiFiNewData(null);
                            addDataListener.onFinishNet();
                        return;
                    }else {
                        if (maxTime!=0){
                            // Unlike the local path, the earlier record is appended with no maxId
                            // check; the 24-hour limit in the loop below decides whether the gap
                            // to it is filled.
                            tempHumidityNewList.add(tempHumidityNewNetLocal);
                        }
                    }
                    //补时间点
                    List<TempHumidityNew> offLineRecordNetNewList  = new ArrayList<TempHumidityNew>();
                    L.d(TAG,"toCreateDataNet："+"for:"+tempHumidityNewList.size());
                    for (int i=0;i<tempHumidityNewList.size();i++){
                        TempHumidityNew newDataRecord = tempHumidityNewList.get(i);
                        //最新一次的记录
                        TempHumidityNew newDataRecordPast = null;
                        if (i<tempHumidityNewList.size()-1){
                            newDataRecordPast = tempHumidityNewList.get(i+1);
                        }
                        if ( newDataRecordPast!=null){
                            long cycle = newDataRecord.getCreateTime()-newDataRecordPast.getCreateTime();
                            //最多可创建的个数
                            long num = cycle/(60*1000);
                            // num is computed before the 24-hour check. Example: a gap of 300
                            // minutes (18,000,000 ms) fills 300 minutes, while a gap of 25 hours
                            // fills none.
                            if (cycle<=24*60*60*1000){
                                for (int j=1;j<=num;j++){
                                    //补第几分钟
                                    long pastData = newDataRecord.getCreateTime()-j*60*1000;
                                    offLineRecordNetNewList.add(createTempHumidity(pastData,newDataRecord.getMaxId()-j,newDataRecordPast.getHumidity(),newDataRecordPast.getTempC(), TempStatusUtils.TEMPUnit_C,0));
                                }
                            }
                            // The 20 ms pause also happens for gaps that were skipped for being
                            // over a day, since num is counted either way.
                            if (num>=1000){//补了较多记录后短暂休眠
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                    L.d(TAG,"createTemp："+offLineRecordNetNewList.size());
                    // The summaries are saved before the listener gets index 0, the newest fetched
                    // record, for display.
                    DBHelper.getInstance().getDbTempHumidityWiFiHelper().addRecord(serviceList);
                    //回调最新一条记录
                    addDataListener.onGetWiFiNewData(tempHumidityNewList.get(0));

                    // Fillers go into the main table after the staging rows were read, and then
                    // the staging rows for the device are deleted.
                    DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(offLineRecordNetNewList);
                    //清空
                    DBHelper.getInstance().getDBTempHumidityHelperSort().deleteAllData(tempHumidityNewList.get(0).getDeviceId());

                    tempHumidityNewList.clear();
                    offLineRecordNetNewList.clear();

                    // Emptying serviceList here makes the next fetch start with no leftover
                    // summaries.
                    serviceList.clear();
                    addDataListener.onFinishNet();
                    Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                    intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY,BroadcastConfig.LAZY_LOADING_REFRESH);
                    LocalBroadcastManager.getInstance(HumituerServce.this).sendBroadcast(intent);
                }


            });
        }
    }

    //创建日周月年图
    public void toCreateLineChartRecord() {
        // All spans are in milliseconds: a day is 86,400,000, "week" is 15 days, "month" is 31
        // days and "year" is 12 months, which is 372 days.
        long day = 24 * 60 * 60 * 1000L;
        long currentTimeMillis = System.currentTimeMillis();
        long week = 15 * day;
        long month = 31 * day;
        long year = 12 * month;
        long startTime = currentTimeMillis;
        // startTime is the newer bound and endTime the older one; the queries below take the newer
        // bound first.
        long endTime = currentTimeMillis - year;

        if (!executors.isShutdown()){
            executors.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        L.d(TAG,"开始绘图");
                        // Reads the past 372 days from the main table for deviceId. If nothing
                        // comes back, onDataNoLine is called and no chart is built. Otherwise the
                        // month/year work and the day/week work go to the shared IO pool, outside
                        // this executor's ordering.
                        List<TempHumidityNew> hourRecord = DBHelper.getInstance().getDBTempHumidityHelper().getHourRecord(deviceId, startTime, endTime);
                        if (hourRecord == null || hourRecord.isEmpty()) {
                            addDataListener.onDataNoLine();
                            if (hourRecord != null) hourRecord.clear();
                            return;
                        }
                        //生成月图和年图
                        createMonthAndYearLineChar(hourRecord,endTime,month);
                        //生成日图和周图
                        createDayAndWeekLineChar(startTime,week,month);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 月图和年图
     * @param hourRecords
     * @param endTime
     * @param monthPadding
     */
    private void createMonthAndYearLineChar(List<TempHumidityNew> hourRecords,long endTime,long monthPadding){
        // Each chart built here calls toRefreshLine, so the listener may be called more than once
        // for one toCreateLineChartRecord.
        ThreadPoolHelper.getIOInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first record is swapped for getMinRecordNewData's result. If that
                        // result is null, neither chart is built and no callback runs.
                        hourRecords.remove(hourRecords.get(0));//移除第一条记录
                        TempHumidityNew minRecord = DBHelper.getInstance().getDBTempHumidityHelper().getMinRecordNewData(deviceId);
                        if (minRecord != null) {
                            hourRecords.add(0, minRecord);
                            // Uses a 7,200,000 ms (two-hour) interval with the last argument 2;
                            // the day, week and year charts use 0, 1 and 3.
                            grapLineSildeUtils.CreateMonth(hourRecords, 120 * 60 * 1000,2);
                            L.d(TAG,"月图");

                            // Appends the next 372 days further back, from endTime to endTime
                            // minus 12 months, so the year chart spans two such windows; it uses a
                            // 12-hour interval.
                            hourRecords.addAll(DBHelper.getInstance().getDBTempHumidityHelper().getHourRecord(deviceId, endTime, endTime - 12 * monthPadding));
                            grapLineSildeUtils.CreateYear(hourRecords, 12 * 60 * 60 * 1000,3);
                            L.d(TAG,"年图");
                            addDataListener.toRefreshLine();
                        }
                        hourRecords.clear();
                    } catch (Exception e) {
                        L.e(TAG,"CreateYearOrCreateMonthLine error");
                    }
                }
            });

    }

    /**
     * 日图和周图
     * @param startTime
     * @param weekPadding
     * @param monthPadding
     * @throws InterruptedException
     */
    private void createDayAndWeekLineChar(long startTime,long weekPadding,long monthPadding) throws InterruptedException {
        //创建日图
        ThreadPoolHelper.getIOInstance().execute(()-> {
            try {
                // The day chart reads minute records from the past 15 days and uses a two-minute
                // interval. If the query returns no rows, it calls no listener method.
                List<TempHumidityNew> tempHumidityNewList = DBHelper.getInstance().getDBTempHumidityHelper().getMinRecordByMonth(deviceId, startTime, startTime - weekPadding);
                if (tempHumidityNewList.size()>0){
                    grapLineSildeUtils.CreateDay(tempHumidityNewList,2 * 60 * 1000,0);
                    L.d(TAG,"日图");
                    addDataListener.toRefreshLine();
                }
                tempHumidityNewList.clear();
            } catch (Exception e) {
                L.e(TAG,"CreateDayLine error");
            }
        });
        //创建周图
        ThreadPoolHelper.getIOInstance().execute(()-> {
            try {
                List<TempHumidityNew> tempHumidityNewList = DBHelper.getInstance().getDBTempHumidityHelper().getMinRecordByMonth(deviceId, startTime, startTime - weekPadding);
                if (tempHumidityNewList.size()>0){
                    // The last element is taken as the oldest record. Records from 62 more days (2
                    // × 31) before it are appended, and the chart uses a 20-minute interval.
                    long minTime = tempHumidityNewList.get(tempHumidityNewList.size()-1).getCreateTime();
                    tempHumidityNewList.addAll(DBHelper.getInstance().getDBTempHumidityHelper().getMinRecordByWeek(deviceId, minTime, minTime - 2*monthPadding));
                    grapLineSildeUtils.CreateWeek(tempHumidityNewList,20*60 * 1000,1);
                    L.d(TAG,"周图");
                    addDataListener.toRefreshLine();
                }
                tempHumidityNewList.clear();
            } catch (Exception e) {
                L.e(TAG,"CreateWeekLine error");
            }
        });

    }


    /**
     * Stores the temperature in both units. The unit argument says which one was given, and
     * anything but TEMPUnit_C is treated as Fahrenheit.
     */
    private  TempHumidityNew createTempHumidity(long createTime,long maxId ,float humidity,float temp, int unit ,int addStatus ){

        TempHumidityNew record = new TempHumidityNew();
        record.setMaxId(maxId);
        record.setDeviceId(deviceId);
        record.setCreateTime(createTime);
        record.setHumidity(humidity);
        if (unit==TempStatusUtils.TEMPUnit_C){//摄氏度
            record.setTempC(temp);
            record.setTempF(UnitUtils.CToFOne(temp));
        }else {
            record.setTempF(temp);
            record.setTempC(UnitUtils.FToCOne(temp));
        }
        // The hour-level and minute-level time strings both come from the createTime passed in,
        // before it is rounded below.
        record.setTimeHour(TimeUtils.getTimeHourAll(createTime));//精确到小时的时间
        // myKey is deviceId followed directly by the minute string, so two records for one device
        // in the same minute get the same key.
        String timeMinuteStr = TimeUtils.getTimeMinuteAll(createTime);//编号只记录到分钟级别，用于数据库不重复
        record.setMyKey(deviceId+timeMinuteStr);

        // createTime is replaced by the parsed minute string, which drops seconds. Example:
        // 10:04:37 becomes 10:04:00. If parsing fails, the unrounded value stays.
        try {
            //创建时间只精确到分钟
            record.setCreateTime(TempStatusUtils.strdateTolong(timeMinuteStr , "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return record;
    }
    //添加回调
    public void setAddDataListener(AddDataListener addDataListener) {
        // Replaces any earlier listener; callbacks come from worker and HTTP callback threads.
        this.addDataListener = addDataListener;
    }

    //设置设备id
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the map that GrapLineSildeUtils fills, so readers see updates made by later chart
     * runs.
     */
    public HashMap<Integer, List<GraphLineSlideBean>> getLineHashMap() {
        return lineHashMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG,"服务关闭");
        // Leftover staging rows for the device stored in SPHumiture are deleted, so a new service
        // instance does not read them.
        DBHelper.getInstance().getDBTempHumidityHelperSort().deleteAllData(SPHumiture.getInstance().getDeviceId());
        // shutdown stops new submissions but lets jobs already queued finish, and those jobs can
        // still call the listener.
        executors.shutdown();
        if (lineHashMap !=null)
            lineHashMap.clear();
        mBinder = null;
    }

    /**
     * The object is kept rather than copied. toCreateDataLocal overwrites its temperatures and
     * humidity and inserts it into the main table.
     */
    public void setCurrentTempHumidity(TempHumidityNew currentTempHumidity) {
        this.currentTempHumidity = currentTempHumidity;
    }

    /**
     * onFinish, onNoDataFinish, toRefreshLine and onDataNoLine must be implemented; the battery,
     * WiFi-data and fetch-finished callbacks default to doing nothing.
     */
    public interface AddDataListener{
        default void onBattery(int battery){}
        void onFinish(boolean isRefresh);//完成同步
        void onNoDataFinish(boolean isRefresh);//完成同步
        default void onFinishNet(){}//完成同步WiFi
        void toRefreshLine();
        void onDataNoLine();//没有绘图数据
        //WiFi获取最新一次的数据用于显示
        default void onGetWiFiNewData(TempHumidityNew temp){}
    }

}
