/*
 * Listens to the accelerometer while a listener is set, turns each reading into g, and calls the
 * listener when the total acceleration passes the threshold, with at least a second between calls.
 */
package com.zentarex.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇: reports a shake, a swing of more than SHAKE_G g, at most once a second.
 */
public class ShakeDetector implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/**
	 * The magnitude includes gravity, so a phone at rest reads about 1 g.
	 */
	static final float SHAKE_G = 2.2f;
	private static final long MIN_GAP_MS = 1000;

	private final SensorManager sensorManager;
	private OnShakeListener listener;
	private long lastShake;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/** Starts listening to the accelerometer for this listener; null stops listening. */
	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
		if (sensorManager != null) {
			// Unregistering first means calling this again never leaves two registrations.
			sensorManager.unregisterListener(this);
		}
		Sensor sensor = sensorManager == null || listener == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Dividing by Earth gravity gives g: a reading of (0, 0, 9.81) is 1 g and not a shake.
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// The gap must be over 1000 ms: shakes at 0 and 900 ms report once; a lastShake of 0 lets
		// the first one through.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_G && now - lastShake > MIN_GAP_MS) {
			lastShake = now;
			if (listener != null) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
