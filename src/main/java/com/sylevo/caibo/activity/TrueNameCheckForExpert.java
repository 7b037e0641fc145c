/*
 * Finishes at once for an authenticated user. Otherwise it shows a prompt whose confirm button
 * starts verification with type 66, through checkIdentityState for login type "0" and through
 * verifyPassword otherwise; its cancel button finishes.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;

import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;

public class TrueNameCheckForExpert extends NeedIdentityActivity {

	private void requestVerification(byte type) {
		authType = type;
		if ((getLoginType()).equals("0")) {
			checkIdentityState(authType, (byte) 2);
		} else {
			verifyPassword("", "1");
		}
	}

	/**
	 * Builds and returns the prompt without showing it; onCreate shows it.
	 */
	public AlarmDialog showGestureLockTip() {
		AlarmDialog dialog = new AlarmDialog(activityContext, 1, new DialogCallback() {

			@Override
			public boolean onButtonClick(int clickType, Object... target) {
				if (clickType == 0) {
					requestVerification((byte) 66);
				} else if (clickType == -1) {
					finish();
				}

				return true;
			}

		}, "提示", "为了更好的保护您的账户信息，请先完善您的个人信息");
		dialog.setCancelText("取消");
		dialog.setOkText("完善信息");
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isAuthenticated()) {
			AlarmDialog dialog = showGestureLockTip();
			dialog.show();
		} else {
			finish();
		}
	}
}
