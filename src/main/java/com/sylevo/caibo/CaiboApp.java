/*
 * Application object that holds process-wide app state and connects login state to background
 * scheduling. onCreate must run first: it installs LeakCanary, applies hot patches, injects the
 * account store and API, and creates the counter array and handler table that the counter methods
 * rely on. Screens register Handlers per counter id and get a message whenever setCounter changes
 * that id; updateCounters keeps the derived total counters in step. Login data, session id and
 * password live in preferences and the account store; logout clears them and then scheduleAlarms
 * switches the repeating service alarms to the logged-out timetable.
 */
package com.sylevo.caibo;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.squareup.leakcanary.LeakCanary;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.receiver.BootReceiver;
import com.sylevo.caibo.service.CheckLatestService;
import com.sylevo.caibo.service.HeartBeatHandlerService;
import com.sylevo.caibo.service.SyncGcHallService;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.di.component.AppComponent;
import com.sylevo.cp365.di.component.DaggerAppComponent;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.lottery.ImageFileUtil;
import com.sylevo.cp365.lottery.PreferenceManager;
import com.sylevo.cp365.model.BooleanFlag;
import com.sylevo.cp365.service.StepIntentService;
import com.sylevo.cp365.service.StepService;
import com.sylevo.cp365.suixinbo.config.LiveConfigLoader;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.utils.LiveInitHelper;
import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.WindoEventManager;
import com.valrovo.corelib.util.LogUtils;
import com.valrovo.corelib.util.glideutil.GlideClientFactory;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * getInstance, the callback map and the session id are static, so they reach this object from any
 * code without a Context.
 */
public class CaiboApp extends MultiDexApplication {
    private static final String logTag = LogUtils.getTag(CaiboApp.class);
    /**
     * Set in onCreate only after injection succeeds; it stays null in the LeakCanary analyzer
     * process.
     */
    static CaiboApp instance;
    private static String sessionId;
    private static String channelName = "";
    /**
     * Outer key is a caller-chosen group name and inner key is the protocol id, so one group can
     * hold many pending protocols and clearListeners drops a whole group at once.
     */
    static HashMap<String, HashMap<Integer, BaseProtocol>> callbackMap;
    /**
     * Vectors of Handlers keyed by counter id; addHandler keeps each Handler at most once per id.
     */
    Hashtable<Integer, List<Handler>> handlers;
    /**
     * Allocated with 37 slots in onCreate; every counter method checks the id against its length
     * and ignores ids outside 0 to 36.
     */
    int[] counters = null;
    private boolean loggedIn = false;
    private int retryCount = 0;
    public boolean testMode = false;
    @Inject
    CaiboApi dataManager;
    @Inject
    PreferenceManager accountStore;
    private AppComponent appComponent;
    private PatchManager patchManager;
    boolean alarmsScheduled = false;

