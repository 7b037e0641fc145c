/*
 * Drives the settings screen: it binds the settings rows, enables or greys them by login state and
 * app variant, and routes taps through one onClick dispatcher to other screens or to local
 * actions. Cache size is counted and the cache cleared on a private HandlerThread. Those runnables
 * report to the main-thread uiHandler with message 1 (a new size) or message 2 (clearing finished,
 * which starts a recount). Avatar changes run a chain of activity results: camera (100) or gallery
 * (101) leads to the crop screen (103), whose output is uploaded and then bound to the current
 * user through two nested RxJava calls. A network dialog runs shell ping commands on an AsyncTask
 * and lets the user copy the output. onCreate must bind the views and start the cache thread
 * before a click can post work to cacheHandler.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clipimg.util.ClipImageUtil;
import com.clipimg.util.ClipPathUtil;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.SmsPushSettingActivity;
import com.sylevo.caibo.service.BackgroundTaskManager;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.AnchorStateEvent;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.suixinbo.login.LiveLoginController;
import com.sylevo.cp365.suixinbo.login.view.LiveLogoutCallback;
import com.sylevo.cp365.ui.activity.FaqGuideActivity;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.SportsAboutMeActivity;
import com.zentarex.common.AppUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.DialogCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.apache.commons.io.FileUtils;

/**
 * Rows that need a logged-in user get their click listener only in onResume or onRestart, so while
 * logged out they are drawn grey and are not wired here; the avatar views are disabled instead.
 */
@SuppressLint("NewApi")
public class MoreItemsActivity extends NeedIdentityActivity implements OnClickListener, LiveLogoutCallback {
    private View pushSettingsView;
    private View pushSmsSettingsView;
    private View changeImgView;
    private RelativeLayout myIdentityInfoLayout;
    private RelativeLayout voiceSettingsLayout;
    private RelativeLayout recommendLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout downloadMarketLayout;
    private RelativeLayout gestureLockLayout;// 手势密码开关
    private RelativeLayout shareLayout;
    private RelativeLayout networkDetectionLayout;// 网络反馈
    private RelativeLayout loginOutLayout;
    private ImageView voiceTagImg;// 滴声开关
    private ImageView headIconImg;// 头像
    private ImageView setHeadIconImg;// 设置头像
    private TextView nicknameTv;// 用户昵称
    /**
     * Both dialogs are created only by their click handlers and stay null until first used, which
     * is why dismissDialog checks for null in onDestroy.
     */
    private com.zentarex.control.AlertDialog clearCacheDialog;
    private com.zentarex.control.AlertDialog exitDialog;
    private Button takePhotoBtn;
    private Button galleryBtn;
    private Button cancelBtn;

    View viewOne;
    View viewTwo;

    TextView pushTv;
    TextView smsPushTv;
    ImageView pushArrowImg;
    ImageView pushIcon;
    ImageView smsPushIcon;
    ImageView changeImgArrow;
    ImageView changeImgIcon;
    TextView changeImgTv;
    ImageView myIdentityArrow;
    ImageView myIdentityIcon;
    TextView myIdentityTv;
    TextView recommendTv;
    TextView inviteTv;
    ImageView recommendArrow;
    ImageView recommendIcon;
    ImageView inviteIcon;
    ImageView shareImgIcon;
    TextView shareTv;
    TextView aboutTv;
    TextView loginOutTv;
    TextView usualProblemsTv;
    TextView checkNewTv;
    TextView downloadTv;

    LinearLayout changePasswordLayout;
    LinearLayout setPwdLayout;
    LinearLayout headIconLayout;
    String extraText = null;

    /**
     * cacheHandler runs on cacheThread's looper; it is assigned in startCalcCache and carries both
     * calcCacheTask and clearCacheTask, so the disk work stays off the main thread.
     */
    Handler cacheHandler;
    HandlerThread cacheThread;

    RelativeLayout clearCacheLayout;
    TextView cacheSizeTv;

    TextView gestureStatusTv;

    private void hideGestureLock() {
        gestureLockLayout.setVisibility(View.GONE);
    }

    private String unusedText = null;
    /**
     * The default matches neither "1" nor "0", so without an isForgetPD extra both password rows
     * stay hidden.
     */
    private String forgetPwdFlag = "9";

    AlertDialog networkDialog;

