/*
 * Shows a username (or bound phone number) entry screen, sends the entry to the server, and when
 * the reply confirms the account and carries a mobile number, opens FindPassWordChecking with that
 * number and the username, then finishes. The optional "title" extra read in onCreate picks the
 * mode: without it the reply goes to verifyHandler; with it the reply goes to setPasswordHandler,
 * which also passes "设置密码" as the next screen's title. Both handlers read the same reply shape:
 * what 0 with arg1 768 carries a two-item string list, and what -1 carries error text shown as a
 * toast.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.zentarex.common.AppUtils;
import com.zentarex.common.DateUtil;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.control.CleanEditTextView;

import java.util.ArrayList;

/**
 * 找回密码--获取用户名界面
 */
public class FindPassWordLogin extends BaseActivity implements OnClickListener, OnTouchListener
{

	/**
	 * Built in code rather than taken from the layout, then added to the lin1 container in
	 * initComponent; both reply handlers read its text again when starting the next screen.
	 */
	CleanEditTextView usernameInput;// 用户名输入控件
	Button okButton;// 确定按钮
	LinearLayout callPhoneLayout;
	/**
	 * Set once in onCreate from the "title" extra; whether it is null decides which reply handler
	 * onClick passes with the request.
	 */
	private String title;
	/**
	 * 手机号码
	 */
	String mobile;
	/** 容器 */
	LinearLayout containerLayout;

	/**
	 * Handed to the input control as its callback; it does nothing with any action.
	 */
	ActionListener emptyCallback = new ActionListener()
	{

		@Override
		public void onAction(int actionId, Object... actionParams)
		{

		}
	};

