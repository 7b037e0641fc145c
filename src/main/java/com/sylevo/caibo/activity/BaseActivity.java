/*
 * Abstract base for the app's screens. It puts each screen's content inside a shared BaseLayout
 * title-bar container that sits over baselayout, and swaps content views by hiding and showing
 * them rather than removing them. It adds helpers for the title bar, toasts, progress and loading
 * dialogs, CacheDao caching, per-user gesture passwords kept in preferences, and a nickname
 * prompt. onCreate must run before any helper that touches layout, metrics, resources, toast or
 * activityContext, and onDestroy clears them again. Request results come in through
 * listenerHandler, which unregisters the listener, closes dialogs and calls the onRequestResult
 * hooks, and only while active is true.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.database.CacheDao;
import com.sylevo.core.data.CacheEntry;
import com.sylevo.core.data.DataManager;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.core.request.RequestFactory;
import com.sylevo.core.request.RequestListener;
import com.sylevo.core.result.ResultPayload;
import com.sylevo.core.session.SessionManager;
import com.sylevo.cp365.caibodata.NickNameForUnionData;
import com.sylevo.cp365.events.FinishEvent;
import com.sylevo.cp365.events.NickNameChangedEvent;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.lottery.IntentHelper;
import com.zentarex.common.AppUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.CommonHelper;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.ActionItemList;
import com.zentarex.control.ActionSheet;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.valrovo.corelib.customview.LoadingDialog;
import com.zentarex.widget.WithIconButton;
import com.valrovo.corelib.customview.PullToRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses put their UI in through setContentView and override onRequestResult, onNotify,
 * onSessionRefreshed and onSpecialMessage; all four are empty hooks here.
 */
public abstract class BaseActivity extends Activity {


    public static String appId = "YOUR_APP_ID";

    /**
     * dismissDialogs closes this dialog and clears it, but only on a call where no progressDialog
     * is showing.
     */
    Dialog currentDialog;

    /**
     * Set in onCreate through initDisplayMetrics; scaleFont and the swipe-to-finish width
     * threshold both read it.
     */
    public DisplayMetrics metrics;

    /**
     * Created in initDisplayMetrics and used by setIssueTitle to build colored HTML title text.
     */
    CommonHelper commonHelper;

    float density; // px = dp * density


    /**
     * Shared sender taken from RequestSender.getInstance() in onCreate; requestFirstPage sends
     * through it, tagged with getClassName().
     */
    public RequestSender requestSender;
    /**
     * True from onCreate until onDestroy. Both result handlers ignore messages while it is false,
     * so late results don't reach views of a destroyed screen.
     */
    boolean active;
    /**
     * Field initializers run at construction, before onCreate, so CaiboApp.getInstance() must
     * already return an instance. The nickname dialog calls modifyNickName on it.
     */
    CaiboApi caiboApi = CaiboApp.getInstance().getDataManager();
    public Context activityContext;
    String defaultCode = "549675";

    /**
     * Created on the first showProgress call and reused after that. dismissDialogs sets it to
     * null, so the next showProgress builds a new one with a new message.
     */
    ProgressDialog progressDialog;
    /**
     * Built once by initLoading; onDestroy destroys it and sets it to null.
     */
    LoadingDialog loadingDialog;
    /**
     * Cached in onCreate. getDimensionValue and getColorValue read it, so calling them before
     * onCreate throws NullPointerException.
     */
    Resources resources;
    /**
     * One Toast serves every showToast and showLongToast call, so a new message is shown on the
     * same object. After onDestroy it is null and both methods show nothing.
     */
    Toast toast;
    /**
     * Filled lazily by setContentView(int).
     */
    public LayoutInflater inflater;



    /**
     * scaledDensity includes the user's font-size setting. Example: with scaledDensity 2.625,
     * scaleFont(13) is 34.125, which the int cast cuts to 34.
     */
    protected int scaleFont(int px) {
        return (int) (metrics.scaledDensity * px);
    }

    /**
     * Every content view ever attached to layout. setContentView and addContentViews check it so a
     * known view is shown again instead of added twice. Views are never taken out, so earlier
     * screens stay attached but hidden.
     */
    ArrayList<View> addedViews = new ArrayList<View>();

    /**
     * saveCacheData sets this to true after each save; isNotStopped reports the opposite.
     */
    boolean stopped = false;
    /**
     * The preference holds "name,password;" pairs for every user on the device. The method parses
     * them into a map and returns the current user's entry, or "" when the preference is empty or
     * the user has no entry. Example: stored "u1,-;u2,0125;" with u2 logged in gives "0125".
     */
    protected String getGestureLockPassword() {
        String gestureLockPsw = PreferenceUtil.getString(activityContext,
                "key_gesturelockpassword");
        String password = "";
        if (StringUtils.isEmpty((Object) gestureLockPsw)) {
            return "";
        }
        // 将字符串转换成HashMap
        HashMap<String, String> pswStrMap = new HashMap<String, String>();
        // String.split drops trailing empty strings, so the final ";" adds no empty entry.
        String[] tempKeyValuePairArray = gestureLockPsw.split(";");
        for (String keyValueStr : tempKeyValuePairArray) {
            String[] keyValue = keyValueStr.split(",");
            // Pieces without a comma are skipped. Pieces with extra commas keep only the first two
            // parts: "a,b,c" maps a to b.
            if (keyValue.length >= 2)
                pswStrMap.put(keyValue[0], keyValue[1]);
        }
        // 从map根据用户名获取手势密码
        password = pswStrMap.get(getUserName());
        // A user with no entry gets null from the map, which becomes "" here.
        if (StringUtils.isEmpty((Object) password))
            password = "";
        return password;
    }

