package com.sylevo.cp365.error;

import io.reactivex.Observable;

/**
 * The backend as the basketball guess presenter names it; getBetList is CaiboApi's getJcBetList.
 */
public class LotteryApi extends CaiboApi {
    public Observable<ApiResponse> getBetList(byte flag, byte playType, String league, String filter, String date, String passType) {
        return getJcBetList(flag, playType, league, filter, date, passType);
    }
}
