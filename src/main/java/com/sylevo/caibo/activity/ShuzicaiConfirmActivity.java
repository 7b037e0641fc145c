package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.lottery.bet.BetItem;
import com.sylevo.lottery.data.IssueData;
import com.sylevo.lottery.model.BetResult;
import com.sylevo.lottery.util.LotteryNames;
import com.sylevo.lottery.util.NoteCounter;
import com.sylevo.net.core.RequestTask;
import com.sylevo.net.request.ZhuihaoRequestFactory;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 数字彩投注确认: the bet list of a number lottery (from its picker, or copied from a bet record),
 * with the multiple, privacy and the balance of the confirm screens (BaseZuCaiActivity). Betting
 * needs an account with a bound mobile and a verified real name (else the identity gate) and the
 * agreement, and the amount must be covered by the balance; the bet is sent as one 1332 request, in the
 * issue on sale (1583).
 * Going back hands the list back to the picker as extra "list".
 */
public class ShuzicaiConfirmActivity extends BaseZuCaiActivity {
    private static final String KEY_LIST = "list";
    private static final String KEY_LOTTERY = "lotteryId";
    private static final String KEY_PLAY = "playType";
    private static final String KEY_WAY = "betWay";
    private static final String KEY_BET_ID = "betId";
    private static final String KEY_FROM_RECORD = "fromRecord";

    ArrayList<BetItem> bets;
    String playCode;
    String betWay;

    public static Intent createIntent(Context context, ArrayList<BetItem> bets, String lotteryId, String playType,
                                      String betWay, String betId, boolean fromRecord, boolean isHemai) {
        Intent intent = new Intent(context, ShuzicaiConfirmActivity.class);
        intent.putExtra(KEY_LIST, bets);
        intent.putExtra(KEY_LOTTERY, lotteryId);
        intent.putExtra(KEY_PLAY, playType);
        intent.putExtra(KEY_WAY, betWay);
        intent.putExtra(KEY_BET_ID, betId);
        intent.putExtra(KEY_FROM_RECORD, fromRecord);
        intent.putExtra("ishemai", isHemai);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        bets = (ArrayList<BetItem>) extras.getSerializable(KEY_LIST);
        if (bets == null) {
            bets = new ArrayList<BetItem>();
        }
        playCode = extras.getString(KEY_PLAY, "");
        betWay = extras.getString(KEY_WAY, "");
        setLotteryId(extras.getString(KEY_LOTTERY, ""));
        setTitleText(LotteryNames.getName(getLotteryId()) + "投注确认");
        setLeftButton((byte) 1, R.drawable.title_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnBets();
            }
        });
        ArrayList<String> lines = new ArrayList<String>();
        betCount = 0;
        for (BetItem bet : bets) {
            int notes = countNotes(bet);
            betCount += notes;
            lines.add(formatNumbers(bet) + "  " + bet.wayName + " " + notes + "注");
        }
        selBallList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        refreshBetState();
        fetchBalance();
        // the issue on sale, which the bet names
        requestSender.send(getListenerHandler(), new RequestTask(1583, IssueData.class, getLoginUserId(),
                CaiboApp.getInstance().getSavedPassword(), getLotteryId()));
    }

    /**
     * The notes of one bet line: a positional bet (codes 6 and 6) multiplies the numbers picked at
     * each position; otherwise the first code is the count of numbers of the first row that make
     * a note and the second that of the second row (0 and 0: one line is one note).
     */
    static int countNotes(BetItem bet) {
        if (bet.firstCode == 6 && bet.secondCode == 6) {
            return NoteCounter.count(bet.numbers, bet.firstCode, bet.secondCode);
        }
        int notes = NumLotteryActivity.combinations(size(bet.numbers.get(0)), bet.firstCode);
        if (bet.numbers.size() > 1) {
            notes *= NumLotteryActivity.combinations(size(bet.numbers.get(1)), bet.secondCode);
        }
        return notes;
    }

    private static int size(Vector<String> numbers) {
        return numbers == null ? 0 : numbers.size();
    }

    /** The rows of a bet line, numbers joined by "," and rows by "|". */
    static String formatNumbers(BetItem bet) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < bet.numbers.size(); row++) {
            if (row > 0) {
                text.append('|');
            }
            Vector<String> numbers = bet.numbers.get(row);
            for (int i = 0; numbers != null && i < numbers.size(); i++) {
                if (i > 0) {
                    text.append(',');
                }
                text.append(numbers.get(i));
            }
        }
        return text.toString();
    }

    @Override
    public void refreshBetState() {
        showPendingSummary(betCount, multiple);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(confirmBetView)) {
            if (!isLoggedIn()) {
                startActivityForResult(new Intent(activityContext, LoginActivity.class), 12);
            } else if (!isMobileBound() || !isAuthenticated()) {
                if (getLoginType().equals("0")) {
                    checkIdentityState((byte) 51, (byte) 2);
                } else {
                    verifyPassword("", "1");
                }
            } else if (arrowImage.getVisibility() == View.GONE) {
                showToast("请同意用户服务协议");
            } else if (payAmount > roundedAmount) {
                showToast("余额不足");
            } else {
                confirmBet();
            }
        }
    }

    @Override
    protected void submitBet(String submitToken) {
        showProgress(this, "正在投注,请稍候......");
        StringBuilder content = new StringBuilder();
        for (BetItem bet : bets) {
            if (content.length() > 0) {
                content.append(';');
            }
            content.append(bet.playCode).append(':').append(formatNumbers(bet));
        }
        requestSender.send(getListenerHandler(),
                ZhuihaoRequestFactory.create(CaiboApp.getInstance().getSavedPassword(), playCode, getLotteryId(),
                        betWay, getPeriodId() + submitToken, content.toString(), payAmount, (byte) 0, openMode,
                        multiple, 0, "1"));
    }

    @Override
    public void onRequestResult(int what, Message msg) {
        super.onRequestResult(what, msg);
        if (what == 1583 && msg.obj != null) {
            setPeriodId(((IssueData) msg.obj).issue);
        }
        if (what == 1332 && msg.obj != null) {
            BetResult result = (BetResult) msg.obj;
            if (result.code == 0) {
                showToast(result.message);
                setBetSucceeded(true);
                cystalAmount -= payAmount;
                showBalance(cystalAmount);
                bets.clear();
            } else if (result.code == 10) {
                showRepeatBetDialog();
            } else if (result.code == 4) {
                showNotCurrentIssueDialog(result.issueInfo);
            } else {
                showToast(result.message);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBets();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void returnBets() {
        Intent data = new Intent();
        data.putExtra(KEY_LIST, bets);
        setResult(RESULT_OK, data);
        finish();
    }
}
