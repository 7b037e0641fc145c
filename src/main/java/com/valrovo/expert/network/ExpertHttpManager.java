/*
 * Builds every call to the expert backend. Each public method fills a parameter map, and
 * encodeRequest wraps it with a service and method name into a JSON envelope. That JSON text goes
 * through EncryptUtil.encryptParam, and the result is the single argument to the matching
 * ExpertApi method, whose Observable is returned. One lazily created instance owns the Retrofit
 * object, its OkHttp client and the API proxy, each built once and reused. Requests are sent only
 * when a returned Observable is subscribed.
 */
package com.valrovo.expert.network;

import android.os.Build;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.v1.guess.BuildConfig;
import com.valrovo.corelib.util.LogUtils;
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
import com.valrovo.expert.helper.EncryptUtil;
import com.sylevo.cp365.error.exception.SessionExpiredException;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 主接口
 */
public class ExpertHttpManager {
    private static final String TAG = LogUtils.getTag(ExpertHttpManager.class);
    /**
     * Created by the first getInstance call and then shared by all callers.
     */
    private static ExpertHttpManager sInstance;

    /**
     * Each of these is created once and reused for the life of the single instance.
     */
    ExpertApi apiService;
    Retrofit retrofit;
    OkHttpClient okHttpClient;
    HttpLoggingInterceptor loggingInterceptor;

    private ExpertHttpManager() {
        // Field initialisers run before this body, so the two interceptor fields are non-null when
        // createHttpClient reads them; every endpoint path is resolved against SERVER_URL +
        // "api/".
        retrofit = new Retrofit.Builder()
                .client(createHttpClient(getLoggingInterceptor()))
                .baseUrl(BuildConfig.SERVER_URL + "api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ExpertHttpManager getInstance() {
        if (null == sInstance) {
            sInstance = new ExpertHttpManager();
        }
        return sInstance;
    }

    /**
     * 专家方案列表
     *
     * @param page         page
     * @param pageSize     pagesize
     * @param loginuername 用户名称
     */
    public Observable<SportExpertBean> getMasterPlans(int page, int pageSize, String loginuername) {
        // This call sends serviceName zjtjIndexService, methodName getMasterPlanList and seven
        // parameters; curPage and pageSize go out as JSON numbers and the rest as strings.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("userName", loginuername);
        parsMap.put("expertClassCode", "001");
        parsMap.put("lotteyClassCode", "204");
        parsMap.put("orderFlag", "0");
        parsMap.put("curPage", page);
        parsMap.put("pageSize", pageSize);
        parsMap.put("levelType", "1");
        String encode = encodeRequest("zjtjIndexService,getMasterPlanList", parsMap);
        return getApiService().getMasterPlanList(encode);
    }

    /**
     * 广告
     *
     * @param method 服务名,方法名
     */
    public Observable<AdData> getAdData(String method) {
        // The caller supplies "service,method"; the only parameter is type, sent as the number 1.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("type", 1);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getAdData(encode);
    }

    /**
     * 体育专家方案
     */
    public Observable<SportExpertBean> getExpertsPlans(String classCode, int pageNo, int pageSize) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertClassCode", "001");
        parsMap.put("lotteryClassCode", classCode);
        parsMap.put("curPage", pageNo);
        parsMap.put("pageSize", pageSize);
        String encode = encodeRequest("zjtjIndexService,getCrazySportExpertsPlanList", parsMap);
        return getApiService().getExpertsPlanList(encode);
    }

