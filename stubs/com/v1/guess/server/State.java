// Stand-in for the app's backend: the state its answers come from (users, matches, news, experts,
// plans, bets, draws, goods, rooms, steps), seeded in code.
package com.v1.guess.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's stand-in (not the real service): the small state its answers come from, seeded in
 * code at start and changed by the writes of the protocols (logins, bets, follows, comments, draws,
 * rooms, steps). The rules a server enforces stay here: a wrong password is refused, a session is
 * needed, money and gold are checked before they are spent, payment stays unpaid.
 */
public class State {

    /** A refused request; its message is what the app shows. */
    public static class Refusal extends RuntimeException {
        public final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class User {
        public final int id;
        public final String name;
        public String password, nick, mobile, trueName = "", idCard = "", avatar, bankNo = "", bankName = "";
        public double balance, crystal;
        public long gold;
        public int points, stepCards;
        public boolean anchor, locked, smsPromo;
        public Expert expert;
        public final Set<String> follows = new LinkedHashSet<>(), matchFollows = new LinkedHashSet<>(),
                collections = new LinkedHashSet<>(), likes = new LinkedHashSet<>(), shielded = new LinkedHashSet<>(),
                collected = new LinkedHashSet<>(), boughtPlans = new LinkedHashSet<>();
        public String defaultStation = "", token = "";
        public List<String> shown = new ArrayList<>(), hidden = new ArrayList<>();
        public final List<Flow> goldFlow = new ArrayList<>(), cashFlow = new ArrayList<>();
        public final Map<String, Integer> steps = new LinkedHashMap<>();
        public final List<String[]> addresses = new ArrayList<>();
        public final Map<String, String> bindings = new LinkedHashMap<>();
        public long lastGain;
        /** friends invited: friend, reward, date; each gives one turn of the invite wheel, draws counts the turns used */
        public final List<String[]> invites = new ArrayList<>();
        public int draws;
        /** The 365 wealth product held: the amount put in and the days it has been held. */
        public double wealth;
        public int wealthDays;
        /** Days (yyyyMMdd) the daily sign-in gold was claimed; a sign-in box's login days to the day it was claimed. */
        public final Set<String> signDays = new java.util.TreeSet<>();
        public final Map<String, String> boxDays = new HashMap<>();

        User(int id, String name, String password, String nick, String mobile) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.nick = nick;
            this.mobile = mobile;
            this.avatar = "files/avatar_" + id + ".png";
        }

        public boolean verified() {
            return !trueName.isEmpty() && !idCard.isEmpty();
        }
    }

    /** One movement of gold or money: signed amount, balance after it, what it was for. */
    public static class Flow {
        public final String order, remark, time;
        public final double amount, after;

        Flow(String order, double amount, double after, String remark, String time) {
            this.order = order;
            this.amount = amount;
            this.after = after;
            this.remark = remark;
            this.time = time;
        }
    }

    public static class Expert {
        public String intro, level = "1";
        public final Set<String> fans = new LinkedHashSet<>();
        public int publishedToday;

        Expert(String intro) {
            this.intro = intro;
        }
    }

    /** A goal, card or substitution of a match, at a minute, for the home ("1") or away side. */
    public static class Event {
        public final String type, side, name;
        public final int minute;

        Event(int minute, String type, String side, String name) {
            this.minute = minute;
            this.type = type;
            this.side = side;
            this.name = name;
        }
    }

    public static class Match {
        public final String id, lotteryId, league, leagueId, home, away, no;
        public final long start;
        public final double win, draw, lose, rqWin, rqDraw, rqLose;
        public final int handicap;
        public final List<Event> events = new ArrayList<>();

        Match(String id, String lotteryId, String leagueId, String league, String no, String home, String away, long start,
              double win, double draw, double lose, int handicap, double rqWin, double rqDraw, double rqLose) {
            this.id = id;
            this.lotteryId = lotteryId;
            this.leagueId = leagueId;
            this.league = league;
            this.no = no;
            this.home = home;
            this.away = away;
            this.start = start;
            this.win = win;
            this.draw = draw;
            this.lose = lose;
            this.handicap = handicap;
            this.rqWin = rqWin;
            this.rqDraw = rqDraw;
            this.rqLose = rqLose;
        }

        public boolean basketball() {
            return "200".equals(lotteryId);
        }

        /** Minutes played now: football 90 + 15 break, basketball 48 + 20. */
        public int minute(long now) {
            long m = (now - start) / 60000;
            int length = basketball() ? 68 : 105;
            return (int) Math.max(0, Math.min(m, length));
        }

        /** 0 not started, 1 playing, 2 over. */
        public int status(long now) {
            return now < start ? 0 : minute(now) >= (basketball() ? 68 : 105) ? 2 : 1;
        }

        /** The status text of the score lists: "未" before, the minute or "中" at half time, "完" after. */
        public String text(long now) {
            int st = status(now), m = minute(now);
            if (st == 0) {
                return "未";
            }
            if (st == 2) {
                return "完";
            }
            if (basketball()) {
                return "第" + Math.min(4, m / 17 + 1) + "节";
            }
            return m > 45 && m < 60 ? "中" : (m <= 45 ? m : m - 15) + "'";
        }

        /** Home and away score now, from the goal events up to the current minute. */
        public int[] score(long now, boolean half) {
            int[] s = new int[2];
            int until = half ? Math.min(minute(now), 45) : minute(now);
            for (Event e : events) {
                if (e.minute <= until && now >= start && e.type.startsWith("goal")) {
                    s["1".equals(e.side) ? 0 : 1] += basketball() ? Integer.parseInt(e.type.substring(4)) : 1;
                }
            }
            return s;
        }

        /** "3" home win, "1" draw, "0" away win, by the score now (with the handicap when asked). */
        public String result(long now, boolean withHandicap) {
            int[] s = score(now, false);
            int d = s[0] - s[1] + (withHandicap ? handicap : 0);
            return d > 0 ? "3" : d == 0 ? "1" : "0";
        }
    }

    public static class Comment {
        public final String id, user, content, time;
        public int likes;

