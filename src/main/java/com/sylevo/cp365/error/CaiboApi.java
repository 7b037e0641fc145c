/*
 * Every backend call goes through a few static helpers around one lazily created Retrofit
 * transport. request turns name/value pairs into an ordered form map, POSTs it, and maps the reply
 * body through a reader. post supplies a Gson bean reader, binary supplies the ApiResponse reader,
 * and upload does the same as multipart with a file part. The class keeps only static state (the
 * Gson instance and the transport), so every CaiboApi object, whether injected or built with new,
 * shares one transport. Alias methods delegate to the method that sends the request instead of
 * repeating its path and fields.
 */
package com.sylevo.cp365.error;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sylevo.cp365.caibodata.*;
import com.v1.guess.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The main backend (Retrofit + RxJava), injected as dataService / mDataManager / dataApi and also
 * built with new CaiboApi().
 * <p>
 * Protocol, one rule for every call: {@code POST BuildConfig.SERVER_URL + path}, form-encoded, with
 * the fields each method lists (name, value, ... in that order; every value sent as text, null as
 * ""). Uploads are multipart with the picture in part "file" beside the same fields. Replies:
 * <ul>
 * <li>JSON: one object whose keys are the field names of the reply bean (com.sylevo.cp365.caibodata),
 * nested objects and lists as the bean's nested classes; success is code "0000" unless the bean
 * says otherwise (result "succ", status "0000", code "1" ...). getIssueList answers a JSON array.</li>
 * <li>Binary (methods returning ApiResponse): application/octet-stream, a big-endian short message
 * id (3000 = error, nothing follows) and then the fields in the order the caipiaodata parser of
 * that id reads them; a string is DataOutputStream.writeUTF's form (2-byte length, modified UTF-8),
 * a byte/short/int is big-endian.</li>
 * <li>sendRequest1560: the raw body, short id then two strings (the second is the session id).</li>
 * </ul>
 * Paths are "api/" + the method name; where the screens call one job under several names, the
 * other names use the first one's path (e.g. updateHeadImage uses api/updateAvatar).
 */
public class CaiboApi {

