/*
 * Counts steps and keeps a running total for each day. It uses the hardware step sensors when
 * StepService reports them available and otherwise uses accelerometer peaks. stepCount and
 * distanceText are static, so every instance shares them. Each detected step calls recordStep,
 * which writes today's count to StepDao for the logged-in user and for the "unlogin" row, then
 * posts the count and distance on EventBus. On the accelerometer path, a step needs a peak after a
 * rise, a peak-to-valley swing at or above an adaptive threshold, and at least 250 ms since the
 * last step.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.model.IdNamePair;
import com.sylevo.cp365.provider.StepDao;
import com.sylevo.cp365.service.StepService;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StepCounter implements SensorEventListener {

    Context context;
    /**
     * Shared by all instances and changed by recordStep, which can reset it to 0 or raise it to a
     * stored value.
     */
    public static int stepCount = 0;
    public static String distanceText = "0.0";
    public static float sensitivity = 10;
    float[] accelValues = new float[3];
    final int historySize = 4;
    /**
     * Holds the last four large swings; updateThreshold averages them into the next threshold.
     */
    float[] stepHistory = new float[historySize];
    int historyCount = 0;
    boolean isRising = false;       //acc is rising
    int risingCount = 0;
    int lastRisingCount = 0;
    float peakValue = 0;
    float valleyValue = 0;
    long lastStepTime = 0;
    long previousTime = 0;
    long currentTime = 0;
    float magnitude = 0;
    float lastMagnitude = 0;
    /**
     * Only swings at least this large feed the threshold history. Smaller swings can still count
     * as steps if they reach dynamicThreshold.
     */
    final float minStepDelta = 5.3f;
    boolean previousRising = true;
    /**
     * The threshold in force until four large swings have been recorded.
     */
    float dynamicThreshold = 2f;

    /**
     * Static and set by each constructor, so the most recently built instance decides which branch
     * onSensorChanged takes for all of them.
     */
    static boolean hasStepSensor = false;

    public StepCounter(Context context) {
        this.context = context;
        hasStepSensor = StepService.isStepSensorAvailable(this.context.getPackageManager());
        // calibration based on half of a 480 pixel reference width
        halfWidth = 480 * 0.5f;
        calibration[0] = -(480 * 0.5f * 0.05098581f);
        calibration[1] = -(480 * 0.5f * 0.016666668f);
    }

    /**
     * The sum is divided by historySize, and the only caller passes len equal to historySize. For
     * example, stored swings of 9, 8, 7 and 8 sum to 32 and average 8, which gives 4.3.
     */
    public float computeThreshold(float[] arr, int len) {
        float sum = 0;
        for (int i = 0; i < len; i++) {
            sum += arr[i];
        }
        float aver = sum / historySize;
        float con = 0;
        if (aver >= 8) {
            con = 4.3f;
        } else if (aver >= 7 && aver < 8) {
            con = 3.3f;
        } else if (aver >= 4 && aver < 7) {
            con = 2.3f;
        } else if (aver >= 3 && aver < 4) {
            con = 2f;
        } else {
            con = 1.3f;
        }
        return con;
    }

    /**
     * Today's rows are keyed by user id and by the date formatted as yyyyMMdd in the default time
     * zone, so a new calendar day starts new rows.
     */
    public void recordStep() {
        StepDao dao = StepDao.getInstance(context);
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The "unlogin" row holds steps counted without an account. It is read before any branch
        // so that it can seed a user's first row of the day.
        Step oldStep = dao.query("unlogin", date);
        if (CaiboApp.getInstance().hasCurrentAccount()) {
            Step step = dao.query(CaiboApp.getInstance().getCurrentAccount().userId, date);

            if (step == null) {
                step = new Step();
                step.setDate(date);
                step.setUserId(CaiboApp.getInstance().getCurrentAccount().userId);
                if (oldStep != null) {
                    // Steps counted before login carry into the new user row. For example, 120
                    // stored under unlogin with a stepCount of 80 gives 120.
                    stepCount = Math.max(stepCount, oldStep.getNumber());
                } else {
                    stepCount = 0;
                }
                step.setNumber(stepCount);
                // The new row is inserted and then updated with the same number by the lines that
                // follow.
                dao.insert(step);
            }
            step.setNumber(stepCount);
            dao.update(step);
            EventBus.getDefault().post(new IdNamePair(stepCount,distanceText));
        }
        // If no unlogin row exists yet today, one is inserted with 0 and the shared count restarts
        // at 0, even after the user row was just written.
        if (oldStep == null) {
            Step unloginStep = new Step();
            unloginStep.setDate(date);
            unloginStep.setUserId("unlogin");
            unloginStep.setNumber(0);
            stepCount=0;
            dao.insert(unloginStep);
        } else {
            oldStep.setNumber(stepCount);
            dao.update(oldStep);
            // Only logged-out sessions post here, because logged-in ones have already posted
            // above.
            if (!CaiboApp.getInstance().hasCurrentAccount()) {
                EventBus.getDefault().post(new IdNamePair(stepCount,distanceText));
            }
        }
    }


    public void processMagnitude(float netAccel) {
        // The first sample only seeds lastMagnitude, since there is nothing yet to compare it
        // with.
        if (lastMagnitude == 0) {
            lastMagnitude = netAccel;
            return;
        }
        if (checkPeak(netAccel, lastMagnitude)) {
            previousTime = lastStepTime;
            currentTime = System.currentTimeMillis();
            // previousTime holds the time of the last counted step. For example, with a peak of
            // 14, a valley of 9 and 300 ms since the last step, the swing of 5 passes the starting
            // threshold of 2 and counts.
            if (currentTime - previousTime >= 250 && peakValue - valleyValue >= dynamicThreshold) {
                lastStepTime = currentTime;
                Log.i("testuser", "<PedometerRepositoryIml> DetectorNewStep CURRENT_STEP= " + stepCount);
                stepCount += 1;
                recordStep();
            }
            // This separate test adapts the threshold only for swings of at least 5.3, so the
            // swing of 5 above counts as a step but leaves the threshold unchanged.
            if (currentTime - previousTime >= 250 && peakValue - valleyValue >= minStepDelta) {
                lastStepTime = currentTime;
                dynamicThreshold = updateThreshold(peakValue - valleyValue);
            }
        }
        lastMagnitude = netAccel;
    }


    /**
     * The parameter shadows the field of the same name. A peak is recorded when a rise turns into
     * a fall and the rise lasted at least two samples or the previous value reached 20. A valley
     * is recorded when a fall turns into a rise.
     */
    public boolean checkPeak(float netAccel, float lastMagnitude) {
        previousRising = isRising;
        if (netAccel >= lastMagnitude) {
            //the acceleration is rising
            isRising = true;
            risingCount++;
        } else {
            //the acceleration is falling
            lastRisingCount = risingCount;
            risingCount = 0;
            isRising = false;
        }
        if (!isRising && previousRising && (lastRisingCount >= 2 || lastMagnitude >= 20)) {
            peakValue = lastMagnitude;
            return true;
        } else if (!previousRising && isRising) {
            valleyValue = lastMagnitude;
            return false;
        } else {
            return false;
        }
    }

    /**
     * While fewer than four swings are stored, each new swing is added and the current threshold
     * is returned unchanged. After that, the threshold is computed from the four stored swings,
     * then the oldest is dropped and the new one appended.
     */
    public float updateThreshold(float currentPeakDelta) {
        float threshold = dynamicThreshold;
        if (historyCount < historySize) {
            stepHistory[historyCount] = currentPeakDelta;
            historyCount++;
        } else {
            threshold = computeThreshold(stepHistory, historySize);
            for (int i = 1; i < historySize; i++) {
                stepHistory[i - 1] = stepHistory[i];
            }
            stepHistory[historySize - 1] = currentPeakDelta;
        }
        return threshold;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private float[] calibration = new float[2];
    private boolean initialized;
    private int baseline, lastDelta;
    private float halfWidth = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (hasStepSensor) {
            switch (event.sensor.getType()) {
                // The step detector sends one event per step.
                case Sensor.TYPE_STEP_DETECTOR:
                    stepCount++;
                    recordStep();
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    // The step counter reports a cumulative total, so the first event only sets
                    // the baseline. For example, readings of 1000, 1003 and 1005 add 0, 3 and 2.
                    final int value = (int) event.values[0];
                    if (!initialized) {
                        initialized = true;
                        baseline = value;
                    } else {
                        final int delta = value - baseline;
                        stepCount += (delta - lastDelta);
                        lastDelta = delta;
                    }
                    recordStep();
                    break;
            }

        } else {
            Sensor sensor = event.sensor;
            // Serializes updates to the detector state of this instance.
            synchronized (this) {
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    for (int i = 0; i < 3; i++) {
                        accelValues[i] = event.values[i];
                    }
                    // magnitude of the acceleration vector
                    magnitude = (float) Math.sqrt(accelValues[0] * accelValues[0] + accelValues[1] * accelValues[1] + accelValues[2] * accelValues[2]);

                    processMagnitude(magnitude);
                }
            }
        }
    }
}
