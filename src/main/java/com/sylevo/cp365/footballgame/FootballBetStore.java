/*
 * Scopes bet storage in the bet content provider to one game key (the given key with "game"
 * appended) and one play way, optionally narrowed to one match league. Parsed match lists are
 * inserted through saveBets, read back either as a CursorLoader or as a filtered list of beans,
 * and cleared through two BetProvider calls. The league and play way are mutable fields read at
 * query time, so setting them changes what later loaders and queries return.
 */
package com.sylevo.cp365.footballgame;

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

public class FootballBetStore {

    String gameKey;
    byte playWay;
    Context context;

    public String getMatchLeague() {
        return matchLeague;
    }

    public FootballBetStore(Context context, String gameKey, byte playWay) {
        this.context = context;
        // The suffix becomes part of the stored key, and every insert, query and delete below uses
        // this suffixed value, so callers pass the bare key.
        this.gameKey = gameKey + "game";
        this.playWay = playWay;
    }

    public void setPlayWay(byte playWay) {
        this.playWay = playWay;
    }

    String matchLeague;

    public void setMatchLeague(String matchLeague) {
        this.matchLeague = matchLeague;
    }

    public void saveBets(ArrayList<String> betList) {
        // The play way goes to the parser as a string together with the suffixed key, an empty
        // string and false; everything parsed is inserted in one call.
        BetProvider.insertBets(context, JcMatchParser.parseMatchListWithDates(betList, String.valueOf(playWay), gameKey, "", false));
    }

    public Loader<Cursor> createBetLoader() {
        String[] selectargs;
        // Only rows with isParent 0 are loaded; the league clause is appended only when a league
        // is set, and the argument array is rebuilt so its length matches the placeholders.
        String condition = "belongLotteryId = ? AND belongPlayWay = ? AND isParent = ? ";
        selectargs = new String[]{gameKey, String.valueOf(playWay), String.valueOf(0)};
        if (!TextUtils.isEmpty(getMatchLeague())) {
            condition += "AND matchLeague = ? ";
            selectargs = new String[]{gameKey, String.valueOf(playWay), String.valueOf(0), getMatchLeague()};
        }
        return new CursorLoader(context, BetContract.BetUriHolder.CONTENT_URI, null, condition, selectargs, null);
    }

    public void deleteAllBets() {
        BetProvider.clearSelected(context, gameKey, playWay);
    }


    public void clearSelections() {
        BetProvider.deleteMatches(context, gameKey, String.valueOf(playWay));
    }

    public ArrayList<JCBean> getBetList() {
        Cursor cursor = queryBetCursor();
        final ArrayList<JCBean> beans = new ArrayList<>();
        try {
            // An empty cursor skips the loop and yields an empty list; the finally closes the
            // cursor even if reading a bean throws.
            if (cursor.moveToFirst()) {
                do {
                    JCBean bean = BetProvider.readBean(cursor);
                    // Rows with no pick in either list are dropped, so the result holds only
                    // matches that have a choice.
                    if (bean.selectedList.size() > 0 || bean.letSelectedList.size() > 0) {
                        beans.add(bean);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return beans;
    }

    public Cursor queryBetCursor() {
        Cursor cursor;
        // Uses the same empty-league test as the loader, so both read the same rows.
        if (!TextUtils.isEmpty(this.matchLeague)) {
            cursor = BetProvider.queryBetsByLeague(context, gameKey, playWay, matchLeague);
        } else {
            cursor = BetProvider.queryBets(context, gameKey, playWay);
        }
        return cursor;
    }
}
