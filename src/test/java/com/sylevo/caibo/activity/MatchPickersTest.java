package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.server.BackendServer;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The match pickers as the lottery hall opens them: the matches on sale from the stand-in, picked and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class MatchPickersTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * The pickers' badge animation (nineoldandroids, one handler a thread) outlives the test's main
     * looper; left running it keeps later tests' animations from being scheduled.
     */
    @After
    public void endAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    private static List<CheckBox> boxes(View root, String text) {
        List<CheckBox> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<CheckBox> found) {
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            found.add((CheckBox) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    @Test
    public void fourteenMatchesArePickedInEveryMatchAndNineInR9() throws Exception {
        ShengfuRenJiuActivity sfc = Screens.start(ShengfuRenJiuActivity.class,
                ShengfuRenJiuActivity.createIntent(RuntimeEnvironment.getApplication(), false, 14, "", "1", false, false));
        View page = sfc.getWindow().getDecorView();
        List<CheckBox> wins = boxes(page, "3");
        assertEquals(14, wins.size());
        for (int i = 0; i < 13; i++) {
            wins.get(i).setChecked(true);
        }
        Screens.find(page, TextView.class, "确认投注").performClick();
        assertEquals("每场比赛至少选择一个结果", ShadowToast.getTextOfLatestToast());
        wins.get(13).setChecked(true);
        boxes(page, "1").get(0).setChecked(true);
        Screens.find(page, TextView.class, "确认投注").performClick();
        Intent confirm = shadowOf(sfc).getNextStartedActivity();
        assertEquals(ShiSiChangQRActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, confirm.getIntExtra("betcount", -1));
        ShiSiChangQRActivity bet = Screens.start(ShiSiChangQRActivity.class, confirm);
        ListView picks = bet.findViewById(com.v1.guess.R.id.zucaiqr_selball_list);
        assertEquals(14, picks.getAdapter().getCount() - picks.getFooterViewsCount());

        ShengfuRenJiuActivity r9 = Screens.start(ShengfuRenJiuActivity.class,
                ShengfuRenJiuActivity.createIntent(RuntimeEnvironment.getApplication(), false, 9, "", "1", false, false));
        wins = boxes(r9.getWindow().getDecorView(), "3");
        for (int i = 0; i < 8; i++) {
            wins.get(i).setChecked(true);
        }
        Screens.find(r9.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        assertEquals("请至少选择9场比赛", ShadowToast.getTextOfLatestToast());
        wins.get(8).setChecked(true);
        wins.get(9).setChecked(true);
        Screens.find(r9.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        // nine of the ten picked matches, one pick each: ten notes
        assertEquals(10, shadowOf(r9).getNextStartedActivity().getIntExtra("betcount", -1));
    }

    @Test
    public void beidanAndBasketballPicksAreSingleBetsOnTheirConfirm() throws Exception {
        BeiDanActivity beidan = Screens.start(BeiDanActivity.class,
                BeiDanActivity.createIntent(RuntimeEnvironment.getApplication(), false, false, false));
        Screens.find(beidan.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        assertEquals("请至少选择1场比赛", ShadowToast.getTextOfLatestToast());
        boxes(beidan.getWindow().getDecorView(), "胜").get(0).setChecked(true);
        boxes(beidan.getWindow().getDecorView(), "平").get(0).setChecked(true);
        Screens.find(beidan.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        Intent beidanConfirm = shadowOf(beidan).getNextStartedActivity();
        assertEquals(BeiDanQRActivity.class.getName(), beidanConfirm.getComponent().getClassName());
        assertEquals("2注  4元", beidanConfirm.getStringArrayListExtra("lines").get(0));

        JingcaiBasketBallActivity basket = Screens.start(JingcaiBasketBallActivity.class,
                JingcaiBasketBallActivity.createIntent(RuntimeEnvironment.getApplication(), "", false, false));
        boxes(basket.getWindow().getDecorView(), "主胜").get(0).setChecked(true);
        Screens.find(basket.getWindow().getDecorView(), TextView.class, "确认投注").performClick();
        Intent basketConfirm = shadowOf(basket).getNextStartedActivity();
        assertEquals(JingCaiBasketBallQRActivity.class.getName(), basketConfirm.getComponent().getClassName());
        assertEquals("1注  2元", basketConfirm.getStringArrayListExtra("lines").get(0));
    }
}
