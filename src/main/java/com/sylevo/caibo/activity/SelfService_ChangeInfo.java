/*
 * Lets a signed-in user replace the real name and ID card details on their account by supplying
 * four ID card photos and submitting them. A photo button records which slot (1 to 4) is being
 * filled and opens PhotoPickDialog; the camera or gallery result comes back through
 * onActivityResult, is saved under the image directory as identity_card<slot>.jpg and is shown in
 * that slot's MyEditImageView. Commit is enabled only while all four views hold an image.
 * Submitting sends two text messages and the four files through RequestSender; each upload reply
 * is counted in requestCallback and triggers a labelled text for that photo, and the fourth reply
 * shows a result dialog that closes the activity after three seconds. Request ids kept in fields
 * are cancelled in onDestroy.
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
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.net.RequestController;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.MyEditImageView;
import com.zentarex.control.PhotoPickDialog;
import com.zentarex.control.ResultDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import com.zentarex.common.ErrorMessages;

/**
 * Handles its own clicks: the four add-photo buttons and the commit button all route through
 * onClick.
 */
public class SelfService_ChangeInfo extends NeedIdentityActivity implements
		View.OnClickListener {
	private TextView usernameView;
	private ImageButton photoBtn1;
	private MyEditImageView photoView1;
	private TextView oldNameView;
	private TextView oldIdNumView;
	private ImageButton photoBtn2;
	private MyEditImageView photoView2;
	private ImageButton photoBtn3;
	private MyEditImageView photoView3;
	private ImageButton photoBtn4;
	private MyEditImageView photoView4;
	private Button commitButton;
	private TextView progressLabel1;
	private TextView progressLabel2;
	private TextView progressLabel3;
	private TextView progressLabel4;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private TextView stepLabel1;
	private TextView stepLabel2;
	private TextView stepLabel3;
	private TextView stepLabel4;
	private PhotoPickDialog photoDialog;

	/**
	 * Only read by the camera branch of onActivityResult, as a fallback when the camera reply has
	 * no extras; it is filled only through setResultIntent.
	 */
	private Intent resultIntent;
	// camera and gallary response

	private Intent pickedIntent;

	/**
	 * Path of the most recently saved or captured photo; showPhoto loads the image from this
	 * field, not from its own path argument.
	 */
	private String savedImagePath = "";
	/**
	 * Target file name handed to the slot's view; set in showPhoto and cleared again when a photo
	 * is deleted.
	 */
	private String pendingImagePath = "";
	/**
	 * Chosen in onActivityResult from currentPhotoIndex, e.g. slot 3 gives "/identity_card3.jpg",
	 * so every slot writes its own file, and these are the same files submitIdentityChange sends.
	 */
	private String imageFileSuffix = "";
	/**
	 * Slot being filled, 1 to 4; it stays 0 until a photo button is clicked, and every later step
	 * uses it to pick the view, button and file.
	 */
	private int currentPhotoIndex = 0;

	ResultDialog resultDialog;
	/**
	 * Created in showSuccessDialog; DismissTask cancels it after its single run.
	 */
	Timer dismissTimer;

	/**
	 * Holds 1, the only message code dismissHandler acts on.
	 */
	public static int dismissWhat = 1;
	/**
	 * Finishes the activity when it receives code 1, either 3000 ms after the success dialog
	 * appears or at once when that dialog is cancelled.
	 */
	Handler dismissHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;

			}
		}
	};

	/**
	 * Code 1 decodes a gallery pick and code 2 saves a camera bitmap; posting the code runs that
	 * work as a later message on this handler's thread, after onActivityResult has returned.
	 */
	Handler photoHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadPickedPhoto();

				break;
			case 2:
				savePhotoAndUpload();
				break;
			}
		}

	};

	/**
	 * Holds the decoded or captured image only between onActivityResult and the save; it is
	 * recycled and set back to null once written to disk.
	 */
	Bitmap photoBitmap = null;

	/**
	 * Passes this activity and the current slot to the dialog, then docks it at the bottom of the
	 * screen.
	 */
	private void showPhotoDialog() {
		photoDialog = new PhotoPickDialog(this, R.style.selfservice_dialog,
				this, currentPhotoIndex);

		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = photoDialog.getWindow()
				.getAttributes();
		// Size follows the display, e.g. a 1080 by 1920 screen gives a 576 px high, 1058 px wide
		// dialog (1058.4 truncated).
		lp.height = (int) (display.getHeight() * 0.30); // 高度设置
		lp.width = (int) (display.getWidth() * 0.98); // 宽度设置
		window.setAttributes(lp);

		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.show();
	}

	/**
	 * Called by the photo views, with action 1 and a file path, when a slot's image is removed;
	 * other action ids are ignored.
	 */
	ActionListener photoCallback = new ActionListener() {

		@Override
		public void onAction(int actionId, Object... params) {

			switch (actionId) {
			case 1:

				String tmpPath = params[0].toString();
				// Takes the one character before ".jpg" as the slot, e.g. ".../identity_card3.jpg"
				// gives "3"; the path must end in a digit and ".jpg" or Integer.valueOf throws.
				String num = tmpPath
						.substring(tmpPath.length() - 5, tmpPath.length() - 4);
				switch (Integer.valueOf(num)) {
				case 1:
					photoBtn1.setVisibility(View.VISIBLE);
					break;

				case 2:
					photoBtn2.setVisibility(View.VISIBLE);
					break;

				case 3:
					photoBtn3.setVisibility(View.VISIBLE);
					break;

				case 4:
					photoBtn4.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

				// With one slot now empty, the pending name is cleared and commit is switched off
				// until checkAllPhotosSet enables it again.
				pendingImagePath = "";
				disableCommit();

			default:
				break;
			}

		}
	};

	/**
	 * Camera path: writes photoBitmap as JPEG to the current slot's file, frees the bitmap and
	 * shows the file with flag 2, like the end of loadPickedPhoto.
	 */
	private void savePhotoAndUpload() {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 5;

		final String photoFileName = ImageLoader
				.getImageDir(activityContext) + imageFileSuffix;

		ImageUtilities.saveBitMaptoFile(photoBitmap, photoFileName,
				Bitmap.CompressFormat.JPEG);
		// Recycling is safe only after the save, since the file is written from this bitmap.
		photoBitmap.recycle();
		photoBitmap = null;
		pickedIntent = null;
		savedImagePath = photoFileName;
		showPhoto(savedImagePath, 2);
	}

	/**
	 * Gallery path: reads all bytes behind the picked Uri, decodes them, saves the result as the
	 * current slot's JPEG and displays it.
	 */
	private void loadPickedPhoto() {
		Uri uri = null;

		Intent data = pickedIntent;
		uri = data.getData();

		ContentResolver cr = this.getContentResolver();

		byte[] photoBytes = null;

		try {
			// If opening or reading fails the error is only printed, photoBytes stays null and
			// decodeBitmap then returns null.
			photoBytes = readStream(cr.openInputStream(Uri.parse(uri
					.toString())));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();

		// A sample size above 1 makes the decoder produce a smaller bitmap than the source, which
		// keeps memory use down for large gallery photos.
		options.inSampleSize = 5;
		photoBitmap = SelfService_ChangeInfo.decodeBitmap(photoBytes,
				options);
		// An unreadable or undecodable pick leaves the slot unchanged and the dialog open.
		if (photoBitmap == null) {
			pickedIntent = null;
			return;
		}

		final String photoFileName = ImageLoader
				.getImageDir(activityContext) + imageFileSuffix;

		ImageUtilities.saveBitMaptoFile(photoBitmap, photoFileName,
				Bitmap.CompressFormat.JPEG);

		photoBitmap.recycle();
		photoBitmap = null;
		pickedIntent = null;

		savedImagePath = photoFileName;

		showPhoto(savedImagePath, 2);

	}

	/**
	 * Returns null when bytes is null and otherwise decodes the whole array, with the given
	 * options if any; BitmapFactory also returns null for data it cannot decode.
	 */
	public static Bitmap decodeBitmap(byte[] bytes, BitmapFactory.Options opts) {

		Bitmap bm = null;

		if (bytes != null)

			if (opts != null) {

				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);

			} else {

				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			}

		return bm;

	}

	/**
	 * Path only decides whether anything happens; when it is non-empty, savedImagePath is loaded
	 * into the view for currentPhotoIndex, its add button is hidden, the picker closes and commit
	 * is re-evaluated.
	 */
	private void showPhoto(String path, int flag) {
		boolean noPhoto = StringUtils.isEmpty(path);

		try {
			if (!noPhoto) {
				pendingImagePath = ImageLoader
						.getImageDir(activityContext) + imageFileSuffix;
				switch (currentPhotoIndex) {
				case 1:
					photoView1.loadCardImage(savedImagePath, 241, 151,
							pendingImagePath, flag);
					photoBtn1.setVisibility(View.GONE);
					break;
				case 2:
					photoView2.loadCardImage(savedImagePath, 241, 151,
							pendingImagePath, flag);
					photoBtn2.setVisibility(View.GONE);
					break;
				case 3:
					photoView3.loadCardImage(savedImagePath, 241, 151,
							pendingImagePath, flag);
					photoBtn3.setVisibility(View.GONE);
					break;
				case 4:
					photoView4.loadCardImage(savedImagePath, 241, 151,
							pendingImagePath, flag);
					photoBtn4.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// These run inside the try, so if loading the image throws, the dialog stays open
				// and commit keeps its previous state.
				dismissPhotoDialog();
				checkAllPhotosSet();
			}

		} catch (Exception e) {
			// Exceptions are logged and swallowed, so a failed display never reaches the caller.
			Log.d("imgtag", "图片显示错误");

		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream yields an empty array.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		while ((len = inputStream.read(buffer)) != -1) {

			outStream.write(buffer, 0, len);

		}

		byte[] data = outStream.toByteArray();

		outStream.close();

		inputStream.close();

		return data;

	}

	/**
	 * A slot counts as filled while its image view has a drawable; commit is enabled only when all
	 * four do.
	 */
	private void checkAllPhotosSet() {
		if (photoView1.getImg_content().getDrawable() != null
				&& photoView2.getImg_content().getDrawable() != null
				&& photoView3.getImg_content().getDrawable() != null
				&& photoView4.getImg_content().getDrawable() != null) {
			enableCommit();

		} else {
			disableCommit();
		}

	}

	private void dismissPhotoDialog() {
		photoDialog.dismiss();
	}

	private void enableCommit() {
		commitButton.setEnabled(true);
	}

	private void disableCommit() {
		commitButton.setEnabled(false);
	}

	/**
	 * Locks the form, shows every progress row at 60 and starts six requests; the four file sends
	 * are tracked through requestCallback.
	 */
	private void submitIdentityChange() {

		disableCommit();
		// Delete buttons are hidden so no slot can be emptied while its file is being sent.
		hidePhotoDeleteButtons();

		progressBar1.setVisibility(View.VISIBLE);
		progressBar2.setVisibility(View.VISIBLE);
		progressBar3.setVisibility(View.VISIBLE);
		progressBar4.setVisibility(View.VISIBLE);

		// A fixed mid value; setProgressDone moves all four bars to 100 when the fourth upload
		// reply arrives.
		progressBar1.setProgress(60);
		progressBar2.setProgress(60);
		progressBar3.setProgress(60);
		progressBar4.setProgress(60);

		progressLabel1.setVisibility(View.VISIBLE);
		progressLabel2.setVisibility(View.VISIBLE);
		progressLabel3.setVisibility(View.VISIBLE);
		progressLabel4.setVisibility(View.VISIBLE);

		stepLabel1.setVisibility(View.VISIBLE);
		stepLabel2.setVisibility(View.VISIBLE);
		stepLabel3.setVisibility(View.VISIBLE);
		stepLabel4.setVisibility(View.VISIBLE);

		// Restarts the reply count, so a second submission labels its photos from 1 again.
		uploadCount = 0;
		String txt = "用户名  " + nickName3;

		usernameRequestId = RequestSender.getInstance().sendTextSextet("965912", "更换账户真实信息", requestCallback,"", "", "", "");
		
		trueNameRequestId = RequestSender.getInstance().sendTextSextet("965912", txt, requestCallback,"", "", "", "");

		// Sends the four slot files in slot order; each success reply with arg1 788 carries a path
		// that submitPhoto then describes.
		card1RequestId = RequestSender.getInstance().sendNamed(requestCallback,
				ImageLoader.getImageDir(activityContext)
						+ "/identity_card1.jpg");

		card2RequestId = RequestSender.getInstance().sendNamed(requestCallback,
				ImageLoader.getImageDir(activityContext)
						+ "/identity_card2.jpg");

		card3RequestId = RequestSender.getInstance().sendNamed(requestCallback,
				ImageLoader.getImageDir(activityContext)
						+ "/identity_card3.jpg");

		card4RequestId = RequestSender.getInstance().sendNamed(requestCallback,
				ImageLoader.getImageDir(activityContext)
						+ "/identity_card4.jpg");

	}

	/**
	 * Closes the result dialog and stops its timer after the 3000 ms delay.
	 */
	class DismissTask extends TimerTask {
		@Override
		public void run() {
			resultDialog.dismiss();
			dismissTimer.cancel();
		}
	}

	/**
	 * Shows the result dialog and schedules two 3000 ms actions: the timer closes the dialog and a
	 * delayed message finishes the activity.
	 */
	private void showSuccessDialog() {
		resultDialog = new ResultDialog(this,
				R.style.selfservice_sucessdialog);

		resultDialog.setCanceledOnTouchOutside(true);
		resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				hideProgress();
				Message msg = dismissHandler.obtainMessage();
				msg.what = SelfService_ChangeInfo.dismissWhat;
				// Clearing pending messages drops the delayed finish, so cancelling the dialog
				// finishes the activity once, immediately.
				dismissHandler.removeCallbacksAndMessages(null);
				dismissHandler.sendMessage(msg);
			}
		});

		DismissTask dismissTask = new DismissTask();
		resultDialog.show();
		dismissTimer = new Timer();
		dismissTimer.schedule(dismissTask, 3000);
		Message msg = dismissHandler.obtainMessage();
		msg.what = SelfService_ChangeInfo.dismissWhat;
		dismissHandler.sendMessageDelayed(msg, 3000);
	}

	private void hideProgress() {
		progressLabel1.setVisibility(View.GONE);
		progressLabel2.setVisibility(View.GONE);
		progressLabel3.setVisibility(View.GONE);
		progressLabel4.setVisibility(View.GONE);
		stepLabel1.setVisibility(View.GONE);
		stepLabel2.setVisibility(View.GONE);
		stepLabel3.setVisibility(View.GONE);
		stepLabel4.setVisibility(View.GONE);
		progressBar1.setVisibility(View.GONE);
		progressBar2.setVisibility(View.GONE);
		progressBar3.setVisibility(View.GONE);
		progressBar4.setVisibility(View.GONE);
	}

	/**
	 * Fills all four bars just before the result dialog appears.
	 */
	private void setProgressDone() {
		progressBar1.setProgress(100);
		progressBar2.setProgress(100);
		progressBar3.setProgress(100);
		progressBar4.setProgress(100);
	}

	/**
	 * Both disables and hides, so a hidden button cannot be triggered either.
	 */
	private void hidePhotoDeleteButtons() {
		photoView1.getBtn_delete().setEnabled(false);
		photoView2.getBtn_delete().setEnabled(false);
		photoView3.getBtn_delete().setEnabled(false);
		photoView4.getBtn_delete().setEnabled(false);
		photoView1.getBtn_delete().setVisibility(View.GONE);
		photoView2.getBtn_delete().setVisibility(View.GONE);
		photoView3.getBtn_delete().setVisibility(View.GONE);
		photoView4.getBtn_delete().setVisibility(View.GONE);
	}

	private void showPhotoDeleteButtons() {
		photoView1.getBtn_delete().setEnabled(true);
		photoView2.getBtn_delete().setEnabled(true);
		photoView3.getBtn_delete().setEnabled(true);
		photoView4.getBtn_delete().setEnabled(true);
		photoView1.getBtn_delete().setVisibility(View.VISIBLE);
		photoView2.getBtn_delete().setVisibility(View.VISIBLE);
		photoView3.getBtn_delete().setVisibility(View.VISIBLE);
		photoView4.getBtn_delete().setVisibility(View.VISIBLE);
	}

	/**
	 * Index is the order in which upload replies arrived, not the slot, so the first reply is sent
	 * with the bound-card front label, the second with the back label, and so on.
	 */
	private void submitPhoto(String path, int index) {
		switch (index) {
		case 1:
			frontUploadRequestId = RequestSender.getInstance().sendTextSextet("965912", "绑定的身份证正面照片", requestCallback,path, "", "", "");
			
			break;

		case 2:
			backUploadRequestId = RequestSender.getInstance().sendTextSextet("965912","绑定的身份证背面照片", requestCallback,path, "", "", "");
			
			break;

		case 3:
			newFrontRequestId = RequestSender.getInstance().sendTextSextet("965912","要更换的身份证正面照片", requestCallback,path, "", "", "");
			
			break;

		case 4:
			newBackRequestId = RequestSender.getInstance().sendTextSextet("965912","要更换的身份证背面照片", requestCallback,path, "", "", "");
			
			// The fourth reply also sends two notices: nickname with the new ID card number, and
			// the real name.
			String txt = "用户  " + nickName3 + " 申请更换身份证号"
					+ idCardNumber;
			String trueNameText = "姓名  " + trueName3 + "账户的真实信息";

			noticeRequestId = RequestSender.getInstance().sendTextSextet("965912",txt, requestCallback,"", "", "", "");
			
			trueNameNoticeRequestId = RequestSender.getInstance().sendTextSextet("965912",  trueNameText, requestCallback,"", "", "", "");
			
			break;

		default:
			break;
		}
	}

	// 视图

	protected void showGestureLockTip() {
		// Sets the title and a back button that uses finishClick; the right button is given no
		// image and no handler.
		setTitleText("更换账户真实信息");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 2, -1, null);
	}

	/**
	 * Binds every view and wires the clicks and delete callbacks; it needs setContentView to have
	 * run first.
	 */
	protected void initViews() {
		usernameView = (TextView) findViewById(R.id.selfservice_username1);
		photoView1 = (MyEditImageView) findViewById(R.id.shenfenzheng001);
		photoView2 = (MyEditImageView) findViewById(R.id.shenfenzheng003);
		photoBtn1 = (ImageButton) findViewById(R.id.shenfenzheng002);
		photoBtn2 = (ImageButton) findViewById(R.id.shenfenzheng004);
		photoView3 = (MyEditImageView) findViewById(R.id.shenfenzheng05);
		photoView4 = (MyEditImageView) findViewById(R.id.shenfenzheng07);
		photoBtn3 = (ImageButton) findViewById(R.id.shenfenzheng06);
		photoBtn4 = (ImageButton) findViewById(R.id.shenfenzheng08);

		commitButton = (Button) findViewById(R.id.shenfenzhengcommit01);

		progressLabel1 = (TextView) findViewById(R.id.selfservice_ci01);
		progressLabel2 = (TextView) findViewById(R.id.selfservice_ci02);
		progressLabel3 = (TextView) findViewById(R.id.selfservice_ci03);
		progressLabel4 = (TextView) findViewById(R.id.selfservice_ci04);

		progressBar1 = (ProgressBar) findViewById(R.id.changeinfo_bar1);
		progressBar2 = (ProgressBar) findViewById(R.id.changeinfo_bar2);
		progressBar3 = (ProgressBar) findViewById(R.id.changeinfo_bar3);
		progressBar4 = (ProgressBar) findViewById(R.id.changeinfo_bar4);

		stepLabel1 = (TextView) findViewById(R.id.selfservice_changejd01);
		stepLabel2 = (TextView) findViewById(R.id.selfservice_changejd02);
		stepLabel3 = (TextView) findViewById(R.id.selfservice_changejd03);
		stepLabel4 = (TextView) findViewById(R.id.selfservice_changejd04);

		photoBtn1.setOnClickListener(this);
		photoBtn2.setOnClickListener(this);
		photoBtn3.setOnClickListener(this);
		photoBtn4.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		// disable commit at beginning and enable it after photos are set
		commitButton.setEnabled(false);

		photoView1.setCallBack(photoCallback);
		photoView2.setCallBack(photoCallback);
		photoView3.setCallBack(photoCallback);
		photoView4.setCallBack(photoCallback);

		oldNameView = (TextView) findViewById(R.id.selfservicemodify_oldname);
		oldIdNumView = (TextView) findViewById(R.id.selfservicemodify_oldidentiynum);

	}

	/**
	 * Each holds the id of a request sent by this activity, or -1 when none has been sent;
	 * onDestroy cancels every id that is not -1.
	 */
	short usernameRequestId = -1;
	short trueNameRequestId = -1;
	short card1RequestId = -1;
	short card2RequestId = -1;
	short frontUploadRequestId = -1;
	short backUploadRequestId = -1;
	short card3RequestId = -1;
	short card4RequestId = -1;
	short newFrontRequestId = -1;
	short newBackRequestId = -1;
	short noticeRequestId = -1;
	short trueNameNoticeRequestId = -1;

	private String nickName3 = "";
	private String idCardNumber = "";
	private String trueName3 = "";
	/**
	 * Upload replies received since the last submit; it drives both the label chosen in
	 * submitPhoto and the finish check at 4.
	 */
	int uploadCount = 0;

	public Intent getResultIntent() {
		return resultIntent;
	}

	public void setResultIntent(Intent resultIntent) {
		this.resultIntent = resultIntent;
	}

	/**
	 * Picks the slot's file suffix first, then routes camera results to the save step and gallery
	 * results to the decode step; results that are not RESULT_OK only update the suffix.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (currentPhotoIndex) {
		case 1:
			imageFileSuffix = "/identity_card1.jpg";
			break;

		case 2:
			imageFileSuffix = "/identity_card2.jpg";
			break;

		case 3:
			imageFileSuffix = "/identity_card3.jpg";
			break;

		case 4:
			imageFileSuffix = "/identity_card4.jpg";
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == PhotoPickDialog.REQUEST_CAMERA) {
				savedImagePath = "";
				if (data != null && data.getExtras() != null) {
					Bundle extras = data.getExtras();

					photoBitmap = (Bitmap) extras.get("data");
					// Only code 2 is posted in this branch; the save runs as a separate message.
					photoHandler.removeMessages(0);
					Message msg = photoHandler.obtainMessage();
					msg.what = 2;
					photoHandler.sendMessage(msg);
				} else if (getResultIntent() != null) {
					Bundle extras = getResultIntent().getExtras();
					photoBitmap = (Bitmap) extras.get("data");
					Uri uri = (Uri) extras.get("output");
					savedImagePath = uri.getPath();
					showPhoto(savedImagePath, 1);
				}
			} else if (requestCode == PhotoPickDialog.REQUEST_GALLERY) {
				// Kept in a field because loadPickedPhoto runs later from the handler and reads it
				// from there; loadPickedPhoto sets it back to null.
				pickedIntent = data;
				Message msg = photoHandler.obtainMessage();
				msg.what = 1;
				photoHandler.sendMessage(msg);

			}
		}
	}

	/**
	 * Request replies for this screen are handled in requestCallback; these framework hooks do
	 * nothing here.
	 */
	@Override
	public void onSpecialMessage(int what, Message msg) {

	}

	@Override
	public void onRequestResult(int what, Message msg, boolean handled) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestResult(int what, Message msg) {

	}

	/**
	 * While true, the fourth upload reply shows the result dialog and restores the form.
	 */
	Boolean autoSubmit = true;

	/**
	 * Receives replies for every request this activity sends; replies are ignored while active is
	 * false.
	 */
	public ResultHandler requestCallback = new ResultHandler() {

		@Override
		public void handleEvent(int event, int type, int tag, Object arg) {
			super.handleEvent(event, type, tag, arg);
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			if (active) {
				int flag = msg.what;
				int subFlag = msg.arg1;
				if (flag == 0) {

					// Any open dialogs are closed on each success reply before it is counted.
					dismissDialogs();
					switch (subFlag) {
					// Only arg1 788 counts as a finished upload; other success codes are dropped.
					case 788:
						uploadCount++;
						String path = msg.obj.toString();
						submitPhoto(path, uploadCount);

						// once all four photos are uploaded, show the result
						if (uploadCount == 4 && autoSubmit) {
							// The progress rows are hidden and the form unlocked right after the
							// dialog opens, so the user sees the result dialog, not the bars,
							// during its 3000 ms.
							setProgressDone();
							showSuccessDialog();

							hideProgress();
							showPhotoDeleteButtons();
							enableCommit();
						}

						break;

					default:
						break;
					}

				} else {
					// A zero resource id means no known message for this error code, and then
					// neither a toast nor the UI reset happens.
					int errMsg = ErrorMessages.getMessageResId(flag);
					if (errMsg != 0) {
						Toast.makeText(SelfService_ChangeInfo.this,
								errMsg, Toast.LENGTH_LONG).show();

						hideProgress();
						showPhotoDeleteButtons();
						enableCommit();
					}

				}

			}
		}
	};

	// 生命周期：

	@Override
	public void onClick(View v) {

		// Remembers which slot was tapped before opening the picker, since the result handling
		// reads currentPhotoIndex.
		if (v.equals(photoBtn1)) {
			currentPhotoIndex = 1;
			showPhotoDialog();
		} else if (v.equals(photoBtn2)) {
			currentPhotoIndex = 2;
			showPhotoDialog();
		} else if (v.equals(photoBtn3)) {
			currentPhotoIndex = 3;
			showPhotoDialog();
		} else if (v.equals(photoBtn4)) {
			currentPhotoIndex = 4;
			showPhotoDialog();
		} else if (v.equals(commitButton)) {
			submitIdentityChange();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each extra is copied only when present, so missing values leave the fields as empty
		// strings.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.get("nick_name") != null) {
				nickName3 = String.valueOf(bundle.get("nick_name"));
			}

			if (bundle.get("truename") != null) {
				trueName3 = String.valueOf(bundle.get("truename"));
			}

			if (bundle.get("user_id_card") != null) {
				idCardNumber = String.valueOf(bundle.get("user_id_card"));
			}

		}

		// Layout must be set before initViews, whose lookups search the current layout.
		setContentView(R.layout.selfservice_changeinfo);

		showGestureLockTip();
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request id still set and resets it to -1.
		RequestController conn = RequestSender.getInstance().getConnection();
		if (usernameRequestId != -1) {
			conn.cancel(usernameRequestId);
			usernameRequestId = -1;
		}
		if (trueNameRequestId != -1) {
			conn.cancel(trueNameRequestId);
			trueNameRequestId = -1;
		}

		if (card1RequestId != -1) {
			conn.cancel(card1RequestId);
			card1RequestId = -1;
		}
		if (card2RequestId != -1) {
			conn.cancel(card2RequestId);
			card2RequestId = -1;
		}

		if (frontUploadRequestId != -1) {
			conn.cancel(frontUploadRequestId);
			frontUploadRequestId = -1;
		}
		if (backUploadRequestId != -1) {
			conn.cancel(backUploadRequestId);
			backUploadRequestId = -1;
		}
		if (card3RequestId != -1) {
			conn.cancel(card3RequestId);
			card3RequestId = -1;
		}
		if (card4RequestId != -1) {
			conn.cancel(card4RequestId);
			card4RequestId = -1;
		}
		if (newFrontRequestId != -1) {
			conn.cancel(newFrontRequestId);
			newFrontRequestId = -1;
		}
		if (newBackRequestId != -1) {
			conn.cancel(newBackRequestId);
			newBackRequestId = -1;
		}
		if (noticeRequestId != -1) {
			conn.cancel(noticeRequestId);
			noticeRequestId = -1;
		}
		if (trueNameNoticeRequestId != -1) {
			conn.cancel(trueNameNoticeRequestId);
			trueNameNoticeRequestId = -1;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// Refreshes the nickname and the masked real name and ID number each time the screen comes
		// back to the front.
		super.onResume();

		usernameView.setText("用户名   " + nickName3);
		String encryptedName = StringUtils.mask(trueName3, 0, 0);
		oldNameView.setText(encryptedName);

		String encryptedIdNum = StringUtils.mask(idCardNumber, 1, 4);
		oldIdNumView.setText(encryptedIdNum);

	}

}
