package com.sylevo.caibo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.activity.*;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZzTriageScratchTest {
    @BeforeClass
    public static void up() { BackendServer.start(); }

    static void dump(String tag, View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        System.out.println("DUMP " + tag + ": " + sb);
    }
    static void texts(View v, StringBuilder sb) {
        if (v == null) return;
        if (v instanceof TextView) sb.append(v.getClass().getSimpleName()).append("'").append(((TextView) v).getText()).append("' ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void debug() throws Exception {
        Screens.login("alice", "alice123");
        for (String[] l : new String[][]{{"110", "七星彩"}, {"001", "双色球"}}) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), com.sylevo.horse.HorseLotteryDetailsActivity.class)
            .putExtra("lotteryid", l[0]).putExtra("issue", com.v1.guess.server.State.day(System.currentTimeMillis() - 86400000L)).putExtra("lotteryname", l[1]);
        try {
        com.sylevo.horse.HorseLotteryDetailsActivity h = Screens.start(com.sylevo.horse.HorseLotteryDetailsActivity.class, it);
        Screens.settle();
        dump("details", h.getWindow().getDecorView());
        System.out.println("DUMP dialogs " + ShadowDialog.getShownDialogs() + " toast " + ShadowToast.getTextOfLatestToast());
        h.findViewById(R.id.kuaijietouzhu).performClick();
        System.out.println("DUMP next " + shadowOf(h).getNextStartedActivity());
        } catch (Throwable t) { t.printStackTrace(System.out); }
        }
    }
}
