// Stand-in for the app's backend: the expert API of ExpertHttpManager and ApiClient.
package com.v1.guess.server;

import static com.v1.guess.server.BackendServer.o;
import static com.v1.guess.server.BackendServer.url;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.v1.guess.server.State.Match;
import com.v1.guess.server.State.Plan;
import com.v1.guess.server.State.Refusal;
import com.v1.guess.server.State.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The backend's stand-in for the expert API (not the real service): POST api/service with the
 * form field accessSecretData, the JSON {serviceName, methodName, parameters} that
 * ExpertHttpManager encodes with EncryptUtil (Base64) and that is read back the same way,
 * answered {resultCode "0000" | "9999", resultDesc, result} in the shape of the call's bean
 * (com.valrovo.expert.data); POST api/upload keeps a picture and answers {"url"}. Experts, plans, purchases and follows come from the State.
 */
final class ExpertProtocol {

    private final State st;
    private final JsonObject p;
    private final long now;

    private ExpertProtocol(State st, JsonObject parameters) {
        this.st = st;
        this.p = parameters;
        this.now = st.now();
    }

    static Object handle(State st, BackendServer.Request request) {
        if (request.path.equals("api/upload")) {
            byte[] file = request.files.values().isEmpty() ? null : request.files.values().iterator().next();
            if (file == null || st.find(request.get("userId")) == null) {
                return o("url", "");
            }
            String name = st.nextId("U") + "_" + request.fileNames.values().iterator().next();
            st.files.put(name, file);
            return o("url", url("files/" + name));
        }
        JsonObject call = decode(request.get("accessSecretData"));
        if (call == null) {
            return o("resultCode", "9999", "resultDesc", "请求无法解析");
        }
        JsonObject parameters = call.has("parameters") && call.get("parameters").isJsonObject()
                ? call.getAsJsonObject("parameters") : new JsonObject();
        String method = string(call, "serviceName") + "," + string(call, "methodName");
        try {
            Object result = new ExpertProtocol(st, parameters).answer(method);
            if (result instanceof Map && ((Map<?, ?>) result).containsKey("resultCode")) {
                return result;
            }
            return o("resultCode", "0000", "resultDesc", "", "result", result);
        } catch (Refusal r) {
            return o("resultCode", "9999", "resultDesc", r.getMessage(), "result", null);
        }
    }

