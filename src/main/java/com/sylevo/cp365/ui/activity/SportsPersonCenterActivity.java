/*
 * Shows the signed-in user's personal center: the account balance, today's step count with derived
 * calorie and fat figures, a circular avatar, and the app version and channel text. The balance is
 * fetched on resume and on pull-to-refresh. Tapping the avatar opens a dialog whose camera or
 * gallery choice leads, through onActivityResult, to a crop screen, then to uploading the cropped
 * image and saving its URL as the user's header. Step figures come either from the local step
 * store in onResume or from IdNamePair events on the main thread, and both paths write the same
 * three text views. Other clicks open login, collection, topic, recharge, web or authentication
 * screens.
 */
package com.sylevo.cp365.ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.clipimg.util.ClipImageUtil;
import com.clipimg.util.ClipPathUtil;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ClipHeadImgActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caipiaodata.AccountInfoData;
import com.sylevo.cp365.network.ResponseData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.IdNamePair;
import com.sylevo.cp365.provider.StepDao;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.valrovo.corelib.util.ViewUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportsPersonCenterActivity extends BaseActivity {

    @BindView(R.id.ptr_personcenter)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.tv_sports_balance)
    TextView mTvBalance;
    @BindView(R.id.img_sports_header)
    ImageView cimg_header;
    @BindView(R.id.tv_sports_nickname)
    TextView mNickName;
    @BindView(R.id.tv_home_step)
    TextView mTvHomeStep;
    @BindView(R.id.tv_home_cal)
    TextView mTvHomeCal;
    @BindView(R.id.tv_home_fat)
    TextView mTvHomeFat;
    @BindView(R.id.tv_person_center_info)
    TextView tvClientInfo;

    /**
     * Last step count delivered by onEventMainThread; refreshStepData writes the step text
     * directly and does not change this value.
     */
    int steps;

    /**
     * Buttons of the avatar dialog; initComponent looks them up again each time it builds a new
     * dialog.
     */
    private Button takePhotoBtn, galleryBtn, cancelBtn;
    AlertDialog photoDialog;
    View viewOne, viewTwo;
    /**
     * Name part of the most recent IdNamePair event.
     */
    String eventInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_personcenter);
        setTitle("个人中心");
        // The pull-to-refresh handler reloads only the balance; loadAccountBalance stops the
        // refresh animation when a non-null response arrives.
        initPtrHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadAccountBalance();
            }
        });
        mNickName.setText(getNickName2());
        // The avatar is loaded, cropped to a circle, only when an account is present; otherwise
        // the layout's own image stays.
        if (null != CaiboApp.getInstance().getCurrentAccount()) {
            ImageLoader.loadTransformedImage(this, CaiboApp.getInstance().getCurrentAccount().mid_image, cimg_header, -1, -1, new jp.wasabeef.glide.transformations.CropCircleTransformation(this));
        }
        tvClientInfo.setText("版本号 V" + CaiboApp.getInstance().getAppVersion() + "\n渠道号 " + CaiboApp.getInstance().getClientId());
    }

    /**
     * Drives the avatar flow by request code. Codes 100 (camera) and 101 (gallery) each hand a
     * file path to the crop screen under the "PATH" extra, 103 is the crop screen's return, and
     * 105 reloads the stored avatar. Any result other than RESULT_OK, such as a cancelled pick, is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = null;
            switch (requestCode){
                // The camera intent writes to the fixed path from ClipImageUtil, so the photo is
                // read from that file rather than from the returned intent; nothing happens if the
                // file was not created.
                case 100: //获取照相机内图片
                    path = ClipImageUtil.getCameraImagePath();
                    if (new File(path).exists()) { //判断文件是否存在 如果存在
                        Intent clipIntent = new Intent(this,ClipHeadImgActivity.class); //跳转至剪切页面
                        clipIntent.putExtra("PATH", path);
                        startActivityForResult(clipIntent, 103);
                    }
                    break;
                case 101: //获取系统相册中的图片
                    if (data != null) {
                        Uri originalUri = data.getData(); //获得图片URI
                        ContentResolver cr = this.getContentResolver();
                        // Resolves the picked content URI to a file path through the media store's
                        // DATA column.
                        Cursor cursor = cr.query(originalUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                        // If the query returns several rows, the loop keeps the path of the last
                        // one; an empty cursor leaves path null, and the crop step is skipped.
                        if (cursor.moveToFirst()) // 获得图片所在路径
                            do {
                                path = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA));
                            } while (cursor.moveToNext());
                        cursor.close(); //查询结束
                        if (!StringUtils.isEmpty((Object) path)) {
                            Intent clipIntent = new Intent(this,ClipHeadImgActivity.class); //跳转至剪切页面
                            clipIntent.putExtra("PATH", path);
                            startActivityForResult(clipIntent, 103);
                        }
                    }
                    break;
                case 103: //图片剪切的回调
                    // The crop screen writes to the fixed path from ClipPathUtil, so the result
                    // intent is not read here.
                    String savePath = ClipPathUtil.getClipImagePath();
                    if (new File(savePath).exists()) {
                        // The cropped file is shown as a circle at once, before the upload below
                        // has finished.
                        Glide.with(this).load(new File(savePath)).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(SportsPersonCenterActivity.this)}).into(cimg_header);
                        //保存图片
                        CaiboApp.getInstance().getDataManager().uploadImage(savePath)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<UploadPicData>() {
                                    @Override
                                    public void accept(UploadPicData data) {
                                        // Second of two chained requests: the upload's hosted URL
                                        // is saved as the header of the current account's userId.
                                        // Both requests run on an IO thread and report on the main
                                        // thread.
                                        CaiboApp.getInstance().getDataManager().updateUserHeader(data.getUrl(), CaiboApp.getInstance().getCurrentAccount().userId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<UpdateUserData>() {
                                                    @Override
                                                    public void accept(UpdateUserData data) {
                                                        if (data != null) {
                                                            // Only a result of "succ" counts as saved; then a
                                                            // toast is shown and the service that saves the
                                                            // user's info is started.
                                                            if (data.result.equals("succ")) {
                                                                Toast.makeText(SportsPersonCenterActivity.this, R.string.save_succ, Toast.LENGTH_SHORT).show();
                                                                startLoginSaveService();
                                                            }
                                                        }
                                                    }
                                                }, new ErrorConsumer(SportsPersonCenterActivity.this));
                                    }
                                }, new ErrorConsumer(this) {

                                    @Override
                                    public void accept(Throwable throwable) {
                                        super.accept(throwable);
                                    }
                                });
                    }
                    break;
                case 105:
                    // Reloads the account's avatar, falling back to default_header.
                    if (isLoggedIn()) {
                        ImageLoader.loadImage(this, CaiboApp.getInstance().getCurrentAccount().mid_image, cimg_header, R.drawable.default_header, -1);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.img_sports_header)
    void changeHeader(View view) {
        initComponent();
    }

    //修改头像
    public void initComponent() {
        // The dialog is shown first and its window content replaced afterwards, so the view
        // lookups below must come after setContentView.
        photoDialog = new AlertDialog.Builder(this).show();
        photoDialog.getWindow().setContentView(R.layout.photodialog_layout);

        // 更改对话框的宽高
        WindowManager.LayoutParams params = photoDialog.getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        photoDialog.getWindow().setAttributes(params);
        // Touches outside the dialog do not close it; the three buttons dismiss it after acting.
        photoDialog.setCanceledOnTouchOutside(false);
        viewOne = photoDialog.findViewById(R.id.view_one);
        viewTwo = photoDialog.findViewById(R.id.view_two);
        takePhotoBtn = (Button) photoDialog.findViewById(R.id.takephoto);
        galleryBtn = (Button) photoDialog.findViewById(R.id.gallery);
        cancelBtn = (Button) photoDialog
                .findViewById(R.id.photodialog_cancle_btn);
        // 相册
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激活系统图库，选择一张图片
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                // Request code 101 routes the picked image back to the gallery branch of
                // onActivityResult.
                startActivityForResult(intent, 101);
                photoDialog.dismiss();
            }
        });
        // 拍照
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 100 routes back to the camera branch, which reads the photo from
                // ClipImageUtil's fixed path.
                startActivityForResult(ClipImageUtil.getCameraIntent(), 100);
                photoDialog.dismiss();
            }
        });
        // 取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        // The two extra views in the shared dialog layout are hidden for this screen.
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
    }

    //保存我的信息
    private void startLoginSaveService() {
        Intent intent = new Intent(this, LoginSaveIntentService.class);
        startService(intent);
    }

    /**
     * Takes the step count from the event's id and recomputes the figures. Distance is steps × 170
     * × 0.45 / 100000, rounded to two decimals; calories are 50 × distance; the "卡" text is
     * distance × 60 × 1.036; the "克" text is the whole part of calories / 9. For 10000 steps:
     * distance 7.65, calories 382.50, "卡" 475.52, "克" 42 shown as 42.00.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdNamePair idNamePair) {
        steps = idNamePair.getId();
        eventInfo = idNamePair.getName();
        // Formatting with "0.00" and parsing back rounds a value to two decimals, so later steps
        // work on the rounded distance and calories.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float time = steps / 60.0f;
        Float.valueOf(decimalFormat.format(time)).floatValue();
        double distance = Double.parseDouble(decimalFormat.format(steps * 170 * 0.45 / 100000));
        String calore = decimalFormat.format(50 * distance);
        String weight = decimalFormat.format(distance * 60 * 1.036);
        // intValue truncates, so 382.50 / 9 = 42.5 becomes 42 before it is formatted as 42.00.
        String fat = decimalFormat.format(Double.valueOf(Double.parseDouble(calore) / 9).intValue());
        mTvHomeStep.setText(steps + "步");
        mTvHomeCal.setText(weight + "卡");
        mTvHomeFat.setText(fat + "克");
    }

    @OnClick(R.id.tv_pc_logout)
    void logOut(View view) {
        // AlarmDialog reports event 0 for the confirming button: only then is the session cleared
        // and the home tab opened. The callback returns true for every button.
        new AlarmDialog(this, 1, new DialogCallback() {

            @Override
            public boolean onButtonClick(int event, Object... params) {
                if (event == 0) {
                    // 注销登录信息
                    CaiboApp.getInstance().logout();
                    // 调转主页
                    Intent intent = IntentHelper.getHomeTabIntent(SportsPersonCenterActivity.this);
                    startActivity(intent);
                }
                return true;
            }
        }, "提示", getString(R.string.exitcurrents)).show();
    }

    //累计步数
    @OnClick(R.id.rl_home_steps)
    void goToSteps(View view) {
        startActivity(IntentHelper.getSportsWinIntent(this));
    }

    @OnClick(R.id.tv_go_to_recharge)
    void goToRecharge(View view) {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @OnClick(R.id.tv_person_info)
    void goToPersonInfo(View view) {
        // Sets the inherited authType to 3 before starting authentication, so the base class holds
        // the same value the call receives.
        authType = 3;
        startAuthentication(authType, false);
    }

    @OnClick(R.id.rl_my_collection)
    void goCollection() {
        // Collection and topic screens need a login; without one, the login screen opens instead.
        // goCollection and goCollections behave the same, as do goCards and goCard, each bound to
        // a different view.
        if (!isLoggedIn()) startActivity(new Intent(this, LoginActivity.class));
        else startActivity(new Intent(this, CollectionActivity.class));
    }

    @OnClick(R.id.rl_my_cards)
    void goCards() {
        if (isLoggedIn()) startActivity(IntentHelper.getMyTopicIntent(this));
        else startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.personcenter_tv_cards)
    void goCard() {
        if (isLoggedIn()) startActivity(IntentHelper.getMyTopicIntent(this));
        else startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.personcenter_tv_collections)
    void goCollections() {
        if (!isLoggedIn()) startActivity(new Intent(this, LoginActivity.class));
        else startActivity(new Intent(this, CollectionActivity.class));
    }

    @OnClick(R.id.tv_apply_media)
    void applyMedia(View view) {
        // Opens the media-account application page in the in-app web screen with a fixed title.
        startActivity(CustomWebActivity.createWebIntent(this, "http://app.example/meitihao/apply.html", "申请媒体号"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both the balance and the local step figures reload every time the screen returns to the
        // foreground, so changes made on other screens show here.
        loadAccountBalance();
        refreshStepData();
    }

    private void loadAccountBalance() {
        // Fetches account info for the current user name. The refresh indicator is stopped only
        // when a non-null response arrives; errors go to ErrorConsumer.
        CrazyApi.getAccountInfo(getUserName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData apiResponse) {
                        if (apiResponse != null) {
                            mPtrFrameLayout.refreshComplete();
                            AccountInfoData accountInfoData = AccountInfoData.parse(apiResponse.code, apiResponse.data);
                            // A missing or empty balance is shown as "--". The amount is wrapped
                            // in colored 16sp markup inside the label.
                            String v = !TextUtils.isEmpty(accountInfoData.accountBalance) ? accountInfoData.accountBalance : "--";
                            mTvBalance.setText(commonHelper.formatText("当前余额: " + commonHelper.formatColoredText("#df000000", ViewUtils.spToPx(16), v) + " 元"));
                        }
                    }
                }, new ErrorConsumer(this));
    }

    private void refreshStepData() {
        if (null != CaiboApp.getInstance().getCurrentAccount()) {
            //获取数据库数据
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String date_time = df.format(new Date());
            Step stepData = StepDao.getInstance(this).queryStep(CaiboApp.getInstance().getCurrentAccount().userId, date_time);
            if (null != stepData) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Uses the same formula as onEventMainThread, but rounds calories to two decimals
                // with an explicit parse before dividing by 9. For 2000 steps: distance 1.53,
                // calories 76.50, "卡" 95.10, "克" 8 (76.5 / 9 = 8.5 truncated) shown as 8.00.
                double rawDistance = stepData.getNumber() * 170 * 0.45 / 100000;

                Log.d("setDefaultData", "个人中心 步数" + stepData.getNumber());
                mTvHomeStep.setText(stepData.getNumber() + "步");

                double distance = Double.parseDouble(decimalFormat.format(rawDistance));
                double calore = distance * 50;
                double dCalore = Double.parseDouble(decimalFormat.format(calore));
                String cS = decimalFormat.format(distance * 60 * 1.036);//卡路里
                String fS = decimalFormat.format(Double.valueOf(dCalore / 9).intValue());
                mTvHomeCal.setText(cS + "卡");
                mTvHomeFat.setText(fS + "克");
            }

        }
    }


}