        Comment(String id, String user, String content, String time) {
            this.id = id;
            this.user = user;
            this.content = content;
            this.time = time;
        }
    }

    public static class Post {
        public final String id, channel, title, author, time;
        public final int type;
        public String content, video = "", matchId = "";
        public int reads, likes;
        public final List<String> pics = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<String, Long> rewards = new LinkedHashMap<>();
        public String status = "1";
        /** the gold a reader gives when rewarding (赞赏) the post */
        public long rewardPrice = 10;

        Post(String id, int type, String channel, String title, String author, String time, String content) {
            this.id = id;
            this.type = type;
            this.channel = channel;
            this.title = title;
            this.author = author;
            this.time = time;
            this.content = content;
        }
    }

    /** An expert's plan on one or two matches: the picks ("3"/"1"/"0") and the price in yuan. */
    public static class Plan {
        public final String id, expert, classCode, title, comment, time;
        public final List<String> matchIds, picks;
        public final double price, discount;
        public final Set<String> buyers = new LinkedHashSet<>();
        public boolean deleted;
        /** 1: refunded when missed (不中退款), as the expert ticked it on publishing */
        public int freeStatus;

        Plan(String id, String expert, String classCode, List<String> matchIds, List<String> picks, double price, double discount,
             String title, String comment, String time) {
            this.id = id;
            this.expert = expert;
            this.classCode = classCode;
            this.matchIds = matchIds;
            this.picks = picks;
            this.price = price;
            this.discount = discount;
            this.title = title;
            this.comment = comment;
            this.time = time;
        }
    }

    /**
     * A bet: sports lottery or number lottery with money, a gold guess, the horse race, a live
     * guess, a PK bet with points. picks are "matchId:option" for match bets; followers are the
     * bets that follow this one.
     */
    public static class Bet {
        public final String id, user, kind, lotteryId, issue, content, time;
        public final List<String> picks;
        public final int multiple;
        public int issues = 1;
        public final double amount;
        public double odds = 1, bonus;
        /** A group buy's whole plan, of which amount is the user's share; 0 for a plan the user pays alone. */
        public double total;
        public String status = "0", follow = "", pass = "1";
        /** The station that issues the order: the user's default one when it is placed, or when one is chosen later. */
        public String station = "";
        public boolean settled, privacy;
        public final List<Bet> followers = new ArrayList<>();
        /** The owner's check of the ticket (api/confirmTicket): "" not given, "3" correct, "1" wrong for the reason kept. */
        public String ticketCheck = "", ticketReason = "";

        Bet(String id, String user, String kind, String lotteryId, String issue, String content, List<String> picks, int multiple,
            double amount, String time) {
            this.id = id;
            this.user = user;
            this.kind = kind;
            this.lotteryId = lotteryId;
            this.issue = issue;
            this.content = content;
            this.picks = picks;
            this.multiple = multiple;
            this.amount = amount;
            this.time = time;
        }
    }

    /** A good of the one-coin treasure draw: numbers of one issue sold at 1 yuan (10 gold) each. */
    public static class Goods {
        public final String no, name, pic, subtitle, type;
        public int issue, total;
        public final List<String[]> entries = new ArrayList<>(); // user, count, first number, time
        public final List<String[]> history = new ArrayList<>(); // issue, lucky number, winner, time, count

        Goods(String no, String name, String subtitle, String type, int issue, int total) {
            this.no = no;
            this.name = name;
            this.subtitle = subtitle;
            this.type = type;
            this.issue = issue;
            this.total = total;
            this.pic = "files/goods_" + no + ".png";
        }

        public int sold() {
            int n = 0;
            for (String[] e : entries) {
                n += Integer.parseInt(e[1]);
            }
            return n;
        }
    }

    public static class Room {
        public final int id;
        public final String place, anchor, title, type, matchId;
        public final long start;
        public final Set<String> members = new LinkedHashSet<>();
        public int praise, watchTotal, bets;
        public long gifts;
        public boolean open = true;

        Room(int id, String anchor, String title, String type, String matchId, long start) {
            this.id = id;
            this.place = "P" + id;
            this.anchor = anchor;
            this.title = title;
            this.type = type;
            this.matchId = matchId;
            this.start = start;
        }
    }

    public static class Station {
        public final String no, user, name, address, phone;
        public final float score;

        Station(String no, String user, String name, String address, String phone, float score) {
            this.no = no;
            this.user = user;
            this.name = name;
            this.address = address;
            this.phone = phone;
            this.score = score;
        }
    }

    public final long started = System.currentTimeMillis();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Match> matches = new LinkedHashMap<>();
    /** The 14-match (胜负彩 / 任选九) issue on sale: its matches, apart from the day's matches. */
    public final List<Match> zucai = new ArrayList<>();
    public final Map<String, String> channels = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Plan> plans = new LinkedHashMap<>();
    public final Map<String, Bet> bets = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final Map<String, Station> stations = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The web games the shortcuts open: id, title. */
    public final String[][] games = {{"2", "金币游戏"}, {"9", "趣味游戏"}};
    public final String[][] gifts = {{"1", "鲜花", "10"}, {"2", "掌声", "50"}, {"3", "火箭", "1000"}};
    public final List<String[]> advices = new ArrayList<>();
    public final List<String> notices = new ArrayList<>();
    /** The eight cells of the invite wheel: 彩金 in yuan. */
    public final String[] wheelPrizes = {"0.5", "1", "2", "3", "5", "8", "10", "20"};
    /** The 神单 camps the 推荐 tab shows as cards: title, picture, explain; the last one's title is the line above them. */
    public final List<String[]> camps = new ArrayList<>(Arrays.asList(new String[]{"精选战队", "files/camp_1.png", "每日精选"},
            new String[]{"红单战队", "files/camp_2.png", "连红专家"}, new String[]{"月度计划", "files/camp_3.png", "包月跟单"},
            new String[]{"新秀计划", "files/camp_4.png", "新人专家"}, new String[]{"神单战队每周一更新战绩", "files/camp_5.png", ""}));
    public final String[][] apps = {{"A1", "天天比分", "8.2M", "最快的比分直播", "2"}, {"A2", "足球经理", "35M", "模拟经营足球俱乐部", "5"}};
    public final Map<String, Double> couponCodes = new HashMap<>();
    public final Set<String> devices = new LinkedHashSet<>();
    public final Map<String, String> resetTokens = new HashMap<>();
    /** The account each sign-in service is signed in with on this device, by login source ("1" 微博, "3" QQ, "4" 支付宝,
     * "10" 微信): openid, name. The services themselves are not rebuilt: their sign-in comes back as this account. */
    public final Map<String, String[]> thirdParty = new LinkedHashMap<>();
    /** Third-party accounts bound to users ("source:openid" -> user name); unionGrants: union id -> source, openid, name
     * of a sign-in still waiting for a name; wechatTokens: WeChat access token -> openid, name. */
    public final Map<String, String> unions = new HashMap<>();
    public final Map<String, String[]> unionGrants = new HashMap<>(), wechatTokens = new HashMap<>();
    /** The one-time codes WeChat handed out (wechatCode) and not yet traded for a token. */
    public final Set<String> wechatCodes = new LinkedHashSet<>();
    public User lastLogin;
    private int serial = 1000;

