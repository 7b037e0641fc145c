package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.sylevo.caibo.CaiboApp;
import com.v1.guess.R;
import com.sylevo.cp365.Screens;
import com.v1.guess.server.BackendServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;

/** Scratch (part H, removed at the end): opens each screen and prints what happens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HSweepScratchTest {
    static String ONLY = "FansActivity";
    static void png(Activity a, String name) throws Exception {
        android.view.View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/h2/" + name + ".png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
    }
    @BeforeClass
    public static void s() { BackendServer.start(); }

    static Intent in(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }
    static Intent in(Class<?> c, String... kv) {
        Intent i = in(c); Bundle b = new Bundle();
        for (int k = 0; k < kv.length; k += 2) b.putString(kv[k], kv[k + 1]);
        i.putExtras(b); return i;
    }

    @Test
    public void sweep() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        com.sylevo.caibo.activity.PreferenceUtil.put(c, "checkhongbao", true);
        Screens.logIn("wang", "wang1234");
        System.out.println("DBG fans " + CrazyApi.getFans("wang", 1, 20).blockingFirst().getData().size());
        String only = ONLY;
        com.sylevo.cp365.caibodata.CrazyInfoCommentList cl = CrazyApi.getComments("1", 1, 10).blockingFirst();
        System.out.println("DBG " + cl.getCode() + " " + cl.getData() + " " + cl.getAbble() + " " + cl.getTitle() + " " + cl.getAuthor_pic());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Object[] list = {
            in(CrazySportsNewsActivity.class), in(CrazyChannelEditActivity.class), in(CrazySearchActivity.class),
            CrazyInfoDetailsActivity.createIntent(c, "1"),
            CommentsCollectionActivity.newIntent(c, "1", new String[0], "1", "3", "x", "t", ""),
            in(CollectionActivity.class), com.sylevo.cp365.lottery.IntentHelper.getPostCardIntent(c, "2"),
            in(SelectChatBarActivity.class, "type", "2"),
            MyPostActivity.createIntent(c, "wang"), in(MyTopicActivity.class), in(FansActivity.class),
            in(ApplyMediaActivity.class), in(ApplySuccessActivity.class), in(AdviceResponseActivity.class),
            BasketballGameDetailActivity.newIntent(c, "1"), in(GameRecordActivity.class, "x", "y"), in(FootballGameRecordActivity.class),
            com.sylevo.cp365.lottery.IntentHelper.getScoreLiveIntent(c, "1", "201", "", "", ""),
            in(MatchDetailActivity.class, "id", "L1", "name", "英超", "lei", "1", "url", ""), in(MatchCenterActivity.class),
            ChampionActivity.createChampionIntent(c), ChampionActivity.createRunnerupIntent(c),
            BetRecordActivity.newIntent(c, "0", "201"), BetRecordActivity.newChangeIntent(c, "201", "1"),
            in(LotteryListActivity.class), in(StationInfoActivity.class, "username", "station1"), in(ShieldMerchantActivity.class),
            ExpertDetailBettingActivity.createIntent(c, "wang", "", "0"), ExpertPieMoreActivity.createIntent(c, 1),
            com.sylevo.cp365.lottery.IntentHelper.getExpertGuideIntent(c, false), MyAttentionActivity.newIntent(c, "alice"),
            SportCompetitionSchemeActivity.createIntent(c, "4", ""), SportReleaseActivity.newIntent(c, 1, 1, 1),
            MyWealthActivity.createIntent(c, "alice", "1", "20000"), in(CashFlowActivity.class, "type", "1"),
            in(CashIncomeActivity.class, "type", "0"), RechargeDetailsActivity.newIntent(c, 1),
            in(TreasureExchangeActivity.class), TreasureExchangeResultActivity.createIntent(c, "10", "490"),
            in(TreasureActivity.class), in(TreasureNewActivity.class), GoodsDetailsActivity.createIntent(c, "1001", "G1"),
            GoodsIntroduceActivity.newIntent(c, "G1"), ToAnnounceActivity.newIntent(c, "G1"), CalculateFormulaActivity.createIntent(c, "1001", "1"),
            TreasureNumberActivity.createIntent(c, "1001", "G1", "iPhone 15", "256G", "5"),
            PaySuccessActivity.newIntent(c, "G1", "1001", "1", "iPhone 15", "1001", "55"),
            in(TreasurePersonCenterActivity.class), in(TreasureRecordActivity.class), in(TreasureWinRecordActivity.class),
            TreasureShowLogisticsActivity.createIntent(c, "1001"), VirtualityGoodsDetailActivity.createIntent(c, "2001", "G2"),
            in(TreasureAddressListActivity.class), in(TreasureAddAddressActivity.class),
            com.sylevo.cp365.lottery.IntentHelper.getSportsWinIntent(c), in(SportswinInfoActivity.class),
            SportsWinRankListActivity.createIntent(c, true), in(SportsPersonCenterActivity.class), in(InviteFriendActivity.class),
            in(FaqGuideActivity.class), in(SportsAboutMeActivity.class), in(CrazyHomeTabActivity.class),
            in(BindSinaActivity.class), in(BindSinaFinishInformation.class), in(VideoChannelActivity.class),
            in(ScoreLiveFootballFilterActivity.class), in(DummyActivity.class), in(RechargeActivity.class),
            CrazyWriteCommentActivity.newIntent(c, "1"),
        };
        for (Object o : list) {
            Intent i = (Intent) o;
            String name = i.getComponent().getShortClassName();
            if (!only.isEmpty() && !name.contains(only)) continue;
            ShadowToast.reset();
            try {
                @SuppressWarnings("unchecked")
                Activity a = Screens.open((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
                String t = Screens.texts(a);
                android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recyclerview);
                if (rv != null) System.out.println("DBG rv h=" + rv.getHeight() + " n=" + rv.getChildCount() + " items=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " parent=" + rv.getParent() + " ph=" + ((android.view.View) rv.getParent()).getHeight()); png(a, name.substring(name.lastIndexOf('.') + 1));
                System.out.println("SWEEP OK " + name + " toast=" + ShadowToast.getTextOfLatestToast() + " started=" + Screens.started(a)
                        + "\n    " + (t.length() > 300 ? t.substring(0, 300) : t));
            } catch (Throwable e) {
                Throwable r = e; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                String at = "";
                for (StackTraceElement el : r.getStackTrace()) if (el.getClassName().startsWith("com.")) { at = el.toString(); break; }
                System.out.println("SWEEP FAIL " + name + " : " + r + " @ " + at);
            }
        }
    }
}
