package com.sylevo.cp365.lottery;

import android.os.CountDownTimer;

/**
 * Base of the verification-code timers: subclasses show the seconds left in onTick and re-enable
 * their button in onFinish.
 */
public abstract class CountDownTimerBase extends CountDownTimer {

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
