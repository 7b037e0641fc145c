package com.sylevo.cp365.callbacks;

/**
 * The expert-plan buy tap as the attention screen names it: the adapter's onBetClick arrives at
 * onFieldsSubmitted.
 */
public interface BetClickListener extends com.sylevo.cp365.callback.BetClickListener {
    void onFieldsSubmitted(String planId, String price, String expertName, String lotteryCode);

    @Override
    default void onBetClick(String planId, String price, String expertName, String lotteryCode) {
        onFieldsSubmitted(planId, price, expertName, lotteryCode);
    }
}
