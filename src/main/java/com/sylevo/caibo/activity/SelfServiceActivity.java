/*
 * Shows a self-service menu for the logged-in account and routes each tap either straight to a
 * screen or through a password check first. onCreate binds the menu rows, and onResume greys out
 * or disables rows from the current account's state and asks the server for a count that shows or
 * hides a tip. Taps on the four guarded rows store a code in authType and start the identity check
 * inherited from NeedIdentityActivity. When onCallback reports success, it copies the account
 * fields and opens the screen matching the code, passing those fields as extras.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.KfsxData;
import com.sylevo.caibo.service.RequestSender;

public class SelfServiceActivity extends NeedIdentityActivity implements View.OnClickListener {
	private RelativeLayout mobileItem,  editInfoItem,
			changeInfoItem, bankCardItem, faqItem, kaijiangTimeItem, webItem;
	private TextView mobileText, editInfoText, changeInfoText,
			bankCardText,tipText;
	/**
	 * Copies of the identity fields, taken in onCallback and passed on as intent extras; they stay
	 * empty until a check succeeds.
	 */
	private String bankNo2 = "", bankName2 = "", bankAddress2 = "";
	String mobile2 = "", trueName2 = "", idCard2 = "", nickName2 = "";
	/**
	 * Both are set in onResume and read by onClick; they are null until the first resume.
	 */
	Boolean authenticated, mobileUnbound;

	private void showTip(){
		tipText.setVisibility(View.VISIBLE);
	}
	private void hideTip(){
		tipText.setVisibility(View.GONE);	
	}
	
	private void openFaq(){
		startActivity(FAQHelpActivity.createIntent(activityContext, 15));
	}
	/**
	 * Stores the screen code for the callback. It then either prompts for the login password when
	 * the login type is "0", or starts verification directly with an empty password and flag "1".
	 * The target screen opens later in onCallback, not here.
	 */
	private void verifyAndOpen(byte authtype){
		this.authType = authtype;
		
		if (getLoginType().equals("0")) {
			showIdentityMessage("请输入登录密码");
		} else {
			verifyPassword("", "1");
		}
	}

	/**
	 * Binds every menu row and label and registers this activity as their click listener; it must
	 * run before onResume, which writes to the labels.
	 */
	protected void showGestureLockTip(){
		mobileItem = (RelativeLayout) findViewById(R.id.selfservice_1);
		editInfoItem = (RelativeLayout) findViewById(R.id.selfservice_2);
		changeInfoItem = (RelativeLayout) findViewById(R.id.selfservice_3);
		bankCardItem = (RelativeLayout) findViewById(R.id.selfservice_4);
		faqItem = (RelativeLayout) findViewById(R.id.selfservice_5);
		kaijiangTimeItem = (RelativeLayout) findViewById(R.id.selfservice_6);
		webItem = (RelativeLayout) findViewById(R.id.selfservice_7);

		mobileText = (TextView) findViewById(R.id.jiebangmobile);
		editInfoText = (TextView) findViewById(R.id.editinfo);
		changeInfoText = (TextView) findViewById(R.id.changeinfo);
		bankCardText = (TextView) findViewById(R.id.bankcard);
		tipText = (TextView) findViewById(R.id.selfservice_tishi);

		mobileItem.setOnClickListener(this);
		editInfoItem.setOnClickListener(this);
		changeInfoItem.setOnClickListener(this);
		bankCardItem.setOnClickListener(this);
		faqItem.setOnClickListener(this);
		kaijiangTimeItem.setOnClickListener(this);
		webItem.setOnClickListener(this);
	}
	
	@Override
	public void onRequestResult(int what, Message message) {
		super.onRequestResult(what, message);
	}
	
	
	
	/**
	 * Ignores replies once the screen is inactive. Only a what of 0 with arg1 0x199 and a KfsxData
	 * object changes the tip: an sxnum above 0 shows it, and 0 or less hides it. A null object
	 * leaves the tip as it was.
	 */
	public ResultHandler kfsxHandler = new ResultHandler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			if (!active) {
				return;
			}
			int what = msg.what;
			int arg1 = msg.arg1;
			if (what == 0) {
				dismissDialogs();
				switch (arg1) {
				case 0x199:
					if (msg.obj != null) {
						KfsxData data = (KfsxData) msg.obj;
						if (data.sxnum > 0) {
							showTip();
						} else {
							hideTip();
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Left empty, so results delivered through this overload are dropped on this screen.
	 */
	@Override
	public void onRequestResult(int what, Message msg, boolean flagChange) {

	}
	
	@Override
	protected void onCallback(int what, Object... args) {
		// Proceeds only when the first argument reads as 1; a non-numeric first argument makes
		// Integer.parseInt throw. The what codes 0x3E to 0x41 are the same ones onClick passes to
		// verifyAndOpen.
		if ((Integer.parseInt(args[0].toString()) == 1)) {
			// The identity check's reply (118) filled the fields of NeedIdentityActivity.
			nickName2 = nickName; trueName2 = trueName; idCard2 = idCard; mobile2 = mobile;
			bankNo2 = bankNo; bankName2 = bankName; bankAddress2 = bankAddress;
			Intent intent = new Intent();
			if(what == 0x3E){
				intent.setClass(this, SelfService_JieBangNum.class);
				Bundle bundle = new Bundle();
				bundle.putString("nick_name", nickName2);
				bundle.putString("truename", trueName2);
				bundle.putString("mobile", mobile2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else if(what == 0x3F){
				intent.setClass(this, SelfService_EditInfo.class);
				Bundle bundle = new Bundle();
				bundle.putString("nick_name", nickName2);
				bundle.putString("truename", trueName2);
				bundle.putString("user_id_card", idCard2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else if(what == 0x40){
				intent.setClass(this, SelfService_ChangeInfo.class);
				Bundle bundle = new Bundle();
				bundle.putString("nick_name", nickName2);
				bundle.putString("truename", trueName2);
				bundle.putString("user_id_card", idCard2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else if(what == 0x41){
				// The bank card screen receives all seven fields; the other screens receive only
				// the names plus the mobile or the ID card.
				intent.setClass(this, SelfService_BankCard.class);
				Bundle bundle = new Bundle();
				bundle.putString("nick_name", nickName2);
				bundle.putString("truename", trueName2);
				bundle.putString("user_id_card", idCard2);
				bundle.putString("mobile", mobile2);
				bundle.putString("bankNo", bankNo2);
				bundle.putString("bankName", bankName2);
				bundle.putString("bank_address", bankAddress2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Left empty, so special messages are ignored here.
	 */
	@Override
	public void onSpecialMessage(int what, Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.equals(mobileItem)) {
			// An account without a bound mobile gets a toast and no password prompt; this row is
			// only greyed in onResume, never disabled.
			if(mobileUnbound){
				showToast("您还没有绑定手机号码，无需解绑");
			}
			else{
				verifyAndOpen((byte) 0x3E);
			}			
		} else if (v.equals(editInfoItem)) {
			verifyAndOpen((byte) 0x3F);
		}	else if (v.equals(changeInfoItem)) {
			verifyAndOpen((byte) 0x40);
		} else if (v.equals(bankCardItem)) {
			verifyAndOpen((byte) 0x41);
		} else if (v.equals(faqItem)) {
			openFaq();
		} else if (v.equals(kaijiangTimeItem)) {
			intent.setClass(this, SelfService_kaijiangtime.class);
			startActivity(intent);
		}else if (v.equals(webItem)) {
			startActivity(CustomWebActivity.createServiceIntent(this));
			// Opening the web service screen hides the tip at once, without waiting for a new
			// count.
			hideTip();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylottery_selfservice_layout);

		setTitleText("自助服务");// 更改标题
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		layout.rightButton.setVisibility(View.GONE);
		
		// Must follow setContentView so that findViewById can find the rows.
		showGestureLockTip();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the rows reflect changes made in the screens opened from here.
		authenticated = CaiboApp.getInstance().getCurrentAccount().isAuthentication();
		mobileUnbound = !CaiboApp.getInstance().getCurrentAccount().isBindMobile();
		if(mobileUnbound){
			mobileText.setTextColor(Color.parseColor("#C8C8C8"));
		}
		else{
			mobileText.setTextColor(Color.parseColor("#000000"));
		}
		if(!authenticated){
			editInfoText.setTextColor(Color.parseColor("#C8C8C8"));
			changeInfoText.setTextColor(Color.parseColor("#C8C8C8"));
			// Disabled rows send no clicks, so onClick's edit and change branches run only for
			// authenticated accounts.
			editInfoItem.setEnabled(false);
			changeInfoItem.setEnabled(false);
		}
		else{
			editInfoText.setTextColor(Color.parseColor("#000000"));
			changeInfoText.setTextColor(Color.parseColor("#000000"));
			editInfoItem.setEnabled(true);
			changeInfoItem.setEnabled(true);
		}
		// Each resume requests a fresh count, and the reply arrives in kfsxHandler.
		RequestSender.getInstance().sendOrderNamed(kfsxHandler, getLoginUserId());
	}



}