    /**
     * Ready-made listener for back buttons that just closes the screen.
     */
    public OnClickListener finishClick = new OnClickListener() {

        public void onClick(View v) {
            finish();
        }
    };
    public OnClickListener noopClick = new OnClickListener() {

        public void onClick(View v) {
            // nothing to do
        }
    };
    /**
     * Opens the home tab intent from IntentHelper; this screen stays on the back stack.
     */
    public OnClickListener homeClick = new OnClickListener() {

        public void onClick(View v) {
        	Intent intent = IntentHelper.getHomeTabIntent(BaseActivity.this);
    		startActivity(intent);
        }
    };
    /**
     * Opens LoginActivity on top of the current screen.
     */
    public OnClickListener loginClick = new OnClickListener() {

        public void onClick(View v) {
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Opens the web screen that CustomWebActivity.createExpertIntent builds.
     */
    public OnClickListener expertClick = new OnClickListener() {

        public void onClick(View v) {
            Intent intent = CustomWebActivity.createExpertIntent(BaseActivity.this);
            startActivity(intent);
        }
    };
    /**
     * Holds the inverse of the value last given to setInitialized.
     */
    private boolean firstLoad = true;
    /**
     * The input field of the most recent nickname dialog; each showNicknameDialog call replaces
     * it.
     */
    private EditText nicknameEdit;
    /**
     * The nickname dialog. onResume checks isShowing so it doesn't stack a second dialog, and
     * closes it once a nickname exists.
     */
    private AlertDialog confirmDialog;
    /**
     * These three lists are filled in onCreate from comma-separated string resources, and cleared
     * and set to null in onDestroy.
     */
    ArrayList<String> noShowLotteries;
    ArrayList<String> numberLotteries;
    ArrayList<String> soccerLotteries;


    /**
     * Mode 0 shows the button with content used as a string resource id and removes the icon. Mode
     * 1 shows content as an icon drawable id and removes the text. Mode 2 hides the button. Any
     * other mode leaves it unchanged. Callers attach their listener in every mode.
     */
    private void applyButtonState(byte mode, int content, WithIconButton button) {
        switch (mode) {
            case 0:
                button.setVisibility(View.VISIBLE);
                button.setText(content);
                button.setIconDrawable(null);
                break;
            case 1:
                button.setVisibility(View.VISIBLE);
                button.setIconDrawable(content);
                button.setText(null);
                break;
            case 2:
                button.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Builds the dialog from dialog_ninckname_modify. OK runs checkNickname, and only a valid name
     * goes to modifyNickName. The dialog stays open after a validation failure, a non-zero result
     * code or a network error; only result code "0" closes it.
     */
    public void showNicknameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(
                R.layout.dialog_ninckname_modify, null);
        nicknameEdit = (EditText) dialogLayout
                .findViewById(R.id.et_ninckname);
        Button btnOk = (Button) dialogLayout.findViewById(R.id.btn_ok);
        builder.setView(dialogLayout);
        // Back and outside taps can't close it, so it goes away only on the success path or
        // through the onResume check.
        builder.setCancelable(false);

        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimming keeps leading and trailing spaces out of the byte count and the
                // character pattern.
                String myname = nicknameEdit.getText().toString().trim();
                if (checkNickname(myname)) {
                    // getCurrentAccount must be non-null here; onResume only opens this dialog
                    // while isLoggedIn is true.
                    String username = CaiboApp.getInstance()
                            .getCurrentAccount().userName;
                    String userId = CaiboApp.getInstance()
                            .getCurrentAccount().userId;
                    // The request runs on the io scheduler and its callbacks come back on the main
                    // thread, where touching dialogs and toasts is allowed.
                    caiboApi
                            .modifyNickName(username, userId, myname)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<NickNameForUnionData>() {
                                @Override
                                public void accept(NickNameForUnionData nickNameForUnionData) {
                                    // Hides any progress or loading indicator. The nickname dialog
                                    // itself is closed only below, for code "0".
                                    dismissDialogs();
                                    // Codes are compared as strings in the order "0", "1", "3",
                                    // "2". Any other code does nothing beyond the dismissDialogs
                                    // above.
                                    if (nickNameForUnionData.code
                                            .equals("0")) {
                                        Log.e("SportsPersonCenterFragm", "-call-nickNameForUnionData.nick_name--" + nickNameForUnionData.nick_name);

                                        // On success the response fields go into one ContentValues
                                        // for updateUserInfo; the session id and access token from
                                        // the same response are stored separately.
                                        ContentValues contentValues = new ContentValues();
                                        contentValues
                                                .put("user_id",
                                                        nickNameForUnionData.userId);
                                        contentValues
                                                .put("user_name",
                                                        nickNameForUnionData.user_name);
                                        contentValues
                                                .put("mid_image",
                                                        nickNameForUnionData.mid_image);
                                        contentValues
                                                .put("nick_name",
                                                        nickNameForUnionData.nick_name);
                                        CaiboApp.getInstance().setSessionId(
                                                nickNameForUnionData.session_id);
                                        contentValues
                                                .put("true_name",
                                                        nickNameForUnionData.true_name);
                                        contentValues
                                                .put("authentication",
                                                        nickNameForUnionData.authentication);
                                        CaiboApp.getInstance()
                                                .savePassword(
                                                        nickNameForUnionData.accesstoken);
                                        CaiboApp.getInstance().updateUserInfo(
                                                contentValues);
                                        // NickNameChangedEvent goes out on the default EventBus so
                                        // any subscriber can show the new name.
                                        EventBus.getDefault()
                                                .post(new NickNameChangedEvent(
                                                        nickNameForUnionData.nick_name));
                                        confirmDialog.dismiss();
                                    } else if (nickNameForUnionData.code
                                            .equals("1")) {
                                        // Code "1" shows the name-taken toast, code "3" the
                                        // invalid-name toast, and code "2" shows the server's own
                                        // msg text.
                                        showToast("昵称已存在");
                                    } else if (nickNameForUnionData.code
                                            .equals("3")) {
                                        showToast("昵称不合法");
                                    } else if (nickNameForUnionData.code
                                            .equals("2")) {
                                        showToast(nickNameForUnionData.msg);
                                    }
                                }
                            }, new ErrorConsumer(BaseActivity.this) {
                                @Override
                                public void accept(Throwable throwable) {
                                    super.accept(throwable);
                                    dismissDialogs();
                                }
                            });
                }

            }
        });