    public State() {
        long day = 24L * 3600 * 1000, hour = 3600 * 1000L;
        User alice = addUser(1001, "alice", "alice123", "爱丽丝", "13800000001");
        alice.trueName = "李爱";
        alice.idCard = "110101199001011234";
        alice.bankNo = "6222000011112222";
        alice.bankName = "工商银行";
        alice.balance = 500;
        alice.gold = 20000;
        alice.crystal = 50;
        alice.wealth = 1000;
        alice.wealthDays = 30;
        alice.points = 1000;
        alice.stepCards = 2;
        alice.invites.add(new String[]{"小李", "100金币", time(started - 2 * day)});
        alice.invites.add(new String[]{"小王", "100金币", time(started - day)});
        User bob = addUser(1002, "bob", "bob12345", "鲍勃", "13800000002");
        bob.balance = 2;
        bob.gold = 100;
        User wang = addUser(1003, "wang", "wang1234", "王指数", "13800000003");
        wang.expert = new Expert("十年英超分析，专注让球");
        wang.expert.level = "3";
        wang.anchor = true;
        wang.gold = 3000;
        wang.balance = 1200;
        User zhao = addUser(1004, "zhao", "zhao1234", "赵看球", "13800000004");
        zhao.expert = new Expert("篮球大小分");
        zhao.gold = 800;
        alice.follows.add("wang");
        wang.expert.fans.add("alice");
        alice.steps.put(day(started), 6200);
        bob.steps.put(day(started), 3100);
        wang.steps.put(day(started), 12000);

        match("1", "201", "L1", "英超", "周一001", "曼联", "切尔西", started - 3 * hour, 2.10, 3.30, 3.20, -1, 4.20, 3.60, 1.65,
                12, "goal", "1", "拉什福德", 40, "yellow", "2", "恩佐", 67, "goal", "2", "帕尔默", 81, "goal", "1", "B费");
        match("2", "201", "L2", "西甲", "周一002", "皇马", "巴萨", started - 2 * hour - 30 * 60000, 2.40, 3.40, 2.70, -1, 5.00, 4.00, 1.50,
                30, "goal", "2", "莱万", 88, "goal", "2", "佩德里");
        match("3", "201", "L3", "中超", "周一003", "上海海港", "山东泰山", started - 40 * 60000, 1.90, 3.40, 3.70, -1, 3.80, 3.50, 1.80,
                5, "goal", "1", "武磊", 33, "red", "2", "李源一", 70, "goal", "1", "奥斯卡");
        match("4", "201", "L1", "英超", "周一004", "阿森纳", "利物浦", started + 3 * hour, 2.30, 3.30, 2.90, -1, 4.80, 3.80, 1.55);
        match("5", "201", "L2", "西甲", "周二001", "马竞", "塞维利亚", started + day, 1.70, 3.50, 4.60, -1, 3.20, 3.30, 2.05);
        match("6", "201", "L3", "中超", "周二002", "北京国安", "成都蓉城", started + day + 2 * hour, 2.20, 3.10, 3.10, -1, 4.50, 3.60, 1.62);
        match("7", "200", "L4", "NBA", "周一301", "湖人", "勇士", started - 20 * 60000, 1.80, 0, 1.95, -3, 1.90, 0, 1.90,
                3, "goal2", "1", "詹姆斯", 9, "goal3", "2", "库里", 15, "goal2", "2", "库明加");
        match("8", "200", "L4", "NBA", "周二301", "凯尔特人", "掘金", started + day + hour, 1.65, 0, 2.20, -4, 1.90, 0, 1.90);
        match("9", "200", "L4", "NBA", "周二302", "雄鹿", "76人", started + day + 3 * hour, 1.55, 0, 2.45, -5, 1.85, 0, 1.95);
        String[][] zc = {{"英超", "热刺", "纽卡斯尔"}, {"英超", "曼城", "维拉"}, {"英超", "埃弗顿", "富勒姆"}, {"西甲", "毕尔巴鄂", "皇家社会"},
                {"西甲", "比利亚雷亚尔", "贝蒂斯"}, {"意甲", "国际米兰", "尤文图斯"}, {"意甲", "AC米兰", "那不勒斯"}, {"意甲", "罗马", "拉齐奥"},
                {"德甲", "拜仁", "多特蒙德"}, {"德甲", "勒沃库森", "莱比锡"}, {"法甲", "巴黎", "马赛"}, {"法甲", "里昂", "摩纳哥"},
                {"荷甲", "阿贾克斯", "费耶诺德"}, {"葡超", "本菲卡", "波尔图"}};
        for (int i = 0; i < zc.length; i++) {
            zucai.add(new Match("Z" + (i + 1), "300", "Z" + zc[i][0], zc[i][0], String.format("%03d", i + 1), zc[i][1], zc[i][2],
                    started + 2 * day + i * hour / 2, 2.20, 3.20, 3.10, -1, 4.30, 3.50, 1.70));
        }

        channels.put("1", "头条");
        channels.put("2", "足球");
        channels.put("3", "篮球");
        channels.put("4", "视频");
        channels.put("5", "竞彩");
        alice.shown.addAll(Arrays.asList("1", "2", "3", "4"));
        alice.hidden.add("5");
        String now = time(started);
        post("1", 1, "1", "曼联主场逆转切尔西", "wang", "<p>第81分钟B费锁定胜局。</p>", "1").comments
                .add(new Comment("c1", "alice", "精彩！", now));
        post("2", 1, "2", "西甲国家德比前瞻", "wang", "<p>巴萨客场不败，皇马伤病较多。</p>", "2");
        post("3", 1, "3", "湖人勇士：詹姆斯状态回暖", "zhao", "<p>湖人近五场四胜。</p>", "7");
        post("4", 2, "4", "本周十佳进球", "wang", "<p>视频集锦</p>", "").video = "files/goals.mp4";
        post("5", 3, "1", "图集：中超开幕式", "zhao", "<p>开幕式现场</p>", "3").pics.add("files/pic_5_2.png");
        post("6", 1, "5", "竞彩周一串关推荐", "alice", "<p>阿森纳不败。</p>", "4");

        plan("E1", "wang", "-201", Arrays.asList("4"), Arrays.asList("3"), 18, 1, "阿森纳主场必胜", "阿森纳主场六连胜");
        plan("E2", "wang", "201", Arrays.asList("5", "6"), Arrays.asList("3", "1"), 28, 0.8, "周二稳胆二串一", "马竞主场强势");
        plan("E3", "zhao", "202", Arrays.asList("9"), Arrays.asList("3"), 8, 1, "凯尔特人让分胜", "掘金背靠背");
        plan("E4", "wang", "-201", Arrays.asList("1"), Arrays.asList("3"), 10, 1, "曼联主场拿分", "已结束");
        plan("E5", "zhao", "-201", Arrays.asList("2"), Arrays.asList("3"), 10, 1, "皇马主场取胜", "已结束");
        alice.boughtPlans.add("E4");
        plans.get("E4").buyers.add("alice");

        goods("G1", "iPhone 15", "256G 全网通", "1", 1001, 60);
        goods("G2", "话费充值卡50元", "全国通用", "2", 2001, 20);
        goods("G3", "金币礼包", "10000金币", "2", 3001, 10);
        Goods g2 = goods.get("G2");
        g2.history.add(new String[]{"2000", "10000012", "bob", time(started - day), "3"});
        join(alice, goods.get("G1"), 5);

        Room r = new Room(9001, "wang", "英超夜话", "game", "", started - hour);
        r.members.add("wang");
        rooms.put(r.id, r);
        Room m = new Room(9002, "wang", "中超直播：海港vs泰山", "match", "3", started - 40 * 60000);
        m.members.add("wang");
        rooms.put(m.id, m);

        stations.put("S1", new Station("S1", "station1", "幸运彩票站", "北京市朝阳区幸福路1号", "010-88880001", 4.5f));
        stations.put("S2", new Station("S2", "station2", "体彩中心站", "北京市海淀区学院路8号", "010-88880002", 4.0f));
        alice.collected.add("S1");

        Bet b = bet(alice, "jc", "201", day(started), "1:3", Arrays.asList("1:3"), 1, 2, started - 4 * hour);
        b.odds = 2.10;
        b = bet(alice, "football", "201", day(started), "2:3", Arrays.asList("2:3"), 1, 100, started - 3 * hour);
        b.odds = 2.40;
        notices.add("欢迎使用疯狂体育");
        couponCodes.put("CJ2024", 5.0);
        thirdParty.put("1", new String[]{"wb5001", "微博小新"});
        thirdParty.put("3", new String[]{"qq5002", "QQ小新"});
        thirdParty.put("4", new String[]{"ali5003", "支付宝小新"});
        thirdParty.put("10", new String[]{"wx5004", "微信小新"});
        // the history's bets on ended matches are settled (and paid) now, not whenever one is first read
        bets.values().forEach(this::settle);
    }

