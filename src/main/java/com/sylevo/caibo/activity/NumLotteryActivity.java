package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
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
import com.sylevo.net.core.RequestTask;
import com.zentarex.common.RandomPicker;
import com.zentarex.common.net.BaseRequest;
import com.zentarex.control.CustomHScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 数字彩选号页的基类: the number-lottery screens (七星彩 and the others the buy-lottery lists
 * open). It loads the current issue (1583), the lottery's info (1548) and the past draws (1544),
 * keeps the bets picked so far, counts the amount (2 yuan a note, at most maxBetAmount a bet),
 * and on confirm asks for login, then adds the picked bet and opens the bet list
 * (ShuzicaiConfirmActivity, request 50, which hands the list back as extra "list").
 * <p>
 * A screen either draws its own rows (七星彩) and overrides the selection hooks, or describes its
 * rows with addRow (label, first and last number, numbers to pick) and lets this class draw them,
 * count the notes (the product over the rows of the combinations of the picked numbers taken the
 * row's number at a time) and pick at random.
 * <p>
 * The layout the screen sets may hold the shared views: numlottery_clear, numlottery_login,
 * numlottery_order, numlottery_touch (tapping it opens or closes the past-draws panel top_layout),
 * numlottery_spacer and, for addRow screens, the row container numlottery_rows.
 */
public abstract class NumLotteryActivity extends BaseActivity {
    public static final String KEY_LOTTERY_CODE = "lotteryCode";
    public static final String KEY_ISSUE = "issue";
    public static final String KEY_PLAY_TYPE = "playType";
    public static final String KEY_IS_CHASE = "isChase";
    public static final String KEY_BET_LIST = "betList";
    public static final String KEY_TAG_ISSAVEBET = "isSaveBet";
    public static final String KEY_OPTION = "option";

    protected String lotteryCode = "";
    protected String issue = "";
    protected String playType = "00";
    protected String wayName = "";
    /** True while the picked numbers make at least one note. */
    protected boolean canSubmit;
    /** 单注投注额上限 (yuan). */
    protected int maxBetAmount = 20000;
    protected boolean loggedIn;

    protected TextView confirmButton;
    protected TextView clearButton;
    protected TextView betCountView;
    protected TextView totalMoneyView;
    protected TextView prizePoolView;
    protected TextView lastIssueView;
    protected LinearLayout topLayout;
    protected LinearLayout contentView;
    protected CustomHScrollView horizontalScrollView;
    protected View touchView;
    protected View spacerView;
    protected int topLayoutHeight;
    private TextView loginButton;
    private TextView orderButton;

    private ArrayList<BetItem> selectedBets = new ArrayList<BetItem>();
    private boolean historyLoaded;
    private final ArrayList<Row> rows = new ArrayList<Row>();

    /** what 1 opens the past-draws panel, 2 closes it. */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (topLayout != null) {
                topLayout.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /** Tapping the strip under the past-draws panel opens or closes it. */
    protected class TopLayoutTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && topLayout != null) {
                handler.sendEmptyMessage(topLayout.getVisibility() == View.VISIBLE ? 2 : 1);
            }
            return true;
        }
    }

    private static class Row {
        final int picks;
        final ArrayList<NumberBall> balls = new ArrayList<NumberBall>();
        NumberGridAdapter adapter;

        Row(int first, int last, int picks) {
            this.picks = picks;
            for (int i = first; i <= last; i++) {
                balls.add(new NumberBall(i));
            }
        }

        int selectedCount() {
            int count = 0;
            for (NumberBall ball : balls) {
                if (ball.isSelected()) {
                    count++;
                }
            }
            return count;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (lotteryCode.length() == 0 && extras.getString(KEY_LOTTERY_CODE) != null) {
                lotteryCode = extras.getString(KEY_LOTTERY_CODE);
            }
            if (extras.getString(KEY_ISSUE) != null) {
                issue = extras.getString(KEY_ISSUE);
            }
            if (extras.getString(KEY_PLAY_TYPE) != null) {
                playType = extras.getString(KEY_PLAY_TYPE);
            }
        }
        loggedIn = isLoggedIn();
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        clearButton = (TextView) findViewById(R.id.numlottery_clear);
        loginButton = (TextView) findViewById(R.id.numlottery_login);
        orderButton = (TextView) findViewById(R.id.numlottery_order);
        touchView = findViewById(R.id.numlottery_touch);
        spacerView = findViewById(R.id.numlottery_spacer);
        if (this instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) this;
            if (loginButton != null) {
                loginButton.setOnClickListener(listener);
            }
            if (orderButton != null) {
                orderButton.setOnClickListener(listener);
            }
        }
        refreshAfterLogin();
        updateOrderButton();
    }

    /**
     * Asks for the current issue, the lottery's info and its past draws; the progress dialog shows
     * until the first of them answers when showProgress is set.
     */
    protected void loadData(String code, boolean showProgress) {
        if (showProgress) {
            showProgress(activityContext, null);
        }
        String token = CaiboApp.getInstance().getSavedPassword();
        send(new RequestTask(1583, IssueData.class, getLoginUserId(), token, code));
        send(new LotteryInfoResult(code));
        send(new HistoryResult(code));
    }

    private void send(BaseRequest request) {
        request.setCallback(getListenerHandler());
        requestSender.send(getClassName(), request);
    }

    /**
     * Restores the bets handed in (KEY_BET_LIST); KEY_OPTION opens the past-draws panel.
     */
    protected void loadInitialData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Object bets = extras.getSerializable(KEY_BET_LIST);
            if (bets instanceof ArrayList) {
                setSelectedBets((ArrayList<BetItem>) bets);
            }
            if (extras.getBoolean(KEY_OPTION)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Sets up an addRow screen on layout numlottery_layout: its views and buttons, the title, and
     * the first loads.
     */
    protected void initPicker() {
        confirmButton = (TextView) findViewById(R.id.numlottery_selOK);
        betCountView = (TextView) findViewById(R.id.numlottery_tv_zhu);
        totalMoneyView = (TextView) findViewById(R.id.numlottery_tv_money);
        prizePoolView = (TextView) findViewById(R.id.gcsevenstar_tv_prizepool);
        lastIssueView = (TextView) findViewById(R.id.syxw_last);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickerClick(v);
            }
        };
        for (View button : new View[]{confirmButton, clearButton, loginButton, orderButton}) {
            button.setOnClickListener(listener);
        }
        touchView.setOnTouchListener(new TopLayoutTouchListener());
        layout.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(topLayout.getVisibility() == View.VISIBLE ? 2 : 1);
            }
        });
        setTitle(LotteryNames.getName(lotteryCode) + issue + "期");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButtonVisible(false);
        handler.sendEmptyMessage(2);
        loadData(lotteryCode, true);
        updateAmount(0);
        loadInitialData();
    }

    /**
     * The replies of loadData: 1583 sets the issue (an issue handed in is kept), 1548 the info
     * line, 1544 the last draw and the past-draws list.
     */
    @Override
    public void onRequestResult(int type, Message msg) {
        if (type == 1583) {
            dismissDialogs();
            IssueData data = (IssueData) msg.obj;
            if (issue.length() == 0 && data != null && lotteryCode.equals(data.lotteryCode)) {
                issue = data.issue;
                setTitle(LotteryNames.getName(lotteryCode) + issue + "期");
            }
        } else if (type == 1548 && msg.obj != null) {
            showLotteryInfo(((LotteryInfoData) msg.obj).info);
        } else if (type == 1544 && msg.obj != null) {
            HistoryData history = (HistoryData) msg.obj;
            ArrayList<String> lines = new ArrayList<String>();
            for (HistoryItem item : buildHistoryItems(history.records.toArray(new String[0]))) {
                lines.add(item.getIssue() + "  " + item.getNumbers());
            }
            ListView list = (ListView) findViewById(R.id.top_list_wangqikaijiang);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
            if (!history.draws.isEmpty()) {
                setLastDraw(history.draws.get(0).numbers, history.draws.get(0).issue);
            }
        }
    }

    /** A stored request of this screen, by code, to send again. */
    protected BaseResult getResponse(int code) {
        return (BaseResult) getRequestListener(code);
    }

    public ArrayList<NumberBall> createRow(int count, int ballKind, int textSize) {
        ArrayList<NumberBall> balls = new ArrayList<NumberBall>();
        for (int i = 0; i < count; i++) {
            balls.add(new NumberBall(i));
        }
        return balls;
    }

    public void clearRow(ArrayList<NumberBall> row) {
        for (NumberBall ball : row) {
            ball.setSelected(false);
        }
    }

    /**
     * Shows the notes (amount / 2) and the amount of the picked numbers and switches the confirm
     * button between 机选 (nothing picked) and 确定.
     */
    public void updateAmount(int amount) {
        canSubmit = amount > 0;
        setText(betCountView, amount / 2 + "注");
        setText(totalMoneyView, amount + "元");
        updateButtons(!isSelectionEmpty(), true);
    }

    public void updateButtons(boolean hasSelection, boolean enabled) {
        setText(confirmButton, hasSelection ? "确定" : "机选");
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
        if (clearButton != null) {
            clearButton.setEnabled(hasSelection);
        }
    }

    public void setDataVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (betCountView != null) {
            betCountView.setVisibility(visibility);
        }
        if (totalMoneyView != null) {
            totalMoneyView.setVisibility(visibility);
        }
    }

    /**
     * hasSelection switches the confirm button, hasBets the bet-list button, showHistory the
     * past-draws panel.
     */
    public void updatePanels(boolean hasSelection, boolean hasBets, boolean showHistory) {
        updateButtons(hasSelection, true);
        if (orderButton != null) {
            orderButton.setVisibility(hasBets || !selectedBets.isEmpty() ? View.VISIBLE : View.GONE);
        }
        handler.sendEmptyMessage(showHistory ? 1 : 2);
    }

    public void showLotteryInfo(String info) {
        setText(prizePoolView, info);
    }

    /** Each record is "&lt;issue&gt; &lt;numbers&gt;"; a record without a space is all numbers. */
    public ArrayList<HistoryItem> buildHistoryItems(String[] records) {
        ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
        for (String record : records) {
            String text = record == null ? "" : record.trim();
            int space = text.indexOf(' ');
            items.add(space < 0 ? new HistoryItem("", text)
                    : new HistoryItem(text.substring(0, space), text.substring(space + 1).trim()));
        }
        historyLoaded = true;
        return items;
    }

    public boolean isHistoryLoaded() {
        return historyLoaded;
    }

    public void setLastDraw(String numbers, String drawIssue) {
        setText(lastIssueView, drawIssue + "期开奖：" + numbers);
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public void refreshAfterLogin() {
        loggedIn = isLoggedIn();
        if (loginButton != null) {
            loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        }
    }

    public ArrayList<BetItem> getSelectedBets() {
        return selectedBets;
    }

    public void setSelectedBets(ArrayList<BetItem> bets) {
        selectedBets = bets == null ? new ArrayList<BetItem>() : bets;
        updateOrderButton();
    }

    private void updateOrderButton() {
        if (orderButton != null) {
            orderButton.setVisibility(selectedBets.isEmpty() ? View.GONE : View.VISIBLE);
            orderButton.setText("已选" + selectedBets.size() + "注");
        }
    }

    /**
     * Betting needs an account: without one the login screen opens (request 49). Otherwise the
     * picked bet joins the list and the bet list opens (request 50).
     */
    public void submitBet() {
        if (!isLoggedIn()) {
            showNotLoginToast(activityContext);
            startActivityForResult(new Intent(this, LoginActivity.class), 49);
            return;
        }
        selectedBets.add(buildBetItem());
        updateOrderButton();
        startActivityForResult(buildOrderIntent(), 50);
    }

    public TextView getLoginButton() {
        return loginButton;
    }

    public TextView getOrderButton() {
        return orderButton;
    }

    public Intent buildOrderIntent() {
        return ShuzicaiConfirmActivity.createIntent(this, selectedBets, lotteryCode, playType, wayName, "",
                false, false);
    }

    public String getEventLabel(String code) {
        return LotteryNames.getName(code);
    }

    /** Starts the sideways strip of the stacked grids at its left end. */
    public void bindScrollView(View content, final CustomHScrollView scrollView) {
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 49) {
                refreshAfterLogin();
            } else if (requestCode == 50) {
                ArrayList<BetItem> bets = null;
                if (data != null && data.getExtras() != null) {
                    bets = (ArrayList<BetItem>) data.getExtras().getSerializable("list");
                }
                setSelectedBets(bets);
            }
        }
    }

    // ---- rows drawn by this class (screens that describe their rows with addRow) ----

    /**
     * Adds a row of the numbers first to last, of which picks make one note, under a label.
     */
    protected void addRow(String label, int first, int last, int picks) {
        final Row row = new Row(first, last, picks);
        rows.add(row);
        LinearLayout container = (LinearLayout) findViewById(R.id.numlottery_rows);
        TextView labelView = new TextView(this);
        labelView.setText(label + "（至少选" + picks + "个）");
        container.addView(labelView);
        GridView grid = new GridView(this);
        grid.setNumColumns(7);
        row.adapter = new NumberGridAdapter(this, row.balls, 2, ballListener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRow(row.balls);
                row.adapter.notifyDataSetChanged();
                updateAmount(countNotes() * 2);
            }
        }, first, 6);
        grid.setAdapter(row.adapter);
        int ballSize = (int) (44 * density);
        int lines = (row.balls.size() + 1 + 6) / 7;
        container.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lines * ballSize));
    }

    private final View.OnClickListener ballListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NumberBall ball = (NumberBall) view.getTag();
            ball.setSelected(!ball.isSelected());
            refreshAdapters();
            updateAmount(countNotes() * 2);
        }
    };

    /** The notes of the picked numbers: the product over the rows of C(picked, picks). */
    protected int countNotes() {
        int notes = rows.isEmpty() ? 0 : 1;
        for (Row row : rows) {
            notes *= combinations(row.selectedCount(), row.picks);
        }
        return notes;
    }

    static int combinations(int n, int k) {
        if (k < 0 || n < k) {
            return 0;
        }
        long result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return (int) result;
    }

    /** The picked numbers by row (key = row index), in the row's order. */
    protected HashMap<Integer, Vector<String>> getPickedNumbers() {
        HashMap<Integer, Vector<String>> picked = new HashMap<Integer, Vector<String>>();
        for (int i = 0; i < rows.size(); i++) {
            Vector<String> numbers = new Vector<String>();
            for (NumberBall ball : rows.get(i).balls) {
                if (ball.isSelected()) {
                    numbers.add(ball.getText());
                }
            }
            picked.put(i, numbers);
        }
        return picked;
    }

    protected boolean isSelectionEmpty() {
        for (Row row : rows) {
            if (row.selectedCount() > 0) {
                return false;
            }
        }
        return true;
    }

    protected String getMinSelectionHint() {
        return "请按每行的要求选择号码";
    }

    /**
     * One note is a 单式 bet (play code "01"), more a 复式 bet ("02"). The codes tell the bet list how
     * to count the notes: 6 and 6 when every row takes one number (positional), else the numbers a
     * note takes from the first and the second row.
     */
    protected BetItem buildBetItem() {
        int notes = countNotes();
        wayName = notes == 1 ? "单式" : "复式";
        boolean positional = true;
        for (Row row : rows) {
            positional &= row.picks == 1;
        }
        byte first = (byte) (positional ? 6 : rows.get(0).picks);
        byte second = (byte) (positional ? 6 : rows.size() > 1 ? rows.get(1).picks : 0);
        return new BetItem(getPickedNumbers(), notes == 1 ? "01" : "02", wayName, first, second);
    }

    /** 机选: each row gets its number of picks at random, replacing what was picked. */
    public void onRandomPick() {
        for (Row row : rows) {
            clearRow(row.balls);
            try {
                for (int index : RandomPicker.pickNumbers(row.picks, row.balls.size())) {
                    row.balls.get(index).setSelected(true);
                }
            } catch (RandomPicker.PickException e) {
                e.printStackTrace();
            }
        }
        refreshAdapters();
        updateAmount(countNotes() * 2);
    }

    public void onClearAll() {
        for (Row row : rows) {
            clearRow(row.balls);
        }
        refreshAdapters();
        updateAmount(0);
    }

    protected boolean allowsEmptyRow() {
        return false;
    }

    public void refreshAdapters() {
        for (Row row : rows) {
            row.adapter.notifyDataSetChanged();
        }
    }

    /** A status text for the screen's layout type; the screens that show one override this. */
    protected void onStatusChange(String message, int layoutType) {
    }

    /**
     * The confirm (机选 / 确定), clear and bet-list buttons of an addRow screen.
     */
    protected void onPickerClick(View view) {
        if (view.equals(clearButton)) {
            onClearAll();
        } else if (view.equals(confirmButton)) {
            if (isSelectionEmpty()) {
                onRandomPick();
            } else if (!canSubmit) {
                showMessage(getMinSelectionHint());
            } else if (countNotes() * 2 > maxBetAmount) {
                showToast("单注投注额不能超过" + maxBetAmount + "元");
            } else {
                submitBet();
                if (isLoggedIn()) {
                    onClearAll();
                }
            }
        } else if (view.equals(getLoginButton())) {
            startActivityForResult(new Intent(this, LoginActivity.class), 49);
        } else if (view.equals(getOrderButton())) {
            startActivityForResult(buildOrderIntent(), 50);
        }
    }
}
