/*
 * Collects front and back photos of an identity card, then submits a request to unbind the phone
 * number by uploading both images and sending several text requests. Tapping an add button records
 * the side in pickSlot and opens a PhotoDialog. onActivityResult picks a file name from pickSlot
 * and posts to stepHandler, which saves the camera or gallery bitmap and hands it to showPhoto.
 * submitUnbind sends two text requests and uploads the front image; requestListener uploads the
 * back image after the first upload response and, after the second, sends the image URLs and shows
 * a success dialog. That dialog ends the screen after three seconds, and every request id is kept
 * so onDestroy can cancel whatever is still pending.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.ImageUtilities;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.lottery.ImageLoader;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.MyEditImageView;
import com.zentarex.control.PhotoDialog;
import com.zentarex.control.SuccessDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import com.zentarex.common.ErrorMessages;

/**
 * 手机号解绑
 */

public class SelfService_JieBangNum extends NeedIdentityActivity implements View.OnClickListener {
    /**
     * Read only in the camera path when the returned intent has no extras; its "data" extra must
     * be a Bitmap and its "output" extra a Uri.
     */
    private Intent resultIntent; //最终的意向
    /**
     * Holds the gallery result until stepHandler runs saveGalleryPhoto, which clears it after
     * saving or after a failed decode.
     */
    private Intent pickIntent;   //从图库获取的意向

    //身份证图片
    private MyEditImageView frontImageView; //身份证正面照
    private MyEditImageView backImageView;  //身份证背面照

    private ImageButton frontPhotoButton; //身份证正面照添加按钮
    private ImageButton backPhotoButton;  //身份证背面照添加按钮
    private Button commitButton;

    private Activity hostActivity;

    /**
     * Set by the camera and gallery paths just before showPhoto, which loads from this field
     * rather than from its parameter.
     */
    private String imagePath = "";    //拍照或选图之后保存的路径
    /**
     * Recomputed in showPhoto from the image directory and fileName, and reset to empty by
     * imageCallback.
     */
    private String targetPath = "";   //转换之后的路径
    /**
     * Chosen in onActivityResult from pickSlot; a pickSlot of 0 leaves the previous name in place.
     */
    private String fileName = "";     //转换之后的文件名

    private TextView usernameText;  //用户名
    private TextView phoneNumText;  //手机号

    private TextView progressText1;  //进度1值
    private TextView progressText2;  //进度2值

    private ProgressBar progressBar1; //进度条1
    private ProgressBar progressBar2; //进度条2

    private TextView progressLabel1;   //进度标签1
    private TextView progressLabel2;   //进度标签2

    PhotoDialog photoDialog; //拍照选择对话框
    Timer timer;            //定时器
    SuccessDialog successDialog; //提交成功对话框

    /**
     * Filled from the "nick_name" extra and used in every text that names the user.
     */
    private String nickName4 = "";                          //用户昵称
    /**
     * Starts as the "mobile" extra, but onResume and submitUnbind overwrite it with getMobile();
     * onResume stores it masked.
     */
    private String mobile3 = "";                           //用户手机号 脱敏

    /**
     * Set in onClick before the dialog opens, and it decides the file name, the target view and
     * which add button is hidden.
     */
    private int pickSlot = 0; //0:不填 1:正面 2:背面

    /**
     * Matches case 1 in finishHandler, which finishes the activity.
     */
    public static int MSG_FINISH = 1;

    public Intent getResultIntent() {
        return resultIntent;
    }

    public void setResultIntent(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    @Override
    public void onSpecialMessage(int messageId, Message message) {

    }

    @Override
    public void onRequestResult(int messageId, Message message, boolean result) {

    }

    @Override
    public void onRequestResult(int ret, Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取参数
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // bundle.get with String.valueOf accepts an extra of any type, not only a String.
            if (bundle.get("nick_name") != null) {
                nickName4 = String.valueOf(bundle.get("nick_name"));
            }
            if (bundle.get("mobile") != null) {
                mobile3 = String.valueOf(bundle.get("mobile"));
            }
        }

        // The layout must be set before bindViews, because findViewById can only find views after
        // that.
        setContentView(R.layout.selfservice_phonenum);

        showGestureLockTip();
        bindViews();
    }