        // builder.show() returns the dialog, which is kept so onResume and the success path can
        // check and close it.
        confirmDialog = builder.show();
    }

    /**
     * Runs three checks in order. The first one that fails shows its own toast and returns false.
     * Length is counted in GB2312 bytes, so an ASCII character counts as 1 and a common Chinese
     * character as 2. Example: "ab" is 2 bytes and rejected, two Chinese characters are 4 bytes
     * and pass, eleven Chinese characters are 22 bytes and rejected.
     */
    private boolean checkNickname(String nickname) {
        boolean result = false; // 检查昵称是否合法
        int strLength = 0;
        try {

            // If getBytes throws, the catch below skips the length check and the other two checks
            // still run.
            strLength = nickname.getBytes("gb2312").length;
            if (strLength > 20 || strLength < 4) {
                showToast("请输入6-16位字符的昵称");
                result = false;
                return result;
            }
        } catch (Exception ex) {

        }

        // A name made only of digits, such as "123456", is rejected before the pattern check.
        boolean isAllDigit = nickname.matches("[0-9]+");
        if (isAllDigit) {
            showToast("昵称不能全为数字");
            result = false;
            return result;
        }
        // Allowed characters are ASCII letters, digits and CJK ideographs from U+4E00 to U+9FFF.
        // Spaces, underscores and punctuation fail the match.
        String chPattern = "[a-zA-Z0-9\u4e00-\u9fff]+";
        Pattern p = Pattern.compile(chPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(nickname);
        boolean isOk = m.matches();

        if (!isOk) {
            showToast("昵称不符合要求");
            result = false;
            return result;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Each isAppVariant method compares CaiboApp's client id with fixed ids. A null client id
     * throws NullPointerException.
     */
    public boolean isAppVariant1() {
        return CaiboApp.getInstance().getClientId().equals("27001100019");
    }

    public boolean isAppVariant2() {
        return CaiboApp.getInstance().getClientId()
                .equals("27001100033");
    }

    public boolean isAppVariant3() {
        return CaiboApp.getInstance().getClientId()
                .equals("27001100018");
    }

    public boolean isAppVariant4() {
        return CaiboApp.getInstance().getClientId()
                .equals("27001100100");
    }

    public boolean isAppVariant5() {
        return CaiboApp.getInstance().getClientId()
                .equals("27001100017");
    }

    public boolean isAppVariant6() {
        return CaiboApp.getInstance().getClientId()
                .equals("27003330001");
    }

    public boolean isAppVariant7() {
        return CaiboApp.getInstance().getClientId()
                .equals("27001110001");
    }

    public boolean isAppVariant8() {
        return CaiboApp.getInstance().getClientId()
                .equals("27001100085");
    }

    /**
     * Unlike the others, this variant accepts any of three ids.
     */
    public boolean isAppVariant9() {
        String clientId = CaiboApp.getInstance().getClientId();
        return clientId.equals("27002220001") || clientId.equals("27001600000") || clientId.equals("27001100064");
    }

    /**
     * The package checks compare the installed package name, so one code base can branch per
     * build.
     */
    public boolean isCaiboPackage() {
        return getPackageName().equals("com.sylevo.caibo");
    }

    public boolean isO2oPackage() {
        return getPackageName().equals("com.sylevo.o2o.customer");
    }

    public boolean isFirstShowGestureDialog() {

        // Returns true when the preference has never been written.
        return PreferenceUtil.getBoolean(activityContext, "key_firstshowgesturelockdialog", true);
    }

    /**
     * Reads, changes and writes back the same "name,password;" string that getGestureLockPassword
     * parses. The current user's entry is replaced and all other users' entries are kept. Names
     * and passwords must not contain ',' or ';', or they won't parse back as the same pair.
     */
    protected void saveGesturePassword(String password) {
        String gestureLockPsw = PreferenceUtil.getString(activityContext,
                "key_gesturelockpassword");
        // An empty or missing preference becomes "", which splits to one empty piece and produces
        // no pairs.
        if (StringUtils.isEmpty((Object) gestureLockPsw)) {
            gestureLockPsw = "";
        }
        // 将字符串转换成HashMap
        HashMap<String, String> pswStrMap = new HashMap<String, String>();
        String[] tempKeyValuePairArray = gestureLockPsw.split(";");
        for (String keyValueStr : tempKeyValuePairArray) {
            String[] keyValue = keyValueStr.split(",");
            if (keyValue.length >= 2)
                pswStrMap.put(keyValue[0], keyValue[1]);
        }
        // 将新手势放入HashMap
        pswStrMap.put(getUserName(), password);
        // 将HashMap转换成字符串
        String tempPasswordStr = "";
        // HashMap order is unspecified, so entry order may change between saves. Lookups go by
        // name and don't depend on order. Example: "u1,-;" plus u2 saving "0125" gives both pairs,
        // each ending in ';'.
        for (Map.Entry<String, String> mapItemt : pswStrMap.entrySet()) {
            tempPasswordStr += mapItemt.getKey() + "," + mapItemt.getValue()
                    + ";";
        }


        // Overwrites the whole preference, other users' entries included.
        PreferenceUtil.putString(activityContext, "key_gesturelockpassword", tempPasswordStr);

    }

    /**
     * The runtime subclass's full name. It is the key for listener registration in CaiboApp, for
     * the channel name set in onResume, and for clearListeners in onDestroy.
     */
    public String getClassName() {
        return getClass().getName();
    }

    /**
     * Returns listenerHandler, the handler requestFirstPage passes with its request, so results
     * come back through its handleMessage.
     */
    public ResultHandler getListenerHandler() {
        return listenerHandler;
    }

    public DataManager getDataManager() {
        return DataManager.getInstance();
    }

    public boolean isNotStopped() {
        return stopped == false;
    }

    /**
     * Deletes expired entries through CacheDao; the two log lines mark the start and end of the
     * call.
     */
    public void refreshCacheTime() {
        Logger.debug("cacheservice", "~~start~~refleshCacheTime start!!!!~~~");
        CacheDao.getInstance().deleteExpiredCaches(BaseActivity.this);
        Logger.debug("cacheservice", "~~start~~refleshCacheTime over!!!!~~~");
    }

    /**
     * Results come back through listenerHandler. The request is tagged with getClassName, the same
     * key CaiboApp uses for this screen's listeners.
     */
    public void requestFirstPage() {
        requestSender.send(getClassName(), RequestFactory.createPageRequest(
                getListenerHandler(), getDataManager(), "0", (short) 1, (short) 20));
    }

    /**
     * The instance comes from CacheEntry.obtain(); every field is set here before it is returned.
     */
    public CacheEntry createCacheEntry(String userName, String key, byte dataType,
                                       Object data) {
        CacheEntry entry = CacheEntry
                .obtain();
        entry.setKey(key);
        entry.setUserName(userName);
        entry.setDataType(dataType);
        entry.setData(data);
        return entry;
    }


    /**
     * 标题栏左按钮设置
     *
     * @param mode     控件状态
     * @param content  图标/文字
     * @param listener
     */
    public void setLeftButton(byte mode, int content, OnClickListener listener) {

        // The listener is attached even in mode 2, when the button is hidden.
        applyButtonState(mode, content, layout.leftButton);
        layout.leftButton.setOnClickListener(listener);
    }

    public void setTitleBackground(int resid) {
        layout.titleBar.setBackgroundResource(resid);
    }

    /**
     * Hook for successful results (what 0 with a non-null obj); it does nothing here.
     */
    public void onRequestResult(int type, Message data) {
    }

    /**
     * Hook for what 3000 and unknown codes. tip is true only when a 3000 message carried text that
     * was already shown as a toast.
     */
    public void onRequestResult(int type, Message data, boolean tip) {
    }


    /**
     * Also hides leftButton.
     */
    public void setIconButton(int resid, OnClickListener listener) {
        layout.iconButton.setVisibility(View.VISIBLE);
        layout.iconButton.setImageResource(resid);
        layout.iconButton.setOnClickListener(listener);
        layout.leftButton.setVisibility(View.GONE);
    }

    /**
     * The message only takes effect when the dialog is created. Later calls show the existing
     * dialog with its old text until dismissDialogs sets progressDialog to null. A null message
     * uses the default please-wait text. Back cancels it; outside taps don't.
     */
    public void showProgress(Context context, String message) {

        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, null,
                    message == null ? "正在联网，请稍候..." : message);
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.logo_loading));
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

    }

    /**
     * Hides the previous content view and adds topView on every call, with no tracking. Android
     * throws IllegalStateException if topView already has a parent. Content views are tracked in
     * addedViews as in setContentView.
     */
    public void addContentViews(View topView, View contentView) {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
        if (topView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(topView, params);
        }
        if (contentView != null) {
            if (addedViews.contains(contentView)) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layout.addView(contentView, params);
                addedViews.add(contentView);
            }
            currentView = contentView;
        }
    }

    public void setNumberTypeface(TextView textview) {
        // Reads the font asset again on every call.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/num.ttf");
        textview.setTypeface(typeface);
    }

    /**
     * CacheDao files the entry under entry.getCacheKey().
     */
    public void saveCacheEntry(CacheEntry entry, boolean refresh) {
        CacheDao.getInstance().saveCache(entry.getCacheKey(), entry, refresh,
                BaseActivity.this);
    }

    /**
     * Button type 0 sets rechargeRequested and opens a recharge screen: the alternate activity
     * when the stored login type is "4", RechargeActivity otherwise. Returning true for every
     * button type lets the dialog treat every click as handled.
     */
    protected void showRechargeDialog(ResultHandler handler, Context context) {
        AlarmDialog dialog = new AlarmDialog(this, new DialogCallback() {
            @Override
            public boolean onButtonClick(int type, Object... obj) {
                if (type == 0) {
                    rechargeRequested = true;
                    Intent intent = new Intent();
                    if (BaseActivity.this.getLoginType()
                            .equals("4")) {
                        intent.setClass(activityContext, AlipayActivity.class);
                    } else {
                        intent.setClass(activityContext, RechargeActivity.class);
                    }

                    startActivity(intent);
                }
                return true;
            }
        });
        dialog.setTitle("提示");
        dialog.setMessage("余额不足，是否充值？");
        dialog.show();

    }

    /**
     * Set when the user accepts the low-balance recharge prompt.
     */
    boolean rechargeRequested = false; // 是否发出了充值请求

    /**
     * The header is both the drawn view and the UI handler, so it follows pull progress. A ratio
     * of 0.6 means releasing past 60% of the header height starts a refresh; a 100px header needs
     * a 60px pull.
     */
    public void initRefreshHeader(PtrFrameLayout ptrFrameLayout) {

        PullToRefreshHeader header = new PullToRefreshHeader(this);

        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(0.6f);
    }
    /**
     * The given key goes into the userName slot with an empty key, which matches how saveCache
     * stores data, so removeCache(x, t) undoes saveCache(x, t, data, refresh).
     */
    public void removeCache(String key, byte dataType)
    {
        removeCacheEntry(key, "", dataType);
    }

    /**
     * Builds the combined key from all three parts and hands it to deleteCache.
     */
    public void removeCacheEntry(String userName, String key, byte dataType) {
        deleteCache(CacheEntry.buildKey(userName, key, dataType));
    }

    /**
     * Stores data under userName with an empty key; a null data argument is ignored by
     * saveCacheData.
     */
    public void saveCache(String userName, byte dataType, Object data,
                          boolean refresh) {

        saveCacheData(userName, "", dataType, data, refresh);
    }

    public void saveSaishiData(String key, Object data, String code) {
        CacheDao.getInstance().saveSaishi(key, data, code, BaseActivity.this);
    }


    /**
     * Returns "" when logged out or when the account has no nickname. onResume uses this to decide
     * whether to prompt.
     */
    public String getNickName() {
        String nickName = "";
        if (isLoggedIn()) {
            nickName = CaiboApp.getInstance().getCurrentAccount().nickName;
        }
        return nickName == null ? "" : nickName;
    }

    public String getRealName() {
        String trueName = "";
        if (isLoggedIn()) {
            trueName = CaiboApp.getInstance().getCurrentAccount().trueName;
        }
        return trueName == null ? "" : trueName;
    }

    public String getMobile() {
        String mobile = "";
        if (isLoggedIn()) {
            mobile = CaiboApp.getInstance().getCurrentAccount().mobile;
        }
        return mobile == null ? "" : mobile;
    }

    /**
     * Unlike the other getters, a logged-in account with a null userId makes this return null.
     */
    public String getLoginUserId() {
        String userId = "";
        if (isLoggedIn()) {
            userId = CaiboApp.getInstance().getCurrentAccount().userId;
        }
        return userId;
    }

    /**
     * Returns "" when no login type was ever saved.
     */
    public String getLoginType() {
        return PreferenceUtil.getString(activityContext, "logintype", "");
    }

    public String getUserName() {
        String userName = "";
        if (isLoggedIn()) {
            userName = CaiboApp.getInstance().getCurrentAccount().userName;
        }
        return userName == null ? "" : userName;
    }

    public String getCurrentUserName() {
        return getUserName();
    }

    /**
     * Returns 3 when the current user has no gesture password, 1 when the stored value is "-", and
     * 2 for any other value. Example: "0125" gives 2.
     */
    public int getGestureLockState() {

        String gesturePassword = getGestureLockPassword();

        if (StringUtils.isEmpty((Object) gesturePassword)) {
            return 3;
        } else if (gesturePassword.equals("-")) {
            return 1;
        } else if (!gesturePassword.equals("-")) {
            return 2;
        }
        return 3;
    }

    /**
     * These three fields are set by showLotteryMenu and read when sheetCallback handles a tap.
     */
    String targetName;
    String targetId;
    String targetType;

    /**
     * Stores the target, then shows the five-entry sheet whose positions 0 to 4 sheetCallback
     * switches on.
     */
    public void showLotteryMenu(String targetName, String targetId,
                                String targetType) {

        this.targetName = targetName;
        this.targetId = targetId;
        this.targetType = targetType;

        ActionItemList items = new ActionItemList();
        items.add("他的彩票");
        items.add("他的合买");
        items.add("他的资料");
        items.add("@TA");
        items.add("他的微博");


        // The sheet is built on the first call and reused after that. Its labels are fixed, so
        // later calls only update the target fields the callback reads.
        if (actionSheet == null) {
            actionSheet = new ActionSheet(activityContext, items,
                    sheetCallback);
        }
        actionSheet.show();

    }


    ActionSheet actionSheet;

    /**
     * With other false, no screen opens. The byte picks the tab that OtherBetRecordTabActivity
     * shows.
     */
    public void openOtherCaipiaoRecord(String title, String userId,
                                       String nickname, boolean other) {
        Intent intent = null;
        if (other) {
            intent = OtherBetRecordTabActivity.newIntent(activityContext, title, nickname,
                    userId, (byte) 17);

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Same as openOtherCaipiaoRecord but opens tab 18; with other false, nothing opens.
     */
    public void openOtherHemaiRecord(String title, String userId,
                                     String nickname, boolean other) {
        Intent intent = null;
        if (other) {
            intent = OtherBetRecordTabActivity.newIntent(activityContext, title, nickname,
                    userId, (byte) 18);

        }

        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Returns false for every event. A logged-out tap shows the login toast and leaves the sheet
     * open. Positions 2 to 4 only close the sheet, and unknown positions do nothing.
     */
    DialogCallback sheetCallback = new DialogCallback() {

        @Override
        public boolean onButtonClick(int what, Object... args) {
            // Example: target "u2" with u2 logged in gives other false, so positions 0 and 1 close
            // the sheet without opening a screen.
            boolean other = targetName.equals(getUserName()) ? false : true;

            // 4: 菜单项点击, 5: 菜单关闭
            if (what == 4) {

                if (!isLoggedIn()) {
                    showNotLoginToast(activityContext);
                } else {
                    // The index is parsed from toString(), so either an Integer or a numeric
                    // String works; anything else throws NumberFormatException.
                    int index = Integer.parseInt(args[0].toString());
                    Intent intent = new Intent();
                    switch (index) {
                        case 0:
                            openOtherCaipiaoRecord(targetName, targetId,
                                    targetType, other);
                            actionSheet.dismiss();
                            break;
                        case 1:
                            openOtherHemaiRecord(targetName, targetId,
                                    targetType, other);
                            actionSheet.dismiss();
                            break;
                        case 2:
                            actionSheet.dismiss();
                            break;
                        case 3:
                            actionSheet.dismiss();
                            break;
                        case 4:
                            actionSheet.dismiss();
                            break;
                        default:
                            break;
                    }

                }
            } else if (what == 5) {

                // A close event with argument 0 dismisses the sheet; other values leave it as it
                // is.
                if (Integer.parseInt(args[0].toString()) == 0) {
                    actionSheet.dismiss();
                }
            }
            return false;
        }
    };


    // 返回结果的处理
    private ResultHandler resultHandler = new ResultHandler() {

        // Does nothing unless active. Every message first closes the dialogs. what 0 with arg1
        // 1560 carries a ResultPayload whose sessionId is stored before onSessionRefreshed runs.
        // what 3000 hands its String obj to onNotify. Messages with a null obj only close dialogs.
        @Override
        public void handleMessage(Message msg) {
            if (active) {
                int type = msg.what;
                dismissDialogs();
                if (msg.obj != null) {
                    if (type == 0) {
                        switch (msg.arg1) {
                            case 1560:
                                // 更新 sessionId
                                ResultPayload payload = (ResultPayload) msg.obj;
                                if (CaiboApp.getInstance() != null) {
                                    CaiboApp.getInstance().setSessionId(
                                            payload.sessionId);
                                    BaseActivity.this.onSessionRefreshed();
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (type == 3000 && msg.obj != null) {
                        String message = (String) msg.obj;
                        onNotify(message);
                    }

                    // Logged for every message with a non-null obj, whichever branch ran.
                    Logger.debug(logTag, "~~~~end 获取sessionId~~~");
                }
            }
        }

    };

    /**
     * Does nothing once onDestroy has set toast to null.
     */
    public void showToast(String msg) {
        if (toast != null) {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        }
    }


    /**
     * Same shared Toast as showToast, with long duration.
     */
    public void showLongToast(String msg) {
        if (toast != null) {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(msg);
            toast.show();
        }
    }

    /**
     * The LoadingDialog is created only once; refresh true also shows it right away.
     */
    public void initLoading(boolean refresh) {

        getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, this, 0);
        }
        if (refresh) {
            showLoadingLogo();
        }
    }

    /**
     * Always shows the shared LoadingDialog through initLoading(true).
     */
    public void showLoadingDialog(Context context, String message) {
        initLoading(true);
    }

    /**
     * Does nothing until initLoading has created the dialog.
     */
    public void showLoadingLogo() {
        if (loadingDialog != null)
            loadingDialog.showLoading();
    }

    public void hideLoadingLogo() {
        Logger.debug("BaseActivity", "closeLogoWaitDialog");
        if (loadingDialog != null)
            loadingDialog.hideLoading();
    }

    protected void showDivider() {

        layout.divider.setVisibility(View.VISIBLE);
    }

    protected void showLineView() {
        layout.lineView.setVisibility(View.VISIBLE);
    }

    protected void trackEvent(String eventId) {
        EventTracker.onEvent(this, eventId);
    }

    /**
     * Inflating with a null root drops the layout params of the XML root. The view then goes
     * through the View overload below, so it ends up inside layout instead of replacing the window
     * content.
     */
    @Override
    public void setContentView(int id) {
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        View contentView = inflater.inflate(id, null);
        setContentView(contentView);
    }

    /**
     * super is not called, so the window keeps baselayout with layout on top. Example: set A, then
     * B, then A. B is added and A hidden; then B is hidden and A is shown again without a second
     * addView. layout must exist, so this only works after onCreate.
     */
    @Override
    public void setContentView(View view) {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }

        if (view != null) {
            if (addedViews.contains(view)) {
                view.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layout.addView(view, params);
                addedViews.add(view);
            }
            currentView = view;
        }
    }

    /**
     * Sends the text to the title bar in layout; the window's own title is turned off in onCreate.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(getResources().getString(titleId));
    }

    /**
     * Receives the text of what 3000 messages from resultHandler; empty here.
     */
    protected void onNotify(String message) {
    }

    /**
     * Runs after resultHandler stores a new session id; empty here.
     */
    protected void onSessionRefreshed() {
    }

    /**
     * Built in onCreate. Every title-bar helper goes through it and throws NullPointerException if
     * called before onCreate.
     */
    public BaseLayout layout;

    public Button getLeftButton() {
        return layout.leftButton;
    }

    public Button getRightButton() {
        return layout.rightButton;
    }

    public ImageButton getLeftImageButton() {
        return layout.leftImageButton;
    }

    /**
     * Returns the same button as getLeftImageButton.
     */
    public ImageButton getLeftImage() {
        return layout.leftImageButton;
    }

    public ImageButton getIconButton() {
        return layout.iconButton;
    }


    /**
     * Tag for resultHandler's debug log; empty unless a subclass sets it.
     */
    public String logTag = "";
    /**
     * The content view currently visible; it is hidden when the next one is set.
     */
    View currentView;


    /**
     * Receives what 2000 messages. listenerHandler doesn't unregister the listener for these, so
     * more messages for the same id can follow.
     */
    public void onSpecialMessage(int eventId, Message msg) {
    }

    boolean slideFinishEnabled;
    /**
     * Where the last ACTION_DOWN landed, kept for the swipe check on ACTION_UP.
     */
    float slideStartX, slideStartY;

    /**
     * With this on, a swipe to the right over a third of the screen width closes the screen.
     */
    public void setSlideFinishEnabled(boolean enabled) {
        slideFinishEnabled = enabled;
    }

    /**
     * The event always goes on to super, so child views still get the same gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (slideFinishEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                slideStartX = event.getX();
                slideStartY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - slideStartX;
                // Finishing needs more than a third of the screen width to the right, with
                // vertical drift under half of that. Example at 1080px wide: dx must be over 360,
                // and with dx 400 the drift must stay under 200. Leftward swipes give a negative
                // dx and never finish.
                if (dx > metrics.widthPixels / 3f && Math.abs(event.getY() - slideStartY) < dx / 2) {
                    finish();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void keepScreenOn() {
        // The flag stays on this window until cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    public void setTopText(String content, OnClickListener listener) {
        showTopText(content, listener);
    }

    /**
     * Writes to the same titleText as setTitleText, so each replaces the other's text.
     */
    public void setInfoText(String info) {
        layout.titleText.setText(info);
    }

    /**
     * As with setLeftButton, the listener is attached in every mode.
     */
    public void setRightButton(byte mode, int content, OnClickListener listener) {
        applyButtonState(mode, content, layout.rightButton);

        layout.rightButton.setOnClickListener(listener);
    }

    public void setJcFountTypeface(TextView textview) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/jcfount.ttf");
        textview.setTypeface(typeface);
    }

    public void setLeftImage(int resid, OnClickListener listener) {
        layout.leftImageButton.setVisibility(View.VISIBLE);
        layout.leftImageButton.setImageResource(resid);
        layout.leftImageButton.setOnClickListener(listener);
        // Showing the left image also hides rightButton.
        layout.rightButton.setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        layout.titleText.setText(title);
    }

    /**
     * Sets the title text; screens with a clickable title override it.
     */
    public void showTitle(String title) {
        setTitleText(title);
    }

    /**
     * A title that reacts to taps (for example to pick another issue).
     */
    public void setTitleText(String title, OnClickListener listener) {
        // The listener stays on titleText until replaced, and later plain setTitleText calls keep
        // it.
        setTitleText(title);
        layout.titleText.setOnClickListener(listener);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Screens call this once onCreate has set up their views and sent their first requests.
     */
    public void setInitialized(boolean initialized) {
        // The flag is stored inverted: setInitialized(true) makes firstLoad false.
        firstLoad = !initialized;
    }

    /**
     * Loads the same font asset as setJcFountTypeface.
     */
    public void setJcFountTypefaceAlt(TextView textview) {
        Typeface typeface = Typeface
                .createFromAsset(getAssets(), "fonts/jcfount.ttf");
        textview.setTypeface(typeface);
    }

    public float getDimensionValue(int id) {
        return resources.getDimension(id);
    }

    public int getColorValue(int id) {
        return resources.getColor(id);
    }

    /**
     * The channel id itself is sent as the event id; an empty channel sends nothing.
     */
    protected void trackChannel() {
        String channelId = AppUtils.getChannel(this);
        if (!channelId.equals("")) {
            EventTracker.onEvent(this, channelId);
        }
    }

    protected void hideTitleBar() {
        layout.titleBar.setVisibility(View.GONE);
    }

    /**
     * Both log helpers tag with the runtime class name.
     */
    public void logDebug(String msg) {
        Logger.debug(getClass().getName(), msg);
    }

    public void logError(String msg) {
        Logger.error(getClass().getName(), msg);
    }

    /**
     * The listener goes on topTextLayout, the container, not on the text view. The divider is
     * shown as well.
     */
    public void showTopText(String content, OnClickListener listener) {

        layout.topText.setVisibility(View.VISIBLE);
        layout.topText.setText(content);
        layout.topTextLayout.setOnClickListener(listener);
        layout.divider.setVisibility(View.VISIBLE);
    }

    /**
     * Title is drawn at scaleFont(19) and issue at scaleFont(13), both white. A non-empty issue
     * gets the "期" suffix, so "101" becomes "101期"; an empty issue is passed through unchanged.
     */
    public void setIssueTitle(String title, String issue) {
        String issueText = !StringUtils.isEmpty((Object) issue) ? issue + "期" : issue;
        layout.titleText.setText(commonHelper.parseHtml(
                commonHelper.colorText("#ffffff", scaleFont(19), title + " ")
                        + commonHelper.colorText("#ffffff", scaleFont(13), issueText)));
    }

    /**
     * Sizes are 20 and 16, a space goes before the issue and no suffix is added. A new
     * CommonHelper is used on each call.
     */
    public void setTitleWithColors(String title, String issue) {
        CommonHelper helper = new CommonHelper();
        CharSequence xtlsString = helper.colorText("#FFFFFF", scaleFont(20),
                title);
        CharSequence xtaString = helper.colorText("#FFFFFF", scaleFont(16),
                " " + issue);
        CharSequence result = helper.parseHtml(xtlsString + "" + xtaString);
        layout.titleText.setText(result);
    }

    public boolean isLoggedIn() {
        // Logged in means CaiboApp currently has an account object.
        return CaiboApp.getInstance().getCurrentAccount() != null;
    }

    public void goHome() {
        startActivity(IntentHelper.getHomeTabIntent(this));
    }

    public RequestListener getRequestListener(int responseId)
    {
        // Listeners are keyed by class name and response id, the same pair listenerHandler
        // unregisters when a result arrives.
        return CaiboApp.getListener(getClassName(), responseId);
    }

    /**
     * The preference is a "_"-separated list of ids, and each id is compared as a whole string.
     * Example: "23_51_90" gives true for 51 and false for 5. An empty preference gives false.
     */
    public boolean isInRechargeList(int lotteryId) {
        boolean result = false;
        String rechargeArray = PreferenceUtil.getString(activityContext, "goucaichongzhiarray");
        if (!StringUtils.isEmpty((Object) rechargeArray)) {
            for (int i = 0; i < rechargeArray.split("_").length; i++) {
                if (rechargeArray.split("_")[i].equals("" + lotteryId)) {
                    return true;
                }
            }
            return result;
        }
        return result;
    }

    public int toInt(String value) {
        // Throws NumberFormatException for null or non-numeric text.
        return Integer.parseInt(value);
    }

    public void setIconButtonVisible(boolean flag) {
        layout.iconButton.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty text hides the left button instead of showing it blank.
     */
    public void setLeftText(String content, OnClickListener listener) {
        if (content != null
                && content.length() != 0) {
            layout.leftButton.setVisibility(View.VISIBLE);
            layout.leftButton.setText(content);
            layout.leftButton.setOnClickListener(listener);
        } else {
            layout.leftButton.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonVisible(boolean flag) {
        if (flag)
            layout.leftButton.setVisibility(View.VISIBLE);
        else
            layout.leftButton.setVisibility(View.GONE);
    }

    /**
     * Returns null both when nothing is cached and when reading or casting fails, so callers can't
     * tell a miss from an error.
     */
    public CacheEntry loadCache(String key) {
        CacheEntry cache = null;
        try {
            Object o = CacheDao.getInstance().readCache(key, this);
            if (o != null) {
                cache = (CacheEntry) o;
            }
        } catch (Exception e) {
            Logger.error("caiboApp", "read caches database error!!!!");
            cache = null;
        }
        return cache;
    }


    public void setRightImage(int resid, OnClickListener listener) {
        layout.rightImage.setVisibility(View.VISIBLE);
        layout.rightImage.setImageResource(resid);
        layout.rightImage.setOnClickListener(listener);
    }

    public void showAlertDialog(String message, String title) {
        // Arguments come as message then title; the confirm button only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(
                R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows either the right button group or the single right button, never both and never
     * neither.
     */
    public void setTitleButtonsVisible(boolean flag) {

        if (flag) {
            layout.rightButtonGroup.setVisibility(View.VISIBLE);
            layout.rightButton.setVisibility(View.GONE);
        } else {
            layout.rightButtonGroup.setVisibility(View.GONE);
            layout.rightButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Null data is ignored and stopped stays as it was. The single cacheEntry field is reused and
     * changed on every save, including an entry that loadCacheEntry put there, and stopped becomes
     * true after each save.
     */
    public void saveCacheData(String userName, String key, byte dataType,
                              Object data, boolean refresh) {
        if (data != null) {
            if (cacheEntry == null) {
                cacheEntry = createCacheEntry(userName, key, dataType, data);
            } else {
                cacheEntry.setKey(key);
                cacheEntry.setUserName(userName);
                cacheEntry.setDataType(dataType);
                cacheEntry.setData(data);
            }

            saveCacheEntry(cacheEntry, refresh);
            setStopped(true);
        }
    }

    /**
     * The context argument plays no part; the nologintoast string goes through the shared Toast.
     */
    public void showNotLoginToast(Context context) {
        String toastFormat = getString(R.string.nologintoast);
        showToast(toastFormat);
    }

    /**
     * Replaces cacheEntry with the loaded entry, or null on a miss; the next saveCacheData then
     * reuses it or creates a new one.
     */
    public void loadCacheEntry(String userName, String code, byte dataType) {

        cacheEntry = loadCache(CacheEntry.buildKey(userName, code, dataType));
    }

    public void deleteCache(String userName) {
        // removeCacheEntry passes the combined cache key here.
        CacheDao.getInstance().deleteCache(userName, BaseActivity.this);
    }

    /**
     * Read errors are logged and give null, the same as a miss.
     */
    public Object readSaishiData(String key) {
        Object result = null;
        try {// 获取缓存机制
            Object o = CacheDao.getInstance().readSaishi(key,
                    BaseActivity.this);
            if (o != null) {
                result = o;
            }
        } catch (Exception e) {
            Logger.error("caiboApp", "" + e.getMessage());
        }
        return result;
    }

    /**
     * Non-empty text sets the label and listener but doesn't change visibility; null or empty text
     * hides the button.
     */
    public void setRightText(String text, OnClickListener listener) {
        if (text != null && text
                .length() != 0) {
            layout.rightButton.setText(text);
            layout.rightButton.setOnClickListener(listener);
        } else {
            layout.rightButton.setVisibility(View.GONE);
        }
    }

    public void setRightButtonVisible(boolean flag) {
        if (flag) {
            layout.rightButton.setVisibility(View.VISIBLE);
        } else {
            layout.rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by saveCacheData and loadCacheEntry; each save changes this same object.
     */
    CacheEntry cacheEntry = null;
    /**
     * Sorts results by what. 0 is success. 3000 carries optional toast text, which is shown and
     * then reported to the hook with tip true. 2000 goes to onSpecialMessage and keeps the
     * listener registered. Every other what unregisters the listener, closes dialogs and reports
     * tip false. Exceptions, including ones thrown by subclass hooks, are printed instead of
     * thrown.
     */
    private ResultHandler listenerHandler = new ResultHandler() {

        @Override
        public void sendResult(int status, int code, int eventId, Object object) {

            super.sendResult(status, code, eventId, object);

        }

        @Override
        public void handleMessage(Message message) {
            try {
                if (active) {
                    int what = message.what;
                    int responseId = message.arg1;
                    if (what == 0) {
                        CaiboApp.unregisterListener(getClassName(),
                                responseId);
                        if (message.obj != null)
                            onRequestResult(responseId, message);
                        // For what 0 the hook runs before the dialogs are closed; the other
                        // branches close them first.
                        dismissDialogs();
                    } else if (what == 3000) {
                        CaiboApp.unregisterListener(getClassName(),
                                responseId);
                        if (message.obj != null) {
                            // A non-String obj throws ClassCastException here, which the outer
                            // catch prints.
                            String text = (String) message.obj;
                            showToast(text);
                            onRequestResult(responseId, message, true);
                        } else {
                            onRequestResult(responseId, message, false);
                        }
                        dismissDialogs();
                    } else if (what == 2000) {
                        onSpecialMessage(responseId, message);

                    } else {
                        CaiboApp.unregisterListener(getClassName(),
                                responseId);
                        dismissDialogs();
                        onRequestResult(responseId, message, false);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Because of the else-if, one call closes either progressDialog or currentDialog, not both; if
     * both are showing, only progressDialog is closed. The loading logo is always hidden.
     */
    public void dismissDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        } else if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        hideLoadingLogo();
    }

    /**
     * Errors are logged and give "". If CacheDao returns null, null is passed on.
     */
    public String readSaishiTime(String key) {
        String result = "";
        try {// 获取缓存机制
            result = CacheDao.getInstance().readSaishiTime(key,
                    BaseActivity.this);
        } catch (Exception e) {
            Logger.error("caiboApp", "" + e.getMessage());
        }
        return result;
    }


    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before any content is set, so it comes before
        // super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new BaseLayout(this);
        if (toast == null) {
            // Created once and shared by both toast helpers until onDestroy.
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        getApplication();
        requestSender = RequestSender.getInstance();
        // Calling super skips this class's setContentView override, which would put baselayout
        // inside layout and needs layout to exist.
        super.setContentView(R.layout.baselayout);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // addContentView puts layout over baselayout as an extra full-size child of the window
        // content.
        addContentView(layout, params);
        // metrics must be set before subclasses call scaleFont or touch events reach the swipe
        // check.
        initDisplayMetrics();
        activityContext = this;
        active = true;
        resources = getResources();

        // Each resource is a comma-separated list of ids that is split into its own list.
        String showBetRecordNoLotterys = getString(R.string.noshowbetrecordinfolotterys);

        String[] numberLotterys = getString(R.string.shuzicailotterys).split(
                ",");

        String[] soccerLotteries = getString(R.string.zucailotterys).split(
                ",");

        noShowLotteries = new ArrayList<String>();
        numberLotteries = new ArrayList<String>();
        this.soccerLotteries = new ArrayList<String>();
        Collections.addAll(noShowLotteries,
                showBetRecordNoLotterys.split(","));

        Collections.addAll(this.numberLotteries, numberLotterys);
        Collections.addAll(this.soccerLotteries, soccerLotteries);

        trackChannel();

        // Registration comes last. onEvent gives EventBus the @Subscribe method it requires, and a
        // second register call for the same object throws.
        EventBus.getDefault().register(this);
    }

    private void initDisplayMetrics() {
        metrics = getResources().getDisplayMetrics();
        commonHelper = new CommonHelper();
        density = metrics.density;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps FinishEvent from reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
        activityContext = null;
        if (toast != null) {
            toast.cancel();
        }
        toast = null;
        // With active false, both handlers drop results that arrive late.
        active = false;

        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
        if (noShowLotteries != null) {
            noShowLotteries.clear();
            noShowLotteries = null;
        }
        if (numberLotteries != null) {
            numberLotteries.clear();
            numberLotteries = null;
        }
        if (soccerLotteries != null) {
            soccerLotteries.clear();
            soccerLotteries = null;
        }
        // Drops every listener CaiboApp still holds under this class name.
        CaiboApp.clearListeners(getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with EventTracker.onResume in onResume.
        EventTracker.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's class name as the current channel, then checks the session
        // before the nickname test below.
        CaiboApp.setChannelName(getClassName());
        SessionManager.checkSession();
        EventTracker.onResume(this);

        // While logged in with an empty nickname, the dialog is shown on resume unless one is
        // already showing. Once the nickname is set, a dialog left over from an earlier resume is
        // closed.
        if (isLoggedIn()) {
            // 判断nickname是否为空，为空的话，弹出对话框，要求更改
            if (TextUtils.isEmpty(getNickName())) {
                // The isShowing check keeps a second dialog from stacking on one left open by an
                // earlier resume.
                if (confirmDialog == null || !confirmDialog.isShowing()) {
                    showNicknameDialog();
                }
            } else {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
