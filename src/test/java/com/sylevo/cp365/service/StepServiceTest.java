/*
 * Exercises step counting from sensor to screen. StepService listens to the step counter sensor
 * and stores the day's steps per user in StepDao. StepIntentService uploads them and writes back
 * the server's count, and the step screen shows that count. StepDao's singleton and StepCounter's
 * static count both live for the whole process, so each test resets them before and after it runs.
 */
package com.sylevo.cp365.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.customview.StepCounter;
import com.sylevo.cp365.provider.StepDao;
import com.sylevo.cp365.ui.activity.SportsWinActivity;
import com.sylevo.cp365.ui.fragment.SportsWinCurrentStepFragment;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** 步步赢: the step service counts and keeps the day's steps, the upload syncs them, the screen shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class StepServiceTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** The step store and the counter are process-wide; each test starts with its own. */
    @Before
    @After
    public void freshCounter() throws Exception {
        // Nulls the private static instance field, so the next getInstance builds a new store.
        Field instance = StepDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Resets the static step count, which would otherwise carry the previous test's readings.
        StepCounter.stepCount = 0;
    }

    @Test
    public void stepsAreKeptPerDayAndTheUploadTakesBackTheServerCount() throws Exception {
        Screens.logIn("bob", "bob12345");
        Application app = RuntimeEnvironment.getApplication();
        // Declares the step counter feature as well as adding the sensor, so the device reports
        // both.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        // Registration of the listener is awaited for up to 100 polls of 20 ms before any event is
        // sent.
        for (int i = 0; i < 100 && shadowOf(sensors).getListeners().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The sensor reports running totals. The first reading becomes the base, so 1000, 1005 and
        // 1012 store 1012 - 1000 = 12 steps.
        for (float total : new float[]{1000, 1005, 1012}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        }
        String userId = CaiboApp.getInstance().getCurrentAccount().userId;
        // The same yyyyMMdd day key that the store uses.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(12, StepDao.getInstance(app).getStep(userId, today).getNumber());

        Robolectric.buildService(StepIntentService.class).create().startCommand(0, 1);
        State state = BackendServer.state();
        Integer uploaded = null;
        // Waits while the local count is still the 12 counted here; the upload's reply replaces
        // it.
        for (int i = 0; i < 100 && StepDao.getInstance(app).getStep(userId, today).getNumber() == 12; i++) {
            Thread.sleep(20);
        }
        // The server's count for its current day must be at least the uploaded 12 and must equal
        // what the local row now holds.
        uploaded = state.users.get("bob").steps.get(State.day(state.now()));
        assertTrue(uploaded >= 12);
        assertEquals((int) uploaded, StepDao.getInstance(app).getStep(userId, today).getNumber());
    }

    @Test
    public void aDestroyedServiceStopsListeningToTheSensorAndTheClock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && shadowOf(sensors).getListeners().isEmpty(); i++) {
            Thread.sleep(20);
        }
        service.destroy();
        // Destroying the service unregisters its sensor listener and its receiver for the minute
        // tick.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).contains(service.get().timeChangeReceiver));
    }

    @Test
    public void theStepScreenShowsTheDaysStepsFromTheUpload() {
        Screens.logIn("alice", "alice123");
        SportsWinActivity win = Screens.open(SportsWinActivity.class, new Intent(RuntimeEnvironment.getApplication(), SportsWinActivity.class));
        // the screen starts the upload, whose answer brings the day's count
        Intent upload = shadowOf(win).getNextStartedService();
        // Skips the other services the screen starts until the upload's intent turns up.
        while (!StepIntentService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(win).getNextStartedService();
        }
        Robolectric.buildService(StepIntentService.class, upload).create().startCommand(0, 1);
        // Twenty settles give the upload's reply time to reach the fragment.
        for (int i = 0; i < 20; i++) {
            Screens.settle();
        }
        String shown = Screens.texts(Screens.fragment(win, SportsWinCurrentStepFragment.class));
        State.User alice = BackendServer.state().users.get("alice");
        // The fragment's texts must include the server's step total for alice.
        assertTrue(shown, shown.contains(String.valueOf(BackendServer.state().steps(alice))));
    }
}
