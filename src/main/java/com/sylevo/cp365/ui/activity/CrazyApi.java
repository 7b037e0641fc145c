/*
 * Each backend job is a static method that gives a path, a reply converter and a form field list
 * to CaiboApi.request, or to CaiboApi.upload for the picture upload. Three private helpers pick
 * the converter: post decodes JSON into the given bean class, binary uses CaiboApi.BINARY to
 * produce an ApiResponse, and responseData wraps the raw body bytes in a ResponseData. Fields
 * travel as one flat varargs array of alternating names and values. The class holds no state apart
 * from the one converter constant, and every method returns the Observable it gets without
 * subscribing to it.
 */
package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.caibodata.*;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.network.ResponseData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * The backend calls the cp365 screens make statically (news and articles, login and registration,
 * collections, comments, stations, treasure, recharge, sports-lottery bets and live rooms).
 * <p>
 * Same protocol as CaiboApi (see there): {@code POST BuildConfig.SERVER_URL + path}, form fields as
 * each method lists them, a JSON reply whose keys are the reply bean's field names, or a binary reply
 * (short message id, then the fields its caipiaodata parser reads) for the methods returning
 * ApiResponse / ResponseData. Paths are "crazy/" + the method name; a job that CaiboApi also offers
 * under the same name and fields uses CaiboApi's "api/" path, and the second name of a job here
 * uses the first name's path.
 */
public class CrazyApi {

    /**
     * Builds a ResponseData by reading the whole body into one byte array. The converter is
     * stateless, so this single instance is shared by every responseData call.
     */
    private static final Function<ResponseBody, ResponseData> RESPONSE_DATA = new Function<ResponseBody, ResponseData>() {
        @Override
        public ResponseData apply(ResponseBody body) throws Exception {
            // apply declares Exception, so an IOException thrown while the body is read leaves
            // apply uncaught instead of being handled here.
            return new ResponseData(body.bytes());
        }
    };

    /**
     * Every caller here lists nameValues as name, value, name, value. Dropping one entry would
     * pair each later name with the wrong value, and the compiler would not notice. The explicit
     * <T> on json ties the converter to the bean class, so the Observable's element type is T.
     */
    private static <T> Observable<T> post(String path, Class<T> type, Object... nameValues) {
        return CaiboApi.request(path, CaiboApi.<T>json(type), nameValues);
    }

    /**
     * Takes the same kind of field list as post, but CaiboApi.BINARY decodes the reply into an
     * ApiResponse instead of a bean.
     */
    private static Observable<ApiResponse> binary(String path, Object... nameValues) {
        return CaiboApi.request(path, CaiboApi.BINARY, nameValues);
    }

    /**
     * Unlike binary, nothing is decoded here; the caller gets the undecoded bytes inside
     * ResponseData through RESPONSE_DATA.
     */
    private static Observable<ResponseData> responseData(String path, Object... nameValues) {
        return CaiboApi.request(path, RESPONSE_DATA, nameValues);
    }

    // ---- login, registration, start-up ----

    public static Observable<LoginData> login(String account, String password) {
        // The two parameters go out unchanged as the account and password fields.
        return post("crazy/login", LoginData.class, "account", account, "password", password);
    }

    /** Login with phone number and SMS code. */
    public static Observable<FastLoginData> fastLogin(String phone, String code) {
        // Returns the same FastLoginData type as register, so one reply handler can serve both
        // calls.
        return post("crazy/fastLogin", FastLoginData.class, "phone", phone, "code", code);
    }

    public static Observable<GetVerifiCodeData> getVerifyCode(String phone) {
        return post("crazy/getVerifyCode", GetVerifiCodeData.class, "phone", phone);
    }

    public static Observable<FastLoginData> register(String phone, String code, String password) {
        return post("crazy/register", FastLoginData.class, "phone", phone, "code", code, "password", password);
    }

    /** Login through another site (loginSource 1 Sina, 2 Tencent Weibo, 3 QQ, 4 Alipay, 10 WeChat). */
    public static Observable<SSOUnionLoginData> ssoUnionLogin(String loginSource, String partnerId, String token) {
        // loginSource is a String, so the numbers in the doc comment are sent as their decimal
        // text, for example "10" for WeChat.
        return post("crazy/ssoUnionLogin", SSOUnionLoginData.class, "loginSource", loginSource, "partnerId", partnerId, "token", token);
    }

