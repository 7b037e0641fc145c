/*
 * Routes a starting user and then finishes itself. Logged-out users go to login. Logged-in users
 * with a bound mobile and authentication go to ApplicationListActivity; both of these moves pass
 * -1 for the transition animations. Other logged-in users must first verify identity: by checking
 * identity state when the login type is "0", or otherwise by verifying with an empty password and
 * type "1".
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.PasswordInputDialog;

public class TransparentActivity extends NeedIdentityActivity {
	AlarmDialog passwordDialog2;

	private void showGestureLockTip() {
		if (isLoggedIn()) {

			boolean notBound = !CaiboApp.getInstance().getCurrentAccount().isBindMobile();
			boolean notAuth = !CaiboApp.getInstance().getCurrentAccount().isAuthentication();
			if (notBound || notAuth) {
				startVerification((byte) 51);
			} else {
				startActivity(new Intent(this, ApplicationListActivity.class));
				overridePendingTransition(-1, -1);
				finish();
			}

		} else {
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(-1, -1);
			finish();
		}
	}

	private void startVerification(byte type) {
		// authType is kept for the password error dialog, which reports back only for 3 and 4.
		authType = type;
		if ((getLoginType()).equals("0")) {
			checkIdentityState(authType, (byte) 3);
		} else {
			verifyPassword("", "1");
		}
	}

	@Override
	public void onRequestResult(int htmlFlag, Message msg) {
		super.onRequestResult(htmlFlag, msg);
	}

	@Override
	public void showPasswordErrorDialog() {
		// The dialog is built once and reused, and is shown only if it is not already visible.
		if (passwordDialog2 == null) {
			passwordDialog2 = new AlarmDialog(this, 2, new DialogCallback() {

				@Override
				public boolean onButtonClick(int clickType, Object... target) {
					// Type 0 reports authType 3 or 4 through onCallback with 3 when the login type
					// is "0", and then always finishes.
					if (clickType == 0) {
						if ((authType == 4 || authType == 3)
								&& (getLoginType()).equals("0")) {
							onCallback(authType, 3);
						}
						finish();
					}

					return true;
				}
			}, "提示", "您输入的密码不正确");
		}
		if (!passwordDialog2.isDialogShowing()) {
			passwordDialog2.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showGestureLockTip();
	}

	@Override
	protected void showIdentityMessage(String message) {

		if ((getLoginType()).equals("0")) {
			PasswordInputDialog gesture = new PasswordInputDialog(activityContext, new DialogCallback() {

				@Override
				public boolean onButtonClick(int clickType, Object... target) {
					// Type 11 verifies the entered password with type "0"; type 12 closes the
					// activity.
					if (clickType == 11) {
						String password = (String) target[0];
						verifyPassword(password, "0");
					} else if (clickType == 12) {
						finish();
					}
					return false;

				}
			}, message);
			gesture.show();
		} else {
			verifyPassword("", "1");
		}
	}

}
