package com.sylevo.lottery.result;

import com.sylevo.lottery.base.BaseResult;
import com.sylevo.lottery.data.HistoryData;

/**
 * The recent draws of a number lottery (1544).
 */
public class HistoryResult extends BaseResult {

    public HistoryResult(Object... params) {
        super(1544, HistoryData.class, params);
    }
}
