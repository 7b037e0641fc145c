package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;

/**
 * The orders bought with exchanged step prizes (兑换预约), listed and opened as BetOrderFragment
 * does; the exchange flag goes with the list request and into the record detail.
 */
public class BetExChangeFragment extends BetOrderFragment {

    public static BetExChangeFragment newInstance(String types, String followType, String userName, String userId,
                                                  String nickName, String[] digitLotteryNames, String[] footballLotteryNames,
                                                  String changeFlag) {
        BetExChangeFragment fragment = new BetExChangeFragment();
        Bundle args = buildArgs(types, followType, userName, userId, nickName, digitLotteryNames, footballLotteryNames);
        args.putString("changeFlag", changeFlag);
        fragment.setArguments(args);
        return fragment;
    }
}