    /** The payload as EncryptUtil writes it: the UTF-8 bytes of the JSON in Base64; null when it is not that. */
    static JsonObject decode(String data) {
        try {
            String json = new String(Base64.getMimeDecoder().decode(data == null ? "" : data.trim()), StandardCharsets.UTF_8);
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private String s(String name) {
        return string(p, name);
    }

    private int n(String name, int otherwise) {
        try {
            return Integer.parseInt(s(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Object answer(String method) {
        switch (method) {
            case "zjtjIndexService,getMasterPlanList":
            case "zjtjIndexService,getCrazySportExpertsPlanList":
            case "zjtjIndexService,getCrazySportMasterPlanList":
            case "zjtjIndexService,getCrazySportExpertsRankPlanList":
                return planPage(method.endsWith("RankPlanList"));
            case "zjtjIndexService,getAllCarouseImage": {
                List<Object> ads = new ArrayList<>();
                for (Plan pl : open()) {
                    ads.add(o("imgUrl", url("files/ad_" + pl.id + ".png"), "linkUrl", url("content/" + pl.id), "type", "0"));
                }
                return ads;
            }
            case "zjtjIndexService,getDgqCapmpInfo": {
                List<Object> camps = new ArrayList<>();
                for (String[] c : st.camps) {
                    camps.add(o("title", c[0], "imgUrl", url(c[1]), "explain", c[2]));
                }
                return camps;
            }
            case "expertService,getExpertBaseInfo":
                return baseInfo(st.find(s("expertsName")));
            case "expertService,getExpertInfo":
                return expertDetail();
            case "sMGExpertService,getAginOrderListByPlayId":
                return matchPlans();
            case "sMGExpertService,getLeastMatchList": {
                List<Object> rows = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    long count = open().stream().filter(pl -> pl.matchIds.contains(m.id)).count();
                    if (count > 0) {
                        rows.add(o("ccId", m.no, "guestNameSimply", m.away, "hostNameSimply", m.home, "leagueNameSimply", m.league,
                                "matchTime", State.time(m.start), "planCount", String.valueOf(count), "playId", m.id,
                                "rangQiuSp", m.rqWin + "," + m.rqDraw + "," + m.rqLose, "rq", String.valueOf(m.handicap),
                                "spfSp", m.win + "," + m.draw + "," + m.lose));
                    }
                }
                return o("data", page(rows, n("currPage", 1), n("pageSize", 20)));
            }
            case "expertService,getPlanInfo":
                return planInfo(st.plan(s("erAgintOrderId")), st.find(s("loginUserName")));
            case "expertService,getLoginUserInfo":
                return o("userValidFee", State.money(st.user(s("loginUserName")).balance));
            case "commonExpertService,buyPlan": {
                User u = st.user(s("loginUserName"));
                Plan pl = st.plan(s("erAgintOrderId"));
                try {
                    st.buyPlan(u, pl);
                    return o("code", "0000", "info", "购买成功");
                } catch (Refusal r) {
                    return o("code", r.code, "info", r.getMessage());
                }
            }
            case "expertService,verifyIsBuyPlanByUserNameErAgintOrderId": {
                User u = st.find(s("loginUserName"));
                Plan pl = st.plan(s("er_agint_order_id"));
                boolean bought = u != null && (pl.buyers.contains(u.name) || pl.expert.equals(u.name));
                return o("code", bought ? "0000" : "0400", "info", bought ? "已购买" : "未购买");
            }
            case "expertService,checkPlanSpIsChange": {
                Plan pl = st.plan(s("erAgintOrderId"));
                boolean started = pl.matchIds.stream().anyMatch(id -> st.matches.get(id).status(now) != 0);
                return o("changeStatus", started ? "1" : "0");
            }
            case "zjtjIndexService,focusExpert":
            case "zjtjIndexService,cancelFocusExpert": {
                User u = st.user(s("userName"));
                User expert = st.find(s("expertName"));
                if (expert == null || expert.expert == null) {
                    throw new Refusal("9999", "专家不存在");
                }
                if (method.endsWith("cancelFocusExpert")) {
                    u.follows.remove(expert.name);
                    expert.expert.fans.remove(u.name);
                } else {
                    u.follows.add(expert.name);
                    expert.expert.fans.add(u.name);
                }
                return o("resultCode", "0000", "resultDesc", "");
            }
            case "zjtjIndexService,getCrazySportExpertsContinuousHitUsers": {
                List<Object> rows = new ArrayList<>();
                for (User u : experts()) {
                    int streak = 0;
                    List<Plan> mine = new ArrayList<>();
                    st.plans.values().stream().filter(pl -> pl.expert.equals(u.name) && !"0".equals(st.planResult(pl))).forEach(mine::add);
                    Collections.reverse(mine);
                    for (Plan pl : mine) {
                        if (!"1".equals(st.planResult(pl))) {
                            break;
                        }
                        streak++;
                    }
                    if (streak > 0) {
                        rows.add(o("CONTINUES_HIT", String.valueOf(streak), "EXPERTS_NICK_NAME", u.nick, "HEAD_PORTRAIT", url(u.avatar),
                                "EXPERTS_NAME", u.name, "NEW_STAR", u.expert.level));
                    }
                }
                return o("data", rows);
            }
            default:
                return publishOrSettings(method);
        }
    }

    private Object publishOrSettings(String method) {
        switch (method) {
            case "sMGExpertService,getLeagueTypeList": {
                List<Object> rows = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    boolean kind = ("4".equals(s("source")) || "204".equals(s("source"))) == m.basketball();
                    if (kind && m.status(now) == 0 && !seen.contains(m.leagueId + State.date(m.start))) {
                        seen.add(m.leagueId + State.date(m.start));
                        rows.add(o("ID", m.leagueId, "MATCHDATE", State.date(m.start), "NAME", m.league));
                    }
                }
                return rows;
            }
            case "sMGExpertService,getMatchList": {
                List<Object> rows = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if (m.status(now) == 0 && (s("leagueId").isEmpty() || m.leagueId.equals(s("leagueId")))
                            && (s("date").isEmpty() || State.date(m.start).equals(s("date")))) {
                        // the plays the match offers: football 胜平负 and 让球; basketball 让分胜负 at its handicap,
                        // odds guest then host (no 大小分: the match holds no total-points line)
                        int football = m.basketball() ? 0 : 1;
                        rows.add(o("cc_ID", m.no, "daxiao_comityball", "", "daxiao_sp", "", "guest_NAME_SIMPLY", m.away,
                                "host_NAME_SIMPLY", m.home, "league_ID", m.leagueId, "league_NAME_SIMPLY", m.league,
                                "match_DATE", State.date(m.start), "match_ID", m.id, "match_STATUS", "0", "match_TIME", State.time(m.start),
                                "play_ID", m.id, "rang_QIU_SP", m.rqWin + " " + m.rqDraw + " " + m.rqLose,
                                "rangfen_comityball", String.valueOf(m.handicap), "rangfen_sp", m.rqLose + " " + m.rqWin,
                                "rq", String.valueOf(m.handicap), "spf_SP", m.win + " " + m.draw + " " + m.lose,
                                "daxiao_fen", 0, "rangfen_sf", 1 - football, "sheng_PING_FU", football, "rang_QIU", football));
                    }
                }
                return rows;
            }
            case "commonExpertService,getPlanPriceList": {
                List<Object> rows = new ArrayList<>();
                for (int price : new int[]{0, 8, 18, 28, 58}) {
                    rows.add(o("price", String.valueOf(price), "priceName", price == 0 ? "免费" : price + "元"));
                }
                return rows;
            }
            case "commonExpertService,getPlanDiscountList":
                return Arrays.asList(o("discountCoeff", "1", "discountName", "不打折"), o("discountCoeff", "0.8", "discountName", "八折"),
                        o("discountCoeff", "0.5", "discountName", "五折"));
            case "expertService,checkPublishResidueTimes": {
                User u = st.user(s("expertsName"));
                int left = u.expert == null ? 0 : 6 - u.expert.publishedToday;
                return o("jcSingle", String.valueOf(left), "jcCombine", String.valueOf(left), "basketBall", String.valueOf(left));
            }
            case "expertService,getOddsInfo":
                return o("multipleChoiceOdds", "1.4", "doubleSelectionOdds", "1.7");
            case "expertService,getSalesDetailList": {
                // the expert's plan sales (its "方案销售" income) grouped by day, newest first
                User u = st.user(s("expertsName"));
                Map<String, List<Object>> days = new java.util.LinkedHashMap<>();
                for (State.Flow f : u.cashFlow) {
                    Plan pl = "方案销售".equals(f.remark) ? st.plans.get(f.order) : null;
                    if (pl != null) {
                        Match m = st.matches.get(pl.matchIds.get(0));
                        Match m2 = pl.matchIds.size() > 1 ? st.matches.get(pl.matchIds.get(1)) : m;
                        days.computeIfAbsent(f.time.substring(5, 10).replace("-", "月") + "日", k -> new ArrayList<>())
                                .add(o("AMOUNT", State.money(f.amount), "ALL_AMOUNT", State.money(pl.price * pl.discount * pl.buyers.size()),
                                        "AWAY_NAME", m.away, "AWAY_NAME2", m2.away, "HOME_NAME", m.home, "HOME_NAME2", m2.home,
                                        "ER_ISSUE", State.day(m.start), "EXPERTS_CLASS_CODE", "001", "HOSTRQ", String.valueOf(m.handicap),
                                        "LOTTERY_CLASS_CODE", pl.classCode, "LOTTERY_CLASS_NAME", pl.title, "PLAY_TYPE_CODE", "10",
                                        "TYPE_INFO", u.expert == null ? "0" : u.expert.level));
                    }
                }
                List<Object> groups = new ArrayList<>();
                days.forEach((day, rows) -> groups.add(o("monthDayName", day, "monthDayData", rows)));
                return o("data", groups);
            }
            case "sMGExpertService,publishSMGPlan":
            case "sMGExpertService,publishCombinePlan":
            case "sMGExpertService,publishBasketBallPlan": {
                User u = st.user(s("expertsName"));
                List<String> picks = new ArrayList<>();
                for (String text : s("recommendContent").split("\\|")) {
                    picks.add(text.replace("胜", "3").replace("平", "1").replace("负", "0"));
                }
                double price = Double.parseDouble(s("price").isEmpty() ? "0" : s("price"));
                double discount = Double.parseDouble(s("discount").isEmpty() ? "1" : s("discount"));
                st.publish(u, s("lotteryClassCode").isEmpty() ? "204" : s("lotteryClassCode"), Arrays.asList(s("matchId").split("\\|")),
                        picks, price, discount, s("recommendTitle"), s("recommendExplain")).freeStatus = n("free_status", 0);
                return o("resultCode", "0000", "resultDesc", "");
            }
            case ",": {
                // a call whose names the app leaves empty (SportsExpertFragment): its parameters tell it apart,
                // an account's expert info (expertsName) or the experts of the guess type (type)
                if (p.has("expertsName")) {
                    return baseInfo(st.find(s("expertsName")));
                }
                List<Object> rows = new ArrayList<>();
                for (User u : experts()) {
                    String classCode = st.plans.values().stream().filter(pl -> pl.expert.equals(u.name)).map(pl -> pl.classCode).findFirst().orElse("-201");
                    rows.add(o("expertsName", u.name, "expertsNickName", u.nick, "headPortrait", url(u.avatar), "lotteryClassCode", classCode));
                }
                return rows;
            }
            case "expertService,checkPublishInfo": {
                User u = st.user(s("expertsName"));
                String today = String.valueOf(u.expert == null ? 0 : u.expert.publishedToday);
                return o("today_PublishNum", today, "today_PublishNum_JcSingle", today, "today_PublishNum_SdJcSingle", today,
                        "today_PublishNum_Asian", "0", "today_PublishNum_SdAsian", "0", "publish_DALETOU", "0", "publish_PaiLieSan", "0",
                        "publish_SHUANGSEQIU", "0", "publish_SanD", "0");
            }
            case "zjtjIndexService,getMyBuyPlanList": {
                // condition: "0" all, "1" not yet decided, "2" hit, "3" missed
                User u = st.user(s("userName"));
                List<Object> rows = new ArrayList<>();
                for (String id : u.boughtPlans) {
                    Plan pl = st.plans.get(id);
                    String result = st.planResult(pl);
                    int condition = n("condition", 0);
                    if (pl.classCode.equals(s("lotteryClassCode")) && (condition == 0 || condition == Integer.parseInt(result) + 1)) {
                        Map<String, Object> row = planRow(pl, false);
                        row.putAll(o("AMOUNT", State.money(pl.price * pl.discount), "CLOSE_STATUS", "0".equals(result) ? 1 : 2,
                                "HIT_STATUS", Integer.parseInt(result)));
                        rows.add(row);
                    }
                }
                return o("data", page(rows, n("curPage", 1), n("pageSize", 20)));
            }
            case "expertService,getSMGPublishedNewPlanList":
            case "expertService,getSMGPublishedHisPlanList": {
                // the expert's plans still open (new) or decided (history); orderStatus "2": approved
                List<Object> rows = new ArrayList<>();
                for (Plan pl : st.plans.values()) {
                    String result = st.planResult(pl);
                    if (!pl.deleted && pl.expert.equals(s("expertsName")) && pl.classCode.equals(s("lotteryClassCode"))
                            && "0".equals(result) == method.endsWith("NewPlanList")) {
                        boolean started = pl.matchIds.stream().anyMatch(id -> st.matches.get(id).status(now) != 0);
                        List<Object> matches = new ArrayList<>();
                        for (Object match : planMatches(pl, !"0".equals(result))) {
                            Map<String, Object> m = (Map<String, Object>) match;
                            String[] score = String.valueOf(m.get("score")).split(":"), score2 = String.valueOf(m.get("score2")).split(":");
                            m.putAll(o("homeScore", score[0], "awayScore", score.length > 1 ? score[1] : "",
                                    "homeScore2", score2[0], "awayScore2", score2.length > 1 ? score2[1] : ""));
                            matches.add(m);
                        }
                        rows.add(o("closeStatus", started ? "0" : "1", "discountPrice", State.money(pl.price * pl.discount),
                                "erAgintOrderId", pl.id, "hitStatus", result, "orderStatus", "2", "matchsList", matches));
                    }
                }
                return o("data", page(rows, n("currPage", 1), n("pageSize", 20)));
            }
            case "sMGExpertService,deleteOrderByEragintOrderId":
                // only a plan refused in review (orderStatus "3") may go; the stand-in refuses none
                throw new Refusal("9999", "只能删除未通过审核的方案");
            case "zjtjIndexService,getExpertsRankList": {
                List<Object> rows = new ArrayList<>();
                for (User u : experts()) {
                    int[] h = st.hits(u.name);
                    String rate = h[1] == 0 ? "0" : String.valueOf(100 * h[0] / h[1]);
                    rows.add(o("expertsName", u.name, "expertsNickName", u.nick, "headPortait", url(u.avatar), "expertsClassCode", "001",
                            "lotteyClassCode", s("lotteyClassCode"), "continuousHit", String.valueOf(h[0]), "heat", String.valueOf(u.expert.fans.size()),
                            "radioRecommend", String.valueOf(h[1]), "radioRecommendHitRate", rate, "rewardRate", rate, "source", "0",
                            "totalHitRate", rate, "totalRecommend", String.valueOf(h[1]), "star", Integer.parseInt(u.expert.level)));
                }
                int size = n("pageSize", 20);
                return o("data", page(rows, n("curPage", 1), size), "pageInfo", o("nowPage", n("curPage", 1), "pageSize", size,
                        "totalPage", Math.max(1, (rows.size() + size - 1) / size)));
            }
            case "zjtjIndexService,getMyMoreFocusExperts": {
                // experts the user does not follow yet
                User u = st.user(s("expertsName"));
                List<Object> rows = new ArrayList<>();
                for (User e : experts()) {
                    if (!e.name.equals(u.name) && !u.follows.contains(e.name)) {
                        rows.add(o("EXPERTS_NAME", e.name, "EXPERTS_NICK_NAME", e.nick, "HEAD_PORTRAIT", url(e.avatar), "SOURCE", "0"));
                    }
                }
                return o("data", page(rows, n("curPage", 1), n("pageSize", 9)));
            }
            case "zjtjIndexService,getMyFocusExpertsPlanList": {
                User u = st.user(s("expertsName"));
                List<Object> rows = new ArrayList<>();
                for (Plan pl : open()) {
                    if (u.follows.contains(pl.expert)) {
                        rows.add(planRow(pl, false));
                    }
                }
                return o("data", page(rows, n("currentPage", 1), n("pageSize", 20)));
            }
            case "zjtjIndexService,zjtjExpertApply":
                // the application is taken for review
                st.user(s("userName"));
                return o("resultCode", "0000", "resultDesc", "申请已提交，请等待审核");
            default:
                throw new Refusal("9999", "不支持的服务 " + method);
        }
    }

    // ---- rows ----

    private List<User> experts() {
        List<User> list = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.expert != null) {
                list.add(u);
            }
        }
        return list;
    }

    private List<Plan> open() {
        List<Plan> list = new ArrayList<>();
        for (Plan pl : st.plans.values()) {
            if (!pl.deleted && "0".equals(st.planResult(pl))) {
                list.add(pl);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static Object number(double v) {
        return v == Math.floor(v) ? (Object) (int) v : (Object) v;
    }

    /** One plan under the expert API's upper-case keys (lists, searches, rankings). */
    private Map<String, Object> planRow(Plan pl, boolean rank) {
        User e = st.users.get(pl.expert);
        Match m = st.matches.get(pl.matchIds.get(0));
        Match m2 = pl.matchIds.size() > 1 ? st.matches.get(pl.matchIds.get(1)) : null;
        int[] h = st.hits(pl.expert);
        String hitText = h[1] == 0 ? "" : "近" + h[1] + "中" + h[0];
        Map<String, Object> row = o("ALL_HIT_NUM", String.valueOf(h[1]), "HIT_NUM", String.valueOf(h[0]), "AWAY_NAME", m.away,
                "AWAY_NAME1", m.away, "HOME_NAME", m.home, "HOME_NAME1", m.home, "LEAGUE_NAME", m.league, "LEAGUE_NAME1", m.league,
                "MATCHES_ID", m.id, "MATCH_TIME", State.time(m.start), "MATCH_DATA_TIME1", State.time(m.start),
                "MATCH_DATE", State.date(m.start), "END_TIME", State.time(m.start), "ER_ISSUE", State.day(m.start),
                "ER_AGINT_ORDER_ID", pl.id, "EXPERTS_CLASS_CODE", "001", "EXPERTS_NAME", e.name, "EXPERTS_NICK_NAME", e.nick,
                "HEAD_PORTRAIT", url(e.avatar), "HOSTRQ", String.valueOf(m.handicap), "ISSTAR", "0", "STAR", e.expert.level,
                "NEW_STAR", e.expert.level, "LOTTEY_CLASS_CODE", pl.classCode, "PLAY_TYPE_CODE", "10",
                "RANKRATE", h[1] == 0 ? "0" : String.valueOf(100 * h[0] / h[1]), "RECOMMEND_COMMENT", hitText,
                "RECOMMEND_TITLE", pl.title, "type", pl.classCode, "SOURCE", "0", "DISCOUNT", number(pl.discount),
                "DISCOUNTPRICE", State.money(pl.price * pl.discount), "PRICE", number(pl.price), "FREE_STATUS", pl.freeStatus,
                "rankFlag", rank ? "1" : "0");
        if (m2 != null) {
            row.putAll(o("AWAY_NAME2", m2.away, "HOME_NAME2", m2.home, "LEAGUE_NAME2", m2.league, "MATCHES_ID2", m2.id,
                    "MATCH_TIME2", State.time(m2.start), "MATCH_DATA_TIME2", State.time(m2.start)));
        }
        return row;
    }

    /** A page of open plans, of one class when asked ("-201" single, "201" two matches, "204" basketball). */
    private Map<String, Object> planPage(boolean rank) {
        String classCode = !s("lotteryClassCode").isEmpty() ? s("lotteryClassCode") : s("lotteyClassCode");
        List<Object> rows = new ArrayList<>();
        List<Plan> plans = open();
        if (rank || "1".equals(s("orderFlag"))) {
            plans.sort((a, b) -> st.hits(b.expert)[0] - st.hits(a.expert)[0]);
        }
        for (Plan pl : plans) {
            boolean basket = st.matches.get(pl.matchIds.get(0)).basketball();
            if (classCode.isEmpty() || classCode.equals(pl.classCode) || "204".equals(classCode) && basket) {
                rows.add(planRow(pl, rank));
            }
        }
        return o("code", "0000", "info", "", "data", page(rows, n("curPage", 1), n("pageSize", 20)));
    }

    private Object baseInfo(User u) {
        if (u == null) {
            throw new Refusal("9999", "用户不存在");
        }
        boolean expert = u.expert != null;
        return o("digAuditStatus", "0", "expertsName", u.name, "expertsNickName", expert ? u.nick : "", "expertsStatus", expert ? "1" : "0",
                "expertsCodeArray", expert ? "001" : "", "headPortrait", url(u.avatar), "jcPrice", "18", "lottertCodeArray", expert ? "-201,201,204" : "",
                "mobile", u.mobile, "numberPrice", "8", "smgAuditStatus", expert ? "2" : "0", "source", "0", "isStar", "0",
                "jcLevel", expert ? u.expert.level : "0", "jcCombineLevel", expert ? u.expert.level : "0");
    }

    private List<Object> planMatches(Plan pl, boolean history) {
        List<Object> list = new ArrayList<>();
        Match m = st.matches.get(pl.matchIds.get(0));
        Match m2 = pl.matchIds.size() > 1 ? st.matches.get(pl.matchIds.get(1)) : m;
        int[] s = m.score(now, false), s2 = m2.score(now, false);
        list.add(o("awayName", m.away, "awayName2", m2.away, "homeName", m.home, "homeName2", m2.home, "leagueName", m.league,
                "leagueName2", m2.league, "matchTime", State.time(m.start), "matchTime2", State.time(m2.start), "matchesId", m.id,
                "matchesId2", m2.id, "playTypeCode", "10", "rqs", String.valueOf(m.handicap),
                "score", history || m.status(now) > 0 ? s[0] + ":" + s[1] : "", "score2", history || m2.status(now) > 0 ? s2[0] + ":" + s2[1] : ""));
        return list;
    }

    private Object expertDetail() {
        User e = st.find(s("expertsName"));
        if (e == null || e.expert == null) {
            throw new Refusal("9999", "专家不存在");
        }
        User viewer = st.find(s("loginUserName"));
        int[] h = st.hits(e.name);
        List<Object> news = new ArrayList<>(), history = new ArrayList<>(), leagues = new ArrayList<>();
        for (Plan pl : st.plans.values()) {
            if (!pl.expert.equals(e.name) || pl.deleted) {
                continue;
            }
            String result = st.planResult(pl);
            if ("0".equals(result)) {
                boolean started = pl.matchIds.stream().anyMatch(id -> st.matches.get(id).status(now) != 0);
                news.add(o("closeStatus", started ? "0" : "1", "discountPrice", State.money(pl.price * pl.discount),
                        "erAgintOrderId", pl.id, "paidStatus", viewer != null && pl.buyers.contains(viewer.name) ? "1" : "0",
                        "recommendTitle", pl.title, "free_status", pl.freeStatus, "matchs", planMatches(pl, false)));
            } else {
                history.add(o("isHit", "1".equals(result) ? "1" : "0", "matchs", planMatches(pl, true)));
            }
        }
        String rate = h[1] == 0 ? "0" : String.valueOf(100 * h[0] / h[1]);
        String ratio = NumericProtocol.fmt(h[1] == 0 ? 0 : (double) h[0] / h[1]);
        leagues.add(o("leagueHitNum", String.valueOf(h[0]), "leagueHitRate", ratio, "leagueName", "全部",
                "leagueTotalRecommend", String.valueOf(h[1])));
        return o("expertBaseInfo", o("expertsIntroduction", e.expert.intro, "expertsName", e.name, "expertsNickName", e.nick,
                "focusStatus", viewer != null && viewer.follows.contains(e.name) ? "1" : "0", "headPortrait", url(e.avatar),
                "heatMonthRank", "1", "heatWeekRank", "1", "hitRateMonthRank", "1", "hitRateWeekRank", "1", "monthRate", rate,
                "rewardRateMonthRank", "1", "rewardRateWeekRank", "1", "source", "0", "totalRecommend", String.valueOf(h[1]),
                "weekRate", rate, "leagueMatch", leagues),
                "newPlanList", news, "historyPlanList", history,
                "leastTenInfo", o("tenHitNum", String.valueOf(h[0]), "tenHitRate", ratio, "tenTotalNum", String.valueOf(h[1])));
    }

    private Object matchPlans() {
        Match m = st.match(s("playId"));
        User viewer = st.find(s("sdFlag"));
        List<Object> rows = new ArrayList<>();
        for (Plan pl : st.plans.values()) {
            if (pl.deleted || !pl.matchIds.contains(m.id)) {
                continue;
            }
            User e = st.users.get(pl.expert);
            int[] h = st.hits(e.name);
            rows.add(o("cCId", m.no, "discount", String.valueOf(pl.discount), "discountPrice", State.money(pl.price * pl.discount),
                    "erAgintOrderId", pl.id, "expertsLevelValue", e.expert.level, "expertsName", e.name, "expertsNickName", e.nick,
                    "guestNameSimply", m.away, "headPortrait", url(e.avatar), "hostNameSimply", m.home, "isStar", "0",
                    "leagueNameSimply", m.league, "matchTime", State.time(m.start), "new_star", e.expert.level, "playTypeCode", "10",
                    "price", String.valueOf(number(pl.price)), "recommend_comment", pl.comment, "recommend_title", pl.title,
                    "rqs", String.valueOf(m.handicap), "source", "0", "free_status", pl.freeStatus,
                    "expertsLeastFiveHitInfo", o("hitNum", String.valueOf(h[0]), "fiveInfo", "近" + h[1] + "中" + h[0]),
                    "paid", viewer != null && pl.buyers.contains(viewer.name)));
        }
        int size = n("pageSize", 20);
        return o("pageInfo", o("nowPage", n("currPage", 1), "pageSize", size, "totalPage", Math.max(1, (rows.size() + size - 1) / size)),
                "planList", page(rows, n("currPage", 1), size),
                "matchInfo", o("cCId", m.no, "daxiao_comityball", "2.5", "daxiao_sp", "1.90 1.90", "guestNameSimply", m.away,
                        "guestRankNumber", "", "hostNameSimply", m.home, "hostRankNumber", "", "leagueNameSimply", m.league,
                        "league_id", m.leagueId, "matchId", m.id, "matchTime", State.time(m.start), "match_DATA", State.date(m.start),
                        "match_STATUS", String.valueOf(m.status(now)), "play_ID", m.id, "rang_QIU", String.valueOf(m.handicap),
                        "rang_QIU_SP", m.rqWin + " " + m.rqDraw + " " + m.rqLose, "rangfen_comityball", String.valueOf(m.handicap),
                        "rangfen_sp", m.rqWin + " " + m.rqLose, "rq", String.valueOf(m.handicap), "sheng_PING_FU", "1",
                        "spf_SP", m.win + " " + m.draw + " " + m.lose, "daxiao_fen", 0, "rangfen_sf", 0));
    }

    /** A match's odds as a plan shows them: win draw lose (basketball: win lose), space-separated. */
    private static String sp(Match m, boolean handicap) {
        double[] odds = handicap ? new double[]{m.rqWin, m.rqDraw, m.rqLose} : new double[]{m.win, m.draw, m.lose};
        return m.basketball() ? odds[0] + " " + odds[2] : odds[0] + " " + odds[1] + " " + odds[2];
    }

    /** A plan (closeStatus "1" while it is on sale); its picks and reasons only for the expert, a buyer, or once its matches have started. */
    private Object planInfo(Plan pl, User viewer) {
        User e = st.users.get(pl.expert);
        boolean started = pl.matchIds.stream().anyMatch(id -> st.matches.get(id).status(now) != 0);
        boolean visible = started || viewer != null && (pl.buyers.contains(viewer.name) || pl.expert.equals(viewer.name));
        List<Object> contents = new ArrayList<>();
        for (int i = 0; i < pl.matchIds.size(); i += 2) {
            Match m = st.matches.get(pl.matchIds.get(i));
            Match m2 = i + 1 < pl.matchIds.size() ? st.matches.get(pl.matchIds.get(i + 1)) : m;
            // a pick as the plan screens split it: the play, a space, the results
            String pick = visible ? "胜平负 " + CaiboProtocol.resultName(pl.picks.get(i)) : "";
            String pick2 = visible && m2 != m ? "胜平负 " + CaiboProtocol.resultName(pl.picks.get(i + 1)) : "";
            contents.add(o("awayName", m.away, "awayName2", m2.away, "homeName", m.home, "homeName2", m2.home, "leagueName", m.league,
                    "leagueName2", m2.league, "matchTime", State.time(m.start), "matchTime2", State.time(m2.start), "match_id", m.id,
                    "match_id2", m2.id, "matchesId", m.no, "matchesId2", m2.no, "odds", sp(m, false),
                    "odds2", sp(m2, false), "playId", m.id, "playId2", m2.id, "playTypeCode", "10",
                    "playTypeCode2", "10", "recommendContent", pick, "recommendContent2", pick2,
                    "matchResult", m.status(now) == 2 ? CaiboProtocol.resultName(m.result(now, false)) : "",
                    "matchResult2", m2.status(now) == 2 ? CaiboProtocol.resultName(m2.result(now, false)) : "",
                    "rqOdds", sp(m, true), "rqOdds2", sp(m2, true),
                    "rqs", String.valueOf(m.handicap), "rqs2", String.valueOf(m2.handicap)));
        }
        String result = st.planResult(pl);
        return o("planInfo", o("closeStatus", started ? "0" : "1", "closeTime", State.time(st.matches.get(pl.matchIds.get(0)).start),
                "deny_reason", "", "lotteryClassCode", pl.classCode, "orderStatus", result, "recommendExplain", visible ? pl.comment : "",
                "systemtime", State.time(now), "free_status", pl.freeStatus, "contentInfo", contents),
                "expertInfo", o("expertsLevelValue", e.expert.level, "expertsNickName", e.nick, "headPortrait", url(e.avatar),
                        "isStar", "0", "new_star", e.expert.level, "source", "0"));
    }
}
