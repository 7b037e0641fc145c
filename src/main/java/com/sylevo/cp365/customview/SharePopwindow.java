/*
 * Presents a full-screen share popup whose bottom panel slides up when shown and slides down
 * before the popup closes. show anchors the popup, measures the panel on first use, then runs the
 * show animation. A background tap, a share option or cancel all call hideWithAnimation, which
 * dismisses the popup only when the animation ends. Share clicks go to the callback with the view
 * id, cancel goes with the fixed value 2, and each dismissal is reported to dismissListener when
 * one is set.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.common.wxapi.WeixinUtil;
import com.valrovo.corelib.customview.ItemClickCallback;

public class SharePopwindow {
	private Context context;
	private PopupWindow popupWindow;

	@BindView(R.id.share_tv_wechatfriend)
	TextView tv_wechatfriend;
	@BindView(R.id.share_tv_cmwb)
	TextView tv_cmwb;
	@BindView(R.id.share_tv_sina)
	TextView tv_sina;
	@BindView(R.id.share_tv_friendcircle)
	TextView tv_friendcircle;
	@BindView(R.id.share_prl_bottom)
	RelativeLayout rl_bottom;
	/**
	 * Panel height in pixels and the offscreen translation distance; it is 0 until the first show
	 * measures it.
	 */
	int bottomHeight;

	boolean wechatInstalled;
	ItemClickCallback callback;

	public SharePopwindow(final Context context, ItemClickCallback callback) {
		this.context = context;
		// The result of WeixinUtil.checkExists is cached here, so a later change is not seen until
		// a new popup is built.
		wechatInstalled = WeixinUtil.checkExists(context);
		this.callback = callback;
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_share, null);
		ButterKnife.bind(this, view);
		// Two of the four share options are hidden, but their views and click handlers stay bound.
		tv_cmwb.setVisibility(View.GONE);
		tv_sina.setVisibility(View.GONE);
		popupWindow = new PopupWindow(view, -1, -1, false);
		popupWindow.setOutsideTouchable(false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideWithAnimation();
			}
		});

		// Runs on any dismissal of this PopupWindow, not only those started by hideWithAnimation.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismissed();
				}
			}
		});
	}

	public interface DismissListener {
		void onDismissed();
	}

	ObjectAnimator showAnimator;
	ObjectAnimator hideAnimator;

	/**
	 * Slides the panel from bottomHeight to 0 over 500 ms; this is skipped while a previous show
	 * animation is still running.
	 */
	private void showWithAnimation() {
		if (showAnimator == null || !showAnimator.isRunning()) {
			showAnimator = ObjectAnimator.ofFloat(rl_bottom, View.TRANSLATION_Y, bottomHeight, 0).setDuration(500);
			showAnimator.start();
		}

	}

	/**
	 * Slides the panel from 0 down to bottomHeight over 500 ms, then dismisses the popup when it
	 * ends. Calls made during a running hide are ignored, so dismiss happens once.
	 */
	public void hideWithAnimation() {
		if (popupWindow != null) {
			if (hideAnimator == null || !hideAnimator.isRunning()) {
				hideAnimator = ObjectAnimator.ofFloat(rl_bottom, View.TRANSLATION_Y, 0, bottomHeight).setDuration(500);
				hideAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						popupWindow.dismiss();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				hideAnimator.start();
			}
		}
	}

	public void show(View view) {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(view, 0, 0);
			// getHeight is 0 before layout, so on the first show the measurement is posted to run
			// after the panel is laid out; later shows reuse the stored height.
			if (bottomHeight == 0) {
				rl_bottom.post(new Runnable() {
					@Override
					public void run() {
						bottomHeight = rl_bottom.getHeight();
						showWithAnimation();
					}
				});
			} else {
				showWithAnimation();
			}
		}
	}

	private DismissListener dismissListener;

	/**
	 * Sharing requires the cached WeChat check and one of the two listed package names.
	 */
	public boolean isShareAvailable(Context context) {
		return wechatInstalled && (context.getPackageName().equals("com.v1.guess") || context.getPackageName().equals("com.v1.crazy"));
	}

	@OnClick({R.id.share_tv_wechatfriend, R.id.share_tv_friendcircle, R.id.share_tv_cmwb, R.id.share_tv_sina})
	void onClick(TextView view) {
		// Only the two WeChat options are gated by isShareAvailable, while the other two ids
		// always reach the callback; a blocked click leaves the popup open.
		if (!isShareAvailable(view.getContext()) && view.getId() != R.id.share_tv_cmwb && view.getId() != R.id.share_tv_sina) {
			return;
		}
		callback.onclick(view, view.getId());
		hideWithAnimation();
	}

	@OnClick(R.id.share_btn_cancle)
	void doCancle(View view) {
		// Sends the fixed value 2 in place of a view id, then closes the popup.
		callback.onclick(view, 2);
		hideWithAnimation();
	}

}
