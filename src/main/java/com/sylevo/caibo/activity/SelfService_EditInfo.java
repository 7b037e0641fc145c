/*
 * Lets a user whose nickname, real name and ID number arrive with the launch Intent ask to change
 * the name, the ID number or both, backed by photos of both sides of the ID card. Each side is
 * taken by camera or picked from the gallery. It is saved as a JPEG named after photoSide in the
 * image directory, or, for a camera result held in pendingIntent, shown from its output path. The
 * image then appears in that side's MyEditImageView. Submit stays enabled only while both previews
 * hold an image and a new value is typed. On submit the inputs are checked, two text notes are
 * sent and the front photo uploads. resultHandler then uploads the back photo, sends the card URLs
 * and change notes, and shows a success dialog that finishes the activity after three seconds.
 * onDestroy cancels the request ids kept in fields.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.ImageUtilities;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.lottery.ImageLoader;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.net.RequestManager;
import com.zentarex.common.net.ResultCallback;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.MyEditImageView;
import com.zentarex.control.PhotoPickerDialog;
import com.zentarex.control.SuccessDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import com.zentarex.common.ErrorMessages;

/**
 * 修改账户真实信息
 */
public class SelfService_EditInfo extends NeedIdentityActivity implements
		View.OnClickListener {

	/**
	 * Front and back previews; whether their image content has a drawable is what submit
	 * enablement checks, and their callbacks go to pickerListener.
	 */
	private MyEditImageView frontImageView;
	private MyEditImageView backImageView;

	/**
	 * Open the picker for the front (1) and back (2) side; each is hidden once its image is shown
	 * and made visible again by pickerListener.
	 */
	private ImageButton photoButton1;
	private ImageButton photoButton2;

	private Button submitButton;
	private TextView stepText1;
	private TextView stepText2;
	private TextView progressText1;
	private TextView progressText2;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private TextView usernameView;

	/**
	 * Old name and ID are shown masked in onResume; the two edits take the new values, and their
	 * text drives submit enablement through textWatcher.
	 */
	private TextView oldNameView;
	private TextView oldIdView;
	private EditText newNameEdit;
	private EditText newIdEdit;

	/**
	 * Fallback camera result, read in onActivityResult when the returned Intent has no extras;
	 * only set through setPendingIntent.
	 */
	private Intent pendingIntent;
	/**
	 * Gallery result held between onActivityResult and loadPickedImage, cleared after use.
	 */
	private Intent resultIntent;
	/**
	 * localPath is the file last shown; savedPath is recomputed in showImage and cleared by
	 * pickerListener; fileSuffix is the current side's file name, set in onActivityResult from
	 * photoSide.
	 */
	private String localPath = "";
	private String savedPath = "";
	private String fileSuffix = "";

	/**
	 * Matches case 1 in finishHandler.
	 */
	public static int FINISH_WHAT = 1;
	Timer dismissTimer;
	PhotoPickerDialog pickerDialog;
	SuccessDialog successDialog;

	/**
	 * With the default 0, onActivityResult keeps the previous fileSuffix and showImage loads into
	 * neither preview.
	 */
	private int photoSide = 0; // 选择照片的标记，1表示正面，2表示反面

	/**
	 * Finishes the activity on FINISH_WHAT; showSuccessDialog posts it both after a delay and on
	 * cancel.
	 */
	Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			}
		}
	};

	/**
	 * Opens the picker as a bottom sheet sized from the display: on a 1080x1920 display it is 576
	 * px high and 1058 px wide (1080 * 0.98 = 1058.4, truncated). photoSide is handed to the
	 * dialog.
	 */
	private void showPhotoDialog() {
		pickerDialog = new PhotoPickerDialog(this,
				R.style.selfservice_dialog, this, photoSide);
		Window pickerDialogWindow = pickerDialog.getWindow();
		pickerDialogWindow.setGravity(Gravity.BOTTOM);
		Display d = getWindowManager().getDefaultDisplay();
		LayoutParams p = pickerDialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.3);
		p.width = (int) (d.getWidth() * 0.98);
		pickerDialogWindow.setAttributes(p);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.show();
	}

	// 照相之后回来保存
	private void savePhotoFromCamera() {
		Options opt = new Options();
		opt.inSampleSize = 5;
		// Each side has a fixed file name, identity_card1.jpg or identity_card2.jpg, and these are
		// the files submitModify and resultHandler later upload.
		String des = ImageLoader.getImageDir(activityContext)
				+ fileSuffix;
		ImageUtilities.saveBitMaptoFile(pendingBitmap, des,
				CompressFormat.JPEG);
		// The bitmap is recycled once written; localPath then points at the saved JPEG, which
		// showImage loads.
		pendingBitmap.recycle();
		pendingBitmap = null;
		resultIntent = null;
		localPath = des;

		// 绑定后显示图片
		showImage(localPath, 2);
	}

	// 处理图库选择图片回来后的数据
	private void loadPickedImage() {
		// 得到图片的Uri
		Uri uri = resultIntent.getData();

		// Reads the whole picked image into memory. On any failure bitmap stays null, decodeBitmap
		// returns null and the method stops after clearing resultIntent.
		ContentResolver cr = getContentResolver();
		byte[] bitmap = null;
		try {
			bitmap = readStream(cr.openInputStream(Uri.parse(uri.toString())));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Options op = new Options();
		// BitmapFactory uses a power of two at or below inSampleSize, so 5 acts as 4 and a
		// 3200x2400 image decodes to 800x600.
		op.inSampleSize = 5;
		pendingBitmap = decodeBitmap(bitmap, op);
		if (pendingBitmap == null) {
			resultIntent = null;
			return;
		}
		// From here it follows the camera path: save as JPEG under the side's name, recycle, then
		// show from the saved file.
		String des = ImageLoader.getImageDir(activityContext)
				+ fileSuffix;
		ImageUtilities.saveBitMaptoFile(pendingBitmap, des,
				CompressFormat.JPEG);
		pendingBitmap.recycle();
		pendingBitmap = null;
		resultIntent = null;
		localPath = des;

		// 绑定后显示图片
		showImage(localPath, 2);
	}

	// 将字节数组解码为Bitmap，数据为空时返回null
	public static Bitmap decodeBitmap(byte[] data, Options opts) {
		// Returns null for null data or undecodable bytes; a null opts decodes at full size.
		Bitmap bm = null;
		if (data != null) {
			if (opts != null) {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			} else {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}

		return bm;
	}

	// 展示显示图片
	private void showImage(String localPath, int imgType) {
		// An empty path shows nothing and leaves the picker and submit state untouched.
		if (!StringUtils.isEmpty(localPath)) {

			// Any exception while loading, dismissing the picker or updating the button is only
			// logged, and the remaining steps of this block are skipped.
			try {
				// 给图片保存路径赋值
				savedPath = ImageLoader.getImageDir(activityContext) + fileSuffix;
				// Only the preview for the current photoSide is loaded, and that side's photo
				// button is hidden.
				switch (photoSide) {
				case 1:
					frontImageView.loadCardImage(localPath, 241.0f, 151.0f,
							savedPath, imgType);
					photoButton1.setVisibility(View.GONE);
					break;

				case 2:
					backImageView.loadCardImage(localPath, 241.0f, 151.0f,
							savedPath, imgType);
					photoButton2.setVisibility(View.GONE);
					break;
				}
				// 关闭选择器
				dismissPicker();
				// 刷新保存按钮的状态
				updateSubmitState();

			} catch (Exception iae) {
				Log.d("imgtag", "图片显示错误");
			}
		}
	}

	/**
	 * Copies the stream into a byte array in 1024-byte chunks until read returns -1, then closes
	 * both streams. For example, a 2500-byte stream is read as 1024, 1024 and 452 bytes.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {

		byte[] buffer = new byte[1024];

		int len = -1;

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		while ((len = inStream.read(buffer)) != -1) {

			outStream.write(buffer, 0, len);

		}

		byte[] data = outStream.toByteArray();

		outStream.close();

		inStream.close();

		return data;

	}

	// 刷新保存按钮的状态
	private void updateSubmitState() {
		// Enables submit only if both previews have a drawable and at least one trimmed new value
		// is non-empty. The negated AND is the same OR test that textWatcher makes.
		if (frontImageView.getImg_content().getDrawable() != null
				&& backImageView.getImg_content().getDrawable() != null
				&& !(StringUtils.isEmpty(newNameEdit.getText().toString().trim())
						&& StringUtils.isEmpty(newIdEdit.getText().toString()
								.trim()))) {
			enableSubmit();
		} else {
			disableSubmit();
		}
	}

	private void dismissPicker() {

		// pickerDialog is the one created by the latest showPhotoDialog.
		pickerDialog.dismiss();

	}

	private void enableSubmit() {

		submitButton.setEnabled(true);

	}

	private void disableSubmit() {

		submitButton.setEnabled(false);

	}

	/**
	 * 上传用户身份证信息处理
	 */
	private void submitModify() {

		// 上传前先禁用提交按钮
		disableSubmit();

		// 隐藏删除按钮
		hideDeleteButtons();

		// Both bars start at 60 for the upload and are set to 100 only after the back photo's
		// upload succeeds.
		progressBar1.setVisibility(View.VISIBLE);
		progressBar2.setVisibility(View.VISIBLE);

		progressBar1.setProgress(60);
		progressBar2.setProgress(60);

		stepText1.setVisibility(View.VISIBLE);
		stepText2.setVisibility(View.VISIBLE);

		progressText1.setVisibility(View.VISIBLE);
		progressText2.setVisibility(View.VISIBLE);

		// Resets the two-step upload state that resultHandler counts on, so a resubmit after a
		// failure starts again from the front photo.
		uploadCount = 0;
		frontUrl = "";
		backUrl = "";

		// 发送文本提示
		String nickPro = "用户名  ";
		nickPro += nickName;
		// Both notes and the upload report to resultHandler; their ids are kept so onDestroy can
		// cancel them.
		infoRequestId = RequestSender.getInstance().sendTextSextet(
				"965912",
				"修改账户真实信息", resultHandler, "", "", "", "");

		// After the notes, the front photo's saved file starts uploading. Only its success,
		// counted in resultHandler, starts the back photo's upload.
		nickRequestId = RequestSender.getInstance().sendTextSextet(
				"965912", nickPro, resultHandler,
				"", "", "", "");

		// 上传身份证照片到服务器
		frontUploadId = RequestSender.getInstance().sendNamed(
				(ResultCallback) resultHandler,
				ImageLoader.getImageDir(activityContext)
						+ "/identity_card1.jpg");

	}

	/**
	 * 显示成功界面
	 */
	private void showSuccessDialog() {
		// 弹出框显示操作已经成功，3秒后关闭
		successDialog = new SuccessDialog(SelfService_EditInfo.this,
				R.style.selfservice_sucessdialog);
		// Cancelling, for example by a touch outside, hides progress, removes the pending delayed
		// finish message and finishes at once, so finish is posted only once either way.
		successDialog.setCanceledOnTouchOutside(true);
		successDialog
				.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						hideProgress();
						Message msg = finishHandler.obtainMessage();
						msg.what = FINISH_WHAT;
						finishHandler.removeCallbacksAndMessages(null);
						finishHandler.sendMessage(msg);
					}
				});
		// Two 3-second timers run side by side: DismissTask closes the dialog and the delayed
		// FINISH_WHAT message finishes the activity.
		DismissTask dt = new DismissTask();
		successDialog.show();
		dismissTimer = new Timer();
		dismissTimer.schedule(dt, 3000);
		Message msg = finishHandler.obtainMessage();
		msg.what = FINISH_WHAT;
		finishHandler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * 隐藏进度条
	 */
	private void hideProgress() {
		stepText1.setVisibility(View.GONE);
		stepText2.setVisibility(View.GONE);

		progressText1.setVisibility(View.GONE);
		progressText2.setVisibility(View.GONE);

		progressBar1.setVisibility(View.GONE);
		progressBar2.setVisibility(View.GONE);
	}

	/**
	 * 设置进度条至进度为100%
	 */
	private void setProgressFull() {
		progressBar1.setProgress(100);
		progressBar2.setProgress(100);
	}

	/**
	 * 隐藏delete button
	 */
	private void hideDeleteButtons() {
		frontImageView.getBtn_delete().setEnabled(false);
		backImageView.getBtn_delete().setEnabled(false);

		frontImageView.getBtn_delete().setVisibility(View.GONE);
		backImageView.getBtn_delete().setVisibility(View.GONE);
	}

	/**
	 * 启用delete button
	 */
	private void showDeleteButtons() {
		frontImageView.getBtn_delete().setEnabled(true);
		backImageView.getBtn_delete().setEnabled(true);

		frontImageView.getBtn_delete().setVisibility(View.VISIBLE);
		backImageView.getBtn_delete().setVisibility(View.VISIBLE);
	}

	/**
	 * 发送修改信息，包含两张身份证照片和姓名身份证输入框中的信息
	 * 
	 * @param frontUrl
	 *            身份证正面上传得到的图片url
	 * @param backUrl
	 *            身份证背面上传得到的图片url
	 */
	private void sendIdentityRequests(String frontUrl, String backUrl) {
		// Each card URL goes out as the fourth argument of its own note; every other note leaves
		// that argument empty.
		frontTextId = RequestSender.getInstance().sendTextSextet(
				"965912",
				"身份证正面照片", resultHandler, frontUrl, "", "", "");

		backTextId = RequestSender.getInstance().sendTextSextet(
				"965912",
				"身份证背面照片", resultHandler, backUrl, "", "", "");

		// 再发送个文字节点显示用户名和身份证号
		String userName = "用户  ";
		// Builds the applicant line from nickName and the old idCardNum, e.g. "amy" and "123" give
		// "用户  amy申请修改身份证号123".
		userName += nickName;
		userName += "申请修改身份证号";
		userName += idCardNum;

		// 再发送个文字节点显示某个账户的真实信息
		String userInfo = "姓名  ";
		userInfo += realName;
		userInfo += "账户的真实信息";

		// 发送
		applyTextId = RequestSender.getInstance().sendTextSextet(
				"965912", userName, resultHandler, "",
				"", "", "");
		// After the old name note, at most one of the three notes below is sent. It is chosen from
		// the edits' text at this moment, not from newName and newIdNumber, and none is sent when
		// both are empty.
		nameTextId = RequestSender.getInstance().sendTextSextet(
				"965912", userInfo, resultHandler, "",
				"", "", "");

		// 新姓名不空，新身份证号为空，只发送新姓名
		if (StringUtils.isEmpty(newNameEdit.getText().toString().trim()) == false
				&& StringUtils.isEmpty(newIdEdit.getText().toString().trim()) == true) {
			String content = "新姓名为：";
			content += newNameEdit.getText().toString().trim();
			newNameTextId = RequestSender.getInstance().sendTextSextet(
					"965912", content, resultHandler, "",
					"", "", "");
		}

		// 新姓名为空，新身份证号不空，只发送新身份证号码
		else if (StringUtils.isEmpty(newNameEdit.getText().toString().trim()) == true
				&& StringUtils.isEmpty(newIdEdit.getText().toString().trim()) == false) {
			String content = "新身份证号码为：";
			content += newIdEdit.getText().toString().trim();
			newIdTextId = RequestSender.getInstance().sendTextSextet(
					"965912", content, resultHandler, "",
					"", "", "");

		}

		// 新姓名和新身份证号都不空，发送
		else if (StringUtils.isEmpty(newNameEdit.getText().toString().trim()) == false
				&& StringUtils.isEmpty(newIdEdit.getText().toString().trim()) == false) {
			String content = "新姓名为：";
			content += newNameEdit.getText().toString().trim();
			content += ", ";
			content += "新身份证号码为：";
			content += newIdEdit.getText().toString().trim();
			bothTextId = RequestSender.getInstance().sendTextSextet(
					"965912", content, resultHandler, "",
					"", "", "");
		}
	}

	/**
	 * Title bar setup: the left button runs finishClick; the right button gets -1 as its icon and
	 * no listener.
	 */
	protected void showGestureLockTip() {
		setTitleText("修改账户真实信息");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 2, -1, null);
	}

	/**
	 * Runs after setContentView. It routes both edits to textWatcher, the photo and submit buttons
	 * to onClick, and the preview callbacks to pickerListener, and it starts with submit disabled.
	 */
	protected void initViews() {
		usernameView = (TextView) findViewById(R.id.selfservice_username);

		frontImageView = (MyEditImageView) findViewById(R.id.shenfenzheng01);
		backImageView = (MyEditImageView) findViewById(R.id.shenfenzheng03);

		photoButton1 = (ImageButton) findViewById(R.id.shenfenzheng02);
		photoButton2 = (ImageButton) findViewById(R.id.shenfenzheng04);

		submitButton = (Button) findViewById(R.id.shenfenzhengcommit);

		stepText1 = (TextView) findViewById(R.id.selfservice_sc01);
		stepText2 = (TextView) findViewById(R.id.selfservice_sc02);

		progressBar1 = (ProgressBar) findViewById(R.id.selfservice_bar1);
		progressBar2 = (ProgressBar) findViewById(R.id.selfservice_bar2);

		progressText1 = (TextView) findViewById(R.id.selfservice_jd01);
		progressText2 = (TextView) findViewById(R.id.selfservice_jd02);

		oldNameView = (TextView) findViewById(R.id.selfservicemodify_oldname);
		oldIdView = (TextView) findViewById(R.id.selfservicemodify_oldidentiynum);

		newNameEdit = (EditText) findViewById(R.id.selfservicemodify_newnameedit);
		newIdEdit = (EditText) findViewById(R.id.selfservicemodify_newidentitynumedit);

		newNameEdit.addTextChangedListener(textWatcher);
		newIdEdit.addTextChangedListener(textWatcher);

		photoButton1.setOnClickListener(this);
		photoButton2.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		frontImageView.setCallBack(pickerListener);
		backImageView.setCallBack(pickerListener);

		submitButton.setEnabled(false);
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Recomputes submit enablement on each change in either edit, using the same rule as
		// updateSubmitState.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 当正反面照片全都选择了且姓名栏或身份证栏内有内容

			if ((frontImageView.getImg_content().getDrawable() != null
					&& backImageView.getImg_content().getDrawable() != null)
					&& (StringUtils.isEmpty(newNameEdit.getText().toString()
							.trim()) == false || StringUtils.isEmpty(newIdEdit
							.getText().toString().trim()) == false)) {
				enableSubmit();
			} else {
				disableSubmit();
			}

		}

	};

	public Intent getPendingIntent() {
		return pendingIntent;

	}

	/**
	 * Replies to this screen's requests are handled in resultHandler, which every request is
	 * given.
	 */
	@Override
	public void onRequestResult(int type, Message message) {

	}

	@Override
	public void onRequestResult(int type, Message message, boolean tip) {

	}

	public void setPendingIntent(Intent pendingIntent) {
		this.pendingIntent = pendingIntent;

	}

	@Override
	public void onSpecialMessage(int eventId, Message message) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// fileSuffix is fixed before any result is handled, so the save and showImage use the side
		// chosen in onClick.
		switch (photoSide) {
		case 1:

			fileSuffix = "/identity_card1.jpg";
			break;
		case 2:

			fileSuffix = "/identity_card2.jpg";
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

		// 只处理成功返回的结果
		if (resultCode == RESULT_OK) {

			// 拍照
			if (requestCode == PhotoPickerDialog.CAMERA_RESULT_CODE) {
				// Camera result: the bitmap in the "data" extra goes to photoHandler. It is saved
				// there after this method returns, on a later pass of the main loop.
				localPath = "";

				if (data != null && data.getExtras() != null) {

					pendingBitmap = (Bitmap) data.getExtras().get("data");
					photoHandler.removeMessages(0);
					Message msg = photoHandler.obtainMessage();
					msg.what = 2;
					photoHandler.sendMessage(msg);

				} else if (getPendingIntent() != null) {
					// Fallback when the result Intent has no extras: the bitmap and output Uri
					// come from pendingIntent, and the file at the Uri's path is shown directly
					// with imgType 1 without a new save.
					pendingBitmap = (Bitmap) getPendingIntent().getExtras().get(
							"data");
					Uri uri = (Uri) getPendingIntent().getExtras()
							.get("output");
					localPath = uri.getPath();

					// 直接显示图片
					showImage(localPath, 1);

				}

			}
			// 图库
			else if (requestCode == PhotoPickerDialog.GALLERY_RESULT_CODE) {

				// Gallery result: the Intent is kept in resultIntent, and loadPickedImage runs
				// later from photoHandler.
				resultIntent = data;
				Message msg = photoHandler.obtainMessage();
				msg.what = 1;
				photoHandler.sendMessage(msg);

			}

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// 正面
		if (v.equals(photoButton1)) {
			// photoSide is set before the dialog opens so that onActivityResult and showImage know
			// which side the picture is for.
			photoSide = 1;
			showPhotoDialog();
		}
		// 反面
		else if (v.equals(photoButton2)) {
			photoSide = 2;
			showPhotoDialog();
		}
		// 提交
		else if (v.equals(submitButton)) {
			// Trimmed values are kept in fields, and every check below compares them with realName
			// and idCardNum.
			newName = newNameEdit.getText().toString().trim();
			newIdNumber = newIdEdit.getText().toString().trim();

			// 当两个都为空时，提示有一项必填
			if (StringUtils.isEmpty(newName) == true
					&& StringUtils.isEmpty(newIdNumber) == true) {
				// Each rejection shows an AlarmDialog and does not submit; submitModify runs only
				// in the branches that pass.
				new AlarmDialog(activityContext, 2,
						new DialogCallback() {

							@Override
							public boolean onButtonClick(int id, Object... data) {
								return true;
							}

						}, "提示", "新姓名、新身份证号至少选填一项").show();
			}

			// 当姓名不为空，身份证号为空，且姓名和原姓名重复时，提示重复
			else if (StringUtils.isEmpty(newName) == false
					&& StringUtils.isEmpty(newIdNumber) == true
					&& newName.equals(realName) == true) {
				new AlarmDialog(activityContext, 2,
						new DialogCallback() {

							@Override
							public boolean onButtonClick(int id, Object... data) {
								return true;
							}

						}, "提示", "原姓名与新姓名重复，请确认后再次填写").show();
			}

			// 当姓名为空，身份证号不为空时，检验身份证号并确认是否重复
			else if (StringUtils.isEmpty(newName) == true
					&& StringUtils.isEmpty(newIdNumber) == false) {
				// 身份证号不合法
				if (!StringUtils.isValidIdCard(newIdNumber)) {
					new AlarmDialog(activityContext, 2,
							new DialogCallback() {

								@Override
								public boolean onButtonClick(int id, Object... data) {
									return true;
								}

							}, "提示", "您输入的身份证号码不合法，请确认后重新填写").show();
				}

				// 身份证号和原号码重复
				else if (newIdNumber.equals(idCardNum) == true) {
					new AlarmDialog(activityContext, 2,
							new DialogCallback() {

								@Override
								public boolean onButtonClick(int id, Object... data) {
									return true;
								}

							}, "提示", "原身份证号与新身份证号重复，请确认后再次填写").show();
				}
				// 可以上传
				else {
					submitModify();
				}
			}

			// 两项都不空，检验身份证号，确认是否相同
			else if (StringUtils.isEmpty(newName) == false
					&& StringUtils.isEmpty(newIdNumber) == false) {

				// 身份证号不合法
				if (!StringUtils.isValidIdCard(newIdNumber)) {
					new AlarmDialog(activityContext, 2,
							new DialogCallback() {

								@Override
								public boolean onButtonClick(int id, Object... data) {
									return true;
								}

							}, "提示", "您输入的身份证号码不合法，请确认后重新填写").show();
				}

				// 姓名和身份证号都和原号码重复
				else if (newName.equals(realName) == true
						&& newIdNumber.equals(idCardNum) == true) {
					new AlarmDialog(activityContext, 2,
							new DialogCallback() {

								@Override
								public boolean onButtonClick(int id, Object... data) {
									return true;
								}

							}, "提示", "新姓名和身份证号与原姓名和身份证号重复请确认后再次填写")

							.show();
				}

				// 姓名身份证号都不一样
				else if (newName.equals(realName) == false
						&& newIdNumber.equals(idCardNum) == false) {
					// When both fields are filled, exactly one must match the old value, so both
					// matching and both differing are rejected. For example, a new name paired
					// with the old ID number passes.
					new AlarmDialog(activityContext, 2,
							new DialogCallback() {

								@Override
								public boolean onButtonClick(int id, Object... data) {
									return true;
								}

							}, "提示", "新姓名和身份证号与原姓名和身份证号都不一致，请确认后再次填写").show();
				}
				// 其余情况可以上传
				else {
					submitModify();
				}

			}

			// 可以上传
			else {
				// Reached only with a new name alone that differs from realName.
				submitModify();
			}
		}

	}

	// /////////////////////////////////////////////////////////////////////////
	// Handlers
	// /////////////////////////////////////////////////////////////////////////
	Handler photoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 2 comes from a camera result and 1 from a gallery result; both are posted in
			// onActivityResult.
			switch (msg.what) {
			// 拍照返回
			case 2:
				savePhotoFromCamera();
				break;

			// 图库返回
			case 1: {
				loadPickedImage();
				break;
			}
			}
		}
	};

	/**
	 * Decoded image waiting to be saved; savePhotoFromCamera and loadPickedImage recycle it and
	 * clear the field after writing.
	 */
	Bitmap pendingBitmap = null;

	ActionListener pickerListener = new ActionListener() {

		@Override
		public void onAction(int eventType, Object... data) {
			// data[0] is a path, and the character just before its four-character extension gives
			// the side. For example, ".../identity_card2.jpg" yields "2" and shows photoButton2
			// again. A non-digit there makes Integer.valueOf throw.
			if (eventType == 1) {
				// 由图片路径中的序号（identity_card1/2）判断正反面
				switch (Integer.valueOf(data[0].toString().substring(
						data[0].toString().length() - 5,
						data[0].toString().length() - 4))) {
				case 1:
					photoButton1.setVisibility(View.VISIBLE);
					break;
				case 2:
					photoButton2.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

				// Submit is disabled here; showImage, through updateSubmitState, or textWatcher
				// enables it again once both previews have images.
				savedPath = "";
				disableSubmit();

			}
		}

	};

	/**
	 * Ids of sent requests, -1 when none; onDestroy cancels each id that is set and resets it.
	 */
	short infoRequestId = -1;
	short nickRequestId = -1;
	short frontUploadId = -1;
	short backUploadId = -1;
	short frontTextId = -1;
	short backTextId = -1;
	short applyTextId = -1;
	short nameTextId = -1;
	short newNameTextId = -1;
	short newIdTextId = -1;
	short bothTextId = -1;

	/**
	 * Read from the launch Intent in onCreate and left empty when absent; realName and idCardNum
	 * are the old values the new ones are checked against.
	 */
	private String nickName = "";
	private String idCardNum = "";
	private String realName = "";
	public String newName;
	public String newIdNumber;

	/**
	 * Image URLs from the two uploads, in order, later passed to sendIdentityRequests.
	 */
	String frontUrl = "";
	String backUrl = "";

	/**
	 * Upload successes since the last submitModify: 1 means the front is done, 2 the back.
	 */
	int uploadCount = 0;

	public ResultHandler resultHandler = new ResultHandler() {

		@Override
		public void onResult(int sn, int rn, int ln, Object obj) {
			super.onResult(sn, rn, ln, obj);
		}

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message message) {

			// Results that arrive while the activity is inactive are dropped.
			if (SelfService_EditInfo.this.active == false) {
				return;
			}
			final int what = message.what;
			int errorCode = message.arg1;

			// 失败信号
			if (what != 0) {
				// A non-zero what is a failure. Only when it maps to a message resource is a toast
				// shown and the screen restored for another submit; an unmapped failure changes
				// nothing.
				final int errStr = ErrorMessages.getMessageResId(what);

				if (errStr != 0) {

					Toast.makeText(SelfService_EditInfo.this, errStr,
							Toast.LENGTH_LONG).show();

					// 隐藏进度，恢复初始界面
					hideProgress();
					showDeleteButtons();
					enableSubmit();
				}

			}
			// 成功信号
			else {
				SelfService_EditInfo.this.dismissDialogs();
				// Only arg1 788 is acted on, with obj holding the uploaded image's URL.
				switch (errorCode) {

				// 上传
				case 788:
					uploadCount++;

					// Trace: the front upload succeeds, the count reaches 1, its URL is kept and
					// the back file starts uploading. The back succeeds, the count reaches 2, and
					// the URLs and notes are sent. The first 788 reply is always taken as the
					// front.
					if (uploadCount == 1) {
						frontUrl = message.obj.toString();
						backUploadId = RequestSender.getInstance()
								.sendNamed(
										(ResultCallback) resultHandler,
										ImageLoader
												.getImageDir(activityContext)
												+ "/identity_card2.jpg");
					} else if (uploadCount == 2) {
						backUrl = message.obj.toString();
						sendIdentityRequests(frontUrl, backUrl);
					}
					if (uploadCount == 2) {
						// 两张照片都已上传：进度调整到100%，显示成功界面并恢复界面
						setProgressFull();
						showSuccessDialog();
						hideProgress();
						showDeleteButtons();
						enableSubmit();
					}

					break;
				}
			}
		}

	};

	class DismissTask extends TimerTask {

		@Override
		public void run() {

			// Runs on the Timer's thread 3 seconds after showSuccessDialog and cancels that timer
			// once the dialog is dismissed.
			successDialog.dismiss();
			dismissTimer.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 取昵称、真实姓名、身份证号
		Bundle b = getIntent().getExtras();
		// Each value is read only if present; String.valueOf turns whatever type was stored into
		// text.
		if (b != null) {
			if (b.get("nick_name") != null) {
				nickName = String.valueOf(b.get("nick_name"));
			}

			if (b.get("truename") != null) {
				realName = String.valueOf(b.get("truename"));
			}

			if (b.get("user_id_card") != null) {
				idCardNum = String.valueOf(b.get("user_id_card"));
			}
		}

		// The layout is set before initViews, which looks up its views.
		setContentView(R.layout.selfservice_identitycard);

		showGestureLockTip();

		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels each request id still set on the shared connection and resets it to -1.
		RequestManager connection = RequestSender.getInstance()
				.getConnection();
		if (infoRequestId != -1) {
			connection.cancel(infoRequestId);
			infoRequestId = -1;
		}

		if (nickRequestId != -1) {
			connection.cancel(nickRequestId);
			nickRequestId = -1;
		}

		if (frontUploadId != -1) {
			connection.cancel(frontUploadId);
			frontUploadId = -1;
		}

		if (backUploadId != -1) {
			connection.cancel(backUploadId);
			backUploadId = -1;
		}

		if (frontTextId != -1) {
			connection.cancel(frontTextId);
			frontTextId = -1;
		}

		if (backTextId != -1) {
			connection.cancel(backTextId);
			backTextId = -1;
		}

		if (applyTextId != -1) {
			connection.cancel(applyTextId);
			applyTextId = -1;
		}

		if (nameTextId != -1) {
			connection.cancel(nameTextId);
			nameTextId = -1;
		}

		if (newNameTextId != -1) {
			connection.cancel(newNameTextId);
			newNameTextId = -1;
		}

		if (newIdTextId != -1) {
			connection.cancel(newIdTextId);
			newIdTextId = -1;
		}

		if (bothTextId != -1) {
			connection.cancel(bothTextId);
			bothTextId = -1;
		}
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

		// 设置昵称、真实姓名、身份证号
		usernameView.setText("用户名   " + nickName);
		// Refreshed on each resume from the fields filled in onCreate, passing the old values
		// through StringUtils.mask with the arguments shown.
		oldNameView.setText(StringUtils.mask(realName, 0, 0));
		oldIdView.setText(StringUtils.mask(idCardNum, 1, 4));
	}
}
