/*
 * Lets a host set up a live broadcast: choose match or game type, upload a cover image, optionally
 * pick a start time and a scheduled match, then request a room from the server and open the live
 * screen. The two option pickers are filled from day labels computed locally and from a race list
 * fetched in onCreate, and the wheel positions they report are kept in index fields that
 * checkTimeAndStart, createRoom and shareLive read later. A cover goes from the gallery or camera
 * result through UCrop and uploadCover; the returned URL is shown in the cover view and also
 * fetched as a small bitmap for sharing. Once a room is created, LiveSession and LiveRoomConfig
 * are filled before LiveActivity starts, sometimes after a detour through a WeChat share.
 */
package com.sylevo.cp365.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.bumptech.glide.Glide;
import com.google.android.cameraview.CameraView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.db.ImageUtilities;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.caibodata.RoomIdData;
import com.sylevo.cp365.caibodata.TcmRaceListToDayData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.zentarex.common.DateUtil;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * All form state lives in fields of this activity. The Live button stays disabled until
 * updateLiveButton finds the inputs required for the current liveType. The match path validates
 * times in checkTimeAndStart before calling createRoom, while the game path calls createRoom
 * directly.
 */
public class ReleaseLiveActivity extends BaseActivity
		implements ActivityCompat.OnRequestPermissionsResultCallback {
	@BindView(R.id.cameraView)
	CameraView mCameraView;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.btn_camera)
	ImageView btnCamera;
	@BindView(R.id.iv_add_cover)
	ImageView ivAddCover;
	@BindView(R.id.tv_race)
	Button btnRace;
	@BindView(R.id.tv_game)
	Button btnGame;
	@BindView(R.id.et_live_title)
	EditText etLiveTitle;
	@BindView(R.id.tv_live_time)
	TextView tvLiveTime;
	@BindView(R.id.tv_live_race)
	TextView tvLiveRace;
	@BindView(R.id.btn_friends)
	CheckBox btnFriends;
	@BindView(R.id.btn_wechat)
	CheckBox btnWechat;
	@BindView(R.id.btn_live)
	Button btnLive;
	/**
	 * Obtained in onCreate and used only by hideKeyboard.
	 */
	private InputMethodManager inputMethodManager;

	private WeixinUtil weixinUtil;
	private IWXAPI wxApi;
	/**
	 * dayIndex points into dayOptions (0 now, 1 today, 2 next day, 3 the day after), and hourIndex
	 * and minuteIndex point into hourOptions and minuteOptions. Only the time picker's
	 * onOptionsSelect writes them, so all three stay 0 until a time is confirmed.
	 */
	private int dayIndex, hourIndex, minuteIndex;
	/**
	 * raceDayIndex points into dayOptionsWithoutToday (0 today, 1 next day, 2 the day after), so
	 * race day n is the same calendar day as dayIndex n+1. raceIndex is the row within that day's
	 * race list.
	 */
	private int raceDayIndex, raceIndex;
	private Handler backgroundHandler;
	/**
	 * Tracks the camera facing: true after setFacing(1), false after setFacing(0). It is copied
	 * into LiveRoomConfig when the room starts.
	 */
	private boolean cameraFacingFront;
	/**
	 * Filled in the background by loadCoverBitmap. shareLive passes whatever it holds at that
	 * moment, which may still be null if the fetch has not finished or did not succeed.
	 */
	private Bitmap coverBitmap;
	/**
	 * coverUploaded and raceSelected are the two conditions updateLiveButton checks before
	 * enabling the Live button.
	 */
	private boolean coverUploaded = false;
	/**
	 * The picker labels are parsed back later, by Integer.parseInt for hours and minutes and by
	 * splitting on 月 and 日 for dates. Their text format must therefore stay as built.
	 */
	private List<String> dayOptions, dayOptionsWithoutToday, hourOptions, minuteOptions;
	/**
	 * Holds one label list per day, in the order today, next day, day after. Each list has "HH:MM
	 * competition event" labels, or a single "" placeholder when the day has no races.
	 */
	private List<List> raceOptions;
	/**
	 * Holds a single element, the whole data object of the race list response, which callers read
	 * at index 0.
	 */
	private List<TcmRaceListToDayData.DataBean> raceData;
	private boolean raceSelected = false;
	/**
	 * While false, createRoom sends "now" as the start time whatever the wheels show. A rejected
	 * confirmation resets it to false.
	 */
	private boolean timeSelected = false;
	private TextView dialogTimeText;
	/**
	 * roomId and placeId come from the create-room response. roomId must parse as an integer in
	 * startMatchLive and startGameLive, and placeId is what LiveActivity receives. coverUrl holds
	 * the absolute URL after an upload.
	 */
	private String roomId, placeId, coverUrl;
	private boolean raceConfirmed = false;

	/**
	 * Either "match" or "game", switched by the two type buttons. It decides the Live button
	 * rules, which create request is sent and which share text is used.
	 */
	private String liveType = "match";
	/**
	 * Set when the host chooses to share. The next onResume then opens the live screen and
	 * finishes this activity.
	 */
	private boolean liveOnResume = false;

	/**
	 * Rebuilt by initComponent on every tap on the cover view.
	 */
	AlertDialog photoDialog;
	View viewOne;
	View viewTwo;
	private Button takePhotoButton;
	private Button galleryButton;
	private Button cancelPhotoButton;
	/**
	 * racePicker stays null until loadRaceList receives a successful response.
	 */
	private com.bigkoo.pickerview.OptionsPickerView timePicker, racePicker;
	private AlertDialog promptDialog;
	private AlertDialog shareDialog;
	/* 空操作的相机回调 */
	private CameraView.Callback cameraListener = new CameraView.Callback() {

		@Override
		public void onCameraOpened(CameraView cameraView) {

		}

		@Override
		public void onCameraClosed(CameraView cameraView) {

		}

		@Override
		public void onPictureTaken(CameraView cameraView, byte[] data) {
		}

	};

	/**
	 * Sends the create-room request on an IO thread and handles the reply on the main thread. On
	 * code "0000" it stores roomId and placeId and continues to startMatchLive or startGameLive;
	 * any other code only shows the server message, if there is one. For a match it derives the
	 * start time from the time wheels and copies the race fields out of raceData, so the race list
	 * must already be loaded. A liveType other than the two known values sends nothing.
	 */
	private void createRoom() {
		final String uid = getCurrentUserId();
		final String coverName = getUserName();
		final String title = etLiveTitle.getText().toString().trim();
		if (liveType.equals("match")) {
			String timeNow = DateUtil.getCurrentTime();
			String year = timeNow.split(" ")[0].split("-")[0];
			String today = timeNow.split(" ")[0];
			String timeCreate = "";
			if (timeSelected) {
				// dayIndex 0 means "now", 1 means today, 2 and 3 take the date from the "M月D日"
				// label. Only the month is zero-padded. Example: label "3月5日" with 14 and 30 on
				// the wheels gives "YYYY-03-5 14:30:00", with the current year, or the next year
				// when the label's month is earlier than the current month.
				if (dayIndex == 0) {
					timeCreate = "now";
				} else if (dayIndex == 1) {
					timeCreate = today + " " + hourOptions.get(hourIndex) + ":" + minuteOptions.get(minuteIndex) +
							":00";
				} else {
					String month = dayOptions.get(dayIndex).split("月")[0];
					String day = dayOptions.get(dayIndex).split("月")[1].split("日")[0];
					if (Integer.parseInt(month) < Integer.parseInt(today.split("-")[1])) {
						year = String.valueOf(Integer.parseInt(year) + 1);
					}
					if (month.length() == 1) {
						timeCreate = year + "-0" + month + "-" + day + " " + hourOptions.get(hourIndex) + ":" +
								minuteOptions.get(minuteIndex) + ":00";
					} else {
						timeCreate = year + "-" + month + "-" + day + " " + hourOptions.get(hourIndex) + ":" +
								minuteOptions.get(minuteIndex) + ":00";
					}
				}
			} else {
				// No accepted time from the time picker means the room starts immediately, even if
				// the wheels were moved but never confirmed.
				timeCreate = "now";
			}

			/*经过选择框选择的赛事信息*/
			final String camera = timeCreate;
			String raceName = "";
			String raceEventId = "";
			String raceRadarId = "";
			String racePlayId = "";
			String raceHomeTeamName = "";
			String raceAwayTeamName = "";
			String raceHomeTeamLogo = "";
			String raceAwayTeamLogo = "";
			String raceEventTime = "";
			// Every race field is read from the same entry, chosen by raceDayIndex and raceIndex.
			// A raceDayIndex outside 0 to 2 leaves all of them empty. The race name joins the
			// competition name and the round name with a space.
			if (raceDayIndex == 0) {
				raceEventId = raceData.get(0).getToday().get(raceIndex).getEventId();
				raceRadarId = raceData.get(0).getToday().get(raceIndex).getRadarId();
				racePlayId = raceData.get(0).getToday().get(raceIndex).getPlayId();
				raceHomeTeamName = raceData.get(0).getToday().get(raceIndex).getHomeTeamName();
				raceAwayTeamName = raceData.get(0).getToday().get(raceIndex).getAwayTeamName();
				raceHomeTeamLogo = raceData.get(0).getToday().get(raceIndex).getHomeTeamLogo();
				raceAwayTeamLogo = raceData.get(0).getToday().get(raceIndex).getAwayTeamLogo();
				raceName = raceData.get(0).getToday().get(raceIndex).getCompetitionName() + " " +
						raceData.get(0).getToday().get(raceIndex).getRoundName();
				raceEventTime = raceData.get(0).getToday().get(raceIndex).getEventTime();
			} else if (raceDayIndex == 1) {
				raceName = raceData.get(0).getTomorrow().get(raceIndex).getCompetitionName() + " " +
						raceData.get(0).getTomorrow().get(raceIndex).getRoundName();
				raceEventId = raceData.get(0).getTomorrow().get(raceIndex).getEventId();
				raceRadarId = raceData.get(0).getTomorrow().get(raceIndex).getRadarId();
				racePlayId = raceData.get(0).getTomorrow().get(raceIndex).getPlayId();
				raceHomeTeamName = raceData.get(0).getTomorrow().get(raceIndex).getHomeTeamName();
				raceAwayTeamName = raceData.get(0).getTomorrow().get(raceIndex).getAwayTeamName();
				raceHomeTeamLogo = raceData.get(0).getTomorrow().get(raceIndex).getHomeTeamLogo();
				raceAwayTeamLogo = raceData.get(0).getTomorrow().get(raceIndex).getAwayTeamLogo();
				raceEventTime = raceData.get(0).getTomorrow().get(raceIndex).getEventTime();
			} else if (raceDayIndex == 2) {
				raceName = raceData.get(0).getAfterTomorrow().get(raceIndex).getCompetitionName() + " " +
						raceData.get(0).getAfterTomorrow().get(raceIndex).getRoundName();
				raceEventId = raceData.get(0).getAfterTomorrow().get(raceIndex).getEventId();
				raceRadarId = raceData.get(0).getAfterTomorrow().get(raceIndex).getRadarId();
				racePlayId = raceData.get(0).getAfterTomorrow().get(raceIndex).getPlayId();
				raceHomeTeamName = raceData.get(0).getAfterTomorrow().get(raceIndex).getHomeTeamName();
				raceAwayTeamName = raceData.get(0).getAfterTomorrow().get(raceIndex).getAwayTeamName();
				raceHomeTeamLogo = raceData.get(0).getAfterTomorrow().get(raceIndex).getHomeTeamLogo();
				raceAwayTeamLogo = raceData.get(0).getAfterTomorrow().get(raceIndex).getAwayTeamLogo();
				raceEventTime = raceData.get(0).getAfterTomorrow().get(raceIndex).getEventTime();
			}

			// Final copies, so the success callback can pass the same values on to startMatchLive.
			final String rxRaceName = raceName;
			final String rxEventId = raceEventId;
			final String rxEventTime = raceEventTime;
			final String rxRceRadarId = raceRadarId;
			final String rxPlayId = racePlayId;
			final String rxHomeTeamName = raceHomeTeamName;
			final String rxAwayTeamName = raceAwayTeamName;
			final String rxHomeTeamLogo = raceHomeTeamLogo;
			final String rxAwayTeamLogo = raceAwayTeamLogo;
			/*发送申请*/
			CrazyApi.createLiveRoom(
					uid,
					coverName,
					camera,
					liveType,
					title,
					raceName,
					coverUrl,
					raceEventId,
					raceRadarId,
					racePlayId,
					raceHomeTeamName,
					raceAwayTeamName,
					raceHomeTeamLogo,
					raceAwayTeamLogo,
					raceEventTime)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<RoomIdData>() {
						@Override
						public void accept(RoomIdData roomIdData) {
							// "0000" is the only code treated as success; the room fields are
							// overwritten only in this branch.
							if (roomIdData != null && roomIdData.getCode().equals("0000")) {
								roomId = roomIdData.getData().getRoomID();
								placeId = roomIdData.getData().getPlaceID();
								startMatchLive(title, camera, rxRaceName, rxEventId, rxRceRadarId, rxPlayId,
										rxHomeTeamName, rxAwayTeamName, rxHomeTeamLogo, rxAwayTeamLogo, rxEventTime);

							} else {
								if (!TextUtils.isEmpty(roomIdData.getMessage())) {
									showToast(roomIdData.getMessage());
								}
							}
						}
					}, new ErrorConsumer(this) {
						@Override
						public void accept(Throwable e) {
							super.accept(e);

						}
					});

		} else if (liveType.equals("game")) {
			// For a game room the start time, race name and all race fields are sent as empty
			// strings. Only the user id, name, type, title and cover URL carry data.
			CrazyApi.createLiveRoom(
					uid,
					coverName,
					"",
					liveType,
					title,
					"",
					coverUrl,
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"")
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<RoomIdData>() {
						@Override
						public void accept(RoomIdData roomIdData) {
							if (roomIdData != null && roomIdData.getCode().equals("0000")) {
								roomId = roomIdData.getData().getRoomID();
								placeId = roomIdData.getData().getPlaceID();
								startGameLive(title);

							} else {
								if (!TextUtils.isEmpty(roomIdData.getMessage())) {
									showToast(roomIdData.getMessage());
								}
							}
						}
					}, new ErrorConsumer(this) {
						@Override
						public void accept(Throwable e) {
							super.accept(e);

						}
					});
		}
	}

	/**
	 * Offers two outcomes. Cancel opens LiveActivity with placeId at once and finishes. Confirm
	 * calls shareLive, which hands off to WeChat; this activity is not finished here, and
	 * liveOnResume makes onResume open the live screen when the user comes back.
	 */
	private void showShareDialog() {
		AlertDialog.Builder shareDialogBuilder = new AlertDialog.Builder(this);
		shareDialogBuilder.setMessage("将要打开微信进行分享？");
		shareDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				shareDialog.dismiss();
				Intent intent = LiveActivity.newIntent(ReleaseLiveActivity.this, placeId);
				startActivity(intent);
				finish();
				bindAnalyticsAlias("event_releaselive_sharedialog_cancle");
			}
		});
		shareDialogBuilder.setPositiveButton("前往", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				shareLive();
				liveOnResume = true;
				bindAnalyticsAlias("event_releaselive_sharedialog_goto");
			}
		});
		shareDialog = shareDialogBuilder.create();
		shareDialog.show();
	}

	/**
	 * Called only from loadRaceList's success callback, after raceOptions is filled. The first
	 * column is dayOptionsWithoutToday and the second is the matching day's label list; both have
	 * three entries, so every day has a second-column list.
	 */
	private void initRacePicker() {
		racePicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				raceDayIndex = options1;
				raceIndex = options2;
			}
		})
				.setLayoutRes(R.layout.sel_race_dialog, new com.bigkoo.pickerview.listener.CustomListener() {
					@Override
					public void customLayout(View v) {
						final WheelView wheelView1 = (WheelView) v.findViewById(R.id.options1);
						final WheelView wheelView2 = (WheelView) v.findViewById(R.id.options2);
						wheelView1.setTextSize(14);
						wheelView2.setTextSize(8);
						TextView btnRaceOk = (TextView) v.findViewById(R.id.btn_ok);
						final TextView tvRace = (TextView) v.findViewById(R.id.tv_race);
						btnRaceOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								bindAnalyticsAlias("event_releaselive_selectmatch_confirm");
								// returnData must run first, so that onOptionsSelect stores the
								// wheel positions in raceDayIndex and raceIndex before they are
								// read below.
								racePicker.returnData();
								// The size check skips the label update for a day with no races,
								// where the wheel shows the "" placeholder. raceSelected still
								// becomes true in that case.
								if (raceDayIndex == 0) {
									if (raceData.get(0).getToday().size() > 0) {
										tvLiveRace.setText(raceData.get(0).getToday().get(raceIndex).getHomeTeamName
												() + " VS " +
												raceData.get(0).getToday().get(raceIndex).getAwayTeamName());
										tvRace.setText(raceData.get(0).getToday().get(raceIndex).getHomeTeamName() +
												" VS " +
												raceData.get(0).getToday().get(raceIndex).getAwayTeamName());
									}
								} else if (raceDayIndex == 1) {
									if (raceData.get(0).getTomorrow().size() > 0) {
										tvLiveRace.setText(raceData.get(0).getTomorrow().get(raceIndex).getHomeTeamName
												() + " VS " +
												raceData.get(0).getTomorrow().get(raceIndex).getAwayTeamName());
										tvRace.setText(raceData.get(0).getTomorrow().get(raceIndex).getHomeTeamName() +
												" VS " +
												raceData.get(0).getTomorrow().get(raceIndex).getAwayTeamName());
									}
								} else if (raceDayIndex == 2) {
									if (raceData.get(0).getAfterTomorrow().size() > 0) {
										tvLiveRace.setText(raceData.get(0).getAfterTomorrow().get(raceIndex)
												.getHomeTeamName() + " VS " +
												raceData.get(0).getAfterTomorrow().get(raceIndex).getAwayTeamName());
										tvRace.setText(raceData.get(0).getAfterTomorrow().get(raceIndex)
												.getHomeTeamName() + " VS " +
												raceData.get(0).getAfterTomorrow().get(raceIndex).getAwayTeamName());
									}
								}
								// Together with an uploaded cover, this enables the Live button
								// for match rooms.
								raceSelected = true;
								updateLiveButton();
								racePicker.dismiss();
								raceConfirmed = true;
							}
						});
					}
				})
				.isDialog(true)
				.setTitleBgColor(Color.WHITE)
				.setBgColor(Color.WHITE)
				.build();
		racePicker.setPicker(dayOptionsWithoutToday, raceOptions);
	}

	/**
	 * Builds the picker first, then computes the day, hour and minute labels and hands them over.
	 * The day labels are computed once here, so they reflect the date at the time the activity was
	 * created.
	 */
	private void initTimePicker() {
		timePicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				dayIndex = options1;
				hourIndex = options2;
				minuteIndex = options3;
			}
		})
				.setLayoutRes(R.layout.sel_time_dialog, new com.bigkoo.pickerview.listener.CustomListener() {
					@Override
					public void customLayout(View v) {
						final WheelView wheelView1 = (WheelView) v.findViewById(R.id.options1);
						final WheelView wheelView2 = (WheelView) v.findViewById(R.id.options2);
						final WheelView wheelView3 = (WheelView) v.findViewById(R.id.options3);
						wheelView1.setTextSize(16);
						wheelView2.setTextSize(16);
						wheelView3.setTextSize(16);
						dialogTimeText = (TextView) v.findViewById(R.id.tv_time);
						TextView btnTimeOk = (TextView) v.findViewById(R.id.btn_ok);
						btnTimeOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// returnData runs first so that dayIndex, hourIndex and
								// minuteIndex hold the current wheel positions before the checks
								// below.
								timePicker.returnData();
								bindAnalyticsAlias("event_releaselive_time_confirm");
								String timeNow = DateUtil.getCurrentTime();
								String hour = timeNow.split(" ")[1].split(":")[0];
								String minute = timeNow.split(" ")[1].split(":")[1];
								// "Now" is accepted only when the hour and minute wheels are both
								// on their first entry, "00". Otherwise a toast appears, the
								// picker stays open and timeSelected becomes false.
								if (dayIndex == 0) {
									if (hourIndex == 0 && minuteIndex == 0) {
										tvLiveTime.setText("现在开播");
										dialogTimeText.setText("现在开播");
										timePicker.dismiss();
										timeSelected = true;
									} else {
										showToast("时间不正确，请重新选择");
										timeSelected = false;
									}
								} else if (dayIndex == 1) {
									if (Integer.parseInt(hourOptions.get(hourIndex)) > Integer.parseInt(hour)) {
										tvLiveTime.setText(dayOptions.get(dayIndex) + " " + hourOptions.get
												(hourIndex) +
												":" + minuteOptions.get(minuteIndex));
										dialogTimeText.setText(dayOptions.get(dayIndex) + " " +
												hourOptions
														.get(hourIndex) + ":" + minuteOptions.get(minuteIndex));
										timePicker.dismiss();
										timeSelected = true;
									} else if (Integer.parseInt(hourOptions.get(hourIndex)) == Integer.parseInt(hour)) {
										if (Integer.parseInt(minuteOptions.get(minuteIndex)) > Integer.parseInt(minute)) {
											tvLiveTime.setText(dayOptions.get(dayIndex) + " " + hourOptions
													.get(hourIndex) + ":" +
													minuteOptions.get(minuteIndex));
											dialogTimeText.setText(dayOptions.get(dayIndex) + " " +
													hourOptions
															.get(hourIndex) + ":" + minuteOptions.get(minuteIndex));
											timePicker.dismiss();
											timeSelected = true;
										} else {
											showToast("所选时间小于当前时间，请重新选择");
											timeSelected = false;
										}
									} else {
										showToast("所选时间小于当前时间，请重新选择");
										timeSelected = false;
									}
								} else {
									tvLiveTime.setText(dayOptions.get(dayIndex) + " " + hourOptions.get
											(hourIndex) + ":" +
											minuteOptions.get(minuteIndex));
									dialogTimeText.setText(dayOptions.get(dayIndex) + " " +
											hourOptions
													.get(hourIndex) + ":" + minuteOptions.get(minuteIndex));
									timePicker.dismiss();
									timeSelected = true;
								}
							}
						});
					}
				})
				.setTitleBgColor(Color.WHITE)
				.setBgColor(Color.WHITE)
				.build();
		// The label lists are built after build() and before setPicker, which needs them to be
		// non-null.
		initDayOptions();
		initHourMinuteOptions();
		timePicker.setPicker(dayOptions, hourOptions, minuteOptions);
	}

	/**
	 * Hour labels are "00" to "23" at the matching index. Minute labels run from "00" to "50" in
	 * steps of ten, so minuteIndex 3 is "30". Both are parsed as integers during validation, so
	 * they must stay numeric.
	 */
	private void initHourMinuteOptions() {
		hourOptions = new ArrayList<>();
		hourOptions.add(0, "00");
		hourOptions.add(1, "01");
		hourOptions.add(2, "02");
		hourOptions.add(3, "03");
		hourOptions.add(4, "04");
		hourOptions.add(5, "05");
		hourOptions.add(6, "06");
		hourOptions.add(7, "07");
		hourOptions.add(8, "08");
		hourOptions.add(9, "09");
		hourOptions.add(10, "10");
		hourOptions.add(11, "11");
		hourOptions.add(12, "12");
		hourOptions.add(13, "13");
		hourOptions.add(14, "14");
		hourOptions.add(15, "15");
		hourOptions.add(16, "16");
		hourOptions.add(17, "17");
		hourOptions.add(18, "18");
		hourOptions.add(19, "19");
		hourOptions.add(20, "20");
		hourOptions.add(21, "21");
		hourOptions.add(22, "22");
		hourOptions.add(23, "23");
		minuteOptions = new ArrayList<>();
		minuteOptions.add(0, "00");
		minuteOptions.add(1, "10");
		minuteOptions.add(2, "20");
		minuteOptions.add(3, "30");
		minuteOptions.add(4, "40");
		minuteOptions.add(5, "50");
	}

	/**
	 * Builds four labels: "现在" (now), "今天" (today), then the next two calendar days as unpadded
	 * "M月D日". It expects the current time as a date and a time separated by a space, with the date
	 * fields separated by '-'. Month ends and February are handled by explicit branches rather
	 * than by a calendar class.
	 */
	private void initDayOptions() {
		dayOptions = new ArrayList<>();
		String time = DateUtil.getCurrentTime();
		int year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
		int month = Integer.parseInt(time.split(" ")[0].split("-")[1]);
		int day = Integer.parseInt(time.split(" ")[0].split("-")[2]);
		// February 27 and 28 depend on the leap-year rule: divisible by 4 but not by 100, or
		// divisible by 400. On a leap February 27 the labels are 2月28日 and 2月29日; on February 28
		// of a common year they are 3月1日 and 3月2日.
		if (String.valueOf(day).equals("27") && String.valueOf(month).equals("2")) {
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, "2月28日");
				dayOptions.add(3, "2月29日");
			} else {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, "2月28日");
				dayOptions.add(3, "3月1日");
			}
		} else if (String.valueOf(day).equals("28") && String.valueOf(month).equals("2")) {
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, "2月29日");
				dayOptions.add(3, "3月1日");
			} else {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, "3月1日");
				dayOptions.add(3, "3月2日");
			}
		} else if (String.valueOf(day).equals("29")) {
			if (String.valueOf(month).equals("2")) {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, "3月1日");
				dayOptions.add(3, "3月2日");
			} else {
				if (String.valueOf(month).equals("1") ||
						String.valueOf(month).equals("3") ||
						String.valueOf(month).equals("5") ||
						String.valueOf(month).equals("7") ||
						String.valueOf(month).equals("8") ||
						String.valueOf(month).equals("10") ||
						String.valueOf(month).equals("12")) {
					dayOptions.add(0, "现在");
					dayOptions.add(1, "今天");
					dayOptions.add(2, String.valueOf(month) + "月30日");
					dayOptions.add(3, String.valueOf(month) + "月31日");
				} else {
					dayOptions.add(0, "现在");
					dayOptions.add(1, "今天");
					dayOptions.add(2, String.valueOf(month) + "月30日");
					dayOptions.add(3, String.valueOf(month + 1) + "月1日");
				}
			}
		} else if (String.valueOf(day).equals("30")) {
			if (String.valueOf(month).equals("1") ||
					String.valueOf(month).equals("3") ||
					String.valueOf(month).equals("5") ||
					String.valueOf(month).equals("7") ||
					String.valueOf(month).equals("8") ||
					String.valueOf(month).equals("10") ||
					String.valueOf(month).equals("12")) {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, String.valueOf(month) + "月31日");
				dayOptions.add(3, String.valueOf(month % 12 + 1) + "月1日");
			} else {
				dayOptions.add(0, "现在");
				dayOptions.add(1, "今天");
				dayOptions.add(2, String.valueOf(month + 1) + "月1日");
				dayOptions.add(3, String.valueOf(month + 1) + "月2日");
			}
		} else if (String.valueOf(day).equals("31")) {
			dayOptions.add(0, "现在");
			dayOptions.add(1, "今天");
			dayOptions.add(2, String.valueOf(month % 12 + 1) + "月1日");
			dayOptions.add(3, String.valueOf(month % 12 + 1) + "月2日");
		} else {
			dayOptions.add(0, "现在");
			dayOptions.add(1, "今天");
			dayOptions.add(2, String.valueOf(month) + "月" + String.valueOf(day + 1) + "日");
			dayOptions.add(3, String.valueOf(month) + "月" + String.valueOf(day + 2) + "日");
		}
	}

	/**
	 * Uses the same calendar branches as initDayOptions but without the "现在" entry, so index n
	 * here is index n+1 there. It supplies the race picker's first column and lines up with
	 * raceOptions by day.
	 */
	private void initDayOptionsWithoutToday() {
		dayOptionsWithoutToday = new ArrayList<>();
		String time = DateUtil.getCurrentTime();
		int year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
		int month = Integer.parseInt(time.split(" ")[0].split("-")[1]);
		int day = Integer.parseInt(time.split(" ")[0].split("-")[2]);
		if (String.valueOf(day).equals("27") && String.valueOf(month).equals("2")) {
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, "2月28日");
				dayOptionsWithoutToday.add(2, "2月29日");
			} else {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, "2月28日");
				dayOptionsWithoutToday.add(2, "3月1日");
			}
		} else if (String.valueOf(day).equals("28") && String.valueOf(month).equals("2")) {
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, "2月29日");
				dayOptionsWithoutToday.add(2, "3月1日");
			} else {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, "3月1日");
				dayOptionsWithoutToday.add(2, "3月2日");
			}
		} else if (String.valueOf(day).equals("29")) {
			if (String.valueOf(month).equals("2")) {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, "3月1日");
				dayOptionsWithoutToday.add(2, "3月2日");
			} else {
				if (String.valueOf(month).equals("1") ||
						String.valueOf(month).equals("3") ||
						String.valueOf(month).equals("5") ||
						String.valueOf(month).equals("7") ||
						String.valueOf(month).equals("8") ||
						String.valueOf(month).equals("10") ||
						String.valueOf(month).equals("12")) {
					dayOptionsWithoutToday.add(0, "今天");
					dayOptionsWithoutToday.add(1, String.valueOf(month) + "月30日");
					dayOptionsWithoutToday.add(2, String.valueOf(month) + "月31日");
				} else {
					dayOptionsWithoutToday.add(0, "今天");
					dayOptionsWithoutToday.add(1, String.valueOf(month) + "月30日");
					dayOptionsWithoutToday.add(2, String.valueOf(month + 1) + "月1日");
				}
			}
		} else if (String.valueOf(day).equals("30")) {
			if (String.valueOf(month).equals("1") ||
					String.valueOf(month).equals("3") ||
					String.valueOf(month).equals("5") ||
					String.valueOf(month).equals("7") ||
					String.valueOf(month).equals("8") ||
					String.valueOf(month).equals("10") ||
					String.valueOf(month).equals("12")) {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, String.valueOf(month) + "月31日");
				dayOptionsWithoutToday.add(2, String.valueOf(month % 12 + 1) + "月1日");
			} else {
				dayOptionsWithoutToday.add(0, "今天");
				dayOptionsWithoutToday.add(1, String.valueOf(month + 1) + "月1日");
				dayOptionsWithoutToday.add(2, String.valueOf(month + 1) + "月2日");
			}
		} else if (String.valueOf(day).equals("31")) {
			dayOptionsWithoutToday.add(0, "今天");
			dayOptionsWithoutToday.add(1, String.valueOf(month % 12 + 1) + "月1日");
			dayOptionsWithoutToday.add(2, String.valueOf(month % 12 + 1) + "月2日");
		} else {
			dayOptionsWithoutToday.add(0, "今天");
			dayOptionsWithoutToday.add(1, String.valueOf(month) + "月" + String.valueOf(day + 1) +
					"日");
			dayOptionsWithoutToday.add(2, String.valueOf(month) + "月" + String.valueOf(day + 2) +
					"日");
		}
	}

	/**
	 * Fetches races for the current date. On success it builds the three label lists, stores the
	 * response data and creates racePicker. The lists are created fresh on each call. If the
	 * request fails or returns another code, racePicker stays null and the race field does nothing
	 * when tapped.
	 */
	private void loadRaceList() {
		final List<String> todayRace = new ArrayList<>();
		final List<String> tomorrowRace = new ArrayList<>();
		final List<String> afterTomorrowRace = new ArrayList<>();
		raceOptions = new ArrayList<>();
		raceData = new ArrayList<>();
		String time = DateUtil.getCurrentTime();
		String date = time.split(" ")[0];
		CrazyApi.getRaceList(date)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<TcmRaceListToDayData>() {
					@Override
					public void accept(TcmRaceListToDayData tcmRaceListToDayData) {
						if (tcmRaceListToDayData != null && tcmRaceListToDayData.getCode().equals("0000")) {
							if (tcmRaceListToDayData.getData().getToday().size() != 0) {
								for (int i = 0; i < tcmRaceListToDayData.getData().getToday().size(); i++) {
									// Entries whose eventTime has no "date HH:MM" shape get an
									// empty label. A label reads "HH:MM competition event", and
									// checkTimeAndStart reads the time back from that first token.
									if (tcmRaceListToDayData.getData().getToday().get(i).getEventTime().split(" ").length >=
											2 && tcmRaceListToDayData.getData().getToday().get(i).getEventTime().split
											(" ")[1].split(":").length >= 2) {
										// The label time is the first two colon-separated fields
										// of the second space-separated token, so an eventTime
										// ending in "19:30:00" becomes "19:30".
										String time = tcmRaceListToDayData.getData().getToday().get(i).getEventTime()
												.split(" ")[1].split(":")[0] + ":" + tcmRaceListToDayData.getData()
												.getToday().get(i).getEventTime().split(" ")[1].split(":")
												[1];
										// add(i, ...) keeps each label at the same index as its
										// entry in the day's raceData list, so raceIndex selects
										// the same race in both.
										todayRace.add(i, time + " " +
												tcmRaceListToDayData.getData().getToday().get(i).getCompetitionName() + " " +
												tcmRaceListToDayData.getData().getToday().get(i).getEventName());
									} else {
										todayRace.add(i, "");
									}
								}
							} else {
								// An empty day gets a single "" entry so that its picker column is
								// not empty.
								todayRace.add(0, "");
							}
							if (tcmRaceListToDayData.getData().getTomorrow().size() != 0) {
								for (int i = 0; i < tcmRaceListToDayData.getData().getTomorrow().size(); i++) {
									if (tcmRaceListToDayData.getData().getTomorrow().get(i).getEventTime().split(" ")
											.length >= 2 && tcmRaceListToDayData.getData().getTomorrow().get(i)
											.getEventTime().split
											(" ")[1].split(":").length >= 2) {
										String time = tcmRaceListToDayData.getData().getTomorrow().get(i)
												.getEventTime().split(" ")[1].split(":")[0] + ":" +
												tcmRaceListToDayData.getData()
														.getTomorrow().get(i).getEventTime().split(" ")[1].split(":")
														[1];
										tomorrowRace.add(i, time + " " +
												tcmRaceListToDayData.getData().getTomorrow().get(i).getCompetitionName() + " " +
												tcmRaceListToDayData.getData().getTomorrow().get(i).getEventName());
									} else {
										tomorrowRace.add(i, "");
									}
								}
							} else {
								tomorrowRace.add(0, "");
							}
							if (tcmRaceListToDayData.getData().getAfterTomorrow().size() != 0) {
								for (int i = 0; i < tcmRaceListToDayData.getData().getAfterTomorrow().size(); i++) {
									if (tcmRaceListToDayData.getData().getAfterTomorrow().get(i).getEventTime().split
											(" ").length >= 2 &&
											tcmRaceListToDayData.getData().getAfterTomorrow().get(i).getEventTime()
													.split
															(" ")[1].split
															(":").length >= 2) {
										String time = tcmRaceListToDayData.getData().getAfterTomorrow().get(i)
												.getEventTime().split
														(" ")[1].split
														(":")[0] + ":" + tcmRaceListToDayData.getData()
												.getAfterTomorrow().get(i).getEventTime().split(" ")[1].split
														(":")[1];
										afterTomorrowRace.add(i, time + " " +
												tcmRaceListToDayData.getData().getAfterTomorrow().get(i)
														.getCompetitionName() + " " +
												tcmRaceListToDayData.getData().getAfterTomorrow().get(i)
														.getEventName());
									} else {
										afterTomorrowRace.add(i, "");
									}
								}
							} else {
								afterTomorrowRace.add(0, "");
							}

							// This order (today, next day, day after) matches
							// dayOptionsWithoutToday and the values raceDayIndex can take.
							raceOptions.add(0, todayRace);
							raceOptions.add(1, tomorrowRace);
							raceOptions.add(2, afterTomorrowRace);
							raceData.add(tcmRaceListToDayData.getData());
							// This is the only place racePicker is created.
							initRacePicker();
						} else {
							if (!TextUtils.isEmpty(tcmRaceListToDayData.getMessage())) {
								showToast(tcmRaceListToDayData.getMessage());
							}
						}
					}
				}, new ErrorConsumer(this) {
					@Override
					public void accept(Throwable e) {
						super.accept(e);
					}
				});
	}

	/**
	 * On API 16 and above, without read-storage permission it requests the permission with code
	 * 101 and returns; this call does not open the chooser afterwards. Otherwise it opens an image
	 * chooser with request code 1, which onActivityResult handles.
	 */
	private void openGallery() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
						.PERMISSION_GRANTED) {
			requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "需要存储读取权限才能选择文件",
					101);
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 1);
		}
	}

	/**
	 * Applies both ratio settings to the same UCrop builder; startCrop then passes the result to
	 * applyCropOptions.
	 */
	private UCrop applyCropAspect(@NonNull UCrop options) {
		return options
				.useSourceImageAspectRatio()
				.withAspectRatio(1f, 1f);
	}

	/**
	 * Passes the file path of the crop output to uploadCover, which ignores paths that do not
	 * exist.
	 */
	private void handleCropResult(@NonNull Intent result) {
		final Uri resultUri = UCrop.getOutput(result);
		if (resultUri != null) {
			uploadCover(resultUri.getPath());
		} else {
			Toast.makeText(ReleaseLiveActivity.this, "未检索到裁剪的图像", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The crop always writes to the same file name in the cache directory, so each crop overwrites
	 * the previous one. UCrop's result comes back through onActivityResult.
	 */
	private void startCrop(@NonNull Uri uri) {
		String destinationFileName = "SampleCropImage.jpg";
		UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
		uCrop = applyCropAspect(uCrop);
		uCrop = applyCropOptions(uCrop);
		uCrop.start(ReleaseLiveActivity.this);
	}

	/**
	 * Glide's get() blocks, so the fetch runs in doInBackground, at 120 by 120 with no transform.
	 * If the fetch is interrupted or fails, coverBitmap keeps its previous value. postBitmap only
	 * forwards to super.onPostExecute and updates no view.
	 */
	private void loadCoverBitmap(final String coverImage) {
		/* 从网络上获取图片 装载Bitmap coverBitmap */
		AsyncTask asyncTask = new AsyncTask() {

			protected Bitmap loadBitmap(Object... params) {
				try {
					coverBitmap = Glide.with(ReleaseLiveActivity.this)
							.load(coverImage)
							.asBitmap()
							.dontTransform()
							.into(120, 120)
							.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				return coverBitmap;
			}


			protected void postBitmap(Bitmap coverBitmap) {
				super.onPostExecute(coverBitmap);
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return loadBitmap(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				postBitmap((Bitmap) result);
			}
		};
		asyncTask.execute();
	}

	/**
	 * Stops with a toast only when both roomId and placeId are empty. Otherwise it sets the
	 * session role, the room number (Integer.valueOf throws if roomId is not numeric) and every
	 * LiveRoomConfig field, including the match data. A start time of "now" gives live mode "0"
	 * and any other value gives "1". LiveRoomConfig is filled before LiveActivity can start.
	 */
	private void startMatchLive(final String title,
	                            final String intentTime,
	                            final String rxRaceName,
	                            final String rxEventId,
	                            final String rxRadarId,
	                            final String rxPlayId,
	                            final String rxHomeTeamName,
	                            final String rxAwayTeamName,
	                            final String rxHomeTeamLogo,
	                            final String rxAwayTeamLogo,
	                            final String rxEventTime) {
		if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(placeId)) {
			showToast("申请房间失败");
		} else {
			bindAnalyticsAlias("event_faqizhibo_kaishizhibo");
			LiveSession.getInstance().setRole(1);
			LiveSession.getInstance().setRoomNum(Integer.valueOf(roomId));
			LiveSession.getInstance().setCreateRoom(true);
			LiveRoomConfig.setRoomName("直播间");
			LiveRoomConfig.setHostAvatar(CaiboApp.getInstance().getCurrentAccount().mid_image);
			LiveRoomConfig.setHostName(getUserName());
			LiveRoomConfig.setCoverUrl(coverUrl);
			LiveRoomConfig.setHostId(LiveSession.getInstance().getId());
			LiveRoomConfig.setHostIdentifier(LiveSession.getInstance().getId());
			LiveRoomConfig.setRoomNum(LiveSession.getInstance().getRoomNum());
			LiveRoomConfig.setLiveType("match");
			if (intentTime.equals("now")) {
				LiveRoomConfig.setLiveMode("0");
			} else {
				LiveRoomConfig.setLiveMode("1");
			}
			LiveRoomConfig.setStartTime(intentTime);
			LiveRoomConfig.setLiveTitle(title);
			LiveRoomConfig.setEventId(rxEventId);
			LiveRoomConfig.setRadarId(rxRadarId);
			LiveRoomConfig.setPlayId(rxPlayId);
			LiveRoomConfig.setHomeTeamName(rxHomeTeamName);
			LiveRoomConfig.setHomeTeamLogo(rxHomeTeamLogo);
			LiveRoomConfig.setAwayTeamName(rxAwayTeamName);
			LiveRoomConfig.setAwayTeamLogo(rxAwayTeamLogo);
			LiveRoomConfig.setRaceName(rxRaceName);
			LiveRoomConfig.setEventTime(rxEventTime);
			LiveRoomConfig.setFrontCamera(cameraFacingFront);
			// If either share checkbox is ticked, the share dialog decides when LiveActivity
			// opens. Otherwise it opens at once and this activity finishes.
			if (btnFriends.isChecked() || btnWechat.isChecked()) {
				showShareDialog();
			} else {
				startActivity(LiveActivity.newIntent(ReleaseLiveActivity.this, placeId));
				finish();
			}
		}
	}

	/**
	 * Reads the clock on each call. "Now" and any later day are always valid. For today the hour
	 * must be later, or the same hour with a minute at or after the current one. Unlike the time
	 * picker's confirm check, an equal minute passes: at 14:30, a pick of 14:30 returns true here.
	 */
	private boolean isSelectedTimeValid(int dayIndex, int hourIndex, int minuteIndex) {
		boolean valid = false;
		String time = DateUtil.getCurrentTime();
		String hour = time.split(" ")[1].split(":")[0];
		String minute = time.split(" ")[1].split(":")[1];
		if (dayIndex == 0) {
			valid = true;
		} else if (dayIndex == 1) {
			if (Integer.parseInt(hourOptions.get(hourIndex)) > Integer.parseInt(hour)) {
				valid = true;
			} else if (Integer.parseInt(hourOptions.get(hourIndex)) == Integer.parseInt(hour)) {
				if (Integer.parseInt(minuteOptions.get(minuteIndex)) >= Integer.parseInt(minute)) {
					valid = true;
				}
			}
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Output is JPEG at quality 80; the gesture values are passed to UCrop as given.
	 */
	private UCrop applyCropOptions(@NonNull UCrop options) {
		final UCrop.Options cropOptions = new UCrop.Options();
		cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		cropOptions.setCompressionQuality(80);
		cropOptions.setAllowedGestures(1, 0, 3);
		return options.withOptions(cropOptions);
	}

	/**
	 * "No such file or directory" from UCrop gets a friendlier toast. Any other error shows its
	 * own message, and a missing error shows a generic one.
	 */
	private void handleCropError(@NonNull Intent result) {
		final Throwable cropError = UCrop.getError(result);
		if (cropError != null) {
			if ("No such file or directory".equals(cropError.getMessage())) {
				showToast("图片未找到，请换张图片试试");
			} else {
				Toast.makeText(ReleaseLiveActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(ReleaseLiveActivity.this, "未知的错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies the same guard and session setup as startMatchLive but sets only the host, room,
	 * cover, title and camera fields. The share-or-start choice is the same.
	 */
	private void startGameLive(final String title) {
		if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(placeId)) {
			showToast("申请房间失败");
		} else {
			bindAnalyticsAlias("event_faqizhibo_kaishizhibo");
			LiveSession.getInstance().setRole(1);
			LiveSession.getInstance().setRoomNum(Integer.valueOf(roomId));
			LiveSession.getInstance().setCreateRoom(true);
			LiveRoomConfig.setRoomName("直播间");
			LiveRoomConfig.setHostAvatar(CaiboApp.getInstance().getCurrentAccount().mid_image);
			LiveRoomConfig.setHostName(getUserName());
			LiveRoomConfig.setCoverUrl(coverUrl);
			LiveRoomConfig.setHostId(LiveSession.getInstance().getId());
			LiveRoomConfig.setHostIdentifier(LiveSession.getInstance().getId());
			LiveRoomConfig.setRoomNum(LiveSession.getInstance().getRoomNum());
			LiveRoomConfig.setLiveTitle(title);
			LiveRoomConfig.setFrontCamera(cameraFacingFront);
			if (btnFriends.isChecked() || btnWechat.isChecked()) {
				showShareDialog();
			} else {
				startActivity(LiveActivity.newIntent(ReleaseLiveActivity.this, placeId));
				finish();
			}
		}
	}

	/**
	 * Reads the race start hour and minute back from the chosen race label. The live start must
	 * fall before the race hour plus two: the hour is compared first, then the minute. With a race
	 * today at 19:30 and a pick of today 21:20, 19 + 2 equals 21 and 30 > 20, so it passes on to
	 * isSelectedTimeValid. A pick of 21:30 is rejected, and 20:50 passes because 21 > 20.
	 */
	private void checkTimeAndStart() {
		// Indexes raceOptions, so the race list must have loaded before the Live button can reach
		// this.
		String raceTime = (String) raceOptions.get(raceDayIndex).get(raceIndex);
		String hour = "";
		String minute = "";
		if (raceTime.split(" ").length >= 1 && raceTime.split(" ")[0].split(":").length >= 2) {
			hour = raceTime.split(" ")[0].split(":")[0];
			minute = raceTime.split(" ")[0].split(":")[1];
		}
		// An empty label (the placeholder or an unparsable event time) leaves hour and minute
		// empty, and then nothing happens and no toast is shown.
		if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(minute)) {
			// For a race today: a pick for today compares the wheel time, "now" compares the real
			// clock, and the next day or the day after is rejected.
			if (raceDayIndex == 0) {/*今天的赛事*/
				if (dayIndex == 1) {/*今天*/
					String hourNow = hourOptions.get(hourIndex);
					String minuteNow = minuteOptions.get(minuteIndex);
					if (Integer.parseInt(hour) + 2 > Integer.parseInt(hourNow)) {/*正确*/
						if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
							createRoom();
						} else {
							showToast("所选开播时间小于当前时间，请重新选择");
						}
					} else if (Integer.parseInt(hour) + 2 == Integer.parseInt(hourNow)) {
						if (Integer.parseInt(minute) > Integer.parseInt(minuteNow)) {/*正确*/
							if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
								createRoom();
							} else {
								showToast("所选开播时间小于当前时间，请重新选择");
							}
						} else {
							showToast("开播时间要早于比赛开始时间哦，请重新选择");
						}
					} else {
						showToast("开播时间要早于比赛开始时间哦，请重新选择");
					}
				} else if (dayIndex == 0) { /*现在*/
					// "Now" still requires the wheels at 00:00. With a race at 19:30 and the real
					// clock at 21:45, 19 + 2 equals 21 but 30 > 45 fails, so the start is
					// rejected.
					if ((hourIndex == 0) && (minuteIndex == 0)) {/*正确*/
						String timeNow = DateUtil.getCurrentTime();
						String hourReal = timeNow.split(" ")[1].split(":")[0];
						String minuteReal = timeNow.split(" ")[1].split(":")[1];
						if (Integer.parseInt(hour) + 2 > Integer.parseInt(hourReal)) {/*正确*/
							if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
								createRoom();
							} else {
								showToast("所选开播时间小于当前时间，请重新选择");
							}
						} else if (Integer.parseInt(hour) + 2 == Integer.parseInt(hourReal)) {
							if (Integer.parseInt(minute) > Integer.parseInt(minuteReal)) {/*正确*/
								if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
									createRoom();
								} else {
									showToast("所选开播时间小于当前时间，请重新选择");
								}
							} else {
								showToast("开播时间要早于比赛开始时间哦，请重新选择");
							}
						} else {
							showToast("开播时间要早于比赛开始时间哦，请重新选择");
						}
					} else {
						showToast("时间不正确，请重新选择");
					}
				} else {
					showToast("开播时间要早于比赛开始时间哦，请重新选择");
				}

			} else if (raceDayIndex == 1) {/*明天的赛事*/
				if (dayIndex == 0) {/*现在*/
					if ((hourIndex == 0) && (minuteIndex == 0)) {/*正确*/
						if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
							createRoom();
						} else {
							showToast("所选开播时间小于当前时间，请重新选择");
						}
					} else {
						showToast("时间不正确，请重新选择");
					}
				} else if (dayIndex == 1) {/*今天*/
					createRoom();
				} else if (dayIndex == 2) {/*明天*/
					String hourNow = hourOptions.get(hourIndex);
					String minuteNow = minuteOptions.get(minuteIndex);
					// isSelectedTimeValid always returns true for dayIndex 2, so calling
					// createRoom here without it gives the same result.
					if (Integer.parseInt(hour) + 2 > Integer.parseInt(hourNow)) {/*正确*/
						createRoom();
					} else if (Integer.parseInt(hour) + 2 == Integer.parseInt(hourNow)) {
						if (Integer.parseInt(minute) > Integer.parseInt(minuteNow)) {/*正确*/
							if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
								createRoom();
							} else {
								showToast("所选开播时间小于当前时间，请重新选择");
							}
						} else {
							showToast("开播时间要早于比赛开始时间哦，请重新选择");
						}
					} else {
						showToast("开播时间要早于比赛开始时间哦，请重新选择");
					}
				} else {
					showToast("开播时间要早于比赛开始时间哦，请重新选择");
				}
			} else if (raceDayIndex == 2) {/*后天的赛事*/
				if (dayIndex == 0) {/*现在*/
					if ((hourIndex == 0) && (minuteIndex == 0)) {/*正确*/
						if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
							createRoom();
						} else {
							showToast("所选开播时间小于当前时间，请重新选择");
						}
					} else {
						showToast("时间不正确，请重新选择");
					}
				} else if (dayIndex == 1 || dayIndex == 2) {/*今天、明天*/
					if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
						createRoom();
					} else {
						showToast("所选开播时间小于当前时间，请重新选择");
					}
				} else {
					String hourNow = hourOptions.get(hourIndex);
					String minuteNow = minuteOptions.get(minuteIndex);
					if (Integer.parseInt(hour) + 2 > Integer.parseInt(hourNow)) {/*正确*/
						if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
							createRoom();
						} else {
							showToast("所选开播时间小于当前时间，请重新选择");
						}
					} else if (Integer.parseInt(hour) + 2 == Integer.parseInt(hourNow)) {
						if (Integer.parseInt(minute) > Integer.parseInt(minuteNow)) {/*正确*/
							if (isSelectedTimeValid(dayIndex, hourIndex, minuteIndex)) {
								createRoom();
							} else {
								showToast("所选开播时间小于当前时间，请重新选择");
							}
						} else {
							showToast("开播时间要早于比赛开始时间哦，请重新选择");
						}
					} else {
						showToast("开播时间要早于比赛开始时间哦，请重新选择");
					}
				}
			}
		}
	}

	/**
	 * Does nothing if the file does not exist. The cover view is hidden and a progress indicator
	 * shown while the upload runs. On success it stores the absolute URL, starts the bitmap fetch
	 * for sharing, shows the image and marks the cover uploaded. On error it restores the view,
	 * and coverUploaded keeps its previous value.
	 */
	private void uploadCover(String coverPath) {
		if (new File(coverPath).exists()) {
			ivAddCover.setVisibility(View.INVISIBLE);
			showProgress("正在上传...");
			CrazyApi.uploadPicture(coverPath).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<UploadPicData>() {
						@Override
						public void accept(UploadPicData uploadPicData) {
							// A URL that does not start with "http" is treated as relative and
							// gets a fixed host prefix.
							if (uploadPicData.getUrl().startsWith("http")) {
								coverUrl = uploadPicData.getUrl();
							} else {
								coverUrl = "http://file.sportapp.example" + uploadPicData.getUrl();
							}
							loadCoverBitmap(coverUrl);
							dismissProgress();
							ivAddCover.setVisibility(View.VISIBLE);
							ImageLoader.loadImage(ReleaseLiveActivity.this, coverUrl, ivAddCover, -1, -1,
									new com.bumptech.glide.load.Transformation[0]);
							coverUploaded = true;
							updateLiveButton();
						}
					}, new ErrorConsumer(this) {
						@Override
						public void accept(Throwable e) {
							super.accept(e);
							dismissProgress();
							ivAddCover.setVisibility(View.VISIBLE);
						}
					});
		}
	}

	/**
	 * Uses the window token of the currently focused view, so a focused view must exist when this
	 * is called.
	 */
	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
				.HIDE_NOT_ALWAYS);
	}

	/**
	 * A match room needs both an uploaded cover and a confirmed race; a game room needs only the
	 * cover. A start time is never required, because an unset time means "now".
	 */
	private void updateLiveButton() {
		if (liveType.equals("match")) {
			if (coverUploaded && raceSelected) {
				btnLive.setEnabled(true);
				btnLive.setBackgroundResource(R.drawable.ic_btn_live_ok);
			} else {
				btnLive.setEnabled(false);
				btnLive.setBackgroundResource(R.drawable.ic_btn_live_no);
			}
		} else if (liveType.equals("game")) {
			if (coverUploaded) {
				btnLive.setEnabled(true);
				btnLive.setBackgroundResource(R.drawable.ic_btn_live_ok);
				btnLive.setTextColor(getResources().getColor(R.color.white));
			} else {
				btnLive.setEnabled(false);
				btnLive.setBackgroundResource(R.drawable.ic_btn_live_no);
			}
		}
	}

	/**
	 * Builds the share link from a flag ("z" when dayIndex is 0, which also holds when no time was
	 * set, otherwise "y"), the encoded nickname, cover URL and avatar, and the room id appended
	 * unencoded. A new WeChat API handle and helper are created on every call.
	 */
	private void shareLive() {
		String zbing;
		if (dayIndex == 0) {
			zbing = "z";
		} else {
			zbing = "y";
		}
		String headimg = CaiboApp.getInstance().getCurrentAccount().mid_image;
		final String url = "http://t.sportapp.example/module/livevideo/jczb.jsp?homename=看直播还能赢金币？主播在搞什么？&zbing=" + zbing +
				"&nick_name=" + Uri.encode(getNickName2()) + "&imageURL=" + Uri.encode(coverUrl) + "&headimg=" + Uri.encode(headimg) + "&cons=" + "&roomid="
				+ roomId;
		wxApi = WXAPIFactory.createWXAPI(ReleaseLiveActivity.this, Constants.APP_ID);
		weixinUtil = new WeixinUtil(ReleaseLiveActivity.this, wxApi);
		// A typed title is used as is. Otherwise the title is the competition and team names,
		// wrapped in a longer phrase. The last argument is 1 for btnFriends and 0 for btnWechat;
		// btnFriends is checked first, and onViewClicked keeps at most one of the two ticked.
		if (liveType.equals("match")) {
			String shareTitle = "";
			String typedTitle = etLiveTitle.getText().toString().trim();
			if (!TextUtils.isEmpty(typedTitle)) {
				shareTitle = typedTitle;
			} else {
				if (raceDayIndex == 0) {
					shareTitle = raceData.get(0).getToday().get(raceIndex).getCompetitionName() +
							raceData.get(0).getToday().get(raceIndex).getHomeTeamName() + "VS" +
							raceData.get(0).getToday().get(raceIndex).getAwayTeamName();
				} else if (raceDayIndex == 1) {
					shareTitle = raceData.get(0).getTomorrow().get(raceIndex).getCompetitionName() +
							raceData.get(0).getTomorrow().get(raceIndex).getHomeTeamName() + "VS" +
							raceData.get(0).getTomorrow().get(raceIndex).getAwayTeamName();
				} else if (raceDayIndex == 2) {
					shareTitle = raceData.get(0).getAfterTomorrow().get(raceIndex).getCompetitionName() +
							raceData.get(0).getAfterTomorrow().get(raceIndex).getHomeTeamName() + "VS" +
							raceData.get(0).getAfterTomorrow().get(raceIndex).getAwayTeamName();
				}
			}
			if (btnFriends.isChecked()) {
				bindAnalyticsAlias("event_releaselive_sharecircle");
				if (!TextUtils.isEmpty(typedTitle)) {
					weixinUtil.shareToTimeline(coverBitmap, shareTitle, url, "看直播还能赢金币？主播在搞什么？", 1);
				} else {
					weixinUtil.shareToTimeline(coverBitmap, "直播" + shareTitle + ", 真的需要勇气啊", url,
							"看直播还能赢金币？主播在搞什么？", 1);
				}

			} else if (btnWechat.isChecked()) {
				bindAnalyticsAlias("event_releaselive_sharefriend");
				if (!TextUtils.isEmpty(typedTitle)) {
					weixinUtil.shareToTimeline(coverBitmap, shareTitle, url, "看直播还能赢金币？主播在搞什么？", 0);
				} else {
					weixinUtil.shareToTimeline(coverBitmap, "直播" + shareTitle + ", 真的需要勇气啊", url,
							"看直播还能赢金币？主播在搞什么？", 0);
				}
			}
		} else if (liveType.equals("game")) {
			// For a game room an empty title is replaced by a default sentence built around the
			// nickname.
			String coverTitle = etLiveTitle.getText().toString().trim();
			if (TextUtils.isEmpty(coverTitle)) {
				coverTitle = "嘿！" + getNickName2() + "正在直播，快来围观！";
			}
			if (btnFriends.isChecked()) {
				bindAnalyticsAlias("event_releaselive_sharecircle");
				weixinUtil.shareToTimeline(coverBitmap, coverTitle, url, "看直播还能赢金币？主播在搞什么？", 1);
			} else if (btnWechat.isChecked()) {
				bindAnalyticsAlias("event_releaselive_sharefriend");
				weixinUtil.shareToTimeline(coverBitmap, coverTitle, url, "看直播还能赢金币？主播在搞什么？", 0);
			}
		}
	}

	/**
	 * Returns null for a null uri, an unknown scheme, a query that finds no row, or a missing DATA
	 * column. The cursor is closed whenever the query returned one.
	 */
	public String getRealPathFromUri(Context context, Uri uri) {
		String filePath = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme == null) {
				filePath = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				filePath = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
						null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (index > -1) {
							filePath = cursor.getString(index);
						}
					}
					cursor.close();
				}
			}
		}
		return filePath;
	}

	/**
	 * If the system says a rationale should be shown, the rationale is shown in a dialog and the
	 * request is made only when the user confirms; cancel does nothing. Otherwise the permission
	 * is requested directly.
	 */
	protected void requestPermission(final String permission, String rationale, final int requestCode) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			showAlertDialog("需要权限", rationale,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(ReleaseLiveActivity.this, new String[]{permission},
									requestCode);
						}
					}, "确认",
					null, "取消");
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}
	}

	/**
	 * Keeps the most recent dialog in promptDialog; a null listener makes that button just dismiss
	 * the dialog.
	 */
	protected void showAlertDialog(@Nullable String title, @Nullable String message,
	                               @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
	                               @NonNull String positiveText,
	                               @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
	                               @NonNull String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
		builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
		promptDialog = builder.show();
	}



	/**
	 * Request code 1 (gallery) and 128 (camera) both lead to startCrop; the branch that calls
	 * handleCropResult receives the crop output. Result code 96 is checked outside the RESULT_OK
	 * block and goes to handleCropError.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// 选择图片返回
				final Uri selectedUri = result.getData();
				if (selectedUri != null) {
					String data = selectedUri.getPath();
					String path = getRealPathFromUri(this, selectedUri);
					// && binds tighter than ||, so the image is rejected as a GIF if either the
					// raw uri path or the resolved file path ends in ".gif".
					if (!TextUtils.isEmpty(data) && data.endsWith(".gif") || !TextUtils.isEmpty(path) && path.endsWith(".gif")) {
						showToast("不能上传动图，换张图片试试哦~");
					} else {
						startCrop(selectedUri);
					}
				} else {
					Toast.makeText(ReleaseLiveActivity.this, "未检索到所选图像", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 69) {
				handleCropResult(result);
			} else if (requestCode == 128) {
				String scheme;
				// This path must match the EXTRA_OUTPUT path set in initComponent. Without an
				// image directory, the camera returns only a thumbnail bitmap in the "data" extra;
				// it is saved to the cache directory and recycled once it has been written.
				File sd = ImageLoader.getImageDir(ReleaseLiveActivity.this);
				if (sd != null){
					scheme = "file://" + sd + "/image_tmpPhoto.jpg";
				}else{
					Bitmap cameraBitmap = (Bitmap) result.getExtras().get("data");
				String outfile = getCacheDir() + "/image_tmpPhoto.jpg";
				ImageUtilities.saveBitMaptoFile(cameraBitmap, outfile, Bitmap.CompressFormat.JPEG);
				cameraBitmap.recycle();
				scheme = "file://" + outfile;
				}

				startCrop(Uri.parse(scheme));
			}

		}
		if (resultCode == 96) {
			handleCropError(result);
		}

	}

	/**
	 * The camera starts front-facing. initDayOptionsWithoutToday runs before loadRaceList because
	 * initRacePicker, called later from the async callback, reads that list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_release_live);
		// Disabled until updateLiveButton finds the required inputs.
		btnLive.setEnabled(false);
		if (mCameraView != null) {
			mCameraView.addCallback(cameraListener);
			mCameraView.setFacing(1);
			cameraFacingFront = true;
		}

		initTimePicker();
		initDayOptionsWithoutToday();
		loadRaceList();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	/**
	 * If a background handler exists, its looper is quit and the reference cleared. quitSafely,
	 * available from API 18, still lets messages that are already due run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundHandler != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				backgroundHandler.getLooper().quitSafely();
			} else {
				backgroundHandler.getLooper().quit();
			}
			backgroundHandler = null;
		}
	}

	/**
	 * The camera preview is stopped before the activity pauses and started again in onResume.
	 */
	@Override
	protected void onPause() {
		mCameraView.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCameraView.start();
		// After returning from a WeChat share, this opens the live screen and closes the setup
		// screen.
		if (liveOnResume) {
			startActivity(LiveActivity.newIntent(ReleaseLiveActivity.this, placeId));
			finish();
		}
	}

	/**
	 * A touch that reaches the activity hides the soft keyboard, but only when a focused view with
	 * a window token exists.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				hideKeyboard();
			}
		}
		return super.onTouchEvent(event);
	}

	@OnClick({R.id.tv_race, R.id.tv_game, R.id.iv_close, R.id.btn_camera, R.id.iv_add_cover, R.id.tv_live_time,
			R.id.tv_live_race, R.id.btn_live, R.id.btn_friends, R.id.btn_wechat})
	public void onViewClicked(View view) {
		// The two type buttons swap backgrounds, show or hide the race and time fields, and
		// recompute the Live button for the new type. The two share checkboxes untick each other,
		// so at most one stays ticked.
		switch (view.getId()) {
			case R.id.tv_race:
				hideKeyboard();
				btnRace.setBackgroundResource(R.drawable.ic_live_sort_sel);
				btnGame.setBackgroundResource(R.drawable.ic_live_sort_nor);
				tvLiveRace.setVisibility(View.VISIBLE);
				tvLiveTime.setVisibility(View.VISIBLE);
				liveType = "match";
				updateLiveButton();
				bindAnalyticsAlias("event_releaselive_match");
				break;
			case R.id.tv_game:
				hideKeyboard();
				btnRace.setBackgroundResource(R.drawable.ic_live_sort_nor);
				btnGame.setBackgroundResource(R.drawable.ic_live_sort_sel);
				tvLiveRace.setVisibility(View.INVISIBLE);
				tvLiveTime.setVisibility(View.INVISIBLE);
				liveType = "game";
				updateLiveButton();
				bindAnalyticsAlias("event_releaselive_game");
				break;
			case R.id.iv_close:
				bindAnalyticsAlias("event_faqizhibo_guanbi");
				finish();
				break;
			case R.id.btn_camera:
				/*切换摄像头*/
				hideKeyboard();
				bindAnalyticsAlias("event_releaselive_cameratoggle");
				// Toggles between facing 1 and 0 and keeps cameraFacingFront in step.
				if (cameraFacingFront) {
					mCameraView.setFacing(0);
					cameraFacingFront = false;
				} else {
					mCameraView.setFacing(1);
					cameraFacingFront = true;
				}
				break;
			case R.id.iv_add_cover:
				/*上传封面*/
				hideKeyboard();
				initComponent();
				break;
			case R.id.tv_live_time:
				/*设置开播时间*/
				hideKeyboard();
				timePicker.show();
				bindAnalyticsAlias("event_releaselive_time");
				break;
			case R.id.tv_live_race:
				/*设置关联赛程*/
				hideKeyboard();
				bindAnalyticsAlias("event_releaselive_selectmatch");
				if (racePicker != null){
					racePicker.show();
				}
				break;
			case R.id.btn_live:
				/*点击开播*/
				if (liveType.equals("match")) {/*赛事直播*/
					checkTimeAndStart();
				} else if (liveType.equals("game")) {
					createRoom();
				}
				break;
			case R.id.btn_friends:
				/*分享到朋友圈*/
				btnWechat.setChecked(false);
				break;
			case R.id.btn_wechat:
				/*分享给好友*/
				btnFriends.setChecked(false);
				break;
		}
	}

	/**
	 * Reads its arguments: "permissions" (a string array, required, otherwise
	 * IllegalArgumentException), "request_code", and the string resource ids "message" and
	 * "not_granted_message". OK requests the permissions and cancel shows the not-granted toast.
	 */
	public static class ConfirmationDialogFragment extends DialogFragment {
		@Override
		@NonNull
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Bundle arguments = getArguments();
			final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] permissions = arguments.getStringArray("permissions");
					if (permissions == null) {
						throw new IllegalArgumentException();
					}
					ActivityCompat.requestPermissions(getActivity(), permissions,
							arguments.getInt("request_code"));
				}
			};
			final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(getActivity(), arguments.getInt("not_granted_message"),
							Toast.LENGTH_SHORT).show();
				}
			};
			return new AlertDialog.Builder(getActivity())
					.setMessage(arguments.getInt("message"))
					.setPositiveButton(android.R.string.ok, okListener)
					.setNegativeButton(android.R.string.cancel, cancelListener)
					.create();
		}

	}

	/**
	 * Builds the cover-source dialog: the gallery runs openGallery, and the camera starts an image
	 * capture with request code 128, writing to the image directory when one exists. Each button
	 * dismisses the dialog after starting its action.
	 */
	public void initComponent() {

		// The dialog is shown first and its window content replaced afterwards; the findViewById
		// calls below rely on that custom layout.
		photoDialog = new AlertDialog.Builder(this).show();
		photoDialog.getWindow().setContentView(R.layout.photodialog_layout);
		android.view.WindowManager.LayoutParams dialogParams = photoDialog.getWindow().getAttributes();
		dialogParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		dialogParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		photoDialog.getWindow().setAttributes(dialogParams);
		photoDialog.setCanceledOnTouchOutside(false);
		viewOne = photoDialog.findViewById(R.id.view_one);
		viewTwo = photoDialog.findViewById(R.id.view_two);
		takePhotoButton = (Button) photoDialog.findViewById(R.id.takephoto);
		galleryButton = (Button) photoDialog.findViewById(R.id.gallery);
		cancelPhotoButton = (Button) photoDialog.findViewById(R.id.photodialog_cancle_btn);

		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindAnalyticsAlias("event_faqizhibo_tianjiafengmian_xiangce");
				openGallery();
				photoDialog.dismiss();

			}
		});

		takePhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindAnalyticsAlias("event_faqizhibo_tianjiafengmian_paizhao");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				File sd = ImageLoader.getImageDir(ReleaseLiveActivity.this);
				if(sd != null) {
					String outfile = sd + "/image_tmpPhoto.jpg";
					Uri uri = Uri.fromFile(new File(outfile));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				}
				// The result is handled in the code-128 branch of onActivityResult, which reads
				// the file from the same path.
				startActivityForResult(intent,  128);
				photoDialog.dismiss();
			}
		});

		cancelPhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindAnalyticsAlias("event_faqizhibo_tianjiafengmian_quxiao");
				photoDialog.dismiss();
			}
		});

		// Both views in the layout are hidden on every build of the dialog.
		viewOne.setVisibility(View.GONE);
		viewTwo.setVisibility(View.GONE);

	}

}
