package com.sylevo.cp365.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.*;
import com.sylevo.cp365.ui.fragment.*;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class, qualifiers = "h1200dp")
public class IZzScratchTest {
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        Screens.settle();
    }

    @Test
    public void screens() {
        HomeTabActivity home = Screens.home(3);
        Screens.tap(Screens.fragment(home, HomeTabFragment.class).binding.tabLayout, "足球");
        NewsFootballFragment football = Screens.fragment(home, NewsFootballFragment.class);
        System.out.println("SCR tabs " + Screens.texts(football.binding.tabLayout));
        Screens.click(football.binding.editImage);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.pop_recyclerView);
        System.out.println("SCR pop " + pop.isShowing() + " " + Screens.texts(list) + " " + list.getWidth() + "x" + list.getHeight() + " children " + list.getChildCount());
        Screens.click(football.binding.editCommit);
        System.out.println("SCR commit " + football.binding.editCommit.getText());
        View a = list.getChildAt(1), b = list.getChildAt(3);
        System.out.println("SCR a " + a.getLeft() + "," + a.getTop() + " " + a.getWidth() + " b " + b.getLeft() + "," + b.getTop());
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        float bx = b.getLeft() + b.getWidth() / 2f, by = b.getTop() + b.getHeight() / 2f;
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x + (bx - x) * i / 10, y + (by - y) * i / 10);
        }
        touch(list, MotionEvent.ACTION_UP, bx, by);
        System.out.println("SCR after drag " + Screens.texts(list));
        Screens.click(football.binding.editCommit);
        System.out.println("SCR saved " + PreferenceUtil.getString(home, "key_football_order", null) + " tabs " + Screens.texts(football.binding.tabLayout));
    }
}
