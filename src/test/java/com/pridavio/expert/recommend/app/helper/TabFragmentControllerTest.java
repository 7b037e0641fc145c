package com.pridavio.expert.recommend.app.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The expert home's bottom tabs: the i-th button shows the i-th page, the others stay alive but hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabFragmentControllerTest {

    @Test
    public void checkedButtonShowsItsPageAndHidesTheLastOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f7f0001);
        RadioGroup tabs = new RadioGroup(activity);
        List<RadioButton> buttons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(0x7f7f0010 + i);
            tabs.addView(button);
            buttons.add(button);
        }
        root.addView(container);
        root.addView(tabs);
        activity.setContentView(root);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());

        new TabFragmentController(pages, container.getId(), activity.getSupportFragmentManager(), tabs);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(buttons.get(0).isChecked());
        assertTrue(pages.get(0).isAdded() && !pages.get(0).isHidden());
        assertFalse(pages.get(2).isAdded());

        buttons.get(2).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(2).isAdded() && !pages.get(2).isHidden());

        buttons.get(0).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(pages.get(0).isHidden());
        assertTrue(pages.get(2).isHidden());
        assertSame(pages.get(0), activity.getSupportFragmentManager().getFragments().get(0));
    }
}
