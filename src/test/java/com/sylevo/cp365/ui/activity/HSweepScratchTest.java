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
    static String ONLY = "";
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
        Screens.logIn("alice", "alice123");
        String only = ONLY;
        
        Object[] list = {
            BetRecordActivity.newIntent(c, "0", "201"), in(TreasureRecordActivity.class),
            com.sylevo.cp365.lottery.IntentHelper.getSportsWinIntent(c), in(SportswinInfoActivity.class),
            SportsWinRankListActivity.createIntent(c, true), in(SportsPersonCenterActivity.class), in(InviteFriendActivity.class),
            in(FaqGuideActivity.class), in(SportsAboutMeActivity.class), in(CrazyHomeTabActivity.class), in(TreasureActivity.class),
            in(BindSinaActivity.class), in(BindSinaFinishInformation.class), in(VideoChannelActivity.class), in(ApplyMediaActivity.class),
            in(GameRecordActivity.class, "x", "y"), in(MatchCenterActivity.class),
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
