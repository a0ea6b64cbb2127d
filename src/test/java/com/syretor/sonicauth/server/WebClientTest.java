/*
 * Sends one GET through SonicAuthWebClient to a local HttpServer. It checks that the path and the
 * raw query arrive unchanged, and that a reply with no Content-Type comes back as a BinaryResponse
 * holding the body bytes.
 */
package com.syretor.sonicauth.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.syretor.sonicauth.CommonComponent;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.server.network.HTTPMethod;
import com.syretor.sonicauth.server.network.impl.SonicAuthWebClient;
import com.syretor.sonicauth.server.request.Request;
import com.syretor.sonicauth.server.responses.BinaryResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebClientTest {

    private static final byte[] BODY = {1, 2, 3};

    private final AtomicReference<URI> asked = new AtomicReference<>();
    private HttpServer server;

    /** A server that records what it was asked and answers with bytes and no Content-Type. */
    @Before
    public void setUp() throws Exception {
        SonicAuthTest.resetSdk();
        // Port 0 lets the system pick a free port on the loopback address; the test reads it back
        // from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI());
            // Status 200 with the body's exact length and no headers set, so the reply has no
            // Content-Type.
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops at once, with no grace delay.
        server.stop(0);
    }

    @Test
    public void queryReachesThePathAndAnUntypedReplyIsBinary() throws Exception {
        CommonComponent common = SonicAuth.getCommonComponent();
        Request request = new Request.Builder("http://127.0.0.1:" + server.getAddress().getPort() + "/sessions")
                .setMethod(HTTPMethod.GET).setQuery("name=a+b").build();
        Object response = new SonicAuthWebClient(common.getBase64Encoder(), common.getLogger()).request(request, false);
        assertEquals("/sessions", asked.get().getPath());
        // The raw query must keep the plus sign as sent, not re-encoded.
        assertEquals("name=a+b", asked.get().getRawQuery());
        assertArrayEquals(BODY, ((BinaryResponse) response).getResult());
    }
}
