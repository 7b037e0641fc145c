// Stand-in for the app's backend: the calls of CaiboApi and CrazyApi.
package com.v1.guess.server;

import static com.v1.guess.server.BackendServer.o;
import static com.v1.guess.server.BackendServer.url;

import com.v1.guess.server.BackendServer.Request;
import com.v1.guess.server.State.Bet;
import com.v1.guess.server.State.Comment;
import com.v1.guess.server.State.Goods;
import com.v1.guess.server.State.Match;
import com.v1.guess.server.State.Plan;
import com.v1.guess.server.State.Post;
import com.v1.guess.server.State.Refusal;
import com.v1.guess.server.State.Room;
import com.v1.guess.server.State.Station;
import com.v1.guess.server.State.User;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's stand-in for CaiboApi and CrazyApi (not the real service): POST api/&lt;method&gt;
 * and crazy/&lt;method&gt; with form fields, answered with the JSON whose keys are the reply bean's
 * fields (com.sylevo.cp365.caibodata), or with a binary reply (a short message id, 3000 on an
 * error, then the fields its caipiaodata parser reads) for the lottery calls. Every answer is
 * computed from the State; calls that name no user act for the one who logged in last.
 */
final class CaiboProtocol {

    private final State st;
    private final Request r;
    private final long now;

    private CaiboProtocol(State st, Request r) {
        this.st = st;
        this.r = r;
        this.now = st.now();
    }

    static Object handle(State st, Request request) {
        CaiboProtocol call = new CaiboProtocol(st, request);
        try {
            return call.answer(request.path);
        } catch (Refusal e) {
            return call.binaryCall() ? new Bin(3000).bytes()
                    : o("code", e.code, "status", e.code, "message", e.getMessage(), "msg", e.getMessage(), "result", "fail",
                    "resultMsg", e.getMessage());
        }
    }

    /** The lotteries the halls show (getBetPermission's showAndroid_* lists). */
    static final String[] HALL_LOTTERIES = {"201", "200", "110", "300", "301", "20106", "20107", "001", "124"};

    private boolean binaryCall() {
        return Arrays.asList("api/getCashFlow", "api/getSystemTime", "api/getJcBetList", "api/getLotteryList", "api/calculateBonus",
                "api/getBetRecordList", "api/getBetRecordInfo", "api/getAccountSkimInfo", "api/getCurrentLotteryInfo", "api/sendRequest1560",
                "crazy/submitBet", "crazy/placeBet", "crazy/getExpertBonus", "crazy/getDanguanExpertBonus", "crazy/getChampionMatch",
                "crazy/getAccountInfo", "crazy/getYhmList", "crazy/getBankPayInfo", "crazy/getTonglianPay").contains(r.path);
    }

