/*
 * Entry screen of the PK game; it binds the rank, record, help and play areas, and each tap logs
 * an EventTracker event before it acts. On an O2o build, play sends a join request when the user
 * is authenticated and has a bound mobile; otherwise it shows a dialog whose OK enters the
 * identity check inherited from NeedIdentityActivity. An identity-status reply (1644) with status
 * 1 requests game info, and a 1645 reply carries the issue list, whose issue strings go to the
 * match-list screen. Only one request id is kept, and onDestroy cancels that request if the id is
 * set.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.R;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.net.response.IdentityStatusResult;
import com.sylevo.net.response.PKIssueListResult;
import com.sylevo.caibo.db.PKIssue;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;

import java.util.ArrayList;
import com.sylevo.caibo.CaiboApp;

public class PKGameActivity extends NeedIdentityActivity implements View.OnClickListener{
	
	LinearLayout rankLayout;//排行榜
	LinearLayout recordLayout;//我的战绩
	LinearLayout helperLayout;//新手helper
	Button playButton;//立即参赛
	
	AlarmDialog identityDialog;//身份验证
	AlarmDialog infoDialog;//提示框
	
	/**
	 * Issue strings from the latest 1645 reply, handed to the match-list screen.
	 */
	String[] issueNumbers;
	ArrayList<PKIssue> pkIssues = new ArrayList<PKIssue>();
	
	short cancelRequestId = -1;//请求id
	
	//验证中心用到的变量
	int identityStatus = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pkgameindex);
		showTitle("竞彩PK赛");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 1, R.drawable.mpk_ruleimg, ruleClickListener);
		showGestureLockTip();
	}
	
	public View.OnClickListener ruleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			EventTracker.onEvent(activityContext, "event_jingcaiyouxi_guizeshuoming");
			Intent intent = new Intent();
			intent.setClass(activityContext, PKGameRule.class);
			startActivity(intent);
		}
	};
		
	private void requestGameInfo() {
		// Sends the "201" code with the logged-in user id and session id; the returned id
		// overwrites any previous one.
		cancelRequestId = requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createPkInfoRequest(getLoginUserId(), CaiboApp.getSessionId(), "201"));
	}
	
	/**
	 * 
	 * 打开比赛列表页
	 * 
	 * 
	 */
	private void openMatchList() {
		startActivity(PKGameMatch.createIntent(activityContext, issueNumbers));
	}
	/**
	 * 参与pk
	 */
	private void requestJoinPk(){
		// The join request carries the user id, session id and user name.
		cancelRequestId = requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createPkJoinRequest(getLoginUserId(), CaiboApp.getSessionId(), getUserName()));
	}
	
	/**
	 * Only looks up the four tappable views and makes this activity their click handler; it must
	 * run after setContentView.
	 */
	public void showGestureLockTip() {
		rankLayout = (LinearLayout) findViewById(R.id.mpkgame_ranklistll);
		recordLayout = (LinearLayout) findViewById(R.id.mpkgame_myrecordll);
		helperLayout = (LinearLayout) findViewById(R.id.mpkgame_newhelperll);
		playButton = (Button) findViewById(R.id.mpkgame_playbtn);
		
		rankLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		helperLayout.setOnClickListener(this);
		playButton.setOnClickListener(this);
	}

	public AlarmDialog getIdentityDialog() {
		// Built once and reused; OK (response 0) starts the identity flow with auth type 51, and
		// the callback returns true for both buttons.
		if(identityDialog == null) {
			identityDialog = new AlarmDialog(activityContext, 1, new DialogCallback() {
				@Override
				public boolean onButtonClick(int responseType, Object... params) {
					if(responseType == 0) {
						//去完善信息
						joinPk((byte)51);		
					}
					return true;
				}
			}, "", "您还没有完善信息,请先完善信息再来参赛！");
			identityDialog.setCancelText("取消");
			identityDialog.setOkText("确定");
		}
		return identityDialog;
	}
	
	private void joinPk(byte theAuthType) {
		// Stores the auth type in the inherited field before branching; login type "0" goes to the
		// identity check, and any other type goes to password verification with fixed arguments.
		authType = theAuthType;
		if(getLoginType().equals("0")) {
			checkIdentityState(theAuthType, (byte) 2);
		} else {
			verifyPassword("", "1");
		}
	}
	
	@Override
	protected void onCallback(int from, Object... params) {
		super.onCallback(from, params);
		Integer.parseInt(params[0].toString());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the last request sent, since both requests share this id.
		if(cancelRequestId != -1) {
			RequestSender.getInstance().getConnection().cancelRequest(cancelRequestId);
			cancelRequestId = -1;
		}
	}

	@Override
	public void onRequestResult(int what, Message msg, boolean timeOut) {
		dismissDialogs();
	}

	@Override
	public void onRequestResult(int what, Message msg) {
		// Base handling runs first, then open dialogs are closed.
		super.onRequestResult(what, msg);
		dismissDialogs();
		if (what == 1644) { // 查询身份状态结果
			IdentityStatusResult isr = (IdentityStatusResult) msg.obj;
			identityStatus = isr.status;
			String identityMessage = isr.message;// 身份状态信息
			// Status 1 shows loading and asks for game info; any other status shows the server
			// message if it is not empty.
			if (identityStatus == 1) {
				initLoading(true);
				requestGameInfo();
			} else {
				if (!StringUtils.isEmpty((Object) identityMessage)) {
					showInfoDialog(identityMessage);
				}
			}
		} else if (what == 1645) {
			PKIssueListResult response = (PKIssueListResult) msg.obj;
			
			// Sized from the reply before the empty check, so an empty reply leaves a zero-length
			// array and only shows a toast.
			issueNumbers = new String[response.issues.size()];
			
			if (response.issues.size() == 0) {
				showToast("无期次列表");
			}else{
				for (int i = 0; i < response.issues.size(); i++) {
					issueNumbers[i] = response.issues.get(i).issue;
				}	
				
				if (issueNumbers !=null && issueNumbers.length >0) {
					openMatchList();
				}else {
					showToast("参赛人数太多，稍后再试！");
				}	
			}
		}
	}
		
	protected void showInfoDialog(String content) {
		// Creates a new dialog on each call and replaces the earlier reference; OK (0) dismisses
		// it.
		infoDialog = new AlarmDialog(this, 2, new DialogCallback() {
			@Override
			public boolean onButtonClick(int responseType, Object... params) {
				if(responseType == 0) {
					infoDialog.dismiss();
				}
				return true;
			}
		}, "提示", content);
		infoDialog.setOkText("确定");
		infoDialog.show();
	}

	
	@Override
	public void onSpecialMessage(int msgid, Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mpkgame_ranklistll://排行榜
			EventTracker.onEvent(activityContext, "event_jingcaiyouxi_paihangbang");
			startActivity(new Intent(this, PKGameRanklistActivity.class));
			break;
		case R.id.mpkgame_myrecordll://我的战绩
			EventTracker.onEvent(activityContext, "event_jingcaiyouxi_wodezhanji");
			// The record screen opens only on O2o builds; elsewhere a not-logged-in toast is
			// shown.
			if(isO2oPackage()){
				startActivity(new Intent(this, PKRecordsActivity.class));
			}else{
				showToast(getString(R.string.nologintoast)); 
			}
			break;
		case R.id.mpkgame_newhelperll://新手help
			EventTracker.onEvent(activityContext, "event_jingcaiyouxi_xinshouhelp");
			startActivity(new Intent(this, PKGameNewHelperActivity.class));
			break;
		case R.id.mpkgame_playbtn://立即参赛
			EventTracker.onEvent(activityContext, "event_jingcaiyouxi_lijicansai");
			if(isO2oPackage()){
				// Joining needs both checks to pass; otherwise the identity dialog offers to
				// complete the user's details.
				if (isAuthenticated() && isMobileBound()) {
					initLoading(true);
					requestJoinPk();
				} else {
					getIdentityDialog().show();
				}
			}else{
				showToast(getString(R.string.nologintoast));
			}
			break;

		default:
			break;
		}
	}

}
