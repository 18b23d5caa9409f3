/*
 * Checks CollectionDataSource against a small JDK HTTP server that each test starts on a free
 * local port and names in the app.server property. The server records every request as method,
 * path, token header and body. It always answers HTTP 200 with whatever the test put in reply, so
 * an error can come only from the JSON code or from a failed connection. Each test waits with
 * await on its callbacks, then compares the message and the recorded requests.
 */
package com.minotor.app.api2;

import static com.minotor.app.api2.Api2TestBase.await;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import com.minotor.app.bean.ListDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives CollectionDataSource through the HTTP client stand-in against a local server that
 * app.server points at: the token request, a non-200 reply and a failed connection.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDataSourceTest {

    private HttpServer server;
    /**
     * A thread-safe list, because the server's handler thread appends to it while the test thread
     * reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * volatile for the same reason: the test sets it before the request, and the server's thread
     * reads it.
     */
    private volatile String reply;

    @Before
    public void setUp() throws IOException {
        // Port 0 takes a free port; the port actually bound is read back for app.server below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " token=" + exchange.getRequestHeaders().getFirst("token") + " " + body);
            // Every reply goes out as HTTP 200, so the failing case below is carried only in the
            // JSON code field.
            byte[] out = reply.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Cleared so later tests do not send their requests to this stopped server.
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void deleteSendsIdAndTokenAndHandsOnTheReplyMsg() {
        reply = "{\"code\":200,\"msg\":\"删除成功\"}";
        AtomicReference<String> success = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();

        new CollectionDataSource().deleteCollection("tok-1", "42", deleteCallback(success, error));
        await(success, error);

        assertEquals("删除成功", success.get());
        assertNull(error.get());
        // The record shows a POST to the delete path, with the token in a header and the id as
        // form body.
        assertEquals("[POST /home/my/del_open token=tok-1 id=42]", requests.toString());
    }

    @Test
    public void replyWhoseCodeIsNot200ReachesTheErrorPathWithItsMsg() {
        reply = "{\"code\":401,\"msg\":\"token不正确\"}";
        AtomicReference<String> error = new AtomicReference<>();

        new CollectionDataSource().loadCollections("2", 3, new CollectionDataSource.CollectionCallback() {
            @Override
            public void onLoaded(ListDataBean data) {
                // Setting error on success as well releases the await and makes the message assert
                // fail if the success path is taken.
                error.set("loaded");
            }

            @Override
            public void onError(String errorMsg) {
                error.set(errorMsg);
            }
        });
        await(error, error);

        assertEquals("token不正确", error.get());
        // No token is passed for the list, so the header is absent and the handler records null;
        // type and page travel as form fields.
        assertEquals("[POST /server/my/collection_list token=null type=2&page=3]", requests.toString());
    }

    @Test
    public void failedConnectionReachesTheErrorPath() throws IOException {
        // Binding and then closing a socket on a free port leaves an address where nothing
        // listens, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("app.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        AtomicReference<String> success = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();

        new CollectionDataSource().deleteCollection("tok-1", "42", deleteCallback(success, error));
        await(success, error);

        // The data source answers a failed connection with its own fixed message, not an exception
        // text.
        assertEquals("删除失败,请稍后再试.", error.get());
        assertNull(success.get());
    }

    /**
     * Shared by the delete tests: success fills the first reference and failure the second, and
     * either one ends the await.
     */
    private static CollectionDataSource.DeleteCallback deleteCallback(AtomicReference<String> success,
                                                                     AtomicReference<String> error) {
        return new CollectionDataSource.DeleteCallback() {
            @Override
            public void onSuccess(String msg) {
                success.set(msg);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        };
    }
}