    /** The Retrofit side: every call is one of these two requests. */
    interface Transport {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, String> fields);

        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String path, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part file);
    }

    /**
     * One Gson instance parses every JSON reply; Gson supports concurrent use.
     */
    private static final Gson GSON = new Gson();
    /**
     * Package-visible, and null until transport() creates it on the first request.
     */
    static Transport transport;

    /**
     * synchronized ensures that concurrent first requests create only one transport. Later calls
     * still take the lock but return the stored one.
     */
    static synchronized Transport transport() {
        if (transport == null) {
            // The base URL is fixed at this first use from the build configuration and is not read
            // again.
            transport = createTransport(BuildConfig.SERVER_URL);
        }
        return transport;
    }

    static Transport createTransport(String serverUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so the slash is added when
        // missing; a base ending in /v1 becomes /v1/, and "api/getWinInfo" then resolves to
        // /v1/api/getWinInfo. No converter factory is registered because both Transport methods
        // return ResponseBody, which Retrofit handles itself, and the reader functions do the
        // parsing. RxJava2CallAdapterFactory.create() gives synchronous Observables, so the HTTP
        // call runs on whichever thread subscribes.
        return new Retrofit.Builder().baseUrl(serverUrl.endsWith("/") ? serverUrl : serverUrl + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Transport.class);
    }

    /**
     * The form fields of a call: names and values alternate; a null value is sent as "".
     */
    static Map<String, String> fields(Object... nameValues) {
        // LinkedHashMap keeps the fields in call order. A repeated name keeps its first position
        // but takes the last value given.
        Map<String, String> map = new LinkedHashMap<>();
        // The test i + 1 < length pairs each name with the value after it and drops a trailing
        // name that has no value. Example: fields("a", 1, "b", null, "c") gives {a="1", b=""}.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            Object value = nameValues[i + 1];
            // Retrofit rejects null values in a @FieldMap, hence the "". Numbers and bytes become
            // decimal text, e.g. (byte) 2 becomes "2", and names also go through String.valueOf.
            map.put(String.valueOf(nameValues[i]), value == null ? "" : String.valueOf(value));
        }
        return map;
    }

    /** Reads a JSON reply into the given type. */
    public static <T> Function<ResponseBody, T> json(final Type type) {
        return new Function<ResponseBody, T>() {
            @Override
            public T apply(ResponseBody body) throws IOException {
                try {
                    // charStream decodes using the charset from the reply's Content-Type, or UTF-8
                    // when none is given. A reply that does not match the type makes Gson throw,
                    // and that error reaches the subscriber as onError.
                    T result = GSON.fromJson(body.charStream(), type);
                    // Gson gives null for an empty body, and an RxJava 2 map function may not
                    // return null. Turning it into an IOException makes subscribers get onError
                    // instead.
                    if (result == null) {
                        throw new IOException("empty reply");
                    }
                    return result;
                } finally {
                    // The finally block closes the body whether parsing succeeds or throws, so the
                    // connection is always released.
                    body.close();
                }
            }
        };
    }

    /** Reads a binary reply: its message id, then the stream positioned at the fields. */
    public static final Function<ResponseBody, ApiResponse> BINARY = new Function<ResponseBody, ApiResponse>() {
        @Override
        public ApiResponse apply(ResponseBody body) throws IOException {
            // bytes() reads the whole body into memory and closes it. A reply shorter than the
            // two-byte id makes readShort in ApiResponse throw EOFException, which errors the
            // Observable.
            return new ApiResponse(body.bytes());
        }
    };

    /** POSTs the form fields to path and reads the reply with reader. */
    public static <T> Observable<T> request(String path, Function<ResponseBody, T> reader, Object... nameValues) {
        // Nothing is sent until someone subscribes; each subscription sends its own request, and
        // the reader runs on the thread that receives the response.
        return transport().post(path, fields(nameValues)).map(reader);
    }

    static <T> Observable<T> post(String path, Class<T> type, Object... nameValues) {
        // The explicit <T> ties json's generic Function to the Class passed in. A JSON array needs
        // request with a TypeToken type instead, as getIssueList does.
        return request(path, CaiboApi.<T>json(type), nameValues);
    }

    static Observable<ApiResponse> binary(String path, Object... nameValues) {
        // Every binary call yields an ApiResponse; the caller reads its message id and then
        // chooses the parser for the fields.
        return request(path, BINARY, nameValues);
    }

    /** Multipart upload of the file at filePath (part "file") with the form fields. */
    public static <T> Observable<T> upload(String path, Class<T> type, String filePath, Object... nameValues) {
        // Each form field becomes a text/plain part, in the order fields() produces them, with
        // null already turned into "".
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : fields(nameValues).entrySet()) {
            parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
        }
        // The file is not checked here. OkHttp reads it only when the request body is written, so
        // a missing or unreadable file fails the request at that point, as onError.
        File file = new File(filePath);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Multipart replies are always parsed as a JSON bean; no upload here returns a binary
        // reply.
        return transport().upload(path, parts, filePart).map(CaiboApi.<T>json(type));
    }

    // ---- account, session, profile ----

    public Observable<BetPermission> getBetPermission() {
        // No fields are passed, so fields() yields an empty map and the POST carries an empty
        // form.
        return post("api/getBetPermission", BetPermission.class);
    }

    public Observable<NickNameForUnionData> modifyNickName(String userName, String userId, String nickName) {
        return post("api/modifyNickName", NickNameForUnionData.class, "userName", userName, "userId", userId, "nickName", nickName);
    }

    public Observable<NickNameForUnionData> setNickNameForFastUser(String userName, String userId, String nickName) {
        // Same fields and reply bean as modifyNickName, but sent to its own path.
        return post("api/setNickNameForFastUser", NickNameForUnionData.class, "userName", userName, "userId", userId, "nickName", nickName);
    }

    public Observable<NickNameForUnionData> bindNickNameForUnion(String unionId, String nickName, String loginSource, String date,
                                                             String sessionId, String deviceId, String sync, String partnerId) {
        // Eight string fields in this order; a null sessionId or deviceId goes out as an empty
        // value rather than being left out.
        return post("api/bindNickNameForUnion", NickNameForUnionData.class, "unionId", unionId, "nickName", nickName,
                "loginSource", loginSource, "date", date, "sessionId", sessionId, "deviceId", deviceId, "sync", sync, "partnerId", partnerId);
    }

    public Observable<GetAuthenticationData> getAuthentication(String password, String authMode) {
        return post("api/getAuthentication", GetAuthenticationData.class, "password", password, "authMode", authMode);
    }

    public Observable<LoginSaveData> loginSave(String userName) {
        return post("api/loginSave", LoginSaveData.class, "userName", userName);
    }

    /** Binary reply: id, an unused string, then the session id. */
    public Observable<ResponseBody> sendRequest1560(String userName) {
        // This call skips the readers: the raw body is returned unread, so the subscriber must
        // parse it and close it.
        return transport().post("api/sendRequest1560", fields("userName", userName));
    }

    public Observable<UploadPicData> uploadPic(String path) {
        // No text fields are sent, so the multipart body holds only the file part; the reply is
        // read as UploadPicData.
        return upload("api/uploadPic", UploadPicData.class, path);
    }

    public Observable<UploadPicData> uploadImage(String path) {
        // Alias of uploadPic, with the same path and reply.
        return uploadPic(path);
    }

    public Observable<UploadPicData> uploadPicture(String path) {
        return uploadPic(path);
    }

    /**
     * Despite sharing a name with uploadImage(path), this overload posts to api/uploadImage and
     * sends three text parts beside the file. The one-argument form goes to api/uploadPic.
     */
    public Observable<NurseUploadData> uploadImage(String path, String title, String type, String source) {
        return upload("api/uploadImage", NurseUploadData.class, path, "title", title, "type", type, "source", source);
    }

    public Observable<UpdateUserData> updateAvatar(String url, String userId) {
        // The path for avatar changes; updateHeadImage, updateUserHead and updateUserHeader all
        // delegate here.
        return post("api/updateAvatar", UpdateUserData.class, "url", url, "userId", userId);
    }

    public Observable<UpdateUserData> updateHeadImage(String url, String userId) {
        return updateAvatar(url, userId);
    }

    public Observable<UpdateUserData> updateUserHead(String url, String userId) {
        return updateAvatar(url, userId);
    }

    public Observable<UpdateUserData> updateUserHeader(String url, String userId) {
        return updateAvatar(url, userId);
    }

    public Observable<PushSyncData> getPushStatus(String userId) {
        return post("api/getPushStatus", PushSyncData.class, "userId", userId);
    }

    public Observable<ApatchData> repairPatch() {
        return post("api/repairPatch", ApatchData.class);
    }

    public Observable<LiveAccountData> getLiveAccount(String userId, String userName, String type) {
        return post("api/getLiveAccount", LiveAccountData.class, "userId", userId, "userName", userName, "type", type);
    }

    public Observable<Mine> getMineInfo(String userName) {
        return post("api/getMineInfo", Mine.class, "userName", userName);
    }

    public Observable<ActivityData> getActivityInfo(String userName) {
        return post("api/getActivityInfo", ActivityData.class, "userName", userName);
    }

    public Observable<AccountTransData> transferYtAccount() {
        return post("api/transferYtAccount", AccountTransData.class);
    }

    // ---- gold coins, daily tasks, guess hub ----

    public Observable<GoldenMoney> getGoldenMoney(String userName) {
        return post("api/getGoldenMoney", GoldenMoney.class, "userName", userName);
    }

    /** The gold balance by user id (live rooms). */
    public Observable<GoldenMoney> getGoldBalance(String userId) {
        // Same GoldenMoney reply as getGoldenMoney, but keyed by userId and sent to its own path.
        return post("api/getGoldBalance", GoldenMoney.class, "userId", userId);
    }

    /** The horse race's gold balance; only the channel is sent. */
    public Observable<GoldenMoney> getUserGoldAmount(String channel) {
        return post("api/getUserGoldAmount", GoldenMoney.class, "channel", channel);
    }

    public Observable<EverydayLoginBean> getEverydayLogin(String userName) {
        return post("api/getEverydayLogin", EverydayLoginBean.class, "userName", userName);
    }

    public Observable<CrazyState> receiveEverydayGold(String userName, String goldCoin, String days, String type) {
        return post("api/receiveEverydayGold", CrazyState.class, "userName", userName, "goldCoin", goldCoin, "days", days, "type", type);
    }

    public Observable<CrazyState> gainEverydayGold(String userName, String goldCoin, String days, String type) {
        // Delegates to receiveEverydayGold, so both names post to api/receiveEverydayGold.
        return receiveEverydayGold(userName, goldCoin, days, type);
    }

    public Observable<CrazyMission> getCrazyMission() {
        return post("api/getCrazyMission", CrazyMission.class);
    }

    public Observable<CarFigure> getCarFigure(String type) {
        return post("api/getCarFigure", CarFigure.class, "type", type);
    }

    public Observable<CarrouselBean> getCarrousel() {
        return post("api/getCarrousel", CarrouselBean.class);
    }

    public Observable<WinInfo> getWinInfo() {
        return post("api/getWinInfo", WinInfo.class);
    }

    public Observable<CommonGame> getCommonGame(String userId, String userName, String gameId) {
        return post("api/getCommonGame", CommonGame.class, "userId", userId, "userName", userName, "gameId", gameId);
    }

    public Observable<FootballGame> getFootballGame(String userName) {
        return post("api/getFootballGame", FootballGame.class, "userName", userName);
    }

    public Observable<GuessGameMultiple> getMultipleList() {
        return post("api/getMultipleList", GuessGameMultiple.class);
    }

    public Observable<HorseBetting> placeHorseBet(String tip, String betPlanCode, String code, String playWay, String model,
                                                  String multiple, String way, String money) {
        // Eight string fields; multiple and money are sent exactly as the caller formatted them,
        // with no numeric check here.
        return post("api/placeHorseBet", HorseBetting.class, "tip", tip, "betPlanCode", betPlanCode, "code", code,
                "playWay", playWay, "model", model, "multiple", multiple, "way", way, "money", money);
    }

    /** The horse race's bet records. */
    public Observable<HorseMyBet> fetchRecords(String userName, String pageIndex, String pageSize) {
        // Differs from fetchLiveRecords, which posts to api/getHorseMyBets with a gameType field;
        // both return HorseMyBet.
        return post("api/fetchRecords", HorseMyBet.class, "userName", userName, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public Observable<LeaderBoardData> getGoldRankList(String rankType, String userId, String userToken, String pageSize,
                                                       String pageNum, String period) {
        // Six string fields, in this order; pageSize, pageNum and period go out as the caller
        // formatted them.
        return post("api/getGoldRankList", LeaderBoardData.class, "rankType", rankType, "userId", userId, "userToken", userToken,
                "pageSize", pageSize, "pageNum", pageNum, "period", period);
    }

    public Observable<LeaderBoardRuleData> getGoldRankListRule() {
        return post("api/getGoldRankListRule", LeaderBoardRuleData.class);
    }

    public Observable<GoldFlow> getGoldFlow(String userId, String userName, String pageSize, String pageNumber, String type) {
        return post("api/getGoldFlow", GoldFlow.class, "userId", userId, "userName", userName, "pageSize", pageSize,
                "pageNumber", pageNumber, "type", type);
    }

    /** Binary: the cash flow list. */
    public Observable<ApiResponse> getCashFlow(int pageSize, int pageNumber, String type) {
        // The int arguments become decimal text, e.g. pageSize 20 becomes "20". The reply is
        // binary, so the caller decodes it by its message id.
        return binary("api/getCashFlow", "pageSize", pageSize, "pageNumber", pageNumber, "type", type);
    }

    // ---- news, posts, channels, videos ----

    public Observable<SportsHomeBanner> getSportsHomeBanner(String type) {
        return post("api/getSportsHomeBanner", SportsHomeBanner.class, "type", type);
    }

    public Observable<SportsHomeInfo> getSportsHomeInfo(String type, String channelId, String status, int page, int pageSize, String postId) {
        // The int page and pageSize always carry a number, while a null String argument becomes an
        // empty value.
        return post("api/getSportsHomeInfo", SportsHomeInfo.class, "type", type, "channelId", channelId, "status", status,
                "page", page, "pageSize", pageSize, "postId", postId);
    }

    public Observable<SportsHomeInfo> getNewsList(String type, String channelId, String status, int page, int pageSize, String postId) {
        // Alias: news lists use the sports-home path and the SportsHomeInfo bean.
        return getSportsHomeInfo(type, channelId, status, page, pageSize, postId);
    }

    public Observable<SportsHomeSpread> getSportsHomeSpread() {
        return post("api/getSportsHomeSpread", SportsHomeSpread.class);
    }

    public Observable<NewsQuickRead> getNewsQuickRead() {
        return post("api/getNewsQuickRead", NewsQuickRead.class);
    }

    public Observable<CrazyInfoChannelList> getChannelList(String userName) {
        return post("api/getChannelList", CrazyInfoChannelList.class, "userName", userName);
    }

    public Observable<CrazyInfoChannelList> getCrazyInfoChannelList(String userName) {
        // Alias of getChannelList, with the same path and field.
        return getChannelList(userName);
    }

    public Observable<CrazyInfoSelectChannel> getSelectChannels(String type) {
        return post("api/getSelectChannels", CrazyInfoSelectChannel.class, "type", type);
    }

    public Observable<CrazyInfoPostList> getCrazyInfoPostList(String type, String channel, String listType, int page, int pageSize, String postId) {
        // Six fields; page and pageSize are ints sent as decimal text, and channel and listType
        // are passed through as given.
        return post("api/getCrazyInfoPostList", CrazyInfoPostList.class, "type", type, "channel", channel, "listType", listType,
                "page", page, "pageSize", pageSize, "postId", postId);
    }

    public Observable<CircleHomePostData> getCircleHomePostData(String listType, int page, int pageSize) {
        return post("api/getCircleHomePostData", CircleHomePostData.class, "listType", listType, "page", page, "pageSize", pageSize);
    }

    public Observable<MyPostData> getMyPosts(String userName, int page, int pageSize) {
        return post("api/getMyPosts", MyPostData.class, "userName", userName, "page", page, "pageSize", pageSize);
    }

    public Observable<MyTopicData> getMyTopics(String userName, int page, int pageSize) {
        return post("api/getMyTopics", MyTopicData.class, "userName", userName, "page", page, "pageSize", pageSize);
    }

    public Observable<PublicAttenData> getAttentionState(String userName, String otherUserName) {
        return post("api/getAttentionState", PublicAttenData.class, "userName", userName, "otherUserName", otherUserName);
    }

    /** Follows another user. */
    public Observable<PublicAttentionData> addAttention(String userName, String otherUserName) {
        // The two-argument overload posts to api/addUserAttention. The four-argument addAttention,
        // for matches, posts to api/addAttention, and Java picks between them by argument count.
        return post("api/addUserAttention", PublicAttentionData.class, "userName", userName, "otherUserName", otherUserName);
    }

    public Observable<PublicAttentionData> cancelAttention(String userName, String otherUserName) {
        // As with addAttention, this two-argument form goes to api/cancelUserAttention, and the
        // four-argument form goes to api/cancelAttention.
        return post("api/cancelUserAttention", PublicAttentionData.class, "userName", userName, "otherUserName", otherUserName);
    }

    public Observable<DeleteInfoByPostId> deleteInfoByPostId(String postId) {
        return post("api/deleteInfoByPostId", DeleteInfoByPostId.class, "postId", postId);
    }

    public Observable<InfoReleasePost> releaseInfoPost(String postType, String chatId, String title, String pic, String userName, String content) {
        // Six string fields; a null pic or chatId is sent as an empty value.
        return post("api/releaseInfoPost", InfoReleasePost.class, "postType", postType, "chatId", chatId, "title", title,
                "pic", pic, "userName", userName, "content", content);
    }

    public Observable<VideoListData> getVideoList(int page, int pageSize) {
        return post("api/getVideoList", VideoListData.class, "page", page, "pageSize", pageSize);
    }

    // ---- scores, matches ----

    public Observable<List<IssueData>> getIssueList(String lotteryId) {
        // The reply is a JSON array, so a TypeToken keeps the element type that List.class alone
        // would lose. "[]" gives an empty list, while an empty body errors in json().
        return request("api/getIssueList", CaiboApi.<List<IssueData>>json(new TypeToken<List<IssueData>>() {
        }.getType()), "lotteryId", lotteryId);
    }

    public Observable<ScoreLiveListData> getScoreLiveList(String userId, String lotteryId, String issue, int page, int pageSize) {
        // Five fields; page and pageSize are ints, and issue is sent as the caller's string.
        return post("api/getScoreLiveList", ScoreLiveListData.class, "userId", userId, "lotteryId", lotteryId, "issue", issue,
                "page", page, "pageSize", pageSize);
    }

    public Observable<ScoreLiveListData> getMatchListByLotteryType(String userId, String lotteryId, String issue, int page, int pageSize,
                                                                   String filterMode, String filters) {
        return post("api/getMatchListByLotteryType", ScoreLiveListData.class, "userId", userId, "lotteryId", lotteryId, "issue", issue,
                "page", page, "pageSize", pageSize, "filterMode", filterMode, "filters", filters);
    }

    public Observable<SyncMatchListData> getSyncMatchList(String userId, String liveIds, String notStartIds, String lotteryId, String issue) {
        // The short form sends filterMode and filters as "", the same value a null would produce.
        return getSyncMatchList(userId, liveIds, notStartIds, lotteryId, issue, "", "");
    }

    public Observable<SyncMatchListData> getSyncMatchList(String userId, String liveIds, String notStartIds, String lotteryId, String issue,
                                                          String filterMode, String filters) {
        return post("api/getSyncMatchList", SyncMatchListData.class, "userId", userId, "liveIds", liveIds, "notStartIds", notStartIds,
                "lotteryId", lotteryId, "issue", issue, "filterMode", filterMode, "filters", filters);
    }

    public Observable<ScoreLiveBasketMatchListData> getBasketMatchList(String issue, int page, int pageSize) {
        // issue plus the two paging ints, sent as decimal text.
        return post("api/getBasketMatchList", ScoreLiveBasketMatchListData.class, "issue", issue, "page", page, "pageSize", pageSize);
    }

    public Observable<SyncBasketballData> syncBasketballMatches(String issue, String ids) {
        return post("api/syncBasketballMatches", SyncBasketballData.class, "issue", issue, "ids", ids);
    }

    /** Follows a match. */
    public Observable<AttentionMatchData> addAttention(String userId, String matchId, String lotteryId, String issue) {
        return post("api/addAttention", AttentionMatchData.class, "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public Observable<AttentionMatchData> attentionMatch(String userId, String matchId, String lotteryId, String issue) {
        // Alias of the four-argument addAttention, posting to api/addAttention.
        return addAttention(userId, matchId, lotteryId, issue);
    }

    public Observable<AttentionMatchData> cancelAttention(String userId, String matchId, String lotteryId, String issue) {
        return post("api/cancelAttention", AttentionMatchData.class, "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public Observable<AttentionMatchData> cancelAttentionMatch(String userId, String matchId, String lotteryId, String issue) {
        // Alias of the four-argument cancelAttention, posting to api/cancelAttention.
        return cancelAttention(userId, matchId, lotteryId, issue);
    }

    public Observable<MatchDetailsData> getMatchDetails(String userId, String matchId, String lotteryId, String issue) {
        return post("api/getMatchDetails", MatchDetailsData.class, "userId", userId, "matchId", matchId, "lotteryId", lotteryId, "issue", issue);
    }

    public Observable<InfoTowerData> getInfoTowers(String matchId, int page, int pageSize) {
        return post("api/getInfoTowers", InfoTowerData.class, "matchId", matchId, "page", page, "pageSize", pageSize);
    }

    public Observable<Schedule> getSchedule(String lotteryId, String lunIndex) {
        return post("api/getSchedule", Schedule.class, "lotteryId", lotteryId, "lunIndex", lunIndex);
    }

    public Observable<ScoreRankData> getScoreRank(String leagueId) {
        return post("api/getScoreRank", ScoreRankData.class, "leagueId", leagueId);
    }

    public Observable<BetRecordScoreLiveData> getScoreLive(String matches, String lotteryCode, String issue) {
        return post("api/getScoreLive", BetRecordScoreLiveData.class, "matches", matches, "lotteryCode", lotteryCode, "issue", issue);
    }

    /** The text live of a match, newest line first. */
    public Observable<TcmLiveText> getLiveText(String matchId, String liveTextId) {
        // Both ids are strings passed through as given.
        return post("api/getLiveText", TcmLiveText.class, "matchId", matchId, "liveTextId", liveTextId);
    }

    public Observable<CrazyInfoLiveList> getCrazyInfoLiveList(String playId) {
        return post("api/getCrazyInfoLiveList", CrazyInfoLiveList.class, "playId", playId);
    }

    // ---- live rooms, live horse race, live football guess ----

    public Observable<LiveListData> getLiveList(int pageSize, int page, String anchorFlag, String userName) {
        // pageSize comes before page in the form here; only the body's field order differs, since
        // the fields are matched by name.
        return post("api/getLiveList", LiveListData.class, "pageSize", pageSize, "page", page, "anchorFlag", anchorFlag, "userName", userName);
    }

    public Observable<AccessRoomData> accessRoom(String userName, String userId, int roomId, String placeId, String type) {
        // roomId is an int here but a String in updateRoom. Both are sent as text, so 12 and "12"
        // produce the same field.
        return post("api/accessRoom", AccessRoomData.class, "userName", userName, "userId", userId, "roomId", roomId,
                "placeId", placeId, "type", type);
    }

    public Observable<DropOutRoomData> dropOutRoom(String userName, String userId, int roomId, String placeId, String type) {
        return post("api/dropOutRoom", DropOutRoomData.class, "userName", userName, "userId", userId, "roomId", roomId,
                "placeId", placeId, "type", type);
    }

    public Observable<AccessRoomData> updateRoom(String userName, String userId, String roomId, String placeId) {
        return post("api/updateRoom", AccessRoomData.class, "userName", userName, "userId", userId, "roomId", roomId, "placeId", placeId);
    }

    public Observable<RoomHeartBeatData> roomHeartBeat(String userName, String userId, int roomId, String placeId) {
        // Same identifying fields as updateRoom, but with roomId as an int.
        return post("api/roomHeartBeat", RoomHeartBeatData.class, "userName", userName, "userId", userId, "roomId", roomId, "placeId", placeId);
    }

    public Observable<StartRoomData> startRoom(String userName, String userId, int roomId, String placeId) {
        return post("api/startRoom", StartRoomData.class, "userName", userName, "userId", userId, "roomId", roomId, "placeId", placeId);
    }

    public Observable<RoomIdData> createMatchRoom(String userName, String userId, String startType, String liveType, String title,
                                                  String leagueName, String coverUrl, String matchId, String liveTextId, String issue,
                                                  String homeTeam, String awayTeam, String homeLogo, String awayLogo, String matchDate) {
        // Fifteen string fields in parameter order; a null team name or logo is sent as an empty
        // value rather than left out.
        return post("api/createMatchRoom", RoomIdData.class, "userName", userName, "userId", userId, "startType", startType,
                "liveType", liveType, "title", title, "leagueName", leagueName, "coverUrl", coverUrl, "matchId", matchId,
                "liveTextId", liveTextId, "issue", issue, "homeTeam", homeTeam, "awayTeam", awayTeam, "homeLogo", homeLogo,
                "awayLogo", awayLogo, "matchDate", matchDate);
    }

    public Observable<LiveCloseMember> getCloseMemberInfo(int roomId, String placeId) {
        return post("api/getCloseMemberInfo", LiveCloseMember.class, "roomId", roomId, "placeId", placeId);
    }

    public Observable<LiveGiftBean> getGiftList() {
        return post("api/getGiftList", LiveGiftBean.class);
    }

    public Observable<LiveGiftGiveBean> sendGift(String giftId, int roomId, String placeId, String userId, String hostId) {
        // roomId is formatted as decimal; giftId, userId and hostId go out as given.
        return post("api/sendGift", LiveGiftGiveBean.class, "giftId", giftId, "roomId", roomId, "placeId", placeId,
                "userId", userId, "hostId", hostId);
    }

    public Observable<LiveGiftGiveBean> sendPraise(String count, int roomId, String placeId) {
        // count is a string passed straight through; roomId is formatted as decimal.
        return post("api/sendPraise", LiveGiftGiveBean.class, "count", count, "roomId", roomId, "placeId", placeId);
    }

    public Observable<LiveMemberBean> getLiveMembers(String names) {
        return post("api/getLiveMembers", LiveMemberBean.class, "names", names);
    }

    public Observable<LiveBillData> getLiveBill(String userName) {
        return post("api/getLiveBill", LiveBillData.class, "userName", userName);
    }

    public Observable<LiveGroupId> getLiveGroupId(String playId) {
        return post("api/getLiveGroupId", LiveGroupId.class, "playId", playId);
    }

    public Observable<LiveGuessBallRecordData> getLiveGuessBallRecord(String userName, String type, String pageIndex, String pageSize) {
        return post("api/getLiveGuessBallRecord", LiveGuessBallRecordData.class, "userName", userName, "type", type,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public Observable<LiveGuessBallRecordData> getLiveGuessRecords(String userName, String type, String pageIndex, String pageSize) {
        // Alias of getLiveGuessBallRecord, with the same path and fields.
        return getLiveGuessBallRecord(userName, type, pageIndex, pageSize);
    }

    public Observable<HorseMyBet> getHorseMyBets(String userName, String gameType, String pageIndex, String pageSize) {
        return post("api/getHorseMyBets", HorseMyBet.class, "userName", userName, "gameType", gameType,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** The live horse records; the record screen passes its game type as the second value. */
    public Observable<HorseMyBet> fetchLiveRecords(String userName, String gameType, String pageIndex, String pageSize) {
        // Alias onto api/getHorseMyBets, not api/fetchRecords; the second field is sent under the
        // name gameType.
        return getHorseMyBets(userName, gameType, pageIndex, pageSize);
    }

    public Observable<LiveHorseBetData> betLiveHorse(String userName, String issue, String gameType, String playType, String betType,
                                                     int multiple, int coin, String horseName, int gameId, String gameCode) {
        // multiple, coin and gameId are ints sent as decimal text; horseName and gameCode are sent
        // as given.
        return post("api/betLiveHorse", LiveHorseBetData.class, "userName", userName, "issue", issue, "gameType", gameType,
                "playType", playType, "betType", betType, "multiple", multiple, "coin", coin, "horseName", horseName,
                "gameId", gameId, "gameCode", gameCode);
    }

    public Observable<LiveHorseCurIssue> getLiveHorseCurIssue() {
        return post("api/getLiveHorseCurIssue", LiveHorseCurIssue.class);
    }

    public Observable<LiveHorseGetIssueNum> getLiveHorseIssueNum(String issue) {
        return post("api/getLiveHorseIssueNum", LiveHorseGetIssueNum.class, "issue", issue);
    }

    public Observable<LiveHorseNumList> getLiveHorseNumList(int pageSize, int page) {
        return post("api/getLiveHorseNumList", LiveHorseNumList.class, "pageSize", pageSize, "page", page);
    }

    public Observable<LiveHorsePlayWayData> getLiveHorsePlayWay(String type) {
        return post("api/getLiveHorsePlayWay", LiveHorsePlayWayData.class, "type", type);
    }

    public Observable<MyCurrentIssueCount> getMyCurrentIssueCount(String userName, String eventId, String ruleType) {
        return post("api/getMyCurrentIssueCount", MyCurrentIssueCount.class, "userName", userName, "eventId", eventId, "ruleType", ruleType);
    }

    public Observable<CurIssueCount> getCurIssueCount(String eventId, String ruleType) {
        return post("api/getCurIssueCount", CurIssueCount.class, "eventId", eventId, "ruleType", ruleType);
    }

    public Observable<SockerBallMatchData> getSockerBallMatch(String eventId, int page, int pageSize, String betType) {
        // eventId and betType are strings, while page and pageSize are ints sent as decimal text.
        return post("api/getSockerBallMatch", SockerBallMatchData.class, "eventId", eventId, "page", page, "pageSize", pageSize, "betType", betType);
    }

    public Observable<SockerballBetData> doSockerballBet(String userName, String userId, String nickName, String gameType, String ruleType,
                                                         String betType, String amount, String roomId, String placeId, String eventId,
                                                         String marketId, String selectionId, String v1, String v2, String v3,
                                                         String verifyResult, String backOdds, String source) {
        // Eighteen string fields in exactly this order, v1 to v3 and verifyResult included;
        // nothing is checked before sending.
        return post("api/doSockerballBet", SockerballBetData.class, "userName", userName, "userId", userId, "nickName", nickName,
                "gameType", gameType, "ruleType", ruleType, "betType", betType, "amount", amount, "roomId", roomId,
                "placeId", placeId, "eventId", eventId, "marketId", marketId, "selectionId", selectionId, "v1", v1, "v2", v2,
                "v3", v3, "verifyResult", verifyResult, "backOdds", backOdds, "source", source);
    }

    // ---- one-coin treasure draw ----

    public Observable<AllGoods> getGoodsHome(String pageSize, String page) {
        // Both paging values are strings, so the caller chooses their format; pageSize precedes
        // page in the form.
        return post("api/getGoodsHome", AllGoods.class, "pageSize", pageSize, "page", page);
    }

    public Observable<DrawSoonData> getDrawSoonList(String pageIndex, String pageSize) {
        return post("api/getDrawSoonList", DrawSoonData.class, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public Observable<GoodsDetails> getGoodsDetails(String productNum, String issue, String userName) {
        return post("api/getGoodsDetails", GoodsDetails.class, "productNum", productNum, "issue", issue, "userName", userName);
    }

    public Observable<RecordsList> getRecordsList(String productNum, String issue, String userName, String pageSize, String page) {
        return post("api/getRecordsList", RecordsList.class, "productNum", productNum, "issue", issue, "userName", userName,
                "pageSize", pageSize, "page", page);
    }

    public Observable<TreasureNumber> getTreasureNumbers(String productNum, String issue, String userName, String pageSize, String page) {
        return post("api/getTreasureNumbers", TreasureNumber.class, "productNum", productNum, "issue", issue, "userName", userName,
                "pageSize", pageSize, "page", page);
    }

    public Observable<TreasurePersonCenterData> getTreasurePersonCenter(String userName) {
        return post("api/getTreasurePersonCenter", TreasurePersonCenterData.class, "userName", userName);
    }

    public Observable<TreasurePersonCenterData> getPersonCenterData(String userName) {
        // Alias of getTreasurePersonCenter.
        return getTreasurePersonCenter(userName);
    }

    public Observable<TreasurePersonCenterData> getUserCenterData(String userName) {
        // Alias of getTreasurePersonCenter.
        return getTreasurePersonCenter(userName);
    }

    /** Buys count draw numbers of one product issue. */
    public Observable<CrazyState> joinTreasure(String userName, String productNum, String issue, String count) {
        // count is a string, so the server receives whatever text the caller formatted.
        return post("api/joinTreasure", CrazyState.class, "userName", userName, "productNum", productNum, "issue", issue, "count", count);
    }

    /** The user's draw records; status selects all / running / drawn. */
    public Observable<TreasureWinRecordData> getTreasureRecords(String userName, String status, int page, int pageSize) {
        // page and pageSize are ints; status is sent as the caller's string.
        return post("api/getTreasureRecords", TreasureWinRecordData.class, "userName", userName, "status", status,
                "page", page, "pageSize", pageSize);
    }

    public Observable<TreasureExchangeInfo> getTreasureExchangeInfo() {
        return post("api/getTreasureExchangeInfo", TreasureExchangeInfo.class);
    }

    /** Exchanges money (in cents) to gold coins. */
    public Observable<TreasureDoExchangeData> doTreasureExchange(String userName, String cents) {
        // The value is sent unchanged under the name "cents", with no conversion here. Example: 1
        // yuan must be passed as "100".
        return post("api/doTreasureExchange", TreasureDoExchangeData.class, "userName", userName, "cents", cents);
    }

    public Observable<OrderDetailsData> getOrderDetail(String orderId) {
        return post("api/getOrderDetail", OrderDetailsData.class, "orderId", orderId);
    }

    public Observable<ShowLogisticsData> getLogistics(String issue) {
        return post("api/getLogistics", ShowLogisticsData.class, "issue", issue);
    }

    public Observable<RechargeCardDetail> getRechargeCardDetail(String userName, String issue) {
        return post("api/getRechargeCardDetail", RechargeCardDetail.class, "userName", userName, "issue", issue);
    }

    /** Binary: the account summary (NewAccountSkimInfo). */
    public Observable<ApiResponse> getAccountSkimInfo(String userName) {
        // A binary reply; the caller parses it by its message id.
        return binary("api/getAccountSkimInfo", "userName", userName);
    }

    // ---- steps, invitations, rewards ----

    public Observable<SyncStepInfo> syncStepInfo(String userId, String userName, String steps, String distance, String calories, String open) {
        // steps, distance and calories go out as strings, so units and rounding are left to the
        // caller.
        return post("api/syncStepInfo", SyncStepInfo.class, "userId", userId, "userName", userName, "steps", steps,
                "distance", distance, "calories", calories, "open", open);
    }

    /** The step-game ranking; type "1" steps, "2" money. */
    public Observable<RankList> getSportsWinRank(String userId, String userName, String type, int size) {
        // size is an int sent as decimal text.
        return post("api/getSportsWinRank", RankList.class, "userId", userId, "userName", userName, "type", type, "size", size);
    }

    public Observable<OtherStepInfo> getOtherStepInfo(String userId, String userName) {
        return post("api/getOtherStepInfo", OtherStepInfo.class, "userId", userId, "userName", userName);
    }

    public Observable<StepCardPayData> payStepCard(String userId, String userName, String cardNumber) {
        return post("api/payStepCard", StepCardPayData.class, "userId", userId, "userName", userName, "cardNumber", cardNumber);
    }

    public Observable<StepCardInfo> getStepCardInfo(String userId) {
        return post("api/getStepCardInfo", StepCardInfo.class, "userId", userId);
    }

    public Observable<ReceiveFragment> receiveFragment(String userId, String userName, String deviceId, String flag) {
        return post("api/receiveFragment", ReceiveFragment.class, "userId", userId, "userName", userName, "deviceId", deviceId, "flag", flag);
    }

    public Observable<InviteFriendHome> getInviteFriendHome(String userName, String userId) {
        return post("api/getInviteFriendHome", InviteFriendHome.class, "userName", userName, "userId", userId);
    }

    public Observable<ReceiveHome> getReceiveHome(String userName, String userId, String pageSize, String page) {
        return post("api/getReceiveHome", ReceiveHome.class, "userName", userName, "userId", userId, "pageSize", pageSize, "page", page);
    }

    public Observable<StartDraw> startDraw(String userName, String userId) {
        return post("api/startDraw", StartDraw.class, "userName", userName, "userId", userId);
    }

    public Observable<SportsAuthCode> requestAuthCode(String userId, String userName, String mobile) {
        return post("api/requestAuthCode", SportsAuthCode.class, "userId", userId, "userName", userName, "mobile", mobile);
    }

    public Observable<ReceiverJackpot> receiveJackpot(String userId, String userName, String deviceId, String authCode) {
        return post("api/receiveJackpot", ReceiverJackpot.class, "userId", userId, "userName", userName, "deviceId", deviceId, "authCode", authCode);
    }

    // ---- lottery bets and records (binary replies unless a bean is named) ----

    /** Binary 1534: the server time (SystemTimeData). */
    public Observable<ApiResponse> getSystemTime() {
        // No form fields are sent; the reply is a binary message like the others in this group.
        return binary("api/getSystemTime");
    }

    public Observable<ApiResponse> sendRequest1534() {
        // Alias of getSystemTime.
        return getSystemTime();
    }

    /** Binary 2049: the sports-lottery match list (JCBetList). */
    public Observable<ApiResponse> getJcBetList(byte flag, byte playType, String league, String filter, String date, String passType) {
        // Bytes are sent as signed decimal text: (byte) 1 becomes "1", and a value narrowed from
        // 200 becomes "-56".
        return binary("api/getJcBetList", "flag", flag, "playType", playType, "league", league, "filter", filter, "date", date, "passType", passType);
    }

    public Observable<ApiResponse> requestBet(byte flag, byte playType, String league, String filter, String date, String passType) {
        // Alias of getJcBetList; ApiService.requestMatchList also routes here.
        return getJcBetList(flag, playType, league, filter, date, passType);
    }

    /** Binary 2626: the lottery hall list (BuyLotteryListData). */
    public Observable<ApiResponse> getLotteryList(byte type) {
        // Posts the same path and field name as ApiService.getBuyLotteryList.
        return binary("api/getLotteryList", "type", type);
    }

    /** Binary 2558/2535/2618: the expected bonus (ExpertBonus). */
    public Observable<ApiResponse> calculateBonus(String options, byte matchCount, String passes, String danMatches, String odds,
                                                  byte multiple, String lotteryId, String playType) {
        // matchCount and multiple arrive as bytes and go out as their signed decimal text;
        // options, passes, danMatches and odds are sent as the caller joined them.
        return binary("api/calculateBonus", "options", options, "matchCount", matchCount, "passes", passes, "danMatches", danMatches,
                "odds", odds, "multiple", multiple, "lotteryId", lotteryId, "playType", playType);
    }

    /** A gold-coin guess bet (football / basketball guess). */
    public Observable<FootballGameBetData> submitBet(String userName, String lotteryId, String playId, String betType, String passType,
                                                     String multiple, String content, String total) {
        // All amounts are strings; total is sent as given and is not recomputed from multiple and
        // content.
        return post("api/submitBet", FootballGameBetData.class, "userName", userName, "lotteryId", lotteryId, "playId", playId,
                "betType", betType, "passType", passType, "multiple", multiple, "content", content, "total", total);
    }

    public Observable<ExchangeBet> submitExchangeBet(String userId, String playNum, String content) {
        // Three string fields; content is sent as the caller built it.
        return post("api/submitExchangeBet", ExchangeBet.class, "userId", userId, "playNum", playNum, "content", content);
    }

    public Observable<ApiResponse> getBetRecordList(String projectNumber, String type, int page, int pageSize, String lotteryType, String status) {
        // page and pageSize become decimal strings and the rest pass through; the binary reply's
        // id tells the caller which parser to use.
        return binary("api/getBetRecordList", "projectNumber", projectNumber, "type", type, "page", page, "pageSize", pageSize,
                "lotteryType", lotteryType, "status", status);
    }

    /** The user's bet orders, filtered by order types, follow type, lottery and change flag. */
    public Observable<BetOrderList> getBetOrderList(String userName, String types, String followType, String lotteryId,
                                                    String changeFlag, int page, int pageSize) {
        // Seven fields; only page and pageSize are ints, and the filter strings pass through as
        // given.
        return post("api/getBetOrderList", BetOrderList.class, "userName", userName, "types", types, "followType", followType,
                "lotteryId", lotteryId, "changeFlag", changeFlag, "page", page, "pageSize", pageSize);
    }

    /** The bonus-credit (彩金) balance. */
    public Observable<CystalAmount> getCystalAmount(String userId, String token) {
        return post("api/getCystalAmount", CystalAmount.class, "userId", userId, "token", token);
    }

    public Observable<ApiResponse> getBetRecordInfo(String userName, String projectNumber) {
        // A binary reply, unlike getFollowBetRecordInfo below, which answers JSON.
        return binary("api/getBetRecordInfo", "userName", userName, "projectNumber", projectNumber);
    }

    public Observable<FollowBetRecordInfo> getFollowBetRecordInfo(String projectNumber, String userName, String followType) {
        return post("api/getFollowBetRecordInfo", FollowBetRecordInfo.class, "projectNumber", projectNumber, "userName", userName,
                "followType", followType);
    }

    public Observable<FollowBuyProgressData> getFollowBuyProgress(String orderId, int start, int pageSize) {
        // start and pageSize are ints sent as decimal text.
        return post("api/getFollowBuyProgress", FollowBuyProgressData.class, "orderId", orderId, "start", start, "pageSize", pageSize);
    }

    public Observable<OrderButtonInfoData> getOrderButtonInfo(String projectNumber) {
        return post("api/getOrderButtonInfo", OrderButtonInfoData.class, "projectNumber", projectNumber);
    }

    public Observable<TicketProofData> getTicketProof(String projectNumber, String type) {
        return post("api/getTicketProof", TicketProofData.class, "projectNumber", projectNumber, "type", type);
    }

    public Observable<TicketConfirmData> confirmTicket(String projectNumber, String userName, String status, String reason) {
        // status and reason are sent as given; a null reason becomes an empty field.
        return post("api/confirmTicket", TicketConfirmData.class, "projectNumber", projectNumber, "userName", userName,
                "status", status, "reason", reason);
    }

    public Observable<CancelOrderData> cancelOrder(String projectNumber, String userName) {
        // Two string fields; the reply is read as CancelOrderData.
        return post("api/cancelOrder", CancelOrderData.class, "projectNumber", projectNumber, "userName", userName);
    }

    public Observable<RemindOrderData> remindOrder(String projectNumber, String userName, String stationUserName) {
        // Same projectNumber and userName pair as cancelOrder, plus stationUserName; a null is
        // sent as an empty value.
        return post("api/remindOrder", RemindOrderData.class, "projectNumber", projectNumber, "userName", userName,
                "stationUserName", stationUserName);
    }
}