    TextView networkText;
    Button copyButton;
    Button closeButton;

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main
     * looper; the cache runnables send their results here so cacheSizeTv is only touched on the UI
     * thread.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the byte total as a Double from calcCacheTask; what 2 is sent by
            // clearCacheTask once deleting has finished.
            switch (msg.what) {
                case 1:
                    // The raw byte total is divided by 1024. For example, 1048576 gives
                    // 1024, which is not above 1024 and shows as "1024.00K". 2097152 gives 2048,
                    // which becomes 2 and shows as "2.00M".
                    double size = (Double) msg.obj;
                    double tmpSize = size / 1024;
                    DecimalFormat df = new DecimalFormat("#.00");
                    String sizeStr = "0K";
                    if (tmpSize > 1024) {
                        tmpSize = tmpSize / 1024;
                        sizeStr = df.format(tmpSize) + "M";

                    } else if (size == 0) {
                        sizeStr = "0K";
                    } else {
                        sizeStr = df.format(tmpSize) + "K";
                    }

                    cacheSizeTv.setText(sizeStr);
                    break;
                case 2:
                    // Closes the progress dialog shown by the clear-cache confirmation, then
                    // queues a fresh count on cacheThread so the label shows the emptied
                    // directories.
                    dismissDialogs();
                    cacheHandler.post(calcCacheTask);
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Runs on cacheThread and sums the sizes of up to three directories, counting only those that
     * exist, so a missing directory simply adds nothing.
     */
    Runnable calcCacheTask = new Runnable() {

        @Override
        public void run() {

            double size = 0;

            try {
                File glideCache = Glide.getPhotoCacheDir((Context) MoreItemsActivity.this);
                if (glideCache.exists()) {
                    size += FileUtils.sizeOfDirectory(glideCache);
                }

                // The cache subfolder under the internal cache directory; clearCacheTask deletes
                // this same path, so the two must stay in step.
                File appCacheDir = new File(getCacheDir(), "/cache");
                if (appCacheDir.exists()) {
                    size += FileUtils.sizeOfDirectory(appCacheDir);

                }
                // External storage is counted only while it is mounted; otherwise the total covers
                // the two internal locations.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File externalCacheDir = new File(
                            Environment.getExternalStorageDirectory(), "/sylevo/caibo/cache");
                    if (externalCacheDir.exists()) {
                        size += FileUtils.sizeOfDirectory(externalCacheDir);
                    }

                }
            } catch (Exception e) {
                // A failure stops the remaining lookups, but the partial sum gathered so far is
                // still posted below.
                e.printStackTrace();
            }

            Logger.log("MoreItemActivity ", "cache size = " + size);
            // cacheHandler only builds the message; Handler.sendMessage sets uiHandler as its
            // target, so case 1 of handleMessage runs on the main thread.
            uiHandler.sendMessage(cacheHandler.obtainMessage(1, Double.valueOf(size)));

        }
    };

    /**
     * Posted to cacheHandler after the user confirms; it deletes the Glide disk cache and both
     * cache directories, then reports completion even after an exception.
     */
    Runnable clearCacheTask = new Runnable() {

        @Override
        public void run() {

            try {


                // Glide requires clearDiskCache to run off the main thread, which holds here
                // because this task runs on cacheThread.
                Glide.get(MoreItemsActivity.this).clearDiskCache();

                File appCacheDir = new File(getCacheDir(), "/cache");
                if (appCacheDir.exists()) {
                    // forceDelete removes the directory itself, not just its contents;
                    // calcCacheTask then counts the missing directory as zero bytes.
                    FileUtils.forceDelete(appCacheDir);

                }

                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Same external path that calcCacheTask measures, deleted only while storage
                    // is mounted.
                    File externalCacheDir = new File(
                            Environment.getExternalStorageDirectory(), "/sylevo/caibo/cache");
                    if (externalCacheDir.exists()) {
                        FileUtils.forceDelete(externalCacheDir);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent whether or not deletion succeeded, so the progress dialog is always closed and
            // the size recounted.
            uiHandler.sendMessage(cacheHandler.obtainMessage(2));
        }
    };

    /**
     * The dialog is shown before its content view is set, and the buttons and text view are looked
     * up afterwards because they exist only once network_dialog is installed in the window.
     */
    private void showNetworkDialog() {

        networkDialog = new AlertDialog.Builder(this).show();
        networkDialog.getWindow().setContentView(R.layout.network_dialog);

        copyButton = (Button) networkDialog.findViewById(R.id.network_copy);
        closeButton = (Button) networkDialog.findViewById(R.id.network_close);
        networkText = (TextView) networkDialog.findViewById(R.id.network_text);

        // The pings run on the AsyncTask's background thread; the combined output reaches
        // networkText through onPostExecute.
        new NetworkDetectTask().execute(new String[0]);


        copyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                copyNetworkInfo();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
            }
        });

        new NetworkDetectTask().execute(new String[0]);

    }

    /**
     * Raw AsyncTask: execute(new String[0]) passes a String array as the varargs, which is why
     * doInBackground can cast params back to String[]; fetchPingResults does not read the
     * parameters.
     */
    private class NetworkDetectTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {

            return fetchPingResults((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showPingResult((String) result);
        }

        protected String fetchPingResults(String... params) {

            // Pings the host part of the configured server URL and then a second fixed host,
            // joining both outputs in that order.
            return ping(Uri.parse(com.v1.guess.BuildConfig.SERVER_URL).getHost()) + ping("api.example");
        }

        /**
         * Called from onPostExecute on the main thread, so setting the view's text here is
         * allowed.
         */
        protected void showPingResult(String result) {
            networkText.setText(result);
        }
    }

    /**
     * Runs the system ping with three packets and a four-second deadline, waits for it to exit,
     * writes a success or failure line from the exit code, then appends each output line. On
     * IOException or interruption it returns whatever was appended so far, which may be an empty
     * string.
     */
    private String ping(String str) {
        StringBuffer sb = new StringBuffer("");
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ping -c 3 -w 4 " + str);
            // Exit code 0 means replies arrived; any other code produces the failure label.
            int state = process.waitFor();
            BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String result = state == 0 ? str + " 连接成功\r\n" : str + " 连接失败\r\n";
            sb.append(result);
            String inline;

            while ((inline = buf.readLine()) != null) {
                sb.append(inline + "\r\n");
            }
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The child process is destroyed in finally, whether reading succeeded or threw.
                process.destroy();
            }
        }
        return sb.toString();
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * cacheThread must already be started, because getLooper waits for its looper; the handler
     * built here is reused later for clearCacheTask and for the recount after clearing.
     */
    private void startCalcCache(HandlerThread cacheThread) {
        this.cacheHandler = new Handler(cacheThread.getLooper());
        cacheHandler.post(calcCacheTask);

    }

    /**
     * An empty result view, as before the ping task has finished, only produces a toast; otherwise
     * the whole text goes to the clipboard.
     */
    private void copyNetworkInfo() {
        if (networkText.getText() == null || "".equals(networkText.getText())) {
            showToast("还没有检测到网络反馈信息");
            return;
        }

        String text = networkText.getText().toString();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        showToast("已复制");

    }

    /**
     * Looks up the settings views from the morelist layout and sets up the parts that do not
     * depend on onResume: the password rows, the app-variant rows and the header. It must run
     * after setContentView, as onCreate does.
     */
    public void showGestureLockTip() {

        this.setTitleText("设置");
        shareLayout = (RelativeLayout) findViewById(R.id.settings_share);
        shareImgIcon = (ImageView) findViewById(R.id.share_img_icon);
        shareTv = (TextView) findViewById(R.id.share_tv);
        aboutTv = (TextView) findViewById(R.id.tv_about);
        aboutTv.setOnClickListener(this);
        usualProblemsTv = (TextView) findViewById(R.id.tv_usual_problems);
        usualProblemsTv.setOnClickListener(this);
        loginOutTv = (TextView) findViewById(R.id.tv_login_out);
        checkNewTv = (TextView) findViewById(R.id.tv_checknew);
        checkNewTv.setOnClickListener(this);
        pushSettingsView = this
                .findViewById(R.id.settings_pushsettings);
        pushSmsSettingsView = this
                .findViewById(R.id.settings_pushsmssettings);
        voiceSettingsLayout = (RelativeLayout) this.findViewById(R.id.settings_voicesettings);
        pushTv = (TextView) this.findViewById(R.id.pushsetting_tv);
        smsPushTv = (TextView) this.findViewById(R.id.smspushsetting_tv);
        pushArrowImg = (ImageView) this
                .findViewById(R.id.pushsetting_img_arrow);
        pushIcon = (ImageView) this.findViewById(R.id.pushsetting_img_icon);
        smsPushIcon = (ImageView) this
                .findViewById(R.id.smspushsetting_img_icon);
        voiceTagImg = (ImageView) this
                .findViewById(R.id.voicesetting_img_tag);
        changeImgView = this.findViewById(R.id.settings_changeimg);
        changeImgTv = (TextView) this.findViewById(R.id.changeimg_tv);
        changeImgArrow = (ImageView) this
                .findViewById(R.id.changeimg_img_arrow);
        changeImgIcon = (ImageView) this.findViewById(R.id.changeimg_img_icon);
        myIdentityInfoLayout = (RelativeLayout) this
                .findViewById(R.id.settings_myidentityinfo);
        gestureLockLayout = (RelativeLayout) this
                .findViewById(R.id.settings_rela_gesturelock);
        myIdentityTv = (TextView) this.findViewById(R.id.myidentityinfo_tv);
        myIdentityArrow = (ImageView) this
                .findViewById(R.id.myidentityinfo_img_arrow);
        myIdentityIcon = (ImageView) this
                .findViewById(R.id.myidentityinfo_img_icon);
        inviteTv = (TextView) this.findViewById(R.id.invite_software_tv);
        inviteIcon = (ImageView) this.findViewById(R.id.invite_software_icon);
        recommendLayout = (RelativeLayout) this
                .findViewById(R.id.application_recommend);
        recommendTv = (TextView) this
                .findViewById(R.id.recommend_software_tv);
        recommendArrow = (ImageView) this
                .findViewById(R.id.recommend_software_arrow);
        recommendIcon = (ImageView) this
                .findViewById(R.id.recommend_software_icon);
        inviteLayout = (RelativeLayout) this
                .findViewById(R.id.application_invite);
        downloadMarketLayout = (RelativeLayout) this.findViewById(R.id.morelist_rl_downloadanzhuomarket);
        downloadTv = (TextView) this.findViewById(R.id.downloadanzhuomarket_tv);
        gestureStatusTv = (TextView) this.findViewById(R.id.setting_tv_gesturelock_statue);
        networkDetectionLayout = (RelativeLayout) this.findViewById(R.id.network_detection);
        clearCacheLayout = (RelativeLayout) this.findViewById(R.id.settings_rela_clearcache);
        cacheSizeTv = (TextView) this.findViewById(R.id.setting_tv_cachesize);
        clearCacheLayout.setOnClickListener(this);
        loginOutLayout = (RelativeLayout) this.findViewById(R.id.setting_loginout_rl);
        loginOutLayout.setOnClickListener(this);
        changePasswordLayout = (LinearLayout) this.findViewById(R.id.mylottery_changepassword);
        setPwdLayout = (LinearLayout) this.findViewById(R.id.mylottery_setPwd);

        nicknameTv = (TextView) this.findViewById(R.id.tv_ninckname);
        fixPsdTv = (TextView) this.findViewById(R.id.xbp_fixpsd_tv);
        headIconLayout = (LinearLayout) this.findViewById(R.id.ll_headicon);
        headIconLayout.setOnClickListener(this);

		/*取到判断条件*/
        String loginType = getLoginType();
        // A non-empty isForgetPD extra replaces the default flag.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isForgetPD"))) {
            forgetPwdFlag = getIntent().getStringExtra("isForgetPD");
        }


        // Example: extra "1" with login type "0" shows the change-password row; extra "0" shows
        // the set-password row whatever the login type; any other value, including the default,
        // hides both rows.
        if (forgetPwdFlag.equals("1") && loginType.equals("0")) {
            changePasswordLayout.setVisibility(View.VISIBLE);
            fixPsdTv.setVisibility(View.VISIBLE);
            changePasswordLayout.setOnClickListener(this);
        } else if (forgetPwdFlag.equals("0")) {
            changePasswordLayout.setVisibility(View.GONE);
            fixPsdTv.setVisibility(View.GONE);
            changePasswordLayout.setOnClickListener(null);
            setPwdLayout.setVisibility(View.VISIBLE);
            setPwdLayout.setOnClickListener(this);
        } else {
            changePasswordLayout.setVisibility(View.GONE);
            fixPsdTv.setVisibility(View.GONE);
            changePasswordLayout.setOnClickListener(null);
            setPwdLayout.setVisibility(View.GONE);
            setPwdLayout.setOnClickListener(null);
        }
        // Both package checks show the download row; the second one also hides recommendations and
        // relabels the row.
        if (isCaiboPackage()) {
            downloadMarketLayout.setVisibility(View.VISIBLE);
            downloadMarketLayout.setOnClickListener(this);
        } else if (isO2oPackage()) {
            downloadMarketLayout.setVisibility(View.VISIBLE);
            downloadMarketLayout.setOnClickListener(this);
            recommendLayout.setVisibility(View.GONE);
            downloadTv.setText("泡91，淘应用");
        }

        // These variant checks only hide the recommendation row, so they run after the package
        // branch without undoing its other changes.
        if (isAppVariant6()) {
            recommendLayout.setVisibility(View.GONE);
        }
        if (isAppVariant9() || isCaiboPackage() || isAppVariant1() || isAppVariant2() || isAppVariant3()) {
            recommendLayout.setVisibility(View.GONE);
        }

        networkDetectionLayout.setOnClickListener(this);

        headIconImg = (ImageView) this.findViewById(R.id.iv_head_icon);
        headIconImg.setOnClickListener(this);
        setHeadIconImg = (ImageView) this.findViewById(R.id.iv_setheadicon);
        setHeadIconImg.setOnClickListener(this);
        // When logged out, the avatar views are disabled so their taps never reach onClick, and
        // the nickname and image are blanked.
        if (isLoggedIn()) {
            nicknameTv.setText(CaiboApp.getInstance().getCurrentAccount().nickName);


            ImageLoader.load(this, CaiboApp.getInstance().getCurrentAccount().mid_image, headIconImg,
                    R.drawable.sports_default_header_new,
                    R.drawable.sports_default_header_new);

        } else {
            nicknameTv.setText("");
            headIconImg.setImageDrawable(null);
            headIconImg.setEnabled(false);
            setHeadIconImg.setEnabled(false);
        }
    }

    /**
     * Uses the same show-then-setContentView pattern as the network dialog; WRAP_CONTENT is
     * applied through the window attributes after showing, and touches outside do not cancel it.
     */
    public void showPhotoDialog() {
        photoDialog = new AlertDialog.Builder(activityContext).show();
        photoDialog.getWindow().setContentView(R.layout.photodialog_layout);
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        photoDialog.getWindow().setAttributes(lp);
        photoDialog.setCanceledOnTouchOutside(false);
        viewOne = photoDialog.findViewById(R.id.view_one);
        viewTwo = photoDialog.findViewById(R.id.view_two);
        takePhotoBtn = (Button) photoDialog.findViewById(R.id.takephoto);

        galleryBtn = (Button) photoDialog.findViewById(R.id.gallery);

        cancelBtn = (Button) photoDialog.findViewById(R.id.photodialog_cancle_btn);
        galleryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 101 returns a content URI, which onActivityResult resolves to a file
                // path.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent i = new Intent(Intent.ACTION_PICK, uri);
                startActivityForResult(i, 101);
                photoDialog.dismiss();
            }
        });

        takePhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 100; the photo is read back later from ClipImageUtil.getCameraPath
                // rather than from the result intent.
                startActivityForResult(ClipImageUtil.createCameraIntent(), 100);
                photoDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });

        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
    }

    protected void showExitDialog() {
        // Button 0 confirms: it logs out through presenter, clears the app login and opens the
        // home tab. presenter is created in onCreate, so it exists before any tap.
        exitDialog = new com.zentarex.control.AlertDialog(activityContext, 1, new DialogCallback() {
            @Override
            public boolean onButtonClick(int btn, Object... args) {
                if (btn == 0) {
                    presenter.logout(0);
                    CaiboApp.getInstance().forceLogout();
                    Intent intent = IntentHelper.getHomeTabIntent(MoreItemsActivity.this);
                    startActivity(intent);
                }
                return true;
            }
        }, "提示", getString(R.string.exitcurrents));
        exitDialog.show();
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Only this form passes results to the base class; the three-argument variant and
     * onSpecialMessage are empty.
     */
    @Override
    public void onRequestResult(int resultCode, Message msg) {
        super.onRequestResult(resultCode, msg);
    }

    @Override
    public void onRequestResult(int what, Message msg, boolean isSuccess) {
    }

    @Override
    public void onSpecialMessage(int what, Message msg) {
    }

    /**
     * Three request codes form the avatar flow: 100 and 101 each hand an image path to
     * ClipHeadImgActivity under request 103, and 103 uploads the cropped result. Any other code,
     * including 0 from the change-password screen, falls through to default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imgPath = null;
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    imgPath = ClipImageUtil.getCameraPath();
                    // The crop screen opens only if the camera actually wrote the file.
                    if (new File(imgPath).exists()) {
                        Intent intent = new Intent(activityContext, ClipHeadImgActivity.class);
                        intent.putExtra("PATH", imgPath);
                        startActivityForResult(intent, 103);
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri imgUri = data.getData();
                        ContentResolver cr = activityContext.getContentResolver();
                        Cursor cursor = cr.query(imgUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        // The loop keeps the path from the last row; a single picked image yields
                        // one row.
                        if (cursor.moveToFirst()) {
                            do {
                                imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // If no path was found, cropping is skipped.
                        if (!StringUtils.isEmpty(imgPath)) {
                            Intent intent = new Intent(activityContext, ClipHeadImgActivity.class);
                            intent.putExtra("PATH", imgPath);
                            startActivityForResult(intent, 103);
                        }
                    }
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    imgPath = ClipPathUtil.getCropPath();
                    // The upload's URL is then sent with the current user id to updateAvatar; both
                    // calls do network work on the io scheduler and deliver results on the main
                    // thread, so Toast and startService run on the UI thread.
                    if (new File(imgPath).exists()) {
                        // upload the cropped image, then bind its url to the current user
                        CaiboApp.getInstance().getDataManager().uploadPic(imgPath)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<UploadPicData>() {
                                    @Override
                                    public void accept(UploadPicData uploadPicData) {
                                        CaiboApp.getInstance().getDataManager().updateAvatar(uploadPicData.getUrl(), CaiboApp.getInstance().getCurrentAccount().userId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<UpdateUserData>() {
                                                    @Override
                                                    public void accept(UpdateUserData updateUserData) {
                                                        // Only a non-null response whose result is "succ"
                                                        // counts as success and starts
                                                        // LoginSaveIntentService; any other result is
                                                        // ignored without a message.
                                                        if (updateUserData != null && updateUserData.result.equals("succ")) {
                                                            Toast.makeText(activityContext, R.string.save_succ, Toast.LENGTH_SHORT).show();
                                                            Intent intent = new Intent(MoreItemsActivity.this, LoginSaveIntentService.class);
                                                            startService(intent);
                                                        }
                                                    }
                                                }, new ErrorConsumer(activityContext));

                                    }
                                }, new ErrorConsumer(activityContext) {
                                    // This override only delegates to ErrorConsumer, so upload
                                    // errors are handled the same way as updateAvatar errors.
                                    @Override
                                    public void accept(Throwable e) {
                                        super.accept(e);
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches by comparing the tapped view with the stored fields; the shared intent is used
     * only by the two push rows.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.equals(pushSettingsView)) {
            trackEvent(AppUtils.getViewCode(v.getId()));
            intent.setClass(this, SendNoticeSettings.class);
            startActivity(intent);
        } else if (v.equals(pushSmsSettingsView)) {
            intent.setClass(this, SmsPushSettingActivity.class);
            startActivity(intent);
        } else if (v.equals(changeImgView)) {
            trackEvent(AppUtils.getViewCode(v.getId()));

            if (isLoggedIn()) {
                Intent editInfoIntnet = EditInfoActivity.createIntent(this, CaiboApp.getInstance().getCurrentAccount().userId);
                startActivity(editInfoIntnet);
            }
        } else if (v.equals(myIdentityInfoLayout)) {
            trackEvent(AppUtils.getViewCode(v.getId()));
            String loginType = getLoginType();
            // Login type "0" goes through the identity check; every other type, including null,
            // goes to password verification.
            if(loginType!=null&&loginType.equals("0")){
                checkIdentityState((byte) 59, (byte) 3);
            }else{
                verifyPassword("","1");
            }



        } else if (v.equals(inviteLayout)) {
            startActivity(new Intent(this, InviteFriendActivity.class));
        } else if (v.equals(recommendLayout)) {
            MobclickAgent.onEvent(activityContext, "event_wodecaipiao_shezhi_jingpintuijian");
            boolean isMobileUnbound = !CaiboApp.getInstance().getCurrentAccount().isBindMobile();
            boolean isUnverified = !CaiboApp.getInstance().getCurrentAccount().isAuthentication();
            // Opening the application list needs both a bound mobile number and authentication;
            // missing either triggers the identity check instead.
            if (isMobileUnbound || isUnverified) {
                checkIdentityState((byte) 53, (byte) 3);
            } else {
                startActivity(new Intent(this, ApplicationListActivity.class));
            }
        } else if (v.equals(downloadMarketLayout)) {
            String url;
            // One specific client id gets its own download link; every other client opens the
            // default market page through ACTION_VIEW.
            if (CaiboApp.getInstance().getClientId().equals("27003330001")) {
                url = "http://dl.sj.91.com/business/91soft/91assistant_Andphone181.apk";
            } else {
                url = "http://sc.hiapk.com/Download.aspx?aid=51&sc=1";
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (v.equals(gestureLockLayout)) {
            MobclickAgent.onEvent(activityContext, "event_shezhi_shoushimima");
            Intent okIntent = new Intent(activityContext, GestureLockSettingsActivity.class);
            startActivity(okIntent);
        } else if (v.equals(shareLayout)) {
            MobclickAgent.onEvent(activityContext, "event_shezhi_fenxiang");
            startActivity(new Intent(this, ShareSettingsActivity.class));
        } else if (v.equals(clearCacheLayout)) {
            clearCacheDialog = new com.zentarex.control.AlertDialog(activityContext, 1,
                    new DialogCallback() {
                        @Override
                        public boolean onButtonClick(int btn, Object... args) {
                            if (btn == 0) {
                                showProgress(MoreItemsActivity.this.activityContext, "清除中...");
                                // Clearing runs on cacheThread; uiHandler message 2 later closes
                                // this progress dialog and recounts the cache.
                                MoreItemsActivity.this.cacheHandler.post(clearCacheTask);
                            }
                            return true;
                        }
                    }, "提示", "确定要清空缓存数据?");

            clearCacheDialog.show();

        } else if (v.equals(networkDetectionLayout)) {
            showNetworkDialog();
        } else if (v.equals(loginOutLayout)) {
            // Logged-out users go to LoginActivity and this screen finishes, so it is built fresh
            // when opened again.
            if (isLoggedIn()) {
                showExitDialog();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
            }

        } else if (v.equals(voiceSettingsLayout)) {
            Intent startSettingActivity = new Intent();
            startSettingActivity.setClass(activityContext,
                    MailVoiceSettingActivity.class);
            startActivity(startSettingActivity);

        } else if (v.equals(changePasswordLayout)) {
            // Started for result with request 0, which onActivityResult leaves to its default
            // branch.
            Intent changepwd = Change_PassWord_Activity.createIntent(CaiboApp.getInstance().getCurrentAccount().nickName);
            changepwd.setClass(activityContext, Change_PassWord_Activity.class);
            startActivityForResult(changepwd, 0);
        } else if (v.equals(aboutTv)) {
            startActivity(new Intent(this, SportsAboutMeActivity.class));
        } else if (v.equals(usualProblemsTv)) {
            startActivity(new Intent(this, FaqGuideActivity.class));
        } else if (v.equals(checkNewTv)) {
            trackEvent(AppUtils.getActionCode((byte) 103, ""));
            showProgress(MoreItemsActivity.this, "正在检查更新，请稍候.....");
            // The progress dialog is dismissed here only when the listener reports response 291;
            // other responses leave it open as far as this code goes.
            BackgroundTaskManager.getInstance().checkUpdate(new ActionListener() {
                @Override
                public void onAction(int response, Object... objects) {
                    if (response == 291) {
                        MoreItemsActivity.this.dismissDialogs();
                    }
                }
            }, true, this);
        } else if (v.equals(headIconImg)) {
            // headIconImg is disabled when logged out, so this account lookup is reached only with
            // a logged-in user.
            startActivity(PreviewActivity.createIntent(activityContext, CaiboApp.getInstance().getCurrentAccount().mid_image, true));
        } else if (v.equals(setHeadIconImg)) {
            showPhotoDialog();
        } else if (v.equals(setPwdLayout)) {
            Intent setNewPwdIntent = new Intent(this, FindPassWordLogin.class);
            setNewPwdIntent.putExtra("title", "设置密码");
            startActivity(setNewPwdIntent);
        }
        else if(v.equals(headIconLayout)) {
            showPhotoDialog();
        }
    }

    /**
     * Order matters: the layout is set before showGestureLockTip so findViewById works, and
     * cacheThread is started before startCalcCache needs its looper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.morelist);
        setTitleText("设置");
        setTitleBackground(R.color.color_crazy);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 2, -1, null);
        showGestureLockTip();

        cacheThread = new HandlerThread("cachethread");
        cacheThread.start();
        startCalcCache(cacheThread);
        presenter = new LiveLoginController(this, this);

    }

    LiveLoginController presenter;


    /**
     * Cancels update checks, stops the cache thread and dismisses any open dialogs so none
     * outlives the activity window. Looper quit drops messages still queued on cacheThread, so a
     * pending count or clear that has not started is discarded.
     */
    @Override
    protected void onDestroy() {
        BackgroundTaskManager.getInstance().cancelAll();
        super.onDestroy();
        cacheThread.quit();
        cacheHandler.removeCallbacks(calcCacheTask);
        dismissDialog(clearCacheDialog);
        dismissDialog(exitDialog);
    }

    TextView fixPsdTv;

    AlertDialog photoDialog;

    /**
     * Reloads the avatar on the main thread whenever an AnchorStateEvent arrives, using the
     * current account's image with the default header as placeholder and error image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorStateEvent event) {
        ImageLoader.load(this, CaiboApp.getInstance().getCurrentAccount().mid_image, headIconImg,
                R.drawable.sports_default_header_new,
                R.drawable.sports_default_header_new);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returning to this screen while logged in restores the share row's listener and its active
     * colours.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isLoggedIn()) {
            shareLayout.setOnClickListener(this);
            shareImgIcon.setImageResource(R.drawable.sharesetting_blue);
            shareTv.setTextColor(Color.BLACK);
        }
    }

    /**
     * Refreshes state that can change while away, such as after logging in: the login-dependent
     * listeners or grey styling, the login row text, the beep toggle and the gesture-lock row.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // When logged in, account rows get this activity as listener; when logged out they are
        // only restyled grey and no listener is attached here.
        if (isLoggedIn()) {
            changeImgView.setOnClickListener(this);
            pushSettingsView.setOnClickListener(this);
            pushSmsSettingsView.setOnClickListener(this);
            myIdentityInfoLayout.setOnClickListener(this);
            recommendLayout.setOnClickListener(this);
            inviteLayout.setOnClickListener(this);
            gestureLockLayout.setOnClickListener(this);
            voiceSettingsLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            changePasswordLayout.setOnClickListener(this);
        } else {
            shareImgIcon.setImageResource(R.drawable.share_gray);
            shareTv.setTextColor(Color.GRAY);
            myIdentityTv.setTextColor(Color.GRAY);
            changeImgTv.setTextColor(Color.GRAY);
            pushTv.setTextColor(Color.GRAY);
            smsPushTv.setTextColor(Color.GRAY);
            recommendTv.setTextColor(Color.GRAY);
            inviteTv.setTextColor(Color.GRAY);
            myIdentityArrow.setImageResource(R.drawable.arrow_gray);
            changeImgArrow.setImageResource(R.drawable.arrow_gray);
            pushArrowImg.setImageResource(R.drawable.arrow_gray);
            myIdentityArrow.setImageResource(R.drawable.arrow_gray);
            myIdentityIcon.setImageResource(R.drawable.myidentity_gray);
            changeImgIcon.setImageResource(R.drawable.portrait_gray);
            pushIcon.setImageResource(R.drawable.pushsetting_gray);
            smsPushIcon.setImageResource(R.drawable.smspushsetting_gray);
            recommendIcon.setImageResource(R.drawable.application_logo);
            inviteIcon.setImageResource(R.drawable.invite_gray);
        }

        // The text matches the loginOutLayout branch in onClick, which shows the exit dialog when
        // logged in and opens LoginActivity otherwise.
        loginOutTv.setText(isLoggedIn() ? "退出登录" : "登录");
        // 滴声开关状态(on/off)
        if (PreferenceUtil.getBoolean(activityContext, "WarningTone_new", false)) {
            voiceTagImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_on_setting));
        } else {
            voiceTagImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_off_setting));
        }

        authType = 0;

        if (isLoggedIn()) {
            if (!getLoginType().equals("0")) {
                hideGestureLock();
            } else {
                // Gesture states 3, 2 and 1 map to not set, on and off; any other value leaves the
                // previous text. The row is hidden for logged-out users and for login types other
                // than "0".
                if (getGestureLockState() == 3) {
                    gestureStatusTv.setText("未设置");
                } else if (getGestureLockState() == 2) {
                    gestureStatusTv.setText("开启");
                } else if (getGestureLockState() == 1) {
                    gestureStatusTv.setText("关闭");
                }
            }
        } else {
            hideGestureLock();
        }
    }


}