    // ---- seed helpers ----

    private User addUser(int id, String name, String password, String nick, String mobile) {
        User u = new User(id, name, password, nick, mobile);
        users.put(name, u);
        return u;
    }

    private void match(String id, String lotteryId, String leagueId, String league, String no, String home, String away, long start,
                       double win, double draw, double lose, int handicap, double rqWin, double rqDraw, double rqLose, Object... events) {
        Match m = new Match(id, lotteryId, leagueId, league, no, home, away, start, win, draw, lose, handicap, rqWin, rqDraw, rqLose);
        for (int i = 0; i < events.length; i += 4) {
            m.events.add(new Event((Integer) events[i], (String) events[i + 1], (String) events[i + 2], (String) events[i + 3]));
        }
        matches.put(id, m);
    }

    private Post post(String id, int type, String channel, String title, String author, String content, String matchId) {
        Post p = new Post(id, type, channel, title, author, time(started - Integer.parseInt(id) * 3600000L), content);
        p.matchId = matchId;
        p.pics.add("files/pic_" + id + ".png");
        p.reads = 100 * Integer.parseInt(id);
        posts.put(id, p);
        return p;
    }

    private void plan(String id, String expert, String classCode, List<String> matchIds, List<String> picks, double price,
                      double discount, String title, String comment) {
        plans.put(id, new Plan(id, expert, classCode, matchIds, picks, price, discount, title, comment, time(started - 3600000L)));
    }

    private void goods(String no, String name, String subtitle, String type, int issue, int total) {
        goods.put(no, new Goods(no, name, subtitle, type, issue, total));
    }

    // ---- time and ids ----

