/*
 * Drives the 七星彩 number-picking screen: seven rows of ten balls, each shown in its own GridView
 * through a NumberGridAdapter, with a history list of past draws above them. Each ball tap, row
 * reset, clear or random pick changes the NumberBall selection flags, redraws the grids and calls
 * updateAmount with getBetCount, which turns the seven rows into a map keyed 0 to 6 and counts
 * notes with NoteCounter. Server replies come in through onSpecialMessage and are forwarded to
 * requestSender. onRequestResult then handles lottery info (1548), draw history (1544) and the
 * current issue with its deadline (1583). Login (request 49) and edited bet lists (request 50)
 * come back through onActivityResult.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.lottery.base.BaseResult;
import com.sylevo.lottery.bet.BetItem;
import com.sylevo.lottery.data.HistoryData;
import com.sylevo.lottery.data.IssueData;
import com.sylevo.lottery.data.LotteryInfoData;
import com.sylevo.lottery.model.NumberBall;
import com.sylevo.lottery.result.HistoryResult;
import com.sylevo.lottery.result.LotteryInfoResult;
import com.sylevo.lottery.util.LotteryNames;
import com.sylevo.lottery.util.NoteCounter;
import com.zentarex.common.RandomPicker;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.CustomHScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.ui.activity.LotteryListActivity;

//七星彩
public class LotterySevenStartActivity extends NumLotteryActivity implements View.OnClickListener {

	// 选号盘上的gridView
	GridView rowOneGrid, rowTwoGrid, rowThreeGrid, rowFourGrid, rowFiveGrid,
			 rowSixGrid, rowSevenGrid;
	// 选号盘上的行头
	TextView rowOneLabel, rowTwoLabel, rowThreeLabel, rowFourLabel,
			 rowFiveLabel, rowSixLabel, rowSevenLabel;
	// 每行中gridview的adapter
	NumberGridAdapter rowOneAdapter, rowTwoAdapter, rowThreeAdapter,
					  rowFourAdapter, rowFiveAdapter, rowSixAdapter, 
					  rowSevenAdapter;
	/**
	 * Each row list stays null until its getter creates it, so code should read rows only through
	 * getRowOneNumbers and the other getters.
	 */
	ArrayList<NumberBall> rowOneNumbers, rowTwoNumbers, rowThreeNumbers, rowFourNumbers, 
				 rowFiveNumbers, rowSixNumbers, rowSevenNumbers;
	/**
	 * Filled from history.records each time a 1544 result arrives; buildHistoryItems turns it into
	 * historyItems for the list.
	 */
	String[] historyNumbers;
	ArrayList<HistoryItem> historyItems;
	TextView historyNumberText, historyIssueText;
	TextView deadlineText;
	ImageView historyImage;
	ListView historyList;
	LinearLayout topClickLayout;
	/**
	 * Still null when initViews first sets it on historyList; each 1544 result replaces it with a
	 * new adapter.
	 */
	private HistoryAdapter historyAdapter;
	
	
	/**
	 * Packs the lottery code, chase flag, serializable bet list, issue and play type into one
	 * extras bundle for the parent activity to read.
	 */
	public static Intent newIntent(Context context, String lotteryCode,
			String issue, String playType, boolean isChase,
			ArrayList<BetItem> betList) {
		Intent intent = new Intent(context, LotterySevenStartActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_LOTTERY_CODE, lotteryCode);
		bundle.putBoolean(KEY_IS_CHASE, isChase);
		bundle.putSerializable(KEY_BET_LIST, betList);
		bundle.putString(KEY_ISSUE, issue);
		bundle.putString(KEY_PLAY_TYPE, playType);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Same extras as newIntent, plus the KEY_TAG_ISSAVEBET flag.
	 */
	public static Intent newIntentWithFlag(Context context, String lotteryCode,
			String issue, String playType, boolean isChase,boolean isSaveBet,
			ArrayList<BetItem> betList) {
		Intent intent = new Intent(context, LotterySevenStartActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_LOTTERY_CODE, lotteryCode);
		bundle.putBoolean(KEY_IS_CHASE, isChase);
		bundle.putSerializable(KEY_BET_LIST, betList);
		bundle.putBoolean(KEY_TAG_ISSAVEBET, isSaveBet);
		bundle.putString(KEY_ISSUE, issue);
		bundle.putString(KEY_PLAY_TYPE, playType);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * The buy-lottery lists open 七星彩 with the current issue, as they open the other number
	 * lotteries.
	 */
	public static Intent createIntent(Context context, String issue, boolean fromScore) {
		// Builds on newIntentWithOption with code "110" and autoOpen false, then adds the issue as
		// a separate extra into the same extras bundle.
		Intent intent = newIntentWithOption(context, "110", false);
		intent.putExtra(KEY_ISSUE, issue);
		return intent;
	}

	/**
	 * Static overload that hands its arguments straight to createIntent.
	 */
	public static Intent getIntent(Context context, String issue, boolean fromScore) {
		return createIntent(context, issue, fromScore);
	}

	/**
	 * Carries only the lottery code and the KEY_OPTION flag; the issue, play type and bet list are
	 * left out.
	 */
	public static Intent newIntentWithOption(Context context, String lotteryCode, boolean autoOpen) {
		Intent intent = new Intent(context, LotterySevenStartActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_LOTTERY_CODE, lotteryCode);
		bundle.putBoolean(KEY_OPTION, autoOpen);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Clears the row, then marks the ball whose number equals the first value from
	 * RandomPicker.pickNumbers(1, 10). If no ball matches, or a PickException is thrown, the row
	 * stays empty.
	 */
	private void pickRandomRow(ArrayList<NumberBall> row,
			NumberGridAdapter adapter) {
		clearRow(row);
		// With num fixed at 1, the loop reads only randomNum[0], so at most one ball per row gets
		// selected.
		int num = 1;//随机多少个数字
		int[] randomNum;
		try {
			randomNum = RandomPicker.pickNumbers(1, 10);
			for (int i = 0;i < num;i++) {
				for (int j = 0; j < row.size(); j++) {
					NumberBall ball = row.get(j);
					if (randomNum[i] == ball.getNumber()) {
						ball.setSelected(true);
						break;
					}
				}
			}
		} catch (RandomPicker.PickException e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the grid redraws the cleared row even when picking fails.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Shared by all seven adapters and expects each checkbox's tag to hold its NumberBall. It
	 * copies the checked state into the ball and sets the text to white when checked. It then
	 * recomputes the amount and redraws every grid.
	 */
	View.OnClickListener boxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CheckBox checkBox = (CheckBox) view;
			NumberBall ball = (NumberBall) view.getTag();
			ball.setSelected(checkBox.isChecked());
			checkBox.setTextColor(checkBox.isChecked() ? Color.WHITE : getResources().getColor(R.color.titletextcolor));
			updateAmount(getBetCount());
			refreshAdapters();
		}
	};
	
    /**
     * Each of the seven reset listeners clears only its own row and notifies only that row's
     * adapter before recomputing the amount, so each one is tied to a single row and adapter pair.
     */
    View.OnClickListener rowOneResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowOneNumbers());
			rowOneAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	
    View.OnClickListener rowTwoResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowTwoNumbers());
			rowTwoAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	
    View.OnClickListener rowThreeResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowThreeNumbers());
			rowThreeAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	
    View.OnClickListener rowFourResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowFourNumbers());
			rowFourAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	
    View.OnClickListener rowFiveResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowFiveNumbers());
			rowFiveAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	
    View.OnClickListener rowSixResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowSixNumbers());
			rowSixAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	
    View.OnClickListener rowSevenResetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRow(getRowSevenNumbers());
			rowSevenAdapter.notifyDataSetChanged();
			updateAmount(getBetCount());
		}
	};
	

	/**
	 * Counts selected balls by scanning the row. The getter is called on every pass, which also
	 * creates the row if it doesn't exist yet. The six functions after it do the same for rows two
	 * to seven.
	 */
	public int countSelectedRowOne() {
		int count = 0;
		for (int i = 0; i < getRowOneNumbers().size(); i++) {
			NumberBall betNumber = getRowOneNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}

	public int countSelectedRowTwo() {
		int count = 0;
		for (int i = 0; i < getRowTwoNumbers().size(); i++) {
			NumberBall betNumber = getRowTwoNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}
	
	public int countSelectedRowThree() {
		int count = 0;
		for (int i = 0; i < getRowThreeNumbers().size(); i++) {
			NumberBall betNumber = getRowThreeNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}
	
	public int countSelectedRowFour() {
		int count = 0;
		for (int i = 0; i < getRowFourNumbers().size(); i++) {
			NumberBall betNumber = getRowFourNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}
	
	public int countSelectedRowFive() {
		int count = 0;
		for (int i = 0; i < getRowFiveNumbers().size(); i++) {
			NumberBall betNumber = getRowFiveNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}

	public int countSelectedRowSix() {
		int count = 0;
		for (int i = 0; i < getRowSixNumbers().size(); i++) {
			NumberBall betNumber = getRowSixNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}
	
	public int countSelectedRowSeven() {
		int count = 0;
		for (int i = 0; i < getRowSevenNumbers().size(); i++) {
			NumberBall betNumber = getRowSevenNumbers().get(i);
			if (betNumber.isSelected()) {
				count++;
			}
		}
		return count;
	}	
	@Override
	protected boolean isSelectionEmpty() {
		// True only when all seven rows have nothing selected; one selected ball anywhere makes it
		// false.
		return countSelectedRowOne() == 0 &&
				countSelectedRowTwo() == 0 &&
				countSelectedRowThree() == 0 &&
				countSelectedRowFour() == 0 &&
				countSelectedRowFive() == 0 &&
				countSelectedRowSix() == 0 &&
				countSelectedRowSeven() == 0;
	}

	@Override
	protected String getMinSelectionHint() {
		// Shown by onClick when the confirm button is pressed while canSubmit is false.
		return "每位至少选择1个号码";
	}

	/**
	 * Clears the data in all rows before notifying any adapter, so each grid redraws from the
	 * cleared state; the amount is recomputed once at the end.
	 */
	public void clearAllSelections() {
		clearRow(getRowOneNumbers());
		clearRow(getRowTwoNumbers());
		clearRow(getRowThreeNumbers());
		clearRow(getRowFourNumbers());
		clearRow(getRowFiveNumbers());
		clearRow(getRowSixNumbers());	
		clearRow(getRowSevenNumbers());
		rowOneAdapter.notifyDataSetChanged();
		rowTwoAdapter.notifyDataSetChanged();
		rowThreeAdapter.notifyDataSetChanged();
		rowFourAdapter.notifyDataSetChanged();
		rowFiveAdapter.notifyDataSetChanged();
		rowSixAdapter.notifyDataSetChanged();
		rowSevenAdapter.notifyDataSetChanged();
		updateAmount(getBetCount());
	}
	
	
	
	/**
	 * Picks one ball in each row, then updates the amount once after all seven rows instead of
	 * after each row.
	 */
	public void randomPickAll() {
		pickRandomRow(getRowOneNumbers(), rowOneAdapter);
		pickRandomRow(getRowTwoNumbers(), rowTwoAdapter);
		pickRandomRow(getRowThreeNumbers(), rowThreeAdapter);
		pickRandomRow(getRowFourNumbers(), rowFourAdapter);
		pickRandomRow(getRowFiveNumbers(), rowFiveAdapter);
		pickRandomRow(getRowSixNumbers(), rowSixAdapter);
		pickRandomRow(getRowSevenNumbers(), rowSevenAdapter);
		updateAmount(getBetCount());
	}

	@Override
	public void onSpecialMessage(int action, Message msg) {
		// Replies with no stored response are dropped; only 1548 and 1544 are forwarded, the same
		// two codes onRequestResult handles along with 1583.
		BaseResult response = getResponse(action);
		if (response == null) {
			return;
		}
		if (action == 1548) {
			requestSender.send(getListenerHandler(), (LotteryInfoResult) response);
		} else if (action == 1544) {
			requestSender.send(getListenerHandler(), (HistoryResult) response);
		} 
	}

	@Override
	public void onRequestResult(int type, Message msg, boolean flag) {}
	
	@Override
	public void onRequestResult(int type, Message msg) {
		if (type == 1548) {
			// 1548 carries the lottery info shown in the prize-pool and last-issue views.
			showLotteryInfo(((LotteryInfoData) msg.obj).info);
		} else if (type == 1544) {
			if (msg.obj != null) {
				HistoryData history = (HistoryData) msg.obj;
				// Sizes the array to the record list so toArray fills it in place.
				historyNumbers = new String[history.records.size()];
				history.records.toArray(historyNumbers);
				// 更新历史开奖信息
				historyItems = buildHistoryItems(historyNumbers);
				// A new adapter replaces the one attached in initViews, because that one was built
				// before any history existed.
				historyAdapter = new HistoryAdapter(this,
						historyItems);
				historyList.setAdapter(historyAdapter);
				if (!isHistoryLoaded()) {
					historyAdapter.notifyDataSetChanged();
				}
				// Treats the first draw entry as the latest draw; history.draws must hold at least
				// one entry, or get(0) throws.
				setLastDraw(history.draws.get(0).numbers,
						history.draws.get(0).issue);
			}
		} else if (type == 1583) {
			dismissDialogs();
			IssueData respon = (IssueData) msg.obj;
			// Issue data for other lottery codes is ignored, including its deadline.
			if (respon.lotteryCode.equals(lotteryCode)) {
				String time = respon.endTime;
				// Drops the first five characters of endTime, so a 16-character value keeps its
				// last 11. A value shorter than five characters leaves the deadline text
				// unchanged.
				if (time.length() >= 5) {
					time = time.substring(5);
					setText(deadlineText, time);
				}
				// An issue that is already set, for example one passed in the launching intent, is
				// kept, and the title is not rebuilt.
				if(!StringUtils.isEmpty(issue)) {
					return;
				}

				if (respon.lotteryCode.equals(lotteryCode)) {
					issue = respon.issue;
					updateTitle();
				}
			}
		}
	}

	@Override
	protected BetItem buildBetItem() {
			// Names the bet "单式" with start code "01" when NoteCounter reports exactly one note;
			// any other count gives "复式" with "02". The two byte arguments match the ones
			// getNoteCount passes to NoteCounter.
			wayName = "复式";
			if (getNoteCount() == 1) {
				wayName = "单式";
			}
			String startNum = "01";
			if (getNoteCount() == 1) {
				startNum = "01";
			} else {
				startNum = "02";
			}
			return new BetItem(getSelectedNumbers(), startNum, wayName, (byte) 6,
					(byte) 6);
	}
	/**
	 * Every result clears the current picks first, even a cancelled one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//清除选号
		clearAllSelections();
		
		if (resultCode == Activity.RESULT_OK) {
			// 49 is the request code onClick uses to start LoginActivity.
			if (requestCode == 49) {
				refreshAfterLogin();
			} else if (requestCode == 50) {
				// Request 50 replaces the selected bets with the list returned under the "list"
				// extra; with no data, only the cleared selection remains.
				getSelectedBets().clear();
				if(data!=null){
					ArrayList<BetItem> selected = (ArrayList<BetItem>) data
						.getExtras().getSerializable("list");
					setSelectedBets(selected);
				}else{					
					clearAllSelections();
				}
			}
		}
		// The parent activity handles the result only after this screen has finished its own
		// handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns the note count times 2. onClick compares this value with maxBetAmount in a message
	 * given in 元, so it is the amount at 2 per note: 4 notes give 8.
	 */
	private int getBetCount() {
		return getNoteCount() * 2;
	}
	/**
	 * Builds a fresh selection map on every call, so buildBetItem's two calls each rescan all
	 * seven rows.
	 */
	private int getNoteCount() {
		return NoteCounter.count(getSelectedNumbers(),
				(byte) 6, (byte) 6);
	}
	//这里是生成注码的字符串集合
	public HashMap<Integer, Vector<String>> getSelectedNumbers() {
		// Every key from 0 to 6 is always present, even for an empty row; each value lists the
		// selected balls' text in row order, key 0 being row one.
		HashMap<Integer, Vector<String>> selectedNums = new HashMap<Integer, Vector<String>>();
		selectedNums.put(0, new Vector<String>());
		for (int i = 0; i < getRowOneNumbers().size(); i++) {
			NumberBall betNumber = getRowOneNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(0).add(betNumber.getText());
			}
		}
		selectedNums.put(1, new Vector<String>());
		for (int i = 0; i < getRowTwoNumbers().size(); i++) {
			NumberBall betNumber = getRowTwoNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(1).add(betNumber.getText());
			}
		}
		selectedNums.put(2, new Vector<String>());
		for (int i = 0; i < getRowThreeNumbers().size(); i++) {
			NumberBall betNumber = getRowThreeNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(2).add(betNumber.getText());
			}
		}
		selectedNums.put(3, new Vector<String>());
		for (int i = 0; i < getRowFourNumbers().size(); i++) {
			NumberBall betNumber = getRowFourNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(3).add(betNumber.getText());
			}
		}
		selectedNums.put(4, new Vector<String>());
		for (int i = 0; i < getRowFiveNumbers().size(); i++) {
			NumberBall betNumber = getRowFiveNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(4).add(betNumber.getText());
			}
		}
		selectedNums.put(5, new Vector<String>());
		for (int i = 0; i < getRowSixNumbers().size(); i++) {
			NumberBall betNumber = getRowSixNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(5).add(betNumber.getText());
			}
		}
		selectedNums.put(6, new Vector<String>());
		for (int i = 0; i < getRowSevenNumbers().size(); i++) {
			NumberBall betNumber = getRowSevenNumbers().get(i);
			if (betNumber.isSelected()) {
				selectedNums.get(6).add(betNumber.getText());
			}
		}

		return selectedNums;
	}
	
	/**
	 * Every row is created on first access with the same createRow(10, 2, 13) arguments.
	 */
	public ArrayList<NumberBall> getRowOneNumbers() {
		if (rowOneNumbers == null) {
			rowOneNumbers = createRow(10, 2, 13);
		}
		return rowOneNumbers;
	}

	public ArrayList<NumberBall> getRowTwoNumbers() {
		if (rowTwoNumbers == null) {
			rowTwoNumbers = createRow(10, 2, 13);
		}
		return rowTwoNumbers;
	}
	

	public ArrayList<NumberBall> getRowThreeNumbers() {
		if (rowThreeNumbers == null) {
			rowThreeNumbers = createRow(10, 2, 13);
		}
		return rowThreeNumbers;
	}
	


	public ArrayList<NumberBall> getRowFourNumbers() {
		if (rowFourNumbers == null) {
			rowFourNumbers = createRow(10, 2, 13);
		}
		return rowFourNumbers;
	}
	

	public ArrayList<NumberBall> getRowFiveNumbers() {
		if (rowFiveNumbers == null) {
			rowFiveNumbers = createRow(10, 2, 13);
		}
		return rowFiveNumbers;
	}

	public ArrayList<NumberBall> getRowSixNumbers() {
		if (rowSixNumbers == null) {
			rowSixNumbers = createRow(10, 2, 13);
		}
		return rowSixNumbers;
	}

	public ArrayList<NumberBall> getRowSevenNumbers() {
		if (rowSevenNumbers == null) {
			rowSevenNumbers = createRow(10, 2, 13);
		}
		return rowSevenNumbers;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(clearButton)) {
			clearAllSelections();
		} else if (view.equals(confirmButton)) {
			// The confirm button's label picks the mode: "机选" does a random pick, any other text
			// starts the submit path.
			if(confirmButton.getText().toString().equals("机选")){
				//机选的事件统计
				MobclickAgent.onEvent(activityContext, "event_goucai_shuzicai_jixuan_caizhong", getEventLabel(lotteryCode));
				randomPickAll();
			}else{
				// canSubmit is checked before the amount limit, so an incomplete selection only
				// shows the hint.
				if(!canSubmit){
					showMessage(getMinSelectionHint());
					return;
				}
				
				//确认选号的事件统计
				if (getBetCount() > maxBetAmount) {
					showToast("单注投注额不能超过" + maxBetAmount +"元");
				} else {
					submitBet();
					MobclickAgent.onEvent(activityContext, "event_goucai_xuanhaole_caizhong", getEventLabel(lotteryCode));
				}
			}
		} else if (view.equals(getLoginButton())) {
			// Opens login only when not logged in, with request code 49, which onActivityResult
			// treats as a finished login.
			if (!loggedIn) {
				startActivityForResult(new Intent(this,
						LoginActivity.class),
						49);
			}
		}
		else if (view.equals(getOrderButton())) {
			// Opens the order screen and closes this one, so returning does not come back to the
			// picker.
			startActivity(buildOrderIntent());
			finish();
		}
	}

	@Override
	public void onRandomPick() {
		randomPickAll();
	}

	@Override
	public void onClearAll() {
		// Only updates the panels; the row selections are left as they are.
		updatePanels(false, false, false); 
	}

	
	@Override
	protected boolean allowsEmptyRow() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the parent's own setup already sees code "110"; playType
		// is assigned only after it.
		lotteryCode = "110";
		super.onCreate(savedInstanceState);
		playType = "00";
		setContentView(R.layout.sevenstar_layout);
		// Needs issue to be non-null here, because updateTitle reads its length.
		updateTitle();
		initViews();
		// initViews runs before loadData and updateAmount, because they need the views and
		// adapters it sets up.
		loadData(lotteryCode, true);
		updateAmount(getBetCount());
		loadInitialData();
	}
	
	private void updateTitle() {
		
		// Shows only the last three characters of the issue: "1234567" gives the title "七星彩567期";
		// shorter issues are shown whole.
		if(issue.length()>=3){
			String zhuchetitleissue=issue.substring(issue.length()-3);
			setTitle("七星彩"+zhuchetitleissue+"期");
		}
		else {
			setTitle("七星彩"+issue+"期");
		}					
		layout.titleText.setTextSize(18);
	}
	private void initViews() {
		
		// Uses the screen's own views in place of the shared title bar; every view lookup needs
		// setContentView to have run first.
		layout.titleBar.setVisibility(View.GONE);
		// 确定按钮
		confirmButton = (TextView) findViewById(R.id.numlottery_selOK);
		// 所选注数
		betCountView = (TextView) findViewById(R.id.numlottery_tv_zhu);
		// 所选注数乘以2
		totalMoneyView = (TextView) findViewById(R.id.numlottery_tv_money);
		// 上期奖金奖池
		prizePoolView = (TextView) findViewById(R.id.gcsevenstar_tv_prizepool);
		// 上期开奖信息
		lastIssueView = (TextView) findViewById(R.id.syxw_last);
		// 截止时间
		deadlineText = (TextView) findViewById(R.id.gcsevenstar_deadline);
		//一位号码label
		rowOneLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowone);
		//二位号码label
		rowTwoLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowtwo);
		//三位号码label
		rowThreeLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowthree);
		//四位号码label
		rowFourLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowfour);
		//五位号码label
		rowFiveLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowfive);
		//六位号码label
		rowSixLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowsix);
		//七位号码label
		rowSevenLabel = (TextView) findViewById(R.id.gcsevenstar_tv_rowseven);
		//历史开奖布局
		topClickLayout = (LinearLayout) findViewById(R.id.top_click);
		//历史开奖总父布局
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		//历史开奖列表
		historyList = (ListView) findViewById(R.id.top_list_wangqikaijiang);
		
		// Tapping the header and tapping any history row log the same event and open the same
		// LotteryListActivity.
		topClickLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activityContext, "event_goucai_chakangengduo_caizhong", getEventLabel(lotteryCode));
				Intent intent = new Intent(LotterySevenStartActivity.this, LotteryListActivity.class);
				startActivity(intent);
			}
		});
		
		
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(activityContext, "event_goucai_chakangengduo_caizhong", getEventLabel(lotteryCode));
				Intent intent = new Intent(LotterySevenStartActivity.this, LotteryListActivity.class);
				startActivity(intent);
			}

		});
		
		
		// 层叠的gridview
		rowOneGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowone);
		rowTwoGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowtwo);
		rowThreeGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowthree);
		rowFourGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowfour);
		rowFiveGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowfive);
		rowSixGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowsix);
		rowSevenGrid = (GridView) findViewById(R.id.gcsevenstar_gv_rowseven);
		
		
		horizontalScrollView = (CustomHScrollView) findViewById(R.id.horizontalScrollView);
		contentView = (LinearLayout) findViewById(R.id.myview);
		
		bindScrollView(contentView, horizontalScrollView);
		
		layout.rightButton.setVisibility(View.GONE);
		
		historyIssueText = (TextView) findViewById(R.id.lishikaijiang_qishu_tv);
		historyNumberText = (TextView) findViewById(R.id.lishikaijiang_num_tv);
		historyImage = (ImageView) findViewById(R.id.lishikaijiang_img);		
		//一位号码
		rowOneLabel.setText("一位");
		//二位号码
		rowTwoLabel.setText("二位");
		//三位号码
		rowThreeLabel.setText("三位");
		//四位号码
		rowFourLabel.setText("四位");
		//五位号码
		rowFiveLabel.setText("五位");
		//六位号码
		rowSixLabel.setText("六位");
		//七位号码
		rowSevenLabel.setText("七位");
		
		touchView.setOnTouchListener(new TopLayoutTouchListener());
		// Posted so that it runs after layout, when topLayout and touchView report real heights
		// rather than zero.
		touchView.post(new Runnable() {
			@Override
			public void run() {
				topLayoutHeight = topLayout.getHeight();
				// The spacer is made at least as tall as the top layout and touch strip together;
				// message 2 then tells the handler the heights are ready.
				spacerView.setMinimumHeight(topLayout.getHeight()+touchView.getHeight());
				handler.sendEmptyMessage(2);
			}
		});
		
		// historyAdapter is still null at this point, so the list stays empty until a 1544 result
		// sets a new adapter.
		historyList.setAdapter(historyAdapter);
		
		// Every adapter gets the shared boxClickListener plus its own row's reset listener, so a
		// tap updates the whole screen while a reset touches one row.
		rowOneAdapter =	new NumberGridAdapter(this, getRowOneNumbers(), 2, boxClickListener,rowOneResetListener,0,6);
		rowTwoAdapter = new NumberGridAdapter(this, getRowTwoNumbers(), 2, boxClickListener,rowTwoResetListener,0,6);
		rowThreeAdapter = new NumberGridAdapter(this, getRowThreeNumbers(), 2, boxClickListener,rowThreeResetListener,0,6);
		rowFourAdapter = new NumberGridAdapter(this, getRowFourNumbers(), 2, boxClickListener,rowFourResetListener,0,6);
		rowFiveAdapter =	new NumberGridAdapter(this, getRowFiveNumbers(), 2, boxClickListener,rowFiveResetListener,0,6);
		rowSixAdapter = new NumberGridAdapter(this, getRowSixNumbers(), 2, boxClickListener,rowSixResetListener,0,6);
		rowSevenAdapter = new NumberGridAdapter(this, getRowSevenNumbers(), 2, boxClickListener,rowSevenResetListener,0,6);
		

		rowOneGrid.setAdapter(rowOneAdapter);
		rowTwoGrid.setAdapter(rowTwoAdapter);
		rowThreeGrid.setAdapter(rowThreeAdapter);
		rowFourGrid.setAdapter(rowFourAdapter);
		rowFiveGrid.setAdapter(rowFiveAdapter);
		rowSixGrid.setAdapter(rowSixAdapter);
		rowSevenGrid.setAdapter(rowSevenAdapter);

		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// confirmButton and clearButton both go to this activity's onClick, which tells them apart
		// by view equality.
		updateButtons(false, true);
		setDataVisible(true);

	}
	@Override
	public void refreshAdapters() {
		rowOneAdapter.notifyDataSetChanged();
		rowTwoAdapter.notifyDataSetChanged();
		rowThreeAdapter.notifyDataSetChanged();
		rowFourAdapter.notifyDataSetChanged();
		rowFiveAdapter.notifyDataSetChanged();
		rowSixAdapter.notifyDataSetChanged();
		rowSevenAdapter.notifyDataSetChanged();
	}
	

	@Override
	protected void onStatusChange(String message, int layoutType) {}
	
	/**
	 * Lists past draws with recycled rows; the ViewHolder keeps each row's original styling so it
	 * can be restored when the row is reused.
	 */
	private class HistoryAdapter extends BaseAdapter {
		ArrayList<HistoryItem> items;
		LayoutInflater inflater;
		
		public HistoryAdapter(Context context,
				ArrayList<HistoryItem> items) {
			this.items = items;
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shishicai_menu_wangqikaijiang_item, null);
				viewHolder = new ViewHolder();
				viewHolder.issueText = (TextView) convertView.findViewById(R.id.qishu);
				viewHolder.numbersText = (TextView) convertView.findViewById(R.id.kaijiangnum);
				viewHolder.splitImage = (ImageView) convertView.findViewById(R.id.image_split);
				// Saves the inflated background and split-image visibility once, so a recycled row
				// can be reset to them before it is styled for its new position.
				viewHolder.defaultBackground = convertView.getBackground();
				viewHolder.splitVisibility = viewHolder.splitImage.getVisibility();
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Even positions get the stripe color and odd ones get the saved background back: rows
			// 0, 2 and 4 are striped. Without restoring it, a reused striped row would keep the
			// stripe color.
			if(position%2 == 0) {
				convertView.setBackgroundResource(R.color.syxu_geyilan);
			} else {
				convertView.setBackgroundDrawable(viewHolder.defaultBackground);
			}
			// Only the first row shows the split image and uses the highlighted issue color; other
			// rows go back to the saved visibility.
			if (position == 0) {
				viewHolder.splitImage.setVisibility(View.VISIBLE);
				viewHolder.issueText.setTextColor(getResources().getColor(R.color.syxu_kaijianghao));
				viewHolder.numbersText.setTextColor(getResources().getColor(R.color.syxu_erlie));
			} else {
				viewHolder.splitImage.setVisibility(viewHolder.splitVisibility);
				viewHolder.issueText.setTextColor(getResources().getColor(R.color.syxu_yifenqian));
				viewHolder.numbersText.setTextColor(getResources().getColor(R.color.syxu_erlie));
			}
			HistoryItem historyItem = items.get(position);
			viewHolder.issueText.setText(historyItem.getIssue());
			viewHolder.numbersText.setText(historyItem.getNumbers());
			return convertView;
		}
		
		/**
		 * Holds the looked-up child views plus the saved background and split visibility for one
		 * recycled row.
		 */
		class ViewHolder {
			public ImageView splitImage;
			public TextView issueText,numbersText;
			public Drawable defaultBackground;
			public int splitVisibility;
		}
		
	}

}
