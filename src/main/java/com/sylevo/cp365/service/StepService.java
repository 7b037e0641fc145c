/*
 * Keeps a step counter running in the background. On creation it registers a receiver for time and
 * screen broadcasts and, on a separate thread, attaches a StepCounter to either the hardware
 * step-counter sensor or the accelerometer. Each start command reloads today's stored count into
 * the static StepCounter.stepCount and puts the service in the foreground. Today's record is keyed
 * by the user id, or "unlogin" when no account is signed in, together with the date formatted as
 * yyyyMMdd. Minute ticks, date changes and clock changes make the counter record its current
 * steps.
 */
package com.sylevo.cp365.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.customview.StepCounter;
import com.sylevo.cp365.provider.StepDao;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import io.reactivex.schedulers.Schedulers;

public class StepService extends Service{

    private SensorManager sensorManager;
    private StepDao stepDao;
    private SimpleDateFormat dateFormat;
    /**
     * Eight-digit yyyyMMdd key for today, set by loadTodayStep and used for both the user row and
     * the "unlogin" row.
     */
    private String today;
    /**
     * The signed-in user's row for today, loaded or created by loadTodayStep; it stays null while
     * no account is signed in.
     */
    private Step step;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; onStartCommand and onCreate do all the work.
        return null;
    }



    /**
     * Created on the background thread in startStepDetector; the time receiver calls recordStep on
     * it and onDestroy unregisters it from the sensor manager.
     */
    private StepCounter stepCounter;

    /**
     * True only on API 19 (KitKat) or later when the device also reports a step-counter sensor; in
     * every other case startStepDetector uses the accelerometer.
     */
    public static boolean isStepSensorAvailable(PackageManager pm) {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);

    }

    private void startStepDetector() {

        stepCounter = new StepCounter(this);
        // Seeds the static count from storage only while it is zero, so a count already held in
        // memory is kept. A stored row for the current user, or for "unlogin", replaces it, and a
        // missing row leaves it at zero.
        if (StepCounter.stepCount == 0) {
            String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
            StepDao dao = StepDao.getInstance(this);
            Account currentAccount = CaiboApp.getInstance().getCurrentAccount();
            Step step = dao.getStep((currentAccount == null) ? "unlogin" : currentAccount.userId, format);
            if (step != null) {
                StepCounter.stepCount = step.getNumber();
            } else {
                StepCounter.stepCount = 0;
            }
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        if (isStepSensorAvailable(getPackageManager())) {
            Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // Register step count sensor listener
            sensorManager.registerListener(stepCounter, countSensor, 19);
        } else {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Fall back to the accelerometer
            sensorManager.registerListener(stepCounter, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }
    /**
     * Started from onStartCommand on API 18 and later, and uses the same foreground id 1001 as
     * StepService.
     */
    public static class StepInnerService extends Service {

        @Override
        @Nullable
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            // 以同一 id 进入前台后立即移除前台状态并结束自身
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Called on every onStartCommand. It makes sure today's rows exist for "unlogin" and for any
     * signed-in user, creating a missing one with zero steps, and sets StepCounter.stepCount along
     * the way.
     */
    public void loadTodayStep() {
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        today = dateFormat.format(new Date());
        stepDao = StepDao.getInstance(this);
        // Fetched before the account check, so the anonymous row is created for today even while
        // someone is signed in.
        Step stepUnLogin = stepDao.getStep("unlogin", today);
        if (CaiboApp.getInstance().getCurrentAccount() != null) {

            String userId = CaiboApp.getInstance().getCurrentAccount().userId;
            step = stepDao.getStep(userId, today);
            if (step == null) {
                step = new Step();
                step.setDate(today);
                step.setUserId(userId);
                step.setNumber(0);
                StepCounter.stepCount = 0;
                stepDao.saveStep(step);
            } else {
                StepCounter.stepCount = step.getNumber();
            }
        }
        // Runs after the user branch. When today's "unlogin" row is missing, it is created and the
        // count is set to 0 whatever the login state. When the row exists, it supplies the count
        // only if no account is signed in.
        if (stepUnLogin == null) {
            Step step = new Step();
            step.setDate(today);
            step.setUserId("unlogin");
            step.setNumber(0);
            StepCounter.stepCount = 0;
            stepDao.saveStep(step);
        }
        else if (!CaiboApp.getInstance().hasCurrentAccount()) {
            StepCounter.stepCount = stepUnLogin.getNumber();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered first. Detection then starts on a new thread, so the storage
        // read in startStepDetector happens off the main thread.
        registerTimeReceiver(); //注册监听日期变化广播
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("StepService","StepService startStepDetector");
                startStepDetector();
            }
        }).start();
    }

    BroadcastReceiver timeChangeReceiver;

    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);

        timeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each broadcast is handed to an io-scheduler thread. Only date change, time
                // change and minute tick call recordStep; screen on and off, shutdown and
                // close-system-dialogs arrive but are ignored, and errors fall into the empty
                // error consumer.
                Observable.just(action)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String o) {
                                if (Intent.ACTION_DATE_CHANGED.equals(o)) {
                                    stepCounter.recordStep();
                                } else if (Intent.ACTION_TIME_CHANGED.equals(o)) {
                                    stepCounter.recordStep();
                                } else if (Intent.ACTION_TIME_TICK.equals(o)) {
                                    stepCounter.recordStep();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
            }
        };
        registerReceiver(timeChangeReceiver, intentFilter);
    }

    /**
     * 服务销毁时重新启动自身
     */
    @Override
    public void onDestroy() {
        // The receiver and, if detection got as far as creating it, the sensor listener are
        // removed before the restart, so the new instance's onCreate registers fresh ones.
        // sensorManager is still null if the background thread had not reached it.
        super.onDestroy();
        unregisterReceiver(timeChangeReceiver);
        if (sensorManager != null) {
            sensorManager.unregisterListener(stepCounter);
        }
        startService(new Intent(this, StepService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadTodayStep();
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(1001, new Notification());
        } else {
            startService(new Intent(this, StepInnerService.class));
            startForeground(1001, new Notification());
        }
        return START_STICKY;
    }
}
