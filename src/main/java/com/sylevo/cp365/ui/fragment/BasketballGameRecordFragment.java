package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;

import com.sylevo.cp365.caibodata.FootballGameRecordData;
import com.sylevo.cp365.ui.activity.BasketballGameDetailActivity;

/**
 * The 篮球竞猜 page of the game records: the user's gold basketball guesses (lottery "200"), shown
 * like the football ones; a record opens the basketball order detail.
 */
public class BasketballGameRecordFragment extends FootballGameRecordFragment {

    public static BasketballGameRecordFragment newInstance() {
        BasketballGameRecordFragment fragment = new BasketballGameRecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String getLotteryId() {
        return "200";
    }

    @Override
    protected void openDetail(FootballGameRecordData.RecordBean record) {
        startActivity(BasketballGameDetailActivity.newIntent(getActivity(), record.getAgint_order_id()));
    }
}
