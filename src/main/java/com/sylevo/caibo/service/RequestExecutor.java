package com.sylevo.caibo.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.NearbyStationList;
import com.sylevo.caibo.data.RankInfo;
import com.sylevo.caibo.db.App;
import com.sylevo.caibo.db.DataMissionBall;
import com.sylevo.caibo.db.HongBao;
import com.sylevo.caibo.db.KaijiangIssueBean;
import com.sylevo.caibo.db.KfsxData;
import com.sylevo.caibo.db.LeagueRankData;
import com.sylevo.caibo.db.LotteryDetails;
import com.sylevo.caibo.db.Match;
import com.sylevo.caibo.db.MatchByLotteryType;
import com.sylevo.caibo.db.PKData;
import com.sylevo.caibo.db.PKIssue;
import com.sylevo.caibo.db.PKMatchInfo;
import com.sylevo.caibo.db.SynMatch;
import com.sylevo.caibo.db.TianTianJincCaiData;
import com.sylevo.caibo.db.Tweet;
import com.sylevo.caibo.entity.BindInfoData;
import com.sylevo.caibo.entity.OrderListResult;
import com.sylevo.caibo.entity.UnbindResult;
import com.sylevo.caibo.model.MatchAnalyseData;
import com.sylevo.caibo.model.MatchOddsDetail;
import com.sylevo.caibo.model.RecentRecordData;
import com.sylevo.protocol.bean.SynResult;
import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.BaseRequest;
import com.zentarex.common.net.RequestManager;
import com.zentarex.common.net.ResultCallback;
import com.zentarex.common.transport.Transport;
import com.zentarex.common.util.json.JsonObject2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the requests of one RequestManager, one at a time on a worker thread, and hands each reply
 * to the request's callback on the main thread, unless the request was cancelled meanwhile.
 * <p>
 * Wire format (POST {@code BuildConfig.SERVER_URL + "protocol"}, see Transport):
 * <pre>
 * request:  {"code": 828, "id": 17, "session": "&lt;session id or empty&gt;", "params": ["a", "b", 3]}
 *           params are the builder's arguments in order (strings and numbers; a Hashtable or
 *           HashMap argument becomes an object; an uploaded file is [file name, Base64 bytes]).
 * reply:    {"code": 828, "status": 0, "arg": 1, "message": "...", "data": ...}
 *           status 0: success, data is parsed (by the request's reply type, else by code) and
 *           arrives as obj; status 3000 or any other value: failure, message arrives as obj;
 *           arg is optional (a status some screens read).
 * </pre>
 * The callback's onSuccess (status 0) or onFailure gets what = status, the request code, arg (the
 * request id when the reply has none) and obj = parsed data or message. When the server can't be
 * reached or answers no JSON object, onFailure gets what -1 and a short text.
 * <p>
 * Requests (code: params -&gt; data). A bean is a JSON object with the bean's field names, Bean[]
 * and lists are arrays of them; a "table" is an object read into a Hashtable of strings (nested
 * objects as Hashtables, arrays as Vectors), which is also what any code not listed gets.
 * <pre>
 * RequestSender:
 *  70  userId, "0", type, 1, count, min               118 userName, password, extra, type -&gt; table
 *      (code, bankNo, bankName, bankBindStatus, true_name, user_id_card, mobile, nick_name)
 *  152 category -&gt; Tweet[]   153 category, page -&gt; Tweet[]   257 () -&gt; table {counter index: count}
 *  290 topicId -&gt; string (notice deleted)   294 imsi, clientId, time, appType, sign -&gt; HongBao
 *  295 userName -&gt; string   304 userId, lotteryId -&gt; Match[] (attention)
 *  305 / 306 userId, matchId, lotteryId, issue -&gt; string (add / cancel attention)
 *  310 / 337 userId, lotteryId, issue, page, size -&gt; MatchByLotteryType (first / next page)
 *  311 lotteryId -&gt; KaijiangIssueBean[]   321 userId, json -&gt; SynMatch   322 userId, playing ids,
 *      not-started ids, lotteryId, issue -&gt; SynMatch   324 / 325 issue, page, size -&gt;
 *      MatchByLotteryType (basketball)   327 issue, playIds -&gt; SynResult
 *  353 lotteryId, issue, "0", 5, 1, title -&gt; LotteryDetails
 *  355 / 360 userId, page, size -&gt; App[]   356 / 357 userId, appId -&gt; App (357: mCode, mAppPath,
 *      mMsg_code of the download)
 *  369 "3" -&gt; PKIssue[]   370 / 374 issue, 371 issue, page, 375 page, issue -&gt;
 *      {"issue": "...", "pkdatas": PKData[]}   378 issue -&gt; PKMatchInfo[]
 *  379 issue, userId, betCode, count, points -&gt; string, arg 0 placed / 1 refused (string = why)
 *  409 userId -&gt; KfsxData   415 playId -&gt; LeagueRankData   417 issue -&gt; TianTianJincCaiData
 *  418 () -&gt; string[] (issues)   768 userName or mobile, device -&gt; string[] [found "1", mobile]
 *  769 userName, mobile -&gt; string (SMS token)   770 userName, token, code -&gt; string (token)
 *  771 userName, token, newPassword -&gt; string   787 account, text, up to four attachments -&gt;
 *      string   788 fileName, Base64 -&gt; string (the file's URL)
 *  805 userId, issue, lotteryId, a, b -&gt; DataMissionBall[] ({"lists": {"26": [...]}, "qianOneYl"})
 *  806 userId, token -&gt; BindInfoData {"bindMap": {"1": UnionBindBean}}   807 userId, platform,
 *      token -&gt; UnbindResult
 *  823 playId, "", start, size -&gt; MatchAnalyseData   824 playId or matchId -&gt; RankInfo (league
 *      table, with the status of a prediction)   825 playId, n -&gt; MatchOddsDetail   826 playId
 *      -&gt; any object (JsonObject2)   827 n, playId, hostGuest, matchType -&gt; RecentRecordData
 *  828 userName, "2" (ask) / "1" / "0" -&gt; string ("1" on), arg 1 saved
 *  836 session, coupon, mac -&gt; string "code,text"   839 page, size, userName, "0" orders / "1" bets
 *      -&gt; OrderListResult   849 session, version, "add" / "cancle", userName, shop, "", "" -&gt;
 *      string   853 () -&gt; table (game hall)   864 query, clientId, version, "" -&gt; NearbyStationList
 * request factories (their reply type travels with the request):
 *  291 clientId, version, user asked "1"/"0" -&gt; table (update)   299 version -&gt; string (StartAd.conf)
 *  1025 user, token, size, page -&gt; DataResponse {"count", "list": FlowPageResponse.CashInfoItem[]}
 *  1118 client, session, type, card, password, discount, remark -&gt; RechargeResult
 *  1332 bet fields -&gt; BetResult   1404 user, token, state, type, from, to, bank, order, size,
 *      page -&gt; WithdrawRecordData   1421 / 1425 user, token, (kind,) size, page -&gt;
 *      FreezeDetailData / RechargeRecordData   1423 client, session, userName -&gt; NewAccountSkimInfo
 *  1534 -&gt; table (pay page)   1539 group buy -&gt; BetResult   1544 -&gt; HistoryData   1548 -&gt;
 *      LotteryInfoData   1556 accountId, session, plan, page, size -&gt; GenDanUserInfo
 *  1560 userId -&gt; ResultPayload (session)   1567 -&gt; BalanceResult / YueInfo {"balance"}
 *  1570 -&gt; BetRecordResult   1583 userId, token, lotteryId -&gt; LotteryShowInfo
 *  1594 / 1595 / 1596 chase list / detail / cancel -&gt; ZhuihaoListResult / ZhuihaoDetailResult /
 *      SurplusCancelResult   1601 -&gt; JifenInfo (PK points) / BetStatusInfo (horse game)
 *  1605 / 1606 -&gt; CaiJinBaoInfo / CaiJinBaoResult   1610 / 1635 / 1638 -&gt; PointsDetailResult /
 *      CouponResult / PrizePackResult   1623 -&gt; AddictionResult   1639 -&gt; MatchListResponse
 *  1640 PK bet -&gt; BetResponse   1641 -&gt; PKRecordsData   1644 / 1645 -&gt; IdentityStatusResult /
 *      PKIssueListResult
 * </pre>
 */
public class RequestExecutor implements RequestManager.Executor {

    static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    private static final Map<Integer, Type> REPLY_TYPES = new HashMap<Integer, Type>();

    static {
        reply(String.class, 290, 295, 305, 306, 379, 769, 770, 771, 787, 788, 828, 836, 849);
        reply(Hashtable.class, 118);
        reply(Tweet[].class, 152, 153);
        reply(HongBao.class, 294);
        reply(new TypeToken<Vector<Match>>() {}.getType(), 304);
        reply(MatchByLotteryType.class, 310, 324, 325, 337);
        reply(new TypeToken<ArrayList<KaijiangIssueBean>>() {}.getType(), 311);
        reply(SynMatch.class, 321, 322);
        reply(SynResult.class, 327);
        reply(LotteryDetails.class, 353);
        reply(App[].class, 355, 360);
        reply(App.class, 356, 357);
        reply(PKIssue[].class, 369);
        reply(HashMap.class, 370, 371, 374, 375);
        reply(PKMatchInfo[].class, 378);
        reply(KfsxData.class, 409);
        reply(LeagueRankData.class, 415);
        reply(TianTianJincCaiData.class, 417);
        reply(new TypeToken<ArrayList<String>>() {}.getType(), 418, 768);
        reply(new TypeToken<ArrayList<DataMissionBall>>() {}.getType(), 805);
        reply(BindInfoData.class, 806);
        reply(UnbindResult.class, 807);
        reply(MatchAnalyseData.class, 823);
        reply(RankInfo.class, 824);
        reply(MatchOddsDetail.class, 825);
        reply(JsonObject2.class, 826);
        reply(RecentRecordData.class, 827);
        reply(OrderListResult.class, 839);
        reply(NearbyStationList.class, 864);
    }

    private static void reply(Type type, int... codes) {
        for (int code : codes) {
            REPLY_TYPES.put(code, type);
        }
    }

    private final RequestManager manager;
    private final Transport transport;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public RequestExecutor(RequestManager manager, Transport transport) {
        this.manager = manager;
        this.transport = transport;
    }

    @Override
    public void execute(final BaseRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                send((BaseProtocol) request);
            }
        });
    }

    void send(final BaseProtocol request) {
        if (request.isCancelled()) {
            return;
        }
        int what;
        int arg2 = request.getRequestId();
        Object obj;
        try {
            byte[] body = envelope(request).toString().getBytes("UTF-8");
            JSONObject reply = new JSONObject(new String(transport.post(body), "UTF-8"));
            what = reply.optInt("status", -1);
            arg2 = reply.optInt("arg", arg2);
            if (what == 0) {
                Type type = request.getReplyType() != null ? request.getReplyType() : REPLY_TYPES.get(request.getCode());
                obj = request.parse(parse(type, reply.opt("data")));
            } else {
                obj = reply.optString("message", "");
            }
        } catch (Exception e) {
            what = -1;
            obj = NETWORK_ERROR;
        }
        deliver(request, what, arg2, obj);
    }

    private void deliver(final BaseProtocol request, final int what, final int requestId, final Object obj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResultCallback callback = request.getCallback();
                if (manager.finish(request) && callback != null) {
                    if (what == 0) {
                        callback.onSuccess(what, request.getCode(), requestId, obj);
                    } else {
                        callback.onFailure(what, request.getCode(), requestId, obj);
                    }
                }
            }
        });
    }

    JSONObject envelope(BaseProtocol request) throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("code", request.getCode());
        envelope.put("id", request.getRequestId());
        envelope.put("session", CaiboApp.getSessionId());
        JSONArray params = new JSONArray();
        for (Object param : request.getParams()) {
            params.put(param instanceof Map ? new JSONObject((Map) param) : param);
        }
        envelope.put("params", params);
        return envelope;
    }

    /**
     * Converts the data of a reply to the type its callers read (null: Hashtables and Vectors).
     */
    Object parse(Type type, Object data) throws JSONException {
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        if (type == null || type == Hashtable.class) {
            return toTable(data);
        }
        if (type == String.class) {
            return data.toString();
        }
        if (type == JsonObject2.class) {
            return new JsonObject2(data.toString());
        }
        if (type == HashMap.class) {
            // One page of PK records: the issue it belongs to and its rows.
            JSONObject page = (JSONObject) data;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("issue", page.optString("issue"));
            map.put("pkdatas", gson.fromJson(page.optJSONArray("pkdatas") == null ? "[]"
                    : page.getJSONArray("pkdatas").toString(), new TypeToken<ArrayList<PKData>>() {}.getType()));
            return map;
        }
        return gson.fromJson(data.toString(), type);
    }

    static Object toTable(Object data) throws JSONException {
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            Hashtable<String, Object> table = new Hashtable<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value != JSONObject.NULL) {
                    table.put(key, toTable(value));
                }
            }
            return table;
        }
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            Vector<Object> vector = new Vector<Object>();
            for (int i = 0; i < array.length(); i++) {
                vector.add(toTable(array.get(i)));
            }
            return vector;
        }
        return data.toString();
    }
}
