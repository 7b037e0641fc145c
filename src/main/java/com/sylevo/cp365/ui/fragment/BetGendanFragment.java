package com.sylevo.cp365.ui.fragment;

/**
 * The follow (跟单) pages of the bet records: follow type "1" the plans the user joined, "0" the
 * plans the user started; listed and opened as BetOrderFragment does.
 */
public class BetGendanFragment extends BetOrderFragment {

    public static BetGendanFragment newInstance(String types, String followType, String userName, String userId,
                                                String nickName, String[] digitLotteryNames, String[] footballLotteryNames) {
        BetGendanFragment fragment = new BetGendanFragment();
        fragment.setArguments(buildArgs(types, followType, userName, userId, nickName, digitLotteryNames, footballLotteryNames));
        return fragment;
    }
}
