package com.sylevo.cp365.callback;

/**
 * Buy tap on an expert plan row: plan id, price, expert name and lottery class code.
 */
public interface BetClickListener {
    void onBetClick(String planId, String price, String expertName, String lotteryCode);
}
