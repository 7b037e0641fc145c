/*
 * Shows the launch splash screen for three seconds, then opens the home tab and finishes. On
 * creation it wipes cached login preferences, registers the WeChat API and fetches betting
 * permissions in the background. Until a registration succeeds it sends a signed device
 * registration, and responseHandler stores the reply in preferences. loadStartPicBean reads a
 * cached start-ad config and, through checkStartPicDate, sets the "startpicshow" flag that
 * onCreate reads next to choose between the cached ad image and the logo. Whatever happens in
 * onCreate, its finally block starts the data, loading, patch and step services.
 */
package com.sylevo.caibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylevo.caibo.activity.ResultHandler;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.db.HongBao;
import com.sylevo.caibo.db.StartPicBean;
import com.sylevo.caibo.service.LoadDataService;
import com.sylevo.caibo.service.LoadingService;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.lottery.util.LotteryNames;
import com.sylevo.cp365.caibodata.BetPermission;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.service.ApatchIntentService;
import com.sylevo.cp365.service.StepService;
import com.zentarex.common.DateUtil;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtils;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CaiboActivity extends Activity  {
	
	
	private IWXAPI wxApi;
	RelativeLayout loadingFrame;
	LinearLayout logoLayout;
	ImageView snowView;
	/**
	 * Sent as the app type in the registration request and also hashed into its signature, so
	 * changing it changes both.
	 */
	String appType = "2";
	/**
	 * Set in onCreate from getPackageName and only logged there.
	 */
	private String packageName;

	/**
	 * Reads StartAd.conf from the external cache and joins its lines, without separators, into one
	 * JSON string. When the file is absent it returns null and sets "startpicshow" true and the
	 * version to "0", which keeps onCreate off the ad branch that dereferences the bean. Read or
	 * JSON errors propagate to the caller.
	 */
	public static StartPicBean loadStartPicBean(Context cx) throws Exception {
		File startCM = new File(cx.getExternalCacheDir()+ "/examplevendor/caibo"+File.separator+"StartAd.conf");
		if(startCM.exists()){
			FileInputStream inputStream;
			String jsonStr = "";
			inputStream = new FileInputStream(startCM);
			BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
			String temp;
			try {
				while((temp=reader.readLine())!=null){
					jsonStr+=temp;
				}
			} finally {
				reader.close();
			}
			StartPicBean bean = new StartPicBean();
			JsonObject2 json = new JsonObject2(jsonStr);
			bean.startDate = json.optString("startDate", "");
			bean.endDate = json.optString("endDate","");
			// The version is saved before the date check, so it is stored even when the ad is
			// outside its window.
			bean.version = json.optString("version", "0");
			PreferenceUtil.put(cx, "startpicversion", bean.version);
			//判断时间  是否需要显示
			checkStartPicDate(bean.startDate , bean.endDate , cx);
			bean.clickUrl = json.optString("clickUrl", "");
			// Each "adPic" entry is copied in order into bean.adPic; onCreate uses only entry 0.
			JsonArray picArray = json.optArray("adPic");
			if(picArray.length() >= 0){
				String[] str = new String[picArray.length()];
				for(int i=0 ; i < picArray.length() ; i++){
					str[i] = picArray.optString(i);
					bean.adPic.add(str[i]);
				}
			}
			return bean;
		}else{
			PreferenceUtil.put(cx, "startpicshow", true);
			PreferenceUtil.put(cx, "startpicversion", "0");
		}
		return null;
	}
	
	/**
	 * Stores "startpicshow" false when now lies inside the inclusive window from startText to
	 * endText. It stores true when now is outside the window, or when either text does not parse
	 * as yyyy-MM-dd HH:mm:ss. An empty string fails to parse, so a config without dates leaves the
	 * ad hidden.
	 */
	public static void checkStartPicDate(String startText , String endText , Context cx){
		DateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curText=sdf.format(new Date());
		Calendar currentCal=Calendar.getInstance();
		Calendar startCal=Calendar.getInstance();
		Calendar endCal=Calendar.getInstance();

		try{
			// Formatting and reparsing the current time drops milliseconds, so all three calendars
			// compare at whole seconds. If now equals startText to the second, startResult is 0
			// and the ad counts as in range.
			currentCal.setTime(sdf.parse(curText));
			startCal.setTime(sdf.parse(startText));
			endCal.setTime(sdf.parse(endText));

		}catch(ParseException e){
			PreferenceUtil.put(cx, "startpicshow", true);
			return;
		}

		int startResult=currentCal.compareTo(startCal);
		int endResult=endCal.compareTo(currentCal);

		if(startResult>=0 && endResult>=0){
			PreferenceUtil.put(cx, "startpicshow", false);
		}else{
			PreferenceUtil.put(cx, "startpicshow", true);
		}
	}

	/**
	 * Fetches the bet permission flags on an io thread and writes them into four preference keys.
	 * The error consumer is empty, so on failure the values already stored stay as they were.
	 */
	private void checkBetPermission() {
		CaiboApp.getInstance().getDataManager().getBetPermission()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Consumer<BetPermission>() {

					@Override
					public void accept(BetPermission betPermission){
						PreferenceUtil.put(CaiboActivity.this,
								"ispermisson",betPermission.getAndroid_cp());
						PreferenceUtil.put(CaiboActivity.this, "showAndroid_4", betPermission.getShowAndroid_4());
						PreferenceUtil.put(CaiboActivity.this, "showAndroid_5", betPermission.getShowAndroid_5());
						PreferenceUtil.put(CaiboActivity.this, "showAndroid_6", betPermission.getShowAndroid_6());

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});
	}
	
	/**
	 * Both the catch block in onCreate and the delayed runnable can call this. After the first
	 * call, finish() makes isFinishing true, so later calls do nothing and home opens once.
	 */
	private void jumpToMain(){
		if (!isFinishing()) {
			Intent intent = IntentHelper.getHomeTabIntent(this);
			startActivity(intent);
			finish();
		}
	}
	
	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
		wxApi.registerApp(Constants.APP_ID);
	}

	/**
	 * Called on every launch from onCreate, so the cached account, binding and identity fields
	 * start out null or false each time the app starts.
	 */
	public void clearLoginInfo() {
		PreferenceUtil.put(this, "unionState", null);
		PreferenceUtil.put(this, "loginUsername", null);
		PreferenceUtil.put(this, "bindSinaUnionId", null);
		PreferenceUtil.put(this, "isbindmobile", false);
		PreferenceUtil.put(this, "autheniction", false);
		PreferenceUtil.put(this, "loginTrueName", null);
		PreferenceUtil.put(this, "UserIDCard", null);
		PreferenceUtil.put(this, "bindSinaNickName", null);
		PreferenceUtil.put(this, "bindSinaDigest", null);
		PreferenceUtil.put(this, "bindSinaUserId", null);
		PreferenceUtil.put(this, "key_usermobile", null);
		PreferenceUtil.put(this, "headUrl", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			MobclickAgent.setSessionContinueMillis(60000L);//时间
			MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);//开启
			// requestWindowFeature must run before setContentView; otherwise Android throws and
			// the catch block jumps straight to home.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.loading);
	    	//登录数据
	    	clearLoginInfo();
	    	initWxApi();
	    	
	    	PreferenceUtil.put(this, "Scroll_the_map_shuzicai", true);
	    	PreferenceUtil.put(this, "Scroll_the_map_zucai", true);
	    	PreferenceUtil.put(this, "lastactive", null);
	    	packageName = this.getPackageName();
			Logger.debug("CaiboActivity", "packetName:" + packageName);
	    	
			checkBetPermission();
			loadingFrame = (RelativeLayout) findViewById(R.id.loading_framelayoutbg);
			// Comparing the two string literals gives false, so the background is always
			// R.drawable.loading.
			loadingFrame.setBackgroundResource("com.v1.guess".equals("com.v1.crazy") ? R.drawable.loading_crazy : R.drawable.loading);
			logoLayout = (LinearLayout)findViewById(R.id.loading_linearlogo);
			snowView = (ImageView)findViewById(R.id.loading_snow);
			
			// imei and mac
			String new_maccode = PreferenceUtil.getString(this, "new_maccode");
			Logger.debug("CaiboActivity", "new_maccode:" + new_maccode);

			// Registration runs while "new_maccode" is empty. responseHandler sets it to "1" only
			// when the server result is "0", so a failed or rejected attempt is repeated on the
			// next launch.
			if (null == new_maccode || new_maccode.equals("")) {
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService("phone"));
				Logger.debug("CaiboActivity", "imei:" + telephonyManager.getDeviceId());
				String imsi = CaiboApp.getInstance().getImsi();
				Logger.debug("CaiboActivity", "imsi:" + imsi);
				WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				Logger.debug("CaiboActivity", "mac:" + wifiInfo.getMacAddress());
				String sid = CaiboApp.getInstance().getClientId();
				Logger.debug("CaiboActivity", "sid:" + sid);
				String time = StringUtils.formatTime(System.currentTimeMillis());
				Logger.debug("CaiboActivity", "time:"+time);
				StringBuilder sb = new StringBuilder();
				if (imsi != null) {
					sb.append(imsi);
				} else {
					// A fixed fallback keeps an IMSI segment in both the signature input and the
					// request when the app has none.
					imsi = "000000000000000";
					sb.append(imsi);
				}
				sb.append(sid);
				sb.append(time);
				sb.append(appType);
				sb.append("YOUR_SIGN_SALT");
				// The signature is the MD5 of imsi, sid, time, appType and the fixed salt,
				// concatenated in that order; the receiver must build the same string from the
				// same fields to match.
				String md5 = DateUtil.md5(sb.toString());
				Logger.debug("CaiboActivity", "aftermd5="+md5);
				RequestSender.getInstance().sendQuint(imsi, sid, time, appType, md5, responseHandler);
			}

		// Ends the splash after 3000 ms whether or not the ad or the animation ran. An ad click
		// within that time opens the browser on top of the splash.
		new Handler().postDelayed(new Runnable() {
			public void run() {
		            CaiboActivity.this.jumpToMain();
				
			}
		}, 3000L);
		
		StartPicBean startPicBean = loadStartPicBean(this);
		// The key reads inverted: a false value here means the ad is inside its date window and
		// should be shown.
		boolean startPicHidden = PreferenceUtil.getBoolean(this, "startpicshow");
		if( !startPicHidden ){
				File picFile = new File(getExternalCacheDir() + "/examplevendor/caibo" + File.separator + startPicBean.adPic.get(0));
				// When the image file is missing, the version is reset to "0" and the logo path is
				// used instead.
				if( !picFile.exists()){
					PreferenceUtil.put(getApplicationContext(), "startpicversion", "0");
					// animateLogo starts false, and onCreate only schedules the logo animation
					// when it is true.
					if (animateLogo) {
						new Handler(getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								logoLayout.setVisibility(View.VISIBLE);
								AnimatorSet animatorSet = new AnimatorSet();
								animatorSet.addListener(new Animator.AnimatorListener() {
									
									@Override
									public void onAnimationStart(Animator animator) {
										
									}
									
									@Override
									public void onAnimationEnd(Animator animator) {
										ObjectAnimator.ofFloat(snowView, "rotation", 360f)
										.setDuration(1000).start();
									}
									
									@Override
									public void onAnimationCancel(Animator animator) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animator animator) {
										
									}
								});
								// 500 ms after onCreate, the logo slides up over 700 ms from 100
								// dp below its place (100 × density pixels, e.g. 300 px at density
								// 3). When that ends, the snow image rotates to 360 degrees over
								// 1000 ms.
								animatorSet.play(ObjectAnimator.ofFloat(logoLayout ,"translationY",100 * getResources().getDisplayMetrics().density,0));
								animatorSet.setDuration(700);
								animatorSet.start();
							}
							
						}, 500);
					}
				}else{
					Bitmap bitmap = BitmapFactory.decodeFile(getExternalCacheDir() + "/examplevendor/caibo" + File.separator + startPicBean.adPic.get(0));
					// The image replaces the logo and fills the frame background. setBackground
					// exists only from API 16, so older devices use setBackgroundDrawable.
					logoLayout.setVisibility(View.GONE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			        	loadingFrame.setBackground(new BitmapDrawable(getResources(), bitmap));
			        else
			        	loadingFrame.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					loadingFrame.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// Only click URLs starting with "http" open a VIEW intent; an empty
							// URL or another scheme leaves the click doing nothing.
							if(!TextUtils.isEmpty(startPicBean.clickUrl) && startPicBean.clickUrl.startsWith("http")){
								Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(startPicBean.clickUrl));
				    			startActivity(intent);
							}
						}
					});
				}
			}else{
				// Runs the same logo animation as the missing-image branch when the ad is not
				// shown.
				if (animateLogo) {
					new Handler(getMainLooper()).postDelayed(new Runnable() {
						
						@Override
						public void run() {
							logoLayout.setVisibility(View.VISIBLE);
							AnimatorSet animatorSet = new AnimatorSet();
							animatorSet.addListener(new Animator.AnimatorListener() {
								
								@Override
								public void onAnimationStart(Animator animator) {
									
								}
								
								@Override
								public void onAnimationEnd(Animator animator) {
									ObjectAnimator.ofFloat(snowView, "rotation", 360f)
									.setDuration(1000).start();
								}
								
								@Override
								public void onAnimationCancel(Animator animator) {
									
								}
								
								@Override
								public void onAnimationRepeat(Animator animator) {
									
								}
							});
							animatorSet.play(ObjectAnimator.ofFloat(logoLayout ,"translationY",100 * getResources().getDisplayMetrics().density,0));
							animatorSet.setDuration(700);
							animatorSet.start();
						}
					}, 500);
				}
			
		}
	} catch(Exception e) {
	    	// Any exception, such as a failed config read, skips the rest of setup and goes
	    	// straight home. The finally block still runs after this return.
	    	jumpToMain();
	    	return;
        } finally {
        	// Runs on both normal completion and the exception path, so these services start on
        	// every launch and "regpass" is always cleared.
        	Intent loaduser =new Intent(CaiboActivity.this, LoadDataService.class);
        	startService(loaduser);
        	Intent loadstart =new Intent(CaiboActivity.this, LoadingService.class);
        	startService(loadstart);
        	//修补服务
        	Intent patch =new Intent(CaiboActivity.this, ApatchIntentService.class);
        	startService(patch);
        	PreferenceUtil.put(this, "regpass", null);
        	Intent step =new Intent(CaiboActivity.this, StepService.class);
        	startService(step);
        }
	}
	
	
	boolean animateLogo = false;
	
	/**
	 * Handles the registration reply: a what of 0 is success, and only an arg1 of 294 is
	 * processed, with obj cast to HongBao.
	 */
	public ResultHandler responseHandler = new ResultHandler() {
		@Override
		public void handleMessage(Message response) {
			int responseFlag = response.what;
			int type = response.arg1;
			if (responseFlag == 0) {// 返回成功
				if (type == 294) {
					HongBao hongBao = (HongBao) response.obj;
					Logger.debug("CaiboActivity", "result:" + hongBao.result);
					if(hongBao.result.equals("0")){
						PreferenceUtil.put(CaiboActivity.this, "new_maccode", "1");
					}
					// "checkhongbao" becomes true when the award info or the show type is empty.
					// Otherwise it becomes false, and six fields are joined with "&" into
					// "initmachongbao": award info, show type, button info, return type, topic id
					// and lottery id. The last four pass through LotteryNames.format first.
					if(StringUtils.isEmpty((Object) hongBao.hbawardInfo) || StringUtils.isEmpty((Object) hongBao.hbshowtype)) {
						PreferenceUtil.put(CaiboActivity.this, "checkhongbao",true);
					}else{
						PreferenceUtil.put(CaiboActivity.this, "checkhongbao", false);
						String buttonInfo=LotteryNames.format(hongBao.hbbuttonInfo);
						String topicId=LotteryNames.format(hongBao.hbtopicId);
						String lotteryId=LotteryNames.format(hongBao.hblotteryId);
						String hbanim=LotteryNames.format(hongBao.hbreturnType);
						PreferenceUtil.put(CaiboActivity.this, "initmachongbao", hongBao.hbawardInfo+"&"+hongBao.hbshowtype+"&"+buttonInfo+"&"+hbanim+"&"+topicId+"&"+lotteryId);
						Logger.debug("CaiboActivity", "result:" + PreferenceUtil.getBoolean(CaiboActivity.this, "checkhongbao"));
						Logger.debug("CaiboActivity", "result:"+ PreferenceUtil.getString(CaiboActivity.this,"initmachongbao"));
					}
				}
			} else {// 返回失败
				// Failure replies are only logged; "new_maccode" stays empty, so registration
				// repeats on the next launch.
				Logger.debug("CaiboActivity", "Response Fail");
			}
		}
	};

	
}
