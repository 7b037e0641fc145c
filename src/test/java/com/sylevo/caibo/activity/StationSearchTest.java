/*
 * Searches stations for "体彩中心" as alice and works on the first result row. It checks that the
 * distance view is hidden, then collects the station with the row button and uncollects it. Each
 * step waits until alice's collected set in the backend changes for "S2". The row view is
 * re-fetched from the adapter after each change so its labels reflect the new state.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A station search: a row with no distance, and its button collecting and uncollecting the station. */
@RunWith(RobolectricTestRunner.class)
public class StationSearchTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aFoundStationShowsNoDistanceAndIsCollectedAndUncollected() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        Screens.login("alice", "alice123");
        SearchBettingShopActivity screen = Screens.start(SearchBettingShopActivity.class, null);
        EditText search = screen.findViewById(R.id.search_edit);
        search.setText("体彩中心");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView shops = screen.findViewById(R.id.search_content);
        Screens.waitFor(() -> shops.getAdapter() != null);
        // getView(0, null, …) builds a fresh view of the first row, expected to be station S2.
        View row = shops.getAdapter().getView(0, null, shops);
        // the search carries no location, so no distance shows
        assertEquals(View.GONE, row.findViewById(R.id.distance_tv).getVisibility());

        Button collect = row.findViewById(R.id.collect);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // Waits until the backend holds S2 and a fresh row shows the collected flag, since the
        // click's request is asynchronous.
        Screens.waitFor(() -> alice.collected.contains("S2") && "收藏".equals(
                ((TextView) shops.getAdapter().getView(0, null, shops).findViewById(R.id.good_flag_iv)).getText().toString()));
        assertTrue(alice.collected.contains("S2"));
        // Re-fetched because the earlier view still carries the old button label.
        collect = shops.getAdapter().getView(0, null, shops).findViewById(R.id.collect);
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        // Uncollecting is also asynchronous, so the test waits for S2 to leave the set.
        Screens.waitFor(() -> !alice.collected.contains("S2"));
        assertTrue(!alice.collected.contains("S2"));
    }
}
