/*
 * Lets a user start a group-buy betting plan. The intent extras give the plan size as 1-yuan
 * shares, plus the balance, lottery, issue and bet content. The user then sets subscribed shares,
 * guarantee shares, a 0–10 commission and a privacy option. Text watchers and focus listeners keep
 * subscription and guarantee in range and redraw the amount due (subscription plus guarantee)
 * against the balance. The buy button passes through submitBet's check and a confirm dialog to
 * submitOrder, which builds a BuyTogetherOrder and sends it; onRequestResult then handles the
 * balance, bet, recharge and anti-addiction replies. onCreate must run initViews before
 * readArguments, because readArguments writes into the views that initViews looks up.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.tracker.EventTracker;
import com.sylevo.lottery.model.BetResult;
import com.sylevo.business.model.BuyTogetherOrder;
import com.zentarex.common.net.BaseRequest;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.business.request.BetRequest;
import com.sylevo.business.request.UserInfoRequest;
import com.sylevo.business.response.AddictionResult;
import com.sylevo.business.response.BalanceResult;
import com.sylevo.lottery.util.LotteryNames;
import com.sylevo.caibo.R;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.zentarex.common.ErrorMessages;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AfterBuyLotteryDialog;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.AntiAddictionDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.SingleChoiceView;
import com.zentarex.widget.PlanOptionView;

import java.util.ArrayList;
import com.sylevo.caibo.CaiboApp;

/**
 * One onClick serves the commission, subscription, guarantee, buy and help buttons by comparing
 * the clicked view against each field.
 */
