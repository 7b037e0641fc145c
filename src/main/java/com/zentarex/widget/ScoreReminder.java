package com.zentarex.widget;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 进球提醒: plays the phone's notification sound when a followed score changes. start() gets
 * the sound ready, release() lets it go; a reminder before start or after release is silent.
 */
public class ScoreReminder {

	private final Context context;
	private Ringtone ringtone;

	public ScoreReminder(Context context) {
		this.context = context.getApplicationContext();
	}

	public void start() {
		ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	}

	/** One reminder for kind (1: a score changed). */
	public void remind(int kind) {
		if (ringtone != null && !ringtone.isPlaying()) {
			ringtone.play();
		}
	}

	public void release() {
		if (ringtone != null) {
			ringtone.stop();
			ringtone = null;
		}
	}
}
