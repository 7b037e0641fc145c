/*
 * Declares the callback interface a football betting screen implements so that other code can push
 * data readiness, messages, loading state, match and selection counts, a loaded cursor, selection
 * changes, bet lists and the page index to it.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.database.Cursor;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.caipiaodata.JCBetList;

import java.util.ArrayList;

public interface JcFootballContract {
    interface ViewCallback {
        void onDataReady();

        void showMessage(String message);

        void setLoading(boolean loading);

        void showMatchCount(int count);

        void showSelectedCount(int count);

        void showTotalCount(int count);

        void onCursorLoaded(Cursor cursor);

        void onSelectionChanged(boolean isClearAll, ArrayList<String> lotteryIds);

        void showBetList(JCBetList betList, ArrayList<JCBean> selectedList);

        void showPageIndex(int index);
    }
}
