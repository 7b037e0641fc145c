/*
 * Runs a third-party union login or account binding inside a WebView. onCreate sets up the view
 * and a page client, then loadLoginUrl opens the server's union-login page with the login source,
 * API source and session id. Each finished page sends its HTML to the InJavaScriptLocalObj bridge,
 * and a page whose URL contains the callback address has its query parameters parsed into the
 * activity's fields. In share mode the numeric code chooses between a bound result and an error
 * toast; otherwise type chooses between saving the account and starting the login services,
 * handing off to BindSinaFinishInformation for a nickname, or reporting failure.
 */
package com.sylevo.cp365.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.error.ApiConfig;
import com.sylevo.cp365.event.UnionBindEvent;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.service.SessionIdIntentService;
import com.sylevo.cp365.service.StepIntentService;
import com.sylevo.cp365.service.StepService;
import com.sylevo.cp365.util.IntentUtil;
import com.sylevo.cp365.util.ResourceUtil;
import com.zentarex.common.AppUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtil;
import com.valrovo.corelib.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class BindSinaActivity extends BaseActivity {

	private static final String TAG = LogUtils.getTag(BindSinaActivity.class);

	WebView webView;

	/**
	 * Preset to 2, so a callback URL without a type parameter falls through to the failure branch
	 * in onPageFinished.
	 */
	int type = 2; // type=0 显示主页,1 显示用户名, 2 显示登录失败

	String digest;

	String ran;// 随机串

	String unionId;// 联合id

	String userId;// 用户id

	String midImage;// 新浪头像

	String nickName;// 昵称

	String wbName;// 新浪用户名

	String partnerId; // 伙伴id

	String unionStatus;// 联合登陆状态 1 为已绑定

	String userName;// 用户名

	String isBindMobile;// 是否绑定手机

	String errInfo;

	/**
	 * Preset to 5, which matches none of the listed codes, so a share-mode callback without code=
	 * shows the generic connection toast.
	 */
	int code = 5; // code=0 绑定成功, 2 连接服务器异常, 3 账户不存在, 4
				// 该账户已被绑定,请更换绑定账户

	boolean fromShare;

	/**
	 * Overwritten in onCreate by an intent extra that may be null; loadLoginUrl falls back to "1"
	 * in that case.
	 */
	String loginSource = "1";

	/**
	 * Start as empty strings so the failure branch can call equals on them even when the callback
	 * carried neither parameter.
	 */
	String errorCode = "";
	String msg = "";// 错误码与错误信息

	String accessToken = "";

	/**
	 * Each parameter starts with "&", so the query begins "?&loginSource=...". When fromShare is
	 * true, type=1 and the current account's user id are added, so a current account must exist in
	 * that mode.
	 */
	private void loadLoginUrl()
	{
		if (loginSource == null)
			loginSource = "1";
		StringBuilder sb = new StringBuilder(
				com.v1.guess.BuildConfig.SERVER_URL + "api/unionLogin/postLogin.action?");
		sb.append("&loginSource=").append(loginSource);
		sb.append("&source=").append(ApiConfig.source);
		if (fromShare)
		{
			sb.append("&type=1");
			sb.append("&userId=").append(CaiboApp.getInstance().getCurrentAccount().userId);
		}

		sb.append("&clientType=fengkuangTY");
		sb.append("&sid=").append(CaiboApp.getInstance().getSessionId());
		webView.loadUrl(sb.toString());
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_sina);
		// Both extras must be read before loadLoginUrl runs at the end of onCreate, because they
		// shape the URL.
		fromShare = getIntent().getBooleanExtra("key_fromshare", false);
		loginSource = getIntent().getStringExtra("key_loginsource");
		setTitle(getResources().getString(ResourceUtil.getTitleRes()));
		webView = (WebView) findViewById(R.id.bind_sina_webview);

		// 支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 此处添加可以做多个js之间的交互;
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

		// onPageStarted shows the progress dialog again for every page, and onPageFinished
		// dismisses it.
		showProgress("加载中...");
		webView.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				BindSinaActivity.this.showProgress("加载中");
				Logger.debug(TAG, "url = " + url);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				Logger.debug(TAG, "RETURN url = " + url);

				//这一步去找网页里所有的tag，并调用showSource把html传过去
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				BindSinaActivity.this.dismissProgress();
				// Only the server's redirect to the callback address carries the result; other
				// pages just load.
				if (url.contains(getResources().getString(
						R.string.callback_address)))
				{

					// 获得联合id和用户id以及其他
					String[] datas = url.split("\\?|&");
					if (datas != null && datas.length > 1)
					{
						for (int i = 0; datas.length > i; i++)
						{
							if (datas[i].startsWith("type="))
							{
								// Integer.valueOf throws NumberFormatException for a non-numeric
								// value, and nothing here catches it.
								type = Integer.valueOf(datas[i].substring("type="
										.length()));
							} else if (datas[i].startsWith("digest="))
							{
								PreferenceUtil.putString(BindSinaActivity.this,
										"bindSinaDigest", datas[i].substring("digest="
												.length()));
								digest = datas[i].substring("digest=".length());
							} else if (datas[i].startsWith("ran="))
							{
								// Uses the same preference key as the digest branch, so the stored
								// value is whichever of digest= or ran= comes later in the URL.
								PreferenceUtil.putString(BindSinaActivity.this,
										"bindSinaDigest", datas[i].substring("ran="
												.length()));
								ran = datas[i].substring("ran=".length());
							} else if (datas[i].startsWith("unionId="))
							{
								unionId = datas[i].substring("unionId=".length());
							} else if (datas[i].startsWith("userId="))
							{
								userId = datas[i].substring("userId=".length());
							} else if (datas[i].startsWith("mid_image="))
							{
								// From here on, values pass through StringUtil.decode, while type,
								// digest, ran, unionId, userId and accesstoken are kept as they
								// appear in the URL.
								midImage = StringUtil.decode(datas[i]
										.substring("mid_image=".length()));
							} else if (datas[i].startsWith("nick_name="))
							{
								nickName = StringUtil.decode(datas[i]
										.substring("nick_name=".length()));
							} else if (datas[i].startsWith("wb_name="))
							{
								// 新浪用户名
								wbName = StringUtil.decode(datas[i].substring("wb_name=".length()));
							} else if (datas[i].startsWith("partnerid="))
							{
								partnerId = StringUtil.decode(datas[i].substring("partnerid=".length()));
							} else if (datas[i].startsWith("untion_status="))
							{
								unionStatus = StringUtil.decode(datas[i]
										.substring("untion_status="
												.length()));
							} else if (datas[i].startsWith("user_name="))
							{
								userName = StringUtil.decode(datas[i]
										.substring("user_name=".length()));
							} else if (datas[i].startsWith("code="))
							{
								code = Integer.valueOf(datas[i].substring("code="
										.length()));
							} else if (datas[i].startsWith("isbindmobile="))
							{
								isBindMobile = StringUtil.decode(datas[i]
										.substring("isbindmobile="
												.length()));
							} else if (datas[i].startsWith("errinfo"))
							{
								errInfo = StringUtil.decode(datas[i]
										.substring("errinfo=".length()));
							}
							else if(datas[i].startsWith("error_code="))
							{
								errorCode = StringUtil.decode(datas[i].substring("error_code=".length()));
							}else if(datas[i].startsWith("msg="))
							{
								msg = StringUtil.decode(datas[i].substring("msg=".length()));
							}
							else if (datas[i].startsWith("accesstoken="))
							{
								accessToken = datas[i].substring("accesstoken=".length());
								CaiboApp.getInstance().savePassword(accessToken);
							}


						}
					}
					// Share mode reports the binding through code and never reads type.
					if (fromShare)
					{
						// 绑定成功
						if (code == 0)
						{
							Toast.makeText(BindSinaActivity.this,
									R.string.bind_successful, 1).show();
							// Marks the current user's union status as 1, meaning bound, then
							// posts UnionBindEvent to subscribers.
							CaiboApp.getInstance().updateUserValues(new String[] {"unionStatus,1"});

							EventBus.getDefault().post(new UnionBindEvent());

							// Returns the launching intent with key_binded set to the login
							// source. The analytics call after finish() still runs, because finish
							// only schedules the close.
							Intent i = getIntent();
							i.putExtra("key_binded", loginSource);
							setResult(RESULT_OK, i);
							finish();
							bindAnalyticsAlias(AppUtils.buildEvent(151, loginSource));
						} else if (code == 2)
						{
							showToast("连接服务器异常");
						} else if (code == 3)
						{
							showToast("账户不存在");
						} else if (code == 4)
						{
							showToast("该账户已被绑定,请更换绑定账户");
						} else
						{
							showToast("连接异常");
						}

					} else
					{
						switch (type)
						{
							case 0:

								// Copies userId, nickName, unionStatus, userName and isBindMobile
								// into a new Account; midImage, digest and wbName are not copied.
								final Account account = new Account();

								account.userId = userId;
								account.nickName = nickName;
								account.unionStatus = unionStatus;
								account.userName = userName;
								account.isBindMobile = isBindMobile;

								PreferenceUtil.putString(BindSinaActivity.this,
										"logintype", loginSource);

								PreferenceUtil.putString(BindSinaActivity.this,
										"current_account", userId);

								repository.saveAccount(account);

								// 更新sessionId
								startService(new Intent(BindSinaActivity.this,
										SessionIdIntentService.class));

								Toast.makeText(BindSinaActivity.this,
										R.string.login_succeed, 1).show();

								// 跳转主页
								Intent homeIntent = IntentUtil
										.getHomeIntent(BindSinaActivity.this);
								startActivity(homeIntent);

								Intent saveIntent = new Intent(
										BindSinaActivity.this,
										LoginSaveIntentService.class);
								startService(saveIntent);

								Intent stepIntent = new Intent(BindSinaActivity.this,
										StepIntentService.class);

								startService(stepIntent);
								Intent intent_stepService = new Intent(
										BindSinaActivity.this,
										StepService.class);
								startService(intent_stepService);

								Intent intent = new Intent(
										BindSinaActivity.this,
										LoginIntentService.class);
								startService(intent);
								finish();
								com.analytics.tracker.EventTracker.onEvent(BindSinaActivity.this, "event_disanfang_denglu_chenggong");
								break;
							case 1:
								// The extra keys, including "partenerid", must match what
								// BindSinaFinishInformation reads in its onCreate; this activity
								// stays open behind it.
								Intent finishInfoIntent = new Intent(
										BindSinaActivity.this,
										BindSinaFinishInformation.class);
								finishInfoIntent.putExtra("wb_name", wbName);
								finishInfoIntent.putExtra("partenerid", partnerId);
								finishInfoIntent.putExtra("loginSource", loginSource);
								finishInfoIntent.putExtra("unionId", unionId); // 联合id

								Toast.makeText(BindSinaActivity.this,
										R.string.login_succeed, 1).show();
								startActivity(finishInfoIntent);
								break;
							case 2: // 登录失败
								// Error code "21330" shows the server message and closes the page.
								// Any other failure shows the message when it is non-empty, then a
								// fixed "SEND_ERROR" toast, and leaves the WebView open.
								if(errorCode.equals("21330"))
								{
									showToast(msg);
									finish();
								}
								else
								{
									if(msg!=null && !msg.equals(""))
									{
										showToast(msg);
									}
									showToast("SEND_ERROR");
								}
								break;
							default:
								break;
						}
					}

				}

			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error)
			{
				// Cancelling makes a page with a certificate error fail to load instead of
				// continuing.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl)
			{
				showToast("Oh no! " + description);
			}

		});
		loadLoginUrl();
	}

	/**
	 * Page scripts call this object on a WebView thread rather than the UI thread; only methods
	 * annotated with JavascriptInterface can be reached.
	 */
	public class InJavaScriptLocalObj
	{
		@JavascriptInterface
		public void showSource(String html)
		{
			Logger.info("HTML", html);

			// A gateway error page closes the activity without setting a result.
			if (html.contains("502 Bad Gateway"))
			{
				finish();
			}

		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears session cookies on exit, so the next union login does not reuse the previous
		// page's session; the sync manager is created before removeSessionCookie is called.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}

}
