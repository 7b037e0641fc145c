/*
 * Searches betting shops by a name fragment and compares the row count with the number of backend
 * stations whose names contain it. The video test stores a script in the backend's files, opens
 * the live screen on that file's URL, and expects the play button to give the VideoView the rtsp
 * address written in the script.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.sylevo.caibo.Screens;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Searching betting shops by name, and a live video whose stream address is read from a page. */
@RunWith(RobolectricTestRunner.class)
public class ShopsAndVideoTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aSearchListsTheMatchingShops() throws Exception {
        Screens.login("alice", "alice123");
        SearchBettingShopActivity screen = Screens.start(SearchBettingShopActivity.class, null);
        EditText search = screen.findViewById(R.id.search_edit);
        search.setText("幸运");
        // Sending the search editor action starts the query, as the keyboard's search key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView shops = screen.findViewById(R.id.search_content);
        // The adapter is set only once results arrive, so its presence marks the search as done.
        Screens.waitFor(() -> shops.getAdapter() != null);
        // The expected count comes from the same station data, filtered by the same fragment.
        long matching = BackendServer.state().stations.values().stream().filter(s -> s.name.contains("幸运")).count();
        assertEquals(matching, shops.getAdapter().getCount());
    }

    @Test
    public void aLiveVideoPlaysTheStreamNamedInItsPage() throws Exception {
        State state = BackendServer.state();
        // The served file holds the stream address in a script variable, which the screen reads
        // from the page.
        state.files.put("live.js", "var stream = \"rtsp://127.0.0.1/live/1\";".getBytes(StandardCharsets.UTF_8));
        // BackendServer.start() returns the base URL, so calling it here yields the address for
        // files/live.js.
        LiveVedioActivity screen = Screens.start(LiveVedioActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveVedioActivity.class).putExtra("url", BackendServer.start() + "files/live.js").putExtra("content", "直播"));
        // The pause and the settle give the page download time to finish before play is pressed.
        Thread.sleep(300);
        Screens.settle();
        screen.findViewById(R.id.live_play).performClick();
        assertEquals("rtsp://127.0.0.1/live/1", shadowOf((VideoView) screen.findViewById(R.id.viewvideo_live)).getVideoPath());
    }
}
