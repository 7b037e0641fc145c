/*
 * Reads and writes the stored bets for one game and play way through BetProvider, keyed by the
 * game name with "game" appended. Loader queries and direct queries both use the current playWay.
 * After setPlayWay, a loader created earlier keeps the old value until a new one is created.
 */
package com.sylevo.cp365.basketballgame;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.lottery.JcMatchParser;
import com.sylevo.cp365.provider.BetContract;
import com.sylevo.cp365.provider.BetProvider;

import java.util.ArrayList;

public class BetRepository {

    Context context;
    String gameKey;
    byte playWay;


    public BetRepository(Context context, String game, byte defaultPlayWay) {
        this.context = context;
        gameKey = game + "game";
        playWay = defaultPlayWay;
    }

    public Loader<Cursor> createLoader() {

        // Only rows whose isParent is 0 are loaded.
        String selection = "belongLotteryId = ? AND belongPlayWay = ? AND isParent = ? ";

        String[] selectionArgs = new String[]{gameKey, String.valueOf(playWay), String.valueOf(0)};

        return new CursorLoader(
                context, BetContract.BetUriHolder.CONTENT_URI,
                null, selection, selectionArgs, null);
    }

    public void setPlayWay(byte playWay) {
        this.playWay = playWay;
    }

    public void saveOptions(ArrayList<String> data) {
        BetProvider.insertBets(context, JcMatchParser
                .parseMatchListWithDates(data, String.valueOf(playWay), gameKey, "", false));
    }

    public void clearBets() {
        BetProvider.clearSelections(context, gameKey, playWay);
    }

    public void markBetsRead() {
        BetProvider.deleteMatches(context, gameKey, String.valueOf(playWay));
    }

    //从数据库拿数据
    public ArrayList<JCBean> getBetList() {
        Cursor cursor = queryBets();

        ArrayList<JCBean> items = new ArrayList<>();

        // Beans with no let pick and no big-small pick are dropped, so the list holds only beans
        // the user picked from. The cursor is closed before returning, and an empty cursor gives
        // an empty list.
        if (cursor.moveToFirst()) {
            do {
                JCBean tempBean = BetProvider.readBean(cursor);
                if (tempBean.letSelectedList.size() > 0 || tempBean.bigSmallSelectedList.size() > 0) {
                    items.add(tempBean);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return items;
    }

    public Cursor queryBets() {
        return BetProvider.queryBets(context, gameKey, playWay);
    }
}