	/**
	 * 初始化控件
	 */
	private void initComponent()
	{
		usernameInput = new CleanEditTextView(this, emptyCallback, 1);
		usernameInput.setMHint("请输入用户名或绑定手机号码");
		// These lookups only succeed because onCreate calls setContentView before initComponent.
		containerLayout = (LinearLayout) this.findViewById(R.id.lin1);
		containerLayout.addView(usernameInput);
		okButton = (Button) this.findViewById(R.id.password_change_ok);
		callPhoneLayout = (LinearLayout) this.findViewById(R.id.callphone);
		// 设置控件监听
		callPhoneLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// 点击确定进入下个界面
		if (v.equals(okButton))
		{
			// Both branches send the same request with the same progress text; only the handler
			// differs, and that decides the title and toast wording on reply.
			if (title == null)
			{
				// Only an exactly empty string is rejected, so whitespace-only input is still
				// sent.
				if (!usernameInput.getEditTextContent().equals(""))
				{
					bindAnalyticsAlias(AppUtils.getMessageText((byte) 51, ""));
					// The reply arrives later on the handler; the progress dialog shown next is
					// dismissed there, not here.
					RequestSender.getInstance().sendCountTextPairToAll(usernameInput.getEditTextContent(), DateUtil.getDeviceInfo(this), verifyHandler);
					this.showProgress("验证用户名...");
				}
				else
				{
					this.showToast("请输入正确用户名");

				}
			}
			else
			{
				if (!usernameInput.getEditTextContent().equals(""))
				{
					bindAnalyticsAlias(AppUtils.getMessageText((byte) 51, ""));
					RequestSender.getInstance().sendCountTextPairToAll(usernameInput.getEditTextContent(), DateUtil.getDeviceInfo(this), setPasswordHandler);
					this.showProgress("验证用户名...");
				}
				else
				{
					this.showToast("请输入正确用户名");
				}
			}
		}
		else if (v.equals(callPhoneLayout))
		{
			// Tapping the call-phone area calls DateUtil.openSettings with this activity.
			DateUtil.openSettings(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.findpassword_login);
		// Null when the starting intent has no "title" extra, which gives the default title and
		// the verifyHandler path.
		title = this.getIntent().getStringExtra("title");
		if (title != null)
		{
			this.setTitle(title);
		}
		else
		{
			this.setTitle("找回密码");
		}
		// Must come after setContentView, since initComponent looks up views in that layout.
		initComponent();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Returning false leaves the touch unconsumed so normal handling continues after the
		// keyboard is hidden.
		imm.hideSoftInputFromWindow(usernameInput.editText.getWindowToken(), 0);
		return false;
	}

	/**
	 * 网络请求返回结果
	 */
	public ResultHandler verifyHandler = new ResultHandler()
	{
		@Override
		public void onEvent(int actionId, int sequenceId, int accountId, Object param)
		{
			super.onEvent(actionId, sequenceId, accountId, param);
		}

		@Override
		public void onEventEnd(int actionId, int sequenceId, int accountId, Object param)
		{
			super.onEventEnd(actionId, sequenceId, accountId, param);
		}

		@Override
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			int arg1 = msg.arg1;
			// Success needs what 0, arg1 768 and a non-null obj; any other combination with what 0
			// is ignored.
			if (what == 0)
			{
				if (arg1 == 768 && msg.obj != null)
				{
					FindPassWordLogin.this.dismissProgress();
					ArrayList<String> strs = (ArrayList<String>) msg.obj;

					String userTag = strs.get(0);
					String mobileStr = strs.get(1);
					// Item 0 is a tag and item 1 the mobile number: ["1", non-empty] moves on,
					// ["1", ""] reports no bound phone, and any other tag reports a wrong
					// username.
					if (userTag.equals("1"))
					{
						if (!mobileStr.equals(""))
						{
							mobile = mobileStr;
							Intent intent = new Intent();
							intent.setClass(FindPassWordLogin.this, FindPassWordChecking.class);
							// 传递手机号码到验证界面
							intent.putExtra("mobile", mobile);
							intent.putExtra("username", usernameInput.getEditTextContent());
							FindPassWordLogin.this.startActivity(intent);
							// Finishing removes this screen, so going back from the checking
							// screen does not return here.
							FindPassWordLogin.this.finish();
						}
						else
						{
							FindPassWordLogin.this.showToast("没有绑定手机，无法找回密码，请联系客服");
						}
					}
					else
					{
						FindPassWordLogin.this.showToast("您填写的用户名错误");
					}
				}
			}
			else if (what == -1)
			{
				// Only a non-null obj dismisses the progress and shows the text; a null obj
				// changes nothing.
				if (msg.obj != null)
				{
					FindPassWordLogin.this.dismissProgress();
					FindPassWordLogin.this.showToast((String) msg.obj);
				}
			}
		}
	};
	/**
	 * 网络请求返回结果
	 */
	public ResultHandler setPasswordHandler = new ResultHandler()
	{
		@Override
		public void onEvent(int actionId, int sequenceId, int accountId, Object param)
		{
			super.onEvent(actionId, sequenceId, accountId, param);
		}

		@Override
		public void onEventEnd(int actionId, int sequenceId, int accountId, Object param)
		{
			super.onEventEnd(actionId, sequenceId, accountId, param);
		}

		@Override
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			int arg1 = msg.arg1;
			if (what == 0)
			{
				// Same reply parsing as verifyHandler; this path differs only by the extra title
				// and the toast wording.
				if (arg1 == 768 && msg.obj != null)
				{
					FindPassWordLogin.this.dismissProgress();
					ArrayList<String> strs = (ArrayList<String>) msg.obj;
					String userTag = strs.get(0);
					String mobileStr = strs.get(1);
					if (userTag.equals("1"))
					{
						if (!mobileStr.equals(""))
						{
							mobile = mobileStr;
							Intent intent = new Intent();
							intent.setClass(FindPassWordLogin.this, FindPassWordChecking.class);
							// 传递手机号码到验证界面
							intent.putExtra("mobile", mobile);
							intent.putExtra("username", usernameInput.getEditTextContent());
							intent.putExtra("title", "设置密码");
							FindPassWordLogin.this.startActivity(intent);
							FindPassWordLogin.this.finish();
						}
						else
						{
							FindPassWordLogin.this.showToast("没有绑定手机，无法设置密码，请联系客服");
						}
					}
					else
					{
						FindPassWordLogin.this.showToast("您填写的用户名错误");
					}
				}
			}
			else if (what == -1)
			{
				if (msg.obj != null)
				{
					FindPassWordLogin.this.dismissProgress();
					FindPassWordLogin.this.showToast((String) msg.obj);
				}
			}
		}
	};
}
