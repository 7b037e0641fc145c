package com.sylevo.cp365.error;

import com.google.gson.reflect.TypeToken;
import com.sylevo.cp365.caibodata.TopicListData;

import java.util.List;

import io.reactivex.Observable;

/**
 * The backend as the football guess presenter and the lottery hall name it: the CaiboApi calls,
 * plus the hall's calls, which it makes on the class itself.
 */
public class ApiService extends CaiboApi {
    public Observable<ApiResponse> requestMatchList(byte flag, byte playType, String league, String filter, String date, String passType) {
        return getJcBetList(flag, playType, league, filter, date, passType);
    }

    /** Binary 2626: the lottery list of one hall type (BuyLotteryListData), as getLotteryList. */
    public static Observable<ApiResponse> getBuyLotteryList(byte lotteryType) {
        return binary("api/getLotteryList", "type", lotteryType);
    }

    /** Binary: the current issue of one lottery (CurrentLotteryInfo). */
    public static Observable<ApiResponse> getCurrentLotteryInfo(String lotteryId) {
        return binary("api/getCurrentLotteryInfo", "lotteryId", lotteryId);
    }

    /** JSON array of topics. */
    public static Observable<List<TopicListData>> getTopicList(String code) {
        return request("api/getTopicList", CaiboApi.<List<TopicListData>>json(new TypeToken<List<TopicListData>>() {
        }.getType()), "code", code);
    }
}
