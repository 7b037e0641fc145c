/*
 * Shows the draw result of one lottery issue: it reads the lottery id, issue and name from the
 * launching intent, sends one detail request, and fills the page from the returned LotteryDetails
 * when onRequestResult receives it. The lottery id decides which sections appear. Digital
 * lotteries get ball or poker views and sharing, football pools get a column grid of team names
 * and results built cell by cell, and most ids get a prize table. Three id lists loaded from
 * string resources in onCreate drive these choices, so they must be filled before the reply is
 * handled. Clicks route through onClick or per-row listeners that open other screens, and sharing
 * hides parts of the page, captures it as an image and then restores it.
 */
package com.sylevo.horse;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.analytics.tracker.EventTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.activity.BaseActivity;
import com.sylevo.caibo.activity.BounsCalActivity;
import com.sylevo.caibo.activity.ChongQingShiShiCaiActivity;
import com.sylevo.caibo.activity.FuCai3DActivity;
import com.sylevo.caibo.activity.GCBigLotteryActivity;
import com.sylevo.caibo.activity.GCShuangseqiuActivity;
import com.sylevo.caibo.activity.GuoGuanTongJiTab;
import com.sylevo.caibo.activity.HappyPockerActivity;
import com.sylevo.caibo.activity.HappyTenActivity;
import com.sylevo.caibo.activity.KuaiSanActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.caibo.activity.LotteryRankFiveActivity;
import com.sylevo.caibo.activity.LotterySevenStartActivity;
import com.sylevo.caibo.activity.MyBetRecordInfoActivity;
import com.sylevo.caibo.activity.PaiLieThreeActivity;
import com.sylevo.caibo.activity.SevenHappyActivity;
import com.sylevo.caibo.activity.ShiShiCaiActivity;
import com.sylevo.caibo.activity.ShiYiXuanWuActivity;
import com.sylevo.caibo.db.LotteryDetails;
import com.sylevo.caibo.db.LotteryDetails.RankInfo;
import com.sylevo.caibo.db.LotteryDetails.ZuCaiMatch;
import com.sylevo.caibo.db.Tweet;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.zentarex.common.BallViewUtil;
import com.zentarex.common.DateUtil;
import com.zentarex.common.ScreenShot;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.ShareDialog;
import com.zentarex.widget.RichTextHelper;

import java.util.ArrayList;

/**
 * 彩种开奖详情页
 * 
 * 
 */
