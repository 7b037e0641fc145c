package com.zentarex.widget;

import android.content.Context;

/**
 * The goal reminder of the score-live hall and the football list ({@link ScoreReminder}).
 */
public class TitleBarHelper extends ScoreReminder {

	public TitleBarHelper(Context context) {
		super(context);
	}

	public void init() {
		start();
	}

	public void onScoreChanged(int kind) {
		remind(kind);
	}
}
