/*
 * Settings screen for the SMS promotion opt-in. Opening it with a bound mobile number and an
 * authenticated account sends a query with status "2"; otherwise both controls are disabled. The
 * reply to request 828 shows the current state for a query, or confirms a saved change. Pressing
 * the right button sends "1" or "0" from the checkbox and closes the screen once the server
 * reports success.
 */
package com.sylevo.caibo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sylevo.caibo.activity.BaseActivity;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.net.base.BaseProtocol;
import com.sylevo.net.response.ActionResponse;
import com.zentarex.common.AppUtils;

/**
 * 短信推广设置页
 */

public class SmsPushSettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * "2" marks a query of the current setting; "1" and "0" are save requests.
	 */
	private String pushStatus = "";
	private CheckBox smsPushCheckBox;
	private RelativeLayout smsPushLayout;
	/**
	 * Set by the right button, so only a successful save, not the first query, closes the screen.
	 */
	boolean pendingSave = false;

	private void initViews() {
		setTitleText(getResources().getString(R.string.str_settings_smspushsettings));
		setRightButton((byte) 0, R.string.finish, this);

		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);

		smsPushCheckBox = (CheckBox) findViewById(R.id.sms_push_setting_cb_sms);
		smsPushLayout = (RelativeLayout) findViewById(R.id.sms_push_setting_rela_sms);
		smsPushCheckBox.setOnClickListener(this);
		smsPushLayout.setOnClickListener(this);
		layout.lineView.setVisibility(View.GONE);

	}

	@Override
	public void onRequestResult(int whichRequest, Message msg) {
		if (whichRequest == 828) {
			dismissDialogs();

			int status = msg.arg2;
			String reqContent = (String) msg.obj;
			// For a query the reply content is the stored setting: "1" checks the box and anything
			// else clears it.
			if (pushStatus.equals("2")) {
				smsPushCheckBox.setChecked(reqContent.equals("1"));
			}
			boolean tag = false;
			// Only status 1 counts as success; for any other status the reply content is shown as
			// the error text.
			if (status == 1) {
				tag = true;
				if (!pushStatus.equals("2")) {
					showToast("推广短信设置已更新");
					if (smsPushCheckBox.isChecked()) {
						showAlertDialog(AppUtils.getStringById(137, ""), "提示");
					}
				}
			} else {
				showToast(reqContent);
			}
			
			if(pendingSave && tag){
				finish();
			}
		}
	}

	@Override
	public void onRequestResult(int whichRequest, Message msg, boolean fromQueue) {

	}

	public void updatePushSetting(String pushStatus) {
		// The loading view is shown only for the query on opening, and dismissDialogs in the
		// result handler clears it.
		if (pushStatus.equals("2")) {
			showLoadingLogo();
		}
		this.pushStatus = pushStatus;
		RequestSender.getInstance().sendActivityTextPair(getListenerHandler(), getUserName(), this.pushStatus);
	}
	
	@Override
	public void onSpecialMessage(int responseId, Message msg) {
		// Responses for protocols that are no longer registered are dropped; response 1589 sends
		// the registered action request again.
		BaseProtocol br = (BaseProtocol) getRequestListener(responseId);
		if(br == null){
			return;
		}

		if (responseId == 1589) {
			ActionResponse rx = (ActionResponse) br;
			requestSender.send(getListenerHandler(), rx);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(getRightButton())) {
			updatePushSetting(smsPushCheckBox.isChecked() ? "1" : "0");
			pendingSave = true;
		}else if(v.equals(smsPushLayout)){
			smsPushCheckBox.setChecked(!smsPushCheckBox.isChecked());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sms_push_setting);

		initViews();

		// Reads the account without a null check, so a current account must exist when this screen
		// opens.
		Account cur = CaiboApp.getInstance().getCurrentAccount();
		boolean isMobileCertification = cur.isBindMobile();
		boolean isAuthentication = cur.isAuthentication();

		// 判断手机和实名认证状态，没有全部认证的不能设置短信推送
		if (isMobileCertification == true && isAuthentication == true) {
			updatePushSetting("2");
		} else {
			smsPushLayout.setEnabled(false);
			smsPushCheckBox.setEnabled(false);
		}
	}

}
