package com.sylevo.lottery.util;

import android.os.Handler;
import android.os.Looper;

import com.zentarex.common.callback.TimerCallback;

/**
 * Calls its callback on the main thread every interval until stopped; the first call comes one
 * interval after start. The id is handed to the callback.
 */
public class CountdownTimer {

    private final int timerId;
    private final long intervalMillis;
    private final TimerCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            callback.onTimer(timerId);
            handler.postDelayed(this, intervalMillis);
        }
    };

    public CountdownTimer(int timerId, long intervalMillis, TimerCallback callback) {
        this.timerId = timerId;
        this.intervalMillis = intervalMillis;
        this.callback = callback;
    }

    /**
     * Starting again restarts the interval.
     */
    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalMillis);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
