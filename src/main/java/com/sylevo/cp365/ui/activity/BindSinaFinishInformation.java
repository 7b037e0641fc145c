/*
 * Collects a nickname for a union account that still lacks one and submits it with the ids passed
 * from BindSinaActivity. onCreate reads the intent extras and labels the sync checkbox according
 * to the login source. onClick validates the nickname and calls bindNickNameForUnion on an IO
 * thread, then handles the reply on the main thread. On code "0" it saves the returned account and
 * token, logs out any live session, and starts the home screen and login services; other codes
 * show the server's message.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.NickNameForUnionData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.service.StepIntentService;
import com.sylevo.cp365.service.StepService;
import com.sylevo.cp365.suixinbo.login.LiveLoginController;
import com.sylevo.cp365.suixinbo.login.view.LiveLogoutCallback;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.util.IntentUtil;
import com.zentarex.common.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BindSinaFinishInformation extends BaseActivity implements View.OnClickListener, LiveLogoutCallback {

	Button okButton;
	EditText nickNameInput;
	/**
	 * Used as the nickname when the field is left empty, except for source "3".
	 */
	String wbName;
	String partnerId;
	String loginSource;
	String unionId;
	CheckBox synCheckBox;
	TextView switcherText;

	//imsdk登录相关
	LiveLoginController presenter;

	@Override
	public void onClick(View v)
	{
		if (okButton.equals(v))
		{
			String nickName = nickNameInput.getText().toString();
			// An empty field falls back to wbName unless the source is "3", which requires a typed
			// nickname. loginSource must be non-null here, or equals throws.
			if (TextUtils.isEmpty(nickName))
			{
				//QQ空间登录 昵称是必填
				if(loginSource.equals("3")){
					showToast("对不起，昵称不能为空");
					return;
				}
				nickName = wbName;
			}
			showProgress("加载中...");
			//绑定新浪用户
			dataService.bindNickNameForUnion(unionId, nickName, loginSource, DateUtil.getDateString(this), CaiboApp.getInstance().getSessionId(), CaiboApp.getInstance().getDeviceId2(),synCheckBox.isChecked()?"1":"0",partnerId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<NickNameForUnionData>() {
						@Override
						public void accept(NickNameForUnionData data) {
							dismissProgress();
							if (data.code.equals("0")) {

								Account account = new Account();
								account.mid_image = data.mid_image;
								account.userId = data.userId;
								account.nickName = data.nick_name;
								account.userName = data.user_name;
								account.mid_image = data.mid_image;

								// Stores the token and account, then records them as the current
								// account and login type, the same preferences BindSinaActivity
								// writes for an already bound account.
								CaiboApp.getInstance().savePassword(data.accesstoken);
								repository.saveAccount(account);

								PreferenceUtil.putString(BindSinaFinishInformation.this, "current_account",
										account.userId);
								PreferenceUtil.putString(BindSinaFinishInformation.this, "logintype",loginSource);


								// A non-empty live user id means an earlier live session is still
								// open; logout(2) ends it and reports back through
								// onLogoutSuccess.
								if(!TextUtils.isEmpty(LiveSession.getInstance().getUserId())){
									presenter.logout(2);
								}

								// Unlike BindSinaActivity, this success path does not start
								// SessionIdIntentService and does not finish this activity.
								Intent saveIntent = new Intent(BindSinaFinishInformation.this, LoginSaveIntentService.class);
								startService(saveIntent);

								// 跳转主页
								Intent homeIntent = IntentUtil.getHomeIntent(BindSinaFinishInformation.this);
								startActivity(homeIntent);

								Intent i = new Intent(BindSinaFinishInformation.this, LoginIntentService.class);
								startService(i);

								Intent j=new Intent(BindSinaFinishInformation.this, StepService.class);
								startService(j);

								Intent k=new Intent(BindSinaFinishInformation.this, StepIntentService.class);
								startService(k);
							} else {
								showToast(data.msg);
							}
						}
					}, new ErrorConsumer(this) {
						@Override
						public void accept(Throwable throwable) {
							super.accept(throwable);
							dismissProgress();
						}
					});
			// The analytics event fires on every tap that passes validation, before the request
			// returns.
			com.analytics.tracker.EventTracker.onEvent(this, "event_disanfang_denglu_shezhiyonghuming");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_sina_finish_information);
		setTitle("设置用户名");
		wbName = getIntent().getStringExtra("wb_name");
		partnerId=getIntent().getStringExtra("partenerid");
		loginSource=getIntent().getStringExtra("loginSource");
		unionId=getIntent().getStringExtra("unionId");

		okButton = (Button) findViewById(R.id.bind_sina_nickname_ok);
		okButton.setOnClickListener(this);

		nickNameInput = (EditText) findViewById(R.id.bind_sina_nickname);

		synCheckBox=(CheckBox)findViewById(R.id.syn_setting_checkbox);
		synCheckBox.setVisibility(View.VISIBLE);

		switcherText=(TextView)findViewById(R.id.switcher_textview);
		switcherText.setVisibility(View.VISIBLE);

		presenter=new LiveLoginController(this,this);

		// For any source other than "1", "2" or "3", the label keeps its layout text.
		if(!TextUtils.isEmpty(loginSource)){
			switch(loginSource){
				case "1":
					switcherText.setText("同步到新浪微博");
					break;
				case "2":
					switcherText.setText("同步到腾讯微博");
					break;
				case "3":
					switcherText.setText("同步到qq空间");
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Returning true consumes the back key, so it does not close the screen; other keys get
		// the default handling.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Nothing to do when the live logout finishes.
	 */
	@Override
	public void onLogoutSuccess() {}
}