    public long now() {
        return System.currentTimeMillis();
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public String nextId(String prefix) {
        return prefix + (++serial);
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---- accounts and sessions ----

    /** A user by name, nickname, mobile or id; null when none. */
    public User find(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (key.equals(u.name) || key.equals(u.nick) || key.equals(u.mobile) || key.equals(String.valueOf(u.id))) {
                return u;
            }
        }
        return null;
    }

    /** The user a request names, refused when there is none. */
    public User user(String key) {
        User u = find(key);
        if (u == null) {
            throw new Refusal("0002", "请先登录");
        }
        return u;
    }

    /** The user of a session (or an access token); refused when the session is unknown. */
    public User session(String token) {
        User u = token == null ? null : sessions.get(token);
        if (u == null) {
            throw new Refusal("0002", "登录已失效，请重新登录");
        }
        return u;
    }

    /** The user of a request that names no one: the one who logged in last, as a session would be. */
    public User current() {
        if (lastLogin == null) {
            throw new Refusal("0002", "请先登录");
        }
        return lastLogin;
    }

    public User login(String account, String password) {
        User u = find(account);
        if (u == null || u.password.isEmpty() || !u.password.equals(password)) {
            throw new Refusal("1", "用户名或密码错误");
        }
        if (u.locked) {
            throw new Refusal("3", "账号已被锁定");
        }
        return u;
    }

    /** Opens a session for the user; the id serves as session id and access token. */
    public String openSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        u.token = token;
        lastLogin = u;
        return token;
    }