    /**
     * Calls the same remote method as getMasterPlans but decodes the reply as
     * SearchSpecialistSchemeOut, with the class code and order flag chosen by the caller and
     * sdFlag fixed to "1".
     */
    public Observable<SearchSpecialistSchemeOut> searchMasterPlans(String classCode, int pageNo, int pageSize, String loginName, String orderflag) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("userName", loginName);
        parsMap.put("expertClassCode", "001");
        parsMap.put("lotteyClassCode", classCode);
        parsMap.put("sdFlag", "1");
        parsMap.put("orderFlag", orderflag);
        parsMap.put("curPage", pageNo);
        parsMap.put("pageSize", pageSize);
        parsMap.put("levelType", "1");
        String encode = encodeRequest("zjtjIndexService,getMasterPlanList", parsMap);
        return getApiService().searchMasterPlanList(encode);
    }

    public Observable<LeastMatchDetailInfo> getLeastMatchDetail(String method, int currPage, String source, String playId, String loginName) {
        // pageSize is the string "20" here, while getLeastMatchList sends the number 20; the
        // loginName argument is stored under sdFlag.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("currPage", currPage);
        parsMap.put("pageSize", "20");
        parsMap.put("source", source);
        parsMap.put("levelType", "1");
        parsMap.put("playId", playId);
        parsMap.put("sdFlag", loginName);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getLeastMatchDetail(encode);
    }


    public Observable<ExpertBaseInfoData> getExpertBaseInfo(String share, String experName) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertsName", experName);
        String encode = encodeRequest(share, parsMap);
        return getApiService().getExpertBaseInfo(encode);
    }

    public Observable<LeastMatchListInfo> getLeastMatchList(String method, String source, int currPage, String name) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("source", source);
        parsMap.put("currPage", currPage);//当前页数
        parsMap.put("pageSize", 20);//当前页显示条数
        parsMap.put("sdFlag", name);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getLeastMatchList(encode);
    }

    public Observable<SportExpertBean> getExpertsRankPlans(String loginName, String lotteryName, String orderFlag, int curPage, int pageSize) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("userName", loginName);
        parsMap.put("expertClassCode", "001");
        parsMap.put("lotteryClassCode", lotteryName);
        parsMap.put("orderFlag", orderFlag);
        parsMap.put("curPage", curPage);
        parsMap.put("pageSize", pageSize);
        String encode = encodeRequest("zjtjIndexService,getCrazySportExpertsRankPlanList", parsMap);
        return getApiService().getExpertsRankPlanList(encode);
    }

    public Observable<SchemeAthleticsDetailInfo> getSchemeAthleticsDetail(String method, String schemeAthletics, String loginName, String source) {
        // The source argument is sent under levelType.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("erAgintOrderId", schemeAthletics);
        parsMap.put("loginUserName", loginName);
        parsMap.put("levelType", source);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getSchemeAthleticsDetail(encode);
    }

    public Observable<SportExpertBean> getSportMasterPlans(String loginUserName, String orderNumber, String expertClassCode, String orderFlag, int curPage, int pageSize) {
        // Arguments map to keys by position: orderNumber is sent as lotteryClassCode and
        // expertClassCode as type, while the expertClassCode key itself stays fixed.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("userName", loginUserName);
        parsMap.put("expertClassCode", "001");
        parsMap.put("lotteryClassCode", orderNumber);
        parsMap.put("type", expertClassCode);
        parsMap.put("orderFlag", orderFlag);
        parsMap.put("curPage", curPage);
        parsMap.put("pageSize", pageSize);
        String encode = encodeRequest("zjtjIndexService,getCrazySportMasterPlanList", parsMap);
        return getApiService().getSportMasterPlanList(encode);
    }

    public Observable<BettingExpertDetailBean> getBettingExpertDetail(String method, String loginUserName, String expertClassCode, String expertCode, String erAgintOrderId, String type, String expertLevel, String sdStatus) {
        // Keys differ from argument names: loginUserName goes to expertsName, expertCode to
        // loginUserName, and expertLevel to lotteryClassCode.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertsName", loginUserName);
        parsMap.put("expertsClassCode", expertClassCode);
        parsMap.put("loginUserName", expertCode);
        parsMap.put("erAgintOrderId", erAgintOrderId);
        parsMap.put("type", type);
        parsMap.put("lotteryClassCode", expertLevel);
        parsMap.put("sdStatus", sdStatus);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getBettingExpertDetail(encode);
    }

    public Observable<DoBuyPlan> publishPlan(Map<String, Object> parsMap) {
        // The caller's map becomes the envelope's parameters as it stands; the other publish calls
        // and the focus calls also decode their reply as DoBuyPlan.
        String encode = encodeRequest("sMGExpertService,publishSMGPlan", parsMap);
        return getApiService().doBuyPlan(encode);
    }

    public HttpLoggingInterceptor getLoggingInterceptor() {
        // Built once; BODY logs full requests and responses in debug builds, and NONE logs nothing
        // otherwise.
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        }
        return loggingInterceptor;
    }

    public Observable<CampInfoData> getCampInfo(String method) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("type", 1);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getCampInfo(encode);
    }

    public Observable<UserMoney> getUserMoney(String method, String name) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("loginUserName", name);
        String encode = encodeRequest(method, parsMap);
        return getApiService().getUserMoney(encode);
    }

    public Observable<BuyProjectBean> buyPlan(String loginUserName, String erAgintOrderId, String versionCode, String payType) {
        // The payType argument is sent as lotteryClassCode, while the payType key is fixed to "1";
        // verifyIsBuyPlan shares the BuyProjectBean reply type.
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("loginUserName", loginUserName);
        parsMap.put("erAgintOrderId", erAgintOrderId);
        parsMap.put("orderSource", "10001000");
        parsMap.put("clientType", "1");
        parsMap.put("publishVersion", versionCode);
        parsMap.put("lotteryClassCode", payType);
        parsMap.put("payType", "1");
        String encode = encodeRequest("commonExpertService,buyPlan", parsMap);
        return getApiService().getBuyProject(encode);
    }

    public Observable<DoBuyPlan> publishCombinePlan(Map<String, Object> parsMap) {
        String encode = encodeRequest("sMGExpertService,publishCombinePlan", parsMap);
        return getApiService().doBuyPlan(encode);
    }

    public ExpertApi getApiService() {
        // retrofit is set in the constructor, so the proxy can be created on first use from any
        // instance.
        if (apiService == null) {
            apiService = retrofit.create(ExpertApi.class);
        }
        return apiService;

    }

    public Observable<SportExpertType> getSportExpertTypes(String method) {
        Map<String, Object> parsMap = new HashMap<>();
        // type is the string "1" here, while getAdData and getCampInfo send the number 1.
        parsMap.put("type", "1");
        String encode = encodeRequest(method, parsMap);
        return getApiService().getSportExpertType(encode);
    }

    public Observable<ListLeagueTypeInfo> getLeagueTypes(String expertsName, String source) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertsName", expertsName);
        parsMap.put("source", source);
        String encode = encodeRequest("sMGExpertService,getLeagueTypeList", parsMap);
        return getApiService().getLeagueTypeList(encode);
    }

    public Observable<ListGameInfo> getMatchList(String expertsName, String date, String leagueId, String source) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertsName", expertsName);
        parsMap.put("source", source);
        parsMap.put("date", date);
        parsMap.put("leagueId", leagueId);
        String encode = encodeRequest("sMGExpertService,getMatchList", parsMap);
        return getApiService().getMatchList(encode);
    }

    public Observable<DoBuyPlan> publishBasketballPlan(Map<String, Object> parsMap) {
        String encode = encodeRequest("sMGExpertService,publishBasketBallPlan", parsMap);
        return getApiService().doBuyPlan(encode);
    }

    public Observable<SportExpertContinuousHit> getContinuousHitUsers() {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("lotteryClassCode", "-201");
        String key = encodeRequest("zjtjIndexService,getCrazySportExpertsContinuousHitUsers", parsMap);
        return getApiService().getContinuousHitUsers(key);
    }

    public Observable<BasketballSpCheck> checkPlanSpChange(String erAgintOrderId) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("erAgintOrderId", erAgintOrderId);
        String key = encodeRequest("expertService,checkPlanSpIsChange", parsMap);
        return getApiService().checkPlanSpIsChange(key);
    }

    public Observable<ListPriceInfo> getPlanPrices(String expertsName, String classCode) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertsName", expertsName);
        parsMap.put("lotteryClassCode", classCode);
        String key = encodeRequest("commonExpertService,getPlanPriceList", parsMap);
        return getApiService().getPlanPriceList(key);
    }

    public Observable<ListDiscountInfo> getPlanDiscounts() {
        // With no entries, the envelope carries an empty parameters object.
        Map<String, Object> parsMap = new HashMap<>();
        String key = encodeRequest("commonExpertService,getPlanDiscountList", parsMap);
        return getApiService().getPlanDiscountList(key);
    }

    public Observable<PublishRemain> checkPublishResidue(String userName) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertsName", userName);
        String key = encodeRequest("expertService,checkPublishResidueTimes", parsMap);
        return getApiService().checkPublishResidueTimes(key);
    }

    public Observable<BuyProjectBean> verifyIsBuyPlan(String loginUserName, String er_agint_order_id) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("loginUserName", loginUserName);
        parsMap.put("er_agint_order_id", er_agint_order_id);
        String key = encodeRequest("expertService,verifyIsBuyPlanByUserNameErAgintOrderId", parsMap);
        return getApiService().getBuyProject(key);
    }

    public Observable<LimitOdds> getOddsInfo() {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("type", "0");
        String key = encodeRequest("expertService,getOddsInfo", parsMap);
        return getApiService().getOddsInfo(key);
    }

    public Observable<DoBuyPlan> focusExpert(String expertName, String loginUserName) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertName", expertName);
        parsMap.put("expertClassCode", "001");
        parsMap.put("userName", loginUserName);
        String key = encodeRequest("zjtjIndexService,focusExpert", parsMap);
        return getApiService().doBuyPlan(key);
    }

    public Observable<DoBuyPlan> cancelFocusExpert(String expertName, String loginUserName) {
        Map<String, Object> parsMap = new HashMap<>();
        parsMap.put("expertName", expertName);
        parsMap.put("expertClassCode", "001");
        parsMap.put("userName", loginUserName);
        String key = encodeRequest("zjtjIndexService,cancelFocusExpert", parsMap);
        return getApiService().doBuyPlan(key);
    }

    // method 形如 "服务名,方法名"，与参数一起拼成 JSON 后加密
    private String encodeRequest(String method, Map<String, Object> parsMap) {
        // For example, "expertService,getOddsInfo" with type "0" becomes
        // {"serviceName":"expertService","methodName":"getOddsInfo","parameters":{"type":"0"}};
        // key order follows HashMap iteration, and text after a second comma is dropped.
        Map<String, Object> moMap = new HashMap<>();
        String[] splits = method.split(",");
        moMap.put("serviceName", splits[0]);
        moMap.put("methodName", splits.length > 1 ? splits[1] : ""); // a method without "," (its name left empty) is sent as it is
        // Replacing null keeps parameters a JSON object in every request.
        if (parsMap == null) {
            parsMap = new HashMap<>();
        }
        moMap.put("parameters", parsMap);
        Object o = toJson(moMap);
        String jsonParams = o.toString();
        // The plain JSON is logged at debug and info levels before it is passed to encryptParam.
        LogUtils.logDebug(TAG, "http params 传参 = " + jsonParams);
        LogUtils.logInfo("http params = " + jsonParams);
        return EncryptUtil.encryptParam(jsonParams);
    }

    /**
     * Recursively turns Maps into JSONObject and Lists into JSONArray; any other value is returned
     * unchanged and written by JSONStringer, so Integers become JSON numbers and Strings become
     * JSON strings. Map keys are cast to String.
     */
    public static Object toJson(Object o) {
        try {
            if (o instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) o;
                Iterator<?> it = map.entrySet().iterator();
                JSONStringer stringer = new JSONStringer().object();
                while (it.hasNext()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                    stringer.key((String) entry.getKey()).value(toJson(entry.getValue()));
                }
                // The stringer text is parsed back so the caller receives a JSONObject rather than
                // plain text.
                o = new JSONObject(new JSONTokener(stringer.endObject()
                        .toString()));
            } else if (o instanceof List) {
                List<?> ls = (List<?>) o;
                JSONStringer arr = new JSONStringer().array();
                for (int i = 0; i < ls.size(); i++) {
                    arr.value(toJson(ls.get(i)));
                }
                arr.endArray();
                o = new JSONArray(new JSONTokener(arr.toString()));
            }
        } catch (Exception e) {
            // On any exception, such as a non-String key, the result becomes the exception
            // message, and encodeRequest then logs and encodes that text in place of the envelope.
            LogUtils.logDebug(TAG, "jsonUtil--Enclose " + e.getMessage());
            o = e.getMessage();
        }
        return o;
    }

    public OkHttpClient createHttpClient(HttpLoggingInterceptor interceptor) {
        // Built only on the first call; after that, the interceptor argument is ignored. Failed
        // connections are retried, and connecting times out after 20 seconds.
        if (okHttpClient == null) {
            // OkHttp runs application interceptors in the order they were added, so the logger
            // records each request before commonParamsInterceptor adds its headers.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(commonParamsInterceptor)
                    .addInterceptor(sessionInterceptor)

            ;
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    // 每个请求带上机型和客户端类型的请求头
    Interceptor commonParamsInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // addHeader appends rather than replaces, so a request that already has these headers
            // carries both values; a null Build.MODEL is sent as an empty string.
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("model", com.google.common.base.Optional.fromNullable(Build.MODEL).or(""))
                    .addHeader("clientType", "demoClient")
                    .build());
        }
    };

    // HTTP 401：登录会话已失效（LoginIntentService 收到后要求重新登录）
    Interceptor sessionInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // The response is closed before throwing so its connection is released; the exception
            // carries the HTTP reason phrase and reaches the subscriber as an error instead of a
            // response.
            if (response.code() == 401) {
                response.close();
                throw new SessionExpiredException(response.message());
            }
            return response;
        }
    };
}
