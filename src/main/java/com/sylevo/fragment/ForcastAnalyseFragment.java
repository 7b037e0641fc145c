/*
 * Builds a match analysis page: the two teams' recent results, their head-to-head history, and a
 * chart, each record drawn as an info row beside an odds row. loadData sends the first request.
 * Replies come back through onDataReceived, which picks a handler by result code. The main reply
 * is bound on the UI thread by bindMatchData, which stores the team ids and then calls
 * showMatchInfo, which draws the chart and both recent sections. The two radio groups change the
 * filter strings, and initDisplay either redraws from matchCache or requests the filtered data.
 * Views must be bound in onCreateView before any reply arrives, since every handler writes to
 * them.
 */
package com.sylevo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.ForcastLunciActivity;
import com.sylevo.caibo.model.MatchAnalyseData;
import com.sylevo.caibo.model.MatchRecord;
import com.sylevo.caibo.model.PredictionData;
import com.sylevo.caibo.model.RecentRecordData;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.PredictionDialog;
import com.zentarex.widget.ForcastCharting;
import com.zentarex.widget.ScrollChangedListener;
import com.zentarex.widget.StickyScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Several fields used here are inherited because this class does not declare them:
 * stickyScrollView, displayMetrics, layoutInflater, density, dataLoaded, scrollHandler,
 * scrollListener and pageCallback.
 */
public class ForcastAnalyseFragment extends ForcastBaseFragment
{
	View rootView;
	RelativeLayout headToHeadLayout;
	TextView historyTitleView, hostNameText, guestNameText;

	LinearLayout chartingTipsLayout, historyLayout, historyOddsLayout,
			recentGuestLayout, recentGuestOddsLayout;
	LinearLayout chartingLayout, recentHostLayout, recentHostOddsLayout;
	HorizontalScrollView chartingScroll, recentHostScroll, recentGuestScroll,
			historyScroll;
	RadioGroup hostAndGuestGroup, matchTypeGroup;

	private int position;

	View topView;

	String playId;

	/**
	 * Maps a filter key (hostGuestFilter followed by matchTypeFilter, for example "host1") to the
	 * recent-record data already fetched for it, so switching back to a filter skips the request.
	 */
	HashMap<String, RecentRecordData> matchCache = new HashMap<String, RecentRecordData>();

	/**
	 * The arguments go into a Bundle so the framework can restore them if it recreates the
	 * fragment; onCreate reads them back under the same keys.
	 */
	public static ForcastAnalyseFragment newInstance(int position,
			String nploat)
	{
		ForcastAnalyseFragment f = new ForcastAnalyseFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("playid", nploat);
		f.setArguments(bundle);

		return f;
	}

