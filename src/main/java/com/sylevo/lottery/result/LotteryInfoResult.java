/*
 * Pairs code 1548 with LotteryInfoData as the reply's type and passes its parameters to BaseResult
 * as given.
 */
package com.sylevo.lottery.result;

import com.sylevo.lottery.base.BaseResult;
import com.sylevo.lottery.data.LotteryInfoData;

/**
 * The info of a number lottery (1548).
 */
public class LotteryInfoResult extends BaseResult {

    public LotteryInfoResult(Object... params) {
        super(1548, LotteryInfoData.class, params);
    }
}
