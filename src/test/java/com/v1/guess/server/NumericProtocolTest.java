/*
 * Exercises RequestSender's numeric-command calls; each Reply records the callback's what code and
 * object. A Reply's await() polls while idling the main looper, so callbacks posted there are
 * delivered. Before each test, the shared RequestManager gets a RequestExecutor built on a new
 * Transport, so an executor another test installed on the same singleton does not answer here.
 * Session-guarded commands read the session id from CaiboApp, which one test empties and another
 * fills from a CrazyApi login.
 */
package com.v1.guess.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.db.Match;
import com.sylevo.caibo.service.RequestExecutor;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.ui.activity.CrazyApi;
import com.sylevo.net.request.GuessRequestFactory;
import com.sylevo.net.response.LotteryShowInfo;
import com.v1.guess.BuildConfig;
import com.zentarex.common.net.RequestManager;
import com.zentarex.common.net.ResultCallback;
import com.zentarex.common.transport.Transport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Hashtable;
import java.util.List;

/**
 * RequestSender's numeric-code protocol against the backend stand-in: the callbacks get the
 * replies parsed into the types RequestExecutor documents, and the session guard holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class NumericProtocolTest {

    @BeforeClass
    public static void startServer() {
        // the stand-in must be up before anything reads BuildConfig.SERVER_URL
        assertEquals(BackendServer.start(), BuildConfig.SERVER_URL);
    }

    @Before
    public void realTransport() {
        // the app's own transport, whatever an earlier test put in the shared RequestSender
        RequestManager queue = RequestSender.getInstance().getConnection();
        // The executor is given the same queue it is installed on.
        queue.setExecutor(new RequestExecutor(queue, new Transport()));
    }

    /** The reply a request got: what (0 success), and obj. */
    static class Reply implements ResultCallback {
        /**
         * This stays null until a callback arrives; await() loops on that.
         */
        Integer what;
        Object obj;

        @Override
        public void onSuccess(int what, int command, int requestId, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        @Override
        public void onFailure(int what, int command, int requestId, Object obj) {
            // Failures are recorded just like successes, so a test asserts on the what code
            // itself, for example 3000 for a missing session.
            onSuccess(what, command, requestId, obj);
        }

        /**
         * It waits at most 200 polls of 25 ms and returns even without a reply, leaving what null;
         * the unboxing in the assertions then throws.
         */
        Reply await() throws InterruptedException {
            for (int i = 0; i < 200 && what == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void passwordCheckAnswersItsTable() throws Exception {
        Reply wrong = new Reply();
        // A wrong password is still a successful reply (what 0); the refusal is the "1" under
        // "code" in the returned Hashtable.
        RequestSender.getInstance().sendQuad("爱丽丝", "bad", "0", "", wrong);
        assertEquals(0, (int) wrong.await().what);
        assertEquals("1", ((Hashtable<?, ?>) wrong.obj).get("code"));

        Reply right = new Reply();
        RequestSender.getInstance().sendQuad("爱丽丝", "alice123", "0", "", right);
        Hashtable<?, ?> table = (Hashtable<?, ?>) right.await().obj;
        assertEquals("0", table.get("code"));
        assertEquals("李爱", table.get("true_name"));
        assertEquals("13800000001", table.get("mobile"));
    }

    @Test
    public void followedMatchesNeedTheSession() throws Exception {
        // An empty session id makes the follow-list command answer with what 3000.
        CaiboApp.getInstance().setSessionId("");
        Reply refused = new Reply();
        RequestSender.getInstance().sendCountTextPair(refused, "1004", "201");
        assertEquals(3000, (int) refused.await().what);

        // A session opened through CrazyApi's login is also accepted by this numeric protocol.
        CaiboApp.getInstance().setSessionId(CrazyApi.login("bob", "bob12345").blockingFirst().sessionId);
        Reply follow = new Reply();
        RequestSender.getInstance().sendTextQuad(follow, "1002", "3", "201", "");
        assertEquals(0, (int) follow.await().what);
        Reply list = new Reply();
        RequestSender.getInstance().sendCountTextPair(list, "1002", "201");
        Match match = null;
        // The loop keeps the last followed Match whose matchId is "3"; if none is found, match
        // stays null and the next line throws.
        for (Object followed : (List<?>) list.await().obj) {
            match = "3".equals(((Match) followed).matchId) ? (Match) followed : match;
        }
        assertEquals("1", match.start);
        assertEquals("1", match.isAttention);
    }

    @Test
    public void factoryRequestGetsItsReplyType() throws Exception {
        Reply reply = new Reply();
        RequestSender.send(reply, GuessRequestFactory.buildLotteryRequest("1001", "", "124"));
        LotteryShowInfo info = (LotteryShowInfo) reply.await().obj;
        // The issue is accepted for now or for ten minutes earlier (600000 ms), in case an issue
        // boundary falls between the request and this check; the first two characters of
        // horseIssue are dropped before comparing.
        long now = System.currentTimeMillis();
        // the horse game's issues are read as ints: yyMMdd and the race
        assertTrue(info.issue.equals(State.horseIssue(now).substring(2)) || info.issue.equals(State.horseIssue(now - 600000).substring(2)));
        assertTrue(info.remainTime.matches("\\d\\d:\\d\\d:\\d\\d"));
        // The part after the first '#' in lastResult must hold five comma-separated values.
        assertEquals(5, info.lastResult.split("#")[1].split(",").length);
    }
}
