// Stand-in for the app's backend: the numeric-code protocol behind RequestSender.
package com.v1.guess.server;

import static com.v1.guess.server.BackendServer.o;
import static com.v1.guess.server.BackendServer.url;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.v1.guess.server.State.Bet;
import com.v1.guess.server.State.Match;
import com.v1.guess.server.State.Post;
import com.v1.guess.server.State.Refusal;
import com.v1.guess.server.State.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's stand-in for the numeric-code protocol behind RequestSender (not the real
 * service): a JSON request {code, id, session, params} answered with {code, status, arg, message,
 * data}, status 0 on success and 3000 with the message on a refusal (-1 for 768-771). The data of each code has the
 * shape documented at the top of com.sylevo.caibo.service.RequestExecutor, computed from the State.
 */
final class NumericProtocol {

    private final State st;
    private final List<String> p = new ArrayList<>();
    private final String session;
    private final long now;
    private Object arg;

    private NumericProtocol(State st, JsonObject request) {
        this.st = st;
        this.now = st.now();
        JsonElement s = request.get("session");
        this.session = s == null || s.isJsonNull() ? "" : s.getAsString();
        JsonArray params = request.has("params") ? request.getAsJsonArray("params") : new JsonArray();
        for (JsonElement e : params) {
            p.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
    }

    static Map<String, Object> handle(State st, byte[] body) {
        JsonObject request = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        int code = request.get("code").getAsInt();
        NumericProtocol call = new NumericProtocol(st, request);
        Map<String, Object> reply = o("code", code);
        try {
            Object data = call.answer(code);
            reply.put("status", 0);
            if (call.arg != null) {
                reply.put("arg", call.arg);
            }
            reply.put("message", "");
            reply.put("data", data);
        } catch (Refusal r) {
            // the password-recovery screens (768-771) read a refusal as status -1
            reply.put("status", code >= 768 && code <= 771 ? -1 : 3000);
            reply.put("message", r.getMessage());
        }
        return reply;
    }

    private String p(int i) {
        return i < p.size() ? p.get(i) : "";
    }

    private int n(int i, int otherwise) {
        try {
            return Integer.parseInt(p(i).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private User me() {
        return st.session(session);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Object answer(int code) {
        switch (code) {
            case 70: // the account's cash records, as a table
                return cashTable(me(), n(3, 1), n(4, 10));
            case 118:
                return checkPassword();
            case 152: { // page one: the day's 天天竞彩 cover (type 10), its 双色球 prediction (type 3), then the news
                String day = State.day(st.started), pic = url(st.posts.values().iterator().next().pics.get(0));
                List<Integer> red = State.draw(day + "yc", 6, 33);
                Collections.sort(red);
                List<Object> list = new ArrayList<>(tweets("", 1));
                list.add(0, o("mTweetID", "C" + day, "mNewsTitle", "天天竞彩" + day + "期", "mIntro", "", "mNewsSmallImg", pic,
                        "mNewsBigImg", pic, "mAuthorNickname", "", "mContent", "", "mPLCount", 0, "coverType", "3", "type_news1", "10", "issue", day));
                list.add(1, o("mTweetID", "Y" + day, "mNewsTitle", "双色球" + day + "期预测", "mIntro",
                        join(red) + ",蓝," + join(State.draw(day + "ycb", 1, 16)), "mNewsSmallImg", pic, "mNewsBigImg", pic,
                        "mAuthorNickname", "", "mContent", "", "mPLCount", 0, "coverType", "1", "type_news1", "3", "issue", day));
                return list;
            }
            case 153:
                return tweets("", n(1, 1));
            case 257: {
                Map<String, Object> counters = new LinkedHashMap<>();
                counters.put("7", String.valueOf(st.notices.size()));
                counters.put("33", String.valueOf(st.lastLogin == null ? 0 : st.betsOf(st.lastLogin).size()));
                return counters;
            }
            case 290:
                if (!st.notices.remove(p(0)) && n(0, -1) >= 0 && n(0, -1) < st.notices.size()) {
                    st.notices.remove(n(0, -1));
                }
                return "1";
            case 291:
                return o("version", "1.8", "update", "1.8".equals(p(1)) || "".equals(p(1)) ? "0" : "1", "msg",
                        "1.8".equals(p(1)) ? "已是最新版本" : "发现新版本1.8", "url", url("files/app.apk"));
            case 294: {
                boolean first = st.devices.add(p(0));
                return o("result", "0", "hbawardInfo", first ? "新用户红包 5元彩金" : "", "hbshowtype", first ? "1" : "",
                        "hbbuttonInfo", "立即领取", "hbtopicId", "", "hblotteryId", "201", "hbreturnType", "1");
            }
            case 295: {
                User u = st.find(p(0));
                return u == null ? "0" : String.valueOf(st.betsOf(u).size());
            }
            case 299: {
                String version = "2";
                return version.equals(p(0)) ? "" : BackendServer.GSON.toJson(o("version", version, "startDate", State.time(st.started),
                        "endDate", State.time(st.started + 7L * 24 * 3600 * 1000), "clickUrl", url("content/1"),
                        "adPic", Collections.singletonList(st.picture("startad_" + version + ".png", 180, 320, 0x1565C0, 0xFFB300))));
            }
            case 304: {
                User u = me();
                List<Object> list = new ArrayList<>();
                for (String id : u.matchFollows) {
                    Match m = st.matches.get(id);
                    if (m != null && (p(1).isEmpty() || m.lotteryId.equals(p(1)))) {
                        list.add(dbMatch(m, u));
                    }
                }
                return list;
            }
            case 306:
                if (!st.matches.containsKey(p(1))) { // a password change: name, old, new, new again
                    User who = st.user(p(0));
                    if (!who.password.equals(p(1))) {
                        throw new Refusal("1", "原密码错误");
                    }
                    if (!p(2).equals(p(3)) || p(2).length() < 6 || p(2).matches("\\d+")) {
                        throw new Refusal("1", "新密码需6位以上且不能全为数字");
                    }
                    who.password = p(2);
                    return "密码修改成功";
                }
            case 305: {
                User u = me();
                st.match(p(1));
                if (code == 305) {
                    u.matchFollows.add(p(1));
                } else {
                    u.matchFollows.remove(p(1));
                }
                return "1";
            }
            case 310:
            case 337:
                return matchPage(p(1), p(2), n(3, 1), n(4, 20));
            case 311: {
                List<Object> issues = new ArrayList<>();
                for (String day : days(p(0))) {
                    issues.add(o("issue", day));
                }
                return issues;
            }
            case 321:
            case 322:
                return sync(code == 321 ? p(1) : p(1), code == 321 ? "" : p(2));
            case 324:
            case 325:
                return matchPage("200", p(0), n(1, 1), n(2, 20));
            case 327: {
                List<Object> list = new ArrayList<>();
                for (String id : p(1).split(",")) {
                    Match m = st.matches.get(id.trim());
                    if (m != null) {
                        list.add(dbMatch(m, null));
                    }
                }
                return o("interval", 60, "matchList", list);
            }
            case 353:
                return lotteryDetails(p(0), p(1));
            case 355:
            case 360: {
                List<Object> list = new ArrayList<>();
                for (String[] a : st.apps) {
                    list.add(app(a, false));
                }
                return page(list, n(1, 1), n(2, 10));
            }
            case 356:
            case 357:
                for (String[] a : st.apps) {
                    if (a[0].equals(p(1))) {
                        if (code == 357) {
                            // the installer to download (a stand-in file: the app's name)
                            st.files.put(a[0] + ".apk", a[1].getBytes(StandardCharsets.UTF_8));
                        }
                        return app(a, code == 357);
                    }
                }
                throw new Refusal("1", "应用不存在");
            case 369: {
                List<Object> list = new ArrayList<>();
                for (String day : days("201")) {
                    list.add(o("issue", day, "status", day.compareTo(State.day(now)) >= 0 ? "0" : "1"));
                }
                return list;
            }
            case 370:
            case 371:
            case 374:
            case 375: {
                String issue = code == 375 ? p(1) : p(0);
                int page = code == 371 ? n(1, 1) : code == 375 ? n(0, 1) : 1;
                List<Object> rows = new ArrayList<>();
                User mine = code == 371 || code == 374 ? me() : null;
                for (Bet b : st.bets.values()) {
                    if ("pk".equals(b.kind) && b.issue.equals(issue) && (mine == null || b.user.equals(mine.name))) {
                        rows.add(o("mOrderId", b.id));
                    }
                }
                return o("issue", issue, "pkdatas", page(rows, page, 20));
            }
            case 378:
                return pkMatches(p(0));
            case 379:
                return pkBet();
            case 409: // the notes the user sent to the service account
                return o("sxnum", st.advices.stream().filter(a -> a.length > 3 && a[3].equals(me().name)).count());
            case 415:
                return leagueRank(st.match(p(0)));
            case 417:
                return dailyTips(p(0));
            case 418:
                return days("201");
            case 768: {
                User u = st.find(p(0));
                return u == null ? Arrays.asList("0", "") : Arrays.asList("1", u.mobile.isEmpty() ? "" : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7));
            }
            case 769: {
                User u = st.find(p(0));
                if (u == null) {
                    throw new Refusal("1", "用户不存在");
                }
                st.sendSms(u.mobile);
                String token = st.nextId("T");
                st.resetTokens.put(token, u.name);
                return token;
            }
            case 770: {
                User u = resetUser(p(0), p(1));
                st.checkSms(u.mobile, p(2));
                st.resetTokens.remove(p(1));
                String token = st.nextId("V");
                st.resetTokens.put(token, u.name + "#checked");
                return token;
            }
            case 771: {
                String name = st.resetTokens.get(p(1));
                User u = st.find(p(0));
                if (u == null || name == null || !name.equals(u.name + "#checked")) {
                    throw new Refusal("1", "验证已过期，请重新获取验证码");
                }
                if (p(2).length() < 6 || p(2).matches("\\d+") || p(2).equals(u.name)) {
                    throw new Refusal("1", "密码不能全为数字，且不能与用户名相同");
                }
                u.password = p(2);
                st.resetTokens.remove(p(1));
                return "1";
            }
            case 787:
                st.advices.add(new String[]{p(0), p(1), State.time(now), me().name});
                return "提交成功";
            case 788: {
                String name = st.nextId("F") + "_" + p(0);
                st.files.put(name, java.util.Base64.getDecoder().decode(p(1)));
                return url("files/" + name);
            }
            case 805:
                return missing(p(1));
            case 806: {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : me().bindings.entrySet()) {
                    map.put(e.getKey(), o("nickname", e.getValue()));
                }
                return o("bindMap", map);
            }
            case 807:
                return o("code", me().bindings.remove(p(1)) != null ? "1" : "0");
            case 823:
                return analyse(st.match(p(0)));
            case 824:
                return rank(st.match(p(0)));
            case 825:
                return odds(st.match(p(0)));
            case 826: {
                Match m = st.match(p(0));
                return brief(m, o("code", "1", "playId", m.id, "hostName", m.home, "guestName", m.away, "tips", tipText(m)));
            }
            case 827:
                return recent(st.match(p(1)), p(2), p(3));
            case 828:
            case 869: {
                User u = st.user(p(0));
                if (!"2".equals(p(1))) {
                    if (u.mobile.isEmpty() || !u.verified()) {
                        throw new Refusal("1", "请先绑定手机并完成实名认证");
                    }
                    u.smsPromo = "1".equals(p(1));
                    arg = 1;
                }
                return u.smsPromo ? "1" : "0";
            }
            case 836: {
                User u = me();
                Double amount = st.couponCodes.remove(p(1));
                if (amount == null) {
                    return "1,兑换码无效或已使用";
                }
                u.crystal += amount;
                return "0,兑换成功，获得彩金" + State.money(amount) + "元";
            }
            case 839:
                return orders(st.user(p(2)), "1".equals(p(3)), n(0, 1), n(1, 10));
            case 849: {
                User u = st.user(p(3));
                // the shop is named by its number or, as the station lists send it, its user name
                State.Station shop = st.stations.get(p(4));
                for (State.Station s : st.stations.values()) {
                    shop = s.user.equals(p(4)) ? s : shop;
                }
                if (shop == null) {
                    throw new Refusal("1", "投注站不存在");
                }
                if ("add".equals(p(2))) {
                    u.collected.add(shop.no);
                } else {
                    u.collected.remove(shop.no);
                }
                return "1";
            }
            case 853: {
                Map<String, Object> hall = new LinkedHashMap<>();
                for (String id : new String[]{"201", "200", "124"}) {
                    hall.put(id, o("lotteryId", id, "issue", "124".equals(id) ? State.horseIssue(now) : State.day(now)));
                }
                return hall;
            }
            case 864: {
                List<Object> list = new ArrayList<>();
                User u = st.lastLogin;
                for (State.Station s : st.stations.values()) {
                    if (p(0).isEmpty() || s.name.contains(p(0)) || s.address.contains(p(0))) {
                        list.add(o("username", s.user, "merchant_no", s.no, "merchant_nickname", s.name, "address", s.address,
                                "phone", s.phone, "distance", "", "avgscore", s.score,
                                "isCollect", u != null && u.collected.contains(s.no) ? "1" : "0",
                                "isDefault", u != null && s.no.equals(u.defaultStation) ? "1" : "0", "isHaveBigBonus", "0",
                                "signedtype", "1", "appraise_Label", new ArrayList<>()));
                    }
                }
                return o("stationList", list);
            }
            case 1025:
            case 1421:
            case 1425:
            case 1404:
                return records(code);
            case 1118: // a card recharge: this server issues no cards, so every card is unknown and nothing is paid
                me();
                return o("code", 0, "message", "充值卡卡号或密码错误");
            case 1332:
                return onlineBet();
            case 1539: { // group buy: user, token, lottery, issue, play, content, pass, multiple, total, own part, guarantee, ...
                User u = st.session(p(1));
                try {
                    Bet b = st.bet(u, "group", p(2).split("\\$")[0], p(3).split("@")[0], p(5), new ArrayList<String>(),
                            Math.max(1, n(7, 1)), n(9, 0) + n(10, 0), now);
                    b.total = n(8, 0);
                    // drawn and paid as its issue is (a 14-match issue when its last match is over)
                    String drawn = State.time(st.drawn(b));
                    return o("code", 1, "message", "发起合买成功", "betId", b.id, "planId", b.id, "issueInfo", b.issue,
                            "drawTime", drawn, "prizeTime", drawn);
                } catch (Refusal r) {
                    return o("code", 2, "message", r.getMessage());
                }
            }
            case 1423: {
                User u = st.user(p(2));
                return o("accountBalance", State.money(u.balance), "freezeCash", "0.00", "mSystemTime", State.time(now));
            }
            case 1544: {
                List<Object> draws = new ArrayList<>();
                List<String> lines = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    String issue = State.day(now - i * 24L * 3600 * 1000);
                    String numbers = numbers(p(0), issue);
                    draws.add(o("issue", issue, "numbers", numbers));
                    lines.add(issue + " " + numbers); // a past-draws row: "<issue> <numbers>"
                }
                return o("records", lines, "draws", draws);
            }
            case 1548:
                return o("info", "奖池滚存：" + (1000 + Math.abs(p(0).hashCode()) % 9000) + "万元");
            case 1556: {
                Bet b = st.betById(p(2));
                List<Object> rows = new ArrayList<>();
                for (Bet f : b.followers) {
                    User u = st.users.get(f.user);
                    rows.add(o("username", u.name, "nickname", u.nick, "canyufenshu", String.valueOf(f.multiple),
                            "canyutime", f.time, "canyumoney", State.money(f.amount)));
                }
                return o("size", rows.size(), "gendanuserxiangqinglist", page(rows, n(3, 1), n(4, 20)));
            }
            case 1560: {
                User u = me();
                if (!p(0).equals(String.valueOf(u.id))) {
                    throw new Refusal("0002", "登录已失效，请重新登录");
                }
                return o("sessionId", st.openSession(u));
            }
            case 1567:
                return o("balance", State.money(me().balance));
            case 1583: {
                String issue = "124".equals(p(2)) ? State.horseIssue(now) : State.day(now);
                long left = "124".equals(p(2)) ? 600 - (now / 1000) % 600 : (24 * 3600 - (now / 1000 + 8 * 3600) % (24 * 3600));
                // a closed race is drawn 100 seconds into the next one: until then the last draw is the race before it
                String last = "124".equals(p(2)) ? State.horseIssue(now - ((now / 1000) % 600 < 100 ? 1200000 : 600000)) : State.day(now - 24L * 3600 * 1000);
                // the horse game reads its issues as ints: yyMMdd and the race number
                int cut = "124".equals(p(2)) ? 2 : 0;
                return o("issue", issue.substring(cut), "remainTime", String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60),
                        "lastResult", last.substring(cut) + "#" + numbers(p(2), last), "lotteryCode", p(2), "endTime", State.time(now + left * 1000));
            }
            case 1594:
            case 1595:
            case 1596:
                return chase(code);
            case 1601: {
                User u = st.find(p(2)) != null ? st.find(p(2)) : st.find(p(0));
                boolean open = (now / 1000) % 600 < 540;
                return o("jifen", u == null ? 0 : u.points, "ruleText", "每场PK投注消耗积分，猜中按赔率返还积分",
                        "status", open ? 1 : 0, "info", open ? "本期投注中" : "本期已截止，等待开奖");
            }
            case 1605: { // state "2": the user holds the product
                User u = st.user(p(2).isEmpty() ? p(0) : p(2));
                return o("state", u.wealth > 0 ? "2" : "0", "yearProfit", "4.50", "profitRate", "4.5%",
                        "activityText", u.wealth > 0 ? "每日收益自动转入" : "365财富暂未开放购买");
            }
            case 1606: { // the holding grows by 4.5% a year, paid daily; the chart holds each day's profit
                User u = st.user(p(1).isEmpty() ? p(0) : p(1));
                double daily = 0.045 / 365, value = u.wealth;
                List<String> chart = new ArrayList<>();
                int days = Math.max(1, n(3, 7));
                for (int d = 1; d <= u.wealthDays; d++) {
                    double profit = value * daily;
                    if (d > u.wealthDays - days) {
                        chart.add(State.date(now - (u.wealthDays - d + 1) * 24L * 3600 * 1000).substring(5) + "|" + State.money(profit));
                    }
                    value += profit;
                }
                while (chart.size() < days) {
                    chart.add(0, State.date(now - (chart.size() + 1) * 24L * 3600 * 1000).substring(5) + "|0.00");
                }
                String yesterday = State.money(u.wealthDays > 0 ? value - value / (1 + daily) : 0);
                return o("totalMoney", State.money(value), "yesterdayProfit", yesterday, "historyProfit", State.money(value - u.wealth),
                        "totalProfit", State.money(value - u.wealth), "preProfit", State.money(value * daily), "chartItems", chart);
            }
            case 1610: {
                User u = st.user(p(1));
                List<Object> items = new ArrayList<>();
                int used = 0, got = 0;
                for (Bet b : st.betsOf(u, "pk")) {
                    items.add(o("type", "0", "title", "PK投注 " + b.issue, "amount", String.valueOf((int) b.amount), "time", b.time));
                    used += (int) b.amount;
                    if ("2".equals(b.status)) {
                        items.add(o("type", "1", "title", "PK猜中 " + b.issue, "amount", String.valueOf((int) b.bonus), "time", b.time));
                        got += (int) b.bonus;
                    }
                }
                return o("monthGet", String.valueOf(got), "monthUse", String.valueOf(used), "items", page(items, n(2, 1), n(3, 20)));
            }
            case 1623: {
                User u = st.find(p(0)) != null ? st.find(p(0)) : me();
                int today = 0;
                for (Bet b : st.betsOf(u)) {
                    today += b.time.startsWith(State.date(now)) ? 1 : 0;
                }
                return o("flag", today >= 10 ? "1" : "0", "remind", today >= 10 ? "您今天已投注" + today + "次，请理性购彩" : "", "tipType", 1);
            }
            case 1635:
            case 1638: {
                User u = st.user(p(1));
                List<Object> items = new ArrayList<>();
                if (code == 1635) {
                    // state "0" the usable coupons, "1" all of them (the points screen's tab)
                    if (u.crystal > 0 && ("0".equals(p(2)) || "1".equals(p(2)) || p(2).isEmpty())) {
                        items.add(o("amount", State.money(u.crystal), "requirement", "满10元可用", "status", "0"));
                    }
                    return o("total", items.size(), "items", page(items, n(3, 1), n(4, 20)));
                }
                for (State.Goods g : st.goods.values()) {
                    for (String[] h : g.history) {
                        if (h[2].equals(u.name)) {
                            items.add(o("kind", g.type, "content", g.name, "source", "一元夺宝第" + h[0] + "期", "time", h[3]));
                        }
                    }
                }
                return o("total", items.size(), "items", page(items, n(3, 1), n(4, 20)));
            }
            case 1639:
                return o("matchList", pkMatches(p(2)));
            case 1640:
                return pkBet1640();
            case 1641: {
                User u = st.user(p(2));
                List<Object> rows = new ArrayList<>();
                double won = 0;
                for (Bet b : st.betsOf(u, "pk")) {
                    rows.add(o("isDateHeader", false, "recordId", b.id, "recordType", b.status, "dateTime", b.time));
                    won += b.bonus;
                }
                return o("count", rows.size(), "phoneBillMoney", "0", "winningMoney", String.valueOf((int) won), "bonusMoney", "0",
                        "records", page(rows, n(5, 1), n(6, 20)));
            }
            case 1644: {
                User u = me();
                return o("status", u.verified() && !u.mobile.isEmpty() ? 1 : 0,
                        "message", u.verified() ? "可以参加" : "参加PK赛需先完成实名认证并绑定手机");
            }
            case 1645: {
                User u = me();
                if (!u.verified()) {
                    throw new Refusal("1", "参加PK赛需先完成实名认证");
                }
                return o("issues", answer(369));
            }
            default:
                throw new Refusal("1", "不支持的请求 " + code);
        }
    }

    // ---- accounts ----

    private Map<String, Object> checkPassword() {
        User u = st.find(p(0));
        String result = u == null ? "2" : u.password.equals(p(1)) ? "0" : "1";
        User shown = "0".equals(result) ? u : null;
        return o("code", result, "bankNo", shown == null ? "" : shown.bankNo, "bankName", shown == null ? "" : shown.bankName,
                "bankBindStatus", shown != null && !shown.bankNo.isEmpty() ? "1" : "0", "bank_address", "",
                "true_name", shown == null ? "" : shown.trueName, "user_id_card", shown == null ? "" : shown.idCard,
                "mobile", shown == null ? "" : shown.mobile, "nick_name", shown == null ? "" : shown.nick);
    }

    private User resetUser(String name, String token) {
        User u = st.find(name);
        if (u == null || !u.name.equals(st.resetTokens.get(token))) {
            throw new Refusal("1", "验证已过期，请重新获取验证码");
        }
        return u;
    }

    private Map<String, Object> cashTable(User u, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (State.Flow f : u.cashFlow) {
            rows.add(o("time", f.time, "amount", State.money(f.amount), "balance", State.money(f.after), "remark", f.remark,
                    "orderNo", f.order));
        }
        return o("count", String.valueOf(rows.size()), "list", page(rows, page, size));
    }

    private Map<String, Object> records(int code) {
        User u = st.user(p(0));
        int size = n(code == 1425 ? 3 : code == 1404 ? 8 : 2, 20), page = n(code == 1425 ? 4 : code == 1404 ? 9 : 3, 1);
        List<Object> rows = new ArrayList<>();
        for (State.Flow f : u.cashFlow) {
            if (code == 1025) {
                rows.add(o("time", f.time, "amount", State.money(Math.abs(f.amount)), "altAmount", "0.00", "rewardAmount", "0.00",
                        "balance", State.money(f.after), "flowDirection", f.amount >= 0 ? "1" : "2", "typeCode", f.amount >= 0 ? "1" : "2",
                        "typeName", f.remark, "description", f.remark, "flag", "0", "orderNo", f.order, "note", "",
                        "expressName", "", "expressNo", ""));
            } else if (code == 1425 && f.remark.contains("充值")) {
                rows.add(o("orderNo", f.order, "typeName", f.remark, "amount", State.money(f.amount), "time", f.time, "state", "1"));
            } else if (code == 1421 && f.remark.contains("充值") || code == 1404 && f.remark.contains("提现")) {
                // frozen: the recharges (recharged money is held until spent); withdrawals: money drawn
                rows.add(o("orderNo", f.order, "typeName", f.remark, "amount", State.money(Math.abs(f.amount)), "time", f.time,
                        "state", code == 1421 ? "冻结" : "成功"));
            }
        }
        return o("count", rows.size(), "list", page(rows, page, size));
    }

    // ---- news ----

    private List<Object> tweets(String channel, int page) {
        List<Object> list = new ArrayList<>();
        for (Post post : st.posts.values()) {
            if (channel.isEmpty() || post.channel.equals(channel)) {
                User a = st.users.get(post.author);
                list.add(o("mTweetID", post.id, "mNewsTitle", post.title, "mIntro", post.content.replaceAll("<[^>]*>", ""),
                        "mNewsSmallImg", url(post.pics.get(0)), "mNewsBigImg", url(post.pics.get(0)),
                        "mAuthorNickname", a == null ? "" : a.nick, "mContent", post.content, "mPLCount", post.comments.size(),
                        "coverType", "1", "type_news1", "1", "issue", State.day(st.started)));
            }
        }
        return page(list, page, 10);
    }

    // ---- matches ----

    Map<String, Object> dbMatch(Match m, User u) {
        int[] s = m.score(now, false), h = m.score(now, true);
        return o("matchId", m.id, "lotteryId", m.lotteryId, "issue", State.day(m.start), "leagueName", m.league, "home", m.home, "away", m.away, "status", m.text(now),
                "start", String.valueOf(m.status(now)), "isAttention", u != null && u.matchFollows.contains(m.id) ? "1" : "0",
                "scoreHost", String.valueOf(s[0]), "awayHost", String.valueOf(s[1]),
                "caiguo", m.status(now) == 2 ? CaiboProtocol.resultName(m.result(now, false)) : "", "liveUrl", "",
                "matchBgType", "0", "matchTeamColor", "0", "lanqiu_playId", m.id, "lanqiu_state", m.text(now),
                "lanqiu_liansainame", m.league, "lanqiu_hostname", m.home, "lanqiu_guestname", m.away, "lanqiu_hostscore", String.valueOf(s[0]), "lanqiu_guestscore", String.valueOf(s[1]),
                "lanqiu_bcbf", h[0] + ":" + h[1]);
    }

    private List<String> days(String lotteryId) {
        List<String> days = new ArrayList<>();
        for (Match m : st.matches.values()) {
            String d = State.day(m.start);
            if ((lotteryId.isEmpty() || m.lotteryId.equals(lotteryId) || "201".equals(lotteryId) && !m.basketball()) && !days.contains(d)) {
                days.add(d);
            }
        }
        Collections.sort(days);
        return days;
    }

    private Map<String, Object> matchPage(String lotteryId, String issue, int page, int size) {
        if (issue.isEmpty() || "null".equals(issue)) { // no issue picked yet: the current one
            issue = "";
            for (String day : days("200".equals(lotteryId) ? "" : lotteryId)) {
                if (issue.isEmpty() || day.compareTo(State.day(now)) <= 0) {
                    issue = day;
                }
            }
        }
        List<Object> list = new ArrayList<>();
        User u = st.lastLogin;
        for (Match m : st.matches.values()) {
            boolean kind = "200".equals(lotteryId) ? m.basketball() : !m.basketball();
            if (kind && (issue.isEmpty() || State.day(m.start).equals(issue))) {
                list.add(dbMatch(m, u));
            }
        }
        return o("issue", issue, "match_vecs", page(list, page, size));
    }

    private Map<String, Object> sync(String playing, String notStarted) {
        List<Object> newList = new ArrayList<>(), oldList = new ArrayList<>(), noStart = new ArrayList<>();
        for (String id : playing.split(",")) {
            Match m = st.matches.get(id.trim());
            if (m != null) {
                oldList.add(dbMatch(m, null));
            }
        }
        for (String id : notStarted.split(",")) {
            Match m = st.matches.get(id.trim());
            if (m != null) {
                (m.status(now) == 0 ? noStart : newList).add(dbMatch(m, null));
            }
        }
        return o("newList", newList, "oldList", oldList, "noStartList", noStart);
    }

    static String numbers(String lotteryId, String issue) {
        if ("110".equals(lotteryId)) { // 七星彩: a digit 0-9 at each of seven places
            List<Integer> digits = new ArrayList<>();
            for (int d : State.draw(issue, 7, 10)) {
                digits.add(d - 1);
            }
            return join(digits);
        }
        if ("001".equals(lotteryId)) {
            List<Integer> red = State.draw(issue, 6, 33);
            Collections.sort(red);
            return join(red) + "|" + State.draw(issue + "b", 1, 16).get(0);
        }
        if ("124".equals(lotteryId)) {
            return join(State.draw(issue, 5, 11));
        }
        return join(State.draw(issue, 7, 10));
    }

    private static String join(List<Integer> n) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : n) {
            sb.append(sb.length() == 0 ? "" : ",").append(String.format("%02d", i));
        }
        return sb.toString();
    }

    private Map<String, Object> lotteryDetails(String lotteryId, String issue) {
        String is = issue.isEmpty() ? State.day(now - 24L * 3600 * 1000) : issue;
        String numbers = numbers(lotteryId, is);
        String[] parts = numbers.split("\\|");
        // the prize table, sales and pool of the issue from the plans stored for it; a won plan joins the ranking
        String[][] levels = State.LEVELS.containsKey(lotteryId) ? State.LEVELS.get(lotteryId) : new String[0][];
        int[] notes = new int[levels.length];
        double sales = 0, paid = 0;
        boolean drawn = is.compareTo(State.day(now)) < 0;
        List<Object> ranks = new ArrayList<>();
        for (Bet b : st.bets.values()) {
            if (!b.lotteryId.equals(lotteryId) || !b.picks.isEmpty() || "saved".equals(b.kind) || "cancelled".equals(b.status)) {
                continue;
            }
            long nth = is.matches("\\d{8}") ? Math.floorDiv(State.dayStart(is) + State.DAY / 2 - st.firstIssue(b), State.DAY) : -1;
            if (nth < 0 || nth >= b.issues) {
                continue;
            }
            sales += b.amount / b.issues;
            double won = 0;
            int[] hits = drawn && levels.length > 0 ? st.hits(b, is) : new int[levels.length];
            for (int l = 0; l < levels.length; l++) {
                notes[l] += hits[l];
                won += hits[l] * Double.parseDouble(levels[l][1]);
            }
            paid += won;
            if (won > 0) {
                User u = st.users.get(b.user);
                ranks.add(o("orderId", b.id, "userId", String.valueOf(u.id), "userName", u.name, "nickName", u.nick,
                        "fee", State.money(won), "privacy", b.privacy ? "4" : "0"));
            }
        }
        ranks.sort((a, b) -> Double.compare(Double.parseDouble((String) ((Map<?, ?>) b).get("fee")), Double.parseDouble((String) ((Map<?, ?>) a).get("fee"))));
        List<Object> prizes = new ArrayList<>();
        for (int l = 0; l < levels.length; l++) {
            prizes.add(o("awards", levels[l][0], "winningNote", String.valueOf(notes[l]), "single_Note_Bonus", levels[l][1]));
        }
        String weekDay = is.matches("\\d{8}") ? new java.text.SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new java.util.Date(State.dayStart(is) + State.DAY / 2)) : "";
        List<Object> tweets = new ArrayList<>(tweets("", 1));
        return o("msg", "", "lotteryId", lotteryId, "issue", is, "ernie_date", is, "weekDay", weekDay, "lotteryNumber", parts[0],
                "Luck_blueNumber", parts.length > 1 ? parts[1] : "", "prizePool", State.money(Math.max(0, sales / 2 - paid)),
                "sales_sfc", State.money(sales), "openLotteryInfos", prizes,
                "rankInfos", ranks, "zuCaiMatchAgainstList", new ArrayList<>(), "tweets", tweets.subList(0, Math.min(2, tweets.size())));
    }

    private Map<String, Object> app(String[] a, boolean download) {
        return o("mAppInfoId", a[0], "mAppName", a[1], "mLogeMidPath", url("files/app_" + a[0] + ".png"), "mRewardFee", a[4],
                "mAppFileSize", String.valueOf((long) (Double.parseDouble(a[2].replace("M", "")) * 1024 * 1024)), "mJieShao", a[3], "mRemark", a[3], "mStatus", "0", "mCode", download ? "1" : "",
                "mAppPath", download ? url("files/" + a[0] + ".apk") : "", "mMsg_code", download ? "0" : "");
    }

    private List<Object> pkMatches(String issue) {
        List<Object> list = new ArrayList<>();
        for (Match m : st.matches.values()) {
            if (!m.basketball() && State.day(m.start).equals(issue)) {
                list.add(o("mLeagueName", m.league, "mGameStartDate", State.time(m.start), "mHostName", m.home, "mGuestName", m.away,
                        "mEurWin", String.valueOf(m.win), "mEurDraw", String.valueOf(m.draw), "mEurLost", String.valueOf(m.lose),
                        "changciId", m.id));
            }
        }
        return list;
    }

    /** 379: issue, user id, "matchId:option,...", count, points; arg 0 placed, 1 refused. */
    private String pkBet() {
        User u = st.user(p(1));
        try {
            st.bet(u, "pk", "201", p(0), p(2), Arrays.asList(p(2).split(",")), Math.max(1, n(3, 1)), n(4, 0), now);
            arg = 0;
            return "投注成功";
        } catch (Refusal r) {
            arg = 1;
            return r.getMessage();
        }
    }

    /** 1640: user, session, issue, play, pass, way, pass play, multiple, notes, "matchId:option,...", odds, dan. */
    private Map<String, Object> pkBet1640() {
        User u = me();
        try {
            int multiple = Math.max(1, n(7, 1));
            Bet b = st.bet(u, "pk", "201", p(2), p(9), Arrays.asList(p(9).split(",")), multiple, 100.0 * multiple * Math.max(1, n(8, 1)), now);
            return o("code", "0000", "message", "投注成功", "orderId", b.id);
        } catch (Refusal r) {
            return o("code", r.code, "message", r.getMessage(), "orderId", "");
        }
    }

    private Map<String, Object> onlineBet() {
        if (p.size() == 5) { // with bonus credit: user, nick, token, scheme, amount
            User u = st.user(p(0));
            double amount = Double.parseDouble(p(4).isEmpty() ? "0" : p(4));
            if (u.crystal < amount) {
                return o("code", 2, "message", "彩金不足");
            }
            u.crystal -= amount;
            Bet b = st.bet(u, "crystal", "201", State.day(now), p(3), new ArrayList<String>(), 1, 0.01, now);
            return o("code", 0, "message", "投注成功", "betId", b.id, "planId", p(3), "issueInfo", b.issue);
        }
        User u = st.session(p(0));
        // token, play type, lottery ("300$<last match>" for 14-match / R9), play code, name, content, amount,
        // order type, open type, multiple, flag, save mode ("0" keeps the plan unpaid)
        String lottery = p(2).split("\\$")[0];
        if ("0".equals(p(11))) {
            Bet b = new Bet(st.nextId("B"), u.name, "saved", lottery, State.day(now), p(5), new ArrayList<String>(),
                    Math.max(1, n(9, 1)), n(6, 0), State.time(now));
            st.bets.put(b.id, b);
            return o("code", 0, "message", "方案已保存", "betId", b.id, "planId", b.id, "issueInfo", b.issue);
        }
        try {
            Bet b = st.bet(u, "lottery", lottery, p(4).split("@")[0], p(5), new ArrayList<String>(), Math.max(1, n(9, 1)), n(6, 0), now);
            return o("code", 0, "message", "投注成功", "betId", b.id, "planId", b.id, "issueInfo", b.issue,
                    "nextIssue", State.day(now + 24L * 3600 * 1000));
        } catch (Refusal r) {
            // 2 is the app's "not enough money" answer (4 would be "not the current issue")
            return o("code", "0301".equals(r.code) ? 2 : 3, "message", r.getMessage());
        }
    }

    private List<Object> missing(String issue) {
        String is = issue.isEmpty() ? State.horseIssue(now) : issue;
        // gaps (draws since last seen) of each number: anywhere, and at the first three places
        int[][] gap = new int[4][12];
        for (int[] g : gap) {
            Arrays.fill(g, -1);
        }
        long t = now;
        for (int k = 1; k <= 100; k++) {
            List<Integer> drawn = State.draw(State.horseIssue(t - k * 600000L), 5, 11);
            for (int i = 1; i <= 11; i++) {
                if (gap[0][i] < 0 && drawn.contains(i)) {
                    gap[0][i] = k - 1;
                }
            }
            for (int place = 1; place <= 3; place++) {
                if (gap[place][drawn.get(place - 1)] < 0) {
                    gap[place][drawn.get(place - 1)] = k - 1;
                }
            }
        }
        List<Object> items = new ArrayList<>(), second = new ArrayList<>(), third = new ArrayList<>();
        StringBuilder first = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            items.add(o("num", String.format("%02d", i), "weiShu", "0", "missionCount", Math.max(gap[0][i], 0)));
            second.add(o("num", String.format("%02d", i), "weiShu", "zs", "missionCount", gap[2][i] < 0 ? 100 : gap[2][i]));
            third.add(o("num", String.format("%02d", i), "weiShu", "zs", "missionCount", gap[3][i] < 0 ? 100 : gap[3][i]));
            first.append(i == 1 ? "" : ",").append(gap[1][i] < 0 ? 100 : gap[1][i]);
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("26", items);
        lists.put("31", second);
        lists.put("29", third);
        return Collections.singletonList(o("lists", lists, "qianOneYl", first.toString(), "issue", is));
    }

    private Map<String, Object> leagueRank(Match m) {
        List<Object> rows = new ArrayList<>();
        for (Object[] r : st.table(m.leagueId)) {
            int played = (Integer) r[1];
            rows.add(o("teamId", r[0], "teamName", r[0], "winCount", String.valueOf(r[2]), "lostCount", String.valueOf(r[4]),
                    "winPoor", String.valueOf((Integer) r[5] - (Integer) r[6]),
                    "winRate", played == 0 ? "0" : String.valueOf((double) (Integer) r[2] / played))); // a fraction: the screen adds the "%"
        }
        return o("hostId", m.home, "guestId", m.away, "isNba", m.basketball(), "allRanks", rows,
                "eastRanks", m.basketball() ? rows : new ArrayList<>(), "westRanks", new ArrayList<>());
    }

    private Map<String, Object> dailyTips(String issue) {
        // TianTianJingCaiActivity reads "title:item/item"; a match item is
        // "win,draw,lose^home^away^percent%^analysis", a 4-in-1 item "HHmm^home^away^picks"
        StringBuilder single = new StringBuilder(), all = new StringBuilder(), four = new StringBuilder();
        for (State.Plan pl : st.plans.values()) {
            Match m = st.matches.get(pl.matchIds.get(0));
            if (!pl.deleted && pl.matchIds.size() == 1 && State.day(m.start).equals(issue)) {
                single.append(single.length() == 0 ? "" : "/").append(tip(m, pl.title));
            }
        }
        for (Match m : st.matches.values()) {
            if (!m.basketball() && State.day(m.start).equals(issue)) {
                all.append(all.length() == 0 ? "" : "/").append(tip(m, tipText(m)));
                four.append(four.length() == 0 ? "" : "/").append(new java.text.SimpleDateFormat("HHmm", java.util.Locale.US).format(new java.util.Date(m.start)))
                        .append("^").append(m.home).append("^").append(m.away).append("^").append(m.win <= m.lose ? "3,1" : "0,1");
            }
        }
        return o("ttwendan", "天天稳胆:" + single, "tthaodan", "天天好单:" + issue, "mr4x1", "每日4串1:" + four,
                "lmsearch", "联赛搜索:" + all);
    }

    private String tip(Match m, String analysis) {
        double sum = 1 / m.win + 1 / m.draw + 1 / m.lose;
        return fmt(m.win) + "," + fmt(m.draw) + "," + fmt(m.lose) + "^" + m.home + "^" + m.away + "^"
                + Math.round(100 / m.win / sum) + "%^" + analysis;
    }

    private String tipText(Match m) {
        return m.home + "近况" + st.table(m.leagueId).size() + "队同组";
    }

    /** The forecast's brief (简报) of a match, from its odds, the table, the teams' finished matches and the bets on it. */
    private Map<String, Object> brief(Match m, Map<String, Object> reply) {
        String odds = m.basketball() ? fmt(m.win) + "/" + fmt(m.lose) : fmt(m.win) + "/" + fmt(m.draw) + "/" + fmt(m.lose);
        reply.put("sqjb", m.league + " " + State.time(m.start) + "，" + m.home + "主场迎战" + m.away + "。欧赔" + odds + "，让球" + m.handicap + "。");
        StringBuilder table = new StringBuilder();
        List<Object[]> rows = st.table(m.leagueId);
        for (int i = 0; i < rows.size(); i++) {
            Object[] r = rows.get(i);
            if (r[0].equals(m.home) || r[0].equals(m.away)) {
                table.append(table.length() == 0 ? "" : "；").append(r[0]).append("排名第").append(i + 1).append("（").append(r[2]).append("胜")
                        .append(r[3]).append("平").append(r[4]).append("负，积").append(r[7]).append("分）");
            }
        }
        reply.put("ssjx", table + "。");
        int meetings = 0;
        StringBuilder form = new StringBuilder();
        for (String team : new String[]{m.home, m.away}) {
            int[] wdl = new int[3];
            for (Match other : st.matches.values()) {
                if (other.status(now) == 2 && (other.home.equals(team) || other.away.equals(team))) {
                    String r = other.result(now, false);
                    wdl["1".equals(r) ? 1 : r.equals(other.home.equals(team) ? "3" : "0") ? 0 : 2]++;
                    meetings += team.equals(m.home) && (other.home.equals(m.away) || other.away.equals(m.away)) ? 1 : 0;
                }
            }
            form.append(team).append("近").append(wdl[0] + wdl[1] + wdl[2]).append("场").append(wdl[0]).append("胜").append(wdl[1]).append("平")
                    .append(wdl[2]).append("负，");
        }
        reply.put("zzkd", form + "两队交锋" + meetings + "次。");
        double low = m.basketball() ? Math.min(m.win, m.lose) : Math.min(m.win, Math.min(m.draw, m.lose));
        reply.put("gxdyc", "胜平负推荐：" + (low == m.win ? "主胜" : low == m.lose ? "客胜" : "平局") + "（" + fmt(low) + "）");
        double rq = m.basketball() ? Math.min(m.rqWin, m.rqLose) : Math.min(m.rqWin, Math.min(m.rqDraw, m.rqLose));
        reply.put("lhmyc", "让球(" + m.handicap + ")推荐：" + (rq == m.rqWin ? "让胜" : rq == m.rqLose ? "让负" : "让平") + "（" + fmt(rq) + "）");
        // the 竞彩 bet ratio of 胜平负 from the picks on this match
        int[] picks = new int[3];
        for (Bet b : st.bets.values()) {
            for (String pick : b.picks) {
                if (pick.startsWith(m.id + ":") && "201".equals(b.lotteryId)) {
                    String option = pick.substring(m.id.length() + 1);
                    picks["3".equals(option) ? 0 : "1".equals(option) ? 1 : 2]++;
                }
            }
        }
        int total = picks[0] + picks[1] + picks[2];
        if (total > 0) {
            List<Object> ratio = new ArrayList<>();
            String[] names = {"胜", "平", "负"};
            for (int i = 0; i < 3; i++) {
                ratio.add(o("key", names[i], "value", String.valueOf(Math.round(100.0 * picks[i] / total))));
            }
            reply.put("tzbl", o("jczq", o("S20110", ratio)));
        }
        return reply;
    }

    private Map<String, Object> record(Match m) {
        int[] s = m.score(now, false), h = m.score(now, true);
        return o("matchId", m.id, "leagueId", m.leagueId, "leagueName", m.league, "seasonId", "2024", "roundId", "1",
                "matchTime", State.time(m.start), "hostId", m.home, "hostName", m.home, "guestId", m.away, "guestName", m.away,
                "score", s[0] + ":" + s[1], "halfScore", h[0] + ":" + h[1], "result", CaiboProtocol.resultName(m.result(now, false)),
                "oddsType", "1", "winOdds", String.valueOf(m.win), "drawOdds", String.valueOf(m.draw), "loseOdds", String.valueOf(m.lose),
                "upsetFlag", "0", "detailState", "1");
    }

    private List<Object> finished(String team, Match except) {
        List<Object> list = new ArrayList<>();
        for (Match m : st.matches.values()) {
            if (m != except && m.status(now) == 2 && (team == null || m.home.equals(team) || m.away.equals(team))) {
                list.add(record(m));
            }
        }
        return list;
    }

    private Map<String, Object> recent(Match m, String hostGuest, String matchType) {
        // the filters: "host" / "guest" keep the team's home / away matches, matchType "1" those of this league
        // the records as of now: a match that has ended counts in its own teams' form
        List<List<Object>> lists = Arrays.asList(finished(m.home, null), finished(m.away, null));
        for (int i = 0; i < 2; i++) {
            String team = i == 0 ? m.home : m.away;
            lists.get(i).removeIf(r -> "host".equals(hostGuest) && !team.equals(((Map<?, ?>) r).get("hostId"))
                    || "guest".equals(hostGuest) && !team.equals(((Map<?, ?>) r).get("guestId"))
                    || "1".equals(matchType) && !m.leagueId.equals(((Map<?, ?>) r).get("leagueId")));
        }
        return o("hostGuestType", hostGuest, "matchType", matchType, "historySummary", "", "hostSummary", m.home + "近期战绩",
                "guestSummary", m.away + "近期战绩", "hostRecentList", lists.get(0), "guestRecentList", lists.get(1),
                "hostChartData", new ArrayList<>(), "guestChartData", new ArrayList<>());
    }

    private Map<String, Object> analyse(Match m) {
        int[] s = m.score(now, false);
        List<Object> history = new ArrayList<>();
        for (Match other : st.matches.values()) {
            if (other.status(now) == 2 && (other.home.equals(m.home) && other.away.equals(m.away)
                    || other.home.equals(m.away) && other.away.equals(m.home))) {
                history.add(record(other));
            }
        }
        return o("leagueName", m.league, "round", "1", "matchTime", State.time(m.start), "matchScore", s[0] + ":" + s[1],
                "hostId", m.home, "hostName", m.home, "hostLogo", url("files/team_" + m.home + ".png"), "guestId", m.away,
                "guestName", m.away, "guestLogo", url("files/team_" + m.away + ".png"), "historyList", history,
                "recentRecord", recent(m, "0", "0"));
    }

    private Map<String, Object> rank(Match m) {
        List<Object> rows = new ArrayList<>();
        int i = 0;
        String hostRank = "", guestRank = "";
        for (Object[] r : st.table(m.leagueId)) {
            i++;
            hostRank = r[0].equals(m.home) ? String.valueOf(i) : hostRank;
            guestRank = r[0].equals(m.away) ? String.valueOf(i) : guestRank;
            int played = (Integer) r[1];
            rows.add(o("rank", String.valueOf(i), "teamId", r[0], "teamName", r[0], "matches", String.valueOf(played),
                    "win", String.valueOf(r[2]), "draw", String.valueOf(r[3]), "lose", String.valueOf(r[4]),
                    "winRatio", played == 0 ? "0%" : (100 * (Integer) r[2] / played) + "%", "score", String.valueOf(r[7]),
                    "color", i == 1 ? "#1e88e5" : ""));
        }
        return o("status", st.plans.values().stream().anyMatch(pl -> pl.matchIds.contains(m.id)) ? "1" : "0", "code", "0000",
                "type", "1", "leagueName", m.league, "seasonName", "2024", "hostTeamId", m.home, "guestTeamId", m.away,
                "hostName", m.home, "guestName", m.away, "hostLeague", m.league, "guestLeague", m.league, "hostLastRank", hostRank,
                "guestLastRank", guestRank, "leagueRows", rows, "hostRanges", new ArrayList<>(), "guestRanges", new ArrayList<>(),
                "hostGroupRows", new ArrayList<>(), "guestGroupRows", new ArrayList<>(),
                "colorRemarks", Collections.singletonList(o("color", "#1e88e5", "text", "榜首")));
    }

    private Map<String, Object> odds(Match m) {
        List<Object> europe = new ArrayList<>(), asia = new ArrayList<>(), bigSmall = new ArrayList<>();
        String[] companies = {"威廉希尔", "立博"};
        for (int i = 0; i < companies.length; i++) {
            double d = i * 0.05;
            String first = State.time(m.start - 48 * 3600000L), last = State.time(m.start - 3600000L);
            europe.add(company(companies[i], m.win + d, m.draw, m.lose - d, m.win, m.draw, m.lose, first, last));
            asia.add(company(companies[i], 0.95 + d, m.handicap, 0.90 - d, 0.92, m.handicap, 0.93, first, last));
            bigSmall.add(company(companies[i], 0.90 + d, 2.5, 0.95 - d, 0.88, 2.5, 0.97, first, last));
        }
        return o("matchId", m.id, "matchCode", m.no, "matchName", m.home + "VS" + m.away, "leagueName", m.league, "round", "1",
                "oddsTime", State.time(now), "hostTeam", m.home, "guestTeam", m.away, "hostLogo", url("files/team_" + m.home + ".png"),
                "guestLogo", url("files/team_" + m.away + ".png"), "europeOdds", europe, "asiaOdds", asia, "bigSmallOdds", bigSmall);
    }

    private static Map<String, Object> company(String name, double fw, double fd, double fl, double w, double d, double l,
                                               String firstTime, String lastTime) {
        String[] v = {fmt(fw), fmt(fd), fmt(fl), fmt(w), fmt(d), fmt(l)};
        return o("companyName", name, "firstWin", v[0], "firstDraw", v[1], "firstLost", v[2], "win", v[3], "draw", v[4], "lost", v[5],
                "history", Arrays.asList(o("time", lastTime, "win", v[3], "draw", v[4], "lost", v[5]),
                        o("time", firstTime, "win", v[0], "draw", v[1], "lost", v[2])));
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    // ---- bets ----

    private Map<String, Object> orders(User u, boolean bets, int page, int size) {
        // the screen inserts the day title rows itself and reads "count" as the rows of this page
        List<Object> rows = new ArrayList<>();
        for (Bet b : st.betsOf(u)) {
            if (bets || !State.goldKind(b.kind)) {
                rows.add(o("isTitle", false, "orderid", b.id, "longOrderId", b.id, "lotteryType", b.lotteryId, "muserName", u.name,
                        "status", b.status, "createtime", b.time));
            }
        }
        List<Object> shown = page(rows, page, size);
        return o("count", shown.size(), "orders", shown);
    }

    private Object chase(int code) {
        User u = st.user(p(1));
        List<Object> items = new ArrayList<>();
        for (Bet b : st.betsOf(u, "chase")) {
            items.add(chaseItem(b));
        }
        if (code == 1594) {
            return o("items", page(items, n(3, 1), n(2, 20)));
        }
        Bet b = st.betById(p(2));
        if (!b.user.equals(u.name) || !"chase".equals(b.kind)) {
            throw new Refusal("1", "追号订单不存在");
        }
        int total = b.issues, done = st.drawnIssues(b);
        if (code == 1596) {
            if ("cancelled".equals(b.status)) {
                return o("code", 0, "message", "该追号已撤销");
            }
            double refund = b.amount / total * (total - done);
            st.money(u, refund, "追号撤单退款", b.id);
            b.status = "cancelled";
            return o("code", 1, "message", "已撤销剩余" + (total - done) + "期，退款" + State.money(refund) + "元");
        }
        return o("playName", b.content, "betContent", b.content, "buyTime", b.time, "status", "cancelled".equals(b.status) ? "2,已撤单" : "1,追号中",
                "winStatus", "0", "totalMoney", b.amount, "spentMoney", b.amount / total * done, "winMoney", 0,
                "chasedIssueCount", done, "totalIssueCount", total, "surplusIssueCount", total - done, "issueList", Collections.singletonList(chaseItem(b)));
    }

    /** The number lotteries' names, as the chase list shows them. */
    private static final String[][] LOTTERY_NAMES = {{"001", "双色球"}, {"002", "福彩3D"}, {"003", "七乐彩"}, {"108", "排列3"},
            {"109", "排列5"}, {"110", "七星彩"}, {"113", "大乐透"}, {"124", "11选5"}};

    static String lotteryName(String id) {
        for (String[] l : LOTTERY_NAMES) {
            if (l[0].equals(id)) {
                return l[1];
            }
        }
        return id;
    }

    private Map<String, Object> chaseItem(Bet b) {
        int total = b.issues;
        return o("betRecordNo", b.id, "lotteryId", b.lotteryId, "lotteryName", lotteryName(b.lotteryId), "playType", b.content, "issue", b.issue,
                "buyTime", b.time, "expendMoney", State.money(b.amount), "bonus", State.money(b.bonus), "winStatus", b.status,
                "state", "cancelled".equals(b.status) ? 2 : 1, "chasedIssueCount", st.drawnIssues(b), "totalIssueCount", total, "dateHeader", false);
    }
}
