/*
 * Serves one SQLite table of match rows through the content resolver. query registers a fixed
 * notification uri, and every insert, bulkInsert, delete and update notifies that same uri, so an
 * open loader cursor reloads after any write. The uri passed to the CRUD methods is not consulted:
 * they always work on the single table with the caller's selection. The static helpers convert
 * between JCBean objects and rows (toValues, toJCBean). They build their filters from WHERE_GAME
 * plus extra conditions and go through the resolver, not the database. Pick lists are stored as
 * comma-joined strings and split back on read.
 */
package com.sylevo.cp365.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sylevo.cp365.caipiaodata.JCBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sports-lottery matches and the user's picks ("matches" table of CpDatabaseHelper), as a
 * content provider so the match lists reload through CursorLoaders, plus the helpers the
 * repositories call. Rows belong to one lottery (belongLotteryId) and play way (belongPlayWay);
 * date header rows have isParent 1 and keep their pick count in "selected", match rows keep their
 * win/draw/lose picks there and the other markets' picks in the *SelectedList columns, each list
 * comma-separated.
 */
public class BetProvider extends ContentProvider {
    private static final String TABLE = BetContract.BetEntry.TABLE;
    private static final Uri URI = BetContract.BetEntry.CONTENT_URI;
    /**
     * Takes two arguments, lottery id then play way; a byte play way is bound as its decimal text,
     * e.g. 2 becomes "2". Extra conditions are appended with " AND ..." and their arguments follow
     * these two in the same order.
     */
    private static final String WHERE_GAME = "belongLotteryId = ? AND belongPlayWay = ?";
    /**
     * These are the seven columns clearPicks blanks. "selected" is among them, so clearing header
     * rows also empties their stored pick count.
     */
    private static final String[] PICK_COLUMNS = {"selected", "letSelectedList", "scoreSelectedList", "halfAllSelectedList",
            "allScoreSelectedList", "winScoreSelectedList", "bigSmallSelectedList"};

