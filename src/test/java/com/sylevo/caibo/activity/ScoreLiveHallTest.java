/*
 * Drives the live-score hall against the test backend. The first test taps the tab with view id 3
 * and counts today's football matches from backend state. It expects one row per match and today's
 * day string on the issue button, checks a football row's score text and, after the tab with id 6,
 * the guest-first order of a basketball row. The second test replaces the connection's executor
 * with one whose transport answers code 304 itself and records code 321 bodies. It then stops and
 * restarts the activity and checks the last sync, and a finally block restores a plain Transport
 * executor so later tests reach the real backend again.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.caibo.service.RequestExecutor;
import com.sylevo.caibo.service.RequestSender;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.zentarex.common.net.RequestManager;
import com.zentarex.common.transport.Transport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live-score hall: a lottery's tab lists the current issue's matches of the stand-in with their scores. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLiveHallTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void theJingcaiTabListsTheCurrentIssuesMatches() throws Exception {
        // The hall loads after login, so the session exists before the screen starts.
        Screens.login("alice", "alice123");
        ScoreLiveHallActivity hall = Screens.start(ScoreLiveHallActivity.class, null);
        // the tab buttons carry the codes the screen gives them (竞彩: 3)
        hall.findViewById(3).performClick();
        // Lets the tab's match request finish before the list is read.
        Screens.settle();
        View page = hall.getWindow().getDecorView();
        ListView list = Screens.shown(page, R.id.listview_lotteryType_matchList);
        long now = System.currentTimeMillis();
        String day = State.day(now);
        // Counts only football matches, since the row count is compared with this number on the 竞彩
        // tab.
        int today = 0;
        State.Match football = null, basketball = null;
        // A match belongs to the day of State.day(m.start). The loop keeps the first football and
        // first basketball match of today and counts the football ones.
        for (State.Match m : BackendServer.state().matches.values()) {
            if (State.day(m.start).equals(day)) {
                today += m.basketball() ? 0 : 1;
                football = football == null && !m.basketball() ? m : football;
                basketball = basketball == null && m.basketball() ? m : basketball;
            }
        }
        // The issue button shows the same day string the loop grouped by.
        assertEquals(day, ((TextView) Screens.shown(page, R.id.issuelist_button)).getText().toString());
        // The seed must have at least one football match today; otherwise football stays null and
        // the row checks below could not run.
        assertTrue(today > 0);
        // Only footer views are subtracted here, so the list is expected to have no header views.
        assertEquals(today, list.getAdapter().getCount() - list.getFooterViewsCount());
        // a row names its league and its teams around the score (the seed's matches shortly before midnight are the
        // day before's)
        int[] score = football.score(now, false);
        assertNotNull(Screens.find(list, TextView.class, football.league));
        assertNotNull(Screens.find(list, TextView.class, football.home + " " + score[0] + " : " + score[1] + " " + football.away));

        // The tab with id 6 lists basketball matches.
        hall.findViewById(6).performClick();
        Screens.settle();
        ListView basketballs = Screens.shown(hall.getWindow().getDecorView(), R.id.listview_lotteryType_matchList);
        // Basketball rows are checked only when the seed has a basketball match starting today.
        if (basketball != null) {
            assertNotNull(Screens.find(basketballs, TextView.class, basketball.league));
            // basketball names the guest first, as its score reads
            String row = Screens.find(basketballs, TextView.class, basketball.away).getText().toString();
            // The row found by the guest's name must start with the guest and end with the host.
            assertTrue(row, row.startsWith(basketball.away + " ") && row.endsWith(" " + basketball.home));
        }
    }

    @Test
    public void theAttentionSyncCarriesStartedMatchesOfAllFourLotteries() throws Exception {
        Screens.login("alice", "alice123");
        // CopyOnWriteArrayList lets the transport add bodies while the test thread polls and reads
        // the list.
        final List<String> syncs = new CopyOnWriteArrayList<>();
        // The executor is swapped on the shared connection, so every request made during this test
        // passes through the transport below.
        RequestManager connection = RequestSender.getInstance().getConnection();
        // the stand-in's matches are all 竞彩 ones: the attention list (304) comes from this transport, one started
        // match of each lottery; the sync requests (321) are recorded
        connection.setExecutor(new RequestExecutor(connection, new Transport() {
            @Override
            public byte[] post(byte[] body) throws IOException {
                try {
                    JSONObject request = new JSONObject(new String(body, "UTF-8"));
                    // For a sync request, params[1] is the sync payload; it is recorded and then
                    // still sent on to the backend by the fall-through below.
                    if (request.getInt("code") == 321) {
                        syncs.add(request.getJSONArray("params").getString(1));
                    } else if (request.getInt("code") == 304) {
                        JSONArray data = new JSONArray();
                        for (String lottery : new String[] {"300", "201", "400", "cs"}) {
                            data.put(new JSONObject().put("matchId", "m" + lottery).put("lotteryId", lottery)
                                    .put("issue", "20240101").put("leagueName", "联赛").put("home", "主队").put("away", "客队")
                                    .put("status", "30").put("start", "1").put("isAttention", "1").put("scoreHost", "0")
                                    .put("awayHost", "0").put("caiguo", "").put("matchBgType", "0").put("matchTeamColor", "0"));
                        }
                        // The attention list is answered here with status 0 and the four fake
                        // matches; this request never reaches the backend.
                        return new JSONObject().put("code", 304).put("status", 0).put("data", data).toString().getBytes("UTF-8");
                    }
                } catch (org.json.JSONException e) {
                    // JSON errors are wrapped in IOException, the only checked exception post
                    // declares.
                    throw new IOException(e);
                }
                // Every other request, including recorded syncs, goes to the base Transport.
                return super.post(body);
            }
        }));
        try {
            // Built with Robolectric directly, not Screens.start, so the test can drive the
            // lifecycle step by step.
            ActivityController<ScoreLiveHallActivity> hall = Robolectric.buildActivity(ScoreLiveHallActivity.class).setup();
            Screens.settle();
            // leaving the screen and coming back syncs at once
            hall.pause().stop().restart().start().resume();
            // Waits for at least one sync body, which the restart is expected to trigger.
            Screens.waitFor(() -> !syncs.isEmpty());
            hall.pause().stop().destroy();
            // The last sync is a JSON object keyed by lottery id. Each key holds an array whose
            // first entry carries the match id from the fake attention list, for example "m300"
            // under "300".
            JSONObject sync = new JSONObject(syncs.get(syncs.size() - 1));
            for (String lottery : new String[] {"300", "201", "400", "cs"}) {
                assertEquals("m" + lottery, sync.getJSONArray(lottery).getJSONObject(0).getString("matchId"));
            }
        } finally {
            // Restores a plain executor so other tests are not answered by this fake transport.
            connection.setExecutor(new RequestExecutor(connection, new Transport()));
        }
    }
}
