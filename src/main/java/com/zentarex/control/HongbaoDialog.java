package com.zentarex.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 红包对话框: the award text, an action button (shown when buttonInfo is given) and a close mark
 * that appears when the handler gets message 3. Tapping the award or the button closes the
 * dialog unless the screen sets its own listeners (it does for return type "2"). With
 * closeOnOutside, a touch outside closes it too.
 */
public class HongbaoDialog extends BaseDialog {

	public static final int MSG_SHOW_CLOSE = 3;

	public final TextView awardView;
	/** The award text under the name the crazy home tab uses. */
	public final TextView actionView;
	public final Button actionButton;
	private final TextView closeView;
	public final String returnType;
	public final String topicId;
	public final String lotteryId;

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOW_CLOSE) {
				closeView.setVisibility(View.VISIBLE);
			}
		}
	};

	public HongbaoDialog(Context context, String awardInfo, String buttonInfo, boolean showButton,
			boolean closeOnOutside, String returnType, String topicId, String lotteryId) {
		super(context);
		this.returnType = returnType;
		this.topicId = topicId;
		this.lotteryId = lotteryId;
		setCanceledOnTouchOutside(closeOnOutside);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		LinearLayout panel = DialogViews.panel(context);
		panel.setBackgroundColor(0xffd43c33);
		closeView = DialogViews.text(context, "×", 22);
		closeView.setTextColor(Color.WHITE);
		closeView.setGravity(Gravity.END);
		closeView.setVisibility(View.INVISIBLE);
		closeView.setOnClickListener(close);
		panel.addView(closeView);
		awardView = DialogViews.title(context, awardInfo);
		awardView.setTextColor(Color.WHITE);
		awardView.setOnClickListener(close);
		actionView = awardView;
		panel.addView(awardView);
		actionButton = DialogViews.button(context, buttonInfo, close);
		actionButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
		panel.addView(actionButton);
		setContentView(panel);
	}

	@Override
	public void dismiss() {
		handler.removeCallbacksAndMessages(null);
		super.dismiss();
	}
}