    /**
     * Sets the title bar text and a back button wired to finishClick; the right button gets -1 and
     * no listener.
     */
    protected void showGestureLockTip() {
        setTitleText("解绑手机号");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 2, -1, null);
    }

    protected void bindViews() {
        usernameText = (TextView) findViewById(R.id.selfservice_username);
        phoneNumText = (TextView) findViewById(R.id.selfservice_phonenum);
        //身份证照片
        frontImageView = (MyEditImageView) findViewById(R.id.shenfenzheng01);
        backImageView = (MyEditImageView) findViewById(R.id.shenfenzheng03);

        //身份证添加按钮
        frontPhotoButton = (ImageButton) findViewById(R.id.shenfenzheng02);
        backPhotoButton = (ImageButton) findViewById(R.id.shenfenzheng04);
        commitButton = (Button) findViewById(R.id.shenfenzhengcommit);

        //进度控件
        progressText1 = (TextView) findViewById(R.id.selfservice_sc01);
        progressText2 = (TextView) findViewById(R.id.selfservice_sc02);
        progressBar1 = (ProgressBar) findViewById(R.id.selfservice_bar1);
        progressBar2 = (ProgressBar) findViewById(R.id.selfservice_bar2);
        progressLabel1 = (TextView) findViewById(R.id.selfservice_jd01);
        progressLabel2 = (TextView) findViewById(R.id.selfservice_jd02);

        frontPhotoButton.setOnClickListener(this);
        backPhotoButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // Both views share one callback, which tells front from back by the digit in the file name
        // it receives.
        frontImageView.setCallBack(imageCallback);
        backImageView.setCallBack(imageCallback);

        // Commit starts disabled; refreshCommitButton enables it once both views show an image.
        commitButton.setEnabled(false);
    }

    //显示拍照对话框
    private void showPhotoDialog() {
        // A new dialog is built on every tap and kept in the field so showPhoto can dismiss it
        // after an image loads.
        photoDialog = new PhotoDialog(SelfService_JieBangNum.this, R.style.selfservice_dialog, SelfService_JieBangNum.this, pickSlot);
        Window dialogWindow = photoDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display display = SelfService_JieBangNum.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        // On a 1080x1920 display the dialog is 576 pixels high (1920 × 0.30) and 1058 pixels wide
        // (1080 × 0.98 = 1058.4, truncated).
        lp.height = (int) (display.getHeight() * 0.30);
        lp.width = (int) (display.getWidth() * 0.98);
        dialogWindow.setAttributes(lp);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    //Activity被使用者返回到当前界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The name is fixed before the result is examined, so pickSlot 1 writes identity_card1.jpg
        // and pickSlot 2 writes identity_card2.jpg; these are the names submitUnbind later
        // uploads.
        switch (pickSlot) {
            case 1:
                fileName = "/identity_card1.jpg";
                break;
            case 2:
                fileName = "/identity_card2.jpg";
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, so a cancelled camera or gallery leaves that
        // side unchanged and the dialog open.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoDialog.REQUEST_CAMERA) {

                imagePath = "";
                if (data == null || data.getExtras() == null) {
                    // When the camera returns no intent or no extras, the bitmap and path come from
                    // the "data" and "output" extras of resultIntent, if one was kept. The photo is
                    // shown as type 1 without saving a copy.
                    if (getResultIntent() != null) {
                        bitmap = (Bitmap) this.getResultIntent().getExtras().get("data");
                        imagePath = ((Uri) this.getResultIntent().getExtras().get("output")).getPath();
                        showPhoto(imagePath,1);
                    }
                } else {
                    // The camera thumbnail is taken from the "data" extra, then saved through
                    // stepHandler message 2 (saveCapturedPhoto) and shown as type 2.
                    bitmap = (Bitmap) data.getExtras().get("data");

                    stepHandler.removeMessages(0);
                    Message msg = stepHandler.obtainMessage();
                    msg.what = 2;
                    stepHandler.sendMessage(msg);
                }

            } else if (requestCode == PhotoDialog.REQUEST_GALLERY) {
                //从图库中选择图片
                pickIntent = data;

                // The gallery image is read and decoded later, in saveGalleryPhoto, via message 1
                // instead of inside onActivityResult.
                Message msg = stepHandler.obtainMessage();
                msg.what = 1;
                stepHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Finishes the activity on MSG_FINISH; it is posted both by the success dialog's three-second
     * delay and by its cancel listener.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SelfService_JieBangNum.this.finish();
                    break;
            }
        }
    };

    /**
     * 处理图片的Handler
     */
    Handler stepHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    saveGalleryPhoto();
                    break;

                case 2:
                    saveCapturedPhoto();
                    break;
            }
        }
    };

    /**
     * Shared between onActivityResult and the two save methods; each save recycles it and sets it
     * to null, so it is never reused after saving.
     */
    Bitmap bitmap = null;

    private void saveCapturedPhoto() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 5;
        //创建合适的文件名
        String sName = fileName;
        // With pickSlot 1 this gives the image directory plus "/identity_card1.jpg", overwriting
        // any earlier photo for the same side.
        String path = ImageLoader.getImageDir(activityContext) + sName;

        ImageUtilities.saveBitMaptoFile(bitmap, path, Bitmap.CompressFormat.JPEG);

        // Recycle frees the pixel memory once the JPEG is on disk; the field is nulled so nothing
        // touches the recycled bitmap.
        bitmap.recycle();
        bitmap = null;
        pickIntent = null;

        imagePath = path;
        showPhoto(imagePath,2);

    }

    /**
     * 图库图片处理
     */
    private void saveGalleryPhoto() {
        // The whole image is read into memory first; any read error is printed and leaves mContent
        // null.
        Uri u = pickIntent.getData();
        ContentResolver cr = this.getContentResolver();
        byte[] mContent = null;
        try {
            mContent = readStream(cr.openInputStream(Uri.parse(u.toString())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so 5 acts as 4: a 4000x3000
        // picture decodes to 1000x750.
        opt.inSampleSize = 5;
        bitmap = decodeBitmap(mContent, opt);
        // With unreadable or undecodable data, nothing is saved or shown and the dialog stays
        // open.
        if (bitmap == null) {
            pickIntent = null;
            return;
        }
        String sName = fileName;
        String path = ImageLoader.getImageDir(activityContext) + sName;
        ImageUtilities.saveBitMaptoFile(bitmap, path, Bitmap.CompressFormat.JPEG);

        bitmap.recycle();
        bitmap = null;
        pickIntent = null;

        imagePath = path;
        showPhoto(imagePath,2);


    }

    /**
     * Returns null for null bytes; a null opt decodes with default options, and the decoder itself
     * returns null for data it cannot parse.
     */
    public static Bitmap decodeBitmap(byte[] ext, BitmapFactory.Options opt) {

        if (ext != null) {
            if (opt != null) {
                return BitmapFactory.decodeByteArray(ext, 0, ext.length, opt);
            } else {
                return BitmapFactory.decodeByteArray(ext, 0, ext.length);
            }
        }

        return null;
    }

    /**
     * An empty path does nothing. A non-empty path only enables the work, since loading reads the
     * imagePath field, which both callers set to the same value first.
     */
    private void showPhoto(String path,int type) {
        if (!StringUtils.isEmpty((Object) path)) {
            try {
                targetPath = ImageLoader.getImageDir(activityContext) + fileName;
                switch (pickSlot) {
                    //正面照片
                    case 1:
                        // The view gets the source path, the 241 by 151 size values, the target
                        // path and the type given by the caller. Afterwards the add button is
                        // hidden until imageCallback shows it again.
                        frontImageView.loadCardImage(imagePath, 241f, 151f, targetPath, type);
                        frontPhotoButton.setVisibility(View.GONE);

                        break;
                    //背面照片
                    case 2:
                        backImageView.loadCardImage(imagePath, 241f, 151f, targetPath, type);
                        backPhotoButton.setVisibility(View.GONE);

                        break;
                }

                // If loadCardImage throws, the catch below skips both the dismissal and the commit
                // check, leaving the dialog open.
                dismissPhotoDialog();

                refreshCommitButton();

            } catch (Exception e) {
                Log.d("imgtag", "图片显示错误");
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks; a 2500-byte image reads 1024, 1024 and 452 bytes
     * before read returns -1. Both streams are closed after a full read.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // 新建一个ByteArrayOutputStream来对读取的数据进行缓冲
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 定义byte数组，每次读取1024个byte字节
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            // 读取的数据写入outStream中，写入从0到len位置
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * Commit is enabled only when both card views currently hold a drawable; otherwise it is
     * disabled.
     */
    private void refreshCommitButton() {
        if ((frontImageView.getImg_content().getDrawable() != null) && (backImageView.getImg_content().getDrawable() != null)) {
            enableCommit();
        } else {
            commitButton.setEnabled(false);
        }
    }


    private void dismissPhotoDialog() {
        photoDialog.dismiss();
    }


    /**
     * Action 1 puts the side back to its empty state: the add button reappears, targetPath is
     * cleared and commit is disabled.
     */
    ActionListener imageCallback = new ActionListener() {
        public void onAction(int w, Object... arg) {
            switch (w) {
                case 1:
                    // 文件名倒数第5位是1或2，表示正面或背面
                    switch (Integer.valueOf(arg[0].toString().substring(arg[0].toString().length() - 5, arg[0].toString().length() - 4))) {
                        case 1:
                            frontPhotoButton.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            backPhotoButton.setVisibility(View.VISIBLE);
                            break;
                    }

                    targetPath = "";

                    //提交按钮不可用
                    disableCommit();
                    break;
            }
        }

    };

    private void enableCommit() {
        commitButton.setEnabled(true);
    }

    private void disableCommit() {
        commitButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // pickSlot must be set before the dialog opens, because onActivityResult and showPhoto
        // read it when the photo returns.
        if (v.equals(frontPhotoButton)) {
            pickSlot = 1;
            showPhotoDialog();

        } else if (v.equals(backPhotoButton)) {
            pickSlot = 2;
            showPhotoDialog();

        } else if (v.equals(commitButton)) {
            submitUnbind();
        }
    }

    /**
     * Timer定时器类，倒计时关闭提交成功对话框。
     */
    class DismissDialogTask extends TimerTask {

        /**
         * Runs on the Timer's own thread three seconds after the success dialog opens; cancelling
         * the timer ends that thread after this single run.
         */
        @Override
        public void run() {
            successDialog.dismiss();
            timer.cancel();
        }
    }


    /**
     * Ids of requests in flight; -1 means none, and cancelPendingRequests cancels each set id and
     * resets it to -1.
     */
    short unbindRequestId = -1;
    short nameRequestId = -1;
    short frontUploadId = -1;
    short backUploadId = -1;

    short frontSubmitId = -1;
    short backSubmitId = -1;
    short phoneSubmitId = -1;

    /**
     * Filled from the upload responses in order: the first response gives the front URL and the
     * second the back URL.
     */
    String frontUploadUrl = "";
    String backUploadUrl = "";
    /**
     * Reset by each submitUnbind and counted up by requestListener for each upload response.
     */
    int uploadCount = 0;

    /**
     * Used after success or an error to restore the delete buttons hidden during upload.
     */
    private void enableDeleteButtons() {
        frontImageView.getBtn_delete().setEnabled(true);
        backImageView.getBtn_delete().setEnabled(true);

        frontImageView.getBtn_delete().setVisibility(View.VISIBLE);
        backImageView.getBtn_delete().setVisibility(View.VISIBLE);
    }

    /**
     * 提交解绑申请并上传身份证照片
     */
    private void submitUnbind() {
        //禁用按钮
        disableCommit();

        // The delete buttons are hidden and disabled so neither image can be removed while uploads
        // run.
        disableDeleteButtons();

        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        // The bars are set to a fixed 60 while requests run; finishProgress sets them to 100 after
        // the second upload.
        progressBar1.setProgress(60);
        progressBar2.setProgress(60);

        progressText1.setVisibility(View.VISIBLE);
        progressText2.setVisibility(View.VISIBLE);
        progressLabel1.setVisibility(View.VISIBLE);
        progressLabel2.setVisibility(View.VISIBLE);

        uploadCount = 0;
        frontUploadUrl = "";
        backUploadUrl = "";

        // Replaces the masked form set in onResume with getMobile()'s value as returned, which
        // uploadIdentityCards then sends.
        this.mobile3 = getMobile();

        String nameText = "用户名  " + nickName4;
        // Sends the two text requests and starts the front image upload; the back upload starts
        // after the front response. Their ids are kept for cancelPendingRequests.
        unbindRequestId = RequestSender.getInstance().sendTextSextet("965912", "解绑手机号", requestListener, "", "", "", "");
        nameRequestId = RequestSender.getInstance().sendTextSextet("965912", nameText, requestListener, "", "", "", "");
        // This name must match the file that saveCapturedPhoto or saveGalleryPhoto wrote for
        // pickSlot 1.
        frontUploadId = RequestSender.getInstance().sendNamed(requestListener, ImageLoader.getImageDir(activityContext) + "/identity_card1.jpg");
    }


    /**
     * Called once both upload URLs are known; each image URL goes in the first extra slot of its
     * own text request, followed by a third request naming the user and number.
     */
    private void uploadIdentityCards(String frontUrl, String backUrl) {
        frontSubmitId = RequestSender.getInstance().sendTextSextet("965912", "身份证正面照片", requestListener, frontUrl, "", "", "");
        backSubmitId = RequestSender.getInstance().sendTextSextet("965912", "身份证背面照片", requestListener, backUrl, "", "", "");

        StringBuilder mobileString = (new StringBuilder()).append("用户  ").append(nickName4).append(" 申请解绑").append(mobile3).append("的手机号码");
        phoneSubmitId = RequestSender.getInstance().sendTextSextet("965912", mobileString.toString(), requestListener, "", "", "", "");
    }


    //显示提交成功对话框
    private void showSuccessDialog() {
        // The dialog closes after three seconds through DismissDialogTask, and a delayed
        // MSG_FINISH ends the activity at the same time. A cancel by outside touch or back hides
        // progress and finishes at once.
        successDialog = new SuccessDialog(this, R.style.selfservice_sucessdialog);
        successDialog.setCanceledOnTouchOutside(true);
        successDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();

                Message msg = finishHandler.obtainMessage();
                msg.what = MSG_FINISH;

                // Clears the delayed MSG_FINISH posted below, so that finish is not queued a
                // second time after the immediate one.
                finishHandler.removeCallbacksAndMessages(null);
                finishHandler.sendMessage(msg);
            }
        });

        DismissDialogTask dismissTask = new DismissDialogTask();

        successDialog.show();
        timer = new Timer();
        timer.schedule(dismissTask, 3000);

        Message msg = finishHandler.obtainMessage();
        msg.what = MSG_FINISH;
        finishHandler.sendMessageDelayed(msg, 3000);
    }

    private void finishProgress() {
        progressBar1.setProgress(100);
        progressBar2.setProgress(100);
    }

    private void hideProgress() {
        progressText1.setVisibility(View.GONE);
        progressText2.setVisibility(View.GONE);
        progressLabel1.setVisibility(View.GONE);
        progressLabel2.setVisibility(View.GONE);
        progressBar1.setVisibility(View.GONE);
        progressBar2.setVisibility(View.GONE);
    }

    private void disableDeleteButtons() {
        frontImageView.getBtn_delete().setEnabled(false);
        backImageView.getBtn_delete().setEnabled(false);

        frontImageView.getBtn_delete().setVisibility(View.GONE);
        backImageView.getBtn_delete().setVisibility(View.GONE);
    }


    /**
     * Each id is cancelled at most once and reset, so calling this again does nothing.
     */
    private void cancelPendingRequests() {
        com.zentarex.common.net.ConnectionManager connection = RequestSender.getInstance().getConnection();
        if (unbindRequestId != -1) {
            connection.cancelRequest(unbindRequestId);
            unbindRequestId = -1;
        }

        if (nameRequestId != -1) {
            connection.cancelRequest(nameRequestId);
            nameRequestId = -1;
        }

        if (frontUploadId != -1) {
            connection.cancelRequest(frontUploadId);
            frontUploadId = -1;
        }

        if (backUploadId != -1) {
            connection.cancelRequest(backUploadId);
            backUploadId = -1;
        }

        if (frontSubmitId != -1) {
            connection.cancelRequest(frontSubmitId);
            frontSubmitId = -1;
        }

        if (backSubmitId != -1) {
            connection.cancelRequest(backSubmitId);
            backSubmitId = -1;
        }

        if (phoneSubmitId != -1) {
            connection.cancelRequest(phoneSubmitId);
            phoneSubmitId = -1;
        }

    }


    /**
     * Handles every request sent from this screen; responses arriving while the activity is not
     * active are dropped.
     */
    public ResultHandler requestListener = new ResultHandler() {
        public void onResponse(int i, int j, int k, Object l) {
            super.onResponse(i, j, k, l);
        }

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            if (active) {
                int msgId = msg.what;
                int key = msg.arg1;
                // A what of 0 marks success, and arg1 names the response kind. Only kind 788, sent
                // for each image upload, is acted on; successful text responses just dismiss
                // dialogs.
                if (msgId == 0) {
                    dismissDialogs();
                    switch (key) {

                        case 788: {
                            // The first 788 stores the front URL and starts the back upload. The
                            // second stores the back URL and sends the three text requests. Order
                            // is certain because the back upload only starts after the front
                            // response.
                            uploadCount++;
                            if (uploadCount == 1) {
                                frontUploadUrl = msg.obj.toString();
                                backUploadId = RequestSender.getInstance().sendNamed(requestListener, ImageLoader.getImageDir(activityContext) + "/identity_card2.jpg");
                            } else if (uploadCount == 2) {
                                backUploadUrl = msg.obj.toString();
                                uploadIdentityCards(frontUploadUrl, backUploadUrl);
                            }
                            // After both uploads the bars reach 100 and the success dialog opens;
                            // progress is then hidden in the same pass, and the buttons are
                            // restored.
                            if (uploadCount == 2) {
                                finishProgress();
                                showSuccessDialog();
                                hideProgress();
                                enableDeleteButtons();
                                enableCommit();
                            }
                        }
                        break;
                    }
                } else {
                    // An error code maps to a message resource; if it maps to 0, nothing is shown
                    // and the buttons stay disabled.
                    int what = ErrorMessages.getMessageResId(msgId);
                    if (what != 0) {
                        Toast.makeText(SelfService_JieBangNum.this, what, Toast.LENGTH_LONG).show();

                        hideProgress();
                        enableDeleteButtons();
                        enableCommit();
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any request this screen still has pending, so no response arrives for a
        // destroyed activity.
        cancelPendingRequests();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Masking keeps the first three and last four of eleven digits: "12345678901" becomes
        // "123****8901". Shorter numbers are shown unchanged, and digits after the eleventh are
        // dropped.
        this.mobile3 = getMobile();
        if (this.mobile3.length() >= 11) {
            this.mobile3 = mobile3.substring(0, 3).concat("****").concat(mobile3.substring(7, 11));
        }

        // The user name and masked number are refreshed on each resume, because getMobile() is
        // read again here.
        StringBuilder nameString = new StringBuilder("用户名   ").append(nickName4);
        usernameText.setText(nameString.toString());
        StringBuilder noticeString = new StringBuilder("解除").append(this.mobile3).append("手机号码的绑定，请按以下步骤操作");
        phoneNumText.setText(noticeString.toString());

        hostActivity = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
