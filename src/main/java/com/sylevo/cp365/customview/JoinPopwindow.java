/*
 * A bottom popup for buying shares of one draw issue. The constructor wires minus and plus to
 * setCount and confirm to join. The setters change issue, counts and balance without redrawing;
 * show then calls setCount to clamp the kept count and refresh the three texts before opening.
 * join checks capacity and balance locally, sends the purchase on an io thread and handles the
 * reply on the main thread.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.model.TokenHolder;
import com.sylevo.cp365.ui.activity.PaySuccessActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The bottom sheet for joining a treasure draw: the user picks how many shares (人次) to buy, one
 * treasure coin each, up to the shares left and the coins held. Confirm sends the purchase;
 * "0000" closes the sheet, has the goods page reload and shows the result.
 */
public class JoinPopwindow {
    private final Context context;
    private final CaiboApi dataService;
    private final String productNum;
    private final String userName;
    private String issue;
    private String surplusCount;
    private String totalCount;
    /**
     * The coin balance; it stays 0 until setGoalAmount is called.
     */
    private int goalAmount;
    /**
     * Starts at 1 and is kept between shows of the same popup.
     */
    private int count = 1;

    private final PopupWindow popupWindow;
    private final TextView countText;
    private final TextView surplusText;
    private final TextView costText;

    public JoinPopwindow(Context context, CaiboApi dataService, String issue, String productNum, String userName,
                         String surplusCount, String totalCount) {
        this.context = context;
        this.dataService = dataService;
        this.issue = issue;
        this.productNum = productNum;
        this.userName = userName;
        this.surplusCount = surplusCount;
        this.totalCount = totalCount;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_treasure_join, null);
        countText = (TextView) view.findViewById(R.id.join_count);
        surplusText = (TextView) view.findViewById(R.id.join_surplus);
        costText = (TextView) view.findViewById(R.id.join_cost);
        view.findViewById(R.id.join_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count - 1);
            }
        });
        view.findViewById(R.id.join_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count + 1);
            }
        });
        view.findViewById(R.id.join_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * None of the setters refresh the texts; the new values appear on the next setCount, from show
     * or a tap.
     */
    public void setGoalAmount(int goalAmount) {
        this.goalAmount = goalAmount;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Null, blank or non-numeric input gives 0, since every exception is caught; " 12 " gives 12.
     */
    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps the count between 1 and the lesser of the shares left and the coins held.
     */
    void setCount(int newCount) {
        // Example: surplus "5" and balance 3 give max 3, so a count of 4 becomes 3. If either is
        // 0, max is still 1, so the count never drops below 1 and join has to reject the case.
        int max = Math.max(1, Math.min(toInt(surplusCount), goalAmount));
        count = Math.max(1, Math.min(max, newCount));
        countText.setText(String.valueOf(count));
        surplusText.setText("剩余" + toInt(surplusCount) + "人次 / 共" + toInt(totalCount) + "人次");
        costText.setText("需" + count + "夺宝币，余额" + goalAmount);
    }

    public void show(View anchor) {
        setCount(count);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void join() {
        // Re-reads the surplus string, so a value set after show is the one checked.
        if (toInt(surplusCount) <= 0) {
            Toast.makeText(context, "本期已满员", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached when the balance is 0 but the clamp left the count at 1.
        if (count > goalAmount) {
            Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
            return;
        }
        dataService.joinTreasure(userName, productNum, issue, String.valueOf(count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState state) {
                        if (state != null && "0000".equals(state.getCode())) {
                            Toast.makeText(context, "参与成功", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                            // the goods page reloads the issue; the result page tells what was bought
                            EventBus.getDefault().post(new TokenHolder(issue));
                            // The remaining shares are computed from the surplus before this
                            // purchase, e.g. 5 - 3 = 2; the surplus field itself is left
                            // unchanged.
                            context.startActivity(PaySuccessActivity.newIntent(context, productNum, issue, "", "",
                                    String.valueOf(count), String.valueOf(toInt(surplusCount) - count)));
                        } else if (state != null) {
                            // Any code other than "0000" shows the server's message; a null state
                            // shows nothing, and stream errors go to ErrorConsumer.
                            Toast.makeText(context, state.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new ErrorConsumer(context));
    }
}