    /** The match centre feed: one item (ID, Title, Photo, Lei "1" league) a league of the matches. */
    static String matchCentre(State st) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><items>");
        List<String> seen = new ArrayList<>();
        for (Match m : st.matches.values()) {
            if (!seen.contains(m.leagueId)) {
                seen.add(m.leagueId);
                xml.append("<item><ID>").append(m.leagueId).append("</ID><Title>").append(m.league).append("</Title><Photo>")
                        .append(url("files/league_" + m.leagueId + ".png")).append("</Photo><Lei>1</Lei></item>");
            }
        }
        return xml.append("</items>").toString();
    }

    /** "胜" / "平" / "负" for a result "3" / "1" / "0"; options joined by "," stay joined. */
    static String resultName(String result) {
        return result.replace("3", "胜").replace("1", "平").replace("0", "负");
    }

    private String f(String name) {
        return r.get(name);
    }

    private int n(String name, int otherwise) {
        return r.num(name, otherwise);
    }

    private User user() {
        return st.user(!f("userName").isEmpty() ? f("userName") : f("userId"));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Map<String, Object> ok(Object... nameValues) {
        Map<String, Object> map = o("code", "0000", "message", "");
        map.putAll(o(nameValues));
        return map;
    }

    private Object answer(String path) throws Refusal {
        switch (path) {
            // ---- login, account ----
            case "crazy/login": {
                try {
                    User u = st.login(f("account"), f("password"));
                    String token = st.openSession(u);
                    return o("code", "0", "accesstoken", token, "sessionId", token, "userInfo", userInfo(u), "msg", "");
                } catch (Refusal e) {
                    return o("code", e.code, "msg", e.getMessage());
                }
            }
            case "crazy/fastLogin":
            case "crazy/register": {
                try {
                    User u;
                    if (path.endsWith("register")) {
                        u = st.register(f("phone"), f("code"), f("password"));
                    } else {
                        u = st.find(f("phone"));
                        if (u == null) {
                            throw new Refusal("1", "该手机号未注册");
                        }
                        st.checkSms(u.mobile, f("code"));
                    }
                    String token = st.openSession(u);
                    return o("code", "0", "accesstoken", token, "sessionId", token, "userInfo", userInfo(u),
                            "activityGold", path.endsWith("register") ? String.valueOf(u.gold) : "0", "msg", "");
                } catch (Refusal e) {
                    return o("code", e.code, "msg", e.getMessage());
                }
            }
            case "crazy/getVerifyCode":
                st.sendSms(f("phone"));
                return o("status", "0000", "message", "验证码已发送");
            case "crazy/ssoUnionLogin": {
                // WeChat signs in by the token of its code exchange (WechatProtocol); the other services by their page below
                String[] account = st.wechatTokens.get(f("token"));
                if (!"10".equals(f("loginSource")) || account == null || !account[0].equals(f("partnerId"))) {
                    return o("type", "2", "msg", "授权已失效，请重新登录");
                }
                return unionLogin("10", account, false);
            }
            case "api/unionLogin/postLogin.action": {
                // the service's own sign-in page is not rebuilt: it signs in as the account the state holds for it and
                // comes back at once to the callback address, whose query the app reads
                String source = f("loginSource");
                String[] account = st.thirdParty.get(source);
                Map<String, Object> back;
                if (account == null) {
                    back = o("type", "2", "code", "2", "msg", "暂不支持该登录方式");
                } else if ("1".equals(f("type"))) { // binding the account to the user who asks
                    User u = st.find(f("userId"));
                    User bound = st.union(source, account[0]);
                    back = o("code", u == null ? "3" : bound != null && bound != u ? "4" : "0");
                    if ("0".equals(back.get("code"))) {
                        st.bind(u, source, account[0], account[1]);
                    }
                } else {
                    back = unionLogin(source, account, true);
                }
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, Object> e : back.entrySet()) {
                    query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(String.valueOf(e.getValue())));
                }
                return java.net.URI.create(url("api/unionLogin/callback?" + query));
            }
            case "api/unionLogin/callback":
                return "<html><body></body></html>";
            case "crazy/getUserStatus":
            case "api/loginSave":
                return loginSave(user());
            case "crazy/getUnLoginId":
                return o("code", f("deviceId").isEmpty() ? "0" : "1", "unloginid", "U" + Math.abs(f("deviceId").hashCode()));
            case "crazy/getActiveWindow":
                return o("code", 0, "linkType", 0, "imageUrl", "", "linkUrl", "", "uploadTime", State.time(st.started));
            case "crazy/getDetailsCss":
                return ok("data", Collections.singletonList("<html><head><meta charset=\"utf-8\"><style>body{font-size:16px;line-height:1.6}"
                        + "img{max-width:100%}</style></head><body><%=content %></body></html>"));
            case "api/getBetPermission": {
                // the halls list these lottery ids, in this order
                String shown = String.join(",", HALL_LOTTERIES);
                return o("android_cp", "1", "showAndroid_4", shown, "showAndroid_5", shown, "showAndroid_6", shown);
            }
            case "api/modifyNickName":
            case "api/setNickNameForFastUser": {
                User u = user();
                String nick = f("nickName");
                if (!nick.matches("[\\p{IsHan}A-Za-z0-9_]{2,10}") || nick.matches("\\d+")) {
                    return o("code", "3", "msg", "昵称不合法");
                }
                try {
                    st.setNick(u, nick);
                } catch (Refusal e) {
                    return o("code", "1", "msg", e.getMessage());
                }
                String token = st.openSession(u);
                return o("code", "0", "nick_name", u.nick, "userId", String.valueOf(u.id), "user_name", u.name, "mid_image", url(u.avatar),
                        "session_id", token, "true_name", u.trueName, "authentication", u.verified() ? "0" : "1", "accesstoken", token, "msg", "");
            }
            case "api/bindNickNameForUnion": {
                String nick = f("nickName");
                if (!nick.matches("[\\p{IsHan}A-Za-z0-9_]{2,10}") || nick.matches("\\d+")) {
                    return o("code", "3", "msg", "昵称不合法");
                }
                User u;
                try {
                    u = st.bindUnion(f("unionId"), nick);
                } catch (Refusal e) {
                    return o("code", e.code, "msg", e.getMessage());
                }
                String token = st.openSession(u);
                return o("code", "0", "nick_name", u.nick, "userId", String.valueOf(u.id), "user_name", u.name, "mid_image", url(u.avatar),
                        "session_id", token, "true_name", u.trueName, "authentication", u.verified() ? "0" : "1", "accesstoken", token, "msg", "");
            }
            case "api/getAuthentication": {
                User u = st.current();
                boolean right = u.password.equals(f("password"));
                return o("code", right ? 0 : 1, "true_name", right ? u.trueName : "", "user_id_card", right ? u.idCard : "",
                        "mobile", right ? u.mobile : "", "nick_name", u.nick, "bankNo", right ? u.bankNo : "", "bankName", right ? u.bankName : "",
                        "bankBindStatus", right && !u.bankNo.isEmpty() ? "1" : "0", "bank_address", "");
            }
            case "api/sendRequest1560": {
                User u = user();
                if (st.lastLogin != u) {
                    return new Bin(3000).bytes();
                }
                return new Bin(1560).s("").s(st.openSession(u)).bytes();
            }
            case "api/uploadPic":
            case "api/uploadImage": {
                if (r.files.isEmpty()) {
                    throw new Refusal("1", "没有图片");
                }
                String name = st.nextId("P") + "_" + r.fileNames.values().iterator().next();
                st.files.put(name, r.files.values().iterator().next());
                return o("url", url("files/" + name));
            }
            case "api/updateAvatar": {
                User u = user();
                u.avatar = f("url");
                return o("result", "succ");
            }
            case "api/getPushStatus": {
                User u = user();
                String on = u.smsPromo ? "1" : "0";
                return o("zj", "1", "ssqkj", on, "sdkj", on, "qlckj", on, "qxckj", on, "dltkj", on, "pskj", on, "eekj", on, "zckj", on,
                        "lcbqckj", on, "scjqkj", on);
            }
            case "api/repairPatch":
                return o("downLoad_url", "", "version", "0");
            case "api/getLiveAccount": {
                User u = user();
                return ok("data", o("identifier", u.name, "sig", Integer.toHexString((u.name + u.password).hashCode())));
            }
            case "api/getMineInfo": {
                User u = user();
                int reads = 0;
                for (Post p : st.posts.values()) {
                    reads += p.author.equals(u.name) ? p.reads : 0;
                }
                return ok("data", o("read_number", String.valueOf(reads), "has_cash", u.balance > 0 ? "1" : "0"));
            }
            case "api/getActivityInfo":
                return ok("type", "0", "h5_url", "");
            case "api/transferYtAccount":
                return o("result", "0");
            case "crazy/submitAdvice": {
                User u = user();
                if (f("advice").trim().isEmpty() || f("advice").length() > 200) {
                    throw new Refusal("1", "请输入200字以内的意见");
                }
                st.advices.add(new String[]{u.name, f("advice"), State.time(now)});
                return ok("message", "感谢您的反馈");
            }
            case "crazy/getSportGuessInfo":
                // FaqGuideActivity reads the first entry's code as the comma-joined FAQ topics
                // (1 football guess, 2 treasure, 3 gold horse race, 4 steps)
                return ok("data", Collections.singletonList(o("activityDescription", "常见问题", "code", "1,2,3,4")));
            case "crazy/getPubMsg": {
                User u = user();
                // has_cash is a flag: "1" when the account holds cash (then the income row and the cash tabs show)
                return ok("data", o("my_balances", String.valueOf(u.gold), "has_cash", u.balance > 0 ? "1" : "0", "my_income_e", State.money(u.balance)));
            }
            // ---- gold, daily tasks, guess hub ----
            case "api/getGoldenMoney":
            case "api/getGoldBalance":
            case "api/getUserGoldAmount": {
                User u = path.endsWith("getUserGoldAmount") ? st.current() : user();
                return ok("data", o("gold_amount", String.valueOf(u.gold)));
            }
            case "api/getEverydayLogin":
                return everydayLogin(user());
            case "api/receiveEverydayGold": {
                User u = user();
                String today = State.day(now);
                int streak = streak(u);
                if ("1".equals(f("type"))) {
                    if (u.signDays.contains(today)) {
                        throw new Refusal("0001", "今天已经领取过了");
                    }
                    long gold = 10L * Math.min(streak + 1, 7);
                    st.gold(u, gold, "每日登录", "");
                    u.signDays.add(today);
                    return ok("data", Collections.singletonList(String.valueOf(gold)));
                }
                // the boxes: type "2", "3", "4" for 10, 20 and 30 days in a row, once a run
                int days = 10 * (n("type", 0) - 1);
                if (days < 10 || days > 30) {
                    throw new Refusal("0001", "没有这个宝箱");
                }
                if (streak < days) {
                    throw new Refusal("0001", "连续登录" + days + "天才能领取");
                }
                if (boxClaimed(u, days, streak)) {
                    throw new Refusal("0001", "宝箱已经领取过了");
                }
                long gold = days == 10 ? 200 : days == 20 ? 500 : 1000;
                st.gold(u, gold, "连续登录" + days + "天宝箱", "");
                u.boxDays.put(String.valueOf(days), today);
                return ok("data", Collections.singletonList(String.valueOf(gold)));
            }
            case "api/getCrazyMission":
                // the mission dialog acts on "reg" (register, for a new user) and "pay" (recharge)
                return ok("dataList", Arrays.asList(o("title", "注册有礼", "title1", "注册即送金币", "logo", url("files/m1.png"), "gold", "注册送100金币", "type", "reg"),
                        o("title", "充值有礼", "title1", "充值送金币", "logo", url("files/m2.png"), "gold", "充值1元送100金币", "type", "pay")));
            case "api/getCarFigure": {
                // the guess grid: the app's own games (type "2", by code)
                String[][] games = {{"1", "足球竞猜", "金币猜胜负"}, {"2", "快乐夺宝", "一元夺好礼"}, {"3", "金币赛马", "十分钟一期"},
                        {"4", "步步赢", "走路赢奖金"}, {"5", "彩票", "竞彩 数字彩"}, {"6", "篮球竞猜", "猜让分大小"},
                        {"2035", "足球比赛", "边看边猜"}, {"2033", "中超竞猜", "中超专场"}};
                List<Object> rows = new ArrayList<>();
                for (String[] g : games) {
                    rows.add(o("codeTitle", g[1], "codeDescription", g[2], "imgUrl", url("files/game_" + g[0] + ".png"), "type", "2",
                            "linkUrl", "", "code", g[0], "prizeLogo", ""));
                }
                return ok("data", rows);
            }
            case "api/getCarrousel": {
                List<Object> rows = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if (m.status(now) == 0) {
                        // a match card opens its game (type "2"): football guess "1013" with the match, basketball "2031"
                        rows.add(o("isMatchType", "1", "hostName", m.home, "awayName", m.away, "matchTime", State.time(m.start),
                                "imgUrl", url("files/team_" + m.home + ".png"), "type", "2", "linkUrl", "", "code", m.basketball() ? "2031" : "1013",
                                "playId", m.id));
                    }
                }
                return ok("data", rows);
            }
            case "api/getWinInfo": {
                List<Object> lines = new ArrayList<>();
                for (Bet b : st.bets.values()) {
                    if ("2".equals(st.settle(b))) {
                        lines.add(o("winnInfo", st.users.get(b.user).nick + " 猜中赢得" + (long) b.bonus + (State.goldKind(b.kind) ? "金币" : "元")));
                    }
                }
                return ok("dataList", lines);
            }
            case "api/getCommonGame":
                for (String[] game : st.games) {
                    if (game[0].equals(f("gameId"))) {
                        return ok("url", url("game/" + game[0] + "?userName=" + user().name), "title", game[1]);
                    }
                }
                return o("code", "0001", "message", "游戏暂未开放", "url", "", "title", "");
            case "api/getFootballGame":
                return o("code", "0001", "message", "游戏暂未开放", "url", "", "title", "");
            case "api/getMultipleList":
                return ok("dataList", Arrays.asList(o("mul", 1), o("mul", 2), o("mul", 5), o("mul", 10)));
            case "api/placeHorseBet": {
                User u = st.current();
                // HorseActivity sends the lottery as code, the pay amount as way and the bet rows
                // ("0102-11:01;...", horses then play way: 01 独赢, 11 连赢, 12 单T) as money; each row
                // is a bet, the pay shared by the rows' bet counts
                String[] rows = f("money").split(";");
                long total = (long) Double.parseDouble(f("way").isEmpty() ? "0" : f("way"));
                if (u.gold < total) {
                    throw new Refusal("0301", "金币不足");
                }
                int[] counts = new int[rows.length];
                int sum = 0;
                for (int i = 0; i < rows.length; i++) {
                    int horses = rows[i].split("-")[0].length() / 2, k = rows[i].contains("-12:") ? 3 : rows[i].contains("-11:") ? 2 : 1;
                    counts[i] = k == 1 ? horses : k == 2 ? horses * (horses - 1) / 2 : horses * (horses - 1) * (horses - 2) / 6;
                    sum += Math.max(1, counts[i]);
                }
                long paid = 0;
                for (int i = 0; i < rows.length; i++) {
                    List<String> numbers = Arrays.asList(rows[i].split("-")[0].split("(?<=\\G..)"));
                    long amount = i == rows.length - 1 ? total - paid : total * Math.max(1, counts[i]) / sum;
                    paid += amount;
                    Bet b = st.bet(u, "horse", "124", State.horseIssue(now), String.join(",", numbers), new ArrayList<String>(), Math.max(1, n("multiple", 1)),
                            amount, now);
                    b.odds = Math.round(11.0 / Math.max(1, numbers.size()) * 0.9 * 100) / 100.0;
                    b.pass = rows[i].contains("-12:") ? "单T" : rows[i].contains("-11:") ? "连赢" : "独赢";
                }
                return o("code", "0000");
            }
            case "api/fetchRecords":
            case "api/getHorseMyBets":
                return o("code", "0000", "message", "", "data", horseRecords(user(), path.endsWith("fetchRecords") ? "horse" : "livehorse"));
            case "api/getGoldRankList":
                return goldRank();
            case "api/getGoldRankListRule":
                return ok("rule", "土豪榜按竞猜投入金币排名，盈利榜按已开奖竞猜的净收益排名，分今日、昨日、本周、上周。");
            case "api/getGoldFlow": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (State.Flow fl : u.goldFlow) {
                    if ("1".equals(f("type")) && fl.amount < 0 || "2".equals(f("type")) && fl.amount > 0) {
                        continue;
                    }
                    rows.add(o("create_time", fl.time, "title", false, "after_amount", String.valueOf((long) fl.after),
                            "goal_amount", String.valueOf((long) fl.amount), "opt_type3_info", fl.remark, "order_id", fl.order, "remark", fl.remark,
                            "typeName", fl.remark));
                }
                return ok("integralList", page(rows, n("pageNumber", 1), n("pageSize", 20)));
            }
            case "api/getCashFlow": {
                User u = st.current();
                List<State.Flow> rows = page(u.cashFlow, n("pageNumber", 1), n("pageSize", 20));
                Bin b = new Bin(2025).sh(rows.size());
                for (State.Flow fl : rows) {
                    b.s(fl.time).s(State.money(Math.abs(fl.amount))).s("0.00").s("0").s(State.money(fl.after)).s(fl.amount >= 0 ? "1" : "2")
                            .s(fl.amount >= 0 ? "1" : "2").s(fl.remark).s(fl.remark).s("0").s(fl.order).s("").s("").s("");
                }
                return b.bytes();
            }
            default:
                return news(path);
        }
    }

    // ---- rows shared by several calls ----

    private Map<String, Object> userInfo(User u) {
        boolean expert = u.expert != null;
        return o("image", url(u.avatar), "big_image", url(u.avatar), "mid_image", url(u.avatar), "sma_image", url(u.avatar),
                "true_name", u.trueName, "id_number", u.idCard, "id", String.valueOf(u.id), "user_name", u.name, "nick_name", u.nick,
                "unionStatus", "0", "mobile", u.mobile, "register_source", "0", "authentication", u.verified() ? "0" : "1",
                "isbindmobile", u.mobile.isEmpty() ? "0" : "1", "expertCodeArray", expert ? "001" : "", "source", "0",
                "expertsname", u.name, "headPortrait", url(u.avatar), "expertsNickName", expert ? u.nick : "", "digAuditStatus", "0",
                "smgAuditStatus", expert ? "2" : "0", "expertsStatus", expert ? "1" : "0",
                "today_release_num", String.valueOf(expert ? u.expert.publishedToday : 0));
    }

    /**
     * A third-party sign-in: type "0" and the user bound to the account, logged in, or type "1" and a union id to
     * bind a name to; keys as the sign-in page's callback (page) or the ssoUnionLogin reply name them.
     */
    private Map<String, Object> unionLogin(String source, String[] account, boolean page) {
        User u = st.union(source, account[0]);
        if (u == null) {
            return o("type", "1", page ? "wb_name" : "wbName", account[1], page ? "partnerid" : "partenerId", account[0],
                    "unionId", st.grantUnion(source, account));
        }
        String token = st.openSession(u);
        return o("type", "0", "accesstoken", token, "userId", String.valueOf(u.id), page ? "nick_name" : "nickName", u.nick,
                "untion_status", "1", page ? "user_name" : "userName", u.name, page ? "isbindmobile" : "isBindMobile",
                u.mobile.isEmpty() ? "0" : "1", "trueName", u.trueName);
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> loginSave(User u) {
        return o("untion_status", "0", "authentication", u.verified() ? "0" : "1", "isbindmobile", u.mobile.isEmpty() ? "0" : "1",
                "mid_image", url(u.avatar), "register_source", "0", "usertype", "1", "mobile", u.mobile, "accesstoken", u.token,
                "liveAnchor", u.anchor ? "1" : "0", "isO2OVersion", "0", "addictSwitch", "0", "isForgetPD", u.password.isEmpty() ? "0" : "1", "mid_image_state", u.avatar.isEmpty() ? "0" : "1",
                "user_status", u.locked ? "0" : "1", "result", "succ", "resultMsg", "",
                // no red packet waiting: the home screens show a red packet whenever the reply has one
                "hongbaoMsg", null);
    }

    /** Days signed in a row up to today, or up to yesterday while today is not yet claimed. */
    private int streak(User u) {
        long day = 24L * 3600 * 1000;
        int n = 0;
        for (long t = u.signDays.contains(State.day(now)) ? now : now - day; u.signDays.contains(State.day(t)); t -= day) {
            n++;
        }
        return n;
    }

    /** A box counts as claimed when it was claimed within the present run of days. */
    private boolean boxClaimed(User u, int days, int streak) {
        String at = u.boxDays.get(String.valueOf(days));
        boolean got = u.signDays.contains(State.day(now));
        return at != null && at.compareTo(State.day(now - 24L * 3600 * 1000 * (got ? streak - 1 : streak))) >= 0;
    }

    private Map<String, Object> everydayLogin(User u) {
        long day = 24L * 3600 * 1000;
        boolean got = u.signDays.contains(State.day(now));
        int streak = streak(u);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now);
        int today = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // this week, Monday to Sunday: a claimed day, today's claimable gold, the gold a day in the run would bring
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            boolean claimed = u.signDays.contains(State.day(now + (d - today) * day));
            boolean claimable = d == today && !got;
            int nth = d < today ? 1 : streak + (got ? 0 : 1) + d - today;
            days.add(o("dayOfWeek", String.valueOf(d), "gainType", claimable ? "1" : "0", "getGodCoinType", claimed ? "1" : "0",
                    "goldCoin", String.valueOf(10 * Math.min(Math.max(nth, 1), 7))));
        }
        List<Object> boxes = new ArrayList<>();
        for (int d = 10; d <= 30; d += 10) {
            boxes.add(o("gainType", streak >= d ? "1" : "0", "getGodCoinType", boxClaimed(u, d, streak) ? "1" : "0", "loginDays", String.valueOf(d),
                    "goldCoin", d == 10 ? "200" : d == 20 ? "500" : "1000"));
        }
        return ok("currentDayOfWeek", String.valueOf(today), "continueLoginDays", String.valueOf(streak),
                "currentDayGainAmount", String.valueOf(10L * Math.min(streak + (got ? 0 : 1), 7)), "currentDayIsGain", got ? "1" : "0", "data", days,
                "goldBox", boxes);
    }

    private List<Object> horseRecords(User u, String kind) {
        List<Object> rows = new ArrayList<>();
        for (Bet b : st.betsOf(u, kind)) {
            rows.add(o("create_time", b.time, "title", false, "amount", String.valueOf((long) b.amount), "issue", b.issue,
                    "bonus_status_explain", "0".equals(b.status) ? "等待开奖" : "2".equals(b.status) ? "已中奖" : "未中奖",
                    "bonus_amount", String.valueOf((long) b.bonus), "play_name", b.pass));
        }
        return page(rows, n("pageIndex", 1), n("pageSize", 20));
    }

    private Map<String, Object> goldRank() {
        // "pay" (土豪榜) ranks the gold staked on guesses, "profit" (盈利榜) their settled net gain, within the
        // period: today, yesterday, week (this week from Monday) or last_week
        boolean profit = "profit".equals(f("rankType"));
        long day = 24L * 3600 * 1000;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now);
        long monday = now - ((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7) * day;
        String from, to;
        switch (f("period")) {
            case "today":
                from = to = State.date(now);
                break;
            case "yesterday":
                from = to = State.date(now - day);
                break;
            case "last_week":
                from = State.date(monday - 7 * day);
                to = State.date(monday - day);
                break;
            default:
                from = State.date(monday);
                to = State.date(now);
        }
        List<User> users = new ArrayList<>();
        Map<User, Long> value = new java.util.HashMap<>();
        for (User u : st.users.values()) {
            long v = 0;
            for (Bet b : st.betsOf(u)) {
                String at = b.time.substring(0, 10);
                if (State.goldKind(b.kind) && at.compareTo(from) >= 0 && at.compareTo(to) <= 0 && (!profit || !"0".equals(b.status))) {
                    v += profit ? (long) (b.bonus - b.amount) : (long) b.amount;
                }
            }
            if (v != 0) {
                users.add(u);
                value.put(u, v);
            }
        }
        users.sort((a, b) -> Long.compare(value.get(b), value.get(a)));
        List<Object> rows = new ArrayList<>();
        Map<String, Object> mine = o("rank", "-", "nick_name", "", "gold", "0", "mid_image", "");
        for (int i = 0; i < users.size(); i++) {
            User u = users.get(i);
            Map<String, Object> row = o("rank", String.valueOf(i + 1), "nick_name", u.nick, "mid_image", url(u.avatar), "gold", String.valueOf(value.get(u)));
            rows.add(row);
            if (String.valueOf(u.id).equals(f("userId")) || u.name.equals(f("userId"))) {
                mine = row;
            }
        }
        return ok("myRank", mine, "dataList", page(rows, n("pageNum", 1), n("pageSize", 20)));
    }

    // ---- news, posts, channels ----

    private Map<String, Object> info(Post p) {
        User a = st.users.get(p.author);
        List<Object> list = new ArrayList<>();
        for (String pic : p.pics) {
            list.add(o("content", p.title, "url", url(pic)));
        }
        return o("post_id", p.id, "user_name", p.author, "nick_name", a == null ? "" : a.nick, "title", p.title,
                "content", url("content/" + p.id), "pic", url(p.pics.get(0)), "create_time", p.time,
                "comment_number", String.valueOf(p.comments.size()), "read_number", String.valueOf(p.reads),
                "click_like", String.valueOf(p.likes), "logo", a == null ? "" : url(a.avatar), "list", list);
    }

    /** A post of the news lists; the quick-news list (type "3") shows its text, the others link its body. */
    private Map<String, Object> homeEntity(Post p) {
        User a = st.users.get(p.author);
        List<String> pics = new ArrayList<>();
        List<Object> picList = new ArrayList<>();
        for (String pic : p.pics) {
            pics.add(url(pic));
            picList.add(o("pExpla", p.title, "pTitle", p.title, "pUrl", url(pic)));
        }
        return o("comment_number", String.valueOf(p.comments.size()), "click_like", String.valueOf(p.likes), "title", p.title,
                "pic", pics, "image_flag", pics.size() >= 3 ? "5" : "1", "post_id", p.id, "nick_name", a == null ? "" : a.nick,
                "create_time", p.time, "content", "3".equals(f("type")) ? p.content.replaceAll("<[^>]*>", "") : url("content/" + p.id), "tag_flag", Collections.singletonList(url("files/channel_" + p.channel + ".png")),
                "logo", a == null ? "" : url(a.avatar), "contents", o("count", String.valueOf(pics.size()), "picList", picList, "href", url("content/" + p.id)),
                "user_name", p.author, "video_url", videoList(p), "read_number", String.valueOf(p.reads), "video_time", p.video.isEmpty() ? "" : "03:20",
                "quickTime_day", p.time.substring(0, 10), "type_flag", p.type, "firstDate", p.time.substring(0, 10),
                "imgUrl", url(p.pics.get(0)), "code", "0000");
    }

    /** The video addresses of a post as the video screens read them: a JSON list of strings ("" for no video). */
    private static String videoList(Post p) {
        return p.video.isEmpty() ? "" : BackendServer.GSON.toJson(Collections.singletonList(url(p.video)));
    }

    private Map<String, Object> video(Post p) {
        User a = st.users.get(p.author);
        return o("pic", url(p.pics.get(0)), "post_id", p.id, "title", p.title, "video_time", "03:20", "click_like", String.valueOf(p.likes),
                "content", videoList(p), "comment_number", String.valueOf(p.comments.size()), "nick_name", a == null ? "" : a.nick,
                "create_time", p.time, "logo", a == null ? "" : url(a.avatar), "read_number", String.valueOf(p.reads),
                "videoUrl", url(p.video), "content1", p.content, "user_name", p.author);
    }

    private List<Post> posts(String channel, int type) {
        List<Post> list = new ArrayList<>();
        for (Post p : st.posts.values()) {
            if ("1".equals(p.status) && (channel.isEmpty() || Arrays.asList(channel.split(",")).contains(p.channel)) && (type == 0 || p.type == type)) {
                list.add(p);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        return list;
    }

    private Post post(String id) {
        Post p = st.posts.get(id);
        if (p == null) {
            throw new Refusal("0001", "帖子不存在");
        }
        return p;
    }

    private Map<String, Object> channels(User u) {
        List<String> shown = u == null || u.shown.isEmpty() ? new ArrayList<>(st.channels.keySet()) : u.shown;
        List<Object> show = new ArrayList<>(), hidden = new ArrayList<>();
        for (String id : shown) {
            // "select" marks a favourite pick of NewsLikeFragment, which keeps those picks on the phone
            show.add(o("channel_id", id, "chancel_name", st.channels.get(id), "select", false));
        }
        if (u != null) {
            for (String id : u.hidden) {
                hidden.add(o("channel_id", id, "chancel_name", st.channels.get(id), "select", false));
            }
        }
        return ok("data", o("show", show, "hidden", hidden));
    }

    private Object news(String path) {
        switch (path) {
            case "api/getSportsHomeBanner": {
                List<Object> rows = new ArrayList<>();
                List<Post> top = posts("", 0);
                for (Post p : top.subList(0, Math.min(3, top.size()))) {
                    rows.add(o("code", "1", "linkUrl", url("content/" + p.id), "channelId", p.channel, "postId", p.id, "expertsName", "",
                            "tagNum", "", "title", p.title, "type_flag", url(p.pics.get(0)), "imgUrl", url(p.pics.get(0))));
                }
                return ok("data", rows);
            }
            case "api/getSportsHomeInfo":
            case "crazy/getSearchInfo": {
                List<Object> rows = new ArrayList<>();
                if (!f("postId").isEmpty()) {
                    rows.add(homeEntity(post(f("postId"))));
                } else {
                    for (Post p : posts(f("channelId"), 0)) {
                        if (f("keyword").isEmpty() || p.title.contains(f("keyword")) || p.content.contains(f("keyword"))) {
                            rows.add(homeEntity(p));
                        }
                    }
                }
                List<Object> matches = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if (m.status(now) == 0) {
                        matches.add(o("playId", m.id, "location", "", "leagueName", m.league, "matchStartTime", State.time(m.start),
                                "homeName", m.home, "guestName", m.away, "homeImage", url("files/team_" + m.home + ".png"),
                                "guestImage", url("files/team_" + m.away + ".png")));
                    }
                }
                return o("code", "0000", "data", page(rows, n("page", 1), n("pageSize", 20)), "matchData", matches);
            }
            case "api/getSportsHomeSpread": {
                List<Post> list = posts("", 0);
                list.sort((a, b) -> b.reads - a.reads);
                List<Object> rows = new ArrayList<>();
                for (Post p : list.subList(0, Math.min(2, list.size()))) {
                    rows.add(homeEntity(p));
                }
                return ok("data", rows);
            }
            case "api/getNewsQuickRead": {
                List<Object> rows = new ArrayList<>();
                StringBuilder ids = new StringBuilder();
                for (Post p : posts("", 1)) {
                    rows.add(o("title", p.title));
                    ids.append(ids.length() == 0 ? "" : ",").append(p.id);
                }
                return ok("data", rows, "all_post_id", ids.toString(), "total_count", String.valueOf(rows.size()));
            }
            case "api/getChannelList":
            case "crazy/getChannelList":
                return channels(st.find(!f("userName").isEmpty() ? f("userName") : f("userId")));
            case "crazy/updateChannels": {
                User u = user();
                List<String> shown = new ArrayList<>(), hidden = new ArrayList<>();
                for (String id : f("shown").split(",")) {
                    if (st.channels.containsKey(id.trim())) {
                        shown.add(id.trim());
                    }
                }
                for (String id : f("hidden").split(",")) {
                    if (st.channels.containsKey(id.trim()) && !shown.contains(id.trim())) {
                        hidden.add(id.trim());
                    }
                }
                if (shown.isEmpty()) {
                    throw new Refusal("0001", "至少保留一个频道");
                }
                u.shown = shown;
                u.hidden = hidden;
                return ok();
            }
            case "api/getSelectChannels": {
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> c : st.channels.entrySet()) {
                    if (c.getKey().equals(f("type"))) {
                        continue; // the sub-channels of channel "type": the app shows that one itself (最新)
                    }
                    rows.add(o("channel_id", c.getKey(), "channel_name", c.getValue(), "chancel_name", c.getValue(), "select", false));
                }
                return ok("data", rows);
            }
            case "crazy/getCircleChannelList": {
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> c : st.channels.entrySet()) {
                    rows.add(o("son_channel_data", Collections.singletonList(o("son_channel_name", c.getValue(), "son_channel_id", c.getKey())),
                            "channel_name", c.getValue(), "channel_id", c.getKey(), "channel_pic", url("files/channel_" + c.getKey() + ".png")));
                }
                return ok("data", rows);
            }
            case "api/getCrazyInfoPostList":
            case "api/getCircleHomePostData":
            case "crazy/getRelevantPosts": {
                List<Object> rows = new ArrayList<>();
                String channel = path.endsWith("getRelevantPosts") ? post(f("postId")).channel : f("channel");
                for (Post p : posts(channel, 0)) {
                    boolean ugc = st.users.containsKey(p.author) && st.users.get(p.author).expert == null;
                    if (!p.id.equals(f("postId")) && (!path.endsWith("getCircleHomePostData") || ugc)) {
                        rows.add(info(p));
                    }
                }
                return ok("data", path.endsWith("getRelevantPosts") ? page(rows, 1, 5) : page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getMyPosts": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (Post p : st.posts.values()) {
                    if (p.author.equals(u.name)) {
                        rows.add(0, o("logo", url(p.pics.get(0)), "post_id", p.id, "status", p.status, "title", p.title, "create_time", p.time));
                    }
                }
                return ok("author_pic", url(u.avatar), "author_nick_name", u.nick, "data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getMyTopics": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (Post p : posts("", 0)) {
                    if (p.comments.stream().anyMatch(c -> c.user.equals(u.name))) {
                        rows.add(info(p));
                    }
                }
                return ok("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getAttentionState": {
                User u = st.find(f("userName"));
                User other = st.user(f("otherUserName"));
                return ok("data", o("is_focus", u != null && u.follows.contains(other.name) ? "1" : "0"),
                        "is_public_number", other.expert != null ? "1" : "0");
            }
            case "api/addUserAttention":
            case "api/cancelUserAttention": {
                User u = user();
                User other = st.user(f("otherUserName"));
                if (u == other) {
                    throw new Refusal("0001", "不能关注自己");
                }
                if (path.startsWith("api/add")) {
                    u.follows.add(other.name);
                } else {
                    u.follows.remove(other.name);
                }
                if (other.expert != null) {
                    if (path.startsWith("api/add")) {
                        other.expert.fans.add(u.name);
                    } else {
                        other.expert.fans.remove(u.name);
                    }
                }
                return ok();
            }
            case "api/deleteInfoByPostId": {
                Post p = post(f("postId"));
                if (!p.author.equals(st.current().name)) {
                    throw new Refusal("0001", "只能删除自己的帖子");
                }
                st.posts.remove(p.id);
                return ok();
            }
            case "api/releaseInfoPost": {
                User u = user();
                if (f("title").trim().isEmpty() || f("content").trim().isEmpty() || !st.channels.containsKey(f("chatId"))) {
                    throw new Refusal("0001", "请填写标题、内容并选择频道");
                }
                String id = st.nextId("");
                Post p = new Post(id, 1, f("chatId"), f("title"), u.name, State.time(now), "<p>" + f("content") + "</p>");
                for (String pic : f("pic").split(",")) {
                    if (!pic.trim().isEmpty()) {
                        p.pics.add(pic.trim());
                    }
                }
                if (p.pics.isEmpty()) {
                    p.pics.add("files/pic_default.png");
                }
                st.posts.put(id, p);
                return ok("message", "发布成功");
            }
            case "api/getVideoList":
            case "crazy/getRelationVideos": {
                List<Object> rows = new ArrayList<>();
                for (Post p : posts("", 2)) {
                    if (!p.id.equals(f("postId"))) {
                        rows.add(video(p));
                    }
                }
                return o("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "crazy/getComments": {
                Post p = post(f("postId"));
                User a = st.users.get(p.author);
                List<Object> rows = new ArrayList<>();
                for (Comment c : p.comments) {
                    User cu = st.users.get(c.user);
                    Long reward = p.rewards.get(c.user);
                    rows.add(0, o("nick_name", cu.nick, "create_time", c.time, "content", c.content, "click_like", String.valueOf(c.likes),
                            "head_pic", url(cu.avatar), "comment_id", c.id, "user_name", c.user, "is_reward", reward == null ? "0" : "1",
                            "reward_amount", reward == null ? "0" : String.valueOf(reward)));
                }
                return ok("data", page(rows, n("page", 1), n("pageSize", 20)), "abble", String.valueOf(p.likes),
                        "collection_info", "", "title", p.title, "intro", p.content.replaceAll("<[^>]*>", ""),
                        "author_pic", a == null ? "" : url(a.avatar), "author_nick_name", a == null ? "" : a.nick, "post_create_time", p.time);
            }
            case "crazy/addComment": {
                User u = user();
                Post p = post(f("postId"));
                if (f("content").trim().isEmpty()) {
                    throw new Refusal("0001", "评论内容不能为空");
                }
                p.comments.add(new Comment(st.nextId("c"), u.name, f("content"), State.time(now)));
                return ok();
            }
            case "crazy/likeComment":
                for (Post p : st.posts.values()) {
                    for (Comment c : p.comments) {
                        if (c.id.equals(f("commentId"))) {
                            c.likes++;
                            return ok("data", Collections.singletonList(String.valueOf(c.likes)));
                        }
                    }
                }
                throw new Refusal("0001", "评论不存在");
            case "crazy/likeVideo":
            case "crazy/addArticleLike": {
                Post p = post(f("postId"));
                p.likes++;
                return ok("data", Collections.singletonList(String.valueOf(p.likes)));
            }
            case "crazy/getArticleState":
            case "crazy/recordView": {
                Post p = post(f("postId"));
                if (path.endsWith("recordView")) {
                    p.reads++;
                }
                return ok("data", Arrays.asList(String.valueOf(p.likes), String.valueOf(p.comments.size()), String.valueOf(p.reads)));
            }
            case "crazy/getCollectionState": {
                User u = st.find(f("userName"));
                return ok("data", o("is_collection", u != null && u.collections.contains(post(f("postId")).id) ? "1" : "0"));
            }
            case "crazy/addCollection":
            case "crazy/cancelCollection": {
                User u = user();
                Post p = post(f("postId"));
                if (path.endsWith("addCollection")) {
                    u.collections.add(p.id);
                } else {
                    u.collections.remove(p.id);
                }
                return ok();
            }
            case "crazy/getCollectionList": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (String id : u.collections) {
                    Post p = st.posts.get(id);
                    if (p != null) {
                        User a = st.users.get(p.author);
                        rows.add(0, o("flag", p.type == 2 ? "2" : "1", "click_like", String.valueOf(p.likes), "comment_number", String.valueOf(p.comments.size()),
                                "content", p.type == 2 ? videoList(p) : url("content/" + p.id), "content1", p.content, "logo", a == null ? "" : url(a.avatar), "pic", url(p.pics.get(0)),
                                "post_id", p.id, "user_name", p.author, "create_time", p.time, "read_number", String.valueOf(p.reads),
                                "nick_name", a == null ? "" : a.nick, "title", p.title));
                    }
                }
                return ok("data", rows);
            }
            case "crazy/getRewardDetail": {
                User u = user();
                for (State.Flow fl : u.goldFlow) {
                    if (fl.order.equals(f("orderId"))) {
                        return ok("opt_type2_info", fl.remark, "goal_amount", String.valueOf((long) fl.amount), "create_time", fl.time,
                                "remark", fl.remark, "order_id", fl.order);
                    }
                }
                throw new Refusal("0001", "记录不存在");
            }
            case "crazy/getRewardState": {
                User u = st.find(f("userName"));
                Post p = post(f("postId"));
                Long given = u == null ? null : p.rewards.get(u.name);
                return ok("data", o("is_reward", given == null ? "0" : "1", "reward_amount", String.valueOf(given == null ? p.rewardPrice : given)),
                        "reward_type", "1");
            }
            case "crazy/getRewardDetails": {
                Post p = post(f("postId"));
                List<Object> avatars = new ArrayList<>();
                for (String name : p.rewards.keySet()) {
                    avatars.add(o("head_pic", url(st.users.get(name).avatar)));
                }
                return ok("whether_type", "1", "rewardCount", String.valueOf(p.rewards.size()), "data", avatars);
            }
            case "crazy/sendReward": {
                User u = user();
                Post p = post(f("postId"));
                long amount = n("rewardAmount", 0);
                if (amount <= 0) {
                    throw new Refusal("0001", "打赏金额不正确");
                }
                if (p.author.equals(u.name)) {
                    throw new Refusal("0001", "不能打赏自己");
                }
                st.gold(u, -amount, "打赏", p.id);
                st.gold(st.users.get(p.author), amount, "获得打赏", p.id);
                p.rewards.merge(u.name, amount, Long::sum);
                return ok("message", "打赏成功");
            }
            case "crazy/getFans": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (User other : st.users.values()) {
                    if (other.follows.contains(u.name)) {
                        rows.add(o("create_time", State.time(st.started), "nick_name", other.nick, "head_pic", url(other.avatar)));
                    }
                }
                return o("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            default:
                return scores(path);
        }
    }

    // ---- scores and matches ----

    private Map<String, Object> scoreMatch(Match m, User u) {
        int[] s = m.score(now, false);
        return o("start", String.valueOf(m.status(now)), "matchId", m.id, "isTitle", false, "lotteryId", m.lotteryId, "status", m.text(now),
                "caiguo", m.status(now) == 2 ? resultName(m.result(now, false)) : "", "scoreHost", String.valueOf(s[0]),
                "awayHost", String.valueOf(s[1]), "matchBgType", "0", "matchTeamColor", "0", "matchTime", State.time(m.start),
                "liveUrl", "", "issue", State.day(m.start), "isQbt", "0", "isAttention", u != null && u.matchFollows.contains(m.id) ? "1" : "0",
                "leagueName", m.league, "home", m.home, "away", m.away,
                "textLive", m.events.isEmpty() ? "0" : "1", "videoLive", st.rooms.values().stream().anyMatch(x -> x.open && m.id.equals(x.matchId)) ? "1" : "0");
    }

    private Map<String, Object> basketMatch(Match m) {
        int[] s = m.score(now, false), h = m.score(now, true);
        return o("matchTeamColor", "0", "playId", m.id, "liansainame", m.league, "state", m.text(now), "bcbf", h[0] + ":" + h[1],
                "status", String.valueOf(m.status(now)), "guestscore", String.valueOf(s[1]), "hostscore", String.valueOf(s[0]),
                "guestname", m.away, "hostname", m.home);
    }

    private List<String> filters() {
        List<String> list = new ArrayList<>();
        for (String league : f("filters").split(",")) {
            if (!league.trim().isEmpty()) {
                list.add(league.trim());
            }
        }
        return list;
    }

    private Object scores(String path) {
        switch (path) {
            case "api/getIssueList": {
                List<Object> rows = new ArrayList<>();
                List<String> days = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    boolean kind = "200".equals(f("lotteryId")) == m.basketball();
                    if (kind && !days.contains(State.day(m.start))) {
                        days.add(State.day(m.start));
                        rows.add(o("issue", State.day(m.start), "lotteryCode", m.lotteryId, "endTime", State.date(m.start) + " 23:59:59"));
                    }
                }
                return rows;
            }
            case "api/getScoreLiveList":
            case "api/getMatchListByLotteryType": {
                User u = st.find(f("userId"));
                List<Object> rows = new ArrayList<>();
                if (f("lotteryId").matches("30[01]")) { // 胜负彩 / 任选九: the issue on sale
                    for (Match m : st.zucai) {
                        rows.add(scoreMatch(m, u));
                    }
                    return o("issue", State.day(st.zucai.get(0).start), "matchList", rows, "leaguenameList", new ArrayList<>(),
                            "leaguenameJx", new ArrayList<>(), "match_total", String.valueOf(rows.size()), "match_count_jx", String.valueOf(rows.size()));
                }
                Map<String, Integer> leagues = new java.util.LinkedHashMap<>();
                List<String> only = filters();
                // the 关注 page asks with no lottery id: the user's followed matches only
                boolean followed = "api/getScoreLiveList".equals(path) && f("lotteryId").isEmpty();
                for (Match m : st.matches.values()) {
                    if (m.basketball() || !f("issue").isEmpty() && !State.day(m.start).equals(f("issue"))
                            || followed && (u == null || !u.matchFollows.contains(m.id))) {
                        continue;
                    }
                    leagues.merge(m.league, 1, Integer::sum);
                    if (only.isEmpty() || only.contains(m.league)) {
                        rows.add(scoreMatch(m, u));
                    }
                }
                List<Object> leagueRows = new ArrayList<>();
                for (Map.Entry<String, Integer> e : leagues.entrySet()) {
                    leagueRows.add(o("league_name", e.getKey(), "league_count", String.valueOf(e.getValue())));
                }
                return o("issue", f("issue"), "matchList", page(rows, n("page", 1), n("pageSize", 50)), "leaguenameList", leagueRows,
                        "leaguenameJx", leagueRows, "match_total", String.valueOf(rows.size()), "match_count_jx", String.valueOf(rows.size()));
            }
            case "api/getSyncMatchList": {
                List<Object> newList = new ArrayList<>(), oldList = new ArrayList<>(), noStart = new ArrayList<>();
                User u = st.find(f("userId"));
                for (String id : f("liveIds").split(",")) {
                    Match m = st.matches.get(id.trim());
                    if (m != null) {
                        oldList.add(scoreMatch(m, u));
                    }
                }
                for (String id : f("notStartIds").split(",")) {
                    Match m = st.matches.get(id.trim());
                    if (m != null) {
                        (m.status(now) == 0 ? noStart : newList).add(scoreMatch(m, u));
                    }
                }
                return o("newList", newList, "oldList", oldList, "noStartList", noStart);
            }
            case "api/getBasketMatchList": {
                List<Object> rows = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if (m.basketball() && (f("issue").isEmpty() || State.day(m.start).equals(f("issue")))) {
                        rows.add(basketMatch(m));
                    }
                }
                return o("issue", f("issue"), "matchList", page(rows, n("page", 1), n("pageSize", 50)));
            }
            case "api/syncBasketballMatches": {
                List<Object> rows = new ArrayList<>();
                for (String id : f("ids").split(",")) {
                    Match m = st.matches.get(id.trim());
                    if (m != null) {
                        rows.add(basketMatch(m));
                    }
                }
                return o("basketMatches", rows, "refreshtime", 60);
            }
            case "api/addAttention":
            case "api/cancelAttention":
            case "crazy/addAttention":
            case "crazy/cancelAttention": {
                User u = user();
                Match m = st.match(f("matchId"));
                if (path.contains("/add")) {
                    u.matchFollows.add(m.id);
                } else {
                    u.matchFollows.remove(m.id);
                }
                return o("result", "succ");
            }
            case "api/getMatchDetails": {
                Match m = st.match(f("matchId"));
                User u = st.find(f("userId"));
                int[] s = m.score(now, false), h = m.score(now, true);
                List<Object> home = new ArrayList<>(), away = new ArrayList<>();
                for (State.Event e : m.events) {
                    if (m.status(now) > 0 && e.minute <= m.minute(now)) {
                        ("1".equals(e.side) ? home : away).add(o("type", e.type, "mins", String.valueOf(e.minute > 60 ? e.minute - 15 : e.minute), "name", e.name));
                    }
                }
                return o("scoreHost", String.valueOf(s[0]), "awayHost", String.valueOf(s[1]), "hostHalfScore", String.valueOf(h[0]),
                        "awayHalfScore", String.valueOf(h[1]), "homeMsgList", home, "awayMsgList", away, "matchTime", State.time(m.start),
                        "eurWin", String.valueOf(m.win), "eurDraw", String.valueOf(m.draw), "eurLost", String.valueOf(m.lose),
                        "asianRangqiu", String.valueOf(m.handicap), "asianHome", "0.95", "asianAway", "0.90", "spWin", String.valueOf(m.rqWin),
                        "spEqual", String.valueOf(m.rqDraw), "spLose", String.valueOf(m.rqLose), "home", m.home, "away", m.away,
                        "leagueName", m.league, "status", m.text(now), "hostImg", url("files/team_" + m.home + ".png"),
                        "awayImg", url("files/team_" + m.away + ".png"), "isAttention", u != null && u.matchFollows.contains(m.id) ? "1" : "0");
            }
            case "api/getInfoTowers": {
                Match m = st.match(f("matchId"));
                List<Object> rows = new ArrayList<>();
                for (Plan pl : st.plans.values()) {
                    if (!pl.deleted && pl.matchIds.contains(m.id)) {
                        User e = st.users.get(pl.expert);
                        int[] h = st.hits(e.name);
                        rows.add(o("hit", h[1] == 0 ? "" : "近" + h[1] + "中" + h[0], "expert_level", e.expert.level,
                                "experts_url", Collections.singletonList(url(e.avatar)), "nick_name", e.nick, "show_time", pl.time,
                                "title", pl.title, "sale_money", State.money(pl.price * pl.discount), "expert_name", e.name,
                                "expert_id", pl.id /* the app opens and buys the plan by this id */, "show_day", pl.time.substring(0, 10), "type", "3" /* 1 news, 2 odds, else an expert plan */, "postId", pl.id,
                                "hot_url", "", "expert_url", url(e.avatar)));
                    }
                }
                return ok("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getSchedule": {
                List<String> days = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if ((m.leagueId.equals(f("lotteryId")) || m.lotteryId.equals(f("lotteryId"))) && !days.contains(State.date(m.start))) {
                        days.add(State.date(m.start));
                    }
                }
                Collections.sort(days);
                // rounds count from 0 as the app's list does; none asked: the current one (the last begun)
                int current = 0;
                while (current + 1 < days.size() && days.get(current + 1).compareTo(State.date(now)) <= 0) {
                    current++;
                }
                int index = Math.min(days.size() - 1, Math.max(0, n("lunIndex", current)));
                List<Object> rows = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if ((m.leagueId.equals(f("lotteryId")) || m.lotteryId.equals(f("lotteryId"))) && !days.isEmpty() && State.date(m.start).equals(days.get(index))) {
                        int[] s = m.score(now, false);
                        rows.add(o("match_date", State.time(m.start), "host_name", m.home, "guest_name", m.away,
                                "host_goal", m.status(now) == 0 ? "" : String.valueOf(s[0]), "guest_goal", m.status(now) == 0 ? "" : String.valueOf(s[1]),
                                "result", m.status(now) == 2 ? resultName(m.result(now, false)) : "", "play_id", m.id));
                    }
                }
                return o("lunSize", days.size(), "lunIndex", index, "lun", rows);
            }
            case "api/getScoreRank": {
                // the data centre asks with the play id of a match of the league (ScheduleFragment.OnPlayIdListener)
                Match played = st.matches.get(f("leagueId"));
                List<Object> rows = new ArrayList<>();
                for (Object[] t : st.table(played == null ? f("leagueId") : played.leagueId)) {
                    rows.add(o("isTitle", false, "group_name", "", "num", String.valueOf(rows.size() + 1), "sai", String.valueOf(t[1]),
                            "win", String.valueOf(t[2]), "same", String.valueOf(t[3]), "lost", String.valueOf(t[4]), "score", String.valueOf(t[7]),
                            "team_name", t[0], "color", rows.isEmpty() ? "#1e88e5" : ""));
                }
                // this reply's success code is "1" (ScoreboardFragment)
                return o("code", "1", "datas", o("play", o("is_league", "1"), "league", rows, "cup", new ArrayList<>(),
                        "colorRemark", Collections.singletonList(o("color", "#1e88e5", "remark", "榜首"))));
            }
            case "api/getScoreLive": {
                List<Object> rows = new ArrayList<>();
                for (String id : f("matches").split("[,;]")) {
                    Match m = st.matches.get(id.trim());
                    if (m != null) {
                        int[] s = m.score(now, false);
                        rows.add(o("matchId", m.id, "isstart", m.status(now) > 0 ? "1" : "0", "start", String.valueOf(m.status(now)),
                                "scoreHost", String.valueOf(s[0]), "awayHost", String.valueOf(s[1]), "status", m.text(now)));
                    }
                }
                return o("matchList", rows);
            }
            case "api/getLiveText": {
                Match m = st.match(f("matchId"));
                List<Object> lines = new ArrayList<>();
                for (State.Event e : m.events) {
                    if (m.status(now) > 0 && e.minute <= m.minute(now)) {
                        String what = e.type.startsWith("goal") ? "进球" : "yellow".equals(e.type) ? "黄牌" : "red".equals(e.type) ? "红牌" : e.type;
                        lines.add(0, o("eventMsg", (e.minute > 60 && !m.basketball() ? e.minute - 15 : e.minute) + "' "
                                + ("1".equals(e.side) ? m.home : m.away) + " " + e.name + " " + what));
                    }
                }
                return ok("data", lines);
            }
            case "api/getCrazyInfoLiveList": {
                Match m = st.match(f("playId"));
                List<Object> links = new ArrayList<>();
                for (Room room : st.rooms.values()) {
                    if (room.open && m.id.equals(room.matchId)) {
                        links.add(o("name", room.title, "url", url("live/" + room.id)));
                    }
                }
                return ok("data", Collections.singletonList(o("has_live", links.isEmpty() ? "0" : "1", "live_url", links, "type", "1")));
            }
            default:
                return live(path);
        }
    }

    // ---- live rooms, live horse race, live football guess ----

    private Map<String, Object> roomRow(Room room) {
        User a = st.users.get(room.anchor);
        Match m = st.matches.get(room.matchId);
        return o("anchorURL", url(a.avatar), "content", room.title, "eventId", room.matchId, "homeTeamImage", m == null ? "" : url("files/team_" + m.home + ".png"),
                "homeTeamName", m == null ? "" : m.home, "imageURL", url(a.avatar), "nick_name", a.nick, "onlinenum", String.valueOf(room.members.size()),
                "placeID", room.place, "playId", room.matchId, "playStartTime", m == null ? "" : State.time(m.start), "radarId", room.matchId,
                "roomID", String.valueOf(room.id), "startTime", State.time(room.start), "status", room.open ? "0" : "1", "title", room.title,
                "type", room.type, "user_name", room.anchor, "visitingTeamImage", m == null ? "" : url("files/team_" + m.away + ".png"),
                "visitingTeamName", m == null ? "" : m.away);
    }

    private Object live(String path) {
        switch (path) {
            case "api/getLiveList": {
                List<Object> rows = new ArrayList<>();
                for (Room room : st.rooms.values()) {
                    if (room.open && (!"1".equals(f("anchorFlag")) || room.anchor.equals(f("userName")))) {
                        rows.add(roomRow(room));
                    }
                }
                return ok("dataList", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/accessRoom": {
                // type "1" enters the room, "0" leaves it
                User u = user();
                Room room = st.room(n("roomId", 0));
                if ("0".equals(f("type"))) {
                    room.members.remove(u.name);
                } else if (room.members.add(u.name)) {
                    room.watchTotal++;
                }
                return ok();
            }
            case "api/updateRoom": {
                // the anchor takes down a room (a forecast room that is deleted or replaced by the live one)
                User u = user();
                Room room = st.room(n("roomId", 0));
                if (!room.anchor.equals(u.name)) {
                    throw new Refusal("0002", "不是该房间的主播");
                }
                room.open = false;
                return ok();
            }
            case "api/dropOutRoom": {
                User u = user();
                Room room = st.room(n("roomId", 0));
                room.members.remove(u.name);
                if (room.anchor.equals(u.name)) {
                    room.open = false;
                }
                return ok("data", o("timeLength", String.valueOf((now - room.start) / 60000), "watchnum", String.valueOf(room.watchTotal),
                        "praisenum", String.valueOf(room.praise), "bettnum", String.valueOf(room.bets)));
            }
            case "api/roomHeartBeat": {
                Room room = st.rooms.get(n("roomId", 0));
                return room == null || !room.open ? o("code", "0001", "message", "直播已结束") : ok();
            }
            case "api/startRoom": {
                User u = user();
                Room room = st.room(n("roomId", 0));
                if (!room.anchor.equals(u.name)) {
                    throw new Refusal("0002", "不是该房间的主播");
                }
                return ok();
            }
            case "api/createMatchRoom":
            case "crazy/createLiveRoom": {
                User u = user();
                String matchId = path.startsWith("api") ? f("matchId") : f("playId");
                if ("match".equals(f("liveType")) && !matchId.isEmpty()) {
                    st.match(matchId);
                }
                Room room = st.openRoom(u, f("title"), f("liveType").isEmpty() ? "game" : f("liveType"), matchId);
                return ok("data", o("placeID", room.place, "roomID", String.valueOf(room.id)));
            }
            case "api/getCloseMemberInfo": {
                Room room = st.rooms.get(n("roomId", 0));
                return ok("data", o("WATCHNUMTOTAL", String.valueOf(room == null ? 0 : room.watchTotal)));
            }
            case "api/getGiftList": {
                List<Object> rows = new ArrayList<>();
                for (String[] g : st.gifts) {
                    rows.add(o("GIFT_LOGO_LOCATION", url("files/gift_" + g[0] + ".png"), "GIFT_NAME", g[1], "GIFT_ID", g[0], "GIFT_PRICE", g[2]));
                }
                return ok("data", rows);
            }
            case "api/sendGift": {
                User u = user();
                try {
                    st.gift(u, st.room(n("roomId", 0)), f("giftId"));
                } catch (Refusal r) {
                    throw goldRefusal(r);
                }
                return ok("message", "赠送成功");
            }
            case "api/sendPraise": {
                Room room = st.room(n("roomId", 0));
                room.praise += Math.max(0, n("count", 1));
                return ok();
            }
            case "api/getLiveMembers": {
                List<Object> rows = new ArrayList<>();
                for (String name : f("names").split("[;,]")) {
                    User u = st.find(name.trim());
                    if (u != null) {
                        rows.add(o("nick_name", u.nick, "imageURL", url(u.avatar)));
                    }
                }
                return ok("dataList", rows);
            }
            case "api/getLiveBill": {
                User u = user();
                long sum = 0, count = 0;
                for (State.Flow fl : u.goldFlow) {
                    if ("直播收礼".equals(fl.remark)) {
                        sum += (long) fl.amount;
                        count++;
                    }
                }
                return ok("data", o("count", String.valueOf(count), "sum", String.valueOf(sum), "amount", State.money(sum / 10.0)));
            }
            case "api/getLiveGroupId":
                return ok("data", o("groupID", "G" + st.match(f("playId")).id));
            case "api/getLiveGuessBallRecord": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (Bet b : st.betsOf(u, "socker")) {
                    // type 0002: guesses placed in a live room, 0003: the daily guesses (no room)
                    if (!f("type").isEmpty() && !b.content.endsWith(":" + f("type"))) {
                        continue;
                    }
                    Match m = st.matches.get(b.content.split(":")[0]);
                    rows.add(o("create_time", b.time, "play_type_code_explain", sockerRuleName(b.content.split(":")[1]), "home_name", m.home, "away_name", m.away,
                            "amount", String.valueOf((long) b.amount), "bonus_status", b.status, "bonus_amount", String.valueOf((long) b.bonus),
                            "bonus_status_explain", "0".equals(b.status) ? "未开奖" : "2".equals(b.status) ? "中奖" : "未中奖", "agint_order_id", b.id));
                }
                return o("data", page(rows, n("pageIndex", 1), n("pageSize", 20)));
            }
            case "api/betLiveHorse": {
                User u = user();
                if (!State.horseIssue(now).equals(f("issue"))) {
                    throw new Refusal("0001", "本期已截止");
                }
                Bet b;
                try {
                    b = st.bet(u, "livehorse", "124", f("issue"), f("horseName"), new ArrayList<String>(), Math.max(1, n("multiple", 1)),
                            (double) n("coin", 0) * Math.max(1, n("multiple", 1)), now);
                } catch (Refusal r) {
                    throw goldRefusal(r);
                }
                b.odds = LIVE_HORSE_ODDS;
                return ok("message", "投注成功");
            }
            case "api/getLiveHorseCurIssue": {
                String issue = State.horseIssue(now);
                String odds = String.valueOf(LIVE_HORSE_ODDS);
                return ok("data", o("ISSUE", issue, "ODDS", String.join(",", odds, odds, odds, odds, odds), "REMAINING_SECONDS", String.valueOf(600 - (now / 1000) % 600),
                        "LAST_ISSUE_DRAW_NUMBER", String.valueOf(State.draw(State.horseIssue(now - 600000), 5, 5).get(0))));
            }
            case "api/getLiveHorseIssueNum": {
                boolean drawn = f("issue").compareTo(State.horseIssue(now)) < 0;
                return ok("data", o("issue", f("issue"), "winnumber", drawn ? horseOrder(f("issue")) : ""));
            }
            case "api/getLiveHorseNumList": {
                List<Object> rows = new ArrayList<>();
                for (int k = 1; k <= 50; k++) {
                    String issue = State.horseIssue(now - k * 600000L);
                    rows.add(o("issue", issue, "winnumber", horseOrder(issue)));
                }
                return ok("dataList", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getLiveHorsePlayWay":
                return ok("data", "每10分钟一期，猜中头马赔率" + LIVE_HORSE_ODDS + "倍");
            case "api/getMyCurrentIssueCount":
            case "api/getCurIssueCount": {
                User u = path.endsWith("getMyCurrentIssueCount") ? user() : null;
                Map<String, Long> sums = new java.util.LinkedHashMap<>();
                for (Bet b : st.bets.values()) {
                    // no event: the live horse race's current issue, by horse
                    if (f("eventId").isEmpty() && "livehorse".equals(b.kind) && b.issue.equals(State.horseIssue(now)) && (u == null || b.user.equals(u.name))) {
                        sums.merge(b.content, (long) b.amount, Long::sum);
                        continue;
                    }
                    // a live guess holds "<eventId>:<ruleType>:<selectionId>:<gameType>"; the counts are by selection
                    String[] c = b.content.split(":");
                    if ("socker".equals(b.kind) && c[0].equals(f("eventId")) && c[1].equals(f("ruleType")) && (u == null || b.user.equals(u.name))) {
                        sums.merge(c[2], (long) b.amount, Long::sum);
                    }
                }
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, Long> e : sums.entrySet()) {
                    rows.add(o("AMOUNT", String.valueOf(e.getValue()), "CONTENT", e.getKey()));
                }
                return ok("data", rows);
            }
            case "api/getSockerBallMatch":
            case "crazy/getSockerBallMatchList": {
                List<Object> rows = new ArrayList<>();
                for (Match m : st.matches.values()) {
                    if (!m.basketball() && m.status(now) < 2 && (f("eventId").isEmpty() || m.id.equals(f("eventId")))) {
                        rows.add(sockerMatch(m, f("betType").isEmpty() ? "100" : f("betType")));
                    }
                }
                return ok("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/doSockerballBet": {
                User u = user();
                Match m = st.match(f("eventId"));
                if (m.status(now) == 2) {
                    throw new Refusal("0001", "比赛已结束");
                }
                // selection "1" home, "0" draw (no goal), "-1" away; a result guess (rule 100) settles on the match's result
                String rule = f("ruleType"), pick = f("selectionId");
                String result = "1".equals(pick) ? "3" : "0".equals(pick) ? "1" : "0";
                Bet b = new Bet(st.nextId("B"), u.name, "socker", m.lotteryId, State.day(m.start), m.id + ":" + rule + ":" + pick + ":" + f("gameType"),
                        "100".equals(rule) ? Collections.singletonList(m.id + ":" + result) : new ArrayList<String>(), 1, n("amount", 0), State.time(now));
                if (b.amount <= 0) {
                    throw new Refusal("0001", "投注金额不正确");
                }
                try {
                    st.gold(u, -(long) b.amount, "直播竞猜", b.id);
                } catch (Refusal r) {
                    throw goldRefusal(r);
                }
                b.odds = "3".equals(result) ? m.win : "1".equals(result) ? m.draw : m.lose;
                st.bets.put(b.id, b);
                Room room = st.rooms.get(n("roomId", 0));
                if (room != null) {
                    room.bets++;
                }
                return ok("message", "投注成功");
            }
            case "crazy/getRaceList": {
                List<Object> today = new ArrayList<>(), tomorrow = new ArrayList<>(), after = new ArrayList<>();
                long base = now;
                for (Match m : st.matches.values()) {
                    List<Object> target = State.date(m.start).equals(State.date(base)) ? today
                            : State.date(m.start).equals(State.date(base + 86400000L)) ? tomorrow
                            : State.date(m.start).equals(State.date(base + 2 * 86400000L)) ? after : null;
                    if (target != null && m.status(now) < 2) {
                        target.add(o("eventId", m.id, "radarId", m.id, "playId", m.id, "homeTeamName", m.home, "awayTeamName", m.away,
                                "homeTeamLogo", url("files/team_" + m.home + ".png"), "awayTeamLogo", url("files/team_" + m.away + ".png"),
                                "competitionName", m.league, "roundName", "1", "eventTime", State.time(m.start), "eventName", m.home + "VS" + m.away));
                    }
                }
                return ok("data", o("today", today, "tomorrow", tomorrow, "afterTomorrow", after));
            }
            default:
                return treasure(path);
        }
    }

    static final double LIVE_HORSE_ODDS = 4.8;

    /** The finishing order of the 5 horses of a live race issue, winner first ("3,1,5,2,4"). */
    private static String horseOrder(String issue) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : State.draw(issue, 5, 5)) {
            sb.append(sb.length() == 0 ? "" : ",").append(i);
        }
        return sb.toString();
    }

    /** The live calls (gift, live guess, live horse) answer "not enough gold" with 0331. */
    private static Refusal goldRefusal(Refusal r) {
        return "0301".equals(r.code) ? new Refusal("0331", r.getMessage()) : r;
    }

    private String draw(String issue) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : State.draw(issue, 5, 11)) {
            sb.append(sb.length() == 0 ? "" : ",").append(String.format("%02d", i));
        }
        return sb.toString();
    }

    private static String sockerRuleName(String rule) {
        return "350".equals(rule) ? "下一球" : "410".equals(rule) ? "总进球" : "130".equals(rule) ? "单双" : "140".equals(rule) ? "比分" : "赛果";
    }

    /** A match of the live guess with its market of one rule type (100 result, 350 next goal...): open ("1") until the match is over. */
    private Map<String, Object> sockerMatch(Match m, String rule) {
        int[] s = m.score(now, false);
        List<Object> selections = new ArrayList<>();
        double[] odds = {m.win, m.draw, m.lose};
        String[] codes = {"1", "0", "-1"};
        for (int i = 0; i < 3; i++) {
            selections.add(o("selectionId", codes[i], "v1", codes[i], "v2", "", "maxStakeLimit", "10000", "v3", "",
                    "layOdds", String.valueOf(odds[i]), "backOdds", String.valueOf(odds[i])));
        }
        return o("competitionName", m.league, "awayTeamName", m.away, "playId", m.id, "RuleType", rule, "awayTeamId", 2,
                "awayTeamLogo", url("files/team_" + m.away + ".png"), "roundName", "1", "eventName", m.home + "VS" + m.away,
                "eventId", m.id, "awayTeamScore", String.valueOf(s[1]), "homeTeamLogo", url("files/team_" + m.home + ".png"),
                "state", m.status(now), "stage", m.status(now), "homeTeamName", m.home, "eventTime", State.time(m.start),
                "homeTeamScore", String.valueOf(s[0]), "homeTeamId", 1,
                "marketIds", Collections.singletonList(o("marketId", m.id + "-" + rule, "verifyResult", "0", "periodBegin", "0", "periodEnd", "90",
                        "selectionList", selections, "ruleType", rule, "state", m.status(now) == 2 ? "0" : "1", "periodValue", "0", "periodType", "1")));
    }

    // ---- treasure draw ----

    private Map<String, Object> winner(Goods g, String[] h) {
        User w = st.find(h[2]);
        return o("lucky_number", h[1], "url", w == null ? "" : url(w.avatar), "nick_name", w == null ? h[2] : w.nick, "currentCount", h[4],
                "position", "", "ip", "127.0.0.1", "createDate", h[3]);
    }

    private String[] past(Goods g, String issue) {
        for (String[] h : g.history) {
            if (h[0].equals(issue)) {
                return h;
            }
        }
        return null;
    }

    private int countOf(Goods g, String user) {
        int n = 0;
        for (String[] e : g.entries) {
            n += e[0].equals(user) ? Integer.parseInt(e[1]) : 0;
        }
        return n;
    }

    private Object treasure(String path) {
        switch (path) {
            case "api/getGoodsHome": {
                List<Object> rows = new ArrayList<>();
                for (Goods g : st.goods.values()) {
                    rows.add(o("issue", String.valueOf(g.issue), "product_no", g.no, "surplusCount", String.valueOf(g.total - g.sold()),
                            "totalCount", String.valueOf(g.total), "name", g.name, "goodsURL", url(g.pic)));
                }
                return ok("goodsList", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getDrawSoonList": {
                List<Object> rows = new ArrayList<>();
                for (Goods g : st.goods.values()) {
                    for (String[] h : g.history) {
                        User w = st.find(h[2]);
                        rows.add(o("issue_status", "2", "lottery_time", h[3], "product_pic", url(g.pic), "product_name", g.name, "issue", h[0],
                                "product_no", g.no, "systime", State.time(now), "bonus_nick_name", w == null ? h[2] : w.nick,
                                "participation_time", h[4], "luck_number", h[1]));
                    }
                }
                return o("data", page(rows, n("pageIndex", 1), n("pageSize", 20)));
            }
            case "api/getGoodsDetails": {
                Goods g = st.goods(f("productNum"));
                // "-" (立即前往) asks for the running issue, as an empty one does
                String issue = f("issue").isEmpty() || f("issue").equals("-") ? String.valueOf(g.issue) : f("issue");
                String[] h = past(g, issue);
                User u = st.find(f("userName"));
                boolean running = issue.equals(String.valueOf(g.issue));
                if (!running && h == null) {
                    throw new Refusal("0001", "该期不存在");
                }
                return o("code", "0000", "status", running ? "0" : "2", "goodsCarFigureList", Collections.singletonList(o("url", url(g.pic))),
                        "issue", issue, "totalCount", String.valueOf(g.total), "surplusCount", running ? String.valueOf(g.total - g.sold()) : "0",
                        "goodsName", g.name, "goodsSubtitle", g.subtitle, "currentTimes", running && u != null ? String.valueOf(countOf(g, u.name))
                                : h != null && u != null && h[2].equals(u.name) ? h[4] : "0",
                        "issueEndTime", h == null ? "" : h[3], "systemTime", State.time(now), "winUser", h == null ? null : winner(g, h),
                        "isNext", running ? "0" : "1");
            }
            case "api/getRecordsList": {
                Goods g = st.goods(f("productNum"));
                List<Object> rows = new ArrayList<>();
                if (f("issue").equals(String.valueOf(g.issue)) || f("issue").isEmpty()) {
                    for (String[] e : g.entries) {
                        User u = st.users.get(e[0]);
                        rows.add(0, o("url", url(u.avatar), "nick_name", u.nick, "position", "", "ip", "127.0.0.1", "currentCount", e[1], "createDate", e[3]));
                    }
                }
                return ok("recordsList", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getTreasureNumbers": {
                Goods g = st.goods(f("productNum"));
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (String[] e : g.entries) {
                    if (e[0].equals(u.name)) {
                        for (int i = 0; i < Integer.parseInt(e[1]); i++) {
                            rows.add(o("number", String.valueOf(Integer.parseInt(e[2]) + i)));
                        }
                    }
                }
                return ok("recordsList", page(rows, n("page", 1), n("pageSize", 50)));
            }
            case "api/getTreasurePersonCenter": {
                User u = user();
                return o("code", "0000", "msg", "", "data", o("goal_amount", String.valueOf(u.gold), "head_portrait", url(u.avatar),
                        "nick_name", u.nick, "account_balance", State.money(u.balance)));
            }
            case "api/joinTreasure": {
                User u = user();
                Goods g = st.goods(f("productNum"));
                if (!f("issue").equals(String.valueOf(g.issue))) {
                    throw new Refusal("0001", "本期已结束，请参与下一期");
                }
                st.join(u, g, n("count", 0));
                return ok("message", "参与成功", "data", Collections.singletonList(String.valueOf(u.gold)));
            }
            case "api/getTreasureRecords":
            case "crazy/getTreasureWinRecords": {
                User u = user();
                boolean winsOnly = path.endsWith("getTreasureWinRecords");
                List<Object> rows = new ArrayList<>();
                for (Goods g : st.goods.values()) {
                    int mine = countOf(g, u.name);
                    if (mine > 0 && !winsOnly && !"2".equals(f("status"))) {
                        rows.add(record(g, String.valueOf(g.issue), String.valueOf(mine), "", "", u));
                    }
                    for (String[] h : g.history) {
                        if (h[2].equals(u.name) && !"1".equals(f("status"))) {
                            rows.add(record(g, h[0], h[4], h[1], h[3], u));
                        }
                    }
                }
                return ok("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getTreasureExchangeInfo":
                return ok("data", o("exchange_note", "1元=10金币，兑换后不可退回"));
            case "api/doTreasureExchange": {
                User u = user();
                // TreasureExchangeActivity sends the yuan amount times ten (the gold it buys), not cents
                long gold = st.exchange(u, n("cents", 0) * 10);
                return ok("data", o("exchange_amount", String.valueOf(gold), "account_balance", State.money(u.balance)));
            }
            case "api/getLogistics": {
                User u = st.current();
                for (Goods g : st.goods.values()) {
                    String[] h = past(g, f("issue"));
                    if (h != null && h[2].equals(u.name)) {
                        String[] a = u.addresses.isEmpty() ? new String[]{u.nick, u.mobile, "", "", "未填写地址"} : u.addresses.get(0);
                        return ok("data", o("recv_name", a[0], "mobile", a[1], "detail_address", a[2] + a[3] + a[4], "logistics_no",
                                u.addresses.isEmpty() ? "" : "SF" + h[1], "logistics_list", u.addresses.isEmpty() ? new ArrayList<>()
                                        : Collections.singletonList(o("content", "已发货", "time", h[3]))));
                    }
                }
                throw new Refusal("0001", "没有该期的中奖记录");
            }
            case "api/getRechargeCardDetail": {
                User u = user();
                for (Goods g : st.goods.values()) {
                    String[] h = past(g, f("issue"));
                    if (h != null && h[2].equals(u.name) && "2".equals(g.type)) {
                        return ok("cardNO", "C" + Math.abs((g.no + h[0]).hashCode()), "cardPWD", String.valueOf(Math.abs((h[1] + u.name).hashCode())),
                                "phone", u.mobile);
                    }
                }
                throw new Refusal("0001", "没有该期的中奖记录");
            }
            case "api/getAccountSkimInfo": {
                User u = user();
                return new Bin(1423).s(State.time(now)).s(State.money(u.balance)).s("0.00").bytes();
            }
            case "crazy/getGoodsIntroduction":
                return o("goodsDetailList", Collections.singletonList(o("url", url(st.goods(f("productNum")).pic))));
            case "crazy/getHistoryList": {
                Goods g = st.goods(f("productNum"));
                List<Object> rows = new ArrayList<>();
                for (String[] h : g.history) {
                    Map<String, Object> row = winner(g, h);
                    row.put("issue", h[0]);
                    row.put("issueDate", h[3]);
                    rows.add(row);
                }
                return o("historyList", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "crazy/getCalculationFormula": {
                Goods g = st.goods(f("productNum"));
                String[] h = past(g, f("issue"));
                List<Object> numbers = new ArrayList<>();
                for (String[] e : g.entries) {
                    numbers.add(o("createDate", e[3], "number", e[3].replaceAll("\\D", "").substring(8), "nick_name", st.users.get(e[0]).nick));
                }
                return o("formula", o("name", "计算公式", "content", "[(数值A)÷商品总需人次]取余数+10000001"), "lucky_number", h == null ? "" : h[1],
                        "numberList", numbers, "formula_A", o("name", "数值A", "content", "截止该期最后购买时间的参与记录时间之和"),
                        "formula_B", o("name", "数值B", "content", "无"), "lotteryId", "", "lotteryName", "");
            }
            case "crazy/getAddressList": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (String[] a : u.addresses) {
                    rows.add(o("recv_name", a[0], "mobile", a[1], "province", a[2], "city", a[3], "detail_address", a[4]));
                }
                return ok("data", rows);
            }
            case "crazy/saveAddress": {
                User u = user();
                if (f("name").isEmpty() || !f("mobile").matches("1\\d{10}") || f("address").isEmpty()) {
                    throw new Refusal("0001", "请填写完整的收货信息");
                }
                String[] a = {f("name"), f("mobile"), f("province"), f("city"), f("address")};
                if ("1".equals(f("isDefault"))) {
                    u.addresses.add(0, a);
                } else {
                    u.addresses.add(a);
                }
                return ok();
            }
            default:
                return steps(path);
        }
    }

    private Map<String, Object> record(Goods g, String issue, String count, String lucky, String time, User u) {
        boolean won = !lucky.isEmpty();
        return o("issue", issue, "product_no", g.no, "product_name", g.name, "total_number", String.valueOf(g.total),
                "participation_time", count, "bonus_number", lucky, "product_pic", url(g.pic), "lottery_time", time,
                // TreasureWinRecordActivity reads product_type "0" as a virtual prize (a card, sent without an address)
                "send_status", won && ("2".equals(g.type) || !u.addresses.isEmpty()) ? "1" : "0", "product_type", "2".equals(g.type) ? "0" : g.type,
                "has_recv_addr", u.addresses.isEmpty() ? "0" : "1");
    }

    // ---- steps, invitations ----

    private Object steps(String path) {
        switch (path) {
            case "api/syncStepInfo": {
                User u = user();
                int steps = Math.max(st.steps(u), n("steps", 0));
                u.steps.put(State.day(now), steps);
                return ok("data", o("stepNum", String.valueOf(steps), "amount", String.valueOf(st.stepGold(u))));
            }
            case "api/getSportsWinRank": {
                List<User> users = new ArrayList<>(st.users.values());
                boolean money = "2".equals(f("type"));
                users.sort((a, b) -> Long.compare(money ? st.stepGold(b) : st.steps(b), money ? st.stepGold(a) : st.steps(a)));
                List<Object> rows = new ArrayList<>();
                for (User u : users.subList(0, Math.min(users.size(), Math.max(1, n("size", 10))))) {
                    rows.add(o("rank", String.valueOf(rows.size() + 1), "nickName", u.nick, "value", String.valueOf(money ? st.stepGold(u) : st.steps(u))));
                }
                return ok("data", rows);
            }
            case "api/getOtherStepInfo": {
                User u = user();
                List<Object> history = new ArrayList<>();
                for (java.util.Map.Entry<String, Integer> e : u.steps.entrySet()) {
                    history.add(o("stepNum", String.valueOf(e.getValue()), "date", e.getKey(), "amount", String.valueOf(e.getValue() / 100)));
                }
                return ok("data", o("conversions", "100步=1金币", "amount_Total", String.valueOf(st.stepGold(u)), "numCard", String.valueOf(u.stepCards),
                        "numCardValueTwo", "200", "numCardValueThree", "300", "numCardValueFour", "400",
                        "isGet", State.day(u.lastGain).equals(State.day(now)) ? "1" : "0", "lacksize", String.valueOf(Math.max(0, 10000 - st.steps(u))),
                        "ranklist", Collections.singletonList(o("amount", String.valueOf(st.stepGold(u)))), "estAmount", String.valueOf(st.stepGold(u)),
                        "historyRanklist", history));
            }
            case "api/payStepCard": {
                User u = user();
                int card = n("cardNumber", 0);
                if (card < 2 || card > 4) {
                    throw new Refusal("0001", "步数卡不存在");
                }
                st.gold(u, -100L * card, "购买步数卡", "");
                // the card bought is the active multiplier, which getOtherStepInfo sends as numCard
                u.stepCards = card;
                return ok("message", "购买成功");
            }
            case "api/getStepCardInfo": {
                User u = user();
                return ok("data", o("info", u.stepCards > 0 ? "已使用步数卡，今日收益" + u.stepCards + "倍" : "未使用步数卡"));
            }
            case "api/receiveFragment": {
                User u = user();
                if (!u.verified() || u.mobile.isEmpty()) {
                    throw new Refusal("0003", "请先完成实名认证并绑定手机");
                }
                if (State.day(u.lastGain).equals(State.day(now))) {
                    throw new Refusal("0001", "今天已经领取过了");
                }
                long gold = st.stepGold(u);
                if (gold <= 0) {
                    throw new Refusal("0001", "今天的步数还不够");
                }
                st.gold(u, gold, "步数兑换", "");
                u.lastGain = now;
                return ok("message", "领取" + gold + "金币");
            }
            case "api/getInviteFriendHome": {
                User u = user();
                // the stored invitations: who invited whom, and the reward it gave
                List<Object> winners = new ArrayList<>(), spread = new ArrayList<>();
                for (User other : st.users.values()) {
                    for (String[] i : other.invites) {
                        winners.add(o("name", other.nick, "amount", i[1]));
                        spread.add(o("name", other.nick + "邀请" + i[0] + "获得" + i[1]));
                    }
                }
                return o("rule", "每邀请一位好友注册得100金币", "shareImg", url("files/share.png"), "shareName", "疯狂体育",
                        "shareContent", u.nick + "邀请你一起猜球", "shareURL", url("content/1?invite=" + u.id), "downLoad_url", url("files/app.apk"),
                        "winningList", winners, "spreadList", spread);
            }
            case "api/getReceiveHome": {
                User u = user();
                // the eight cells of the reward wheel
                List<Object> prizes = new ArrayList<>();
                for (String prize : st.wheelPrizes) {
                    prizes.add(o("key", prize));
                }
                List<Object> invites = new ArrayList<>();
                for (String[] i : u.invites) {
                    invites.add(o("name", i[0], "amount", i[1], "inviteDate", i[2]));
                }
                return o("inviteList", page(invites, n("page", 1), n("pageSize", 20)), "bonusList", prizes,
                        "number", String.valueOf(u.invites.size() - u.draws));
            }
            case "api/startDraw": {
                User u = user();
                String prize = st.drawWheel(u);
                if (prize == null) {
                    return o("status", "0001", "message", "暂无抽奖机会，邀请好友可获得", "number", "0", "key", "");
                }
                return o("status", "0000", "message", "恭喜您获得" + prize + "元彩金", "number", String.valueOf(u.invites.size() - u.draws), "key", prize);
            }
            case "api/requestAuthCode":
                st.sendSms(f("mobile"));
                return ok("message", "验证码已发送");
            case "api/receiveJackpot": {
                User u = user();
                st.checkSms(u.mobile, f("authCode"));
                throw new Refusal("0001", "暂无可领取的奖金");
            }
            default:
                return lottery(path);
        }
    }

    // ---- lottery bets and records ----

    /** "matchId:胜,平;matchId:负" (or "SPF=胜/平+RQSPF=负" per match) as picks "matchId:3,1". */
    private List<String> wager(String text) {
        List<String> picks = new ArrayList<>();
        Matcher m = Pattern.compile("(\\w+):([^;$|@]+)").matcher(text);
        while (m.find()) {
            if (st.matches.containsKey(m.group(1))) {
                String options = m.group(2).replaceAll("[A-Z]+=", "").replaceAll("[/+]", ",");
                String codes = options.replace("胜", "3").replace("平", "1").replace("负", "0").replaceAll("[^013,]", "");
                picks.add(m.group(1) + ":" + codes.replaceAll("^,+|,+$", ""));
            }
        }
        return picks;
    }

    private static double[] bonusRange(String odds, int multiple) {
        double max = 2.0 * multiple, min = 2.0 * multiple;
        boolean any = false;
        for (String part : odds.split(";")) {
            Matcher m = Pattern.compile("\\d+\\.\\d+").matcher(part);
            double hi = 0, lo = Double.MAX_VALUE;
            while (m.find()) {
                double v = Double.parseDouble(m.group());
                hi = Math.max(hi, v);
                lo = Math.min(lo, v);
            }
            if (hi > 0) {
                max *= hi;
                min *= lo;
                any = true;
            }
        }
        return any ? new double[]{max, min} : new double[]{0, 0};
    }

    private byte[] betReply(Bet b, int returnId) {
        long drawn = b == null ? now : st.drawn(b);
        return new Bin(2500).s(State.time(now)).b(returnId).s(b == null ? "" : b.id).s(State.time(drawn))
                .s(State.time(drawn)).s("1").bytes();
    }

    private byte[] detail(Bet b) {
        Match m = b.picks.isEmpty() ? null : st.matches.get(b.picks.get(0).split(":")[0]);
        String status = st.settle(b);
        // a plan the confirm screens sent ("lotteryId|code|passes|notes|multiple|amount|picks") gives its play code and notes;
        // a number-lottery ("code:numbers;...") or 14-match ("code#picks") plan its code, and its notes from its amount
        boolean sent = b.content.startsWith(b.lotteryId + "|");
        String[] plan = b.content.split("\\|", 7);
        double amount = b.total > 0 ? b.total : b.amount;
        String notes = sent ? plan[3] : String.valueOf(b.picks.isEmpty() ? Math.round(amount / 2 / b.multiple) : b.picks.size());
        Bin bin = new Bin(1570).s(b.id).s(b.lotteryId).s(b.issue).s(sent ? plan[1] : b.content.split("[:#]")[0]).s("1").s(b.pass).s(b.pass).s("1").s(b.id)
                .s(notes).s(State.money(amount)).s(String.valueOf(b.multiple)).s(b.time)
                .s(m == null ? "" : State.time(m.start)).s("0".equals(status) ? "0" : "1").s("").s("").s("").s(status)
                .s(State.money(b.bonus)).s("0".equals(status) ? State.money(b.amount * b.odds) : "-").s("").s(st.users.get(b.user).nick).s("").s(m == null ? "0" : "1").s("0");
        // one row a match as LotteryViewUtil shows it (no||matchId||host||guest||picks||score||result), a team a row
        // for a champion plan, a line a row for a number lottery
        List<String> rows = new ArrayList<>();
        if (sent && b.lotteryId.startsWith("2010")) {
            List<Object[]> table = st.table("L1");
            for (String no : plan[6].split("[@$]")[0].split(",")) {
                int i = Integer.parseInt(no) - 1;
                String team = "20106".equals(b.lotteryId) ? (String) table.get(i)[0] : table.get(i)[0] + "—" + table.get((i + 1) % table.size())[0];
                rows.add(String.join("||", no, no, team, "", "20106".equals(b.lotteryId) ? "冠军" : "冠亚军", "", ""));
            }
        } else if (!b.picks.isEmpty()) {
            for (String p : b.picks) {
                rows.add(row(st.matches.get(p.split(":")[0]), p.split(":")[1]));
            }
        } else if (b.lotteryId.matches("30[01]")) {
            String[] picks = b.content.substring(b.content.indexOf('#') + 1).split(",");
            for (int i = 0; i < picks.length && i < st.zucai.size(); i++) {
                rows.add(row(st.zucai.get(i), picks[i]));
            }
        } else {
            for (String line : b.content.split(";")) {
                rows.add(line.substring(line.indexOf(':') + 1));
            }
        }
        bin.sh(rows.size());
        for (String row : rows) {
            bin.t(row);
        }
        return bin.bytes();
    }

    /** A match's row of a record, its picks and result named as its picker names them (14-match picks stay 3 / 1 / 0). */
    private String row(Match pm, String picks) {
        int[] sc = pm.score(now, false);
        return String.join("||", pm.no, pm.id, pm.home, pm.away, pickName(pm, picks),
                pm.status(now) == 0 ? "" : sc[0] + ":" + sc[1], pm.status(now) == 2 ? pickName(pm, pm.result(now, false)) : "");
    }

    private static String pickName(Match m, String codes) {
        return "300".equals(m.lotteryId) ? codes : m.basketball() ? codes.replace("3", "主胜").replace("0", "主负") : resultName(codes);
    }

    /** The lotteries' names as the app names them. */
    private static String lotteryName(String id) {
        List<String> ids = Arrays.asList("201", "200", "400", "001", "110", "300", "301", "20106", "20107");
        String[] names = {"竞彩足球", "竞彩篮球", "北京单场", "双色球", "七星彩", "胜负彩", "任选九", "竞彩冠军", "竞彩冠亚军"};
        return ids.contains(id) ? names[ids.indexOf(id)] : id;
    }

    private Object lottery(String path) {
        switch (path) {
            case "api/getSystemTime":
                return new Bin(1534).s(State.time(now)).bytes();
            case "api/getJcBetList":
                return jcList();
            case "api/getLotteryList": {
                String[][] lotteries = {{"竞彩足球", "201"}, {"竞彩篮球", "200"}, {"11选5", "124"}, {"双色球", "001"}, {"七星彩", "110"},
                        {"胜负彩", "300"}, {"任九场", "301"}, {"冠军", "20106"}, {"亚军", "20107"}};
                Bin b = new Bin(2626).s(State.time(now)).b(n("type", 0)).b(lotteries.length);
                for (String[] l : lotteries) {
                    String issue = "124".equals(l[1]) ? State.horseIssue(now) : State.day(now);
                    String last = "124".equals(l[1]) ? draw(State.horseIssue(now - 600000)) : "";
                    long left = "124".equals(l[1]) ? 600 - (now / 1000) % 600 : 3600;
                    b.s(l[0]).s(issue).s(last).s(State.time(now)).s(State.time(now + left * 1000)).s(String.valueOf(left)).s("")
                            .s(l[1]).s("1").s("124".equals(l[1]) ? "10分钟" : "每天").s("").s("").s(l[0]).s(url("files/lottery_" + l[1] + ".png"))
                            .s("").s("");
                }
                return b.bytes();
            }
            case "api/calculateBonus":
            case "crazy/getExpertBonus":
            case "crazy/getDanguanExpertBonus": {
                double[] range = bonusRange(f("odds"), Math.max(1, n("multiple", 1)));
                return new Bin(2558).s(State.time(now)).s(NumericProtocol.fmt(range[0])).s(NumericProtocol.fmt(range[1])).bytes();
            }
            case "api/submitBet": {
                User u = user();
                List<String> picks = wager(f("content"));
                if (picks.isEmpty()) {
                    throw new Refusal("0001", "请选择比赛");
                }
                int multiple = Math.max(1, n("multiple", 1));
                if (multiple > 29999) {
                    throw new Refusal("0001", "倍数不能超过29999");
                }
                String kind = "200".equals(f("lotteryId")) || f("lotteryId").startsWith("200") ? "basketball" : "football";
                Bet b;
                try {
                    b = st.bet(u, kind, f("lotteryId"), State.day(now), f("content"), picks, multiple, n("total", 2 * multiple), now);
                    // the pass types as the confirm screen sent them ("单关,2x1")
                    b.pass = f("passType").isEmpty() ? b.pass : f("passType");
                } catch (Refusal e) {
                    // the confirm screens offer a recharge for "0312" (not enough gold)
                    throw "0301".equals(e.code) ? new Refusal("0312", e.getMessage()) : e;
                }
                return ok("data", o("agint_order_id", b.id, "goal_amount", String.valueOf(u.gold)), "message", "投注成功");
            }
            case "crazy/submitBet": {
                User u = st.current();
                String[] parts = f("plan").split("\\$")[0].split("\\|");
                List<String> picks = parts.length > 6 ? wager(parts[6]) : new ArrayList<String>();
                // the champion guesses (20106, 20107) pick team numbers, not matches
                boolean champion = "20106".equals(parts[0]) || "20107".equals(parts[0]);
                if (picks.isEmpty() && !(champion && parts.length > 6 && parts[6].matches("[\\d,]+(@\\d+)*"))) {
                    return betReply(null, 1);
                }
                double amount = Double.parseDouble(parts[5].replaceAll("[^\\d.]", "").isEmpty() ? "0" : parts[5].replaceAll("[^\\d.]", ""));
                if (amount >= 100000) {
                    return betReply(null, 1);
                }
                try {
                    Bet b = st.bet(u, "jc", parts[0], State.day(now), f("plan"), picks, Math.max(1, Integer.parseInt(parts[4].replaceAll("\\D", "").isEmpty() ? "1" : parts[4].replaceAll("\\D", ""))), amount, now);
                    b.privacy = !"0".equals(f("privacy"));
                    b.follow = f("rate");
                    b.pass = parts[2];
                    return betReply(b, 0);
                } catch (Refusal e) {
                    return betReply(null, "0301".equals(e.code) ? 2 : 1);
                }
            }
            case "crazy/placeBet": {
                User u = st.current();
                try {
                    Bet b;
                    if (!f("follow").isEmpty() && st.bets.containsKey(f("follow"))) {
                        Bet leader = st.betById(f("follow"));
                        b = st.bet(u, "follow", leader.lotteryId, leader.issue, leader.content, leader.picks, Math.max(1, n("multiple", 1)), n("amount", 0), now);
                        leader.followers.add(b);
                        double commission = b.amount * Double.parseDouble(leader.follow.matches("[\\d.]+") ? leader.follow : "0") / 100;
                        b.follow = leader.id;
                        if (commission > 0) {
                            st.money(u, -commission, "跟单佣金", b.id);
                            st.money(st.users.get(leader.user), commission, "跟单佣金", b.id);
                        }
                    } else {
                        int issues = Math.max(1, n("issueCount", 1));
                        b = st.bet(u, issues > 1 ? "chase" : "lottery", f("lotteryId"), f("issue"), f("content"), new ArrayList<String>(),
                                Math.max(1, n("multiple", 1)), n("amount", 0), now);
                        b.issues = issues;
                    }
                    b.privacy = !"0".equals(f("privacy"));
                    return betReply(b, 0);
                } catch (Refusal e) {
                    return betReply(null, "0301".equals(e.code) ? 2 : 1);
                }
            }
            case "crazy/getChampionMatch": {
                boolean champion = !"44".equals(f("lotteryType"));
                List<Object[]> table = st.table("L1");
                StringBuilder teams = new StringBuilder(), nums = new StringBuilder(), odds = new StringBuilder();
                for (int i = 0; i < table.size(); i++) {
                    String team = champion ? (String) table.get(i)[0] : table.get(i)[0] + "—" + table.get((i + 1) % table.size())[0];
                    teams.append(i == 0 ? "" : ",").append(team);
                    nums.append(i == 0 ? "" : ",").append(String.format("%02d", i + 1));
                    odds.append(i == 0 ? "" : " ").append(NumericProtocol.fmt(3 + 1.5 * i));
                }
                return new Bin(2608).s(State.time(now)).s(State.date(now + 30 * 86400000L) + " 20:00").s(champion ? "英超冠军" : "英超冠亚军")
                        .t(teams.toString()).t(nums.toString()).t("").s("001").s("").s(champion ? "C2024" : "R2024").t(odds.toString()).bytes();
            }
            case "crazy/exchangeBet":
            case "api/submitExchangeBet": {
                User u = user();
                // CaiboApi sends the bet string as playNum and the bet's id as content
                String id = path.startsWith("crazy") ? f("projectId") : f("content");
                Bet b = st.betById(id);
                if (!b.user.equals(u.name)) {
                    throw new Refusal("0001", "订单不存在");
                }
                if ("saved".equals(b.kind)) { // a saved plan (1332 save mode) stays unpaid
                    return ok("message", "方案已保存");
                }
                if (u.crystal < b.amount) {
                    return o("code", "0301", "message", "彩金不足");
                }
                u.crystal -= b.amount;
                st.money(u, b.amount, "彩金抵扣", b.id);
                return ok("message", "兑换成功");
            }
            case "api/getCystalAmount":
            case "crazy/queryCrystalAmount": {
                User u = path.startsWith("api") ? st.session(f("token")) : user();
                return ok("data", o("amount", State.money(u.crystal)));
            }
            case "api/getBetRecordList":
                return detail(st.betById(f("projectNumber").replace("jjyh", "")));
            case "api/getBetRecordInfo": {
                Bet b = st.betById(f("projectNumber"));
                if (!b.user.equals(st.user(f("userName")).name) && b.privacy) {
                    throw new Refusal("0001", "该方案保密");
                }
                return detail(b);
            }
            case "api/getBetOrderList": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (Bet b : st.betsOf(u)) {
                    if (State.goldKind(b.kind) || !f("lotteryId").isEmpty() && !f("lotteryId").equals(b.lotteryId)) {
                        continue;
                    }
                    // "1" the plans the user followed, "0" those the user started with a commission rate
                    if ("1".equals(f("followType")) && !"follow".equals(b.kind)
                            || "0".equals(f("followType")) && ("follow".equals(b.kind) || !b.follow.matches("[\\d.]+"))) {
                        continue;
                    }
                    rows.add(o("projectNumber", b.id, "longProjectNumber", b.id, "lotteryId", b.lotteryId,
                            "lotteryName", lotteryName(b.lotteryId), "issue", b.issue, "amount", State.money(b.amount),
                            "status", b.status, "createTime", b.time));
                }
                return ok("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getFollowBetRecordInfo": {
                Bet b = st.betById(f("projectNumber"));
                User owner = st.users.get(b.user);
                double followAmount = 0;
                for (Bet fb : b.followers) {
                    followAmount += fb.amount;
                }
                return o("code", "0000", "msg", "", "map_data", o("lottery_class_code", b.lotteryId, "play_type_code", "01", "nick_name", owner.nick,
                        "commission_rate", b.follow, "privace", b.privacy ? "1" : "0", "multiple", String.valueOf(b.multiple), "pass_type", b.pass,
                        "poll_type_code", "1", "self_amount", State.money(b.amount), "follow_number", String.valueOf(b.followers.size()),
                        "follow_amount", State.money(followAmount), "bonus_amount", (int) b.bonus, "bonus_status", st.settle(b),
                        "commission_amount", State.money(followAmount * (b.follow.matches("[\\d.]+") ? Double.parseDouble(b.follow) : 0) / 100)));
            }
            case "api/getFollowBuyProgress": {
                Bet b = st.betById(f("orderId"));
                List<Object> rows = new ArrayList<>();
                // each follower paid the plan's rate of its amount as commission (crazy/placeBet)
                double total = 0, rate = b.follow.matches("[\\d.]+") ? Double.parseDouble(b.follow) / 100 : 0;
                for (Bet fb : b.followers) {
                    total += fb.amount;
                    rows.add(o("commission_amount", State.money(fb.amount * rate), "nick_name", st.users.get(fb.user).nick, "curr", State.money(fb.amount), "rev_time", fb.time));
                }
                return o("code", "0000", "msg", "", "data", o("commission_amount", State.money(total * rate), "follow_number", String.valueOf(rows.size()),
                        "follow_amount", State.money(total), "list", page(rows, n("start", 0) / Math.max(1, n("pageSize", 20)) + 1, n("pageSize", 20))));
            }
            case "api/getOrderButtonInfo": {
                Bet b = st.betById(f("projectNumber"));
                boolean started = b.picks.stream().anyMatch(p -> st.matches.get(p.split(":")[0]).status(now) != 0);
                return o("buttonType", started ? "0" : "1", "systemtime", State.time(now), "opttime", b.time, "opttimespan", 600);
            }
            case "api/getTicketProof": {
                Bet b = st.betById(f("projectNumber"));
                // an index of TicketProofData.status: 已撤单 5, 已派奖 4 with the prize, the owner's check, else 待确认 0; a saved plan has no ticket
                String ticket = "saved".equals(b.kind) ? "" : "cancelled".equals(b.status) ? "5" : b.settled && "2".equals(b.status) ? "4"
                        : b.ticketCheck.isEmpty() ? "0" : b.ticketCheck;
                return o("ticketstatus", ticket, "score", "4".equals(ticket) ? State.money(b.bonus) : "", "ticketUrl",
                        ticket.isEmpty() || "5".equals(ticket) ? "" : url("files/" + st.picture("ticket_" + b.id + ".png", 240, 320, 0xFFFFFF, 0xE53935)), "status", "0");
            }
            case "api/confirmTicket": {
                Bet b = st.betById(f("projectNumber"));
                if (!b.user.equals(user().name)) {
                    throw new Refusal("1", "订单不存在");
                }
                b.ticketCheck = "1".equals(f("status")) ? "1" : "3";
                b.ticketReason = f("reason");
                return o("status", "0", "message", "1".equals(f("status")) ? "已提交" : "已确认");
            }
            case "api/cancelOrder": {
                User u = user();
                Bet b = st.betById(f("projectNumber"));
                boolean started = b.picks.stream().anyMatch(p -> st.matches.get(p.split(":")[0]).status(now) != 0);
                if (!b.user.equals(u.name) || started || "cancelled".equals(b.status)) {
                    return o("status", "1", "msg", "订单已出票或比赛已开始，不能撤单");
                }
                b.status = "cancelled";
                b.settled = true;
                if (State.goldKind(b.kind)) {
                    st.gold(u, (long) b.amount, "撤单退款", b.id);
                } else {
                    st.money(u, b.amount, "撤单退款", b.id);
                }
                return o("status", "0", "msg", "撤单成功");
            }
            case "api/remindOrder": {
                Bet b = st.betById(f("projectNumber"));
                return o("status", b.user.equals(user().name) ? "0" : "1", "msg", "已提醒投注站出票");
            }
            case "api/getCurrentLotteryInfo": {
                boolean horse = "124".equals(f("lotteryId"));
                long left = horse ? 600 - (now / 1000) % 600 : 3600;
                return new Bin(2627).s(horse ? State.horseIssue(now) : State.day(now)).s(String.valueOf(left)).s("1").bytes();
            }
            case "api/getTopicList": {
                List<Object> rows = new ArrayList<>();
                for (Post p : posts("", 0)) {
                    // frequency: the seconds the banner stays
                    rows.add(o("name", p.title, "frequency", "5", "picurl", url(p.pics.get(0)), "typeId", String.valueOf(p.type),
                            "flag", "1", "h5_url", url("content/" + p.id), "lotteryId", "201", "play", "", "cc_id", p.matchId, "bet", "", "product_no", ""));
                }
                return rows;
            }
            default:
                return account(path);
        }
    }

    /** The sports-lottery match list (2049): open matches as the "||" records JcMatchParser reads (basketball: home lose, home win); the first two are the hot ones. */
    private byte[] jcList() {
        int playType = n("playType", 1);
        boolean basket = playType >= 10 && playType <= 14;
        List<String> rows = new ArrayList<>();
        for (Match m : st.matches.values()) {
            if (m.status(now) != 0 || m.basketball() != basket) {
                continue;
            }
            long deadline = m.start - 10 * 60000;
            String week = new java.text.SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new java.util.Date(m.start)).replace("星期", "周");
            String spf = m.win + " " + m.draw + " " + m.lose, rq = m.rqWin + " " + m.rqDraw + " " + m.rqLose;
            rows.add(String.join("||", m.no, m.league, m.id, m.home, m.home, m.away, m.away, String.valueOf((deadline - now) / 1000),
                    State.time(deadline), basket ? m.rqLose + " " + m.rqWin : "15".equals(f("playType")) ? rq : spf, spf, String.valueOf(m.handicap), "", "0", "", m.id, spf, "",
                    "0", State.time(m.start), "0", State.date(m.start) + "_" + week, "", "1", "0",
                    url("files/team_" + m.home + ".png"), url("files/team_" + m.away + ".png"), rows.size() < 2 ? "1" : "0", "0"));
        }
        Bin b = new Bin(2049).s(State.time(now)).sh(rows.size());
        for (String row : rows) {
            b.t(row);
        }
        return b.s(String.valueOf(now)).b(1).s("09:00-23:00").s("").bytes();
    }

    private Object account(String path) {
        switch (path) {
            case "crazy/getAccountInfo": {
                User u = user();
                return new Bin(2423).s(State.time(now)).b(0).s(State.money(u.balance)).s(State.money(u.balance)).s(State.money(u.crystal))
                        .s(State.money(u.balance)).s("0.00").s("0").bytes();
            }
            case "crazy/getYhmList": {
                User u = st.current();
                return new Bin(2635).s(State.time(now)).sh(0).sh(0).bytes();
            }
            case "crazy/getBankPayInfo":
                user();
                return new Bin(3000).bytes();
            case "crazy/getTonglianPay": {
                User u = user();
                double amount = Double.parseDouble(f("amount").matches("[\\d.]+") ? f("amount") : "0");
                if (amount < 1) {
                    throw new Refusal("1", "充值金额不能少于1元");
                }
                return new Bin(2661).s(State.time(now)).s(u.name).s(State.money(amount)).s(st.nextId("R")).t("").bytes();
            }
            // ---- betting stations ----
            case "crazy/getStationHomeInfo": {
                Station s = station(f("stationUserName"));
                User u = st.find(f("userName"));
                int collectors = 0;
                for (User other : st.users.values()) {
                    collectors += other.collected.contains(s.no) ? 1 : 0;
                }
                return o("merchant_name", s.name, "collectCount", String.valueOf(collectors), "address", s.address, "phone", s.phone,
                        "merchant_no", s.no, "sList", Arrays.asList(o("serviceName", "代购成功率", "scale", ""), o("serviceName", "出票率", "scale", ""),
                                o("serviceName", "派奖率", "scale", "")),
                        "isCollect", u != null && u.collected.contains(s.no) ? "1" : "0", "isDefault", u != null && s.no.equals(u.defaultStation) ? "1" : "0",
                        "shield", u != null && u.shielded.contains(s.no) ? "1" : "0", "isBind", 0, "avgscore", String.valueOf(s.score),
                        "TList", Collections.singletonList(o("lotteryinfo", "竞彩足球")), "FList", Collections.singletonList(o("lotteryinfo", "双色球")),
                        "feature", "", "evaluationRecently", o("appraise_Label", new ArrayList<>(), "evaluationCount", "0", "retList", new ArrayList<>()),
                        "errorTickeCount", 0, "signedtype", "1");
            }
            case "crazy/collectMerchant": {
                User u = user();
                Station s = station(f("stationUserName"));
                if ("add".equals(f("action"))) {
                    u.collected.add(s.no);
                } else {
                    u.collected.remove(s.no);
                }
                return o("status", "0", "msg", "add".equals(f("action")) ? "收藏成功" : "已取消收藏");
            }
            case "crazy/setDefaultOrder": {
                User u = user();
                Station s = station(f("stationUserName"));
                if (u.shielded.contains(s.no)) {
                    return o("status", "0009", "message", "已屏蔽的投注站不能设为默认");
                }
                u.defaultStation = "add".equals(f("action")) || "1".equals(f("action")) ? s.no : "";
                return o("status", "0000", "message", "设置成功");
            }
            case "crazy/shieldMerchant": {
                User u = user();
                Station s = station(f("stationUserName"));
                // StationInfoActivity sends "0" to shield and "1" to lift the shield
                if ("0".equals(f("shieldFlag"))) {
                    u.shielded.add(s.no);
                    if (s.no.equals(u.defaultStation)) {
                        u.defaultStation = "";
                    }
                } else {
                    u.shielded.remove(s.no);
                }
                return o("status", "0000", "message", "设置成功");
            }
            case "crazy/getShieldMerchantList": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                for (String no : u.shielded) {
                    Station s = st.stations.get(no);
                    rows.add(o("merchant_name", s.name, "avgscore", (int) s.score, "musername", s.user));
                }
                return o("status", "0000", "shieldList", page(rows, n("page", 1), n("pageSize", 20)));
            }
            case "api/getOrderDetail": {
                Bet b = st.betById(f("orderId"));
                // the station that issues the ticket: the default one when placed, else the first chosen since; with none it waits
                if (b.station.isEmpty()) {
                    b.station = st.users.get(b.user).defaultStation;
                }
                Station s = st.stations.get(b.station);
                String no = s == null ? "" : s.no, user = s == null ? "" : s.user;
                List<Object> steps = new ArrayList<>();
                steps.add(o("merchant_no", no, "username", user, "status", "1", "status_m", "已付款", "creatTime", b.time,
                        "discription", s == null ? "订单已提交，等待投注站出票" : "订单已提交"));
                if ("cancelled".equals(b.status)) {
                    steps.add(o("merchant_no", no, "username", user, "status", "5", "status_m", "已撤单", "creatTime", b.time, "discription", "订单已撤销，已退款"));
                } else if (s != null) {
                    steps.add(o("merchant_no", no, "username", user, "status", "2", "status_m", "已出票", "creatTime", b.time, "discription", s.name + "已出票"));
                }
                if ("2".equals(b.status)) {
                    steps.add(o("merchant_no", no, "username", user, "status", "3", "status_m", "已中奖", "creatTime", b.time,
                            "discription", "中奖" + State.money(b.bonus) + "元，已派奖"));
                }
                return o("complaints", "", "phone", s == null ? "" : s.phone, "list", steps);
            }
            case "crazy/getOrderDetail": {
                Bet b = st.betById(f("orderId"));
                List<Object> content = new ArrayList<>();
                for (String p : b.picks) {
                    Match m = st.matches.get(p.split(":")[0]);
                    int[] s = m.score(now, false);
                    boolean over = m.status(now) == 2;
                    content.add(o("cc_id", m.no, "away_name", m.away, "home_name", m.home, "league_name", m.league, "handcap", String.valueOf(m.handicap),
                            "betting", resultName(p.split(":")[1]), "is_hit", !over ? "0" : Arrays.asList(p.split(":")[1].split(",")).contains(m.result(now, false)) ? "2" : "1",
                            "score", m.status(now) == 0 ? "" : s[0] + ":" + s[1], "result", over ? resultName(m.result(now, false)) : ""));
                }
                return ok("data", o("bonus_status", b.status, "bonus_amount", String.valueOf((long) b.bonus),
                        "bonus_status_explain", "0".equals(b.status) ? "等待开奖" : "2".equals(b.status) ? "已中奖" : "未中奖", "title", b.pass.replace("x", "串"),
                        "amount", String.valueOf((long) b.amount), "pass_type", b.pass, "content", content));
            }
            case "crazy/getFootballGameRecords": {
                User u = user();
                List<Object> rows = new ArrayList<>();
                String kind = "200".equals(f("lotteryId")) ? "basketball" : "football";
                for (Bet b : st.betsOf(u, kind)) {
                    rows.add(o("create_time", b.time, "isTitle", false, "title", b.pass.replace("x", "串"), "week", "", "amount", String.valueOf((long) b.amount),
                            "bonus_status_explain", "0".equals(b.status) ? "等待开奖" : "2".equals(b.status) ? "中奖" + (long) b.bonus : "未中奖",
                            "pass_type", b.pass, "agint_order_id", b.id));
                }
                return o("data", page(rows, n("page", 1), n("pageSize", 20)));
            }
            default:
                return null;
        }
    }

    private Station station(String user) {
        for (Station s : st.stations.values()) {
            if (s.user.equals(user) || s.no.equals(user)) {
                return s;
            }
        }
        throw new Refusal("1", "投注站不存在");
    }

    /** A binary reply: a big-endian short id, then strings (writeUTF), texts (int length + UTF-8), bytes and shorts. */
    static final class Bin {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Bin(int id) {
            sh(id);
        }

        Bin s(String v) {
            try {
                out.writeUTF(v == null ? "" : v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Bin t(String v) {
            byte[] b = (v == null ? "" : v).getBytes(StandardCharsets.UTF_8);
            try {
                out.writeInt(b.length);
                out.write(b);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Bin b(int v) {
            try {
                out.writeByte(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Bin sh(int v) {
            try {
                out.writeShort(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        byte[] bytes() {
            return bytes.toByteArray();
        }
    }
}
