/*
 * Holds the app's shared constants: agreement and download URLs, lottery and match-type codes,
 * server result codes, platform and source codes, request codes, key names, play-type codes and,
 * in the nested ACacheKey class, cache key strings. Other code compares these values as strings or
 * ints, so changing one changes what it matches. Within the shown code, UserInfoHelper checks a
 * server result code against CODE_9999 and reads and writes the cached profile under
 * ACacheKey.KEY_USER_INFO.
 */
package com.pridavio.expert.recommend.app.model;

public class Const {
    /**
     * url地址
     */
    public static final String URL_CPSPECIALIST = "http://public.portal-one.example/module/zjtj/zjxy.shtml";
    /**
     * The URL_CRAZY*, URL_KNOW* and URL_WIN* groups each pair a SPECIALIST page with a PAY page,
     * while URL_WINGOTOLOAD points at an installable package file.
     */
    public static final String URL_CPPAY = "http://www.sports-two.example/goumaixy.shtml";
    public static final String URL_CRAZYSPECIALIST = "http://www.sports-two.example/xieyi/zjxy.shtml";
    public static final String URL_CRAZYPAY = "http://www.sports-two.example/xieyi/zjgmxy.shtml";
    public static final String URL_KNOWSPECIALIST = "http://www.partner-three.example/xieyi/zjfw.html";
    public static final String URL_KNOWPAY = "http://www.partner-three.example/xieyi/cpzj.html";
    public static final String URL_WINSPECIALIST = "http://www.partner-four.example/xieyi/zjfw.html";
    public static final String URL_WINPAY = "http://www.partner-four.example/xieyi/cpzj.html";
    public static final String URL_WINGOTOLOAD = "http://download.sports-two.example/app/version/android/android_app-27001100000-release.apk";
    public static final String URL_CRAZYPROBLEM = "http://www.sports-two.example/xieyi/zjtjcjwt.shtml";

    /* 球类赛事编码 */
    public static final String CODE_NUMBER = "001,002,108,113";// 所有数字彩
    /**
     * LOTTERY_TYPE_NUMBER equals LOTTERY_CODE_FC3D and LOTTERY_TYPE_ATHLETICS equals
     * LOTTERY_CODE_SSQ, so a bare "001" or "002" is ambiguous until it is known which kind of code
     * it holds.
     */
    public static final String LOTTERY_TYPE_NUMBER = "002";
    public static final String LOTTERY_TYPE_ATHLETICS = "001"; //竞彩足球
    public static final String CODE_BUNCH = "201";// 混合过关
    public static final String CODE_ASIA = "202";// 亚盘
    public static final String CODE_ROLL = "203";// 滚球
    public static final String CODE_BASKETBALL = "204";// 篮球
    /**
     * CODE_BETTING has the same value as LOTTERY_CODE_ATHLETICS.
     */
    public static final String CODE_BETTING = "-201";// 投注模块
    /**
     * Each sd_ code is "sd_" put in front of CODE_BUNCH or CODE_ASIA.
     */
    public static final String CODE_BETTINGGOD = "sd_201";// 神单投注模块
    public static final String CODE_ASIAGOD = "sd_202";// 神单亚盘模块

    public static final String CODE_LEVEL_BEFORE = "0";
    public static final String CODE_LEVEL = "1";

    public static final String CODE_0000 = "0000";
    /**
     * CODE_9999 is the result code on which UserInfoHelper replaces the server's profile with a
     * fallback record built from the login values.
     */
    public static final String CODE_9999 = "9999";

    public static final String CODE_ANDROID = "1";
    public static final String CODE_IOS = "2";

    public static final String CODE_SOURCE_BETTING = "1";
    public static final String CODE_SOURCE_ASIA = "2";
    public static final String CODE_SOURCE_BASKETBALL = "4";

    /**
     * SSQ, FC3D, PL3 and DLT are the four codes joined by commas in CODE_NUMBER, so both must
     * change together.
     */
    public final static String LOTTERY_CODE_SSQ = "001";// 双色球
    public static final String LOTTERY_CODE_DLT = "113";// 大乐透
    public static final String LOTTERY_CODE_FC3D = "002";// 福彩3D
    public static final String LOTTERY_CODE_PL3 = "108";// 排列3
    public static final String LOTTERY_CODE_ATHLETICS = "-201";// 竞彩足球
    /**
     * The eight REQUEST_CODE_* ints cover 0 to 7 with none repeated; a new one needs an unused
     * value, or two cases can no longer be told apart.
     */
    public static final int REQUEST_CODE_ATHLETICS = 0;

    public static final int REQUEST_CODE_ASIA = 5;
    public static final int REQUEST_CODE_NUMBER_SSQ = 1;//双色球
    public static final int REQUEST_CODE_NUMBER_DLT = 2;//大乐透
    public static final int REQUEST_CODE_NUMBER_FC3D = 3;//福彩3D
    public static final int REQUEST_CODE_NUMBER_PL3 = 4;//排列3
    public static final int REQUEST_CODE_BUNCH = 6;
    public static final int REQUEST_CODE_BASKETBALL = 7;