    /**
     * Set in onCreate; every CRUD method opens its database through it.
     */
    private CpDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new CpDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the fixed URI rather than the query's uri, so the notifyChange(URI) of any
        // write reloads every cursor from this provider.
        cursor.setNotificationUri(getContext().getContentResolver(), URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets the directory type, including the row uris insert returns.
        return "vnd.android.cursor.dir/vnd." + BetContract.AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(URI, null);
        // Appends the row id SQLiteDatabase.insert returned, e.g. id 17 gives .../matches/17.
        return Uri.withAppendedPath(URI, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        // The rows go in as one transaction and observers are notified once after it, not once per
        // row, because this loop does not call insert().
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                db.insert(TABLE, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(URI, null);
        // Reports the number of values handed in, not a count of rows that insert actually stored.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Notifies even when nothing was deleted.
        getContext().getContentResolver().notifyChange(URI, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Notifies even when no row matched.
        getContext().getContentResolver().notifyChange(URI, null);
        return n;
    }

    // ---- rows <-> beans ----

    private static String join(List<String> list) {
        // A null list is stored as an empty string; ["3","1"] becomes "3,1".
        return list == null ? "" : TextUtils.join(",", list);
    }

    private static List<String> split(String text) {
        // Null or empty text gives a new empty list. Otherwise the split parts are copied into an
        // ArrayList so callers can add and remove. "3,1" gives ["3","1"], and trailing empty parts
        // are dropped by String.split.
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(text.split(",")));
    }

    static ContentValues toValues(JCBean bean) {
        ContentValues v = new ContentValues();
        // Null ids are stored as "" so the row still has a text value that the equality tests in
        // WHERE_GAME can match.
        v.put("belongLotteryId", bean.belongLotteryId == null ? "" : bean.belongLotteryId);
        v.put("belongPlayWay", bean.belongPlayWay == null ? "" : bean.belongPlayWay);
        v.put("concedePoint", bean.concedePoint);
        v.put("dateAndweek", bean.dateAndweek);
        v.put("deadLine", bean.deadLine);
        v.put("europOdds", bean.europOdds);
        v.put("excludeDanguan", bean.excludeDanguan);
        v.put("includeDanguan", bean.includeDanguan);
        v.put("guestId", bean.guestId);
        // The bean's guestTeam and hostTeam go to the guestName and hostName columns; toJCBean
        // maps them back.
        v.put("guestName", bean.guestTeam);
        v.put("guestlogo", bean.guestlogo);
        v.put("hostId", bean.hostId);
        v.put("hostName", bean.hostTeam);
        v.put("hostlogo", bean.hostlogo);
        v.put("isZhongli", bean.isZhongli);
        // Booleans are stored as 1 or 0, and flag() reads only 1 as true.
        v.put("isCurrent", bean.isCurrent ? 1 : 0);
        v.put("isParent", bean.isParent ? 1 : 0);
        v.put("isExpert", bean.isExpert ? 1 : 0);
        v.put("isdanguan", bean.isDanguan ? 1 : 0);
        v.put("isDan", bean.isDan ? 1 : 0);
        v.put("leftTime", bean.leftTime);
        v.put("matchId", bean.matchId);
        v.put("matchLeague", bean.matchLeague);
        v.put("matchNo", bean.matchNo);
        v.put("matchStatus", bean.matchStatus);
        v.put("matchTime", bean.matchTime);
        v.put("oddsRangeForSort", bean.oddsRangeForSort);
        v.put("smallestOdd", bean.smallestOdd);
        v.put("notConcedeOdds", bean.notConcedeOdds);
        v.put("odds", bean.odds);
        v.put("parentName", bean.parentName);
        v.put("playId", bean.playId);
        v.put("recommend", bean.recommend);
        v.put("result", bean.result);
        // Written for every bean, header or not; a null selectedList writes an empty string.
        v.put("selected", join(bean.selectedList));
        v.put("letSelectedList", join(bean.letSelectedList));
        v.put("scoreSelectedList", join(bean.scoreSelectedList));
        v.put("halfAllSelectedList", join(bean.halfAllSelectedList));
        v.put("allScoreSelectedList", join(bean.allScoreSelectedList));
        v.put("winScoreSelectedList", join(bean.winScoreSelectedList));
        v.put("bigSmallSelectedList", join(bean.bigSmallSelectedList));
        v.put("status", bean.status);
        v.put("score", bean.score);
        v.put("isHot", bean.isHot);
        v.put("isQbt", bean.isQbt);
        return v;
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A column missing from the projection gives null instead of an exception.
        return i < 0 ? null : c.getString(i);
    }

    private static boolean flag(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A missing column, or any value other than 1, reads as false.
        return i >= 0 && c.getInt(i) == 1;
    }

    /** The bean of the cursor's current row. */
    public static JCBean toJCBean(Cursor c) {
        // Reads the row the cursor is already positioned on; it does not move the cursor.
        JCBean bean = new JCBean();
        bean.belongLotteryId = text(c, "belongLotteryId");
        bean.belongPlayWay = text(c, "belongPlayWay");
        bean.concedePoint = text(c, "concedePoint");
        bean.dateAndweek = text(c, "dateAndweek");
        bean.deadLine = text(c, "deadLine");
        bean.europOdds = text(c, "europOdds");
        bean.excludeDanguan = text(c, "excludeDanguan");
        bean.includeDanguan = text(c, "includeDanguan");
        bean.guestId = text(c, "guestId");
        bean.guestTeam = text(c, "guestName");
        bean.guestlogo = text(c, "guestlogo");
        bean.hostId = text(c, "hostId");
        bean.hostTeam = text(c, "hostName");
        bean.hostlogo = text(c, "hostlogo");
        bean.isZhongli = text(c, "isZhongli");
        bean.isCurrent = flag(c, "isCurrent");
        bean.isParent = flag(c, "isParent");
        bean.isExpert = flag(c, "isExpert");
        bean.isDanguan = flag(c, "isdanguan");
        bean.isDan = flag(c, "isDan");
        bean.leftTime = text(c, "leftTime");
        bean.matchId = text(c, "matchId");
        bean.matchLeague = text(c, "matchLeague");
        bean.matchNo = text(c, "matchNo");
        bean.matchStatus = text(c, "matchStatus");
        bean.matchTime = text(c, "matchTime");
        // Unlike text() and flag(), these two read the index directly, so the cursor must include
        // the oddsRangeForSort and smallestOdd columns.
        bean.oddsRangeForSort = c.getDouble(c.getColumnIndex("oddsRangeForSort"));
        bean.smallestOdd = c.getDouble(c.getColumnIndex("smallestOdd"));
        bean.notConcedeOdds = text(c, "notConcedeOdds");
        bean.odds = text(c, "odds");
        bean.parentName = text(c, "parentName");
        bean.playId = text(c, "playId");
        bean.recommend = text(c, "recommend");
        bean.result = text(c, "result");
        // A header row's "selected" holds a count rather than a list, so it is not split. A header
        // bean's selectedList stays as the JCBean constructor left it.
        if (!bean.isParent) {
            bean.selectedList = split(text(c, "selected"));
        }
        bean.letSelectedList = split(text(c, "letSelectedList"));
        bean.scoreSelectedList = split(text(c, "scoreSelectedList"));
        bean.halfAllSelectedList = split(text(c, "halfAllSelectedList"));
        bean.allScoreSelectedList = split(text(c, "allScoreSelectedList"));
        bean.winScoreSelectedList = split(text(c, "winScoreSelectedList"));
        bean.bigSmallSelectedList = split(text(c, "bigSmallSelectedList"));
        bean.status = text(c, "status");
        bean.score = text(c, "score");
        bean.isHot = text(c, "isHot");
        bean.isQbt = text(c, "isQbt");
        return bean;
    }

    public static JCBean readBean(Cursor cursor) {
        return toJCBean(cursor);
    }

    /** All rows of the cursor as beans; the cursor is closed. */
    public static ArrayList<JCBean> toBeanList(Cursor cursor) {
        ArrayList<JCBean> beans = new ArrayList<>();
        if (cursor != null) {
            // Reads from the cursor's current position onward, so a fresh cursor yields every row.
            while (cursor.moveToNext()) {
                beans.add(toJCBean(cursor));
            }
            // The cursor is closed here; callers must not use it afterwards. A null cursor gives
            // an empty list.
            cursor.close();
        }
        return beans;
    }

    // ---- writes ----

    public static void insertMatches(Context context, ArrayList<JCBean> beans) {
        // Builds one ContentValues per bean, keeping the list's order. An empty list still reaches
        // bulkInsert, which notifies observers.
        ContentValues[] values = new ContentValues[beans.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toValues(beans.get(i));
        }
        context.getContentResolver().bulkInsert(URI, values);
    }

    public static void insertBets(Context context, ArrayList<JCBean> beans) {
        insertMatches(context, beans);
    }

    /** Saves the picks of one match: its row takes the bean's values in place, so the list keeps its order. */
    public static void insertMatch(Context context, JCBean bean, String lotteryId, byte playWay) {
        // Tries an in-place update first, matching the game, a non-header row and the bean's
        // matchId; only when no row matched is a new row inserted at the end. For example, if
        // matchId "1001" is already stored, update returns 1 and nothing is inserted. toValues
        // overwrites every column, including belongLotteryId and belongPlayWay, from the bean
        // rather than from the arguments.
        if (context.getContentResolver().update(URI, toValues(bean), WHERE_GAME + " AND isParent = 0 AND matchId = ?",
                new String[]{lotteryId, String.valueOf(playWay), bean.matchId}) == 0) {
            context.getContentResolver().insert(URI, toValues(bean));
        }
    }

    public static void deleteMatches(Context context, String lotteryId, String playWay) {
        // Deletes every row of the game, headers included. Here the play way is passed as text,
        // not as a byte.
        context.getContentResolver().delete(URI, WHERE_GAME, new String[]{lotteryId, playWay});
    }

    private static void clearPicks(Context context, String where, String[] args) {
        ContentValues values = new ContentValues();
        // Blanks the seven pick columns on every row the filter matches and leaves the other
        // columns untouched.
        for (String column : PICK_COLUMNS) {
            values.put(column, "");
        }
        context.getContentResolver().update(URI, values, where, args);
    }

    /** Clears every pick of one lottery and play way. */
    public static void clearSelections(Context context, String lotteryId, byte playWay) {
        // No isParent filter, so header pick counts are cleared as well.
        clearPicks(context, WHERE_GAME, new String[]{lotteryId, String.valueOf(playWay)});
    }

    public static void clearSelected(Context context, String lotteryId, byte playWay) {
        clearSelections(context, lotteryId, playWay);
    }

    public static void clearSelectedState(Context context, String lotteryId, String playWay) {
        // Same as clearSelections, but takes the play way as text.
        clearPicks(context, WHERE_GAME, new String[]{lotteryId, playWay});
    }

    /** Clears the picks of the current (on sale) matches only. */
    public static void clearCurrentSelections(Context context, String lotteryId, byte playWay) {
        // Headers are included too if their isCurrent is 1.
        clearPicks(context, WHERE_GAME + " AND isCurrent = 1", new String[]{lotteryId, String.valueOf(playWay)});
    }

    /** Clears the picks of the matches under one date header. */
    public static void removeSelections(Context context, String lotteryId, byte playWay, String dateAndWeek) {
        // Matches are found by their parentName; the header row itself (isParent 1) is left as it
        // is.
        clearPicks(context, WHERE_GAME + " AND isParent = 0 AND parentName = ?", new String[]{lotteryId, String.valueOf(playWay), dateAndWeek});
    }

    /** After a bet has been placed the slip starts empty again. */
    public static void recordBet(Context context, String lotteryId, byte playType) {
        clearSelections(context, lotteryId, playType);
    }

    /** Writes values into the date header row of dateAndWeek. */
    public static void updateParentValues(Context context, ContentValues values, String lotteryId, String playWay, String dateAndWeek) {
        // Header rows are matched on their dateAndweek column, whereas match rows are grouped
        // under a header by parentName.
        context.getContentResolver().update(URI, values, WHERE_GAME + " AND isParent = 1 AND dateAndweek = ?",
                new String[]{lotteryId, playWay, dateAndWeek});
    }

    // ---- reads ----

    /** The match rows (no headers) of one lottery and play way. */
    public static Cursor queryBets(Context context, String lotteryId, byte playWay) {
        // A null projection returns all columns, which toJCBean needs. A null sort leaves the
        // table order. The caller owns the cursor and must close it, or pass it to toBeanList.
        return context.getContentResolver().query(URI, null, WHERE_GAME + " AND isParent = 0",
                new String[]{lotteryId, String.valueOf(playWay)}, null);
    }

    public static Cursor queryBetsByLeague(Context context, String lotteryId, byte playWay, String matchLeague) {
        // Same as queryBets, with an extra filter for one league name.
        return context.getContentResolver().query(URI, null, WHERE_GAME + " AND isParent = 0 AND matchLeague = ?",
                new String[]{lotteryId, String.valueOf(playWay), matchLeague}, null);
    }

    /** Every row, headers included, of one lottery and play way. */
    public static Cursor queryAll(Context context, String lotteryId, byte playWay) {
        // Header rows are included, so readers must check isParent before treating a row as a
        // match.
        return context.getContentResolver().query(URI, null, WHERE_GAME, new String[]{lotteryId, String.valueOf(playWay)}, null);
    }
}
