package com.sylevo.caibo.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.SportReleaseActivity;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The release form's picker: a kind picked and confirmed switches the form, and its close and
 * confirm stay on screen whichever kind the form shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class SportReleaseBindingTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void eachKindPickedIsConfirmedAndAClosedPickerKeepsTheKind() {
        // a quota left for each kind: 竞足, 2串1 and 篮彩
        SportReleaseActivity release = Screens.open(SportReleaseActivity.class,
                SportReleaseActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 1, 1));
        SportReleaseBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) release.findViewById(android.R.id.content)).getChildAt(0));
        String[] kinds = {"2串1", "篮彩"};
        for (int i = 0; i < kinds.length; i++) {
            // the 彩种 row (slot 1) opens the kind picker
            binding.timeOneLayout.performClick();
            View confirm = binding.timeLayout;
            assertTrue(kinds[i], binding.pickerLayout.isShown() && confirm.isShown());
            binding.pickerView.setValue(i + 1);
            confirm.performClick();
            Screens.settle();
            assertEquals(kinds[i], binding.kindTv.getText().toString());
            assertFalse(binding.pickerLayout.isShown());
        }
        // only 篮彩 shows its play row
        assertTrue(binding.kindTwoLayout.isShown());

        binding.timeOneLayout.performClick();
        binding.pickerView.setValue(0);
        assertTrue(binding.resultTv.isShown());
        binding.resultTv.performClick();
        assertFalse(binding.pickerLayout.isShown());
        assertEquals("篮彩", binding.kindTv.getText().toString());
    }
}
