/*
 * Tests FootballGamePresenter through a stub view that logs the calls of interest into shown, so
 * each assertion checks both which view calls happened and their order. The Rx new-thread and
 * main-thread schedulers are replaced by trampoline so the presenter's work runs at once on the
 * test thread; tearDown resets both hooks. Beans are built with chosen counts of plain and
 * let-ball picks.
 */
package com.sylevo.cp365.footballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.sylevo.cp365.caipiaodata.JCBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Pass types and bet counts of the football guess screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FootballGamePresenterTest {

    /**
     * Each entry is the stub method's short name followed by its argument; the other view calls
     * are ignored.
     */
    final ArrayList<String> shown = new ArrayList<>();
    FootballGamePresenter presenter;

    @Before
    public void setUp() {
        // Trampoline makes scheduled work finish before the call returns, so shown is complete
        // when it is asserted.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        presenter = new FootballGamePresenter(new FootballGameContract.View() {
            public void showMatches(Cursor cursor) { }
            public void showBetCount(int count) { shown.add("bets " + count); }
            public void updateChuanfa(boolean hasOptions, ArrayList<String> selected) { shown.add("chuanfa " + hasOptions + " " + selected); }
            public void setHasSelection(boolean hasSelection) { }
            public void updateTimeStamp(String timeStamp) { }
            public void showGoldAmount(String amount) { }
            public void showChuanfaLimit(int limit) { shown.add("limit " + limit); }
            public void showSelectedMatchCount(int count) { shown.add("matches " + count); }
        }, null, null, null, "", (byte) 1);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Builds a match bean whose two pick lists hold placeholder entries; only the list sizes
     * matter for counting.
     */
    static JCBean bean(int picks, int letPicks) {
        JCBean bean = new JCBean();
        for (int i = 0; i < picks; i++) bean.selectedList.add("p" + i);
        for (int i = 0; i < letPicks; i++) bean.letSelectedList.add("l" + i);
        return bean;
    }

    @Test
    public void defaultPassTypeCountsEveryPickCombination() {
        // Three matches with 2, 1+1 and 3 picks.
        ArrayList<JCBean> beans = new ArrayList<>(Arrays.asList(bean(2, 0), bean(1, 1), bean(3, 0)));
        presenter.updateTitles(false, beans);
        // With three matches the options are 单关 and 3串1, and 3串1 becomes the default.
        assertEquals(Arrays.asList("单关", "3串1"), presenter.getTitleOptions());
        presenter.countBets(beans);
        // 2 x (1 + 1) x 3
        assertEquals(Arrays.asList("chuanfa true [3串1]", "bets 12"), shown);
    }

    @Test
    public void danOrTooManyMatchesLeaveNoDefault() {
        ArrayList<JCBean> beans = new ArrayList<>(Arrays.asList(bean(1, 0), bean(1, 0)));
        // In dan mode nothing is selected by default, and countBets reports the match count
        // instead of a bet count.
        presenter.updateTitles(true, beans);
        presenter.countBets(beans);
        assertEquals(Arrays.asList("chuanfa true []", "matches 2"), shown);

        // Nine matches offer only 单关 and select nothing.
        ArrayList<JCBean> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) nine.add(bean(1, 0));
        presenter.updateTitles(false, nine);
        assertEquals(Arrays.asList("单关"), presenter.getTitleOptions());
        assertTrue(presenter.getSelectedTitles().isEmpty());
    }

    @Test
    public void moreThanFivePassTypesAreRefused() {
        // One type is pre-selected and then six are offered; the presenter reports the limit of 5
        // and keeps the earlier selection.
        presenter.getSelectedTitles().add("2串1");
        presenter.setTitles(new ArrayList<>(Arrays.asList("2串1", "3串1", "4串1", "5串1", "6串1", "7串1")));
        assertEquals(Arrays.asList("limit 5"), shown);
        assertEquals(Arrays.asList("2串1"), presenter.getSelectedTitles());
    }
}
