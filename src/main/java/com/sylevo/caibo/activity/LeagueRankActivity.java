/*
 * Shows league standings for one match, fetched from the server by the play id passed in the
 * launching intent. onCreate stores that id, builds the title bar and tab views, shows a progress
 * dialog and sends the request. onRequestResult then picks one of two layouts from the response: a
 * two-page pager with a radio-group tab strip and a sliding cursor image, or a single list. Each
 * list is filled by RankAdapter, which colours the top three ranks red and highlights the match's
 * two teams using host and guest ids stored from the same response, so those ids are set before
 * any adapter is bound.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.LeagueRankData;
import com.sylevo.caibo.service.RequestSender;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeagueRankActivity extends BaseActivity {
	/**
	 * Caches the six text views of one row so that a recycled row skips its findViewById lookups.
	 */
	class RankItemHolder {
		TextView orderText;
		TextView teamNameText;
		TextView winCountText;
		TextView lostCountText;
		TextView winPoorText;
		TextView winRateText;
	}

	/**
	 * The position in the list, not a field of the item, gives the displayed rank, so items must
	 * arrive already sorted.
	 */
	public class RankAdapter extends BaseAdapter {
		ArrayList<LeagueRankData.LeagueRankItem> items;

		/**
		 * Keeps the passed list itself; getCount and getView read it on every call, so later
		 * changes to it show once the list redraws.
		 */
		public RankAdapter(ArrayList<LeagueRankData.LeagueRankItem> items) {
			this.items = items;
		}

		public LeagueRankData.LeagueRankItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they shift if the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RankItemHolder holder;

			// A null convertView means no recycled row is available, so one is inflated and its
			// holder stored as the tag; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new RankItemHolder();

				convertView = inflater.inflate(R.layout.leaguerank_item_layout, null);
				holder.lostCountText = (TextView) convertView.findViewById(R.id.leaguerank_item_tv_lostcount);
				holder.orderText = (TextView) convertView.findViewById(R.id.leaguerank_item_tv_order);
				holder.teamNameText = (TextView) convertView.findViewById(R.id.leaguerank_item_tv_teamname);
				holder.winCountText = (TextView) convertView.findViewById(R.id.leaguerank_item_tv_wincount);
				holder.winPoorText = (TextView) convertView.findViewById(R.id.leaguerank_item_tv_winpoor);
				holder.winRateText = (TextView) convertView.findViewById(R.id.leaguerank_item_tv_winrate);

				convertView.setTag(holder);
			} else {
				holder = (RankItemHolder) convertView.getTag();
			}

			LeagueRankData.LeagueRankItem item = getItemAt(position);

			// Rank is position plus one, so the first row shows 1, and rows 0 to 2 get the red
			// colour.
			holder.orderText.setText("" + (position + 1));
			if (position < 3) {
				holder.orderText.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.orderText.setTextColor(getResources().getColor(R.color.text_time));
			}
			holder.teamNameText.setText(item.teamName);
			holder.winCountText.setText(item.winCount);
			holder.lostCountText.setText(item.lostCount);
			holder.winPoorText.setText(item.winPoor);
			String winRate = item.winRate;
			// a fractional rate such as 0.625 is shown as a percentage
			if (winRate.contains(".")) {
				try {
					float value = Float.parseFloat(winRate);
					winRate = new DecimalFormat("##0.0").format(value * 100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			holder.winRateText.setText(winRate + "%");

			// highlight the two teams of the match
			if (item.teamId.equals(hostTeamId) || item.teamId.equals(guestTeamId)) {
				convertView.setBackgroundResource(R.drawable.leaguerank_selected_itembg);
			} else {
				convertView.setBackgroundResource(R.drawable.leaguerank_normal_itembg);
			}

			return convertView;
		}
	}

	/**
	 * Keeps the radio group and the cursor in step when the user swipes the pager.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Checks the radio button at the same child index as the page, so the group's children
			// must be in page order. This fires the group's listener, which sets the pager to the
			// page it is already on.
			rankGroup.check(rankGroup.getChildAt(index).getId());
			// currentPage is updated only after this test, so the test compares against the
			// previous page and the cursor animates only on a real change.
			if (currentPage != index && cursorImage != null) {
				animateCursorTo(index);
			}
			currentPage = index;
		}
	}

	RadioGroup rankGroup;
	RadioButton eastRadio, westRadio;
	LinearLayout nbaLayout, allLayout;

	ListView allList;
	ListView eastList;
	ListView westList;

	ArrayList<View> pageViews = new ArrayList<View>();

	ViewPager pager;
	ImageView cursorImage;

	/**
	 * cursorX is the cursor's current offset in pixels and the start of the next animation;
	 * tabWidth stays 0 until the posted measurement in initViews runs.
	 */
	int cursorX;
	int tabWidth;
	int currentPage;

	String playId;

	String hostTeamId;

	String guestTeamId;

	ImageView logoImage;

	/**
	 * Centres the cursor under the first tab through its left margin. Example: tabWidth 240 and a
	 * cursor 40 wide give (240 - 40) / 2 = 100. Both widths must already be measured, which is why
	 * it runs from posted runnables.
	 */
	private void updateCursorPosition() {
		int bmWidth = cursorImage.getWidth();
		Matrix matrix = new Matrix();

		// center the cursor under the first tab
		int offset = (tabWidth - bmWidth) / 2;

		matrix.postTranslate(offset, 0);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cursorImage.getLayoutParams();

		lp.leftMargin = offset;
		cursorImage.setLayoutParams(lp);
	}

	private void setupTitleBar() {
		setTitleText("联赛排名");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 2, -1, null);
	}

	/**
	 * Single-list mode: retitles the screen, swaps the logo and adds a freshly inflated list to
	 * allLayout.
	 */
	private void setupAllRankView() {
		setTitleText("赛季积分榜");
		logoImage.setImageResource(R.drawable.leaguerank_all_logo);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.leaguerank_list_layout, null);
		allList = (ListView) view.findViewById(R.id.leaguerank_list);
		allLayout.addView(view);
	}

	/**
	 * The order in which pages are added fixes their pager indexes, which the radio listener and
	 * onPageSelected both rely on.
	 */
	private void setupNbaRankViews() {
		logoImage.setImageResource(R.drawable.leaguerank_rank_logo);
		LinearLayout eastView = (LinearLayout) inflater.inflate(R.layout.leaguerank_list_layout, null);
		LinearLayout westView = (LinearLayout) inflater.inflate(R.layout.leaguerank_list_layout, null);
		eastList = (ListView) eastView.findViewById(R.id.leaguerank_list);
		westList = (ListView) westView.findViewById(R.id.leaguerank_list);

		pageViews.add(westView);
		pageViews.add(eastView);

		pager.setAdapter(new MyPagerAdapter(pageViews));
		pager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Checking a button fires the listener set in initViews, which moves the pager to page 0.
		rankGroup.check(R.id.leaguerank_rbtn_east);
	}

	private void initViews() {
		rankGroup = (RadioGroup) findViewById(R.id.leaguerank_group);
		eastRadio = (RadioButton) findViewById(R.id.leaguerank_rbtn_east);
		westRadio = (RadioButton) findViewById(R.id.leaguerank_rbtn_west);
		allLayout = (LinearLayout) findViewById(R.id.leaguerank_ll_all);
		nbaLayout = (LinearLayout) findViewById(R.id.leaguerank_ll_nba);
		cursorImage = (ImageView) findViewById(R.id.leaguerank_img_cursor);
		logoImage = (ImageView) findViewById(R.id.leaguerank_img_logo);
		pager = (ViewPager) findViewById(R.id.leaguerank_viewPager);

		// Widths are 0 before layout, so the measurement is posted to run after the group is laid
		// out, and the cursor step is posted once more to follow it. Example: a group 480 px wide
		// with 2 children gives tabWidth 240.
		rankGroup.post(new Runnable() {
			@Override
			public void run() {
				tabWidth = rankGroup.getWidth() / rankGroup.getChildCount();

				cursorImage.post(new Runnable() {
					@Override
					public void run() {
						updateCursorPosition();
					}
				});
			}
		});
		// Maps each button to a pager page; other ids are ignored.
		rankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.leaguerank_rbtn_east:
						pager.setCurrentItem(0);
						break;
					case R.id.leaguerank_rbtn_west:
						pager.setCurrentItem(1);
						break;
				}

			}
		});
	}

	/**
	 * Stores the play id under "playid", the same key onCreate reads back.
	 */
	public static Intent createIntent(Context context, String playid) {
		Intent intent = new Intent(context, LeagueRankActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("playid", playid);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Example: with tabWidth 240, moving from page 0 to page 1 animates from 0 to 240 and stores
	 * 240. fillAfter keeps the cursor at the end point, since the animation does not move the
	 * view's layout.
	 */
	private void animateCursorTo(int to) {
		Animation animation = new TranslateAnimation(cursorX, tabWidth * to, 0, 0);
		cursorX = tabWidth * to;

		if (animation != null && cursorImage != null) {
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursorImage.startAnimation(animation);
		}

	}

	/**
	 * The reply comes back later through the base class's handler, as a call to onRequestResult.
	 */
	public void loadRankData() {
		RequestSender.getInstance().sendLockNamed(getListenerHandler(), playId);
	}

	@Override
	public void onRequestResult(int msgCode, Message data) {
		// The progress dialog is closed for every message code, including ones not handled below.
		dismissDialogs();
		switch (msgCode) {
			// rank data response
			case 415: {
				if (data.obj != null) {
					LeagueRankData obj = (LeagueRankData) data.obj;
					hostTeamId = obj.hostId;
					guestTeamId = obj.guestId;
					if (obj.isNba) {
						nbaLayout.setVisibility(View.VISIBLE);
						allLayout.setVisibility(View.GONE);
						setupNbaRankViews();
						westList.setAdapter(new RankAdapter(obj.eastRanks));
						eastList.setAdapter(new RankAdapter(obj.westRanks));
						// When both lists are empty, the whole content view is replaced by the
						// empty layout after the adapters are already set.
						if (obj.westRanks.size() == 0 && obj.eastRanks.size() == 0) {
							setContentView(R.layout.leaguerank_empty_layout);
						}
					} else {
						nbaLayout.setVisibility(View.GONE);
						allLayout.setVisibility(View.VISIBLE);
						setupAllRankView();
						allList.setAdapter(new RankAdapter(obj.allRanks));
						if (obj.allRanks.size() == 0) {
							setContentView(R.layout.leaguerank_empty_layout);
						}
					}

				}
			}
				break;
		}

	}

	@Override
	public void onRequestResult(int msgCode, Message data, boolean tip) {
		// The variant with a tip flag only closes the progress dialog.
		dismissDialogs();
	}

	@Override
	public void onSpecialMessage(int msgCode, Message data) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaguerank_layout);
		// getExtras returns null when the intent carries no extras, and this line then throws;
		// createIntent always supplies the extra.
		playId = getIntent().getExtras().getString("playid");
		setupTitleBar();
		initViews();
		// Views are built before the request is sent because the result handler uses them.
		showProgress(activityContext, null);
		loadRankData();
	}

}
