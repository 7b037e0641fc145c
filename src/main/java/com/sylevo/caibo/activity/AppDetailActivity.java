/*
 * Shows the details of one app, named by the "appId" intent extra, and lets the user start its
 * download. onCreate requests the details, and the download button sends a second request. Both
 * replies come back through resultCallback. Its handleMessage fills the views from an 0x164 reply.
 * An 0x165 reply whose code is 1 or 2 hands the app's URL to ApplicationDownloadService and closes
 * the screen. The service is bound in onStart and unbound in onStop only while it is not
 * downloading.
 */
package com.sylevo.caibo.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.App;
import com.sylevo.caibo.service.ApplicationDownloadService;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.lottery.ImageLoader;

/**
 * Acts as its own ServiceConnection and click listener, so both the service binding and the
 * download button report back to this instance.
 */
public class AppDetailActivity extends BaseActivity implements ServiceConnection,View.OnClickListener {
    String appId;
    TextView rewardText;
    Button downloadButton;
    ImageView logoView;
    TextView nameText;
    TextView sizeText;
    TextView introText;
    Account account;
    Context context;
    /**
     * Compared against the integer value of mCode in an 0x165 reply inside handleMessage.
     */
    private final int codeValidateFail = 4;  //错误码-校验失败
    private final int codeNotExist = 3;  //错误码-应用不存在
    /**
     * Codes 2 and 1 are handled the same way: both start the download and close the screen.
     */
    private final int codeRetry = 2;
    private final int codeReady = 1;
    int stateFlag = codeReady;
    IBinder binder;
    /**
     * Null until the bind made in onStart connects, and null again after a disconnect;
     * handleMessage expects it to be connected by the time a start reply arrives.
     */
    ApplicationDownloadService downloadService;

    @Override
    public void onRequestResult(int wParam, Message lParam) {

    }

    @Override
    public void onRequestResult(int wParam, Message lParam, boolean secondLevel) {

    }

    @Override
    public void onSpecialMessage(int state, Message lParam) {

    }

    @Override
    public void onClick(View v) {
        // Sends the second request for this appId under the current user; among replies, only an
        // 0x165 one can start the download.
        RequestSender.getInstance().sendHeadTextPair(resultCallback, account.userId,appId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context that ImageLoader uses in showAppInfo.
        context=this;
        // Read once at creation; its userId goes into both requests this screen sends.
        account = CaiboApp.getInstance().getCurrentAccount();
        setContentView(R.layout.app_detail);
        appId=getIntent().getStringExtra("appId");
        rewardText= (TextView) findViewById(R.id.get_caibi);
        downloadButton= (Button) findViewById(R.id.download);
        logoView= (ImageView) findViewById(R.id.app_logo);
        nameText= (TextView) findViewById(R.id.app_name);
        sizeText= (TextView) findViewById(R.id.app_size);
        introText= (TextView) findViewById(R.id.app_introduce);
        downloadButton.setOnClickListener(this);
        getRightButton().setVisibility(View.GONE);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        // Requests the app details; the loading state started next is dismissed by dismissDialogs
        // when any reply message is handled.
        RequestSender.getInstance().sendGetTextPair(resultCallback,account.userId, appId);
        initLoading(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.binder = service;
        // The binder is cast to ApplicationDownloadService.DownloadBinder to reach the service
        // object directly rather than through IPC.
        downloadService = ((ApplicationDownloadService.DownloadBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        downloadService = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(this, ApplicationDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, so the binding works
        // on first entry.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 下载进行中时不解绑service
        if(downloadService == null || !downloadService.isDownloading()){
            unbindService(this);
        }
    }
    private void showAppInfo(App app){
        setTitleText(app.mAppName);
        // Html.fromHtml renders the reward fee in red inside the sentence.
        rewardText.setText(Html.fromHtml("您将获得" + "<font color = 'red'>"+app.mRewardFee + "</font>" +"元彩金"));
        ImageLoader.loadImage(context,app.mLogeMidPath, logoView, -1,-1,new com.bumptech.glide.load.Transformation[0]);
        nameText.setText(app.mAppName);
        nameText.getPaint().setFakeBoldText(true);
        // The size is divided by 1024 twice, so 5242880 becomes 5.0 and shows as "5.00M".
        Float sizeF=Float.valueOf(app.mAppFileSize) / 1024f / 1024f;
        sizeText.setText(String.format("%.2f",sizeF)+"M");
        introText.setText(app.mJieShao);
        // A status of "1" only adds a long toast; the details are still shown.
        if (app.mStatus != null && "1".equals(app.mStatus)) {
            Toast.makeText(this, getResources().getText(R.string.already_download), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * result handler
     */
    public ResultHandler resultCallback = new ResultHandler() {


        @Override
        public void onResult(int resultCode, int action1, int action2,
                      Object netData) {
            switch (action1) {
                case 0x164:
                    // 0x164 and 0x165 replies are forwarded only when they carry data; a null
                    // payload for these actions goes no further.
                    if(netData!=null){
                        super.onResult(resultCode, action1, action2,
                                netData);
                    }
                    break;
                case 0x165:
                    if(netData!=null) {
                        super.onResult(resultCode, action1, action2,
                                netData);
                    }
                    break;

                default:
                    // Any other action is forwarded with its data dropped to null.
                    super.onResult(resultCode, action1, action2, null);
                    break;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the loading state ends even for replies this handler
            // ignores.
            dismissDialogs();
            // Only messages whose what is 0 are acted on here; super.handleMessage still runs for
            // all of them.
            if (msg.what == 0) {
                switch (msg.arg1) {
                    case 0x164:
                        App info = (App) msg.obj;
                        if (info != null)
                            showAppInfo(info);
                        break;
                    case 0x165:
                        App status = (App) msg.obj;
                        switch (Integer.valueOf(status.mCode)) {
                            case codeRetry:
                            case codeReady:
                                String url;
                                if(!status.mAppPath.startsWith("http://") && !status.mAppPath.startsWith("https://")){
                                    url="http://"+status.mAppPath;
                                }else{
                                    url=status.mAppPath;
                                }
                                downloadService.startDownload(url,status.mMsg_code);
                                // Closing right after startDownload is why onStop keeps the
                                // binding while the service reports a download in progress.
                                finish();
                                break;
                            case codeNotExist:
                                showToast(getResources()
                                        .getString(R.string.application_not_exist));
                                break;
                            case codeValidateFail:
                                showToast(getResources()
                                        .getString(R.string.validate_fail));
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
}
