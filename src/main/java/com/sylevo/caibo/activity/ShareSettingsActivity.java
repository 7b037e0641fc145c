/*
 * Shows which of three sharing platforms the logged-in account is bound to, and lets the user bind
 * or unbind each one. Platform codes "1", "3" and "2" belong to the sina, qzone and tencent rows.
 * onCreate requests bind info, and the flag 806 reply fills every row through showBindInfo and
 * updateBindState; updateBindState also stores the bound state as the row's tag. A row tap records
 * that row's code in loginSource and then either shows the unbind dialog or opens
 * BindSinaActivity. The dialog then sends the unbind request for loginSource, and a successful
 * flag 807 reply marks that row unbound.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.UnionBindBean;
import com.sylevo.caibo.entity.BindInfoData;
import com.sylevo.caibo.entity.UnbindResult;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.ui.activity.BindSinaActivity;
import com.zentarex.common.AppUtils;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.sylevo.caibo.CaiboApp;

//分享设置
public class ShareSettingsActivity extends BaseActivity implements
		OnClickListener {
	
	TextView sinaText, qzoneText, tencentText;
	RelativeLayout sinaRela, qzoneRela, tencentRela;
	
	/**
	 * One dialog is built in initViews and reused for every row; the platform it acts on is
	 * whatever loginSource holds when its button is pressed.
	 */
	AlarmDialog unbindDialog;
	
	/**
	 * Holds the platform code of the last tapped row, or the empty string from getPlatformCode
	 * when the view id matches no row.
	 */
	String loginSource = ""; // 绑定来源
	/**
	 * Set only when an unbind request is sent; row taps are ignored until either onRequestResult
	 * overload sees flag 807 and clears it.
	 */
	boolean loading = false;
	DialogCallback dialogListener = new DialogCallback() {
		@Override
		public boolean onButtonClick(int variety, Object... params) {
			// Only variety 0 sends the unbind request; any other button does nothing here before
			// returning true.
			switch (variety) {
			case 0:
				setLoading(true);
				RequestSender.getInstance().sendTextTripleAlt(getListenerHandler(), getLoginUserId(),
						getLoginSource(), CaiboApp.getInstance().getSavedPassword());
				break;
			}
			return true;
		}
	};
	
	OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (isLoading()) {
				return;
			}
			int id = v.getId();
			// The tag is a Boolean put there by initViews or updateBindState; its string parses to
			// true only for "true", and a missing tag counts as unbound.
			boolean isBand = (v.getTag() == null) ? false : Boolean.parseBoolean(v.getTag().toString());
			// This runs before both branches because the dialog callback and openSinaBind both
			// read loginSource later.
			setLoginSource(getPlatformCode(id));
			if (isBand) {
				showUnbindDialog(); // 解绑
			} else {
				// All three rows use this one bind screen; the tapped platform goes along in the
				// "key_loginsource" extra.
				openSinaBind();
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_share);
		initTitleBar();
		initViews();
		// Binding needs an account: without one the page closes.
		if (!isLoggedIn()) {
			showNotLoginToast(this);
			finish();
			return;
		}
		
		// Only reached for a logged-in user, because the request needs the login user id and saved
		// password.
		loadBindInfo();
	}

	private void initTitleBar() {
		setTitleText("分享设置");
		setTitleButtonsVisible(false);
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
	}

	private void initViews() {		
		sinaText = (TextView) findViewById(R.id.share_sina_tv);
		qzoneText = (TextView) findViewById(R.id.share_qzone_tv);
		tencentText = (TextView) findViewById(R.id.share_tencent_tv);
		sinaRela = (RelativeLayout) findViewById(R.id.share_sina_rela);
		qzoneRela = (RelativeLayout) findViewById(R.id.share_qzone_rela);
		tencentRela = (RelativeLayout) findViewById(R.id.share_tencent_rela);
		unbindDialog = new AlarmDialog(activityContext, 1, dialogListener, "提示", "解除绑定?");
		sinaRela.setOnClickListener(itemClickListener);
		qzoneRela.setOnClickListener(itemClickListener);
		tencentRela.setOnClickListener(itemClickListener);
		
		// Every row starts with a false tag, so a tap before the bind info arrives opens the bind
		// screen instead of the unbind dialog.
		sinaRela.setTag(false);
		qzoneRela.setTag(false);
		tencentRela.setTag(false);
	}
	
	public void setLoginSource(String loginSource) {
		this.loginSource = loginSource;
	}

	public String getLoginSource() {
		return loginSource;
	}

	@Override
	public void onSpecialMessage(int flag, Message msg) {
	}

	@Override
	public void onRequestResult(int flag, Message msg, boolean optFlag) {
		hideLoadingLogo();
		// On this overload only the unbind flag needs handling, and it releases the loading guard
		// so rows can be tapped again.
		if (flag == 807) {
			setLoading(false);
		}
	}

	@Override
	public void onRequestResult(int flag, Message msg) {
		hideLoadingLogo();
		// Flag 806 carries a BindInfoData from loadBindInfo; flag 807 carries the UnbindResult for
		// the request sent from the dialog.
		if (flag == 806) {
			showBindInfo((BindInfoData) msg.obj);
		} else if (flag == 807){
			setLoading(false);
			UnbindResult delBindInfo = (UnbindResult) msg.obj;
			// Only code "1" changes the row; any other code leaves it showing bound.
			if (delBindInfo.code.equals("1")) {
				// This relies on loginSource still holding the platform that was tapped before the
				// dialog opened.
				updateBindState(getLoginSource(), false);
				if (!StringUtils.isEmpty((Object) "key_loginsource")) {
					showToast(AppUtils.getMessage(152,
							"key_loginsource"));
				}
			}
		}
	}
	
	private void loadBindInfo() {
		showLoadingLogo();
		RequestSender.getInstance().sendMarkTextPair(getListenerHandler(), getLoginUserId(), CaiboApp.getInstance().getSavedPassword());
	}
	
	private void showBindInfo(BindInfoData bindDatas) {
		// A platform that is missing from the map, or whose nickname is empty, shows as unbound.
		// For a bound platform, updateBindState runs first and setPlatformNickname then replaces
		// its generic text with the nickname.
		final String[] platforms = new String[] {"1", "3", "2"};
		for (String p : platforms) {
			UnionBindBean data = (bindDatas.getBindMap().containsKey(p))
					? bindDatas.getBindMap().get(p) : null;
			if (data == null || StringUtils.isEmpty((Object) data.getNickname())) {
				updateBindState(p, false);
			} else {
				updateBindState(p, true);
				setPlatformNickname(p, data.getNickname());
			}
		}
	}
	
	private void setPlatformNickname(String p, String nickname) {
		if (p.equals("1")) {
			sinaText.setText(nickname);
		} else if (p.equals("3")) {
			qzoneText.setText(nickname);
		} else if (p.equals("2")) {
			tencentText.setText(nickname);
		}
	}

	/**
	 * Maps a row's view id to its platform code. For example, the qzone row gives "3", and any
	 * other id gives "", which no branch in updateBindState or setPlatformNickname matches.
	 */
	public String getPlatformCode(int plId) {
		String platformCode = "";
		if (plId == R.id.share_sina_rela) {
			platformCode = "1";
		} else if (plId == R.id.share_qzone_rela) {
			platformCode = "3";
		} else if (plId == R.id.share_tencent_rela) {
			platformCode = "2";
		}
		return platformCode;
	}

	public void openSinaBind() {
		Intent intent = new Intent();
		intent.setClass(activityContext, BindSinaActivity.class);
		intent.putExtra("key_fromshare", true);
		intent.putExtra("key_loginsource", getLoginSource());
		// Request code 1 is the one onActivityResult checks for.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * The rows use itemClickListener, so nothing reaches this handler from them.
	 */
	@Override
	public void onClick(View v) {
		
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	public void updateBindState(String platform, boolean isbinding) {
		// Bound rows use the title text colour and unbound rows light grey.
		int textColor = isbinding ? resources.getColor(
				R.color.titletextcolor) : resources.getColor(
				R.color.light_grey);
		String desc = isbinding ? "清醒" : "未绑定";
		if (platform.equals("1")) {
			sinaText.setText(desc);
			sinaText.setTextColor(textColor);
			// The tag is what itemClickListener reads to choose between unbinding and binding.
			sinaRela.setTag(isbinding);
		} else if (platform.equals("3")) {
			qzoneText.setText(desc);
			qzoneText.setTextColor(textColor);
			qzoneRela.setTag(isbinding);
		} else if (platform.equals("2")) {
			tencentText.setText(desc);
			tencentText.setTextColor(textColor);
			tencentRela.setTag(isbinding);
		}
	}
	
	public void showUnbindDialog() {
		unbindDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled bind, or any other request code, leaves the rows as they were.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The "key_binded" extra gives the platform code. The row is marked at once, and the
			// reload then replaces its text with the nickname.
			String platform = data.getStringExtra("key_binded");
			updateBindState(platform, true);
			loadBindInfo();
		}
	}
}
