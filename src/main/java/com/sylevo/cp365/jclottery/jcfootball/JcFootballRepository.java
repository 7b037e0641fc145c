/*
 * Reads and writes football match rows through the bet content provider for one lottery id and
 * play way. Date-group parent rows (isParent 1) hold child match rows (isParent 0), which are
 * linked to their group by parentName. queryFilteredCursor turns selectedFilters and sortType into
 * the child query. refreshChildCounts runs that query for each parent and stores the row count in
 * allChildCount, which createParentCursorLoader uses to drop current groups left empty.
 * applyFilters replaces the filters and refreshes those counts in one step, while
 * updateSelectedCount and getSelectedBeans read the per-match selection columns back out.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.lottery.JcMatchParser;
import com.sylevo.cp365.provider.BetContract;
import com.sylevo.cp365.provider.BetProvider;

import java.util.ArrayList;
import com.google.common.base.Optional;

public class JcFootballRepository {
    Context context;
    String lotteryId;
    /**
     * Bound into every query as its decimal string, so a byte 3 is sent as "3".
     */
    byte playWay;
    /**
     * 1 orders by matchNo, while 2 and 3 order by oddsRangeForSort ascending and descending; the
     * constructor overwrites this default of 1.
     */
    int sortType = 1;
    /**
     * Labels chosen for filtering; queryFilteredCursor splits them into odds ranges, flags and
     * league names.
     */
    ArrayList<String> selectedFilters = new ArrayList<>();

    public JcFootballRepository(Context context, String lotteryId, byte playWay, byte sortType) {
        this.context = context;
        this.lotteryId = lotteryId;
        this.playWay = playWay;
        this.sortType = sortType;
    }

    /**
     * Loads the parent rows for this lottery and play way. A non-current group always shows, but a
     * current group shows only while its stored allChildCount is positive, so filters hide groups
     * only after refreshChildCounts has run.
     */
    public Loader<Cursor> createParentCursorLoader() {
        String[] selectArgs = new String[]{lotteryId, String.valueOf(playWay), String.valueOf(1)};
        StringBuilder selections = new StringBuilder();
        selections.append("belongLotteryId = ? AND belongPlayWay = ? AND isParent = ?  AND (isCurrent = 0 OR allChildCount > 0)");
        return new CursorLoader(context, BetContract.BetEntry.CONTENT_URI, null, selections.toString(), selectArgs, null);
    }

    // Builds "?,?,...,?" with itemCount placeholders for an SQL IN clause
    String buildPlaceholders(int itemCount) {
        // Callers must guard the count, and queryFilteredCursor only calls this with a non-empty
        // league list; itemCount 3 gives "?,?,?" within the presized capacity of 5.
        if (itemCount < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(itemCount * 2 - 1);
            sb.append("?");
            for (int i = 1; i < itemCount; i++) {
                sb.append(",").append('?');
            }
            return sb.toString();
        }
    }

    public void setSortType(byte sortType) {
        this.sortType = sortType;
    }

    public void updateMatchValues(ContentValues values, String dateAndWeek) {
        BetProvider.updateParentValues(context, values, lotteryId, String.valueOf(playWay), dateAndWeek);
    }

    public void saveMatch(JCBean jcBean) {
        BetProvider.insertMatch(context, jcBean, lotteryId, playWay);
    }

    public void removeSelections(String dateAndWeek) {
        BetProvider.removeSelections(context, lotteryId, playWay, dateAndWeek);
    }

    /**
     * Counts the child matches in one date group that have any of the six selection columns
     * non-empty, and stores that count as a string in the parent's "selected" column.
     */
    public void updateSelectedCount(String dateAndWeek, boolean isCurrent) {
        ContentValues mvalues = new ContentValues();
        int count = 0;
        // The count goes through queryFilteredCursor, so for a current group only matches passing
        // the active filters are counted; a null cursor leaves count at 0, and that 0 is still
        // written.
        Cursor cursor = queryFilteredCursor(dateAndWeek, isCurrent);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String selected = cursor.getString(cursor.getColumnIndex("selected"));
                String letSelected = cursor.getString(cursor.getColumnIndex("letSelectedList"));
                String scoreSelected = cursor.getString(cursor.getColumnIndex("scoreSelectedList"));
                String allScoreSelected = cursor.getString(cursor.getColumnIndex("allScoreSelectedList"));
                String halfAllSelected = cursor.getString(cursor.getColumnIndex("halfAllSelectedList"));
                String winScoreSelected = cursor.getString(cursor.getColumnIndex("winScoreSelectedList"));
                if (!TextUtils.isEmpty(selected) || !TextUtils.isEmpty(letSelected) || !TextUtils.isEmpty(scoreSelected) || !TextUtils.isEmpty(allScoreSelected) ||
                        !TextUtils.isEmpty(halfAllSelected) || !TextUtils.isEmpty(winScoreSelected)
                        ) {
                    ++count;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        mvalues.put("selected", String.valueOf(count));
        BetProvider.updateParentValues(context, mvalues, lotteryId, String.valueOf(playWay), dateAndWeek);
    }

    /**
     * Keeps the given list itself rather than a copy, then recomputes every parent's allChildCount
     * against it.
     */
    public void applyFilters(ArrayList<String> filters) {
        this.selectedFilters = filters;
        refreshChildCounts();
    }

    public void saveSelections(ArrayList<String> selectedList, String dateAndWeek) {
        BetProvider.insertMatches(context, JcMatchParser.parseMatchListWithDates(selectedList, String.valueOf(playWay), lotteryId, dateAndWeek, true));
    }

    /**
     * Unlike createParentCursorLoader, this adds no isCurrent or allChildCount condition and
     * returns every parent row of this lottery and play way; the caller must close the cursor.
     */
    public Cursor queryParentCursor() {
        String[] selectionArgs = new String[]{lotteryId, String.valueOf(playWay), String.valueOf(1)};
        StringBuilder selections = new StringBuilder();
        selections.append("belongLotteryId = ? AND belongPlayWay = ? AND isParent = ? ");
        return context.getContentResolver().query(BetContract.BetEntry.CONTENT_URI, null, selections.toString(), selectionArgs, null);


    }

    /**
     * Returns the child matches of the group whose parentName equals dateAndWeek and whose
     * isCurrent flag matches, narrowed by the active filters only when isCurrent is true.
     */
    public Cursor queryFilteredCursor(String dateAndWeek, boolean isCurrent) {
        StringBuilder selections = new StringBuilder();
        // A null date becomes an empty string, so the fourth bound argument is never null.
        String title = Optional.fromNullable(dateAndWeek).or("");
        // The five placeholders are bound below in this order: lottery id, play way, "0" for child
        // rows, group title and isCurrent.
        selections.append("belongLotteryId").append(" = ?").append(" AND ").append("belongPlayWay").append(" = ?").append(" AND ").append("isParent").append(" = ?").append(" AND ").append("parentName").append(" = ?").append(" AND ").append("isCurrent").append(" = ? ");
        // Remaining filters that are not odds ranges or flags are league names
        ArrayList<String> filters = new ArrayList<>();
        // Odds labels contain a dot and are dropped, as are the two flag labels (matched exactly)
        // and any label containing the league-group text; every other label is kept for the IN
        // clause.
        for (String selectedFilter : selectedFilters) {
            if (!(selectedFilter.contains(".") || selectedFilter.equals("专家推荐") || selectedFilter.equals("仅单关") || selectedFilter.contains("仅五大联赛"))) {
                filters.add(selectedFilter);
            }
        }
        // Non-current groups skip all filtering, so their query always uses exactly the five base
        // arguments.
        if (selectedFilters.size() > 0 && isCurrent) {
            // Odds ranges are OR-ed together inside one parenthesised group
            if (selectedFilters.contains("1.5以下")) {
                selections.append(" AND ").append("(").append("smallestOdd").append(" < 1.5").append(")");
            }

            // When a range group already exists, deleteCharAt strips its closing parenthesis so
            // the new range joins it with OR. With "1.5以下" and "1.5-2.0" both selected, the clause
            // becomes AND (smallestOdd < 1.5 OR smallestOdd BETWEEN 1.5 AND 2.0 ). This works only
            // because the range steps run before any other clause is appended.
            if (selectedFilters.contains("1.5-2.0")) {
                if (selections.toString().contains("smallestOdd")) {
                    selections.deleteCharAt(selections.length() - 1);
                    selections.append(" OR ").append("smallestOdd").append(" BETWEEN 1.5 AND 2.0 ").append(")");
                } else {
                    selections.append(" AND ").append("(").append("smallestOdd").append(" BETWEEN 1.5 AND 2.0 ").append(")");
                }
            }

            // Uses the same merge as above, so all three ranges together form one group of three
            // OR-ed conditions.
            if (selectedFilters.contains("2.0以上")) {
                if (selections.toString().contains("smallestOdd")) {
                    selections.deleteCharAt(selections.length() - 1);
                    selections.append(" OR ").append("smallestOdd").append(" > 2.0 ").append(")");
                } else {
                    selections.append(" AND ").append("(").append("smallestOdd").append(" > 2.0 ").append(")");
                }
            }

            // Flag filters are AND-ed, so selecting both requires a match to satisfy each one.
            if (selectedFilters.contains("仅单关")) {
                selections.append(" AND ").append("isdanguan").append(" = 1 ");
            }

            if (selectedFilters.contains("专家推荐")) {
                selections.append(" AND ").append("isExpert").append(" = 1 ");
            }

            // Appends one placeholder per league name; these are filled from argument index 5
            // onward.
            if (filters.size() > 0) {
                selections.append(" AND ").append("matchLeague").append(" IN (").append(buildPlaceholders(filters.size())).append(")");
            }
        }


        // The array grows only under the same condition that added the IN clause, which keeps the
        // placeholder and argument counts equal; two leagues on a current group give seven
        // arguments.
        String[] selectionArgs = new String[5];
        if (filters.size() > 0 && isCurrent) {
            selectionArgs = new String[5 + filters.size()];
        }
        selectionArgs[0] = lotteryId;
        selectionArgs[1] = String.valueOf(playWay);
        selectionArgs[2] = "0";
        selectionArgs[3] = title;
        selectionArgs[4] = isCurrent ? "1" : "0";
        if (isCurrent) {
            int j = 5;
            for (String leagueName : filters) {
                selectionArgs[j] = leagueName;
                j++;
            }
        }
        // Any sortType outside 1 to 3 leaves the order string empty, so no ordering is requested
        // here.
        StringBuilder sortOrder = new StringBuilder();
        switch (sortType) {
            case 1:
                sortOrder.append("matchNo").append(" ASC");
                break;
            case 2:
                sortOrder.append("oddsRangeForSort").append(" ASC");
                break;
            case 3:
                sortOrder.append("oddsRangeForSort").append(" DESC");
                break;
        }
        return context.getContentResolver().query(BetContract.BetEntry.CONTENT_URI, null, selections.toString(), selectionArgs, sortOrder.toString());
    }


    /**
     * Only queries and writes made after this call use the new play way.
     */
    public void setPlayWay(byte playWay) {
        this.playWay = playWay;
    }

    public void saveSelectionsForMatch(ArrayList<String> selectedList, String dateAndWeek) {
        BetProvider.insertMatches(context, JcMatchParser.parseMatchList(selectedList, String.valueOf(playWay), lotteryId, dateAndWeek));
    }

    public void clearCurrentSelections() {
        BetProvider.clearCurrentSelections(context, lotteryId, playWay);
    }

    public void clearSelectedState() {
        BetProvider.clearSelectedState(context, lotteryId, String.valueOf(playWay));
    }

    /**
     * Reads every row from queryAllCursor and keeps beans with at least one non-empty selection
     * list. Only the first bean per matchId is kept, so repeated rows for one match yield a single
     * entry.
     */
    public ArrayList<JCBean> getSelectedBeans() {
        Cursor cursor = queryAllCursor();
        ArrayList<JCBean> wordFrequencies = new ArrayList<>();
        ArrayList<String> matchIds = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                JCBean bean = BetProvider.toJCBean(cursor);
                if ((bean.selectedList.size() > 0 || bean.letSelectedList.size() > 0 || bean.scoreSelectedList.size() > 0 || bean.allScoreSelectedList.size() > 0 || bean.halfAllSelectedList.size() > 0 || bean.winScoreSelectedList.size() > 0) && !matchIds.contains(bean.matchId)) {
                    wordFrequencies.add(bean);
                    matchIds.add(bean.matchId);
                }
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return wordFrequencies;
    }

    /**
     * For each parent row, counts the child matches its filtered query returns and writes that
     * number to the parent's allChildCount. A current group of 12 matches where a league filter
     * matches none is set to 0, and createParentCursorLoader then hides it.
     */
    public void refreshChildCounts() {
        Cursor cursor = queryParentCursor();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                JCBean bean = BetProvider.toJCBean(cursor);
                // Uses the parent's own date and isCurrent flag, so non-current groups get their
                // unfiltered child count.
                Cursor childCursors = queryFilteredCursor(bean.dateAndweek, bean.isCurrent);
                int count = childCursors.getCount();
                childCursors.close();
                ContentValues values = new ContentValues();
                values.put("allChildCount", Integer.valueOf(count));
                updateMatchValues(values, bean.dateAndweek);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Delegates to BetProvider for all rows of this lottery and play way; getSelectedBeans closes
     * the returned cursor.
     */
    public Cursor queryAllCursor() {
        return BetProvider.queryAll(context, lotteryId, playWay);
    }
}
