/*
 * Runs a full-screen floating menu that animates its buttons in and animates them out before
 * closing. onCreate posts message 82 to layoutHandler, which re-posts itself until the search
 * label has a width, then centres each label under its button. Each button in menuButtons (here
 * only the server button) slides and spins in through showButton. When that ends, the server label
 * appears and a ServerTipHandler registered with the app under key 33 shows or hides the tip image
 * from a counter. Clicking a button bursts it and shrinks the others, and the burst's end opens
 * login or the service page. Any key or touch calls collapseMenu, whose hide animations post
 * message 81 to finish once searchButton is GONE.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.zentarex.common.AppUtils;

import java.util.ArrayList;

/**
 * Description ：浮动菜单的动画效果 ClassName: FloatMenuActivity.java
 */
public class FloatMenuActivity extends Activity implements OnClickListener
{
	/** 服务 */
	ImageButton serverButton;
	/** 搜索 */
	ImageButton searchButton;
	/** 动画菜单结合 */
	ArrayList<ImageButton> menuButtons;
	/** 服务label */
	TextView serverLabel;
	/** 搜索Label */
	TextView searchLabel;
	/** 上下文 */
	Context context;
	/**
	 * Set only when a hide animation starts, and never cleared, so once the collapse is running
	 * further key or touch events do not restart it.
	 */
	boolean collapsing;
	/** 服务提示 */
	ImageView serverTipView;

	/**
	 * Offsets in both slides are slideDistance - leftMargin, so the hidden position puts the
	 * button's left edge at 15 px: a button with leftMargin 200 slides from 185 px left of its
	 * place.
	 */
	private static int slideDistance = 15;
	private static int unusedOffset = -13;

	public Animation createShrinkAnimation(int duration, final View v)
	{
		// Shrinks to nothing around the view's centre; fill-after keeps it invisible after the
		// burst starts elsewhere.
		ScaleAnimation shrink = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrink.setDuration(duration);
		shrink.setFillAfter(true);
		return shrink;
	}

