/*
 * Shows the content of one issue, drawn into four sections parsed from one server record, plus a
 * button that opens a web page. When the starting intent carries no issue, onCreate requests
 * tweets through dataListener. The issue is then taken from the first tweet whose coverType is
 * "3", the title and button are updated, and only then is loadTianTianData called. That request
 * returns through onRequestResult with flag 417, which hands the record to renderContent. The
 * title's click listener fetches the issue list once (flag 418) and then opens a picker that
 * reloads on a new choice; currentIssue is the state that every request and label reads.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.database.CacheDao;
import com.sylevo.caibo.db.TianTianJincCaiData;
import com.sylevo.caibo.db.Tweet;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.zentarex.common.AppUtils;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.IssuePickerDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TianTianJingCaiActivity extends BaseActivity implements OnClickListener {

	TextView ttwdTitle;
	TextView lmssTitle;
	TextView mr4x1Title;
	LinearLayout ttwdList;
	LinearLayout tthdList;
	LinearLayout lmssList;
	LinearLayout mr4x1List;
	Button weiboButton;

	/**
	 * Stays empty until the issue-list request answers; while it is empty, a title click requests
	 * the list instead of opening the picker.
	 */
	ArrayList<String> issues = new ArrayList<String>();
	/**
	 * Issue whose data is shown, set from the intent, the first cover tweet or the picker; empty
	 * means nothing has been loaded yet.
	 */
	public String currentIssue;

	/**
	 * Created only in onCreate when the intent carries no issue, which is also the only case that
	 * sends the request answered through dataListener.
	 */
	ArrayList<Tweet> coverTweets;

	public ResultHandler dataListener = new ResultHandler() {

		@Override
		public void onResult(int totalcount, int pagesize, int pageid, Object data) {

			Account user = CaiboApp.getInstance().getCurrentAccount();
			String userId = "99999999999999999";
			if (user != null)
				userId = user.userId;

			Map<String, Object> receivedMap = new HashMap<String, Object>();
			Tweet[] tweets = null;

			if (data != null) {
				tweets = (Tweet[]) data;
				pageid = tweets.length;
				if (tweets != null && tweets.length > 0) {
					CacheDao.getInstance().saveTweets(TianTianJingCaiActivity.this, userId, -1, userId, tweets);
					ArrayList<Tweet> covers = new ArrayList<Tweet>();
					for (int i = 0; i < pageid; i++) {
						Tweet tw = tweets[i];
						if (tw.coverType.equals("3"))
							covers.add(tw);
					}

					if (covers.size() > 0) {
						receivedMap.put("cover", covers);
					}
				}

			} else {
				pageid = 0;
			}

			super.onResult(totalcount, pagesize, pageid, receivedMap);
		}

		@Override
		public void handleMessage(android.os.Message message) {
			int resultId = message.what;
			int rspCode = message.arg1;

			if (resultId == 0) {
				boolean handled = (message.arg2 != 0);
				Map<String, Object> receivedMap = (Map<String, Object>) message.obj;

				if (handled && rspCode == 152) {
					coverTweets.clear();
					// 读取封面微博
					if (receivedMap.containsKey("cover")) {
						coverTweets.addAll((Collection<Tweet>) receivedMap.get("cover"));
						Tweet coverTweet = coverTweets.get(0);
						currentIssue = coverTweet.issue;
						TianTianJingCaiActivity.this.setTitleText("天天竞彩" + currentIssue + "期", issueClickListener);
						Message msg = uiHandler.obtainMessage(1, currentIssue);
						uiHandler.sendMessage(msg);
						loadTianTianData();
					}
				}
			}
		}
	};

	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				String issue = (String) msg.obj;
				weiboButton.setText("#天天竞彩" + issue + "#");
			}
		}

	};

	/**
	 * The first click requests the issue list, and onRequestResult opens the picker once the list
	 * arrives; later clicks reuse the stored list.
	 */
	public OnClickListener issueClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (issues.size() == 0) {
				RequestSender.getInstance().sendCountCode(TianTianJingCaiActivity.this.getListenerHandler());
			} else {
				showIssuePicker();
			}
		}
	};

	private void initViews() {
		lmssTitle = (TextView) findViewById(R.id.ttjc_lmss_tv_title);
		mr4x1Title = (TextView) findViewById(R.id.ttjc_mr4x1_tv_title);
		ttwdTitle = (TextView) findViewById(R.id.ttjc_ttwd_tv_title);
		lmssList = (LinearLayout) findViewById(R.id.ttjc_ll_lmss_list);
		mr4x1List = (LinearLayout) findViewById(R.id.ttjc_ll_mr4x1_list);
		tthdList = (LinearLayout) findViewById(R.id.ttjc_ll_tthd_list);
		ttwdList = (LinearLayout) findViewById(R.id.ttjc_ll_ttwd_list);
		weiboButton = (Button) findViewById(R.id.ttjc_btn_weiboreyi);

		// The button keeps its layout text until an issue is known; when the issue is missing
		// here, uiHandler sets the text later.
		if (!StringUtils.isEmpty((Object) currentIssue))
			weiboButton.setText("#天天竞彩" + currentIssue + "#");
		weiboButton.setOnClickListener(this);
	}

	private void setupTitleBar() {
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		if (!StringUtils.isEmpty((Object) currentIssue))
			setTitleText("天天竞彩" + currentIssue + "期", issueClickListener);
	}

	/**
	 * Does nothing while currentIssue is empty, so the call in onCreate has no effect until the
	 * cover tweets supply an issue. Either onRequestResult overload closes the progress dialog
	 * opened here.
	 */
	private void loadTianTianData() {
		if (!StringUtils.isEmpty((Object) currentIssue)) {

			showProgress(activityContext, null);

			RequestSender.getInstance().sendMarkNamed(getListenerHandler(), currentIssue);

		}
	}

	private void showIssuePicker() {
		// 显示期号选择器
		IssuePickerDialog dlg = new IssuePickerDialog(this, new DialogCallback() {

			@Override
			public boolean onButtonClick(int clickType, Object... target) {
				// Type 11 carries the chosen issue as its first argument; choosing the issue
				// already shown skips the reload.
				if (clickType == 11) {
					String issue = (String) target[0];

					if (!issue.equals(currentIssue)) {
						currentIssue = issue;
						loadTianTianData();
						setTitleText("天天竞彩" + currentIssue + "期", issueClickListener);
						weiboButton.setText("#天天竞彩" + currentIssue + "#");
					}

				}
				return false;
			}
		}, issues, currentIssue);
		dlg.show();
	}

	/**
	 * Each section has the form title:items, with items split by "/" and fields by "^"; for
	 * example "T:a^b^c^d^e" gives title T and one item of five fields. Each section sits in its
	 * own try, so a missing field, null string or bad number in one still leaves the others drawn.
	 * The four lists are emptied first so that a new issue replaces the old rows rather than
	 * adding to them.
	 */
	private void renderContent(TianTianJincCaiData ttjcData) {
		// 填充数据
		String[] contents = null;
		String title = null;
		ttwdList.removeAllViews();
		lmssList.removeAllViews();
		tthdList.removeAllViews();
		mr4x1List.removeAllViews();
		// 天天稳单
		try {
			contents = ttjcData.ttwendan.split("\\:");
			title = contents[0];
			ttwdTitle.setText(title);
			addVersusItems(contents[1], ttwdList);
			// addVersusItems adds a divider after every row; removing the last child drops the one
			// after the final row.
			if (ttwdList.getChildCount() > 0) {
				ttwdList.removeViewAt(ttwdList.getChildCount() - 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			contents = ttjcData.lmsearch.split("\\:");
			title = contents[0];
			lmssTitle.setText(title);
			addVersusItems(contents[1], lmssList);
			if (lmssList.getChildCount() > 0) {
				lmssList.removeViewAt(lmssList.getChildCount() - 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 每日四串一
		try {
			contents = ttjcData.mr4x1.split("\\:");
			title = contents[0];
			mr4x1Title.setText(title);
			String mr4x1 = contents[1];
			String[] items;
			if (mr4x1.contains("/")) {
				items = mr4x1.split("/");
			} else
				items = new String[] { mr4x1 };
			// The header and its divider are always added, so exactly two children means no row
			// was valid.
			View title4x1 = inflater.inflate(R.layout.ttjc_mr4x1_layout_title, null);
			mr4x1List.addView(title4x1);
			mr4x1List.addView(createHdDividerView());
			for (String item : items) {
				View v = inflater.inflate(R.layout.ttjc_mr4x1_layout_item, null);
				TextView tvTime = (TextView) v.findViewById(R.id.ttjc_mr4x1_item_tv_time);
				TextView tvCota = (TextView) v.findViewById(R.id.ttjc_mr4x1_item_tv_versus);
				TextView tvBet = (TextView) v.findViewById(R.id.ttjc_mr4x1_item_tv_touzhu);
				String details[] = item.split("\\^");
				// Items with fewer than four fields are skipped and get no row.
				if (details.length > 3) {
					String time = details[0];
					// Breaks the time after two characters, so "abcd" shows as "ab" and "cd" on
					// two lines; times of two or fewer characters stay whole.
					if (time.length() > 2)
						time = time.substring(0, 2) + "\n" + time.substring(2);
					tvTime.setText(time);
					tvCota.setText(details[1] + " VS " + details[2]);
					tvBet.setText(details[3].replaceAll(",", " "));
					mr4x1List.addView(v);
					mr4x1List.addView(createHdDividerView());
				}
			}
			// The trailing divider is removed only when there are more than the header's two
			// children, that is, at least one row, so the header keeps its own divider.
			if (mr4x1List.getChildCount() > 2) {
				mr4x1List.removeViewAt(mr4x1List.getChildCount() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// 天天豪单
			contents = ttjcData.tthaodan.split("\\:");
			View haodanView = inflater.inflate(R.layout.ttjc_tthd_item_layout, null);
			TextView tvContent = (TextView) haodanView.findViewById(R.id.ttjc_tthd_item_tv);
			tvContent.setText(contents[0]);
			haodanView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(CustomWebActivity.createUrlIntent(TianTianJingCaiActivity.this, AppUtils.getUrl((byte) 68, "")));
				}
			});
			tthdList.addView(haodanView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fields of each item: 0 holds comma-separated odds, 1 and 2 the two sides, 3 a percentage
	 * with "%", and 4 a text. A short item or a non-integer percentage throws out of this method.
	 * That stops the section midway, leaving the rows already added, and skips the caller's
	 * trailing-divider removal.
	 */
	private void addVersusItems(String versusContents, LinearLayout parent) {
		String[] items;
		if (versusContents.contains("/")) {
			items = versusContents.split("/");
		} else
			items = new String[] { versusContents };
		for (String item : items) {
			String itemCon[] = item.split("\\^");
			View v = inflater.inflate(R.layout.ttjc_versus_item, null);
			LinearLayout llPeilv = (LinearLayout) v.findViewById(R.id.ttjc_versus_item_ll_peilv);
			TextView tvVersus = (TextView) v.findViewById(R.id.ttjc_versus_item_tv_versus);
			LinearLayout llPercent = (LinearLayout) v.findViewById(R.id.ttjc_versus_item_ll_percent);
			TextView tvJiexi = (TextView) v.findViewById(R.id.ttjc_versus_item_tv_jiexi);
			TextView tvPercent = (TextView) v.findViewById(R.id.ttjc_versus_item_tv_percent);
			String peilvs[];
			if (itemCon[0].contains(","))
				peilvs = itemCon[0].split(",");
			else
				peilvs = new String[] { itemCon[0] };
			// Each odds label is followed by a spacer of 5 units, and the last spacer is removed
			// so none trails the odds.
			for (String ped : peilvs) {
				llPeilv.addView(createOddsTextView(ped));
				llPeilv.addView(createSpacerView(5));
			}

			if (llPeilv.getChildCount() > 0) {
				llPeilv.removeViewAt(llPeilv.getChildCount() - 1);
			}
			tvVersus.setText(NumberGridAdapter.fromHtml(NumberGridAdapter.wrapFont("", scaleFont(18), itemCon[1])
					+ NumberGridAdapter.wrapFont("", scaleFont(15), " vs ")
					+ NumberGridAdapter.wrapFont("", scaleFont(18), itemCon[2])));

			tvJiexi.setText(itemCon[4]);
			String percent = itemCon[3].replace("%", "");
			tvPercent.setText(percent);
			// The percentage picks one of five backgrounds in steps of 20. For example, "45%"
			// becomes 45, which is not below 40 but is below 60, giving ttjc_percent60; 80 and
			// above use ttjc_percent100.
			int iPercent = Integer.parseInt(percent);

			if (iPercent < 20)
				llPercent.setBackgroundResource(R.drawable.ttjc_percent20);
			else if (iPercent < 40)
				llPercent.setBackgroundResource(R.drawable.ttjc_percent40);
			else if (iPercent < 60)
				llPercent.setBackgroundResource(R.drawable.ttjc_percent60);
			else if (iPercent < 80)
				llPercent.setBackgroundResource(R.drawable.ttjc_percent80);
			else
				llPercent.setBackgroundResource(R.drawable.ttjc_percent100);

			parent.addView(v);
			parent.addView(createDividerView());
		}
	}

	/**
	 * Stores the issue under the "issue" key that onCreate reads; a null or empty issue makes the
	 * activity look up the issue from cover tweets itself.
	 */
	public static Intent createIntent(Context ctx, String issue) {
		Intent intent = new Intent(ctx, TianTianJingCaiActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("issue", issue);
		intent.putExtras(bundle);
		return intent;
	}

	public ImageView createDividerView() {
		ImageView ivDivider = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Margins are 3 density-independent units converted to pixels and truncated, for example 6
		// px at density 2.
		lp.topMargin = (int) (density * 3);
		lp.bottomMargin = (int) (density * 3);
		ivDivider.setLayoutParams(lp);

		ivDivider.setBackgroundResource(R.drawable.ttjc_ttwd_slash);
		return ivDivider;
	}

	public TextView createOddsTextView(String odds) {
		TextView tv = new TextView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);

		tv.setText(odds);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setTextSize(14f);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.ttjc_peilv_bg);

		return tv;
	}

	@Override
	public void onRequestResult(int htmlFlag, Message msg) {
		dismissDialogs();
		if (htmlFlag == 417) {
			if (msg.obj != null) {
				TianTianJincCaiData ttjcData = (TianTianJincCaiData) msg.obj;
				renderContent(ttjcData);
			}
		} else if (htmlFlag == 418) {
			if (msg.obj != null) {
				ArrayList<String> allIssues = (ArrayList<String>) msg.obj;
				issues = allIssues;
				if (issues.size() > 0)
					showIssuePicker();
			}
		}
	}

	@Override
	public void onRequestResult(int action, Message response, boolean success) {
		dismissDialogs();
	}

	@Override
	public void onSpecialMessage(int errorCode, Message msg) {

	}

	public ImageView createHdDividerView() {
		ImageView ivDivider = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		ivDivider.setLayoutParams(lp);

		ivDivider.setBackgroundResource(R.drawable.ttjc_tthd_slash);
		return ivDivider;
	}

	/**
	 * height is in density-independent units, so 5 at density 1.5 gives 7 px after truncation.
	 */
	public View createSpacerView(int height) {
		View v = new View(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) (height * density));
		v.setLayoutParams(lp);

		return v;
	}

	/** The write button of a logged-in user opens the same page as the weibo button. */
	OnClickListener writeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(CustomWebActivity.createUrlIntent(TianTianJingCaiActivity.this, AppUtils.getUrl((byte) 69, "")));
		}
	};

	@Override
	public void onClick(View v) {
		if (v.equals(weiboButton)) {
			if (!isLoggedIn()) {
				startActivity(new Intent(TianTianJingCaiActivity.this, LoginActivity.class));
			} else {
				startActivity(CustomWebActivity.createUrlIntent(TianTianJingCaiActivity.this, AppUtils.getUrl((byte) 69, "")));
			}

		} else if (v.equals(getRightButton())) {
			startActivity(new Intent(TianTianJingCaiActivity.this, LoginActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiantianjingcai_layout);
		// Expects extras in the intent, as createIntent builds them, because getExtras() is used
		// without a check.
		currentIssue = getIntent().getExtras().getString("issue");

		// 获取当前期号
		if (StringUtils.isEmpty((Object) currentIssue)) {
			coverTweets = new ArrayList<Tweet>();
			RequestSender.getInstance().sendInt(25, dataListener);
		}

		setupTitleBar();
		initViews();
		loadTianTianData();
		setSlideFinishEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLoggedIn()) {
			setRightButton((byte) 1, R.drawable.title_btn_write_bg, writeListener);
		} else {
			setRightButton((byte) 0, R.string.loginandregister, this);
		}
	}
}