public class HorseLotteryDetailsActivity extends BaseActivity implements
		OnClickListener {

	LinearLayout issueAndDateSfrjLayout;
	RelativeLayout issueDateNormalLayout;
	RelativeLayout caizhongLayout;
	LinearLayout halfWholeHeaderLayout;
	LinearLayout jiangxiangLayout;
	LinearLayout ourWinLayout;
	LinearLayout versusLayout;
	LinearLayout versusHeaderLayout;
	LinearLayout versusBottomLayout;
	LinearLayout shoucimoLayout;
	LinearLayout sfcSalesLayout, rjSalesLayout;
	TextView dateSfrjText;
	LinearLayout ballsLayout, ballLeftLayout, ballRightLayout;

	TextView luckyTipText, luckyBlueText;
	RelativeLayout shareHintLayout;

	TextView issueSfrjText;
	LinearLayout prizePoolLayout, shareLayout;
	LinearLayout shareContentLayout;
	// 胜负任九
	Button xbpRjButton;
	// 胜负彩，任九
	TextView sfcSalesText, rjSalesText;
	TextView prizePoolSfrjText;
	TextView prizePoolText;
	Button themeButton;
	Button kuaijieTouzhuButton;
	LinearLayout themesLayout;
	LinearLayout rankLayout;
	LinearLayout pockerLayout;
	TextView pockerTypeText;
	TextView shareText;
	TextView weiboReyiText;
	LinearLayout bounsCalLayout;
	TextView dateNormalText;
	TextView issueNormalText;
	ScrollView scrollView;
	TextView nameText;
	/**
	 * Compared against literal ids and the three id lists throughout. It must be non-null, because
	 * buildBetIntent calls equals on it during initViews.
	 */
	String lotteryId;
	String issue;
	/**
	 * setupTitle replaces this for ids 300 and 301 before the request title, the quick-bet label
	 * and the theme text are built from it.
	 */
	String lotteryName;
	TextView kuaisanHezhiText;
	ImageView shuziLineOne, shuziLineTwo;
	ImageView zucaiLineOne, zucaiLineTwo, zucaiLineThree;

	/**
	 * Assigned only when a reply with business id 353 arrives. The share handlers and the share
	 * click read it, so they depend on a reply having been handled first.
	 */
	LotteryDetails lotteryDetails;

	ShareDialog shareDialog;
	WeixinUtil weixinUtil;
	private IWXAPI wxApi;
	/**
	 * When true, the title gets a history button that onClick recognises through getRightButton;
	 * otherwise the right button gets no listener.
	 */
	boolean fromKaijiang;
	/**
	 * After a successful reply, this toggles the share row and the bonus calculator row together.
	 */
	boolean showBounsButton;
	/**
	 * Return value of the last send; a positive value is taken as a request in flight and shows
	 * the loading view.
	 */
	short lastRequestState;

	/**
	 * Filled in onCreate from comma-separated string resources. Lookups use exact string equality,
	 * so ids must match the resource text, including leading zeros.
	 */
	ArrayList<String> noShowBetRecordLotteryIds;
	ArrayList<String> shuziCaiLotteryIds;
	ArrayList<String> zucaiLotteryIds;

	/**
	 * Appended to lotteryName for the quick-bet label: a name A gives A投注.
	 */
	final String betLabel = "投注";
	/**
	 * Pixel height to capture for sharing. It is recomputed on every share action, before any
	 * views are hidden.
	 */
	int shareScrollHeight = 0;
	boolean shareInProgress = false;
	/**
	 * Pixel width of the vertical divider drawable, measured in showLotteryDetails before any
	 * football cell is built. Header cells subtract it so that a cell plus its divider fill one
	 * column.
	 */
	int dividerWidth = 0;

	private void initViews() {
		// getExtras is dereferenced directly, so the intent must carry extras. Boolean extras that
		// are absent read as false.
		final Bundle extras = getIntent().getExtras();
		lotteryId = extras.getString("lotteryid");
		issue = extras.getString("issue");
		lotteryName = extras.getString("lotteryname");
		fromKaijiang = extras.getBoolean("fromkaijiang");
		showBounsButton = extras.getBoolean("showbounsbtn");

		bounsCalLayout = (LinearLayout) findViewById(R.id.bouns_cal);
		bounsCalLayout.setOnClickListener(this);

		dateNormalText = (TextView) findViewById(R.id.lotterydetails_tv_date_nromal);

		kuaijieTouzhuButton = (Button) findViewById(R.id.kuaijietouzhu);

		dateSfrjText = (TextView) findViewById(R.id.lotterydetails_tv_date_sfrj);
		issueNormalText = (TextView) findViewById(R.id.lotterydetails_tv_issue_nromal);
		issueSfrjText = (TextView) findViewById(R.id.lotterydetails_tv_issue_sfrj);
		nameText = (TextView) findViewById(R.id.lotterydetails_tv_name);
		prizePoolText = (TextView) findViewById(R.id.lotterydetails_tv_pricepool);
		prizePoolSfrjText = (TextView) findViewById(R.id.lotterydetails_tv_pricepool_sfrj);
		rjSalesText = (TextView) findViewById(R.id.lotterydetails_tv_rjsales);
		sfcSalesText = (TextView) findViewById(R.id.lotterydetails_tv_sfcsales);

		ourWinLayout = (LinearLayout) findViewById(R.id.lotterydetails_tv_ourwin);
		kuaisanHezhiText = (TextView) findViewById(R.id.lotterydetail_tv_kuaisanhezhi);

		ballLeftLayout = (LinearLayout) findViewById(R.id.lotterydetails_ball_left);
		ballRightLayout = (LinearLayout) findViewById(R.id.lotterydetails_ball_right);
		ballsLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_balls);

		issueAndDateSfrjLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_issueanddate_sfrj);
		jiangxiangLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_jiangxiang);
		prizePoolLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_pricepool);
		shareLayout = (LinearLayout) findViewById(R.id.lotterydetails_share_ll);
		shoucimoLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_shoucimo);
		versusLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_versus);
		versusBottomLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_versus_bottom);
		versusHeaderLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_versus_header);
		sfcSalesLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_sfcsales);
		rjSalesLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_rjsales);

		// 胜负任九
		xbpRjButton = (Button) findViewById(R.id.xbp_rj_btn);
		xbpRjButton.setOnClickListener(this);

		issueDateNormalLayout = (RelativeLayout) findViewById(R.id.lotterydetails_rl_issueanddate_normal);

		rankLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_rank);

		themesLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_themes);
		// Local only: its one use is to hide the quick-bet row when this lottery id has no bet
		// screen.
		LinearLayout kuaijietouzhuLayout = (LinearLayout) findViewById(R.id.kuaijietouzhu_ll);
		pockerLayout = (LinearLayout) findViewById(R.id.lotterydetails_ll_pocker);

		pockerTypeText = (TextView) findViewById(R.id.lotterydetail_pocker_tv_type);

		shareText = (TextView) findViewById(R.id.lotterydetails_share_tv);
		shareContentLayout = (LinearLayout) findViewById(R.id.ll_lottery_share);
		shareText.setOnClickListener(this);
		// The dialog reports the chosen target to shareListener, which takes the screenshot and
		// shares it.
		shareDialog = new ShareDialog(this, shareListener, "分享选择");
		themeButton = (Button) findViewById(R.id.lotterydetails_btn_theme);
		scrollView = (ScrollView) findViewById(R.id.lotterydetails_scroll);

		weiboReyiText = (TextView) findViewById(R.id.lotterydetail_weiboreyi);

		shareHintLayout = (RelativeLayout) findViewById(R.id.ll_rel_share);

		caizhongLayout = (RelativeLayout) findViewById(R.id.lotterydetails_rl_caizhong_rl);
		shuziLineOne = (ImageView) findViewById(R.id.line_shuzicai_one);
		shuziLineTwo = (ImageView) findViewById(R.id.line_shuzicai_two);
		zucaiLineOne = (ImageView) findViewById(R.id.lotterylist_zucai_line_one);
		zucaiLineTwo = (ImageView) findViewById(R.id.lotterylist_zucai_line_two);
		zucaiLineThree = (ImageView) findViewById(R.id.lotterylist_zucai_line_three);

		luckyBlueText = (TextView) findViewById(R.id.lotterydetail_ssq_luckyblue);
		luckyTipText = (TextView) findViewById(R.id.lotterydetails_ssq_lucky_tip);

		// This intent is built only to test whether a bet screen exists; onClick builds a fresh
		// one when the button is pressed.
		Intent buildItem = buildBetIntent();
		if (buildItem == null) {
			kuaijietouzhuLayout.setVisibility(View.GONE);
		}
	}

	private void setupTitle() {
		// Must run after initViews, because it reads fromKaijiang and writes into
		// kuaijieTouzhuButton, which is bound there. Ids 300 and 301 share one combined display
		// name, and that name then feeds the request title, the bet label and the theme button.
		if (lotteryId != null
				&& (lotteryId.equals("301") || lotteryId.equals("300"))) {
			lotteryName = "胜负任九";
		}
		setTitleText("开奖详情");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		if (fromKaijiang) {
			setRightButton((byte) 0, R.string.kaijianghistory, (OnClickListener) this);
			// The background is removed so the history button renders as plain text.
			layout.rightButton.setBackgroundDrawable(null);

		} else {
			setRightButton((byte) 2, -1, null);
		}
		kuaijieTouzhuButton.setText(lotteryName + betLabel);
	}

	/**
	 * Sends one detail request. The reply is handled either in onRequestResult, which acts only on
	 * business id 353, or in the three-argument error overload.
	 */
	private void requestLotteryData() {
		Logger.log("LotteryDetailsActivity", "doCurrentRefresh");
		RequestSender sender = RequestSender.getInstance();
		// Example: name A and issue 123 give the title A123期开奖.
		String title = lotteryName + issue + "期开奖";
		lastRequestState = sender.sendTextTripleIntsText(getListenerHandler(), lotteryId, issue, "0", 5, 1, title);

		if (lastRequestState > 0) {
			initLoading(true);
		}
	}

	/**
	 * Maps the lottery id to the bet screen for that lottery, or returns null when there is none.
	 * Ids 111, 016 and 017 fall through their empty branches to the final return, and any unlisted
	 * id reaches the else; both paths give null. A null result hides the quick-bet row and makes
	 * the quick-bet click do nothing. Several ids share one screen and pass the id along so that
	 * screen can tell them apart.
	 */
	private Intent buildBetIntent() {
		if (lotteryId.equals("108")) { // 排列3
			return PaiLieThreeActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("109")) { // 排列5
			return LotteryRankFiveActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("113")) { // 大乐透
			return GCBigLotteryActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("110")) { // 七星彩
			return LotterySevenStartActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("111")) { // pass
		} else if (lotteryId.equals("001")) { // 双色球
			return GCShuangseqiuActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("003")) { // 七乐彩
			return SevenHappyActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("002")) { // 福彩3D
			return FuCai3DActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("017") || lotteryId.equals("016")) {
			// PASS
		} else if (lotteryId.equals("107")) { // 十一选五
			return ShiYiXuanWuActivity.createIntent(this.activityContext, "", false, lotteryId);
		} else if (lotteryId.equals("121")) { // 十一选五
			return ShiYiXuanWuActivity.createIntent(this.activityContext, "", false, lotteryId);

		} else if (lotteryId.equals("006")) { // 时时彩
			return ShiShiCaiActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("014")) { // 重庆时时彩
			return ChongQingShiShiCaiActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("119")) { // 十一选五
			return ShiYiXuanWuActivity.createIntent(this.activityContext, "", false, lotteryId);
		} else if (lotteryId.equals("011")) { // 快乐十分
			return HappyTenActivity.createIntent(this.activityContext, "", false);
		} else if (lotteryId.equals("012")) { // 快三
			return KuaiSanActivity.createIntent(this.activityContext, "", false, lotteryId);
		} else if (lotteryId.equals("013")) { // 快三
			return KuaiSanActivity.createIntent(this.activityContext, "", false, lotteryId);
		} else if (lotteryId.equals("018")) { // 快三
			return KuaiSanActivity.createIntent(this.activityContext, "", false, lotteryId);
		} else if (lotteryId.equals("019")) { // 快三
			return KuaiSanActivity.createIntent(this.activityContext, "", false, lotteryId);
		} else if (lotteryId.equals("122")) { // 快乐扑克三
			return HappyPockerActivity.createIntent(this.activityContext, "", false);
		} else {
			return null;
		}

		return null;
	}

	/**
	 * 胜负彩，任九，胜负任九，的队名填充
	 */
	private void addTeamNameView(int start_width, int columnWidth, String team,
			int background) {
		// Builds a vertical team-name cell for the versus header. Names longer than three
		// characters are cut to their first four, and each character is put on its own line.
		// Example: a five-character name ABCDE becomes A, B, C, D on four lines, while a
		// three-character name keeps all three.
		StringBuilder builder = new StringBuilder();
		if (team.length() > 3) {
			team = team.substring(0, 4);
		}

		for (int i = 0; i < team.length(); i++) {
			char c = team.charAt(i);
			builder.append(c);
			if (i != team.length() - 1)
				builder.append("\n");
		}

		LinearLayout item = (LinearLayout) inflater.inflate(
				R.layout.lotterydetails_versus_item_teamname, null);

		TextView name_text = (TextView) item
				.findViewById(R.id.lotterydetails_versus_tv_name);
		name_text.setText(builder.toString());
		// Callers pass the divider width as start_width, so the name cell plus the divider that
		// follows it fill exactly one column.
		name_text.setWidth(columnWidth - start_width);
		// The dash placeholder used for padding columns is centred instead of taking the layout's
		// gravity.
		if (team.equals("一")) {
			name_text.setGravity(Gravity.CENTER);
		}

		// -1 keeps the inflated layout's own background; every call in this class passes -1.
		if (background != -1) {
			item.setBackgroundResource(background);
		}

		// Columns appear in call order. The header row and the bottom row only line up when each
		// match adds one header column together with its bottom cells.
		versusHeaderLayout.addView(item);
	}

	/**
	 * Adds one result column for the goal-count pool. It has five square cells for 0, 1, 2, 3 and
	 * 3+, and only the cell equal to caiguo gets white text and a highlighted background. Any
	 * other value, such as the empty string used for padding columns, leaves all five cells
	 * unmarked.
	 */
	private void addCaiguoView(int width, String caiguo) {
		View view = inflater.inflate(
				R.layout.lotterydetails_versus_item_caiguo, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;

		params.gravity = Gravity.CENTER_HORIZONTAL;

		view.setLayoutParams(params);

		TextView zipingView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_one);
		TextView pingView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_two);
		TextView fuView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_three);
		TextView sanView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_four);
		TextView sansyiView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_five);

		// Only this method shows the fourth and fifth cells; addHalfWholeView inflates the same
		// layout and uses just the first three.
		sanView.setVisibility(View.VISIBLE);
		sansyiView.setVisibility(View.VISIBLE);

		zipingView.setWidth(width);
		zipingView.setHeight(width);

		pingView.setWidth(width);
		pingView.setHeight(width);

		fuView.setWidth(width);
		fuView.setHeight(width);

		sanView.setWidth(width);
		sanView.setHeight(width);

		sansyiView.setWidth(width);
		sansyiView.setHeight(width);

		if (caiguo.equals("0")) {
			zipingView.setText("0");
			zipingView.setTextColor(this.getResources().getColor(R.color.white));
			// Passing an empty string makes setCaiguoBackground take its default branch, so every
			// highlighted goal cell gets the red background.
			setCaiguoBackground(zipingView, "");
		} else if (caiguo.equals("1")) {
			pingView.setText("1");
			pingView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(pingView, "");
		} else if (caiguo.equals("2")) {
			fuView.setText("2");
			fuView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(fuView, "");
		} else if (caiguo.equals("3")) {
			sanView.setText("3");
			sanView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(sanView, "");
		} else if (caiguo.equals("3+")) {
			sansyiView.setText("3+");
			sansyiView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(sansyiView, "");
		}

		versusBottomLayout.addView(view);
	}

	/**
	 * 胜负彩14场，任九，半全场的彩果添加
	 */
	private void addHalfWholeView(int width, String caiguoText, String title) {

		// Adds a three-cell result column in which 3, 1 and 0 mark the first, second and third
		// cell. The marked cell's background comes from setCaiguoBackground with title as the key.
		// For ids 300 and 301 that key is the shoucimo value, where 2, 1 or 0 picks red, yellow or
		// blue and anything else picks red. For 302 the labels 半 and 全 always fall to red.
		View view = inflater.inflate(
				R.layout.lotterydetails_versus_item_caiguo, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;

		params.gravity = Gravity.CENTER_HORIZONTAL;

		view.setLayoutParams(params);

		TextView zipingView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_one);
		TextView pingView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_two);
		TextView fuView = (TextView) view
				.findViewById(R.id.lotterydetails_versus_item_caiguo_three);

		zipingView.setWidth(width);
		zipingView.setHeight(width);

		pingView.setWidth(width);
		pingView.setHeight(width);

		fuView.setWidth(width);
		fuView.setHeight(width);

		// Values other than 3, 1 and 0, including the empty string and nodivider used for padding,
		// mark no cell.
		if (caiguoText.equals("3")) {
			zipingView.setText(caiguoText);
			zipingView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(zipingView, title);
		} else if (caiguoText.equals("1")) {
			pingView.setText(caiguoText);
			pingView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(pingView, title);
		} else if (caiguoText.equals("0")) {
			fuView.setText(caiguoText);
			fuView.setTextColor(this.getResources().getColor(R.color.white));
			setCaiguoBackground(fuView, title);
		}
		// For 302, each call also adds a labelled cell to a second header row. That row is looked
		// up and shown lazily on the first call, and later calls reuse the same instance.
		if (lotteryId.equals("302")) {
			if (halfWholeHeaderLayout == null) {
				halfWholeHeaderLayout = (LinearLayout) findViewById(R.id.lotterydetail_versus_item_halfwhole_header);
				halfWholeHeaderLayout
						.setBackgroundResource(R.drawable.xbp_banquan_item_bg);
				halfWholeHeaderLayout.setVisibility(View.VISIBLE);
			}

			TextView headerCell = new TextView(this);
			LinearLayout.LayoutParams headerCellParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			headerCell.setLayoutParams(headerCellParams);
			// Subtracting dividerWidth leaves room for the divider added after the cell. Example:
			// a width of 72 and a 2-pixel divider give a 70-pixel cell plus 2 pixels of divider.
			headerCell.setWidth(width - dividerWidth);
			headerCell.setHeight(width - dividerWidth);
			headerCell.setGravity(Gravity.CENTER);
			headerCell.setText(title);
			headerCell.setTextColor(this.getResources().getColor(
					R.color.kaijiangdetails_tv));
			headerCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			halfWholeHeaderLayout.addView(headerCell);

			// The caller passes nodivider for the last padding cell, so the header row ends
			// without a trailing divider.
			if (!caiguoText.equals("nodivider"))
				addDividerView(halfWholeHeaderLayout);
		}

		versusBottomLayout.addView(view);
	}

	/**
	 * Appends a vertical divider that fills the parent's height; its width comes from the
	 * drawable, the same image measured into dividerWidth.
	 */
	private void addDividerView(ViewGroup headerLayout) {

		ImageView dividerView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		dividerView.setLayoutParams(params);
		dividerView.setBackgroundResource(R.drawable.xbp_lotterydtails_shuxian);

		headerLayout.addView(dividerView);
	}

	/**
	 * Opens the bet record behind a ranking row after three checks, in this order. The user must
	 * be logged in, the lottery must not be in the no-detail list, and the plan must not have
	 * privacy 4; a plan with privacy 4 shows a hidden-plan toast instead.
	 */
	private void onRankInfoClick(RankInfo rankInfo) {

		// The local copy shadows the field but holds the same value.
		String lotteryId = this.lotteryId;
		if (!isLoggedIn()) {
			showNotLoginToast(this);
			return;
		}
		if (noShowBetRecordLotteryIds.contains(lotteryId)) {
			showToast(activityContext.getString(R.string.cannotshowthisdetail));
			return;
		}

		if (rankInfo.privacy.equals("4")) {
			showToast("方案隐身");
		} else {

			startActivity(MyBetRecordInfoActivity.createIntent(activityContext, rankInfo.orderId,
					0));
		}
	}

	/**
	 * 开奖详情填充
	 * 
	 * @param lotteryDetails
	 */
	private void showLotteryDetails(LotteryDetails lotteryDetails) {

		// Fills every section from one reply. Rows are appended to the prize, rank, versus and
		// theme layouts without clearing them, so each call adds to whatever those layouts already
		// hold. Order matters: the football block below overrides the share visibility set by the
		// digital block.
		if (lotteryName.equals("超级大乐透")) {
			this.nameText.setText("大乐透");
		} else {
			this.nameText.setText(lotteryName);
		}

		// A null or blank prize pool leaves the pool row untouched.
		if (lotteryDetails.prizePool != null
				&& !lotteryDetails.prizePool.trim().equals("")) {
			prizePoolLayout.setVisibility(View.VISIBLE);
			this.prizePoolText.setText(lotteryDetails.prizePool);
		}

		// weixinUtil is created only in the branches that also show the share button, and the
		// Weixin share action depends on it.
		if (isShuziCaiLottery()) { // 数字彩
			initWeixin();
			this.shareText.setVisibility(View.VISIBLE);
			if (lotteryId.equals("122")) {// 快乐扑克（特殊）
				pockerLayout.setVisibility(View.VISIBLE);

				DateUtil.showPoker(lotteryDetails.lotteryNumber, pockerLayout,
						pockerTypeText);
			} else { // 其他彩种
				if (lotteryId.equals("001")) {
					String blueBall = lotteryDetails.Luck_blueNumber;
					// The lucky-blue row and its hint are shown only when the reply carries a
					// non-empty value; otherwise both are hidden.
					if (!StringUtils.isEmpty((Object) blueBall)) {
						luckyBlueText.setVisibility(View.VISIBLE);
						luckyTipText.setVisibility(View.VISIBLE);
						luckyBlueText.setText(blueBall);
					} else {
						luckyBlueText.setVisibility(View.GONE);
						luckyTipText.setVisibility(View.GONE);
					}
				}
				BallViewUtil.showBalls(lotteryDetails.lotteryNumber, lotteryId,
						ballLeftLayout, ballRightLayout, 14);
			}
		} else {
			ballsLayout.setVisibility(View.GONE);
			this.shareText.setVisibility(View.GONE);
		}

		this.issueNormalText.setText(lotteryDetails.issue);
		String dateNormal = "开奖日期  " + lotteryDetails.ernie_date;
		// For these four ids the weekday is appended after four spaces, giving 开奖日期  date
		// weekday.
		if (DateUtil.contains(lotteryDetails.lotteryId,
				new String[] { "001", "113", "110", "003" })) {
			dateNormal += "    " + lotteryDetails.weekDay;
		}
		this.dateNormalText.setText(dateNormal);

		// Example: name A and issue 123 give #A123期开奖#. The tweet loop below reuses this exact
		// text to strip the tag from each post.
		themeButton.setText("#" + lotteryName + issue + "期" + "开奖" + "#");
		themeButton.setOnClickListener(this);
		kuaijieTouzhuButton.setOnClickListener(this);
		if (lotteryDetails.lotteryId.equals("012")
				|| lotteryDetails.lotteryId.equals("013")
				|| lotteryDetails.lotteryId.equals("019")
				|| lotteryDetails.lotteryId.equals("018")) {
			// The sum is shown only when the number splits into exactly three parts. Example:
			// 2,4,6 gives 和值：12. A non-numeric part makes parseInt throw NumberFormatException.
			String[] nums = lotteryDetails.lotteryNumber.split(",");
			if (nums.length == 3) {
				kuaisanHezhiText.setVisibility(View.VISIBLE);
				int firstTwoSum = Integer.parseInt(nums[0])
						+ Integer.parseInt(nums[1]);
				int kuaisanHezhi = Integer.parseInt(nums[2]) + firstTwoSum;
				kuaisanHezhiText.setText("和值：" + kuaisanHezhi);
			}
		}

		// 足彩
		if (isZucaiLottery()) {
			// 胜负任九
			if (lotteryId.equals("301") || lotteryId.equals("300")) {
				// Among football pools, only ids 300 and 301 get sharing and the stats button.
				this.shareText.setVisibility(View.VISIBLE);
				xbpRjButton.setVisibility(View.VISIBLE);
				initWeixin();
			} else {
				xbpRjButton.setVisibility(View.GONE);
				this.shareText.setVisibility(View.GONE);
			}
			// For football pools, the combined issue-and-date row replaces the normal issue, date
			// and prize rows, and the digital-lottery divider lines are hidden.
			prizePoolLayout.setVisibility(View.GONE);
			issueDateNormalLayout.setVisibility(View.GONE);
			issueAndDateSfrjLayout.setVisibility(View.VISIBLE);
			shuziLineOne.setVisibility(View.GONE);
			shuziLineTwo.setVisibility(View.GONE);

			dateSfrjText.setText(lotteryDetails.ernie_date);
			issueSfrjText.setText(lotteryDetails.issue);
			prizePoolSfrjText.setText(lotteryDetails.prizePool);
			// sales_sfc 以逗号分隔：前为胜负彩销售，后为任九销售
			if (lotteryDetails.sales_sfc != null
					&& !lotteryDetails.sales_sfc.equals("")) {
				shoucimoLayout.setVisibility(View.VISIBLE);
				sfcSalesLayout.setVisibility(View.VISIBLE);
				zucaiLineTwo.setVisibility(View.VISIBLE);
				zucaiLineThree.setVisibility(View.VISIBLE);
				rjSalesLayout.setVisibility(View.VISIBLE);
				// Example: 1000,800 shows 1000 as the first sales figure and 800 as the second.
				// With a single part, the rows are still shown but their texts are not set.
				String[] salesStrings = lotteryDetails.sales_sfc.split(",");

				if (salesStrings != null && salesStrings.length > 1) {
					sfcSalesText.setText(salesStrings[0]);
					rjSalesText.setText(salesStrings[1]);
				}
			}

		}

		// 开奖详情中间一行的显示
		if (shouldShowJiangxiang(lotteryDetails)) {

			// When no prize entries come back, one placeholder row of dashes is shown in their
			// place.
			if (lotteryDetails.openLotteryInfos == null
					|| lotteryDetails.openLotteryInfos.size() == 0) {

				LinearLayout item = (LinearLayout) inflater.inflate(
						R.layout.lotterydetails_jiangxiang_item, null);
				TextView jiangxiangText = (TextView) item
						.findViewById(R.id.lotterydetails_jiangxiang_item_tv_jiangxiang);
				TextView countText = (TextView) item
						.findViewById(R.id.lotterydetails_jiangxiang_item_tv_count);
				TextView singlebonusText = (TextView) item
						.findViewById(R.id.lotterydetails_jiangxiang_item_tv_singlemoney);
				countText.setText("一");

				jiangxiangText.setText("一");
				singlebonusText.setText("一");

				jiangxiangLayout.addView(item);
			} else {
				showOpenLotteryInfos(lotteryDetails);
			}
		}

		// 方案排行显示 rankInfos这里可能是null
		if (lotteryDetails.rankInfos == null
				|| lotteryDetails.rankInfos.size() == 0) {
			// With no ranking rows, both the ranking header and the list are hidden.
			this.ourWinLayout.setVisibility(View.GONE);
			this.rankLayout.setVisibility(View.GONE);
		} else { // 这里显示的是用户昵称和中奖金额
			showRankInfos(lotteryDetails);

		}

		if (lotteryDetails.zuCaiMatchAgainstList != null) {

			// inJustDecodeBounds reads only the drawable's size into options and decodes no
			// pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(),
					R.drawable.xbp_lotterydtails_shuxian, options);
			int linewidth = options.outWidth;

			this.dividerWidth = linewidth;

			if (lotteryId.equals("300") || lotteryId.equals("301")) {// 胜负彩任九
				this.versusLayout.setVisibility(View.VISIBLE);
				caizhongLayout.setBackgroundColor(Color.WHITE);
				int total = 14;
				// Fourteen equal columns across the screen minus 20 dp of margin. Example: width
				// 1080 px at density 3 gives (1080 - 60) / 14 = 72 px, truncated by the int cast.
				int numWidth = (int) ((metrics.widthPixels - 20 * metrics.density) / total);
				for (int i = 0; i < lotteryDetails.zuCaiMatchAgainstList.size(); i++) {
					ZuCaiMatch zuCai = lotteryDetails.zuCaiMatchAgainstList
							.get(i);
					addTeamNameView(linewidth, numWidth, zuCai.team, -1);
					// Dividers go between team names only, not after the last one.
					if (i != lotteryDetails.zuCaiMatchAgainstList.size() - 1)
						addDividerView(versusHeaderLayout);
					// The shoucimo value, not a fixed label, picks the highlighted cell's colour
					// here.
					addHalfWholeView(numWidth, zuCai.caiguo, zuCai.shoucimo);
				}
			} else if (lotteryId.equals("302")) { // 胜负彩半全场
				this.versusLayout.setVisibility(View.VISIBLE);
				caizhongLayout.setBackgroundColor(Color.WHITE);
				// Seven match columns, each split into a half-time and a full-time cell of half
				// width. Example: (1080 - 60) / 7 = 145 px, so each half cell is 72 px, the same
				// as one 14-column cell.
				int total = 7;
				int numWidth = (int) ((metrics.widthPixels - 20 * metrics.density) / total);
				for (int i = 0; i < lotteryDetails.zuCaiMatchAgainstList.size(); i++) {
					ZuCaiMatch zuCai = lotteryDetails.zuCaiMatchAgainstList
							.get(i);
					addTeamNameView(linewidth, numWidth, zuCai.team, -1);
					addDividerView(versusHeaderLayout);
					if (zuCai.halfscore != null)
						addHalfWholeView(numWidth / 2, zuCai.halfscore, "半");
					if (zuCai.wholescore != null)
						addHalfWholeView(numWidth / 2, zuCai.wholescore, "全");
				}
				// Two half-width placeholder names and two empty result cells pad the end of the
				// row. The last empty cell passes nodivider so the half/full header ends cleanly.
				addTeamNameView(linewidth, numWidth / 2, "一", -1);
				addDividerView(versusHeaderLayout);
				addTeamNameView(linewidth, numWidth / 2, "一", -1);
				addHalfWholeView(numWidth / 2, "", "");
				addHalfWholeView(numWidth / 2, "nodivider", "");
			} else if (lotteryId.equals("303")) {// 进球彩
				this.versusLayout.setVisibility(View.VISIBLE);
				caizhongLayout.setBackgroundColor(Color.WHITE);
				// Fourteen columns, computed as for ids 300 and 301.
				int numWidth = (int) ((metrics.widthPixels - 20 * metrics.density) / 14);
				for (int i = 0; i < lotteryDetails.zuCaiMatchAgainstList.size(); i++) {
					ZuCaiMatch zuCai = lotteryDetails.zuCaiMatchAgainstList
							.get(i);
					if (i == 2 || i == 3 || i == 6 || i == 7) {
						addTeamNameView(linewidth, numWidth, zuCai.team, -1);
					} else
						addTeamNameView(linewidth, numWidth, zuCai.team, -1);
					addDividerView(versusHeaderLayout);

					addCaiguoView(numWidth, zuCai.caiguo);
				}
				// Six padding columns follow the matches, with dividers between them but none
				// after the last.
				for (int i = 0; i < 6; i++) {
					addTeamNameView(linewidth, numWidth, "一", -1);
					if (i != 5)
						addDividerView(versusHeaderLayout);

					addCaiguoView(numWidth, "");
				}
			}
		}

		// 以下是tweets
		if (lotteryDetails.tweets != null) {
			for (int i = 0; i < lotteryDetails.tweets.size(); i++) {
				final Tweet tweet = lotteryDetails.tweets.get(i);

				TextView item = (TextView) inflater.inflate(
						R.layout.lotterydetails_theme_item, null);
				String str = tweet.mAuthorNickname + ":" + tweet.mContent;
				String themStr = themeButton.getText().toString();
				// replaceAll treats the theme text as a regular expression and removes every
				// occurrence of it from the post.
				str = str.replaceAll(themStr, "");
				// The post is parsed as HTML, and RichTextHelper then adds its own spans to the
				// result before it is shown.
				Spannable span = (Spannable) Html.fromHtml(str);

				RichTextHelper.getInstance(this).applySpans(span);
				item.setText(span, BufferType.SPANNABLE);
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A click only prompts logged-out users to log in; for logged-in users it
						// does nothing.
						if (!isLoggedIn()) {
							showNotLoginToast(HorseLotteryDetailsActivity.this);
						}
					}
				});
				themesLayout.addView(item);
				// Dividers are added between posts, not after the last one.
				if (i != lotteryDetails.tweets.size() - 1) {
					ImageView divider = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					divider.setLayoutParams(params);
					divider.setBackgroundResource(R.drawable.uitableview_divider);
					themesLayout.addView(divider);
				}
			}
		}

	}

	/**
	 * Creates the Weixin API with the app id from Constants and wraps it in WeixinUtil. weixinUtil
	 * stays null until this method runs.
	 */
	private void initWeixin() {
		wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		weixinUtil = new WeixinUtil(this, wxApi);

	}

	/**
	 * Adds one row per ranking entry, showing the nickname and the winning amount. Clicking the
	 * name opens the user menu, while clicking the row opens the plan itself.
	 */
	private void showRankInfos(LotteryDetails lotteryDetails) {
		for (int i = 0; i < lotteryDetails.rankInfos.size(); i++) {
			final LotteryDetails.RankInfo rankInfo = lotteryDetails.rankInfos
					.get(i);

			View item = inflater.inflate(
					R.layout.lotterydetails_ourwin_listitem, null);
			final Button userNameText = (Button) item
					.findViewById(R.id.lotterydetails_ourwin_item_name);
			ImageView arrowImage = (ImageView) item
					.findViewById(R.id.lotterydetails_ourwin_item_img_arrow);
			TextView moneyText = (TextView) item
					.findViewById(R.id.lotterydetails_ourwin_item_money);
			userNameText.setText(rankInfo.nickName);
			moneyText.setText(rankInfo.fee);

			// 4 方案隐身
			if (rankInfo.privacy.equals("4")) {
				userNameText.setBackgroundResource(R.drawable.touzhu_hui);
				userNameText.setTextColor(Color.rgb(207, 207, 207));
				arrowImage.setImageResource(R.drawable.pass_lock);
			} else if (rankInfo.privacy.equals("1")) {
				arrowImage.setImageResource(R.drawable.pass_lock);
				userNameText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showLotteryMenu(rankInfo.userName, rankInfo.userId,
								rankInfo.nickName);
					}

				});
			} else {
				userNameText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showLotteryMenu(rankInfo.userName, rankInfo.userId,
								rankInfo.nickName);
					}

				});
			}
			// The whole-row click is separate from the name click and goes through
			// onRankInfoClick's checks.
			item.setOnClickListener(new OnClickListener() {// 方案排行点击方案时
															// 直接跳转到方案详情页

				@Override
				public void onClick(View v) {
					onRankInfoClick(rankInfo);
				}
			});

			rankLayout.addView(item);
		}
	}

	/**
	 * Returns false for the listed ids and, as a side effect, hides the prize section for them.
	 * All other ids get the prize table.
	 */
	private boolean shouldShowJiangxiang(LotteryDetails lotteryDetails) {
		if (lotteryDetails.lotteryId.equals("107")
				|| lotteryDetails.lotteryId.equals("119")
				|| lotteryDetails.lotteryId.equals("006")
				|| lotteryDetails.lotteryId.equals("011")
				|| lotteryDetails.lotteryId.equals("012")
				|| lotteryDetails.lotteryId.equals("122")
				|| lotteryDetails.lotteryId.equals("121")
				|| lotteryDetails.lotteryId.equals("013")
				|| lotteryDetails.lotteryId.equals("018")
				|| lotteryDetails.lotteryId.equals("019")
				|| lotteryDetails.lotteryId.equals("014")) {
			jiangxiangLayout.setVisibility(View.GONE);
			return false;
		} else
			return true;

	}

	/**
	 * Adds one prize row per entry, showing the winning count, the award name and the single-bet
	 * bonus. The caller only comes here when the list is non-empty.
	 */
	private void showOpenLotteryInfos(LotteryDetails lotteryDetails) {
		for (int i = 0; i < lotteryDetails.openLotteryInfos.size(); i++) {
			LotteryDetails.OpenLotteryInfo openLotteryInfo = lotteryDetails.openLotteryInfos
					.get(i);
			LinearLayout item = (LinearLayout) inflater.inflate(
					R.layout.lotterydetails_jiangxiang_item, null);
			TextView jiangxiangText = (TextView) item
					.findViewById(R.id.lotterydetails_jiangxiang_item_tv_jiangxiang);
			TextView countText = (TextView) item
					.findViewById(R.id.lotterydetails_jiangxiang_item_tv_count);
			TextView singlebonusText = (TextView) item
					.findViewById(R.id.lotterydetails_jiangxiang_item_tv_singlemoney);
			ImageView bottom_line = (ImageView) item
					.findViewById(R.id.lotterylist_bottom_line);
			// 中奖注数
			countText.setText(openLotteryInfo.winningNote);
			// 奖项
			jiangxiangText.setText(openLotteryInfo.awards);
			// 单注奖金
			singlebonusText.setText(openLotteryInfo.single_Note_Bonus);

			jiangxiangLayout.addView(item);
		}
	}

	// ////////////////////以下是网络层返回数据的处理///////////////////
	@Override
	public void onRequestResult(final int bizId, final Message msg) {
		// Hides the loader first, then handles only business id 353. An empty msg means success;
		// any other text is shown as a long toast and nothing is filled, although lotteryDetails
		// is still assigned.
		hideLoadingLogo();
		if (bizId == 353) {
			lotteryDetails = (LotteryDetails) msg.obj;
			if (lotteryDetails.msg.equals("")) {
				showLotteryDetails(lotteryDetails);

				// Both rows follow the flag passed in by the launching screen.
				if (showBounsButton) {
					shareLayout.setVisibility(View.VISIBLE);
					bounsCalLayout.setVisibility(View.VISIBLE);
				} else {
					shareLayout.setVisibility(View.GONE);
					bounsCalLayout.setVisibility(View.GONE);
				}

			} else {
				Toast.makeText(this, lotteryDetails.msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onRequestResult(final int cmdId, final Message msg,
			final boolean svrError) {
		// Every failure, whatever its command id, gets the same generic toast.
		hideLoadingLogo();
		showToast("获取开奖详情失败！");
	}

	@Override
	public void onSpecialMessage(final int cmdId, final Message msg) {
	}

	/**
	 * Picks a highlight background from a key: 2 is red, 1 is yellow with black text for contrast,
	 * 0 is blue, and any other value, including empty, is red.
	 */
	public void setCaiguoBackground(TextView view, String caiguo) {

		if (caiguo.equals("2")) {
			view.setBackgroundResource(R.drawable.xbp_red_item_bg);
		} else if (caiguo.equals("1")) {
			view.setBackgroundResource(R.drawable.xbp_huang_item_bg);
			view.setTextColor(getResources().getColor(R.color.black));
		} else if (caiguo.equals("0")) {
			view.setBackgroundResource(R.drawable.xbp_lan_item_bg);
		} else {
			view.setBackgroundResource(R.drawable.xbp_red_item_bg);
		}

	}

	/**
	 * Both checks read the lists filled in onCreate and match lotteryId exactly.
	 */
	public boolean isZucaiLottery() {
		return zucaiLotteryIds.contains(lotteryId);
	}

	public boolean isShuziCaiLottery() {
		return shuziCaiLotteryIds.contains(lotteryId);
	}

	/**
	 * Handles the share-target choice. It computes the capture height, hides the page's theme and
	 * social parts, takes a screenshot on a posted runnable, and restores the hidden views
	 * afterwards. The callback returns true for every action.
	 */
	DialogCallback shareListener = new DialogCallback() {

		@Override
		public boolean onButtonClick(int actionId, Object... param) {
			// 计算scrollview 总高
			shareScrollHeight = 0;
			// Sums the heights of the scroll view's children, then subtracts the three views that
			// hideShareViews removes. Example: content 3000, theme button 100, theme list 800 and
			// heading 60 give 2040.
			for (int i = 0; i < scrollView.getChildCount(); i++) {
				shareScrollHeight = shareScrollHeight
						+ scrollView.getChildAt(i).getHeight();
			}

			// 减去需要去掉控件的高度
			shareScrollHeight = shareScrollHeight
					- themeButton.getHeight()// 话题高度
					- themesLayout.getHeight()// 话题列表高度
					- weiboReyiText.getHeight();// 微博热议高度
			if (actionId == R.id.control_threelandingdialog_share_sina) {

				// The views are hidden first, and the capture is posted to run later on the UI
				// thread rather than immediately.
				hideShareViews(); // 截图之前先隐藏不需要的控件
				shareContentLayout.post(new Runnable() {
					@Override
					public void run() {
						String shotcutfilepath = ScreenShot.shot(
								HorseLotteryDetailsActivity.this,
								shareContentLayout, shareScrollHeight);
						String shareContent;
						if (lotteryId.equals("122")) {
							// 快乐扑克
							shareContent = lotteryName + "开奖-第" + issue + "期开奖号码："
									+ "【"
									+ DateUtil.formatPoker(lotteryDetails.lotteryNumber)
									+ "】@示例应用";
						} else {
							shareContent = lotteryName + "开奖-第" + issue + "期开奖号码："
									+ "【" + lotteryDetails.lotteryNumber + "】@示例应用";
						}

						// The views are restored after the capture. Logged-out users only get a
						// login toast.
						showShareViews();// 截图后显示隐藏的
						if (!isLoggedIn()) {
							showToast("请登录示例应用后分享！");
						}
					}
				});

			} else if (actionId == R.id.control_threelandingdialog_share_qq_weibo) {
				// This target requires login before anything is hidden or captured.
				if (isLoggedIn()) {
					hideShareViews();
					shareContentLayout.post(new Runnable() {
						@Override
						public void run() {
							String shotcutfilepath = ScreenShot.shot(
									HorseLotteryDetailsActivity.this,
									shareContentLayout, shareScrollHeight);

							String shareContent;
							if (lotteryId.equals("122")) {
								shareContent = lotteryName + "开奖-第" + issue + "期开奖号码："
										+ "【"
										+ DateUtil
												.formatPoker(lotteryDetails.lotteryNumber)
										+ "】@示例应用";
							} else {
								shareContent = lotteryName + "开奖-第" + issue + "期开奖号码："
										+ "【" + lotteryDetails.lotteryNumber
										+ "】@示例应用";
							}
							showShareViews();// 截图后显示隐藏的
						}
					});
				} else {
					showToast("请登录示例应用后分享！");
				}

			} else if (actionId == R.id.control_threelandingdialog_share_qq_weixin) {
				hideShareViews(); // 截图之前先隐藏不需要的控件
				shareContentLayout.post(new Runnable() {

					@Override
					public void run() {
						String shotcutfilepath = ScreenShot.shot(
								HorseLotteryDetailsActivity.this,
								shareContentLayout, shareScrollHeight);
						Logger.log("LotteryDetailsActivity", "shotcutfilepath---"
								+ shotcutfilepath);

						showShareViews();// 截图后显示隐藏的

						// Shares the screenshot file path through the helper created in
						// initWeixin.
						weixinUtil.share(shotcutfilepath);
					}
				});
			}
			return true;
		}
	};

	/**
	 * Always pair this with showShareViews. Besides hiding the title bar and the social views, it
	 * shows the share hint so the hint appears in the screenshot.
	 */
	public void hideShareViews() {

		layout.titleBar.setVisibility(View.GONE);
		themeButton.setVisibility(View.GONE);
		themesLayout.setVisibility(View.GONE);
		weiboReyiText.setVisibility(View.GONE);
		shareText.setVisibility(View.GONE);
		shareHintLayout.setVisibility(View.VISIBLE);

	}

	public void showShareViews() {
		layout.titleBar.setVisibility(View.VISIBLE);
		themeButton.setVisibility(View.VISIBLE);
		themesLayout.setVisibility(View.VISIBLE);
		weiboReyiText.setVisibility(View.VISIBLE);
		// The share button is made visible unconditionally, whatever its state was before hiding.
		shareText.setVisibility(View.VISIBLE);
		shareHintLayout.setVisibility(View.GONE);
	}

	/**
	 * Dispatches on the identity of the clicked view, since this activity is the listener for
	 * several buttons.
	 */
	@Override
	public void onClick(View v) {
		// 近期开奖
		if (v.equals(getRightButton())) {
			EventTracker.onEvent(activityContext, "event_kaijiangdating_history_caizhong",
					lotteryName);
			startActivity(new Intent(this, LotteryListActivity.class));
		} else if (v.equals(themeButton)) {
			if (!isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v.equals(bounsCalLayout)) {// 奖金计算
			EventTracker.onEvent(activityContext, "event_kaijiangdating_detail_jiangjinjisuan",
					lotteryName);
			startActivity(BounsCalActivity.createIntent(activityContext, lotteryId));
		} else if (v.equals(kuaijieTouzhuButton)) {
			// The intent is built twice; a null result makes the click a no-op with no event
			// logged.
			if (buildBetIntent() != null) {
				startActivity(buildBetIntent());
				EventTracker.onEvent(activityContext, "event_kaijiangdating_detail_touzhu_caizhong",
						lotteryName);
			}
		} else if (v.equals(shareText)) {
			shareDialog.show();
			// Logs the id from the reply, which assumes a reply has already been handled.
			EventTracker.onEvent(activityContext, "event_kaijiangdating_fenxiang",
					lotteryDetails.lotteryId);
		} else if (v.equals(xbpRjButton)) {
			if (!isLoggedIn()) {
				showToast(getString(R.string.nologintoast));
				return;
			}
			// Login is required, and the stats tab always opens with id 300, for both 300 and 301.
			Intent statsIntent = GuoGuanTongJiTab.createIntent(HorseLotteryDetailsActivity.this,
					"300");
			startActivity(statsIntent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three id lists are filled before initViews, setupTitle and requestLotteryData run,
		// in that order. Each step relies on the fields set by the one before it, and the lists
		// must be ready before the reply reaches showLotteryDetails.
		setContentView(R.layout.horse_lotterydetails);

		// 不显示方案详情的彩种
		String[] noShowBetRecordLotteryList = getString(
				R.string.noshowbetrecordinfolotterys).split(",");
		// 数字彩
		String[] shuziCaiLotteryList = getString(R.string.shuzicailotterys)
				.split(",");
		// 足彩
		String[] zucaiLotteryList = getString(R.string.zucailotterys).split(",");

		// Each resource string is split on commas, and every piece is added as-is, without
		// trimming.
		noShowBetRecordLotteryIds = new ArrayList<String>();
		shuziCaiLotteryIds = new ArrayList<String>();
		zucaiLotteryIds = new ArrayList<String>();

		for (int i = 0; i < noShowBetRecordLotteryList.length; i++) {
			noShowBetRecordLotteryIds.add(noShowBetRecordLotteryList[i]);
		}
		for (int i = 0; i < shuziCaiLotteryList.length; i++) {
			shuziCaiLotteryIds.add(shuziCaiLotteryList[i]);
		}
		for (int i = 0; i < zucaiLotteryList.length; i++) {
			zucaiLotteryIds.add(zucaiLotteryList[i]);
		}

		initViews();
		setupTitle();
		requestLotteryData();
		EventTracker.onEvent(activityContext, "event_kaijiangdating_detail_caizhong",
				lotteryName);

	}
}
