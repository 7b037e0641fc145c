/*
 * Tests of RequestSender that swap its connection's executor for one over FakeTransport before
 * each test and restore the real Transport after. Each test sets a canned JSON reply, sends a
 * request, and pumps the main looper in awaitReply until a callback fills a Reply. The tests then
 * check the JSON that went out (code, id, params) and what the callback got: what, command,
 * request id and the parsed object. A null reply plays a network failure.
 */
package com.sylevo.caibo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sylevo.caibo.activity.ResultHandler;
import com.sylevo.caibo.data.RankInfo;
import com.sylevo.caibo.db.PKData;
import com.sylevo.net.request.GuessRequestFactory;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.net.response.BetStatusInfo;
import com.sylevo.protocol.data.JifenInfo;
import com.zentarex.common.net.ResultCallback;
import com.zentarex.common.transport.Transport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RequestSender's requests as they go out and their replies as the callbacks get them, with the
 * server played by a Transport that answers a fixed reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSenderTest {

    /** Records the last request and answers the reply set, or fails when none is set. */
    static class FakeTransport extends Transport {
        /**
         * request holds the last body sent, parsed as JSON; reply is the canned answer, and null
         * makes post throw.
         */
        JSONObject request;
        String reply;

        @Override
        public byte[] post(byte[] body) throws IOException {
            try {
                request = new JSONObject(new String(body, "UTF-8"));
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (reply == null) {
                throw new IOException("no server");
            }
            return reply.getBytes("UTF-8");
        }
    }

    /** The last reply a request got. */
    static class Reply implements ResultCallback {
        boolean success;
        /**
         * Integer.MIN_VALUE means no callback yet; awaitReply and the cancel test both rely on it.
         */
        int what = Integer.MIN_VALUE;
        int code;
        int arg;
        Object obj;

        @Override
        public void onSuccess(int what, int command, int requestId, Object obj) {
            success = true;
            record(what, command, requestId, obj);
        }

        @Override
        public void onFailure(int what, int command, int requestId, Object obj) {
            record(what, command, requestId, obj);
        }

        /**
         * The callback's command and requestId are stored as code and arg.
         */
        private void record(int what, int command, int requestId, Object obj) {
            this.what = what;
            this.code = command;
            this.arg = requestId;
            this.obj = obj;
        }
    }

    FakeTransport transport;
    RequestSender sender;

    @Before
    public void setUp() {
        sender = RequestSender.getInstance();
        transport = new FakeTransport();
        // Because the sender is a singleton, the executor on its shared connection must be
        // replaced for requests to reach the fake.
        sender.getConnection().setExecutor(new RequestExecutor(sender.getConnection(), transport));
    }

    /** The sender is one per process: later tests get the real transport back. */
    @After
    public void tearDown() {
        sender.getConnection().setExecutor(new RequestExecutor(sender.getConnection(), new Transport()));
    }

    /** A screen's handler that passes the reply on to r. */
    private static ResultHandler handler(final Reply r) {
        // Adapts a Reply to ResultHandler for the send methods that take a screen's handler.
        return new ResultHandler() {
            @Override
            public void onSuccess(int what, int command, int requestId, Object obj) {
                r.onSuccess(what, command, requestId, obj);
            }

            @Override
            public void onFailure(int what, int command, int requestId, Object obj) {
                r.onFailure(what, command, requestId, obj);
            }
        };
    }

    /**
     * Polls at most 200 times, sleeping 10 ms and running main-looper tasks each time (about 2 s).
     * It returns quietly on timeout, leaving what at MIN_VALUE for the asserts to catch.
     */
    private static void awaitReply(Reply reply) throws InterruptedException {
        for (int i = 0; i < 200 && reply.what == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void standingsRequestGoesOutWithItsCodeAndComesBackAsRankInfo() throws Exception {
        transport.reply = "{\"code\":824,\"status\":0,\"data\":{\"code\":\"0\",\"type\":\"1\",\"leagueName\":\"英超\","
                + "\"leagueRows\":[{\"rank\":\"1\",\"teamName\":\"A\"}],\"status\":\"1\"}}";
        Reply reply = new Reply();

        short id = sender.sendActivityWithText(handler(reply), "playA");
        awaitReply(reply);

        assertEquals(824, transport.request.getInt("code"));
        // The request's id equals the short the send call returned.
        assertEquals(id, transport.request.getInt("id"));
        assertEquals("playA", transport.request.getJSONArray("params").getString(0));
        // Status 0 in the reply arrives as what 0.
        assertEquals(0, reply.what);
        assertEquals(824, reply.code);
        RankInfo rank = (RankInfo) reply.obj;
        assertEquals("英超", rank.leagueName);
        assertEquals("A", rank.leagueRows.get(0).teamName);
        assertEquals("1", rank.status);
    }

    @Test
    public void failuresReachTheCallbackAsWhatAndText() throws Exception {
        // A non-zero status fails the request: per the asserts, what becomes 3000, the command is
        // 836 and obj is the message text.
        transport.reply = "{\"code\":836,\"status\":3000,\"message\":\"券已使用\"}";
        Reply refused = new Reply();
        sender.sendDeleteTextTriple(refused, "s", "coupon", "mac");
        awaitReply(refused);
        assertFalse(refused.success);
        assertEquals(3000, refused.what);
        assertEquals(836, refused.code);
        assertEquals("券已使用", refused.obj);

        transport.reply = null;
        Reply offline = new Reply();
        short id = sender.sendListCode(offline);
        awaitReply(offline);
        // With no reply the failure has what -1, carries the request id as arg, and uses
        // RequestExecutor.NETWORK_ERROR as obj.
        assertEquals(-1, offline.what);
        assertEquals(id, offline.arg);
        assertEquals(RequestExecutor.NETWORK_ERROR, offline.obj);
    }

    @Test
    public void cancelledRequestGetsNoReply() throws Exception {
        transport.reply = "{\"code\":853,\"status\":0,\"data\":{}}";
        Reply cancelled = new Reply();
        Reply later = new Reply();
        short id = sender.sendListCode(cancelled);
        // Waiting for the later request gives the cancelled one time to answer; its what must
        // still be MIN_VALUE afterwards.
        sender.cancel(id);
        sender.sendListCode(later);
        awaitReply(later);
        assertEquals(0, later.what);
        assertEquals(Integer.MIN_VALUE, cancelled.what);
    }

    @Test
    public void repliesParseByCodeIntoTablesStringsAndPages() throws Exception {
        // Per the asserts, this reply becomes a Hashtable, the nested array a Vector of
        // Hashtables, and the number 1 the string "1".
        transport.reply = "{\"status\":0,\"data\":{\"code\":\"0\",\"mobile\":\"138\",\"cards\":[{\"no\":1}]}}";
        Reply table = new Reply();
        sender.sendQuad("u", "p", "", "0", table);
        awaitReply(table);
        Hashtable<?, ?> info = (Hashtable<?, ?>) table.obj;
        assertEquals("138", info.get("mobile"));
        assertEquals("1", ((Hashtable<?, ?>) ((Vector<?>) info.get("cards")).get(0)).get("no"));

        // This reply is parsed into a HashMap whose pkdatas is a list of PKData.
        transport.reply = "{\"status\":0,\"data\":{\"issue\":\"26\",\"pkdatas\":[{\"mOrderId\":\"o1\"}]}}";
        Reply page = new Reply();
        sender.sendGetNamed(page, "26");
        awaitReply(page);
        HashMap<?, ?> records = (HashMap<?, ?>) page.obj;
        assertEquals("26", records.get("issue"));
        assertEquals("o1", ((ArrayList<PKData>) records.get("pkdatas")).get(0).mOrderId);

        // The reply's arg field, not the request id, reaches the callback as arg.
        transport.reply = "{\"status\":0,\"arg\":1,\"data\":\"1\"}";
        Reply sms = new Reply();
        sender.sendActivityTextPair(handler(sms), "u", "2");
        awaitReply(sms);
        assertEquals(1, sms.arg);
        assertEquals("1", sms.obj);
    }

    @Test
    public void factoryRequestsCarryTheirOwnReplyType() throws Exception {
        transport.reply = "{\"status\":0,\"data\":{\"status\":1,\"info\":\"ok\",\"jifen\":12}}";
        Reply horse = new Reply();
        Reply points = new Reply();
        // Both factory requests get the same reply, yet each parses it into its own type, and both
        // report command 1601.
        RequestSender.send(horse, GuessRequestFactory.buildHorseRequest("1", "t", "c"));
        awaitReply(horse);
        RequestSender.send(points, ZhuihaoRequestFactory.queryJifen("u", "t", "1"));
        awaitReply(points);

        assertEquals(1601, horse.code);
        assertEquals(1, ((BetStatusInfo) horse.obj).status);
        assertEquals(1601, points.code);
        assertEquals(12, ((JifenInfo) points.obj).jifen);
    }

    @Test
    public void uploadCarriesTheFileAsBase64() throws Exception {
        // The file holds bytes 1, 2, 3, which Base64 encodes as "AQID".
        File file = File.createTempFile("card", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        transport.reply = "{\"status\":0,\"data\":\"http://img/1.jpg\"}";
        Reply upload = new Reply();

        sender.sendNamed(upload, file.getPath());
        awaitReply(upload);

        JSONArray params = transport.request.getJSONArray("params");
        assertEquals(788, transport.request.getInt("code"));
        // The params carry the file name first and its Base64 content second.
        assertEquals(file.getName(), params.getString(0));
        assertEquals("AQID", params.getString(1));
        assertEquals("http://img/1.jpg", upload.obj);
        assertTrue(upload.success);
    }
}