    /** The account state at start-up (locks, red packets). */
    public static Observable<LoginSaveData> getUserStatus(String userName) {
        // Only the user name is sent; the lock and red-packet state comes back as fields of
        // LoginSaveData.
        return post("crazy/getUserStatus", LoginSaveData.class, "userName", userName);
    }

    /** An id for a device without login. */
    public static Observable<UnLoginData> getUnLoginId(String deviceId) {
        return post("crazy/getUnLoginId", UnLoginData.class, "deviceId", deviceId);
    }

    public static Observable<ActiveWindowData> getActiveWindow(String channelId) {
        return post("crazy/getActiveWindow", ActiveWindowData.class, "channelId", channelId);
    }

    /** The article style sheet / HTML template (in the reply's data). */
    public static Observable<CrazyState> getDetailsCss() {
        // No fields are listed, so nameValues is an empty array and only the path identifies the
        // job.
        return post("crazy/getDetailsCss", CrazyState.class);
    }

    public static Observable<CrazyState> getHtmlTemplate() {
        // Alias that makes the same request with the same reply type, so any change to
        // getDetailsCss changes this call too.
        return getDetailsCss();
    }

    public static Observable<GoldenMoney> getGoldenMoney(String userName) {
        return post("api/getGoldenMoney", GoldenMoney.class, "userName", userName);
    }

    public static Observable<AdviceResponse> submitAdvice(String userName, String advice) {
        return post("crazy/submitAdvice", AdviceResponse.class, "userName", userName, "advice", advice);
    }

    public static Observable<SportGuessInfoData> getSportGuessInfo() {
        return post("crazy/getSportGuessInfo", SportGuessInfoData.class);
    }

    public static Observable<PubMsgData> getPubMsg(String userName) {
        return post("crazy/getPubMsg", PubMsgData.class, "userName", userName);
    }

    // ---- news, articles, comments, collections ----

    public static Observable<SportsHomeInfo> getSportsHomeInfo(String type, String channelId, String status, int page, int pageSize, String postId) {
        // Nothing here filters null or empty values such as status or postId; they reach
        // CaiboApi.request as they are. The int page and pageSize are boxed to Integer in the
        // Object array.
        return post("api/getSportsHomeInfo", SportsHomeInfo.class, "type", type, "channelId", channelId, "status", status,
                "page", page, "pageSize", pageSize, "postId", postId);
    }

    public static Observable<SportsHomeInfo> getSportsHome(String type, String channelId, String status, int page, int pageSize, String postId) {
        // Alias with the same six arguments in the same order, passed straight to
        // getSportsHomeInfo.
        return getSportsHomeInfo(type, channelId, status, page, pageSize, postId);
    }

