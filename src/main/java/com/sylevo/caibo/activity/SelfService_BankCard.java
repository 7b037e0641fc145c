/*
 * Runs a screen that collects a bank card change request: the user photographs or picks images
 * into six slots, types a new card number and branch address, and submits. onClick stores the
 * chosen slot in pickTarget and opens a PhotoPickerDialog. onActivityResult turns that slot into a
 * file suffix and routes camera or album results through imageHandler. That handler saves a JPEG
 * under the ImageLoader image directory, and showImage puts it into the slot's view. Submitting
 * sends two text messages and uploads the first identity image. serviceHandler then counts upload
 * replies, uploads the second image, sends the request texts and shows a success dialog that
 * closes the screen after three seconds.
 */
package com.sylevo.caibo.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.WindowManager;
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
import com.zentarex.common.net.ConnectionManager;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.BankPhoneNumDialog;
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

public class SelfService_BankCard extends NeedIdentityActivity implements
		View.OnClickListener {

	/**
	 * Message code that finishHandler treats as "finish the activity"; its value 1 matches the
	 * handler's only case.
	 */
	public static int finishWhat = 1;

	private ImageButton frontPickButton;

	private ImageButton backPickButton;

	private ImageButton bankPickButton1;

	private ImageButton bankPickButton2;

	private ImageButton bankPickButton3;

	private ImageButton bankPickButton4;

	private MyEditImageView frontImageView;

	private MyEditImageView backImageView;

	private MyEditImageView bankImageView1;

	private MyEditImageView bankImageView2;

	private MyEditImageView bankImageView3;

	private MyEditImageView bankImageView4;

	private Button submitButton;

	private PhotoPickerDialog pickerDialog;

	/**
	 * Set from outside through setPendingIntent; onActivityResult reads it only when a camera
	 * result arrives without extras.
	 */
	private Intent pendingIntent;

	/**
	 * Path of the newest saved or camera image; every caller sets it before calling showImage,
	 * which reads this field.
	 */
	private String currentImagePath = "";

	/**
	 * Rebuilt in showImage as image directory plus fileSuffix and passed to the slot view; cleared
	 * when any image is deleted.
	 */
	private String lastImagePath = "";

	/**
	 * Chosen in onActivityResult from pickTarget, e.g. pickTarget 6 gives "/bank_card6.jpg"; the
	 * digit before ".jpg" is what imageCallback later parses to find the slot.
	 */
	private String fileSuffix = "";

	/**
	 * Slot being filled: 1 and 2 are the identity card front and back, 5 to 8 the four bank card
	 * images; it stays 0 until a pick button is clicked.
	 */
	private int pickTarget = 0;

	/**
	 * This and the next five fields come from the launching intent's extras in onCreate and stay
	 * "" when an extra is missing.
	 */
	private String bankNo = "";

	private String bankName = "";

	private String bankAddress = "";

	private String nickName = "";

	private String trueName = "";

	private String idCardNumber = "";

	private TextView trueNameView;

	private TextView usernameView;

	private TextView oldIdNumberView;

	private TextView oldBankAddressView;

	private TextView oldBankNumView;

	private EditText newBankNumEdit;

	private EditText newBankAddressEdit;

	private TextView stepLabel1;

	private TextView stepLabel2;

	private TextView stepLabel3;

	private TextView stepLabel4;

	private TextView stepLabel5;

	private TextView stepLabel6;

	private ProgressBar progressBar1;

	private ProgressBar progressBar2;

	private ProgressBar progressBar3;

	private ProgressBar progressBar4;

	private ProgressBar progressBar5;

	private ProgressBar progressBar6;

	private ImageButton phoneTipButton;

	private TextView progressLabel1;

	private TextView progressLabel2;

	private TextView progressLabel3;

	private TextView progressLabel4;

	private TextView progressLabel5;

	private TextView progressLabel6;

	SuccessDialog successDialog;
	Timer timer;

	/**
	 * Finishes the activity on what == 1; it receives a delayed message from showSuccessDialog and
	 * an immediate one when that dialog is cancelled.
	 */
	Handler finishHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Re-checks submit state on every keystroke in either field, using the same rule as
	 * refreshSubmitState; only the two identity images and both trimmed fields are required, never
	 * the bank card images.
	 */
	TextWatcher inputWatcher = new TextWatcher() {

		public void afterTextChanged(Editable editable) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (frontImageView.getImg_content().getDrawable() != null
					&& backImageView.getImg_content().getDrawable() != null
					&& !StringUtils.isEmpty(newBankNumEdit.getText().toString()
							.trim())
					&& !StringUtils.isEmpty(newBankAddressEdit.getText().toString()
							.trim())) {
				enableSubmit();
			} else {
				disableSubmit();
			}
		}
	};

	/**
	 * Opens the picker at the bottom of the screen, sized from the display: on a 1080x1920 display
	 * the height is (int)(1920*0.3)=576 and the width (int)(1080*0.98)=1058; pickTarget is passed
	 * so the dialog receives the current slot.
	 */
	private void showPickerDialog() {

		pickerDialog = new PhotoPickerDialog(SelfService_BankCard.this,
				R.style.selfservice_dialog, SelfService_BankCard.this,
				pickTarget);
		Window win = pickerDialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = pickerDialog.getWindow()
				.getAttributes();
		lp.height = (int) (display.getHeight() * 0.3);
		lp.width = (int) (display.getWidth() * 0.98);
		win.setAttributes(lp);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.show();
	}

	/**
	 * Handles camera results that return a Bitmap in the extras: it writes photo as a JPEG to the
	 * slot's file, frees the bitmap and shows the saved file with mode 2.
	 */
	@SuppressWarnings("deprecation")
	private void saveCroppedPhoto() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 5;
		String path = ImageLoader.getImagePath(activityContext)
				+ fileSuffix;

		ImageUtilities.saveBitMaptoFile(photo, path,
				Bitmap.CompressFormat.JPEG);
		// The bitmap is recycled only after it has been written to disk, and the field is nulled
		// so no later code touches a recycled bitmap.
		photo.recycle();
		photo = null;
		pickedIntent = null;
		currentImagePath = path;
		showImage(currentImagePath, 2);
	}

	/**
	 * Created on the main thread as a field, so its messages run there after onActivityResult
	 * returns: what 1 handles an album pick and what 2 a camera bitmap.
	 */
	Handler imageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadPickedPhoto();
				break;
			case 2:
				saveCroppedPhoto();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Album result kept between onActivityResult and loadPickedPhoto; it is cleared on both the
	 * success path and the decode-failure path.
	 */
	private Intent pickedIntent;

	@SuppressWarnings("deprecation")
	private void loadPickedPhoto() {
		Intent intent = pickedIntent;
		Uri uri = intent.getData();
		byte[] stream = null;
		ContentResolver cr = this.getContentResolver();
		try {
			InputStream isFromFirstData = cr.openInputStream(Uri.parse(uri
					.toString()));
			stream = readAllBytes(isFromFirstData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 5;
		photo = decodeBitmap(stream, opt);
		if (photo == null) {
			pickedIntent = null;
			return;
		}
		String path = ImageLoader
				.getImagePath(activityContext)
				+ fileSuffix;

		ImageUtilities.saveBitMaptoFile(photo, path,
				Bitmap.CompressFormat.JPEG);
		photo.recycle();
		photo = null;
		pickedIntent = null;
		currentImagePath = path;
		showImage(currentImagePath, 2);

	}

	/**
	 * Returns null for null data, and BitmapFactory also returns null for bytes it cannot decode;
	 * null opts means default decoding.
	 */
	public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options opts) {
		Bitmap bm = null;

		if (null != data) {
			bm = opts != null ? BitmapFactory.decodeByteArray(data, 0,
					data.length, opts) : BitmapFactory.decodeByteArray(data, 0,
					data.length);
		}

		return bm;
	}

	/**
	 * Does nothing for an empty path. Otherwise it loads the image into the view for the current
	 * pickTarget at 241x151, hides that slot's pick button, closes the picker and re-evaluates the
	 * submit button. Mode is 2 for files saved here and 1 for a camera output path.
	 */
	private void showImage(final String imagePath,final int mode) {
		boolean isEmpty = StringUtils.isEmpty(imagePath);
		try {
			if (!isEmpty) {
				lastImagePath = ImageLoader.getImagePath(activityContext)
						+ fileSuffix;
				switch (pickTarget) {
				// A pickTarget outside the six known values touches no view, but the picker is
				// still dismissed below.
				case 1:
					frontImageView.loadCardImage(currentImagePath, 241f, 151f,
							lastImagePath,mode);
					frontPickButton.setVisibility(View.GONE);
					break;
				case 2:
					backImageView.loadCardImage(currentImagePath, 241f, 151f,
							lastImagePath,mode);
					backPickButton.setVisibility(View.GONE);
					break;
				case 5:
					bankImageView1.loadCardImage(currentImagePath, 241f, 151f,
							lastImagePath,mode);
					bankPickButton1.setVisibility(View.GONE);
					break;
				case 6:
					bankImageView2.loadCardImage(currentImagePath, 241f, 151f,
							lastImagePath,mode);
					bankPickButton2.setVisibility(View.GONE);
					break;
				case 7:
					bankImageView3.loadCardImage(currentImagePath, 241f, 151f,
							lastImagePath,mode);
					bankPickButton3.setVisibility(View.GONE);
					break;
				case 8:
					bankImageView4.loadCardImage(currentImagePath, 241f, 151f,
							lastImagePath,mode);
					bankPickButton4.setVisibility(View.GONE);
					break;

				}
				dismissPicker();
				refreshSubmitState();

			}
		} catch (Exception ex) {
			Log.d("imgtag", "图片显示错误");

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The suffix is chosen before any result handling, so both the camera and album paths save
		// under the slot's own file name; an unknown pickTarget keeps the previous suffix.
		switch (pickTarget) {
		case 1:
			fileSuffix = "/identity_card1.jpg";
			break;
		case 2:
			fileSuffix = "/identity_card2.jpg";
			break;
		case 5:
			fileSuffix = "/bank_card5.jpg";
			break;
		case 6:
			fileSuffix = "/bank_card6.jpg";
			break;
		case 7:
			fileSuffix = "/bank_card7.jpg";
			break;
		case 8:
			fileSuffix = "/bank_card8.jpg";
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the slot and its pick button stay as they
		// were.
		if (resultCode == RESULT_OK) {
			if (requestCode == PhotoPickerDialog.CAMERA_REQUEST) {// 相机
				currentImagePath = "";
				// A camera result that carries extras has its bitmap saved through imageHandler;
				// otherwise the pending intent's "output" Uri path is shown directly without
				// re-saving.
				if (data != null && data.getExtras() != null) {
					photo = (Bitmap) data.getExtras().get("data");
					imageHandler.removeMessages(0);
					Message msg = imageHandler.obtainMessage();
					msg.what = 2;
					imageHandler.sendMessage(msg);
				} else if (getPendingIntent() != null) {
					photo = (Bitmap) getPendingIntent().getExtras().get("data");
					currentImagePath = ((Uri) getPendingIntent().getExtras().get("output"))
							.getPath();
					showImage(currentImagePath, 1);
				}

			} else if (requestCode == PhotoPickerDialog.ALBUM_REQUEST) {// 相册
				// The album intent is stored in a field because the handler message carries only
				// the what code.
				pickedIntent = data;
				Message msg = imageHandler.obtainMessage();
				msg.what = 1;
				imageHandler.sendMessage(msg);
			}

		}
	}

	public Intent getPendingIntent() {
		return pendingIntent;
	}

	public void setPendingIntent(Intent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	/**
	 * Enables submit only when both identity views hold a drawable and both text fields are
	 * non-empty after trimming; called after every image load.
	 */
	private void refreshSubmitState() {
		if (frontImageView.getImg_content().getDrawable() != null
				&& backImageView.getImg_content().getDrawable() != null
				&& !StringUtils.isEmpty(newBankNumEdit.getText().toString().trim())
				&& !StringUtils.isEmpty(newBankAddressEdit.getText().toString().trim())) {
			enableSubmit();
		} else {
			disableSubmit();
		}
	}

	private void dismissPicker() {
		pickerDialog.dismiss();
	}

	private void enableSubmit() {
		submitButton.setEnabled(true);
	}

	private void disableSubmit() {
		submitButton.setEnabled(false);
	}

	/**
	 * Starts the submission chain. It locks the submit and delete buttons so images cannot change
	 * mid-upload, shows the six progress rows at 60, and resets uploadCount and the paths. It then
	 * sends the title and user name texts and uploads identity_card1.jpg; serviceHandler carries
	 * on when upload replies arrive.
	 */
	private void submitChange() {

		disableSubmit();
		disableDeleteButtons();
		progressBar1.setVisibility(View.VISIBLE);
		progressBar2.setVisibility(View.VISIBLE);
		progressBar3.setVisibility(View.VISIBLE);
		progressBar4.setVisibility(View.VISIBLE);
		progressBar5.setVisibility(View.VISIBLE);
		progressBar6.setVisibility(View.VISIBLE);
		progressBar1.setProgress(60);
		progressBar2.setProgress(60);
		progressBar3.setProgress(60);
		progressBar4.setProgress(60);
		progressBar5.setProgress(60);
		progressBar6.setProgress(60);
		stepLabel1.setVisibility(View.VISIBLE);
		stepLabel2.setVisibility(View.VISIBLE);
		stepLabel3.setVisibility(View.VISIBLE);
		stepLabel4.setVisibility(View.VISIBLE);
		stepLabel5.setVisibility(View.VISIBLE);
		stepLabel6.setVisibility(View.VISIBLE);
		progressLabel1.setVisibility(View.VISIBLE);
		progressLabel2.setVisibility(View.VISIBLE);
		progressLabel3.setVisibility(View.VISIBLE);
		progressLabel4.setVisibility(View.VISIBLE);
		progressLabel5.setVisibility(View.VISIBLE);
		progressLabel6.setVisibility(View.VISIBLE);
		uploadCount = 0;
		frontPath = "";
		backPath = "";

		String contentTitle = "更换银行卡";
		String content = "用户名  ";
		content += nickName;

		titleRequestId = RequestSender.getInstance().sendTextSextet("965912",
				contentTitle, serviceHandler, "", "", "", "");
		nameRequestId = RequestSender.getInstance().sendTextSextet("965912",
				content, serviceHandler, "", "", "", "");
		// The file name matches the suffix used for pickTarget 1, so this uploads whatever the
		// front identity slot last saved.
		idFrontRequestId = RequestSender.getInstance().sendNamed(
				serviceHandler,
				ImageLoader
						.getImagePath(activityContext)
						+ "/identity_card1.jpg");
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream gives a zero-length array.
	 */
	public static byte[] readAllBytes(InputStream input) throws Exception {
		byte[] buff = new byte[1024];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int len = 0;
		while ((len = input.read(buff)) != -1) {
			buffer.write(buff, 0, len);
		}

		byte[] result = buffer.toByteArray();
		buffer.close();
		input.close();
		return result;
	}

	/**
	 * Shows the success dialog and schedules two three-second actions: DismissTask closes the
	 * dialog and a delayed message finishes the activity. Cancelling the dialog first clears every
	 * pending finishHandler message and then finishes at once, so finish is posted only once.
	 */
	private void showSuccessDialog() {
		successDialog = new SuccessDialog(this,
				R.style.selfservice_sucessdialog);
		successDialog.setCanceledOnTouchOutside(true);
		successDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				hideProgressLabels();
				Message msg = finishHandler.obtainMessage();
				msg.what = finishWhat;
				finishHandler.removeCallbacksAndMessages(null);
				finishHandler.sendMessage(msg);
			}
		});
		DismissTask task = new DismissTask();
		successDialog.show();
		timer = new Timer();
		timer.schedule(task, 3000);
		Message msg = finishHandler.obtainMessage();
		msg.what = finishWhat;
		finishHandler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * Runs once on the Timer's own thread; cancelling the timer after the single run stops that
	 * thread.
	 */
	class DismissTask extends TimerTask {
		@Override
		public void run() {
			successDialog.dismiss();
			timer.cancel();
		}
	}

	private void hideProgressLabels() {
		stepLabel1.setVisibility(View.GONE);
		stepLabel2.setVisibility(View.GONE);
		stepLabel3.setVisibility(View.GONE);
		stepLabel4.setVisibility(View.GONE);
		stepLabel5.setVisibility(View.GONE);
		stepLabel6.setVisibility(View.GONE);

		progressBar1.setVisibility(View.GONE);
		progressBar2.setVisibility(View.GONE);
		progressBar3.setVisibility(View.GONE);
		progressBar4.setVisibility(View.GONE);
		progressBar5.setVisibility(View.GONE);
		progressBar6.setVisibility(View.GONE);

		progressLabel1.setVisibility(View.GONE);
		progressLabel2.setVisibility(View.GONE);
		progressLabel3.setVisibility(View.GONE);
		progressLabel4.setVisibility(View.GONE);
		progressLabel5.setVisibility(View.GONE);
		progressLabel6.setVisibility(View.GONE);
	}

	/**
	 * Sets all six bars to full once both uploads have succeeded.
	 */
	private void fillProgressBars() {
		progressBar1.setProgress(100);
		progressBar2.setProgress(100);
		progressBar3.setProgress(100);
		progressBar4.setProgress(100);
		progressBar5.setProgress(100);
		progressBar6.setProgress(100);
	}

	/**
	 * The two identity delete buttons are disabled and hidden, while the four bank image delete
	 * buttons are only disabled and stay visible.
	 */
	private void disableDeleteButtons() {
		frontImageView.getBtn_delete().setEnabled(false);
		backImageView.getBtn_delete().setEnabled(false);
		frontImageView.getBtn_delete().setVisibility(View.GONE);
		backImageView.getBtn_delete().setVisibility(View.GONE);
		bankImageView1.getBtn_delete().setEnabled(false);
		bankImageView2.getBtn_delete().setEnabled(false);
		bankImageView3.getBtn_delete().setEnabled(false);
		bankImageView4.getBtn_delete().setEnabled(false);
	}

	private void enableDeleteButtons() {
		frontImageView.getBtn_delete().setEnabled(true);
		backImageView.getBtn_delete().setEnabled(true);
		frontImageView.getBtn_delete().setVisibility(View.VISIBLE);
		backImageView.getBtn_delete().setVisibility(View.VISIBLE);
		bankImageView1.getBtn_delete().setEnabled(true);
		bankImageView2.getBtn_delete().setEnabled(true);
		bankImageView3.getBtn_delete().setEnabled(true);
		bankImageView4.getBtn_delete().setEnabled(true);
	}

	/**
	 * Sends the descriptive texts once both identity uploads have returned paths. The two path
	 * texts carry the uploaded paths as an extra argument, followed by the request title and the
	 * new card details. For nickName "u1", bankNo "6222" and bankName "B", the title is "用户  u1
	 * 申请更换银行卡：6222B".
	 */
	private void submitIdentityImages(String idfrontPath, String idbackPath) {

		String fronttip = "身份证正面照片";

		String backtip = "身份证背面照片";

		frontTextRequestId = RequestSender.getInstance().sendTextSextet(
				"965912", fronttip, serviceHandler, idfrontPath, "", "", "");
		backTextRequestId = RequestSender.getInstance().sendTextSextet(
				"965912", backtip, serviceHandler, idbackPath, "", "", "");

		String contentTitle = "用户  ";
		contentTitle += nickName;
		contentTitle += " 申请更换银行卡：";
		contentTitle += bankNo;
		contentTitle += bankName;
		String content = "新银行卡号为：";
		content += newBankNumEdit.getText().toString();
		content += "\n";
		content += "新开户行地址为：";
		content += newBankAddressEdit.getText().toString();

		applyRequestId = RequestSender.getInstance().sendTextSextet("965912",
				contentTitle, serviceHandler, "", "", "", "");
		addressRequestId = RequestSender.getInstance().sendTextSextet(
				"965912", content, serviceHandler, "", "", "", "");
	}

	/**
	 * Sets the screen title and a back button that uses finishClick; the right button is set with
	 * -1 as its image and no listener.
	 */
	protected void showGestureLockTip() {
		setTitleText("更换银行卡");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);

		setRightButton((byte) 2, -1, null);
	}

	/**
	 * Must run after setContentView so findViewById can find the views. Both edit fields share one
	 * watcher, submit starts disabled, and all six image views report deletions to imageCallback.
	 */
	protected void initViews() {
		usernameView = (TextView) findViewById(R.id.selfservice_username01);
		frontImageView = (MyEditImageView) findViewById(R.id.shenfenzheng0001);
		backImageView = (MyEditImageView) findViewById(R.id.shenfenzheng0003);
		frontPickButton = (ImageButton) findViewById(R.id.shenfenzheng0002);
		backPickButton = (ImageButton) findViewById(R.id.shenfenzheng0004);
		bankImageView1 = (MyEditImageView) findViewById(R.id.bankcard01);
		bankImageView2 = (MyEditImageView) findViewById(R.id.bankcard03);
		bankPickButton1 = (ImageButton) findViewById(R.id.bankcard02);
		bankPickButton2 = (ImageButton) findViewById(R.id.bankcard04);
		bankImageView3 = (MyEditImageView) findViewById(R.id.bankcard05);
		bankImageView4 = (MyEditImageView) findViewById(R.id.bankcard07);
		bankPickButton3 = (ImageButton) findViewById(R.id.bankcard06);
		bankPickButton4 = (ImageButton) findViewById(R.id.bankcard08);
		submitButton = (Button) findViewById(R.id.shenfenzhengcommit01);
		stepLabel1 = (TextView) findViewById(R.id.selfservice_bk01);
		stepLabel2 = (TextView) findViewById(R.id.selfservice_bk02);
		stepLabel3 = (TextView) findViewById(R.id.selfservice_bk03);
		stepLabel4 = (TextView) findViewById(R.id.selfservice_bk04);
		stepLabel5 = (TextView) findViewById(R.id.selfservice_bk05);
		stepLabel6 = (TextView) findViewById(R.id.selfservice_bk06);
		progressBar1 = (ProgressBar) findViewById(R.id.bankcard_bar1);
		progressBar2 = (ProgressBar) findViewById(R.id.bankcard_bar2);
		progressBar3 = (ProgressBar) findViewById(R.id.bankcard_bar3);
		progressBar4 = (ProgressBar) findViewById(R.id.bankcard_bar4);
		progressBar5 = (ProgressBar) findViewById(R.id.bankcard_bar5);
		progressBar6 = (ProgressBar) findViewById(R.id.bankcard_bar6);
		progressLabel1 = (TextView) findViewById(R.id.selfservice_bkjd01);
		progressLabel2 = (TextView) findViewById(R.id.selfservice_bkjd02);
		progressLabel3 = (TextView) findViewById(R.id.selfservice_bkjd03);
		progressLabel4 = (TextView) findViewById(R.id.selfservice_bkjd04);
		progressLabel5 = (TextView) findViewById(R.id.selfservice_bkjd05);
		progressLabel6 = (TextView) findViewById(R.id.selfservice_bkjd06);
		trueNameView = (TextView) findViewById(R.id.selfservicemodify_truename);

		oldIdNumberView = (TextView) findViewById(R.id.selfservicemodify_oldidentiynum);
		oldBankAddressView = (TextView) findViewById(R.id.selfservicemodify_oldbankaddress);
		oldBankNumView = (TextView) findViewById(R.id.selfservicemodify_oldbanknum);
		newBankNumEdit = (EditText) findViewById(R.id.selfservicemodify_newbanknum);
		newBankAddressEdit = (EditText) findViewById(R.id.selfservicemodify_newbankaddress);
		newBankAddressEdit.addTextChangedListener(inputWatcher);
		newBankNumEdit.addTextChangedListener(inputWatcher);
		phoneTipButton = (ImageButton) findViewById(R.id.selfservice_bankphonetip);
		frontPickButton.setOnClickListener(this);
		backPickButton.setOnClickListener(this);
		bankPickButton1.setOnClickListener(this);
		bankPickButton2.setOnClickListener(this);
		bankPickButton3.setOnClickListener(this);
		bankPickButton4.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
		phoneTipButton.setOnClickListener(this);
		frontImageView.setCallBack(imageCallback);
		backImageView.setCallBack(imageCallback);
		bankImageView1.setCallBack(imageCallback);
		bankImageView2.setCallBack(imageCallback);
		bankImageView3.setCallBack(imageCallback);
		bankImageView4.setCallBack(imageCallback);
	}

	/**
	 * Left empty: request results for this screen arrive through serviceHandler instead.
	 */
	@Override
	public void onRequestResult(int msgId, Message message) {
	}

	@Override
	public void onRequestResult(int msgId, Message message, boolean isTrue) {
	}

	@Override
	public void onSpecialMessage(int msgId, Message message) {

	}

	/**
	 * Each pick button sets its slot number before opening the picker. Submit is checked in order:
	 * any empty field, then a new number equal to the raw bankNo, then a number and address equal
	 * to the old values on screen. Any match shows an alert and submitChange is not called.
	 */
	@Override
	public void onClick(View v) {

		if (v.equals(frontPickButton)) {
			pickTarget = 1;
			showPickerDialog();
		} else if (v.equals(backPickButton)) {
			pickTarget = 2;
			showPickerDialog();
		} else if (v.equals(bankPickButton1)) {
			pickTarget = 5;
			showPickerDialog();
		} else if (v.equals(bankPickButton2)) {
			pickTarget = 6;
			showPickerDialog();
		} else if (v.equals(bankPickButton3)) {
			pickTarget = 7;
			showPickerDialog();
		} else if (v.equals(bankPickButton4)) {
			pickTarget = 8;
			showPickerDialog();
		} else if (v.equals(submitButton)) {
			if (StringUtils.isEmpty(newBankNumEdit.getText().toString().trim())
					|| StringUtils.isEmpty(newBankAddressEdit.getText().toString().trim())) {
				new AlarmDialog(activityContext, 2,
						new DialogCallback() {

							@Override
							public boolean onButtonClick(int a, Object... args) {

								return true;
							}
						}, "提示", "新银行卡号和新开户行名称号都不能为空").show();

			} else{ if (!StringUtils.isEmpty(newBankNumEdit.getText().toString().trim())
					&& !StringUtils.isEmpty(newBankAddressEdit.getText().toString().trim())
					&&newBankNumEdit.getText().toString().trim().equals(bankNo)) {
				new AlarmDialog(activityContext, 2,
						new DialogCallback() {

							@Override
							public boolean onButtonClick(int a, Object... args) {

								return true;
							}
						}, "提示", "新银行卡号和原银行卡号重复，请确认后重新填写").show();
			} else if (!StringUtils.isEmpty(newBankNumEdit.getText().toString().trim())
					&& !StringUtils.isEmpty(newBankAddressEdit.getText().toString().trim())
					&&newBankNumEdit.getText().toString().trim().equals(oldBankNumView.getText().toString())
					&&newBankAddressEdit.getText().toString().trim().equals(oldBankAddressView.getText().toString())) {
				new AlarmDialog(activityContext, 2,
						new DialogCallback() {

							@Override
							public boolean onButtonClick(int a, Object... args) {

								return true;
							}
						}, "提示", "新银行卡号和原银行卡号重复，请确认后重新填写").show();
			}
			else{submitChange();}}

		} else if (v.equals(phoneTipButton)) {
			new BankPhoneNumDialog(activityContext).show();
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	/**
	 * Reads the extras before inflating the layout, and initViews runs after setContentView.
	 * String.valueOf turns non-String extras into text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();// 首先取出Bundle
		if (null != bundle) {

			if (bundle.get("nick_name") != null) {
				nickName = String.valueOf(bundle.get("nick_name"));
			}
			if (bundle.get("truename") != null) {
				trueName = String.valueOf(bundle.get("truename"));
			}
			if (bundle.get("user_id_card") != null) {
				idCardNumber = String.valueOf(bundle.get("user_id_card"));
			}
			if (bundle.get("bankNo") != null) {
				bankNo = String.valueOf(bundle.get("bankNo"));
			}
			if (bundle.get("bankName") != null) {
				bankName = String.valueOf(bundle.get("bankName"));
			}
			if (bundle.get("bank_address") != null) {
				bankAddress = String.valueOf(bundle.get("bank_address"));
			}
		}
		setContentView(R.layout.selfservice_bankcard);
		showGestureLockTip();
		initViews();
	}

	/**
	 * Request handles; -1 means no request is outstanding, and onDestroy cancels each one that is
	 * not -1.
	 */
	short titleRequestId = -1;
	short nameRequestId = -1;
	short idFrontRequestId = -1;
	short idFrontUploadId = -1;
	short frontTextRequestId = -1;
	short backTextRequestId = -1;
	short pendingRequestM = -1;
	short pendingRequestN = -1;
	short pendingRequestO = -1;
	short pendingRequestP = -1;
	short pendingRequestQ = -1;
	short pendingRequestR = -1;
	short pendingRequestS = -1;
	short pendingRequestT = -1;
	short applyRequestId = -1;
	short addressRequestId = -1;
	/**
	 * Values returned in msg.obj by the first and second upload replies, later passed to
	 * submitIdentityImages.
	 */
	String frontPath = "";
	String backPath = "";

	/**
	 * Drops every message while active is false. Status 0 is success: for request code 788 it
	 * counts upload replies. The first reply stores the front path and starts the back upload; the
	 * second stores the back path, sends the texts and finishes the flow.
	 */
	public ResultHandler serviceHandler = new ResultHandler() {

		@Override
		public void onResult(int statusCode, int errorCode, int taskId, Object result) {
			super.onResult(statusCode, errorCode, taskId, result);
		}

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			if (!active) {
				return;
			}
			int status = msg.what;
			int requestCode = msg.arg1;

			if (status == 0) {
				// Runs for every successful message, whatever its request code.
				dismissDialogs();

				switch (requestCode) {

				case 788: {
					// E.g. the front upload reply makes uploadCount 1 and the back upload reply
					// makes it 2; any further 788 reply goes past 2 and matches neither branch.
					uploadCount++;
					if (uploadCount == 1) {
						frontPath = msg.obj.toString();
						idFrontUploadId = RequestSender
								.getInstance()
								.sendNamed(
										serviceHandler,
										ImageLoader
												.getImagePath(activityContext)
												+ "/identity_card2.jpg");
					} else if (uploadCount == 2) {
						backPath = msg.obj.toString();
						submitIdentityImages(frontPath, backPath);
					}
					if (uploadCount == 2) {
						fillProgressBars();
						showSuccessDialog();
						hideProgressLabels();
						enableDeleteButtons();
						enableSubmit();
					}
				}
					break;
				default:
					break;
				}

			} else {
				// Only statuses that map to a message resource show a toast and unlock the
				// controls; for a status with no resource the buttons stay disabled.
				int errorId = ErrorMessages.getMessageResId(status);
				if (errorId != 0) {
					Toast.makeText(SelfService_BankCard.this, errorId,
							Toast.LENGTH_LONG).show();
					hideProgressLabels();
					enableDeleteButtons();
					enableSubmit();
				}
			}

		}
	};

	/**
	 * Cancels every request still marked outstanding so replies do not arrive after the screen is
	 * gone, then resets each handle to -1.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ConnectionManager connection = RequestSender.getInstance().getConnection();

		if (titleRequestId != -1) {

			connection.cancelRequest(titleRequestId);
			titleRequestId = -1;
		}
		if (nameRequestId != -1) {

			connection.cancelRequest(nameRequestId);
			nameRequestId = -1;
		}
		if (idFrontRequestId != -1) {

			connection.cancelRequest(idFrontRequestId);
			idFrontRequestId = -1;
		}
		if (idFrontUploadId != -1) {

			connection.cancelRequest(idFrontUploadId);
			idFrontUploadId = -1;
		}
		if (frontTextRequestId != -1) {

			connection.cancelRequest(frontTextRequestId);
			frontTextRequestId = -1;
		}
		if (backTextRequestId != -1) {

			connection.cancelRequest(backTextRequestId);
			backTextRequestId = -1;
		}
		if (pendingRequestM != -1) {

			connection.cancelRequest(pendingRequestM);
			pendingRequestM = -1;
		}
		if (pendingRequestN != -1) {

			connection.cancelRequest(pendingRequestN);
			pendingRequestN = -1;
		}
		if (pendingRequestO != -1) {

			connection.cancelRequest(pendingRequestO);
			pendingRequestO = -1;
		}
		if (pendingRequestP != -1) {

			connection.cancelRequest(pendingRequestP);
			pendingRequestP = -1;
		}
		if (pendingRequestQ != -1) {

			connection.cancelRequest(pendingRequestQ);
			pendingRequestQ = -1;
		}
		if (pendingRequestR != -1) {

			connection.cancelRequest(pendingRequestR);
			pendingRequestR = -1;
		}
		if (pendingRequestS != -1) {

			connection.cancelRequest(pendingRequestS);
			pendingRequestS = -1;
		}
		if (pendingRequestT != -1) {

			connection.cancelRequest(pendingRequestT);
			pendingRequestT = -1;
		}
		if (applyRequestId != -1) {

			connection.cancelRequest(applyRequestId);
			applyRequestId = -1;
		}
		if (addressRequestId != -1) {

			connection.cancelRequest(addressRequestId);
			addressRequestId = -1;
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

	/**
	 * Refreshes the display fields on every resume; the old identity number and the old card
	 * number are shown through StringUtils.mask with the same 1 and 4 arguments.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		usernameView.setText("用户名   " + nickName);
		oldBankAddressView.setText(bankAddress);
		trueNameView.setText(StringUtils.mask(trueName, 0, 0));
		oldIdNumberView.setText(StringUtils.mask(idCardNumber, 1,4));
		oldBankNumView.setText(StringUtils.mask(bankNo, 1,4));
		String abc = bankNo;
	}

	/**
	 * Receives what == 1 from an image view when its image is deleted. It parses the slot from the
	 * file name, shows that slot's pick button again and disables submit.
	 */
	ActionListener imageCallback = new ActionListener() {

		@Override
		public void onAction(int what, Object... obj) {
			if (what == 1) {
				// the digit before ".jpg" in the deleted file name tells which slot was cleared
				String tagStr = obj[0].toString().substring(
						obj[0].toString().length() - 5,
						obj[0].toString().length() - 4);
				// E.g. obj[0] "/dir/bank_card6.jpg" gives the character "6", so bankPickButton2
				// reappears; a non-digit there would make Integer.valueOf throw
				// NumberFormatException.
				int tag = Integer.valueOf(tagStr);
				switch (tag) {
				case 1:
					frontPickButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					backPickButton.setVisibility(View.VISIBLE);
					break;
				case 5:
					bankPickButton1.setVisibility(View.VISIBLE);
					break;
				case 6:
					bankPickButton2.setVisibility(View.VISIBLE);
					break;
				case 7:
					bankPickButton3.setVisibility(View.VISIBLE);
					break;
				case 8:
					bankPickButton4.setVisibility(View.VISIBLE);
					break;
				}
				// Submit is disabled even when only a bank image was removed; typing in either
				// field runs the watcher and turns it back on if the two identity images are still
				// present.
				lastImagePath = "";
				disableSubmit();
			}
		}
	};

	/**
	 * Bitmap held between onActivityResult and saveCroppedPhoto, or produced in loadPickedPhoto;
	 * it is nulled after saving.
	 */
	Bitmap photo = null;
	/**
	 * Number of successful upload replies since the last submit; submitChange resets it to 0.
	 */
	int uploadCount = 0;
	/**
	 * Gate read by serviceHandler; while false, every service message is ignored.
	 */
	Boolean active = true;
}