    /**
     * Matches both this pid and a process name equal to the package name, so secondary processes
     * of the same app return false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The four PendingIntent builders all use request code 0 but target different service classes,
     * so each alarm stays separate and can be cancelled on its own.
     */
    private PendingIntent getCheckLatestIntent() {
        Intent checkLatestIntent = new Intent(this, CheckLatestService.class);
        checkLatestIntent.setAction("repeating");
        return PendingIntent.getService(this, 0, checkLatestIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    //步数上传服务
    private PendingIntent getStepIntent() {
        Intent stepIntent = new Intent(this, StepIntentService.class);
        return PendingIntent.getService(this, 0, stepIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getHeartBeatIntent() {
        Intent heartbeatIntent = new Intent(this, HeartBeatHandlerService.class);
        heartbeatIntent.setAction("HeartBeatHandlerService");
        return PendingIntent.getService(this, 0, heartbeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getSyncGcHallIntent() {
        Intent gcintent = new Intent(this, SyncGcHallService.class);
        return PendingIntent.getService(this, 0, gcintent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Precondition: a current account must exist, because its userId is read without a null check;
     * forceLogout and logout check hasCurrentAccount first. The account is deleted before the
     * current_account preference is cleared, since getCurrentAccount looks it up through that
     * preference.
     */
    private void clearUserData() {
        UserInfoHelper.clearUserInfo(this);
        //清除状态
        LiveSession.getInstance().clearLoginState(this);
        LiveSession.getInstance().clearCache(this);
        //清除数据库
        Account currentAccount = getInstance().getCurrentAccount();
        accountStore.deleteAccount(currentAccount.userId);
        ExpertAccountStore.getInstance(getApplicationContext()).clearAccount();
        //清除preference
        PreferenceUtil.put(this, "current_account", null);
        savePassword(null);
        setSessionId(null);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Each reset goes through setCounter, so registered handlers are told the counter is now
        // 0.
        getInstance().setCounter(11, 0);
        getInstance().setCounter(5, 0);
        getInstance().setCounter(10, 0);
        getInstance().setCounter(7, 0);
        getInstance().setCounter(9, 0);
        getInstance().setCounter(6, 0);
        getInstance().setCounter(8, 0);
        getInstance().setCounter(19, 0);
        getInstance().setCounter(31, 0);
        getInstance().setCounter(32, 0);
        getInstance().setCounter(28, 0);
        getInstance().setCounter(33, 0);
        // These flags are put back to true and the string entries emptied so the next user starts
        // from the same state as a new install.
        PreferenceUtil.put(this, "ssqkj", true);
        PreferenceUtil.put(this, "sdkj", true);
        PreferenceUtil.put(this, "qlckj", true);
        PreferenceUtil.put(this, "qxckj", true);
        PreferenceUtil.put(this, "dltkj", true);
        PreferenceUtil.put(this, "pskj", true);
        PreferenceUtil.put(this, "eekj", true);
        PreferenceUtil.put(this, "zckj", true);
        PreferenceUtil.put(this, "initmachongbao", "");

        PreferenceUtil.put(this, "checkhongbao", true);

        PreferenceUtil.put(this, "winpacknum", "");
        PreferenceUtil.put(this, "youhuimanumhongbao", "");
        registerWindoEvents();
        // The account is gone by now, so hasCurrentAccount is false and the logged-out alarm
        // timetable replaces the logged-in one.
        scheduleAlarms();
        stopService(new Intent(this, StepService.class));
        startService(new Intent(this, StepIntentService.class));
    }

    /**
     * Created lazily on first use, so the static listener methods work even before onCreate.
     */
    private static HashMap<String, HashMap<Integer, BaseProtocol>> getCallbackMap() {
        if (callbackMap == null) {
            callbackMap = new HashMap<>();
        }
        return callbackMap;
    }

    /**
     * Returns null when the group is unknown or it holds no entry for that id.
     */
    public static BaseProtocol getListener(String key, int id) {
        if (getCallbackMap().containsKey(key)) {
            return getCallbackMap().get(key).get(id);
        }
        return null;
    }

    /**
     * The protocol's id is cast to int for the inner key; registering again with the same id
     * replaces the earlier protocol.
     */
    public static void registerListener(String key, BaseProtocol l) {
        HashMap<Integer, BaseProtocol> mapping = getCallbackMap().get(key);
        if (mapping == null) {
            mapping = new HashMap<>();
            mapping.put((int) l.getId(), l);
            getCallbackMap().put(key, mapping);
        } else {
            mapping.put((int) l.getId(), l);
        }

    }

    public static void unregisterListener(String key, int id) {
        if (getCallbackMap().containsKey(key)) {
            getCallbackMap().get(key).remove(id);
        }
    }

    public static void setChannelName(String channelName) {
        CaiboApp.channelName = channelName;
    }

    /**
     * Only logs the action of each broadcast it receives.
     */
    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            LogUtils.logDebug(logTag, "SDKReceiver action: " + s);
        }

    }


    /**
     * Throws rather than returning null, so a call before onCreate, or in the analyzer process,
     * fails at once.
     */
    public static CaiboApp getInstance() {
        if (instance == null) {
            throw new NullPointerException("app not create or be terminated!");
        }
        return instance;
    }

    public static void clearListeners(String src) {
        getCallbackMap().remove(src);
    }

    /**
     * Turns both null and "" into "", so callers can concatenate without a null check.
     */
    public static String getSessionId() {
        return TextUtils.isEmpty(sessionId) ? "" : sessionId;
    }

    public static String getChannelName() {
        return channelName;
    }

    private void initInjector() {
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this))
                          .build();
        appComponent.inject(this);
    }

    /**
     * Ids outside the array read as 0 rather than throwing.
     */
    public int getCounter(int id) {
        return (id >= 0 && id < counters.length) ? counters[id] : 0;
    }

    public CaiboApi getDataManager() {
        return dataManager;
    }

    /**
     * Stores the value, then sends each Handler registered for the id a Message with arg1 = id and
     * arg2 = the new count. Out-of-range ids are ignored and send nothing.
     */
    public void setCounter(int id, int count) {
        if (id >= 0 && id < counters.length) {
            counters[id] = count;
            if (handlers.containsKey(id)) {
                List<Handler> handlerList = handlers.get(id);
                int size = handlerList.size();
                for (int i = 0; i < size; ++i) {
                    Handler handler = handlerList.get(i);
                    Message msg = Message.obtain(handler, 100001, id, count);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    public void addHandler(int id, Handler h) {
        if (handlers.containsKey(id)) {
            List<Handler> list = handlers.get(id);
            if (!list.contains(h)) {
                list.add(h);
            }
        } else {
            Vector<Handler> v = new Vector<>();
            v.addElement(h);
            handlers.put(id, v);
        }
    }

    /**
     * Throws if no account is current, since userId is read directly.
     */
    public void updateUserInfo(ContentValues values) {
        accountStore.updateAccount(getInstance().getCurrentAccount().userId, values);
    }

    /**
     * Runs only while an account is current; the access token from the login data is stored as the
     * saved password.
     */
    public void saveLoginData(LoginSaveData data) {

        if (hasCurrentAccount()) {
            ContentValues values = new ContentValues();
            values.put("unionStatus", data.untion_status);
            values.put("authentication", data.authentication);
            values.put("isbindmobile", data.isbindmobile);
            values.put("mid_image", data.mid_image);
            values.put("register_source", data.register_source);
            values.put("usertype", data.usertype);
            values.put("mobile", data.mobile);
            updateUserInfo(values);
            savePassword(data.accesstoken);


            PreferenceUtil.put(this, "isliveanchor", data.liveAnchor);
        }

    }

    public void setUnloginId(String id) {
        PreferenceUtil.put(this, "unloginid", id);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;

    }


    //	 更新用户信息到本地
    public void updateUserValues(String... colNames) {
        // Each argument is "column,value"; for example "name,Tom" puts name = Tom. Arguments with
        // no comma are skipped, and only the first two split parts are used.
        ContentValues values = new ContentValues();
        for (String k : colNames) {
            if (k.contains(",")) {
                String[] d = k.split(",");
                values.put(d[0], d[1]);
            }
        }
        Account currentAccount = getCurrentAccount();
        String userId = currentAccount == null ? null : currentAccount.userId;
        // Without a current account or user id nothing is written.
        if (!TextUtils.isEmpty(userId)) {
            accountStore.updateAccount(userId, values);
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Besides storing the value, some ids also recompute aggregate counters so their handlers see
     * consistent totals.
     */
    public void updateCounters(int index, int v) {
        if (index >= 0 && index < counters.length) {

            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    setCounter(index, v);
                    // Counter 12 sums ids 0 to 3; id 4 is not included but still triggers the
                    // recompute. For example 2, 1, 0, 4 give 7.
                    int total = counters[2] + counters[0] + counters[1] + counters[3];
                    setCounter(12, total);
                    // Ids 1 and 3 are set again to their current values, which only resends the
                    // change message to their handlers.
                    setCounter(1, counters[1]);
                    setCounter(3, counters[3]);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 28:
                    setCounter(index, v);
                    // Counter 11 = ids 5+6+7+10+28 and counter 32 additionally adds 8 and 9; for
                    // example ids 5..10 = 1 each and 28 = 2 give 11 = 6 and 32 = 8.
                    setCounter(11,
                            counters[6] + counters[5] + counters[7] + counters[10] + counters[28]);
                    setCounter(32, counters[8] + counters[28] + counters[6] + counters[5] + counters[7]
                            + counters[9] + counters[10]);
                    break;
                // These ids have no aggregate; any other in-range id, such as 12, is silently
                // ignored here.
                case 19:
                case 33:
                    setCounter(index, v);
                    break;
                default:
                    break;

            }
        }
    }

    public void removeHandler(int id, Handler h) {
        if (handlers.containsKey(id)) {
            List<Handler> list = handlers.get(id);
            list.remove(h);
        }
    }

    public void setSessionId(String id) {
        CaiboApp.sessionId = id;
    }

    public void setTestMode(boolean t) {
        this.testMode = t;
    }

    public PatchManager getPatchManager() {
        return patchManager;
    }

    /**
     * Stores the value under "userpasswd"; saveLoginData passes the access token and clearUserData
     * passes null.
     */
    public void savePassword(String passwd) {
        PreferenceUtil.put(instance, "userpasswd", passwd);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * IOException is passed on to onCreate, which logs it and keeps starting up without patches.
     */
    public void initPatch() throws IOException {
        // initialize
        patchManager.init("android_6.1");
        // load patch
        patchManager.loadPatch();
        String patchFileString = ImageFileUtil.getPatchFile(this)
                                              .getAbsolutePath();
        patchManager.addPatch(patchFileString);
    }

    /**
     * Looks up the account whose key is stored under current_account; getAccount decides what a
     * missing key returns.
     */
    public Account getCurrentAccount() {
        String currentAccount = PreferenceUtil.getString(this, "current_account");
        return accountStore.getAccount(currentAccount);
    }

    /**
     * On the tenth call the count goes back to 0 and all alarms are rebuilt.
     */
    public void incrementRetryCount() {
        retryCount++;
        if (retryCount >= 10) {
            retryCount = 0;
            scheduleAlarms();
        }
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * All four alarms are cancelled first so that ones the chosen branch does not set again, such
     * as heartbeat after logout, stop firing. The game-hall sync always repeats hourly, starting
     * one hour from now.
     */
    public void scheduleAlarms() {
        LogUtils.logDebug(logTag, "startCheckService");
        PendingIntent checkLatestIntent = getCheckLatestIntent();
        PendingIntent heartBeatIntent = getHeartBeatIntent();
        PendingIntent gcIntent = getSyncGcHallIntent();
        PendingIntent syncStepIntent = getStepIntent();
        long hour = 1000 * 3600;
        long minute = 1000 * 60;
        long now = SystemClock.elapsedRealtime();

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(checkLatestIntent);
        am.cancel(heartBeatIntent);
        am.cancel(gcIntent);
        am.cancel(syncStepIntent);
        LogUtils.logDebug(logTag, "----register syncgchall sneder---");
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + hour, hour, gcIntent);
        // Logged in: step upload every 10 minutes, check-latest every interval seconds, heartbeat
        // every 40 minutes, all on elapsed-realtime wakeup alarms.
        if (hasCurrentAccount()) {
            LogUtils.logDebug(logTag, "----register syncstep sneder---");
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 0 + 10 * minute, 10 * minute, syncStepIntent);
            int repeat = PreferenceUtil.getCheckInterval(this);
            LogUtils.logDebug(logTag, "repeat: " + repeat);
            // A negative interval turns off check-latest and heartbeat; the hall and step alarms
            // set above remain, and alarmsScheduled is false.
            if (repeat < 0) {
                alarmsScheduled = false;
                return;
            }
            // Intervals under 30 seconds are raised to 30; for example 12 gives 30 and a 30000 ms
            // period.
            repeat = repeat < 30 ? 30 : repeat;
            int duration = repeat * 1000;
            LogUtils.logDebug(logTag, "---register checkNew sneder---");
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 0 + duration, duration, checkLatestIntent);
            LogUtils.logDebug(logTag, "---register HeartBeat sneder---");
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 0 + 40 * minute, 40 * minute, heartBeatIntent);

        } else {
            // 未登录时从下一个固定时间点起每两分钟拉取新消息
            resetRetryCount();
            // Picks the next fixed slot today (9:00, 12:00, 15:00, 18:00 or 21:40); at 13:20 that
            // is 15:00 and at 19:30 it is 21:40.
            Calendar c = Calendar.getInstance();

            int hh = c.get(Calendar.HOUR_OF_DAY);
            int mm = c.get(Calendar.MINUTE);

            boolean after2h = false;
            if (hh < 9) {
                hh = 9;
                mm = 0;
            } else if (hh < 12) {
                hh = 12;
                mm = 0;
            } else if (hh < 15) {
                hh = 15;
                mm = 0;
            } else if (hh < 18) {
                hh = 18;
                mm = 0;
            } else if (hh < 21) {
                hh = 21;
                mm = 40;
            } else {
                // Between 21:00 and 21:39 the slot is still 21:40 today; from 21:40 on it is 9:00
                // the next day, for example 21:50 leads to 9:00 tomorrow.
                if (hh < 22 && mm < 40) {
                    hh = 21;
                    mm = 40;
                } else {
                    hh = 9;
                    mm = 0;
                    after2h = true;
                }
            }

            c.set(Calendar.HOUR_OF_DAY, hh);
            c.set(Calendar.MINUTE, mm);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            LogUtils.logDebug(logTag, "register Unlogin checkNew sneder");
            // RTC is not a wakeup type, so the two-minute checks wait while the device sleeps;
            // after2h adds 24 hours to move the 9:00 time to tomorrow.
            am.setRepeating(AlarmManager.RTC, c.getTimeInMillis() + (after2h ? hour * 24 : 0), minute * 2,
                    checkLatestIntent);
        }
        alarmsScheduled = true;
    }

    /**
     * Goes through getInstance, so it throws before onCreate has set the instance.
     */
    public boolean hasCurrentAccount() {
        Account account = CaiboApp.getInstance()
                                  .getCurrentAccount();
        return account != null;
    }

    public String getUnloginId() {
        return PreferenceUtil.getString(this, "unloginid");
    }

    public String getAppVersion() {
        return "1.8";
    }

    public String getClientId() {
        return "27001801003";
    }




    /**
     * Order matters: the injector must fill accountStore before instance is published, and
     * handlers and counters must exist before any counter or handler call.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The LeakCanary analyzer runs in its own process; returning here leaves that process
        // without the app's state.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        // Patch loading is best effort; any failure is logged and startup continues.
        try {
            patchManager = new PatchManager(this);
            initPatch();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug(logTag, "load patch failed");
        }
        initInjector();
        instance = this;
        handlers = new Hashtable<>();
        counters = new int[37];

        // Routes Glide's URL loading through an OkHttp client from GlideClientFactory.
        Glide.get(this)
         .register(GlideUrl.class, InputStream.class,
                 new OkHttpUrlLoader.Factory(GlideClientFactory.createClient()));
        // Screens keep their own objects in the tags of image views (TweetNewsActivity's covers),
        // so Glide keeps its request under an id of its own.
        // Glide takes it once per process, before its first request.
        try {
            com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.caibo_glide_tag);
        } catch (IllegalArgumentException alreadySet) {
            LogUtils.logDebug(logTag, "glide tag id already set");
        }

        // ACTION_TIME_TICK is only delivered to receivers registered at runtime, so BootReceiver
        // is registered here each minute.
        IntentFilter timeTick = new IntentFilter(Intent.ACTION_TIME_TICK);
        BootReceiver tickReceiver = new BootReceiver();
        registerReceiver(tickReceiver, timeTick);

        // Live-streaming setup runs only in the main process, not in any other process of the app.
        if (isMainProcess()) {
            LiveInitHelper.init(getApplicationContext());
            LiveConfigLoader.init(getApplicationContext());
        }

        // Installing a handler stops RxJava from passing undeliverable errors to the thread's
        // uncaught-exception handler, which would end the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // The wrapped cause is what gets checked and logged.
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                if ((e instanceof IOException) || (e instanceof InterruptedException)
                    || (e instanceof NullPointerException) || (e instanceof IllegalArgumentException)
                    || (e instanceof IllegalStateException)) {
                    // these exceptions are ignored
                } else {
                    Log.w("Undeliverable exception", e);
                }
            }
        });
    }

    public String getSavedPassword() {
        return PreferenceUtil.getStringWithDefault(instance, "userpasswd", "");
    }


    /**
     * Null gives ""; otherwise the id appears twice, as ";jsessionid=<id>?realsessionId=<id>".
     */
    public String getSessionParam() {
        LogUtils.logDebug("CaipiaoApplication:", "sessionId set:  " + (sessionId != null));
        return sessionId != null ? ";jsessionid=" + sessionId + "?realsessionId=" + sessionId : "";
    }


    /**
     * An empty or null device id is returned as "".
     */
    public String getDeviceId2() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    /**
     * Keeps the initial default if the subscriber id is empty, literally "null" or cannot be read;
     * a ready SIM with no usable subscriber id gets a second default.
     */
    public String getImsi() {
        String imsi = "000000000000000";

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (!TextUtils.isEmpty(tm.getSubscriberId()) && !TextUtils.equals("null", tm.getSubscriberId()
                                                                                        .trim())) {
                imsi = tm.getSubscriberId();
            }
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                if (TextUtils.isEmpty(tm.getSubscriberId()) || "null".equals(tm.getSubscriberId())) {
                    imsi = "111111111111111";
                }
            }

        } catch (Exception e) {
        }

        System.out.println("getImsi:" + imsi);

        return imsi;
    }

    /**
     * Any failure or an empty address leaves the default value.
     */
    public String getMacAddress2() {
        String macAddress = "0000000000000000";

        try {
            WifiManager wifiMan = (WifiManager) getApplicationContext()
                                                        .getSystemService(WIFI_SERVICE);
            macAddress = TextUtils.isEmpty(wifiMan.getConnectionInfo()
                                                  .getMacAddress()) ? "0000000000000000" : wifiMan.getConnectionInfo()
                                                                                                  .getMacAddress();

        } catch (Exception e) {
        }

        return macAddress;
    }

    /**
     * Both logout paths do nothing without a current account; this one posts BooleanFlag(true) and
     * logout posts BooleanFlag(), so subscribers can tell a forced logout from a normal one.
     */
    public void forceLogout() {
        if (hasCurrentAccount()) {
            EventBus.getDefault()
               .post(new BooleanFlag(true));
            clearUserData();
        }
    }

    public void logout() {
        if (hasCurrentAccount()) {
            EventBus.getDefault()
               .post(new BooleanFlag());
            clearUserData();
        }
    }

    /**
     * Registers this application for fifteen fixed event ids; clearUserData calls it again after a
     * logout.
     */
    public void registerWindoEvents() {
        WindoEventManager.register(this, 31);
        WindoEventManager.register(this, 28);
        WindoEventManager.register(this, 20);
        WindoEventManager.register(this, 21);
        WindoEventManager.register(this, 22);
        WindoEventManager.register(this, 23);
        WindoEventManager.register(this, 24);
        WindoEventManager.register(this, 25);
        WindoEventManager.register(this, 26);
        WindoEventManager.register(this, 27);
        WindoEventManager.register(this, 6);
        WindoEventManager.register(this, 7);
        WindoEventManager.register(this, 18);
        WindoEventManager.register(this, 19);
        WindoEventManager.register(this, 9);
    }
}
