package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Has no screen of its own: the identity gate before an expert's account rows. FROMTYPE is the
 * gate's type: 66 asks for the login password and then shows the identity information (or asks to
 * complete it), 1 asks for it and then opens the withdrawal screen. A wrong password or a cancel
 * closes it.
 */
public class ExpertNeedidentifyActivity extends NeedIdentityActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authType = getIntent().getByteExtra("FROMTYPE", (byte) 0);
		if ((getLoginType()).equals("0")) {
			checkIdentityState(authType, authType == 66 ? (byte) 3 : (byte) 2);
		} else {
			verifyPassword("", "1");
		}
	}

	@Override
	protected void onCallback(int type, Object... result) {
		if (type == 1) {
			startActivity(new Intent(this, DrawMoneyActivity.class));
		}
		finish();
	}

	@Override
	protected void onIdentityCancelled() {
		finish();
	}

	@Override
	protected void onPasswordVerified() {
		// the wrong-password notice's button
		finish();
	}
}
