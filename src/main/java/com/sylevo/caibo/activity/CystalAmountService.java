package com.sylevo.caibo.activity;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.CystalAmount;

import io.reactivex.Observable;

/**
 * 彩金余额: the bonus-credit (彩金) balance of an account, asked of the backend with the user id
 * and access token; the reply's code is "0000" on success.
 */
public class CystalAmountService {

    public static Observable<CystalAmount> getCystalAmount(String userId, String token) {
        return CaiboApp.getInstance().getDataManager().getCystalAmount(userId, token);
    }
}
