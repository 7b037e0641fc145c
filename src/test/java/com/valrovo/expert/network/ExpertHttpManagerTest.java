/*
 * A local HttpServer answers every request with the status code held in the status field, with no
 * body. Requests go through the OkHttpClient that ExpertHttpManager builds: a 200 comes back as a
 * normal Response, while a 401 makes execute() throw SessionExpiredException.
 */
package com.valrovo.expert.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sylevo.cp365.error.exception.SessionExpiredException;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The expert client's session rule: a 401 answer ends the call as SessionExpiredException. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpertHttpManagerTest {
    /**
     * The handler reads this on its own thread at each request, so the test sets it before each
     * call.
     */
    private int status;

    @BeforeClass
    public static void startServer() {
        // the manager reads the backend's address once: it must be the stand-in's for the tests after this one
        BackendServer.start();
    }

    @Test
    public void unauthorisedReplyBecomesSessionExpired() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress() to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            OkHttpClient client = ExpertHttpManager.getInstance().createHttpClient(null);
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/api/service").build();
            status = 200;
            Response ok = client.newCall(request).execute();
            assertEquals(200, ok.code());
            // The first response is closed so its connection is released before the second call.
            ok.close();
            status = 401;
            try {
                client.newCall(request).execute();
                fail("a 401 reply must end the call");
            } catch (SessionExpiredException expected) {
                // LoginIntentService sends the user to log in again on this error
            }
        } finally {
            // The server is stopped in finally, so a failed assertion still frees its port and
            // threads.
            server.stop(0);
        }
    }
}
