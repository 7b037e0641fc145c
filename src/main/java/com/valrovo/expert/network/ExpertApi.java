/*
 * Declares each expert API call as a Retrofit method that returns an Observable of its reply bean.
 * Every method posts the same form field to the same "service" path, so the method chosen does not
 * pick the server action. The action comes from the serviceName and methodName inside the
 * accessSecretData JSON, and the method only fixes which bean the reply is decoded into. For
 * example, ExpertHelper passes "expertService,getExpertBaseInfo" to ExpertHttpManager and gets
 * back ExpertBaseInfoData, the bean that getExpertBaseInfo here decodes. The field's value is the
 * Base64 text that EncryptUtil.encryptParam makes from the UTF-8 JSON.
 */
package com.valrovo.expert.network;

import com.valrovo.expert.data.AdData;
import com.valrovo.expert.data.BasketballSpCheck;
import com.valrovo.expert.data.BettingExpertDetailBean;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.CampInfoData;
import com.valrovo.expert.data.DoBuyPlan;
import com.valrovo.expert.data.ExpertBaseInfoData;
import com.valrovo.expert.data.LeastMatchDetailInfo;
import com.valrovo.expert.data.LeastMatchListInfo;
import com.valrovo.expert.data.LimitOdds;
import com.valrovo.expert.data.ListDiscountInfo;
import com.valrovo.expert.data.ListGameInfo;
import com.valrovo.expert.data.ListLeagueTypeInfo;
import com.valrovo.expert.data.ListPriceInfo;
import com.valrovo.expert.data.PublishRemain;
import com.valrovo.expert.data.SchemeAthleticsDetailInfo;
import com.valrovo.expert.data.SearchSpecialistSchemeOut;
import com.valrovo.expert.data.SportExpertBean;
import com.valrovo.expert.data.SportExpertContinuousHit;
import com.valrovo.expert.data.SportExpertType;
import com.valrovo.expert.data.UserMoney;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The expert API (Retrofit, on BuildConfig.SERVER_URL + "api/"). Every call is a form POST to
 * "service" with one field, accessSecretData: the encrypted JSON {"serviceName", "methodName",
 * "parameters"} that ExpertHttpManager builds. The reply is the JSON of the bean the call names
 * ({"resultCode": "0000", "resultDesc": "", "result": ...}). An HTTP 401 answer means the login
 * session expired (ExpertHttpManager turns it into SessionExpiredException).
 */
public interface ExpertApi {

    /**
     * getMasterPlanList, getExpertsPlanList, getExpertsRankPlanList and getSportMasterPlanList all
     * decode into SportExpertBean, so a change to that bean's fields touches all four lists.
     */
    @FormUrlEncoded
    @POST("service")
    Observable<SportExpertBean> getMasterPlanList(@Field("accessSecretData") String data);

    /**
     * Each Observable sends nothing until it is subscribed; ExpertHelper subscribes on
     * Schedulers.io() and observes on the main thread, so the beans reach the UI there.
     */
    @FormUrlEncoded
    @POST("service")
    Observable<AdData> getAdData(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<SportExpertBean> getExpertsPlanList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<SearchSpecialistSchemeOut> searchMasterPlanList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<LeastMatchDetailInfo> getLeastMatchDetail(@Field("accessSecretData") String data);

    /**
     * In ExpertHelper.syncExpertAccount, any code other than "0000" or "9999" leaves the stored
     * account as it was, though a LoginStatusEvent is still posted.
     */
    @FormUrlEncoded
    @POST("service")
    Observable<ExpertBaseInfoData> getExpertBaseInfo(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<LeastMatchListInfo> getLeastMatchList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<SportExpertBean> getExpertsRankPlanList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<SchemeAthleticsDetailInfo> getSchemeAthleticsDetail(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<SportExpertBean> getSportMasterPlanList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<BettingExpertDetailBean> getBettingExpertDetail(@Field("accessSecretData") String data);

    /**
     * This is the purchase that a BettingDialog confirm leads to. The dialog's confirm button
     * stays disabled until refresh is called after the answer, so one tap sends one request.
     */
    @FormUrlEncoded
    @POST("service")
    Observable<DoBuyPlan> doBuyPlan(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<CampInfoData> getCampInfo(@Field("accessSecretData") String data);

    /**
     * The reply keeps the balance as a string, not a number.
     */
    @FormUrlEncoded
    @POST("service")
    Observable<UserMoney> getUserMoney(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<BuyProjectBean> getBuyProject(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<SportExpertType> getSportExpertType(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<ListLeagueTypeInfo> getLeagueTypeList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<ListGameInfo> getMatchList(@Field("accessSecretData") String data);

    /**
     * getSportExpertType returns result as a list, while getContinuousHitUsers wraps its list in
     * result.data, so the two reply beans are not interchangeable.
     */
    @FormUrlEncoded
    @POST("service")
    Observable<SportExpertContinuousHit> getContinuousHitUsers(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<BasketballSpCheck> checkPlanSpIsChange(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<ListPriceInfo> getPlanPriceList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<ListDiscountInfo> getPlanDiscountList(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<PublishRemain> checkPublishResidueTimes(@Field("accessSecretData") String data);

    @FormUrlEncoded
    @POST("service")
    Observable<LimitOdds> getOddsInfo(@Field("accessSecretData") String data);
}