public class BuyTogetherDetailActivity extends NeedIdentityActivity implements
		View.OnClickListener {
	static String LOG_TAG = "BuyTogetherDetailActivity";

	/**
	 * These Bundle keys are shared by createIntent, createFollowIntent and readArguments; amount
	 * and balance travel as strings and are parsed as int and double when the screen opens.
	 */
	static String KEY_AMOUNT = "jine";// 方案总金额
	static String KEY_BALANCE = "yue";// 账户余额
	static String KEY_LOTTERY_TYPE = "lotterytype";
	static String KEY_PLAY_TYPE = "playtype";
	static String KEY_PLAY_NUM = "playnum";
	static String KEY_ISSUE = "qici";// 彩种期次
	static String KEY_MULTIPLE = "multiple";// 方案倍数
	static String KEY_WAY = "fangshi";// 过关方式
	static String KEY_IS_CHASE = "ischaodan";// 是否超单
	static String KEY_CLIENT_PLAY_TYPE = "clientplaytype";
	static String KEY_TAG_LAST_GAME_ID = "taglastgameid";
	/**
	 * readArguments reads this key, but neither factory method puts it, so sourceFlag only changes
	 * when a caller adds it to the extras itself.
	 */
	static String KEY_TAG_ISSAVEBET = "tag_issavebet_hm";

	/**
	 * Static, so the value is shared by every instance and outlives the screen;
	 * privacyChoiceListener maps option index n to n+1, and submitOrder copies it into the order.
	 */
	private static byte sharePrivacy = 1;// 1 公开 2 保密 3 截止后公开 4 跟单公开

	static int tokenCounter = 1;

	Button addButton, subtractButton, buyAddButton, buyMinusButton;
	TextView totalMoneyView, payView;// 方案份数, 应付及余额
	Button buyButton, guaranteeButton;
	EditText subscribeEdit, commissionEdit, guaranteeEdit;// 认购,提成,保底
	LinearLayout topLayout;
	PlanOptionView planView;
	SingleChoiceView choiceView;

	ImageButton helpButton;
	String lotteryCode = "";// 彩种
	String playType = ""; // 玩法
	String playNum = "";
	String issue = ""; // 期次
	String way = ""; // 过关方式
	short multiple = 1;// 方案倍数
	/**
	 * Upper bound on getPayAmount checked by the buy button; 1,500,000 matches the "150万" toast.
	 */
	private int maxTotal = 1500000;// 上限
	/**
	 * All amounts are counts of shares, and each share costs 1 yuan, as setTotalText shows.
	 */
	int subscribedAmount = 0, remainingAmount = 0;// 已认购，剩余
	int totalAmount = 0, minimumAmount = 0;// 总金额,最少金额
	int guaranteeAmount = 0;// 保底
	byte commission = 0;// 提成
	/**
	 * Client play type from createIntent; it is passed to the reminder methods, and
	 * createFollowIntent does not supply it, so it reads as the Bundle default 0.
	 */
	byte channel = 0;
	boolean isChase;

	BuyTogetherOrder order;

	/**
	 * -1 means the balance is not yet known; setPayText then shows a loading text, and
	 * readArguments requests it.
	 */
	double balance = 0;// 帐户余额
	/**
	 * Equals currentToken() while tokenCounter is still 1; submitBet always submits with this
	 * value.
	 */
	String lastToken = "@1";
	String recordId;
	int recordPosition;
	String lastGameId;
	String sourceFlag = "1";// 方案来源标志

	/**
	 * Cleared on each buy click; it decides which success dialog appears and which record screen
	 * opens after a successful bet.
	 */
	boolean isSavedPlan = false;

	/**
	 * Looks up and wires the views; readArguments depends on these fields, so it must run first.
	 */
	private void initViews() {
		setTitleText("发起合买");
		setLeftButtonVisible(false);
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButtonVisible(false);

		// Created in code rather than found in the layout, then its view is inserted into
		// topLayout.
		planView = new PlanOptionView(this, null);
		totalMoneyView = (TextView) findViewById(R.id.buytogether_money);
		payView = (TextView) findViewById(R.id.buytogether_paymoneyandyue);
		buyButton = (Button) findViewById(R.id.buytogether_btntouzhu);
		guaranteeButton = (Button) findViewById(R.id.buytogether_btnbaodi);
		subscribeEdit = (EditText) findViewById(R.id.buytogether_rengou);
		commissionEdit = (EditText) findViewById(R.id.buytogether_ticheng);
		choiceView = (SingleChoiceView) findViewById(R.id.buytogether_singchoice);

		topLayout = (LinearLayout) findViewById(R.id.buytogether_topLin);
		topLayout.addView(planView.getView());

		guaranteeEdit = (EditText) findViewById(R.id.buytogether_baodi);
		addButton = (Button) findViewById(R.id.buytogether_add);
		subtractButton = (Button) findViewById(R.id.buytogether_subtract);
		buyAddButton = (Button) findViewById(R.id.buytogether_buy_add);
		buyMinusButton = (Button) findViewById(R.id.buytogether_buy_subtract);
		helpButton = (ImageButton) findViewById(R.id.help);

		addButton.setOnClickListener(this);
		subtractButton.setOnClickListener(this);
		buyAddButton.setOnClickListener(this);
		buyMinusButton.setOnClickListener(this);
		guaranteeButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		commissionEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// 提成限定在 0~10 之间
				if (!s.toString().equals("")) {
					// When the text is clamped by rewriting it, this watcher runs again with the
					// new text; for example, typing 15 writes "10" and the second call stores
					// commission 10.
					int current = Integer.parseInt(s.toString());
					if (current > 10) {
						commissionEdit.setText("10");
					} else if (current < 0) {
						commissionEdit.setText("0");
					} else {
						// Reads the stored value back from the edit, which at this point holds the
						// same in-range text.
						commission = Byte.parseByte(commissionEdit.getText()
								.toString());
					}
				} else {
					// Clearing the field counts as no commission.
					commission = 0;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 认购输入文本改变时认购金额/剩余金额会发生变化
		subscribeEdit.addTextChangedListener(subscribeWatcher);

		// 金额输入文本改变
		guaranteeEdit.addTextChangedListener(guaranteeWatcher);

		// The list order must stay in line with privacyChoiceListener, which turns index 0..3 into
		// privacy values 1..4.
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add("公开");
		arrayList.add("保密");
		arrayList.add("截止后公开");
		arrayList.add("跟单公开");
		choiceView.setOptions(this, arrayList, 0, privacyChoiceListener, -1);

	}

	/**
	 * Sends a balance query with playNum as the plan text; it is used when no balance came with
	 * the intent and after returning from recharge.
	 */
	private void requestDetail() {
		// 查询余额
		String planDesc = playNum;
		requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createBalanceRequest(
				getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), planDesc));
	}

	private void submitBet() {
		try {
			// Example: with 250 shares, a subscription of 2 gives 200 < 250 and is rejected, while
			// 3 passes.
			if (subscribedAmount * 100 < totalAmount) {
				showToast("最少认购份数不能少于总分数的1%");

				return;
			}
			// The hint shows the minimum but the field may still be empty; empty text means the
			// minimum subscription.
			String temp = subscribeEdit.getText().toString();

			boolean isSet = false;
			if (temp == null || temp.equals("")) {
				subscribedAmount = minimumAmount;
				isSet = true;
			}

			if (!isSet)// 不是程序设置，检查设置的值是否合法
			{
				int subscribed = Integer.parseInt(temp);
				if (subscribed < minimumAmount) {
					showToast("最少认购份数不能少于总分数的1%");

					return;
				}

				subscribedAmount = subscribed;
			}
		} catch (Exception e) {
			Logger.error(LOG_TAG, e.getMessage());
		}

		// Only the confirm button (state 0) records the event and submits; any other button just
		// closes the dialog.
		new AlarmDialog(activityContext, 1, new DialogCallback() {

			@Override
			public boolean onButtonClick(int state, Object... args) {
				// 发起方案确定 埋点
				if (state == 0) {

					// Unknown codes are tagged with defaultPlayName, which is empty.
					EventTracker.onEvent(activityContext, "event_goucai_hemai_faqiqueding_caizhong", getLotteryName(lotteryCode));

					submitOrder(lastToken);
				}

				return true;
			}
		}, "提示", "确认投注吗?").show();

	}

	private void openHelp() {
		// Request code 1; this class defines no result handler for it.
		startActivityForResult(HelpActivity.createIntent(this, HelpActivity.TYPE_BUY_TOGETHER,
				lotteryCode), 1);

	}

	private String nextToken() {
		tokenCounter++;
		return "@" + tokenCounter;
	}

	public static Intent createIntent(Context context, String amount,
			String balance, String lotteryType, String playType,
			byte clientPlay, String playNum, String issue, short multiple,
			String way, boolean isChase, String lastGameId) {
		Intent intent = new Intent(context, BuyTogetherDetailActivity.class);
		Bundle arguments = new Bundle();
		arguments.putString(KEY_AMOUNT, amount);
		arguments.putString(KEY_BALANCE, balance);
		arguments.putString(KEY_LOTTERY_TYPE, lotteryType);
		arguments.putString(KEY_PLAY_TYPE, playType);
		arguments.putByte(KEY_CLIENT_PLAY_TYPE, clientPlay);
		arguments.putString(KEY_PLAY_NUM, playNum);
		arguments.putString(KEY_ISSUE, issue);
		arguments.putShort(KEY_MULTIPLE, multiple);
		arguments.putString(KEY_WAY, way);
		arguments.putBoolean(KEY_IS_CHASE, isChase);
		arguments.putString(KEY_TAG_LAST_GAME_ID, lastGameId);
		intent.putExtras(arguments);
		return intent;

	}

	/**
	 * Differs from createIntent only by leaving out the client play type and last game id, so
	 * readArguments gets byte 0 and a null lastGameId.
	 */
	public static Intent createFollowIntent(Context context, String amount,
			String balance, String lotteryType, String playType,
			String playNum, String issue, short multiple, String way,
			boolean isChase) {
		Intent intent = new Intent(context, BuyTogetherDetailActivity.class);
		Bundle arguments = new Bundle();
		arguments.putString(KEY_AMOUNT, amount);
		arguments.putString(KEY_BALANCE, balance);
		arguments.putString(KEY_LOTTERY_TYPE, lotteryType);
		arguments.putString(KEY_PLAY_TYPE, playType);
		arguments.putString(KEY_PLAY_NUM, playNum);
		arguments.putString(KEY_ISSUE, issue);
		arguments.putShort(KEY_MULTIPLE, multiple);
		arguments.putString(KEY_WAY, way);
		arguments.putBoolean(KEY_IS_CHASE, isChase);
		intent.putExtras(arguments);
		return intent;
	}

	/**
	 * -1 is the sentinel for a balance that is still being fetched; any other value is printed as
	 * is, including a negative estimate.
	 */
	private void setPayText(int payAmount, double balance) {
		if (balance != -1)// 已查询到余额
		{
			payView.setText(Html.fromHtml("应付<font color='red'>" + payAmount
					+ "</font>元,余额<font color='red'>" + balance
					+ "</font>元"));
		} else {
			payView.setText(Html.fromHtml("应付<font color='red'>" + payAmount
					+ "</font>元,余额:获取中..."));
		}
	}

	private void readArguments(Bundle arguments) {// 读取参数,初始化界面值
		multiple = arguments.getShort(KEY_MULTIPLE);

		lotteryCode = arguments.getString(KEY_LOTTERY_TYPE);
		playType = arguments.getString(KEY_PLAY_TYPE);
		channel = arguments.getByte(KEY_CLIENT_PLAY_TYPE);
		playNum = arguments.getString(KEY_PLAY_NUM);
		lastGameId = arguments.getString(KEY_TAG_LAST_GAME_ID);

		issue = arguments.getString(KEY_ISSUE);
		setIssueTitle(LotteryNames.getName(lotteryCode), issue);

		way = arguments.getString(KEY_WAY);
		isChase = arguments.getBoolean(KEY_IS_CHASE);

		// The minimum subscription is total/100 rounded up; for example, 250 gives 2 remainder 50,
		// so 3, and 300 gives exactly 3.
		totalAmount = Integer.parseInt(arguments.getString(KEY_AMOUNT));

		if (totalAmount % 100 == 0) {
			minimumAmount = totalAmount / 100;
		} else {
			minimumAmount = totalAmount / 100 + 1;
		}

		setTotalText(totalAmount);

		// The minimum is shown only as a hint; the field stays empty until the user types, and
		// submitBet then falls back to minimumAmount.
		subscribedAmount = minimumAmount;
		subscribeEdit.setHint(subscribedAmount + "");

		remainingAmount = totalAmount - subscribedAmount;
		updateRemaining(remainingAmount);

		balance = Double.parseDouble(arguments.getString(KEY_BALANCE));// 帐户余额
		if (balance == -1) {
			requestDetail();// 没有带余额过来,单独请求
		}

		// The amount due is the subscription plus whatever the guarantee edit holds, 0 when it is
		// empty.
		int pay = getPayAmount();
		// 设置支付(=保底+金额),余额
		setPayText(pay, balance);

		// 设置保底
		setGuaranteeText(guaranteeAmount);

		// 设置提成
		adjustCommission(commission);

		// On losing focus, empty or too-small input is replaced by the minimum; for example, with
		// a minimum of 3, typing 1 becomes "3", and rewriting the text runs subscribeWatcher.
		subscribeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					EditText edit = (EditText) v;
					String subscribeStr = edit.getText().toString();
					edit.setSelection(subscribeStr.length());

					if (subscribeStr.trim().equals("")) {
						subscribeStr = "0";
					}
					if (Integer.parseInt(subscribeStr) < minimumAmount) {
						subscribeStr = String.valueOf(minimumAmount);
					}
					edit.setText(subscribeStr);

				}
			}
		});

		// On losing focus, empty or non-positive guarantee text becomes "0".
		guaranteeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					EditText edit = (EditText) v;
					String guaranteeStr = edit.getText().toString();
					edit.setSelection(guaranteeStr.length());

					if (guaranteeStr.trim().equals("")) {
						guaranteeStr = "0";
					}
					if (Integer.parseInt(guaranteeStr) <= 0) {
						guaranteeStr = String.valueOf(0);
					}
					edit.setText(guaranteeStr);

				}
			}
		});

		if (!StringUtils.isEmpty((Object) arguments.getString(KEY_TAG_ISSAVEBET))) {
			sourceFlag = arguments.getString(KEY_TAG_ISSAVEBET);
		}

	}

	/**
	 * Empty text is treated as the minimum. Values above the total are rewritten to the total,
	 * which re-enters the watcher. Values from the minimum up to the total update the subscription
	 * and the remaining shares, cut the guarantee down to the new remainder and redraw the amount
	 * due. Smaller values change nothing. Example: total 250, typing 300 writes "250", so
	 * remaining becomes 0 and any guarantee drops to 0.
	 */
	TextWatcher subscribeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String subscribeStr = s.toString();

			if (subscribeStr.equals(""))
				subscribeStr = String.valueOf(minimumAmount);

			int subscribeValue = Integer.parseInt("" + subscribeStr);
			if (subscribeValue > totalAmount) {
				setSubscribeText(totalAmount);

			} else if (subscribeValue >= minimumAmount) {
				subscribedAmount = subscribeValue;
				remainingAmount = totalAmount - subscribedAmount;

				// The guarantee can never exceed the unsubscribed shares, so a larger subscription
				// may shrink it here.
				String guaranteeStr = guaranteeEdit.getText().toString();
				int guaranteeValue = Integer.parseInt(guaranteeStr
						.equals("") ? "0" : guaranteeStr);
				if (guaranteeValue > remainingAmount) {
					setGuaranteeText(remainingAmount);
				}

				updateRemaining(remainingAmount);

				int pay = getPayAmount();
				setPayText(pay, balance);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Keeps the guarantee between 0 and remainingAmount by rewriting the text, which re-enters
	 * this watcher; only an in-range value is stored and shown in the amount due.
	 */
	TextWatcher guaranteeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String guaranteeStr = s.toString();
			if (guaranteeStr.equals(""))
				guaranteeStr = "0";

			int guaranteeValue = Integer.parseInt("" + guaranteeStr);
			if (guaranteeValue > remainingAmount) {
				setGuaranteeText(remainingAmount);
			} else if (guaranteeValue < 0) {
				setGuaranteeText(0);
			} else {
				guaranteeAmount = guaranteeValue;
				int pay = getPayAmount();
				setPayText(pay, balance);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * If the reply names a next issue, the user can switch to it; the order is then re-sent with
	 * the current token rather than a new one.
	 */
	private void showOrderError(final BetResult order) {

		if (!StringUtils.isEmpty((Object) order.nextIssue)) {
			new AlarmDialog(activityContext, 1, new DialogCallback() {

				@Override
				public boolean onButtonClick(int state, Object... args) {
					if (state == 0) {
						issue = order.nextIssue;
						submitOrder(currentToken());
					}

					return true;
				}

			}, "提示", issue + "期已截止,当前只能投注" + order.nextIssue + "期,是否继续投注?").show();
		} else {
			new AlarmDialog(activityContext, 1, new DialogCallback() {

				@Override
				public boolean onButtonClick(int state, Object... args) {
					return true;
				}

			}, "提示", "此彩种已经截期").show();
		}
	}

	private String currentToken() {
		return "@" + tokenCounter;
	}

	/**
	 * 
	 * @param byte1 提成增减值
	 */
	private void adjustCommission(byte byte1) {

		// Adds the delta to the stored commission and clamps the result to 0..10, so 10 plus 1
		// stays 10; the commission watcher stores the value written back.
		int newValue = commission + byte1;
		newValue = newValue <= 0 ? 0 : newValue;
		newValue = newValue < 10 ? newValue : 10;

		commissionEdit.setText("" + newValue);

	}

	private void submitOrder(String token) {
		// Uses the guaranteeAmount field, not the edit text; while the balance is still -1, any
		// amount due exceeds it, so the recharge dialog opens instead.
		int payAmount = subscribedAmount + guaranteeAmount;
		if (payAmount > balance) {
			showPayment(this);
			return;
		}

		showProgress(this, "正在投注,请稍候");

		order = new BuyTogetherOrder();

		// A non-empty lastGameId is joined with "$", for example "201" and "9" give "201$9".
		String orderLotteryCode = lotteryCode;
		if (!StringUtils.isEmpty((Object) lastGameId)) {
			orderLotteryCode = lotteryCode + "$" + lastGameId;
		}

		order.lotteryId = orderLotteryCode;
		// For example, issue "123" with token "@2" is sent as "123@2".
		order.issue = issue + token;// 期次
		order.playType = playType;// 玩法
		order.content = playNum;// 内容

		order.multiple = multiple;// 倍数
		order.totalAmount = totalAmount;// 金额
		order.subscribeAmount = subscribedAmount;// 认购金额
		order.guaranteeAmount = guaranteeAmount;// 保底金额

		order.commission = commission;// 提成

		order.shareType = sharePrivacy;// 方案属性
		order.remark = "";
		order.appName = "星辰";
		String planDesc = "";
		// Only plan option type 5 supplies a custom description; any other type, or an empty
		// description, sends the default slogan.
		if (planView.getSelectedType() == 5) {
			planDesc = planView.getDescription();
		}
		order.description = planDesc.equals("")?"我出方案你收益,跟的多赚得多":planDesc;
		order.passType = way;

		order.source = sourceFlag;
		requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createBuyTogetherRequest(
				getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), order));

		// 初始化
		sourceFlag = "1";
	}

	private void setTotalText(int totalAmount) {
		totalMoneyView.setText(Html.fromHtml("当前方案共<font color='red'>"
				+ totalAmount + "</font>份,每份<font color='red'>1</font>元"));
	}

	/**
	 * Also moves the cursor to the end; the write goes through subscribeWatcher.
	 */
	private void setSubscribeText(int subscribeAount) {
		subscribeEdit.setText("" + subscribeAount);
		subscribeEdit.setSelection(subscribeEdit.getText().length());
	}

	private void updateRemaining(int remainingAmount) {
	}

	/**
	 * The write passes through guaranteeWatcher, which stores the value and redraws the amount
	 * due.
	 */
	private void setGuaranteeText(int guaranteeAmount) {
		guaranteeEdit.setText("" + guaranteeAmount);
		guaranteeEdit.setSelection(guaranteeEdit.getText().length());
	}

	/**
	 * Changes the field before writing the text, with a floor of 1 rather than minimumAmount;
	 * subscribeWatcher ignores values below the minimum, so such a value stays in subscribedAmount
	 * while remaining and the amount due are left as they were.
	 */
	private void adjustSubscribe(int amount) {
		subscribedAmount += amount;
		if (subscribedAmount <= 0) {
			subscribedAmount = 1;
		}

		subscribeEdit.setText("" + subscribedAmount);
		subscribeEdit.setSelection(subscribeEdit.getText().toString().length());
	}

	/**
	 * The parameter only picks between the two messages; the issue shown comes from the field
	 * this.issue.
	 */
	private void showUnavailableDialog(String issue) {
		String msg = StringUtils.isEmpty((Object) issue) ? "此彩种已经截期"
				: ("您选择的" + this.issue + "期已截止,请重新投注");
		new AlarmDialog(activityContext, 1, new DialogCallback() {

			@Override
			public boolean onButtonClick(int state, Object... args) {

				return true;
			}

		}, "提示", msg).show();
	}

	/**
	 * Confirming re-sends with nextToken(), so the repeated order carries a new issue suffix.
	 */
	protected void showRepeatConfirm() {
		new AlarmDialog(activityContext, 1, new DialogCallback() {

			@Override
			public boolean onButtonClick(int state, Object... msg) {
				if (state == 0) {
					submitOrder(nextToken());
				}

				return true;
			}

		}, "提示", "您已成功投注过此方案，是否需要再次投注?").show();
	}

	/**
	 * Used only to tag the submit event; codes not listed map to defaultPlayName.
	 */
	public String getLotteryName(String code) {
		String str ;
		if (code.equals("119")) {
			str = "新11选5";
		} else if (code.equals("107")) {
			str = "江西11选5";
		} else if (code.equals("121")) {
			str = "广东11选5";
		} else if (code.equals("111")) {
			str = "22选5";
		} else if (code.equals("113")) {
			str = "大乐透";
		} else if (code.equals("002")) {
			str = "福彩3D";
		} else if (code.equals("108")) {
			str = "排列3";
		} else if (code.equals("109")) {
			str = "排列5";
		} else if (code.equals("003")) {
			str = "七乐彩";
		} else if (code.equals("110")) {
			str = "七星彩";
		} else if (code.equals("006")) {
			str = "黑龙江时时彩";
		} else if (code.equals("014")) {
			str = "重庆时时彩";
		} else if (code.equals("001")) {
			str = "双色球";
		} else if (code.equals("011")) {
			str = "快乐十分";
		} else if (code.equals("122")) {
			str = "快乐扑克";
		} else if (code.equals("012")) {
			str = "新快三";
		} else if (code.equals("013")) {
			str = "江苏快三";
		} else if (code.equals("018")) {
			str = "吉林快三";
		} else if (code.equals("019")) {
			str = "湖北快三";
		} else if (code.equals("400")) {
			str = "北京单场";
		} else if (code.equals("201")) {
			str = "竞彩足球";
		} else if (code.equals("200")) {
			str = "竞彩篮球";
		} else if (code.equals("301")) {
			str = "任选九";
		} else if (code.equals("300")) {
			str = "胜负彩";
		}else if (code.equals("201bf")){
			str="竞彩比分";
		}else if (code.equals("201dg")){
			str="竞彩单关";
		}else if (code.equals("400sf")){
			str="胜负过关";
		} else {
			str=defaultPlayName;
		}
		return str;
	}

	String defaultPlayName = "";

	public void setSharePrivacy(byte privacy) {
		sharePrivacy = privacy;
	}

	/**
	 * Only state -1 carries a choice, with the option index as args[0].
	 */
	DialogCallback privacyChoiceListener = new DialogCallback() {

		@Override
		public boolean onButtonClick(int state, Object... args) {
			if (state == -1) {
				int choice = Integer.parseInt(args[0].toString());
				if (choice == 0) {
					setSharePrivacy((byte) 1);
				}
				if (choice == 1) {
					setSharePrivacy((byte) 2);
				}
				if (choice == 2) {
					setSharePrivacy((byte) 3);
				}
				if (choice == 3) {
					setSharePrivacy((byte) 4);
				}
			}
			return false;
		}
	};

	// ********************************handle the result message
	// ************************/
	@Override
	public void onRequestResult(int msgId, Message message) {
		super.onRequestResult(msgId, message);
		// Each reply is matched by message id; 1567 carries a BalanceResult, 1539 a BetResult, and
		// 1623 an AddictionResult.
		switch (msgId) {

		case 1567:

			balance = Double.parseDouble(((BalanceResult) message.obj).balance);
			setPayText(getPayAmount(), balance);// 更新余额

			break;
		// Bet reply codes: 1 success, 10 asks to repeat, 9 opens a station page, and any other
		// code shows a mapped error message, with code 4 handled by issue.
		case 1539:
			final BetResult order = (BetResult) message.obj;
			if (order.code == 1) {
				if (!isSavedPlan) {
					showToast("购买成功");

					// This is a local estimate of the balance that subtracts the
					// subscription and the guarantee. The next balance query replaces it.
					balance = balance - subscribedAmount - guaranteeAmount;
					setPayText(getPayAmount(), balance);// 更新余额

					recordPosition = planView.getPosition();
					recordId = order.planId;
					// The plan is shared only for option types 3 or 4 with the option checked;
					// otherwise recordPosition and recordId are cleared before they reach the
					// record screen.
					if ((planView.getSelectedType() == 3 || planView
							.getSelectedType() == 4)
							&& planView.isOptionChecked()) {
						planView.setPlanId(order.planId);
						planView.sharePlan(requestSender, order.planId,
								(byte) 1, playNum, "");
					} else {
						recordPosition = 0;
						recordId = "";
					}
					// 需要大单提醒
					int needShowTip = soccerLotteries.contains(lotteryCode) ? 33 : 32;
					if (needShowTip==33){
						// Codes 201, 200, 202 and 203 get the reminder without an issue; the other
						// codes include the issue.
						if (lotteryCode.equals("201")
								|| lotteryCode.equals("200")
								|| lotteryCode.equals("202")
								|| lotteryCode.equals("203")) {
							showSportsReminder(lotteryCode, channel);
						}else {
							showReminder(lotteryCode, issue, channel);
						}

					}
				}

				String issueequipBack = order.drawTime;// 预计开奖时间
				String issueequipStartF = order.prizeTime;// 预计派奖时间

				// The labels are added only to non-empty times.
				if (!StringUtils.isEmpty((Object) issueequipBack)) {
					issueequipBack = "预计开奖时间： " + issueequipBack;
				}

				if (!StringUtils.isEmpty((Object) issueequipStartF)) {
					issueequipStartF = "预计派奖时间： " + issueequipStartF;
				}

				showConfirmDialog(new DialogCallback() {

					@Override
					public boolean onButtonClick(int state, Object... args) {
						// The confirm button opens the saved-plan or bet-record screen, sets
						// RESULT_OK and closes this screen; state -1 sends the anti-addiction
						// request when the "addictSwitch" preference is "1".
						if (state == 0) {

							if (isSavedPlan) {
								isSavedPlan = false;// 重置
								Intent intent = SavedBetRecordInfoActivity
										.createIntent(activityContext,
										order.planId,
										 "","","","","","");
								
								startActivity(intent);
								setResult(RESULT_OK);
							} else {
								Intent finishIntent = MyBetRecordInfoActivity
										.createIntent(activityContext,
										order.planId,
										isChase, true, recordId,
										recordPosition, 1);
								
								startActivity(finishIntent);

								setResult(RESULT_OK);
							}

							finish();

						}
						// 防沉迷开关打开时发送防沉迷请求
						if (state == -1) {
							String addictConfig = PreferenceUtil.getString(activityContext,
									"addictSwitch");
							if (null != addictConfig
									&& addictConfig.equals("1")) {
								sendFollowRequest();

							}
						}

						return true;
					}
				}, issueequipBack, issueequipStartF);
			} else if (order.code == 10) {
				if (!isSavedPlan) {
					showRepeatConfirm();
				}
			} else if (order.code == 9) {
				startActivity(CustomWebActivity.createStationIntent(this));
			} else {
				String msg = ErrorMessages.getMessage(
						(short) 1539,
						(short) order.code);
				// Code 4 shows a closed-issue dialog only for a non-chase order on lottery 300,
				// 301 or 400 in soccerLotteries. Other non-chase orders in soccerLotteries get a
				// toast. Everything else goes to showOrderError, which may offer the next issue.
				if (order.code != 4) {
					showToast(msg);
				} else if (!isChase
						&& soccerLotteries.contains(lotteryCode)) {

					if (lotteryCode.equals("300")
							|| lotteryCode.equals("301")
							|| lotteryCode.equals("400")) {
						showUnavailableDialog(order.nextIssue);
					} else {
						showToast(msg);
					}
				} else {
					showOrderError(order);
				}
			}
			break;

		case 1534: {
			if (message.obj != null) {
				// The flag makes onStart query the balance again when the user comes back from
				// recharging; login type "4" picks AlipayActivity.
				rechargeRequested = true;

				Intent intent = new Intent();
				if (getLoginType().equals("4")) {
					intent.setClass(activityContext, AlipayActivity.class);
				} else {
					intent.setClass(activityContext, RechargeActivity.class);

				}
				startActivity(intent);
			}
			break;
		}
		case 1623: {

			AddictionResult res = (AddictionResult) message.obj;
			String remind = res.remind;// 多显示的内容
			byte tcMessage = res.tipType;// 提示的内容
			// The dialog is shown only when flag is "1".
			if (res.flag.equals("1")) {
				new AntiAddictionDialog(activityContext, remind, tcMessage).show();

			}
			break;
		}
		}
	}

	@Override
	public void onSpecialMessage(int msgId, Message message) {

		// Re-sends the stored request for balance (1567) and bet (1539) messages unchanged, so a
		// re-sent bet keeps its original issue token.
		BaseRequest packVo = (BaseRequest) getRequestListener(msgId);
		if (packVo != null) {
			switch (msgId) {

			case 1567:
				UserInfoRequest getUserInfo = (UserInfoRequest) packVo;

				// 查询余额请求重新发送
				requestSender.send(getListenerHandler(), getUserInfo);

				break;

			case 1539:
				BetRequest httpRequest = (BetRequest) packVo;
				requestSender.send(getListenerHandler(), httpRequest);

				break;
			}
		}
	}

	@Override
	public void onRequestResult(int channel, Message message, boolean isHeader) {
	}

	/**
	 * Reads the guarantee from the edit text, not guaranteeAmount; empty text counts as 0.
	 */
	public int getPayAmount() {
		return subscribedAmount
				+ Integer.parseInt(guaranteeEdit.getText().toString()
						.equals("") ? "0" : guaranteeEdit.getText().toString());

	}

	@Override
	protected void onCallback(int resultCode, Object... objects) {
		super.onCallback(resultCode, objects);
		// Only button index 1 with result code 57 starts submitBet.
		int buttonIndex = Integer.parseInt(objects[0].toString());
		if (buttonIndex == 1) {// 点击确认
			switch (resultCode) {
			case 57:
				submitBet();
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {

		if (v.equals(addButton)) {
			adjustCommission((byte) 1);
		} else if (v.equals(subtractButton)) {
			adjustCommission((byte) -1);
		} else if (v.equals(buyAddButton)) {
			adjustSubscribe(1);
		} else if (v.equals(buyMinusButton)) {
			adjustSubscribe(-1);
		} else if (v.equals(guaranteeButton)) {
			// Fills the guarantee with every share that nobody has subscribed.
			setGuaranteeText(remainingAmount);
		} else if (v.equals(buyButton)) {
			isSavedPlan = false;
			// The amount due is checked against the limit before any validation or confirmation.
			if (getPayAmount() > maxTotal) {
				showToast("投注总金额不能超过150万.");

			} else {
				submitBet();
			}

		} else if (v.equals(helpButton)) {
			openHelp();
		}

	}

	/**
	 * 大单提醒 after a football or basketball group buy.
	 */
	void showSportsReminder(String lotteryCode, byte channel) {
		new AfterBuyLotteryDialog(this, reminderCallback, LotteryNames.getName(lotteryCode), "").show();
	}

	/**
	 * 大单提醒 after a group buy of an issue of a lottery.
	 */
	void showReminder(String lotteryCode, String issue, byte channel) {
		new AfterBuyLotteryDialog(this, reminderCallback, LotteryNames.getName(lotteryCode) + issue + "期", "").show();
	}

	/**
	 * Closes the reminder dialog on any button, with no further action.
	 */
	private final DialogCallback reminderCallback = new DialogCallback() {
		@Override
		public boolean onButtonClick(int which, Object... args) {
			return true;
		}
	};

	/**
	 * The recharge dialog's reply is delivered to this screen's handler.
	 */
	public void showPayment(Context context) {
		showRechargeDialog(getListenerHandler(), context);
	}

	/**
	 * A saved plan gets a view-plan prompt; a normal bet gets the dialog that shows the draw and
	 * payout times.
	 */
	public void showConfirmDialog(DialogCallback mListener, String time,
			String time1) {
		if (isSavedPlan) {
			new AlarmDialog(activityContext, 1, mListener, "方案保存成功",
					"是否查看方案？").show();
		} else {
			new AfterBuyLotteryDialog(this, mListener, time,
					time1).show();
		}
	}

	// 防沉迷相关请求
	public void sendFollowRequest() {

		// Sends the anti-addiction query with playNum as the plan text, like requestDetail.
		String planDesc = playNum;
		requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createAddictionRequest(
				getLoginUserId(), CaiboApp.getInstance().getSavedPassword(), planDesc));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buytogetherdetail);

		initViews();
		readArguments(getIntent().getExtras());
		// Keeps the soft keyboard hidden when the screen opens, even though the edits are present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 充值返回后重新查询余额
		if (rechargeRequested) {
			requestDetail();
		}
		rechargeRequested = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases planView on every stop; onStart does not set it up again.
		if (planView != null) {
			planView.release();
		}
	}

}
