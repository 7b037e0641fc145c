/*
 * Tests CaiboApi against a local com.sun HttpServer. For each request the server records the
 * method, path, content type and body, and it answers with the status and bytes held in fields.
 * Each test sets reply and status, makes the call, and then checks what reached the server and
 * what the Observable emitted or failed with. Setup points the static CaiboApi.transport at this
 * server and teardown clears it.
 */
package com.sylevo.cp365.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caipiaodata.BettingResponseData;
import com.sylevo.cp365.ui.activity.CrazyApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import io.reactivex.observers.TestObserver;

/** The backend client: how calls are sent, how replies are read, how failures reach the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaiboApiTest {
    /**
     * Last recorded request, as "METHOD /path", its Content-Type header, and its body decoded as
     * UTF-8; the handler writes these and the test reads them after the call ends.
     */
    private HttpServer server;
    private String path, contentType, body;
    /**
     * Answer for the next request; an empty reply means no response body.
     */
    private int status = 200;
    private byte[] reply = new byte[0];

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // building the transport.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // the score-live pages of earlier tests keep polling getSyncMatchList from their timers
                boolean poll = exchange.getRequestURI().getPath().endsWith("/getSyncMatchList");
                // Poll requests are answered but not recorded, so they cannot overwrite the
                // request under test.
                if (!poll) {
                    path = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
                    contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                }
                // The whole request body is drained before the response is sent; the loop ends
                // when read returns -1.
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                if (!poll) {
                    body = buf.toString("UTF-8");
                }
                // A length of -1 tells HttpServer that no body follows; otherwise the exact reply
                // length is declared.
                exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        CaiboApi.transport = CaiboApi.createTransport("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests do not use a transport aimed at the stopped server.
        CaiboApi.transport = null;
    }

    @Test
    public void jsonCallPostsFormFieldsAndFillsTheBean() throws Exception {
        reply = "{\"code\":\"0000\",\"data\":{\"gold_amount\":\"120\"}}".getBytes("UTF-8");
        GoldenMoney money = new CaiboApi().getGoldenMoney("alice li").blockingFirst();
        assertEquals("POST /api/getGoldenMoney", path);
        // The space in the name is form-encoded as %20.
        assertEquals("userName=alice%20li", body);
        assertEquals("0000", money.getCode());
        assertEquals("120", money.getData().getGold_amount());

        // a second name of the same job goes to the first name's path, null values go as ""
        reply = "{\"code\":\"0000\"}".getBytes("UTF-8");
        new CaiboApi().updateHeadImage(null, "7").blockingFirst();
        assertEquals("POST /api/updateAvatar", path);
        // Fields go in the order url then userId, and the null url is sent empty.
        assertEquals("url=&userId=7", body);
    }

    /**
     * Builds a binary reply with DataOutputStream: a big-endian short id, then, when withFields is
     * set, a UTF time string, one byte, and four UTF strings, each written with its two-byte
     * length prefix.
     */
    private static byte[] bettingReply(short id, boolean withFields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        if (withFields) {
            out.writeUTF("2024-01-01 10:00:00");
            out.writeByte(0);
            out.writeUTF("P1");
            out.writeUTF("2024-01-02");
            out.writeUTF("2024-01-03");
            out.writeUTF("1");
        }
        return bytes.toByteArray();
    }

    @Test
    public void binaryReplyIsReadByItsParserAndAnErrorIdStopsIt() throws Exception {
        // Id 2500 with fields parses to returnId 0, prjId "P1" and optType "1".
        reply = bettingReply((short) 2500, true);
        ApiResponse response = CrazyApi.submitBet("plan", (byte) 0, (byte) 1, "", "2", "-", "-").blockingFirst();
        assertEquals("POST /crazy/submitBet", path);
        // The first three arguments become the leading form fields plan, privacy and flag.
        assertTrue(body.startsWith("plan=plan&privacy=0&flag=1&"));
        BettingResponseData data = BettingResponseData.parse(response.header, response.body);
        assertEquals(0, data.returnId);
        assertEquals("P1", data.prjId);
        assertEquals("1", data.optType);

        // Id 3000 without fields: the parser stops after the id and leaves prjId null.
        reply = bettingReply((short) 3000, false);
        response = CrazyApi.submitBet("plan", (byte) 0, (byte) 1, "", "2", "-", "-").blockingFirst();
        data = BettingResponseData.parse(response.code, response.content);
        assertEquals(3000, data.id);
        assertNull(data.prjId);
    }

    @Test
    public void uploadSendsThePictureAsFilePart() throws Exception {
        // A three-byte temp file stands in for the picture to upload.
        File picture = File.createTempFile("head", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        reply = "{\"url\":\"http://x/head.png\"}".getBytes("UTF-8");
        new CaiboApi().uploadImage(picture.getPath(), "title", "010", "3").blockingFirst();
        assertEquals("POST /api/uploadImage", path);
        assertTrue(contentType.startsWith("multipart/form-data"));
        // The picture is sent as a part named file that carries the temp file's name, next to a
        // separate type field part.
        assertTrue(body.contains("name=\"file\"; filename=\"" + picture.getName() + "\""));
        assertTrue(body.contains("name=\"type\""));
    }

    @Test
    public void failuresArriveAsTheErrorsTheToastsAreChosenBy() throws Exception {
        // ErrorConsumer (ErrorToastConsumer) shows the server message for an HttpException and
        // the network message for an IOException.
        status = 500;
        TestObserver<GoldenMoney> failed = new CaiboApi().getGoldenMoney("a").test();
        // Blocks until the call ends, so errors() holds the failure.
        failed.awaitTerminalEvent();
        assertTrue(failed.errors().get(0) instanceof HttpException);

        status = 200;
        // A 200 reply whose JSON is null fails as an IOException.
        reply = "null".getBytes("UTF-8");
        failed = new CaiboApi().getGoldenMoney("a").test();
        failed.awaitTerminalEvent();
        assertTrue(failed.errors().get(0) instanceof IOException);

        // With the server stopped, the failed connection also arrives as an IOException.
        server.stop(0);
        failed = new CaiboApi().getGoldenMoney("a").test();
        failed.awaitTerminalEvent();
        assertTrue(failed.errors().get(0) instanceof IOException);
    }
}