    /** "Sends" an SMS code: there is no SMS here, so the code is printed where the server runs. */
    public String sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refusal("1", "手机号码格式不正确");
        }
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend stand-in] SMS to " + mobile + ": " + code);
        return code;
    }

    public void checkSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new Refusal("2", "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    public User register(String mobile, String code, String password) {
        if (find(mobile) != null) {
            throw new Refusal("1", "该手机号已注册");
        }
        checkSms(mobile, code);
        if (password == null || password.length() < 6) {
            throw new Refusal("3", "密码至少6位");
        }
        int id = 1000 + users.size() + 1;
        User u = addUser(id, "u" + mobile, password, "", mobile);
        u.gold = 1000;
        u.shown.addAll(Arrays.asList("1", "2", "3", "4"));
        u.hidden.add("5");
        gold(u, 0, "注册赠送", "");
        return u;
    }

    public void setNick(User u, String nick) {
        if (nick == null || nick.trim().isEmpty()) {
            throw new Refusal("1", "昵称不能为空");
        }
        for (User other : users.values()) {
            if (other != u && nick.equals(other.nick)) {
                throw new Refusal("2", "昵称已被使用");
            }
        }
        u.nick = nick;
    }

    /** The user a third-party account (login source, openid) is bound to; null when none (or the binding was removed). */
    public User union(String source, String openid) {
        User u = users.get(unions.get(source + ":" + openid));
        return u != null && u.bindings.containsKey(source) ? u : null;
    }

    /** Notes a third-party sign-in that has no user yet and returns the union id a name is bound to. */
    public String grantUnion(String source, String[] account) {
        String unionId = nextId("UN");
        unionGrants.put(unionId, new String[]{source, account[0], account[1]});
        return unionId;
    }

    /** Binds a granted third-party account to a new user with the nickname (no password, no mobile, no avatar yet). */
    public User bindUnion(String unionId, String nick) {
        String[] grant = unionGrants.get(unionId);
        if (grant == null) {
            throw new Refusal("1", "授权已失效，请重新登录");
        }
        User u = union(grant[0], grant[1]);
        if (u == null) {
            setNick(new User(0, "", "", "", ""), nick);
            int id = 1000 + users.size() + 1;
            u = addUser(id, "u" + id, "", nick, "");
            u.avatar = "";
            u.gold = 1000;
            u.shown.addAll(Arrays.asList("1", "2", "3", "4"));
            u.hidden.add("5");
        }
        bind(u, grant[0], grant[1], grant[2]);
        unionGrants.remove(unionId);
        return u;
    }

    public void bind(User u, String source, String openid, String name) {
        unions.put(source + ":" + openid, u.name);
        u.bindings.put(source, name);
    }

    /** The WeChat app's consent (the app is not here): WeChat hands it a one-time code for the account signed in here. */
    public String wechatCode() {
        String code = nextId("WXC");
        wechatCodes.add(code);
        return code;
    }

    /** A small plain picture (one solid disc on a plain ground), made once and kept in files under the name. */
    public String picture(String name, int width, int height, int ground, int shape) {
        files.computeIfAbsent(name, n -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(ground));
            g.fillRect(0, 0, width, height);
            g.setColor(new java.awt.Color(shape));
            int d = Math.min(width, height) * 2 / 3;
            g.fillOval((width - d) / 2, (height - d) / 2, d, d);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
        return name;
    }

    // ---- gold and money ----

    /** Adds (or, negative, spends) gold; refused when the balance would go below zero. */
    public void gold(User u, long delta, String remark, String order) {
        if (u.gold + delta < 0) {
            throw new Refusal("0301", "金币不足");
        }
        u.gold += delta;
        if (delta != 0) {
            u.goldFlow.add(0, new Flow(order, delta, u.gold, remark, time(now())));
        }
    }

    /** Adds (or, negative, spends) money in yuan; refused when the balance is too low. */
    public void money(User u, double delta, String remark, String order) {
        if (u.balance + delta < -0.001) {
            throw new Refusal("0301", "余额不足");
        }
        u.balance += delta;
        u.cashFlow.add(0, new Flow(order, delta, u.balance, remark, time(now())));
    }

    /** Money to gold: 1 yuan gives 10 gold. */
    public long exchange(User u, int cents) {
        if (cents <= 0) {
            throw new Refusal("1", "兑换金额不正确");
        }
        String order = nextId("X");
        money(u, -cents / 100.0, "兑换金币", order);
        gold(u, cents / 10, "余额兑换", order);
        return cents / 10;
    }

    // ---- bets ----

    public Match match(String id) {
        Match m = matches.get(id);
        if (m == null) {
            throw new Refusal("1", "无本场次信息！");
        }
        return m;
    }

    /** Takes a bet, paid with gold for the guesses and with money otherwise; picks must be on matches not started. */
    public Bet bet(User u, String kind, String lotteryId, String issue, String content, List<String> picks, int multiple,
                   double amount, long when) {
        if (amount <= 0 || multiple <= 0) {
            throw new Refusal("1", "投注金额不正确");
        }
        String id = nextId("B");
        if (when >= started) {
            for (String p : picks) {
                if (match(p.split(":")[0]).status(now()) != 0) {
                    throw new Refusal("1", "比赛已开始，停止投注");
                }
            }
            if (goldKind(kind)) {
                gold(u, -(long) amount, "竞猜投注", id);
            } else if ("pk".equals(kind)) {
                if (u.points < amount) {
                    throw new Refusal("0301", "积分不足");
                }
                u.points -= (int) amount;
            } else {
                money(u, -amount, "购彩", id);
            }
        }
        Bet b = new Bet(id, u.name, kind, lotteryId, issue, content, picks, multiple, amount, time(when));
        b.station = u.defaultStation;
        double odds = 1;
        for (String p : picks) {
            Match m = matches.get(p.split(":")[0]);
            double least = Double.MAX_VALUE;
            for (String o : p.split(":")[1].split(",")) {
                least = Math.min(least, "3".equals(o) ? m.win : "1".equals(o) ? m.draw : m.lose);
            }
            odds *= least;
        }
        b.odds = odds;
        b.pass = picks.isEmpty() ? "" : picks.size() + "串1";
        bets.put(id, b);
        return b;
    }

    static boolean goldKind(String kind) {
        return kind.equals("football") || kind.equals("basketball") || kind.equals("horse") || kind.equals("livehorse")
                || kind.equals("socker");
    }

    /**
     * The state of a bet now: "0" waiting, "1" lost, "2" won. A bet is settled once all its
     * matches are over (a number-lottery plan once its issues are drawn); a win pays amount x odds
     * (a number-lottery plan: its notes' prizes) in gold or money once.
     */
    public String settle(Bet b) {
        if (!b.settled && b.picks.isEmpty() && LEVELS.containsKey(b.lotteryId) && !"saved".equals(b.kind) && !"cancelled".equals(b.status)) {
            // a number-lottery plan: settled once all its issues are drawn, each note paid by its prize level
            if (drawnIssues(b) < b.issues) {
                return b.status;
            }
            double bonus = 0;
            for (int i = 0; i < b.issues; i++) {
                int[] hits = hits(b, day(firstIssue(b) + i * DAY + DAY / 2));
                for (int l = 0; l < hits.length; l++) {
                    bonus += hits[l] * Double.parseDouble(LEVELS.get(b.lotteryId)[l][1]);
                }
            }
            b.settled = true;
            b.status = bonus > 0 ? "2" : "1";
            if (bonus > 0) {
                b.bonus = bonus;
                money(users.get(b.user), bonus, "奖金派送", b.id);
            }
            return b.status;
        }
        boolean horse = b.kind.endsWith("horse");
        if (b.settled || b.picks.isEmpty() && !horse || horse && b.issue.compareTo(horseIssue(now())) >= 0) {
            return b.status;
        }
        boolean won = true;
        if (horse) {
            // the live horse race (5 horses) draws its winner from 1..5
            int lanes = "livehorse".equals(b.kind) ? 5 : 11;
            won = Arrays.asList(b.content.split("[,\\s]+")).contains(String.valueOf(draw(b.issue, 5, lanes).get(0)))
                    || Arrays.asList(b.content.split("[,\\s]+")).contains(String.format(Locale.US, "%02d", draw(b.issue, 5, lanes).get(0)));
        }
        for (String p : b.picks) {
            Match m = matches.get(p.split(":")[0]);
            if (m == null || m.status(now()) != 2) {
                return b.status;
            }
            won &= Arrays.asList(p.split(":")[1].split(",")).contains(m.result(now(), false));
        }
        b.settled = true;
        b.status = won ? "2" : "1";
        if (won) {
            b.bonus = Math.round(b.amount * b.odds * 100) / 100.0;
            User u = users.get(b.user);
            if (goldKind(b.kind)) {
                gold(u, (long) b.bonus, "竞猜中奖", b.id);
            } else if ("pk".equals(b.kind)) {
                u.points += (int) b.bonus;
            } else {
                money(u, b.bonus, "奖金派送", b.id);
            }
        }
        return b.status;
    }

    // ---- number lotteries ----

    static final long DAY = 24L * 3600 * 1000;

    /** The prize levels of the hall's number lotteries: name and prize of a note in yuan (the top two float in a real
     * pool; here they are fixed). 七星彩 pays 2 to 7 places in a row matched, 双色球 by the reds and the blue matched. */
    public static final Map<String, String[][]> LEVELS = new HashMap<>();

    static {
        LEVELS.put("110", new String[][]{{"一等奖", "5000000"}, {"二等奖", "100000"}, {"三等奖", "1800"}, {"四等奖", "300"},
                {"五等奖", "20"}, {"六等奖", "5"}});
        LEVELS.put("001", new String[][]{{"一等奖", "5000000"}, {"二等奖", "200000"}, {"三等奖", "3000"}, {"四等奖", "200"},
                {"五等奖", "10"}, {"六等奖", "5"}});
    }

    /** The start (midnight) of a plan's first issue: the day it names ("20261216", "20261216@1"), else the day it was placed. */
    public long firstIssue(Bet b) {
        String issue = b.issue.split("@")[0];
        return dayStart(issue.matches("\\d{8}") ? issue : b.time.substring(0, 10).replace("-", ""));
    }

    /** The midnight that begins a day ("20261216"). */
    static long dayStart(String day) {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * When a plan is drawn (and paid, as it is settled then): when its last match is over, a 14-match plan when the last
     * match of the issue on sale is, else when its last issue's day is.
     */
    public long drawn(Bet b) {
        long drawn = 0;
        List<Match> played = new ArrayList<>();
        for (String p : b.picks) {
            played.add(matches.get(p.split(":")[0]));
        }
        for (Match m : played.isEmpty() && ("300".equals(b.lotteryId) || "301".equals(b.lotteryId)) ? zucai : played) {
            drawn = m == null ? drawn : Math.max(drawn, m.start + (m.basketball() ? 68 : 105) * 60000L);
        }
        return drawn > 0 ? drawn : firstIssue(b) + b.issues * DAY;
    }

    /** The issues of a plan (one a day from its first) drawn by now: a day's issue is drawn when the day is over. */
    public int drawnIssues(Bet b) {
        return (int) Math.max(0, Math.min(b.issues, (now() - firstIssue(b)) / DAY));
    }

    /**
     * The winning notes (times the multiple) of a number-lottery plan in an issue's draw, by prize level. A plan's lines
     * are "play:row|row..." joined by ";", a row's numbers by ","; 双色球's last row is the blues, the one before the reds
     * (with the 胆 in front of it when there are three rows).
     */
    public int[] hits(Bet b, String issue) {
        int[] hits = new int[LEVELS.get(b.lotteryId).length];
        String[] drawn = NumericProtocol.numbers(b.lotteryId, issue).split("\\|");
        List<Integer> main = ints(drawn[0]);
        for (String line : b.content.split(";")) {
            List<List<Integer>> rows = new ArrayList<>();
            for (String row : line.substring(line.indexOf(':') + 1).split("\\|")) {
                rows.add(ints(row));
            }
            if ("001".equals(b.lotteryId) && rows.size() >= 2) {
                List<Integer> tuo = rows.get(rows.size() - 2), dan = rows.size() > 2 ? rows.get(0) : new ArrayList<Integer>();
                int k = 6 - dan.size(), danHit = 0, tuoHit = 0;
                for (int n : dan) {
                    danHit += main.contains(n) ? 1 : 0;
                }
                for (int n : tuo) {
                    tuoHit += main.contains(n) ? 1 : 0;
                }
                for (int blue : rows.get(rows.size() - 1)) {
                    boolean blueHit = blue == Integer.parseInt(drawn[1]);
                    for (int j = 0; j <= k; j++) {
                        int red = danHit + j, level = red == 6 ? (blueHit ? 0 : 1) : red == 5 ? (blueHit ? 2 : 3)
                                : red == 4 ? (blueHit ? 3 : 4) : blueHit ? (red == 3 ? 4 : 5) : -1;
                        if (level >= 0) {
                            hits[level] += choose(tuoHit, j) * choose(tuo.size() - tuoHit, k - j) * b.multiple;
                        }
                    }
                }
            } else if ("110".equals(b.lotteryId) && rows.size() == 7) {
                sevenStar(rows, main, new int[7], 0, hits, b.multiple);
            }
        }
        return hits;
    }

    /** Each note of a 七星彩 line (a digit a place) scores the longest run of places it matches: 7 一等奖 ... 2 六等奖. */
    private static void sevenStar(List<List<Integer>> rows, List<Integer> drawn, int[] note, int place, int[] hits, int multiple) {
        if (place == note.length) {
            int run = 0, best = 0;
            for (int i = 0; i < note.length; i++) {
                run = note[i] == drawn.get(i) ? run + 1 : 0;
                best = Math.max(best, run);
            }
            if (best >= 2) {
                hits[7 - best] += multiple;
            }
            return;
        }
        for (int digit : rows.get(place)) {
            note[place] = digit;
            sevenStar(rows, drawn, note, place + 1, hits, multiple);
        }
    }

    private static List<Integer> ints(String row) {
        List<Integer> list = new ArrayList<>();
        for (String n : row.split(",")) {
            if (n.trim().matches("\\d+")) {
                list.add(Integer.parseInt(n.trim()));
            }
        }
        return list;
    }

    private static int choose(int n, int k) {
        if (k < 0 || k > n) {
            return 0;
        }
        long c = 1;
        for (int i = 1; i <= k; i++) {
            c = c * (n - k + i) / i;
        }
        return (int) c;
    }

    public List<Bet> betsOf(User u, String... kinds) {
        List<Bet> list = new ArrayList<>();
        List<String> wanted = Arrays.asList(kinds);
        for (Bet b : bets.values()) {
            if (b.user.equals(u.name) && (wanted.isEmpty() || wanted.contains(b.kind))) {
                settle(b);
                list.add(0, b);
            }
        }
        return list;
    }

    public Bet betById(String id) {
        Bet b = bets.get(id);
        if (b == null) {
            throw new Refusal("1", "订单不存在");
        }
        settle(b);
        return b;
    }

    /** The horse race issue of the moment (one every 10 minutes) and its draw: five of 1..11. */
    public static String horseIssue(long millis) {
        return day(millis) + String.format(Locale.US, "%03d", (millis / 600000) % 144 + 1);
    }

    public static List<Integer> draw(String issue, int count, int max) {
        Random r = new Random(issue.hashCode());
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            all.add(i);
        }
        java.util.Collections.shuffle(all, r);
        return new ArrayList<>(all.subList(0, count));
    }

    /** The table of a league from its finished matches: team, played, won, drawn, lost, for, against, points; best first. */
    public List<Object[]> table(String leagueId) {
        Map<String, Object[]> rows = new LinkedHashMap<>();
        for (Match m : matches.values()) {
            if (!m.leagueId.equals(leagueId)) {
                continue;
            }
            for (String team : new String[]{m.home, m.away}) {
                if (!rows.containsKey(team)) {
                    rows.put(team, new Object[]{team, 0, 0, 0, 0, 0, 0, 0});
                }
            }
            if (m.status(now()) == 2) {
                int[] sc = m.score(now(), false);
                add(rows.get(m.home), sc[0], sc[1], m.basketball());
                add(rows.get(m.away), sc[1], sc[0], m.basketball());
            }
        }
        List<Object[]> list = new ArrayList<>(rows.values());
        list.sort((a, b) -> (Integer) b[7] - (Integer) a[7]);
        return list;
    }

    private static void add(Object[] row, int goals, int against, boolean basketball) {
        int r = goals > against ? 2 : goals == against ? 3 : 4;
        row[1] = (Integer) row[1] + 1;
        row[r] = (Integer) row[r] + 1;
        row[5] = (Integer) row[5] + goals;
        row[6] = (Integer) row[6] + against;
        row[7] = (Integer) row[7] + (r == 2 ? (basketball ? 1 : 3) : r == 3 ? 1 : 0);
    }

    // ---- experts and plans ----

    public Plan plan(String id) {
        Plan p = plans.get(id);
        if (p == null || p.deleted) {
            throw new Refusal("9999", "方案不存在");
        }
        return p;
    }

    /** "0" pending, "1" hit, "2" missed: all picks right once all matches are over. */
    public String planResult(Plan p) {
        boolean hit = true;
        for (int i = 0; i < p.matchIds.size(); i++) {
            Match m = matches.get(p.matchIds.get(i));
            if (m.status(now()) != 2) {
                return "0";
            }
            hit &= Arrays.asList(p.picks.get(i).split(",")).contains(m.result(now(), false));
        }
        return hit ? "1" : "2";
    }

    /** A turn of the invite wheel: uses one of the chances the invitations give and pays its cell in 彩金; null when none is left. */
    public String drawWheel(User u) {
        if (u.draws >= u.invites.size()) {
            return null;
        }
        u.draws++;
        String prize = wheelPrizes[new Random().nextInt(wheelPrizes.length)];
        u.crystal += Double.parseDouble(prize);
        return prize;
    }

    /** Buying a plan: paid from the balance at its discounted price; a second purchase is refused. */
    public void buyPlan(User u, Plan p) {
        if (p.buyers.contains(u.name)) {
            throw new Refusal("0000", "已购买");
        }
        if (p.expert.equals(u.name)) {
            throw new Refusal("9999", "不能购买自己的方案");
        }
        money(u, -p.price * p.discount, "购买方案", p.id);
        money(users.get(p.expert), p.price * p.discount, "方案销售", p.id);
        p.buyers.add(u.name);
        u.boughtPlans.add(p.id);
    }

    public int[] hits(String expert) {
        int hit = 0, total = 0;
        for (Plan p : plans.values()) {
            if (p.expert.equals(expert) && !p.deleted) {
                String r = planResult(p);
                if (!"0".equals(r)) {
                    total++;
                    hit += "1".equals(r) ? 1 : 0;
                }
            }
        }
        return new int[]{hit, total};
    }

    public Plan publish(User u, String classCode, List<String> matchIds, List<String> picks, double price, double discount,
                        String title, String comment) {
        if (u.expert == null) {
            throw new Refusal("9999", "您没有发布此彩种的权限");
        }
        if (u.expert.publishedToday >= 6) {
            throw new Refusal("9999", "今日发布次数已用完");
        }
        for (String id : matchIds) {
            if (match(id).status(now()) != 0) {
                throw new Refusal("9999", "比赛已开始");
            }
            for (Plan p : plans.values()) {
                if (!p.deleted && p.expert.equals(u.name) && p.matchIds.contains(id)) {
                    throw new Refusal("9999", "您已经发布过本场比赛");
                }
            }
        }
        Plan p = new Plan(nextId("E"), u.name, classCode, matchIds, picks, price, discount, title, comment, time(now()));
        plans.put(p.id, p);
        u.expert.publishedToday++;
        return p;
    }

    // ---- treasure ----

    public Goods goods(String no) {
        Goods g = goods.get(no);
        if (g == null) {
            throw new Refusal("1", "商品不存在");
        }
        return g;
    }

    /**
     * Buys count numbers of the good's running issue at 10 gold each. When the last number is
     * sold the issue is drawn (the lucky number from the sum of the entry times) and the next one
     * opens.
     */
    public void join(User u, Goods g, int count) {
        int left = g.total - g.sold();
        if (count <= 0 || count > left) {
            throw new Refusal("1", "剩余人次不足");
        }
        gold(u, -10L * count, "一元夺宝", g.no + "-" + g.issue);
        g.entries.add(new String[]{u.name, String.valueOf(count), String.valueOf(10000001 + g.sold()), time(now())});
        if (g.sold() == g.total) {
            long sum = 0;
            for (String[] e : g.entries) {
                sum += e[3].replaceAll("\\D", "").hashCode() & 0xffff;
            }
            int lucky = (int) (sum % g.total) + 10000001;
            String winner = "";
            for (String[] e : g.entries) {
                int first = Integer.parseInt(e[2]);
                if (lucky >= first && lucky < first + Integer.parseInt(e[1])) {
                    winner = e[0];
                }
            }
            int mine = 0;
            for (String[] e : g.entries) {
                mine += e[0].equals(winner) ? Integer.parseInt(e[1]) : 0;
            }
            g.history.add(0, new String[]{String.valueOf(g.issue), String.valueOf(lucky), winner, time(now()), String.valueOf(mine)});
            g.entries.clear();
            g.issue++;
        }
    }

    // ---- live rooms ----

    public Room room(int id) {
        Room r = rooms.get(id);
        if (r == null || !r.open) {
            throw new Refusal("0001", "直播已结束");
        }
        return r;
    }

    public Room openRoom(User u, String title, String type, String matchId) {
        if (!u.anchor) {
            throw new Refusal("1", "您还不是主播");
        }
        Room r = new Room(9000 + rooms.size() + 1, u.name, title, type, matchId, now());
        r.members.add(u.name);
        rooms.put(r.id, r);
        return r;
    }

    /** A gift costs the sender gold; the anchor gets it. */
    public void gift(User from, Room r, String giftId) {
        for (String[] g : gifts) {
            if (g[0].equals(giftId)) {
                long price = Long.parseLong(g[2]);
                gold(from, -price, "直播送礼", "R" + r.id);
                gold(users.get(r.anchor), price, "直播收礼", "R" + r.id);
                r.gifts += price;
                return;
            }
        }
        throw new Refusal("1", "礼物不存在");
    }

    // ---- steps ----

    /** Today's steps of a user; the day's deposit is 1 gold per 100 steps, times the step card bought (2, 3 or 4). */
    public int steps(User u) {
        Integer n = u.steps.get(day(now()));
        return n == null ? 0 : n;
    }

    public long stepGold(User u) {
        return steps(u) / 100 * Math.max(1, u.stepCards);
    }
}
