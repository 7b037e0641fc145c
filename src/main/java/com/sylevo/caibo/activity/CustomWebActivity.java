/*
 * Hosts web pages in a WebView inside a pull-to-refresh layout, with static factories that pack a
 * start URL, an optional title and share data into Intent extras for onCreate to read. onCreate
 * builds the title bar from those extras, and initWebView then installs settings and clients
 * before the first load. The WebViewClient sends special URLs to finishing the screen, native
 * screens, a Weixin share or external apps, and lets ordinary http(s) pages load in place. File
 * inputs open a chooser started for result, and onActivityResult hands the picked or captured
 * image back to the callback stored when the chooser opened.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.util.FlagUtil;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.zentarex.common.ScreenShot;
import com.zentarex.common.util.UrlParamUtil;
import com.valrovo.corelib.customview.CustomWebView;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomWebActivity extends BaseActivity {

    /**
     * Start address from the URL extra. onCreate loads it, the login-redirect branch appends query
     * text to it, and the game page's back button reloads it.
     */
    String url;
    /**
     * Share target from ShareURL, empty when absent. A non-empty value turns on the share button
     * and its popup.
     */
    String shareUrl;
    String title;
    String shareTitle;
    CustomWebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;

    /**
     * Read from SHOWTITLE. Factories that omit it leave it false, which hides the title bar and
     * shifts the refresh spinner down.
     */
    boolean showTitle;
    /**
     * Read from the refresh extra, defaulting to true. Only createServiceIntent sets it false, so
     * pull-to-refresh on that page just cancels the spinner.
     */
    boolean refreshEnabled;
    /**
     * Builds an intent with a visible title. url must be non-null because it is trimmed here.
     */
    public static Intent createWebIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", title);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same as createWebIntent plus ShareURL and ShareTitle, which onCreate uses to add the share
     * button and its two share actions.
     */
    public static Intent createShareWebIntent(Context context, String url, String shareUrl, String title, String shareTitle) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("ShareURL", shareUrl);
        bundle.putString("ShareTitle", shareTitle);
        bundle.putString("TITLE", title);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Ends with clientid=, so createExpertIntent can append the user id directly.
     */
    public static String expertUrl = "http://public.sportsdata.example/webh5/newhtml5/thml/zmzj.html?clientid=";
    /**
     * When an account is present, the current user's userId is appended after clientid=. Otherwise
     * the address is used as is, leaving that parameter empty.
     */
    public static Intent createExpertIntent(Context context){
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String addUrl = CaiboApp.getInstance().hasCurrentAccount() ? expertUrl + CaiboApp.getInstance().getCurrentAccount().userId:expertUrl;
        bundle.putString("URL", addUrl.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "招募专家");
        intent.putExtras(bundle);
        return intent;
    }


    public static String userAgreementUrl = "http://www.sportsapp.example/xieyi/yhxy.shtml";
    /**
     * Delegates to createWebIntent with the agreement address and its title.
     */
    public static Intent createAgreementIntent(Context context) {
        return createWebIntent(context, userAgreementUrl, "用户服务协议");
    }

    public static Intent createBetWebIntent(Context context, String lotteryId, String url, String play, String bet) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder builder = new StringBuilder();


        String sessionId = CaiboApp.getSessionId();
        String clientId = CaiboApp.getInstance().getClientId();
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        String version = CaiboApp.getInstance().getAppVersion();
        // The flag stays empty for an anonymous user. Otherwise it is FlagUtil.encode of sessionId
        // followed by userName.
        String falg = "";
        if (userName != null && userName.length() > 0) {
            falg = FlagUtil.encode(sessionId + userName);
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            builder.append("https://");
        }

        builder.append(url);
        builder.append("?sessionID=").append(sessionId);
        builder.append("&sid=").append(clientId);
        builder.append("&newVersion=").append(version);
        builder.append("&lotteryId=").append(lotteryId);
        builder.append("&play=").append(play);
        builder.append("&bet=").append(bet);
        builder.append("&client=").append("android");
        builder.append("&flag=").append(falg);
        bundle.putString("URL", builder.toString().trim());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The base address already ends in '?', so the first parameter is appended without a
     * separator. The timestamp is the current time in milliseconds, so each intent produces a
     * distinct URL.
     */
    public static Intent createGameIntent(Context context) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();

        StringBuilder builder = new StringBuilder("https://t.sportsapp.example/huoDong/app/appTuiJian/365huodong.jsp?");
        String sessionId = CaiboApp.getSessionId();
        String clientId = CaiboApp.getInstance().getClientId();
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        String timestamp;
        String falg = "";
        if (userName != null && userName.length() > 0) {
            falg = FlagUtil.encode(sessionId + userName);
        }
        timestamp = String.valueOf(System.currentTimeMillis());


        builder.append("sessionId=").append(sessionId);
        builder.append("&flag=").append(falg);
        builder.append("&client=").append("android");
        builder.append("&sid=").append(clientId);
        builder.append("&timestamp=").append(timestamp);
        builder.append("&newRequest=1");
        builder.append("&version=").append(CaiboApp.getInstance().getAppVersion());

        bundle.putString("URL", builder.toString().trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "游戏娱乐");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Fixed address with a visible title and no per-user parameters.
     */
    public static Intent createCompetitionIntent(Context context) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://www.sportsapp.example/jckt.html");
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "竞彩课堂");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * No SHOWTITLE extra, so the page opens without a title bar and with refresh enabled.
     */
    public static Intent createUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the online service address, appending the nickname after clientname= when an account
     * exists. refresh is false here, and onKeyDown recognises this address by its prefix, so back
     * closes the screen instead of walking page history.
     */
    public static Intent createServiceIntent(Context context) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        String addUrl = CaiboApp.getInstance().hasCurrentAccount() ? "http://float2006.tq.cn/static.jsp?version=vip&admiuin=ADMIN_UIN_PLACEHOLDER&ltype=1&iscallback=0&page_templete_id=PAGE_TEMPLATE_ID_PLACEHOLDER&is_message_sms=0&is_send_mail=0&uin=UIN_PLACEHOLDER&clientname=" + CaiboApp.getInstance().getCurrentAccount().nickName : "http://float2006.tq.cn/static.jsp?version=vip&admiuin=ADMIN_UIN_PLACEHOLDER&ltype=1&iscallback=0&page_templete_id=PAGE_TEMPLATE_ID_PLACEHOLDER&is_message_sms=0&is_send_mail=0&uin=UIN_PLACEHOLDER&clientname=";
        bundle.putString("URL", addUrl.trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "在线客服");
        bundle.putBoolean("refresh", false);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Titleless page with a fixed address.
     */
    public static Intent createStationIntent(Context context){
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL","http://t.sportsapp.example/lottery/nearStation/toMap.jsp");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * onCreate matches this same address to add a right-hand text button that opens
     * RemitTipActivity.
     */
    public static Intent createRemitIntent(Context context) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://m.sportsapp.example/wap/csj/charge/phone/remit.jsp?type=android".trim());
        bundle.putBoolean("SHOWTITLE", true);
        bundle.putString("TITLE", "银行汇款");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Created by initWeixin when a share URL is present, and created again by the share-link
     * branch of shouldOverrideUrlLoading.
     */
    private IWXAPI wxApi;
    WeixinUtil shareUtil;

    /**
     * Must run before the share popup's callbacks use shareUtil. onCreate calls it only when
     * shareUrl is non-empty.
     */
    private void initWeixin() {
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        shareUtil = new WeixinUtil(this, wxApi);
    }


    /**
     * Configures the view and installs the page, chrome and download clients. When url is null or
     * empty, the method returns without touching the view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Overview mode with a wide viewport fits the page's declared width to the screen.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // Pages loaded from file URLs may not read other file or cross-origin content. These
            // setters exist only from JELLY_BEAN on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }

            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Every load goes to the network instead of the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of page content is on only when the app is built debuggable.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }

            if (Build.VERSION.SDK_INT > 11) {
                // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
                webView.getSettings().setDisplayZoomControls(false);
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // Stops the pull-to-refresh spinner once a reload finishes; without this it
                    // would keep spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                    // A failed load also ends the spinner, so an error does not leave it running.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String targetUrl) {
                    boolean isLoad = true;
                    try {
                        // These addresses and the two custom schemes close this screen instead of
                        // loading anything.
                        if (targetUrl.contains("lotteryindex.example") || targetUrl.startsWith("yuecai365:") || targetUrl.startsWith("caipiao365:")) {
                            finish();
                        } else if (targetUrl.contains("http://cp.topup.example/czlb")) {
                            Intent rechargeIntent = new Intent(CustomWebActivity.this, RechargeActivity.class);
                            startActivity(rechargeIntent);
                        } else if (targetUrl.contains("http://www.sportsapp.example/huodong/hdxq/songcj.html")) {
                            if (isO2oPackage()) {
                                Intent getLotteryIntent = new Intent(CustomWebActivity.this, ApplicationListActivity.class);
                                startActivity(getLotteryIntent);
                            } else {
                                Intent loginIntent = new Intent(CustomWebActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            }
                        } else if (targetUrl.startsWith("http://lotterylogin.example")) {
                            // Carries the target's query over to the start address: a target
                            // ending in "?a=1&b=2" gives "&a=1&b=2", which is appended to url, so
                            // url is expected to already hold a query. A target without '?'
                            // reloads url unchanged.
                            String params = "";
                            if (targetUrl.indexOf("?") != -1) {
                                params = "&" + targetUrl.substring(targetUrl.indexOf("?") + 1);
                            }
                            webView.loadUrl(CustomWebActivity.this.url + params);
                        } else if (targetUrl.startsWith("http://share.weixin.lotteryapp.example")) {
                            // Share links need the client app. Without it a toast is shown, and
                            // returning true keeps the WebView from loading the link.
                            wxApi = WXAPIFactory.createWXAPI(activityContext, Constants.APP_ID);
                            if (!wxApi.isWXAppInstalled()) {
                                showToast("您没有安装微信客户端！");
                                return true;
                            } else {
                                // The link must split on '&' into exactly three parts (backUrl,
                                // title and content); any other count does nothing. Title and
                                // content are decoded with UrlParamUtil after their prefixes are
                                // stripped, so a '&' inside an encoded value must stay encoded.
                                String[] parms = targetUrl.split("&");
                                if (parms.length == 3) {
                                    String jumpurl = parms[0].replace("http://share.weixin.lotteryapp.example/?backUrl=", "");
                                    final String title = UrlParamUtil.decode(parms[1].replace("title=", ""));
                                    final String content = UrlParamUtil.decode(parms[2].replace("content=", ""));
                                    shareUtil = new WeixinUtil(activityContext, wxApi);
                                    final String finalJumpurl = jumpurl;
                                    // The screenshot and share run 300 ms later on the current
                                    // thread's Handler. The path returned by ScreenShot.shot
                                    // becomes the shared image, with the decoded title, content
                                    // and back URL.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String shotPicPath = ScreenShot.shot(CustomWebActivity.this);
                                            shareUtil.shareWeb(shotPicPath, title, content, finalJumpurl);
                                        }
                                    }, 300);
                                }
                            }
                        } else if (targetUrl.startsWith("http://share.cpwb.lotteryapp.example")) { //判断是否是分享
                            String[] parms = targetUrl.split("&");
                            if (parms.length == 3) {
                                parms[0].replace("http://share.cpwb.lotteryapp.example/?backUrl=", "");
                                UrlParamUtil.decode(parms[1].replace("title=", ""));
                                UrlParamUtil.decode(parms[2].replace("content=", ""));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ScreenShot.shot(CustomWebActivity.this);
                                    }
                                }, 300);
                            }
                        } else if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
                            // Any other non-http(s) scheme is handed to whatever app handles it.
                            // If none does, the exception is caught and the link is still not
                            // loaded here.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                            startActivity(intent);
                        } else {
                            // Ordinary web links load in this WebView.
                            isLoad = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return isLoad;
                }
            });

            // The chrome client is set on the field, not on the parameter. onCreate passes the
            // field itself, so both clients land on the same view.
            CustomWebActivity.this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the thin bar is hidden. Below that it is shown only while the
                    // pull-to-refresh spinner is idle, so two indicators do not appear together.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (!swipeRefreshLayout.isRefreshing())
                            if (progressBar.getVisibility() == View.GONE)
                                progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Double check that we don't have any existing callbacks
                    if (CustomWebActivity.this.filePathCallback != null) {
                        // A pending callback is completed with null before it is replaced. The
                        // WebView expects every callback to receive a value, and one left
                        // unanswered can stop later file inputs from opening.
                        CustomWebActivity.this.filePathCallback.onReceiveValue(null);
                    }
                    CustomWebActivity.this.filePathCallback = filePathCallback;
                    Intent intent = createFileChooserIntent();
                    startActivityForResult(intent, REQUEST_CODE_L);
                    // Returning true claims the request, so onActivityResult must then deliver the
                    // value under REQUEST_CODE_L.
                    return true;
                }

                // These openFileChooser overloads carry no @Override because WebChromeClient does
                // not publish them; older platform WebViews call them for file inputs. All three
                // share uploadMessage and REQUEST_CODE.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    uploadMessage = uploadMsg;
                    Intent intent = createFileChooserIntent();
                    startActivityForResult(intent, REQUEST_CODE);
                }

                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    uploadMessage = uploadMsg;
                    Intent i = createFileChooserIntent();
                    startActivityForResult(i, REQUEST_CODE);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    uploadMessage = uploadMsg;
                    Intent intent = createFileChooserIntent();
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
            // Downloads are not handled in-app: the address is passed to an external viewer with
            // ACTION_VIEW.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Opened from the right-hand text button on the remit page.
     */
    private void openRemitTip() {
        Intent intent = new Intent(activityContext, RemitTipActivity.class);
        startActivity(intent);
    }

    private SharePopwindow sharePopwindow;

    /**
     * Single-file callback from the openFileChooser overloads, answered under REQUEST_CODE.
     */
    private ValueCallback<Uri> uploadMessage;
    private static final int REQUEST_CODE = 2;
    private static final int REQUEST_CODE_L = 1;
    /**
     * Multi-file callback from onShowFileChooser, answered under REQUEST_CODE_L and cleared after
     * each answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * file: URI of the camera output prepared by createFileChooserIntent, used when the chooser
     * returns no data.
     */
    private String photoPath;

    /**
     * Completes whichever file callback matches the request code, then clears it so the next
     * chooser starts fresh. A cancelled or failed pick delivers null, which the WebView treats as
     * no file chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_L) {
            if (null == filePathCallback) return;
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                // A camera capture writes to EXTRA_OUTPUT and returns no data URI, so the prepared
                // photoPath stands in. A content pick returns its URI in the data string.
                if (intent == null || intent.getData() == null) {
                    // If there is not data, then we may have taken a photo
                    if (photoPath != null) {
                        results = new Uri[]{Uri.parse(photoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (requestCode == REQUEST_CODE) {
            if (null == uploadMessage) return;
            // A cancel, a missing intent or a null data URI all give null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    /**
     * Builds a path in the public Pictures directory named JPEG_, then the yyyyMMdd_HHmmss stamp,
     * an underscore, the same stamp again and .jpg. Nothing is created on disk here; the camera
     * app writes the file.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
        return new File(storageDir + File.separator + imageFileName + timeStamp + ".jpg");
    }

    /**
     * Offers a chooser for image content, with a camera capture as an extra option. The camera
     * entry appears only if some app handles ACTION_IMAGE_CAPTURE and a target file was built;
     * otherwise the initial-intent array is empty and only content selection is offered.
     */
    @NonNull
    private Intent createFileChooserIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", photoPath);
            } catch (IOException e) {
                Log.e(logTag, "Unable to create Image File", e);
            }
            if (photoFile != null) {
                // photoPath is replaced each time the camera option is offered, so
                // onActivityResult reads the path for the latest capture.
                photoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择文件");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        return chooserIntent;
    }

    /**
     * Reads the extras, builds the title bar, wires pull-to-refresh, then configures and loads the
     * page. getExtras must be non-null and carry URL; every factory above sets both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customweb);
        url = getIntent().getExtras().getString("URL");
        shareUrl = getIntent().getExtras().getString("ShareURL", "");
        shareTitle = getIntent().getExtras().getString("ShareTitle", "");
        showTitle = getIntent().getExtras().getBoolean("SHOWTITLE");
        refreshEnabled = getIntent().getExtras().getBoolean("refresh", true);
        layout.titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            title = getIntent().getExtras().getString("TITLE");
            setTitleText(title);
            setTitleBackground(R.color.color_6e29bd);
            setLeftButton((byte) 1, R.drawable.title_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the game page, a back press with history reloads the start URL and clears
                    // history instead of stepping back one page.
                    if(layout.titleText.getText().equals("游戏娱乐")){
                        if (webView.canGoBack()) {
                            webView.loadUrl(url);
                            webView.clearHistory();
                        } else {
                            finish();
                        }
                        return;
                    }
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
            // The right-hand control depends on the start address: the remit page gets an
            // explanation button, one fixed news page gets a close button, and all others hide it.
            if (url.contains("http://m.sportsapp.example/wap/csj/charge/phone/remit.jsp?type=android")) {
                setRightText("汇款说明", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRemitTip();
                    }
                });
            } else if (url.equals("http://news.sportsdata.example/h5/c/zqfx16.html")){
                setRightText("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                setRightButtonVisible(false);
            }
            // With a share URL, the right button becomes the share menu. It is set after the
            // choice above.
            if (!TextUtils.isEmpty(shareUrl)) {
                initWeixin();
                sharePopwindow = new SharePopwindow(this, new ItemClickCallback() {
                    @Override
                    public void onclick(View view, int id) {
                        // shareToTimeline gets 0 for the share_tv_wechatfriend item and 1 for
                        // share_tv_friendcircle, with no image and an empty description.
                        switch (id) {
                            case R.id.share_tv_wechatfriend:
                                shareUtil.shareToTimeline(null, shareTitle, shareUrl, "", 0);
                                break;
                            case R.id.share_tv_friendcircle:
                                shareUtil.shareToTimeline(null, shareTitle, shareUrl, "", 1);
                                break;
                        }
                    }
                });
                setRightButton((byte) 1, R.drawable.ic_footballgame_rightmenu, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sharePopwindow != null) {
                            sharePopwindow.show(layout.titleBar);
                        }
                    }
                });
            }
        }

        webView = (CustomWebView) findViewById(R.id.custom_webview);
        progressBar = (ProgressBar) findViewById(R.id.customweb_progress);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.customweb_swiperefresh);
        // Without a title bar, the spinner starts half a bar height down and pulls a further 64
        // dp. For example, a 96 px bar at density 2 gives a start of 48 px and an end of 48 + 128
        // = 176 px.
        if (!showTitle) {
            swipeRefreshLayout.setProgressViewOffset(true, (int) getResources().getDimension(R.dimen.titlebar_height) / 2, (int) (getResources().getDimension(R.dimen.titlebar_height) / 2f + 64 * density));

        }
        swipeRefreshLayout.setColorSchemeResources(R.color.bp_title_bg_blue, R.color.black);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On pages with refresh disabled, the gesture is accepted but the spinner is
                // cancelled at once.
                if (refreshEnabled) {
                    webView.reload();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Clients are installed before the first load so its navigations are already routed.
        initWebView(webView, url);
        webView.loadUrl(url);
    }

    /**
     * Request callbacks required by BaseActivity; this screen acts on none of them.
     */
    @Override
    public void onRequestResult(int what, Message msg) {
    }

    @Override
    public void onRequestResult(int what, Message msg, boolean netSuccess) {
    }

    @Override
    public void onSpecialMessage(int what, Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // about:blank is loaded first to unload the current page before the view is released.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks page history except on the online service page. contains matches that address
        // with or without the appended nickname, and there back falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !url.contains("http://float2006.tq.cn/static.jsp?version=vip&admiuin=ADMIN_UIN_PLACEHOLDER&ltype=1&iscallback=0&page_templete_id=PAGE_TEMPLATE_ID_PLACEHOLDER&is_message_sms=0&is_send_mail=0&uin=UIN_PLACEHOLDER&clientname=") && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
