package com.zentarex.control;

import android.content.Context;

import com.sylevo.caibo.model.PredictionData;

/**
 * The forecast of a match's coming game, with an OK button.
 */
public class PredictionDialog extends AlarmDialog {

	public PredictionDialog(Context context, PredictionData data) {
		super(context, 2, new DialogCallback() {
			@Override
			public boolean onButtonClick(int which, Object... args) {
				return true;
			}
		}, "比赛预测", "");
	}
}