	/**
	 * type is the clicked button's index in menuButtons; only index 0 acts when the 4x
	 * scale-and-fade ends.
	 */
	public Animation createBurstAnimation(int duration, final View v, final int type)
	{
		AnimationSet animSet = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(1, 4, 1, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		animSet.addAnimation(scale);
		animSet.addAnimation(alpha);
		animSet.setDuration(duration);
		animSet.setFillAfter(true);
		animSet.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				Intent i = null;
				// The account is read when the animation ends, not at click time, and no account
				// sends the user to login instead of the service page.
				Account account = CaiboApp.getInstance().getCurrentAccount();

				switch (type)
				{
				case 0:
					if (account == null)
					{
						i = new Intent(FloatMenuActivity.this, LoginActivity.class);
					}
					else
					{
						EventTracker.trackEvent(FloatMenuActivity.this, AppUtils.getMessageText((byte) 21, ""));
						i = CustomWebActivity.createServiceIntent(FloatMenuActivity.this);
					}

					startActivity(i);
					FloatMenuActivity.this.finish();
					break;
				default:
					break;
				}
			}
		});
		return animSet;
	}

	/**
	 * 收起菜单
	 */
	void collapseMenu()
	{
		if (!collapsing)
		{
			updateLabels(false);
			if (serverTipView.getVisibility() == View.VISIBLE)
			{
			}
			serverTipView.setVisibility(View.GONE);
			// Walks from last to first, giving the last button the shortest delay: with three
			// buttons, index 2 waits 400 ms, index 1 waits 500 and index 0 waits 600.
			for (int i = menuButtons.size() - 1; i >= 0; i--)
			{
				hideButton(menuButtons.get(i), (menuButtons.size() - 1 - i) * 100 + 400);
			}
		}
	}

	void showButton(ImageButton button, int delay)
	{
		button.setVisibility(View.VISIBLE);
		button.setClickable(true);
		button.setFocusable(true);

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
		TranslateAnimation translate = new TranslateAnimation(slideDistance - lp.leftMargin, 0, 0, 0);
		translate.setFillAfter(true);
		translate.setDuration(500);
		translate.setStartOffset(delay);
		translate.setInterpolator(new OvershootInterpolator(2.0f));

		// The set is built with its own interpolators off, so the rotation has no start offset and
		// spins while the delayed slide is still waiting.
		RotateAnimation rotate = new RotateAnimation(-360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setFillAfter(true);
		rotate.setDuration(500);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(rotate);
		set.addAnimation(translate);
		set.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				updateLabels(true);
				CaiboApp app = CaiboApp.getInstance();
				// The new handler is kept in the tip view's tag so onDestroy can remove the same
				// instance registered under key 33; the first message applies the current counter
				// 33 value at once.
				ServerTipHandler myh = new ServerTipHandler(serverTipView, app.getCounter(7));
				serverTipView.setTag(myh);
				app.addHandler(33, myh);
				Message m = new Message();
				m.what = 100001;
				m.arg2 = app.getCounter(33);
				myh.sendMessage(m);
			}
		});
		button.startAnimation(set);
	}

	protected class ServerTipHandler extends Handler
	{
		ImageView tipView = null;

		public ServerTipHandler(ImageView tipView, int counter)
		{
			this.tipView = tipView;
		}

		public void handleMessage(Message msg)
		{
			// A positive arg2 shows the tip and zero or less hides it; other message codes are
			// ignored.
			if (msg.what == 100001)
			{
				if (msg.arg2 > 0)
				{
					this.tipView.setVisibility(View.VISIBLE);
					return;
				}
				this.tipView.setVisibility(View.GONE);
				return;
			}
		}
	}

	/**
	 * The search label is hidden in both cases; the flag only decides whether the server label
	 * shows.
	 */
	public void updateLabels(boolean withServer)
	{
		if (withServer)
		{
			searchLabel.setVisibility(View.GONE);
			serverLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			searchLabel.setVisibility(View.GONE);
			serverLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏菜单，执行动画
	 * 
	 * @param button
	 *            菜单
	 * @param delay
	 *            动画延时
	 */
	void hideButton(final ImageButton button, int delay)
	{
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
		// Mirrors showButton's slide back to the hidden position; the anticipate interpolator
		// first pulls back a little before moving.
		TranslateAnimation translate = new TranslateAnimation(0, slideDistance - lp.leftMargin, 0, 0);
		translate.setFillAfter(true);
		translate.setDuration(500);
		translate.setStartOffset(delay);
		translate.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				// Set when the slide actually starts after its delay, not when collapseMenu is
				// called.
				FloatMenuActivity.this.collapsing = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				button.setVisibility(View.GONE);
				button.setClickable(false);
				button.setFocusable(false);

				// Finishing waits another 300 ms after a button hides, and only while searchButton
				// is GONE.
				if (searchButton.getVisibility() == View.GONE)
				{
					layoutHandler.sendEmptyMessageDelayed(81, 300L);
				}
			}
		});
		translate.setInterpolator(new AnticipateInterpolator(2.0f));

		RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setFillAfter(true);
		rotate.setDuration(500);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(rotate);
		set.addAnimation(translate);

		button.startAnimation(set);
	}

	/**
	 * 移除消息数量监听
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		// The tag holds the handler stored by showButton, so it is taken off key 33 and stops
		// receiving counter updates.
		CaiboApp.getInstance().removeHandler(33, (Handler) this.serverTipView.getTag());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key, including back, is consumed and starts the collapse instead of its usual
		// handling.
		collapseMenu();
		return true;
	}

	protected void onPause()
	{
		super.onPause();
		EventTracker.onPageEnd(this);
	}

	protected void onResume()
	{
		super.onResume();
		EventTracker.onPageStart(this);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		collapseMenu();
		return true;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floatmenulayout);
		context = this;
		serverButton = (ImageButton) findViewById(R.id.floatmenu_imgbtn_server);
		searchButton = (ImageButton) findViewById(R.id.floatmenu_imgbtn_search);
		searchLabel = (TextView) findViewById(R.id.floatmenu_tv_search);
		serverLabel = (TextView) findViewById(R.id.floatmenu_tv_server);
		serverTipView = (ImageView) findViewById(R.id.floatmenu_img_servertip);
		layoutHandler.sendEmptyMessage(82);
		menuButtons = new ArrayList<ImageButton>();
		menuButtons.add(serverButton);
		// index is copied to a final local so each click listener knows its own position for the
		// burst and shrink choice.
		for (int i = 0; i < menuButtons.size(); i++)
		{
			final ImageButton button = menuButtons.get(i);
			final int index = i;
			button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					button.startAnimation(createBurstAnimation(500, button, index));

					for (int i = 0; i < menuButtons.size(); i++)
					{
						if (i != index)
						{
							ImageButton b = menuButtons.get(i);
							b.startAnimation(createShrinkAnimation(500, b));
						}
					}
				}
			});
			showButton(button, i * 100 + 400);
		}
	}

	Handler layoutHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			switch (what)
			{
			case 81:
				FloatMenuActivity.this.finish();
				break;
			case 82:
				// Widths are 0 until layout has run, so the message is re-posted until the label
				// is measured.
				if (searchLabel.getWidth() <= 0)
				{
					layoutHandler.sendEmptyMessage(82);
					break;
				}
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) searchButton.getLayoutParams();
				int offset = lp.leftMargin;
				// Centres the label under the button: leftMargin 40, button width 80 and label
				// width 60 give 40 + 40 - 30 = 50.
				offset += searchButton.getWidth() / 2 - searchLabel.getWidth() / 2;
				ViewGroup.MarginLayoutParams tvLp = (ViewGroup.MarginLayoutParams) searchLabel.getLayoutParams();
				tvLp.leftMargin = offset;
				searchLabel.setLayoutParams(tvLp);

				ViewGroup.MarginLayoutParams serverLp = (ViewGroup.MarginLayoutParams) serverButton.getLayoutParams();
				int serverOffset = serverLp.leftMargin;
				serverOffset += serverButton.getWidth() / 2 - serverLabel.getWidth() / 2;
				ViewGroup.MarginLayoutParams serverTvLp = (ViewGroup.MarginLayoutParams) serverLabel.getLayoutParams();
				serverTvLp.leftMargin = serverOffset;
				serverLabel.setLayoutParams(serverTvLp);
			}
		}
	};

	@Override
	public void onClick(View v)
	{

	}

}
