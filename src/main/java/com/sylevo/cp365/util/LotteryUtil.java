package com.sylevo.cp365.util;

import com.sylevo.cp365.lottery.AgreementHelper;

import java.util.List;

public class LotteryUtil {

    /**
     * The lottery ids of a comma-separated list such as R.string.shuzicailotterys.
     */
    public static List<String> parseLotteryIds(String ids) {
        return AgreementHelper.splitToList(ids);
    }
}