    /**
     * A lookup only succeeds when the writer and the reader use the same key constant.
     */
    public static final String REQUEST_KEY_LOTTERY_TYPE = "lottery_type";
    public static final String REQUEST_KEY_POSITION = "position";
    public static final String REQUEST_KEY_LOTTERY_CODE = "lottery_code";
    public static final String REQUEST_KEY_SCHEME_ID = "scheme_id";

    public static final String TYPE_LOTTERY = "lotteryClassCode";

    /**
     * CODE_GODUN/CODE_GODCAN and CODE_NOTGOD/CODE_ISGOD are both "0"/"1" pairs, equal by value
     * though named apart.
     */
    public static final String CODE_GODUN = "0";
    public static final String CODE_GODCAN = "1";

    public static final String CODE_NOTGOD = "0";
    public static final String CODE_ISGOD = "1";

    public static final String NUMBER_ZERO = "0";

    // 玩法编码
    public static final String PLAYTYPE_CODE_FIR = "01";
    /**
     * "01" is zero-padded while PLAY_TYPE_CODE_1 is "1", so the two never compare equal as
     * strings; PLAYTYPE_CODE_SEC does equal PLAY_TYPE_CODE_10.
     */
    public static final String PLAYTYPE_CODE_SEC = "10";

    /**
     * These equal PLAY_TYPE_CODE_27 and PLAY_TYPE_CODE_29.
     */
    public static final String BASKETBALL_PLAY_RANG = "27";
    public static final String BASKETBALL_PLAY_DAXIAO = "29";

    /**
     * Each PLAY_TYPE_CODE_n holds n as an unpadded decimal string, from 1 to 49.
     */
    public static final String PLAY_TYPE_CODE_1 = "1";
    public static final String PLAY_TYPE_CODE_2 = "2";
    public static final String PLAY_TYPE_CODE_3 = "3";
    public static final String PLAY_TYPE_CODE_4 = "4";
    public static final String PLAY_TYPE_CODE_5 = "5";
    public static final String PLAY_TYPE_CODE_6 = "6";
    public static final String PLAY_TYPE_CODE_7 = "7";
    public static final String PLAY_TYPE_CODE_8 = "8";
    public static final String PLAY_TYPE_CODE_9 = "9";
    public static final String PLAY_TYPE_CODE_10 = "10";
    public static final String PLAY_TYPE_CODE_11 = "11";
    public static final String PLAY_TYPE_CODE_12 = "12";
    public static final String PLAY_TYPE_CODE_13 = "13";
    public static final String PLAY_TYPE_CODE_14 = "14";
    public static final String PLAY_TYPE_CODE_15 = "15";
    public static final String PLAY_TYPE_CODE_16 = "16";
    public static final String PLAY_TYPE_CODE_17 = "17";
    public static final String PLAY_TYPE_CODE_18 = "18";
    public static final String PLAY_TYPE_CODE_19 = "19";
    public static final String PLAY_TYPE_CODE_20 = "20";
    public static final String PLAY_TYPE_CODE_21 = "21";
    public static final String PLAY_TYPE_CODE_22 = "22";
    public static final String PLAY_TYPE_CODE_23 = "23";
    public static final String PLAY_TYPE_CODE_24 = "24";
    public static final String PLAY_TYPE_CODE_25 = "25";
    public static final String PLAY_TYPE_CODE_26 = "26";
    public static final String PLAY_TYPE_CODE_27 = "27";
    public static final String PLAY_TYPE_CODE_28 = "28";
    public static final String PLAY_TYPE_CODE_29 = "29";
    public static final String PLAY_TYPE_CODE_30 = "30";
    public static final String PLAY_TYPE_CODE_31 = "31";
    public static final String PLAY_TYPE_CODE_32 = "32";
    public static final String PLAY_TYPE_CODE_33 = "33";
    public static final String PLAY_TYPE_CODE_34 = "34";
    public static final String PLAY_TYPE_CODE_35 = "35";
    public static final String PLAY_TYPE_CODE_36 = "36";
    public static final String PLAY_TYPE_CODE_37 = "37";
    public static final String PLAY_TYPE_CODE_38 = "38";
    public static final String PLAY_TYPE_CODE_39 = "39";
    public static final String PLAY_TYPE_CODE_40 = "40";
    public static final String PLAY_TYPE_CODE_41 = "41";
    public static final String PLAY_TYPE_CODE_42 = "42";
    public static final String PLAY_TYPE_CODE_43 = "43";
    public static final String PLAY_TYPE_CODE_44 = "44";
    public static final String PLAY_TYPE_CODE_45 = "45";
    public static final String PLAY_TYPE_CODE_46 = "46";
    public static final String PLAY_TYPE_CODE_47 = "47";
    public static final String PLAY_TYPE_CODE_48 = "48";
    public static final String PLAY_TYPE_CODE_49 = "49";

    // 缓存键
    public final class ACacheKey {
        /**
         * Static fields are allowed in this non-static inner class because they are compile-time
         * String constants, so they are read as Const.ACacheKey.NAME without any instance.
         */
        public static final String KEY_GATEWAY_URL = "gateway_url";
        public static final String KEY_SEARCH_HISTORY = "search_history";
        /**
         * UserInfoHelper stores, reads and removes the cached UserBaseInfo.UserInfo under this
         * key; renaming it stops lookups from finding profiles already cached under the old key.
         */
        public static final String KEY_USER_INFO = "user_info";
    }
}