    public static Observable<SportsHomeInfo> getSearchInfo(String keyword, int page, int pageSize) {
        // Search results reuse SportsHomeInfo, so the news list and the search list share one
        // reply shape.
        return post("crazy/getSearchInfo", SportsHomeInfo.class, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    public static Observable<CrazyInfoChannelList> getChannelList(String userId) {
        return post("crazy/getChannelList", CrazyInfoChannelList.class, "userId", userId);
    }

    /** Saves the shown and hidden channel ids (comma-separated). */
    public static Observable<CrazyState> updateChannels(String userId, String shown, String hidden) {
        // shown and hidden are sent as given, so the caller must already have joined the ids, e.g.
        // "3,7,12".
        return post("crazy/updateChannels", CrazyState.class, "userId", userId, "shown", shown, "hidden", hidden);
    }

    public static Observable<CircleChannelList> getCircleChannelList(String userName, String type) {
        return post("crazy/getCircleChannelList", CircleChannelList.class, "userName", userName, "type", type);
    }

    public static Observable<CrazyInfoPostList> getRelevantPosts(String postId) {
        return post("crazy/getRelevantPosts", CrazyInfoPostList.class, "postId", postId);
    }

    public static Observable<CrazyInfoCommentList> getComments(String postId, int page, int pageSize) {
        // page comes before pageSize here, which is the order most list calls in this class use.
        return post("crazy/getComments", CrazyInfoCommentList.class, "postId", postId, "page", page, "pageSize", pageSize);
    }

    public static Observable<CrazyState> addComment(String postId, String userName, String content) {
        // CrazyWriteCommentActivity calls this and treats a CrazyState code of "0000" as success.
        return post("crazy/addComment", CrazyState.class, "postId", postId, "userName", userName, "content", content);
    }

    public static Observable<CrazyState> likeComment(String commentId) {
        // The like and view calls send only an id, with no user name, unlike addComment.
        return post("crazy/likeComment", CrazyState.class, "commentId", commentId);
    }

    public static Observable<CrazyState> likeVideo(String postId) {
        return post("crazy/likeVideo", CrazyState.class, "postId", postId);
    }

    public static Observable<CrazyState> addArticleLike(String postId) {
        return post("crazy/addArticleLike", CrazyState.class, "postId", postId);
    }

    public static Observable<CrazyState> getArticleState(String postId) {
        // Sends the post id only, and the state comes back in a CrazyState.
        return post("crazy/getArticleState", CrazyState.class, "postId", postId);
    }

    public static Observable<CrazyState> recordView(String postId) {
        return post("crazy/recordView", CrazyState.class, "postId", postId);
    }

    public static Observable<CrazyInfoIsCollection> getCollectionState(String postId, String userName) {
        return post("crazy/getCollectionState", CrazyInfoIsCollection.class, "postId", postId, "userName", userName);
    }

    public static Observable<CrazyInfoIsCollection> getIsCollection(String postId, String userName) {
        // Alias with the same request; changing getCollectionState changes this call too.
        return getCollectionState(postId, userName);
    }

    public static Observable<CrazyState> addCollection(String postId, String userName) {
        // addCollection and cancelCollection send the same two fields and differ only in path.
        return post("crazy/addCollection", CrazyState.class, "postId", postId, "userName", userName);
    }

    public static Observable<CrazyState> cancelCollection(String postId, String userName) {
        return post("crazy/cancelCollection", CrazyState.class, "postId", postId, "userName", userName);
    }

    /** The user's collected posts. */
    public static Observable<CollectionBean> getCollectionList(String userName) {
        return post("crazy/getCollectionList", CollectionBean.class, "userName", userName);
    }

    /** One reward entry of the gold flow, by its order id. */
    public static Observable<RewardDetail> getRewardDetail(String orderId, String userName) {
        // The reward calls do not agree on parameter order: this one takes orderId then userName,
        // getRewardState takes userName then postId, and getRewardDetails takes postId then
        // userName. Every argument is a String, so a swapped call site still compiles.
        return post("crazy/getRewardDetail", RewardDetail.class, "orderId", orderId, "userName", userName);
    }

    public static Observable<IsReward> getRewardState(String userName, String postId) {
        return post("crazy/getRewardState", IsReward.class, "userName", userName, "postId", postId);
    }

    public static Observable<RewardDetails> getRewardDetails(String postId, String userName) {
        return post("crazy/getRewardDetails", RewardDetails.class, "postId", postId, "userName", userName);
    }

    /** Rewards the author with gold coins. */
    public static Observable<InfoReward> sendReward(String userName, String postId, String rewardType, String rewardAmount) {
        // rewardType and rewardAmount are Strings, so the amount goes out exactly as the caller
        // formatted it, e.g. "10".
        return post("crazy/sendReward", InfoReward.class, "userName", userName, "postId", postId, "rewardType", rewardType,
                "rewardAmount", rewardAmount);
    }

    public static Observable<RelationVideo> getRelationVideos(String postId) {
        return post("crazy/getRelationVideos", RelationVideo.class, "postId", postId);
    }

    public static Observable<Fans> getFans(String userName, int page, int pageSize) {
        // page and pageSize are ints, in page-first order.
        return post("crazy/getFans", Fans.class, "userName", userName, "page", page, "pageSize", pageSize);
    }

    // ---- matches, live rooms ----

    /** The live-stream links of a match. */
    public static Observable<CrazyInfoLiveList> getLiveList(String matchId) {
        // The match id goes out under the form name playId, not matchId.
        return post("api/getCrazyInfoLiveList", CrazyInfoLiveList.class, "playId", matchId);
    }

    public static Observable<AttentionData> addAttention(String userId, String matchId, String lotteryId, String issue) {
        return post("crazy/addAttention", AttentionData.class, "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static Observable<AttentionData> cancelAttention(String userId, String matchId, String lotteryId, String issue) {
        // Sends the same four fields as addAttention; only the path differs.
        return post("crazy/cancelAttention", AttentionData.class, "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public static Observable<SockerBallMatchData> getSockerBallMatchList(String eventId, int pageSize, int page, String betType) {
        // Arguments come as pageSize before page, the reverse of most list calls here. Both are
        // int, so swapping them at a call site compiles without warning.
        return post("crazy/getSockerBallMatchList", SockerBallMatchData.class, "eventId", eventId, "pageSize", pageSize,
                "page", page, "betType", betType);
    }

    /** The matches a live room can be about, for one day. */
    public static Observable<TcmRaceListToDayData> getRaceList(String date) {
        return post("crazy/getRaceList", TcmRaceListToDayData.class, "date", date);
    }

    public static Observable<RoomIdData> createLiveRoom(String userId, String coverName, String camera, String liveType, String title,
                                                        String raceName, String coverUrl, String eventId, String radarId, String playId,
                                                        String homeTeamName, String awayTeamName, String homeTeamLogo,
                                                        String awayTeamLogo, String eventTime) {
        // Sends fifteen String fields in parameter order. Swapping two adjacent Strings, such as
        // homeTeamLogo and awayTeamLogo, would compile and send each value under the other's name.
        return post("crazy/createLiveRoom", RoomIdData.class, "userId", userId, "coverName", coverName, "camera", camera,
                "liveType", liveType, "title", title, "raceName", raceName, "coverUrl", coverUrl, "eventId", eventId,
                "radarId", radarId, "playId", playId, "homeTeamName", homeTeamName, "awayTeamName", awayTeamName,
                "homeTeamLogo", homeTeamLogo, "awayTeamLogo", awayTeamLogo, "eventTime", eventTime);
    }

    public static Observable<UploadPicData> uploadPicture(String path) {
        // Takes a local file path and goes through CaiboApi.upload rather than request, so none of
        // the form helpers above are involved.
        return CaiboApi.upload("api/uploadPic", UploadPicData.class, path);
    }

    // ---- gold guess bets ----

    /** Binary: the expected bonus of a guess (ExpertBonus). */
    public static Observable<ApiResponse> calculateBonus(String options, byte matchCount, String passes, String danMatches, String odds,
                                                         byte multiple, String lotteryId, String playType) {
        // matchCount and multiple are bytes and are boxed as Byte. A count above 127 must be
        // checked by the caller, because (byte) 200 is -56.
        return binary("api/calculateBonus", "options", options, "matchCount", matchCount, "passes", passes, "danMatches", danMatches,
                "odds", odds, "multiple", multiple, "lotteryId", lotteryId, "playType", playType);
    }

    public static Observable<FootballGameBetData> submitFootballBet(String userName, String lotteryId, String playId, String betType,
                                                                    String passType, String multiple, String content, String total) {
        // multiple and total are Strings here, unlike the byte multiple of calculateBonus. This
        // method uses api/submitBet, while submitBet below uses crazy/submitBet and returns a
        // binary reply.
        return post("api/submitBet", FootballGameBetData.class, "userName", userName, "lotteryId", lotteryId, "playId", playId,
                "betType", betType, "passType", passType, "multiple", multiple, "content", content, "total", total);
    }

    /** One guess order and its matches. */
    public static Observable<FootballGameDetailsData> getOrderDetail(String orderId) {
        // Only the order id is sent; the order's matches come back inside FootballGameDetailsData.
        return post("crazy/getOrderDetail", FootballGameDetailsData.class, "orderId", orderId);
    }

    public static Observable<FootballGameRecordData> getFootballGameRecords(String userName, int page, int pageSize, String lotteryId) {
        // lotteryId is the last field, after the int paging pair.
        return post("crazy/getFootballGameRecords", FootballGameRecordData.class, "userName", userName, "page", page,
                "pageSize", pageSize, "lotteryId", lotteryId);
    }

    // ---- sports-lottery (money) bets: binary replies ----

    /** Binary: a sports-lottery bet or a reservation (BettingResponseData). */
    public static Observable<ApiResponse> submitBet(String plan, byte privacy, byte flag, String extra, String source, String rate, String copy) {
        // privacy and flag are bytes boxed as Byte; plan, extra, source, rate and copy are sent as
        // given.
        return binary("crazy/submitBet", "plan", plan, "privacy", privacy, "flag", flag, "extra", extra, "source", source,
                "rate", rate, "copy", copy);
    }

    /** Binary: a number-lottery or follow bet (BettingResponseData). */
    public static Observable<ApiResponse> placeBet(String lotteryId, String playWay, String issue, String content, int amount, byte flag,
                                                   byte privacy, short multiple, int issueCount, String follow, String rate,
                                                   String copy, String source) {
        // amount and issueCount are int, but multiple is short, so a larger multiple wraps at the
        // caller's cast: (short) 40000 is -25536.
        return binary("crazy/placeBet", "lotteryId", lotteryId, "playWay", playWay, "issue", issue, "content", content,
                "amount", amount, "flag", flag, "privacy", privacy, "multiple", multiple, "issueCount", issueCount,
                "follow", follow, "rate", rate, "copy", copy, "source", source);
    }

    /** Binary: the expected bonus of a sports-lottery plan (ExpertBonus). */
    public static Observable<ApiResponse> getExpertBonus(String plan, byte betCount, String passes, String danMatches, String odds,
                                                         byte multiple, String lotteryId, String playType) {
        // Same shape as calculateBonus, but the first two fields are named plan and betCount and
        // the path is under crazy/.
        return binary("crazy/getExpertBonus", "plan", plan, "betCount", betCount, "passes", passes, "danMatches", danMatches,
                "odds", odds, "multiple", multiple, "lotteryId", lotteryId, "playType", playType);
    }

    /** Binary: the expected bonus when single-match markets are in the plan (ExpertBonus). */
    public static Observable<ApiResponse> getDanguanExpertBonus(String plan, byte betCount, String passes, String danMatches, String odds,
                                                                byte multiple, String lotteryId, String playType, String fixedOdds,
                                                                String danguanOdds) {
        // The first eight fields match getExpertBonus by name and order; fixedOdds and danguanOdds
        // are added at the end.
        return binary("crazy/getDanguanExpertBonus", "plan", plan, "betCount", betCount, "passes", passes, "danMatches", danMatches,
                "odds", odds, "multiple", multiple, "lotteryId", lotteryId, "playType", playType, "fixedOdds", fixedOdds,
                "danguanOdds", danguanOdds);
    }

    /** Binary 2608: the champion / runner-up matches (ChampionMatchData). */
    public static Observable<ApiResponse> getChampionMatch(String lotteryType) {
        // Only lotteryType is sent; the matches come back in the binary reply.
        return binary("crazy/getChampionMatch", "lotteryType", lotteryType);
    }

    public static Observable<ExchangeBet> exchangeBet(String userId, String userName, String projectId) {
        // Sends both userId and userName along with the projectId.
        return post("crazy/exchangeBet", ExchangeBet.class, "userId", userId, "userName", userName, "projectId", projectId);
    }

    /** The bonus-money (彩金) balance. */
    public static Observable<CystalAmount> queryCrystalAmount(String userId, String userName) {
        return post("crazy/queryCrystalAmount", CystalAmount.class, "userId", userId, "userName", userName);
    }

    // ---- recharge: binary replies ----

    /** Binary 2423: the account balances (AccountInfoData). */
    public static Observable<ResponseData> getAccountInfo(String userName) {
        return responseData("crazy/getAccountInfo", "userName", userName);
    }

    /** Binary 2635: the coupons (YhmList). */
    public static Observable<ResponseData> getYhmList(String status, short page, short pageSize) {
        // page and pageSize are short here and are boxed as Short, unlike the int paging used
        // elsewhere.
        return responseData("crazy/getYhmList", "status", status, "page", page, "pageSize", pageSize);
    }

    /** Binary: the bank payment order (PayOrderData). */
    public static Observable<ResponseData> getBankPayInfo(String amount, String userName, String couponNo, String payType) {
        // amount is a String, so any decimal formatting is up to the caller; couponNo is sent even
        // when the caller has no coupon to give.
        return responseData("crazy/getBankPayInfo", "amount", amount, "userName", userName, "couponNo", couponNo, "payType", payType);
    }

    /** Binary 2661/2662: the Allinpay order (TonglianPay). */
    public static Observable<ResponseData> getTonglianPay(String userName, String amount, String couponNo) {
        // Same couponNo and amount fields as getBankPayInfo, but in a different order and without
        // payType.
        return responseData("crazy/getTonglianPay", "userName", userName, "amount", amount, "couponNo", couponNo);
    }

    // ---- betting stations ----

    public static Observable<StationHomeInfo> getStationHomeInfo(String stationUserName, String userName) {
        return post("crazy/getStationHomeInfo", StationHomeInfo.class, "stationUserName", stationUserName, "userName", userName);
    }

    /** action "add" or "cancle". */
    public static Observable<CollectMerchantData> collectMerchant(String action, String userName, String stationUserName,
                                                                  String merchantNo, String extra) {
        // All five fields are Strings, sent in parameter order.
        return post("crazy/collectMerchant", CollectMerchantData.class, "action", action, "userName", userName,
                "stationUserName", stationUserName, "merchantNo", merchantNo, "extra", extra);
    }

    public static Observable<DefaultOrderData> setDefaultOrder(String userName, String stationUserName, String action, String merchantNo) {
        return post("crazy/setDefaultOrder", DefaultOrderData.class, "userName", userName, "stationUserName", stationUserName,
                "action", action, "merchantNo", merchantNo);
    }

    public static Observable<ShieldMerchantData> shieldMerchant(String userName, String stationUserName, String shieldFlag) {
        // shieldFlag is a String, so its meaning is whatever text the caller passes.
        return post("crazy/shieldMerchant", ShieldMerchantData.class, "userName", userName, "stationUserName", stationUserName,
                "shieldFlag", shieldFlag);
    }

    public static Observable<ShieldMerchantListData> getShieldMerchantList(String userName, int pageSize, int page) {
        // pageSize again comes before page, unlike most list calls here.
        return post("crazy/getShieldMerchantList", ShieldMerchantListData.class, "userName", userName, "pageSize", pageSize, "page", page);
    }

    // ---- treasure draw ----

    public static Observable<TreasurePersonCenterData> getTreasurePersonCenter(String userName) {
        // Only the user name is sent; the reply bean is TreasurePersonCenterData.
        return post("api/getTreasurePersonCenter", TreasurePersonCenterData.class, "userName", userName);
    }

    public static Observable<GoodsIntroduction> getGoodsIntroduction(String productNum) {
        return post("crazy/getGoodsIntroduction", GoodsIntroduction.class, "productNum", productNum);
    }

    /** Past draws of a product. */
    public static Observable<ToAnnounce> getHistoryList(String productNum, String pageSize, String page) {
        // pageSize and page are Strings here, and pageSize comes first.
        return post("crazy/getHistoryList", ToAnnounce.class, "productNum", productNum, "pageSize", pageSize, "page", page);
    }

    public static Observable<CalculationFormula> getCalculationFormula(String productNum, String issue) {
        // The product number and the issue together select one draw's formula.
        return post("crazy/getCalculationFormula", CalculationFormula.class, "productNum", productNum, "issue", issue);
    }

    public static Observable<TreasureWinRecordData> getTreasureWinRecords(String userName, int page, int pageSize) {
        // Paging here is page-first with int values.
        return post("crazy/getTreasureWinRecords", TreasureWinRecordData.class, "userName", userName, "page", page, "pageSize", pageSize);
    }

    public static Observable<TreasureAddressListData> getAddressList(String userName) {
        return post("crazy/getAddressList", TreasureAddressListData.class, "userName", userName);
    }

    public static Observable<CrazyState> saveAddress(String userName, String name, String mobile, String province, String city,
                                                     String address, String isDefault) {
        // Sends seven String fields in parameter order, with isDefault passed as text.
        return post("crazy/saveAddress", CrazyState.class, "userName", userName, "name", name, "mobile", mobile,
                "province", province, "city", city, "address", address, "isDefault", isDefault);
    }
}
