/*
 * Opens the "cp365.db" SQLite database at schema version 5 and defines its four tables: accounts,
 * tweets, matches and step. onCreate builds all four tables. onUpgrade always drops tweets,
 * matches and step and then reuses onCreate to rebuild them. The accounts table is dropped only
 * when the version jumps by two or more, so signed-in account rows survive a single-step upgrade.
 * The IF NOT EXISTS clause on accounts is what lets onCreate run safely while that table still
 * exists.
 */
package com.sylevo.cp365.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrovo.corelib.util.LogUtils;

/**
 * 数据库
 */
public class CpDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = LogUtils.getTag(CpDatabaseHelper.class);

    private final Context context;

    public CpDatabaseHelper(final Context context) {
        // Bumping the version argument (currently 5) is what makes the framework call onUpgrade on
        // devices that hold an older database.
        super(context, "cp365.db", null, 5);
        this.context = context;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // IF NOT EXISTS is required here because onUpgrade may keep this table and still call
        // onCreate. Without it, a one-step upgrade would fail on the existing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "user_id TEXT NOT NULL, "
                + "nick_name TEXT NOT NULL, " + "user_name TEXT NOT NULL, " + "authentication TEXT, "
                + "unionStatus TEXT, " + "true_name TEXT, " + "mobile TEXT, " + "isbindmobile TEXT, "
                + "id_number TEXT, " + "register_source TEXT, " +

                "image TEXT, " + "big_image TEXT, " + "mid_image TEXT, " + "sma_image TEXT, " +

                "usertype TEXT);"

        );

        // This statement has no IF NOT EXISTS, so it depends on onUpgrade dropping tweets before
        // calling onCreate.
        db.execSQL("CREATE TABLE tweets(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "belongto TEXT NOT NULL, listtype INTEGER NOT NULL, tag TEXT NOT NULL, topicid TEXT,"
                + "attach TEXT, attach_ref TEXT, attach_small TEXT, attach_small_ref TEXT,"
                + "attach_type TEXT, attach_type_ref TEXT, blogCount TEXT, blogtype TEXT,"
                + "content TEXT, content_ref TEXT, count_dz INTEGER, count_pl INTEGER,"
                + "count_pl_ref INTEGER, count_sc INTEGER, count_sc_ref INTEGER,"
                + "count_zf INTEGER, count_zf_ref INTEGER, image_b TEXT, image_s TEXT,"
                + "intro TEXT, issue TEXT, isCc TEXT, lottery_id TEXT, lottery_id_ref TEXT,"
                + "mid_image TEXT, mid_image_ref TEXT, news_type TEXT, newstitle TEXT,"
                + "nick_name TEXT, nick_name_ref TEXT, oridelflag TEXT, oridelmsg TEXT,"
                + "orignal_id TEXT, praisestate TEXT, source TEXT, source_ref TEXT,"
                + "timeformate TEXT, time_formate_ref TEXT, topicid_ref TEXT, type TEXT,"
                + "type_news1 TEXT, userid TEXT, vip TEXT" + ");");

        // Each match row must carry belongLotteryId and belongPlayWay, the only NOT NULL columns.
        // Like tweets, this table is only created after onUpgrade drops it.
        db.execSQL("CREATE TABLE matches(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "belongLotteryId TEXT NOT NULL, " + "belongPlayWay TEXT NOT NULL, "
                + "allChildCount TEXT, " + "concedePoint TEXT, " + "dateAndweek TEXT, "
                + "deadLine TEXT, " + "europOdds TEXT, " + "excludeDanguan TEXT, "
                + "guestId TEXT, " + "guestName TEXT, " + "guestlogo TEXT, " + "hostId TEXT, "
                + "hostName TEXT, " + "hostlogo TEXT, " + "includeDanguan TEXT, "
                + "isZhongli TEXT, " +

                "isCurrent INTEGER, " + "isParent INTEGER, " + "isExpert INTEGER, "
                + "isdanguan INTEGER, " + "isDan INTEGER, " +

                "leftTime TEXT, " + "matchId TEXT, " + "matchLeague TEXT, "
                + "matchNo TEXT, " + "matchStatus TEXT, " + "matchTime TEXT, "
                + "oddsRangeForSort DOUBLE, " +

                "smallestOdd DOUBLE, " + "matchType TEXT, " + "notConcedeOdds TEXT, " + "odds TEXT, "
                + "parentName TEXT, " + "periodDate TEXT, " + "playId TEXT, " + "recommend TEXT, "
                + "result TEXT, " +

                "selected TEXT, " + "letSelectedList TEXT, " + "scoreSelectedList TEXT, "
                + "halfAllSelectedList TEXT, " + "allScoreSelectedList TEXT, "
                + "winScoreSelectedList TEXT, " + "bigSmallSelectedList TEXT, " +

                "status TEXT, " + "score TEXT, " + "isHot TEXT, " + "isQbt TEXT, " + "week TEXT"

                + ");");

        // The step table holds number, date and userId per row, with no NOT NULL constraints.
        db.execSQL("CREATE TABLE step(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "number TEXT, " +
                "date INTEGER, " + "userId TEXT" + ");");

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        LogUtils.logDebug(TAG, "upgrade from " + oldVersion + " to " + newVersion);

        // Example: upgrading from 4 to 5 gives diff 1, so accounts is kept; upgrading from 3 to 5
        // gives diff 2, so accounts is dropped and recreated empty.
        int diff = newVersion-oldVersion;
        if(diff >= 2){
            db.execSQL("DROP TABLE IF EXISTS accounts");
        }
        // These three tables are dropped on every upgrade whatever the diff, so their cached rows
        // are always lost.
        db.execSQL("DROP TABLE IF EXISTS tweets");
        db.execSQL("DROP TABLE IF EXISTS matches");
        db.execSQL("DROP TABLE IF EXISTS step");

        // This recreates only the dropped tables, because accounts uses IF NOT EXISTS.
        onCreate(db);
    }
}