	TextView hostNameView, guestNameView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() is only non-null when the fragment was built through newInstance, so
		// constructing it directly fails here.
		position = getArguments().getInt("position");
		playId = getArguments().getString("playid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.forcast_analyse_layout, container,
				false);
		// topView is kept so adjustLayout can later resize it.
		topView = rootView.findViewById(R.id.forcast_top_view);
		bindViews(rootView);
		return rootView;
	}

	private void bindViews(View view)
	{
		headToHeadLayout = (RelativeLayout) view.findViewById(R.id.lishijiaofeng);
		stickyScrollView = (StickyScrollView) view
				.findViewById(R.id.stickyScroll);
		hostNameText = (TextView) view
				.findViewById(R.id.forcast_recenttitle_tv_hostName);
		guestNameText = (TextView) view
				.findViewById(R.id.forcast_recenttitle_tv_guestName);
		hostNameView = (TextView) view
				.findViewById(R.id.forcast_recenttitle_tv_hostinfo);
		guestNameView = (TextView) view
				.findViewById(R.id.forcast_recenttitle_tv_guestinfo);
		historyTitleView = (TextView) view.findViewById(R.id.forcastAnalyse_tv_history);
		
		chartingScroll = (HorizontalScrollView) view.findViewById(R.id.forcast_analyse_horizontalscroll_charting);
		historyScroll = (HorizontalScrollView) view.findViewById(R.id.forcast_analyse_horizontalscroll_history);
		recentGuestScroll = (HorizontalScrollView) view.findViewById(R.id.forcast_analyse_horizontalscroll_recentguest);
		recentHostScroll = (HorizontalScrollView) view.findViewById(R.id.forcast_analyse_horizontalscroll_recenthost);

		recentGuestOddsLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_recent_guest_peilv);
		historyLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_history);
		historyOddsLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_history_peilv);
		chartingLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_charting);
		chartingTipsLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_chartingtips);
		recentGuestLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_recent_guest);
		recentHostLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_recent_host);
		recentHostOddsLayout = (LinearLayout) view.findViewById(R.id.forcast_ll_recent_host_peilv);

		hostAndGuestGroup = (RadioGroup) view.findViewById(R.id.forcast_analyse_rgroup_hostandguest);
		matchTypeGroup = (RadioGroup) view.findViewById(R.id.forcast_analyse_rgroup_match);

		// The default buttons are checked before the listeners are attached, so this initial
		// selection does not trigger initDisplay or a request.
		hostAndGuestGroup.check(R.id.forcast_analyse_rbtn_all);
		matchTypeGroup.check(R.id.forcast_analyse_rbtn_allmatch);

		chartingScroll.setOnTouchListener(new HorizontalTouchListener(
				chartingScroll));
		recentHostScroll.setOnTouchListener(new HorizontalTouchListener(
				recentHostScroll));
		recentGuestScroll.setOnTouchListener(new HorizontalTouchListener(
				recentGuestScroll));
		historyScroll.setOnTouchListener(new HorizontalTouchListener(
				historyScroll));

		hostAndGuestGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// An id not listed leaves the previous filter unchanged, but initDisplay
						// still runs.
						switch (checkedId)
						{
						case R.id.forcast_analyse_rbtn_all:
							hostGuestFilter = "";
							break;
						case R.id.forcast_analyse_rbtn_host:
							hostGuestFilter = "host";
							break;
						case R.id.forcast_analyse_rbtn_guest:
							hostGuestFilter = "guest";
							break;
						}
						initDisplay();
					}
				});

		matchTypeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						switch (checkedId)
						{
						case R.id.forcast_analyse_rbtn_allmatch:
							matchTypeFilter = "0";
							break;
						case R.id.forcast_analyse_rbtn_curmatch:
							matchTypeFilter = "1";
							break;
						}
						initDisplay();
					}
				});

		stickyScrollView.setScrollChanged(new ScrollChangedListener()
		{

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt)
			{
				// Passes this page's position along with the scroll offsets so the listener can
				// tell which page scrolled.
				scrollListener.onScrollChanged(stickyScrollView, l, t, oldl, oldt, position);
			}
		});

	}

	/**
	 * Decides per gesture who owns a touch on a horizontal strip. It adds up absolute x and y
	 * movement since ACTION_DOWN. While the x total is larger, it asks the vertical
	 * StickyScrollView and that view's grandparent not to intercept. For example, moves of (5,2)
	 * and then (4,3) give totals of 9 and 5, so the gesture counts as horizontal. onTouch returns
	 * false, so the HorizontalScrollView still receives and handles the event itself.
	 */
	public class HorizontalTouchListener implements View.OnTouchListener
	{
		float lastX;
		float totalDeltaX;
		float lastY;
		float totalDeltaY;
		boolean isHorizontalGesture = false;
		HorizontalScrollView scroller;

		public HorizontalTouchListener(HorizontalScrollView scroller)
		{
			this.scroller = scroller;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				totalDeltaY = 0;
				totalDeltaX = 0;
				lastX = event.getX();
				lastY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE: {
				float currentX = event.getX();
				float currentY = event.getY();
				totalDeltaX += Math.abs(currentX - lastX);
				totalDeltaY += Math.abs(currentY - lastY);
				lastX = currentX;
				lastY = currentY;
				if (totalDeltaX > totalDeltaY)
					isHorizontalGesture = true;
				else
					isHorizontalGesture = false;
				break;
			}

			}

			// This runs on every event, including up and cancel, so the last computed decision is
			// applied each time.
			stickyScrollView.requestDisallowInterceptTouchEvent(isHorizontalGesture);
			stickyScrollView.getParent().getParent()
					.requestDisallowInterceptTouchEvent(isHorizontalGesture);
			// once scrolled to the right end, let the outer container take the gesture
			if (scroller.getChildAt(0).getMeasuredWidth() <= scroller
					.getScrollX() + scroller.getWidth())
			{
				// Only the grandparent is released here. For example, a 1500px child in a 1080px
				// strip scrolled to 420 gives 1500 <= 1500, so the ancestor may take over.
				// stickyScrollView keeps the setting applied just above.
				stickyScrollView.getParent().getParent()
						.requestDisallowInterceptTouchEvent(false);
			}

			return false;
		}

	}

	/**
	 * Fills two parallel columns, infoLayout and oddsLayout, adding one row to each per record in
	 * the same order so the rows line up side by side. type 1, 2 and 3 pick the host, guest and
	 * history colour schemes. teamId decides which side's result colours and odds highlight apply.
	 * Both layouts are cleared first, so a new filter replaces the old rows instead of appending
	 * to them.
	 */
	private void fillRecentSection(final ArrayList<MatchRecord> list,
			LinearLayout infoLayout, LinearLayout oddsLayout, final String teamId,
			int type)
	{
		infoLayout.removeAllViews();
		oddsLayout.removeAllViews();

		// With no records, the info column widens to the full screen and shows a centred
		// placeholder, and the odds column stays empty.
		if (list.size() == 0)
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoLayout
					.getLayoutParams();
			layoutParams.width = displayMetrics.widthPixels;
			infoLayout.setLayoutParams(layoutParams);

			infoLayout.setGravity(Gravity.CENTER);
			View noConentView = layoutInflater.inflate(
					R.layout.forcast_nocontent_layout, null);
			infoLayout.addView(noConentView);
		}
		else
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoLayout
					.getLayoutParams();
			// Otherwise the info column is 10dp narrower than the screen and the odds column 10dp
			// wider. For example, 1080px at density 3 gives 1050 and 1110.
			layoutParams.width = (int) (displayMetrics.widthPixels - displayMetrics.density * 10);
			infoLayout.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams peilvlayoutlayoutParams = (LinearLayout.LayoutParams) oddsLayout
					.getLayoutParams();
			peilvlayoutlayoutParams.width = (int) (displayMetrics.widthPixels + displayMetrics.density * 10);

			oddsLayout.setLayoutParams(peilvlayoutlayoutParams);

			View infoTitleView = layoutInflater.inflate(
					R.layout.forcast_recent_title, null);
			infoLayout.addView(infoTitleView);

			View peilvTitleView = layoutInflater.inflate(
					R.layout.forcast_recent_peilvtitle, null);
			View titledevider = peilvTitleView
					.findViewById(R.id.forcast_recent_titledivider);
			
			// A type other than 1 to 3 leaves the divider with its layout default colour; the same
			// applies to the later type switches.
			switch (type)
			{
			case 1:
				titledevider.setBackgroundColor(getColor2(R.color.forcast_hostcolor));
				break;
			case 2:
				titledevider.setBackgroundColor(getColor2(R.color.forcast_guestcolor));
				break;
			case 3:
				titledevider.setBackgroundColor(getColor2(R.color.forcast_history));
				break;
			}
			
			oddsLayout.addView(peilvTitleView);

			for (final MatchRecord item : list)
			{
				View itemView = layoutInflater.inflate(
						R.layout.forcast_recent_content, null);

				TextView leagueView = (TextView) itemView
						.findViewById(R.id.forcast_recentcontent_tv_league);
				TextView hostView = (TextView) itemView
						.findViewById(R.id.forcast_recentcontent_tv_host);
				TextView guestView = (TextView) itemView
						.findViewById(R.id.forcast_recentcontent_tv_guest);
				TextView scoreView = (TextView) itemView
						.findViewById(R.id.forcast_recentcontent_tv_score);
				ImageView lengImageView = (ImageView) itemView
						.findViewById(R.id.forcast_recentcontent_img_leng);
				LinearLayout contentLayout = (LinearLayout) itemView
						.findViewById(R.id.forcast_recentcontent_ll_content);

				ImageView leftPlusIcon = (ImageView) itemView.findViewById(R.id.forcast_recentitem_league_img_plusicon);
				ImageView rightPlusIcon = (ImageView) itemView.findViewById(R.id.forcast_recentitem_content_img_plusicon);
				
				leagueView.setText(item.leagueName);
				hostView.setText(item.hostName);
				guestView.setText(item.guestName);
				scoreView.setText(item.score);

				// The result string is read from the side of the team whose id equals teamId: win,
				// draw or loss. If teamId matches neither side, or is still null, no name is
				// recoloured.
				if (item.hostId.equals(teamId))
				{
					if (item.result.equals("胜"))
					{
						hostView.setTextColor(getColor2(R.color.forcast_fb001e));
					}
					else if (item.result.equals("平"))
					{
						hostView.setTextColor(getColor2(R.color.forcast_33a820));
					}
					else if (item.result.equals("负"))
					{
						hostView.setTextColor(getColor2(R.color.forcast_hostcolor));
					}
				}
				else if (item.guestId.equals(teamId))
				{
					if (item.result.equals("胜"))
					{
						guestView
								.setTextColor(getColor2(R.color.forcast_fb001e));
					}
					else if (item.result.equals("平"))
					{
						guestView
								.setTextColor(getColor2(R.color.forcast_33a820));
					}
					else if (item.result.equals("负"))
					{
						guestView
								.setTextColor(getColor2(R.color.forcast_hostcolor));
					}
				}
				
				// For type 3 the plus icons keep whatever image the layout gives them.
				switch (type)
				{
				case 1:
					leagueView.setBackgroundResource(R.drawable.mnew_forcast_recentinfo_hostleaguebg);
					leagueView.setTextColor(getColor2(R.color.forcast_hostcolor));
					contentLayout.setBackgroundResource(R.drawable.mnew_forcast_recentinfo_hostleaguebg);
					leftPlusIcon.setImageResource(R.drawable.forcast_plusicon_host);
					rightPlusIcon.setImageResource(R.drawable.forcast_plusicon_host);
					
					break;
				case 2:
					leagueView.setBackgroundResource(R.drawable.mnew_forcast_recentinfo_gueatleaguebg);
					leagueView.setTextColor(getColor2(R.color.forcast_guestcolor));
					contentLayout.setBackgroundResource(R.drawable.mnew_forcast_recentinfo_gueatleaguebg);
					leftPlusIcon.setImageResource(R.drawable.forcast_plusicon_guest);
					rightPlusIcon.setImageResource(R.drawable.forcast_plusicon_guest);
					break;
				case 3:
					leagueView.setBackgroundResource(R.drawable.mnew_forcast_historybord);
					leagueView.setTextColor(getColor2(R.color.forcast_history));
					contentLayout.setBackgroundResource(R.drawable.mnew_forcast_historybord);
					
					break;
				}

				contentLayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Only records whose detailState is "0" are clickable for details; any
						// other value makes the click do nothing.
						if (item.detailState.equals("0"))
							requestDetail(item.matchId);
					}
				});

				leagueView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Tapping the league name opens that league, season and round in a
						// separate screen.
						Intent intent = ForcastLunciActivity.newIntent(
								getActivity(), item.leagueId, item.seasonId, item.roundId,
								item.leagueName);

						startActivity(intent);
					}
				});

				infoLayout.addView(itemView);

				// itemView is reused to hold the matching odds row for the same record.
				itemView = layoutInflater.inflate(
						R.layout.forcast_recent_peilvitem, null);
				TextView winpeilvView = (TextView) itemView
						.findViewById(R.id.forcast_peilvitem_tv_winpeilv);
				TextView drawpeilvView = (TextView) itemView
						.findViewById(R.id.forcast_peilvitem_tv_drawpeilv);
				TextView loseView = (TextView) itemView
						.findViewById(R.id.forcast_peilvitem_tv_losepeilv);
				TextView scoreTranslateView = (TextView) itemView
						.findViewById(R.id.forcast_peilvitem_tv_half);
				TextView timeView = (TextView) itemView
						.findViewById(R.id.forcast_peilvitem_tv_matchtime);

				ImageView hostLeng = (ImageView) itemView
						.findViewById(R.id.forcast_img_host_leng);
				ImageView guestLeng = (ImageView) itemView
						.findViewById(R.id.forcast_img_guest_leng);

				View divider = itemView.findViewById(R.id.forcast_peilvitem_divider);
				View vdivider = itemView.findViewById(R.id.forcast_recent_vertial_divider);
				
				switch (type)
				{
				case 1:
					divider.setBackgroundColor(getColor2(R.color.forcast_hostcolor));
					vdivider.setBackgroundColor(getColor2(R.color.forcast_hostcolor));
					break;
				case 2:
					divider.setBackgroundColor(getColor2(R.color.forcast_guestcolor));
					vdivider.setBackgroundColor(getColor2(R.color.forcast_guestcolor));
					break;
				case 3:
					divider.setBackgroundColor(getColor2(R.color.forcast_history));
					vdivider.setBackgroundColor(getColor2(R.color.forcast_history));
					break;
				}
				
				winpeilvView.setText(item.winOdds);
				drawpeilvView.setText(item.drawOdds);
				loseView.setText(item.loseOdds);
				scoreTranslateView.setText(item.halfScore);
				timeView.setText(stripLeaguePrefix(item.matchTime));

				// Odds of type "2" use a separate text colour; every other type keeps the layout
				// colour.
				if (item.oddsType.equals("2"))
				{
					winpeilvView
							.setTextColor(getColor2(R.color.forcast_oupei_color));
					drawpeilvView
							.setTextColor(getColor2(R.color.forcast_oupei_color));
					loseView
							.setTextColor(getColor2(R.color.forcast_oupei_color));
				}

				// For flagged records, the marker goes on the side with the higher odds. For
				// example, win 3.2 and lose 1.9 mark the host, and equal odds mark the guest.
				// parseFloat throws on a non-numeric odds string.
				if (item.upsetFlag.equals("1"))
				{
					lengImageView.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(item.winOdds)
							&& !StringUtils.isEmpty(item.loseOdds))
					{
						if (Float.parseFloat(item.winOdds) > Float
								.parseFloat(item.loseOdds))
							hostLeng.setVisibility(View.VISIBLE);
						else
							guestLeng.setVisibility(View.VISIBLE);
					}
				}

				// The highlighted cell is chosen from the host's point of view. A win by teamId as
				// host marks the win odds. A win when teamId is not the host marks the lose odds.
				// Losses are handled the other way round.
				if (item.result.equals("胜"))
				{
					if (item.hostId.equals(teamId))
						winpeilvView.setBackgroundColor(getColor2(R.color.forcast_yellow));
					else
						loseView.setBackgroundColor(getColor2(R.color.forcast_yellow));
				}
				else if (item.result.equals("平"))
					drawpeilvView.setBackgroundColor(getColor2(R.color.forcast_yellow));
				else if (item.result.equals("负"))
				{
					if (item.hostId.equals(teamId))
						loseView.setBackgroundColor(getColor2(R.color.forcast_yellow));
					else
						winpeilvView.setBackgroundColor(getColor2(R.color.forcast_yellow));
				}

				oddsLayout.addView(itemView);
			}
		}
	}

	@Override
	public void adjustLayout(int height, int topmargin)
	{
		LinearLayout.LayoutParams horViewLayoutParams = (LinearLayout.LayoutParams) topView
				.getLayoutParams();
		// The top view fills the given height minus the top margin and 10dp. For example, 600 and
		// 200 at density 2 give 380.
		horViewLayoutParams.height = (int) (height - topmargin - 10 * displayMetrics.density);
		topView.setLayoutParams(horViewLayoutParams);

		LinearLayout.LayoutParams scrollLayoutParams = (LinearLayout.LayoutParams) stickyScrollView
				.getLayoutParams();
		scrollLayoutParams.topMargin = topmargin;
		stickyScrollView.setLayoutParams(scrollLayoutParams);
	}

	@Override
	public void loadData()
	{
		// dataLoaded only becomes true after a successful bind in gotoRecentGameSuccess, so calls
		// made before then send the request again.
		if (!dataLoaded)
			requestRecentMatches();
	}

	String hostTeamId, guestTeamId, hostTeamName, guestTeamName;

	public void bindMatchData(MatchAnalyseData match)
	{
		// The team ids must be stored before showMatchInfo, because fillRecentSection compares
		// each record against them.
		hostTeamId = match.hostId;
		guestTeamId = match.guestId;
		hostTeamName = match.hostName;
		guestTeamName = match.guestName;
		
		hostNameText.setText(match.hostName);
		guestNameText.setText(match.guestName);

		// The first data set is cached under whatever the filters are at this moment, normally
		// "0".
		matchCache.put(cacheKey(), match.recentRecord);
		showMatchInfo(match.recentRecord);
		fillRecentSection(match.historyList, historyLayout, historyOddsLayout,
				match.hostId, 3);
	}

	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl,
			int oldt, int position)
	{
	}

	private void showMatchInfo(final RecentRecordData data)
	{
		hostNameView.setText(data.hostSummary);
		guestNameView.setText(data.guestSummary);
		historyTitleView.setText(data.historySummary);
		
		drawCharting(data);
		fillRecentSection(data.hostRecentList, recentHostLayout, recentHostOddsLayout,
				hostTeamId, 1);
		fillRecentSection(data.guestRecentList, recentGuestLayout, recentGuestOddsLayout,
				guestTeamId, 2);
	}

	public void drawCharting(RecentRecordData data)
	{
		chartingLayout.removeAllViews();

		// Tips are shown only when at least one team has recent records, but a chart view is
		// always added.
		int count = Math.max(data.hostRecentList.size(), data.guestRecentList.size());

		if (count > 0)
			chartingTipsLayout.setVisibility(View.VISIBLE);
		else
			chartingTipsLayout.setVisibility(View.GONE);

		ForcastCharting fcharting = new ForcastCharting(getActivity(),
				this.hostTeamName,
				this.guestTeamName, data.hostChartData, data.guestChartData);
		chartingLayout.addView(fcharting);

		ViewGroup.LayoutParams layoutParams = chartingLayout.getLayoutParams();
		// Height is (3 columns + 35dp) for each of two teams, plus 10dp. For example, 1080px at
		// density 3 (360dp) gives columns of 98, so (294 + 105) * 2 + 30 = 828.
		layoutParams.height = (columnWidth() * 3 + (int) (35 * getResources()
				.getDisplayMetrics().density)) * 2 + (int) (10 * density);
		chartingLayout.setLayoutParams(layoutParams);
		// The scroll to the right end is queued through the handler instead of being called
		// directly, so it runs after the current call returns.
		scrollHandler2.sendEmptyMessage(0);
	}

	public void requestDetail(String matchId)
	{
		// The loading indicator is hidden in onLoadResult and in each reply handler.
		showLoading();
		RequestSender.getInstance()
				.sendActivityWithText(this.getResponseHandler(), matchId);
	}

	@Override
	public void onLoadResult(int code, Message msg, boolean isSuccessful)
	{
		hideLoading();
	}

	@Override
	public void onDataReceived(int code, Message msg)
	{
		// Result codes not listed are ignored here.
		switch (code)
		{
		case 823:
			gotoRecentGameSuccess(msg);
			break;
		case 824:
			gotoRecentGamePrediction(msg);
			break;
		case 827:
			gotoRecentGameInfo(msg);
			break;
		}
	}

	/**
	 * 按筛选条件返回的近期战绩
	 * 
	 * @param msg
	 */
	private void gotoRecentGameInfo(Message msg)
	{
		hideLoading();
		RecentRecordData recentData = (RecentRecordData) msg.obj;

		// The key is built from the reply's own fields, so it only matches cacheKey() when those
		// fields carry the same strings as the filters.
		matchCache.put(recentData.hostGuestType + recentData.matchType,
				recentData);

		showMatchInfo(recentData);
	}

	public void gotoRecentGamePrediction(Message msg)
	{
		hideLoading();

		PredictionData predictData = (PredictionData) msg.obj;

		// Status "1" opens the prediction dialog; any other status shows a notice whose callback
		// just returns true.
		if (predictData.status.equals("1"))
		{
			PredictionDialog dialog = new PredictionDialog(getActivity(), predictData);
			dialog.show();
		}
		else
		{
			AlarmDialog dialog = new AlarmDialog(getActivity(),
					2, new DialogCallback()
					{

						@Override
						public boolean onButtonClick(int id, Object... param)
						{
							return true;
						}
					}, "提醒",
					"暂无相关信息");

			dialog.show();
		}

		// The head-to-head block is made visible whichever dialog was shown.
		headToHeadLayout.setVisibility(View.VISIBLE);
	}

	public String stripLeaguePrefix(String str)
	{
		// A null or empty input returns an empty string.
		if (StringUtils.isEmpty(str))
			return "";
		else
		{
			String newstr = str;
			// Only an input with exactly one space-separated split into two parts is changed. The
			// first part is kept, and its first two characters are dropped when it is longer than
			// two. For example, "AB12 34" becomes "12". Any other input is returned unchanged.
			String[] svalue = str.split(" ");
			if (svalue.length == 2)
			{
				newstr = svalue[0];
				if (newstr.length() > 2)
					newstr = newstr.substring(2);
			}

			return newstr;
		}

		
	}
	
	/**
	 * Host/guest filter: "" for all, "host" or "guest". Match-type filter: "0" for all matches or
	 * "1" for the current one. Together they form the cache key.
	 */
	public String hostGuestFilter = "";
	public String matchTypeFilter = "0";

	public void initDisplay()
	{
		// On a cache miss, a filtered request is sent and the loading view is shown. On a hit, the
		// cached data is redrawn at once with no request.
		if (!matchCache.containsKey(cacheKey()))
		{
			showLoading();
			RequestSender
					.getInstance()
					.sendActivityWithFields(this.getResponseHandler(),
							10, playId, hostGuestFilter, matchTypeFilter);
		}
		else
			showMatchInfo(matchCache.get(cacheKey()));
	}
	
	public String cacheKey()
	{
		// The two strings are joined with no separator, for example "" + "0" = "0" and "guest" +
		// "1" = "guest1"; the values the radio groups set produce no two equal keys.
		return hostGuestFilter + matchTypeFilter;
	}

	// narrower columns on screens of at least 600dp
	public int columnWidth()
	{
		// For example, 1080px at density 3 is 360dp, so 1080 / 11 = 98. 1600px at density 2 is
		// 800dp, so 1600 / 15 = 106.
		return displayMetrics.widthPixels < 600.0F * displayMetrics.density
				? displayMetrics.widthPixels / 11
				: displayMetrics.widthPixels / 15;
	}

	/**
	 * Message 0 scrolls the chart strip to its right end and message 1 scrolls the history strip;
	 * the handler is bound to the looper of the thread that constructs the fragment.
	 */
	Handler scrollHandler2 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				chartingScroll.fullScroll(View.FOCUS_RIGHT);
				break;
			case 1:
				historyScroll.fullScroll(View.FOCUS_RIGHT);
				break;
			}
		}
	};
	
	@Override
	public void setScrollPosition(final int pos)
	{
		// The base class sees the position first, then the vertical scroller is moved to it
		// directly.
		super.setScrollPosition(pos);
		
		stickyScrollView.scrollTo(0, pos);
	}
	
	public void requestRecentMatches()
	{
		// The loading view is hidden when a reply is handled.
		showLoading();
		RequestSender.getInstance()
				.sendActivityTextInts(this.getResponseHandler(), playId, "",
						10,
						20);
	}

	@Override
	public void onProgressMessage(int code, Message msg)
	{
	}

	/**
	 * 双方近期赛事请求成功后绑定数据
	 * 
	 * @param msg
	 *            双方近期赛事集合数据
	 */
	public void gotoRecentGameSuccess(Message msg)
	{
		final MatchAnalyseData recentData = (MatchAnalyseData) msg.obj;
		// The header is only updated when a page callback is set. The title is the league name,
		// followed by the round and its suffix when a round is present.
		if (pageCallback != null)
		{
			String title = recentData.leagueName;

			if (!StringUtils.isEmpty(recentData.round))
				title += recentData.round + "轮";
			pageCallback.updateHeader(0,
					recentData.hostId,
					recentData.guestId,
					recentData.hostName,
					recentData.guestName,
					recentData.hostLogo, recentData.guestLogo,
					recentData.matchTime, recentData.matchScore, title);
		}

		// Binding is posted to the root view so it runs on the UI thread after the current work.
		// dataLoaded is set only once the bind has finished.
		rootView.post(new Runnable()
		{

			@Override
			public void run()
			{
				bindMatchData(recentData);

				dataLoaded = true;
				scrollHandler.sendEmptyMessage(0);
				hideLoading();
			}
		});
		
		// This runs before the posted bind, so the head-to-head block can appear before its rows
		// are filled.
		headToHeadLayout.setVisibility(View.VISIBLE);
	}

	
}
