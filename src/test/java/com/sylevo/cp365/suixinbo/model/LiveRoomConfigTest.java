/*
 * Sets room details on the static LiveRoomConfig through the setters that the list and the
 * broadcast screen use, reads them back through the getters named for the room, and checks what
 * clear resets. It also checks how live type, mode, forecast and status decide isPk and isMatch,
 * and that isMember follows the LiveSession role. Both the config and the session role persist
 * across tests, so tearDown resets both.
 */
package com.sylevo.cp365.suixinbo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room handed to LiveActivity: the list's and the broadcast screen's names reach the room's reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomConfigTest {

    @After
    public void tearDown() {
        LiveRoomConfig.clear();
        // Puts back role 0 after the last test has switched it to 1.
        LiveSession.getInstance().setRole(0);
    }

    @Test
    public void roomFromTheListIsReadUnderTheRoomsNames() {
        LiveRoomConfig.setAnchorName("主播A");
        LiveRoomConfig.setAnchorUrl("http://img/a.png");
        LiveRoomConfig.setImageUrl("http://img/cover.png");
        LiveRoomConfig.setTitle("周末直播");
        LiveRoomConfig.setRoomId(1234);
        LiveRoomConfig.setEventId("ev9");
        LiveRoomConfig.setPlayId("201801011001");
        LiveRoomConfig.setHomeTeamName("主队");
        LiveRoomConfig.setVisitingTeamName("客队");
        LiveRoomConfig.setVisitingTeamImage("http://img/away.png");
        LiveRoomConfig.setPlayStartTime("2018-01-01 20:00:00");

        // Each getter returns what its differently named setter stored. Anchor name reads as host
        // name, event id as match id, play id as live text id, and play start time as match date.
        assertEquals("主播A", LiveRoomConfig.getHostName());
        assertEquals("http://img/a.png", LiveRoomConfig.getHostAvatar());
        assertEquals("http://img/cover.png", LiveRoomConfig.getCoverUrl());
        assertEquals("周末直播", LiveRoomConfig.getLiveTitle());
        assertEquals(1234, LiveRoomConfig.getRoomId());
        assertEquals("ev9", LiveRoomConfig.getMatchId());
        assertEquals("201801011001", LiveRoomConfig.getLiveTextId());
        assertEquals("主队", LiveRoomConfig.getHomeTeam());
        assertEquals("客队", LiveRoomConfig.getAwayTeam());
        assertEquals("http://img/away.png", LiveRoomConfig.getAwayLogo());
        assertEquals("2018-01-01 20:00:00", LiveRoomConfig.getMatchDate());

        // After clear, an object field reads null and the room id reads 0.
        LiveRoomConfig.clear();
        assertNull(LiveRoomConfig.getHostName());
        assertEquals(0, LiveRoomConfig.getRoomId());
    }

    @Test
    public void scheduledMatchRoomIsAForecastUntilItStarts() {
        // With type "match", mode "1" and no forecast set, both checks are true.
        LiveRoomConfig.setLiveType("match");
        LiveRoomConfig.setLiveMode("1");
        assertTrue(LiveRoomConfig.isPk());
        assertTrue(LiveRoomConfig.isMatch());

        // Forecast "0" turns isMatch off while isPk stays on.
        LiveRoomConfig.setForecast("0");
        assertTrue(LiveRoomConfig.isPk());
        assertFalse(LiveRoomConfig.isMatch());

        // Type "game" turns both off, with live status "1" set as well.
        LiveRoomConfig.setLiveType("game");
        LiveRoomConfig.setLiveStatus("1");
        assertFalse(LiveRoomConfig.isPk());
        assertFalse(LiveRoomConfig.isMatch());
    }

    @Test
    public void onlyTheHostRoleIsNotAMember() {
        // setRoleType and setRole are separate setters. isMember is still true after
        // setRoleType(0) and turns false only once setRole(1) is called.
        LiveSession.getInstance().setRoleType(0);
        assertTrue(LiveRoomConfig.isMember());
        LiveSession.getInstance().setRole(1);
        assertFalse(LiveRoomConfig.isMember());
    }
}
