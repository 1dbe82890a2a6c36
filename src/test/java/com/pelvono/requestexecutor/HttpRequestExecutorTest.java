/*
 * Runs HttpRequestExecutor against a local HttpServer. The server's handler records what it
 * receives and answers by path: /broken gets 500 with no body, /missing gets 404 with "no such
 * page", and any other path gets 200 with "hello". Each request is written as JSON text and passed
 * to execute together with an optional body and the useHttp2 flag. Results come back as JSON
 * strings through peekResponse, which awaitResponse polls while idling the main looper. Most cases
 * run with the flag both false and true.
 */
package com.pelvono.requestexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvono.requestexecutor.models.DataResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestExecutorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String baseUrl;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String seen;
    private HttpRequestExecutor executor;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Example: a GET carrying X-Game unitab and no body records "GET unitab " with a
            // trailing space, which is what the GET assertion expects.
            seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Game")
                    + " " + new String(body, StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/broken")) {
                // A length of -1 sends the 500 with no body at all, so the error-body test expects
                // an empty file.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            boolean missing = path.equals("/missing");
            byte[] answer = (missing ? "no such page" : "hello").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count, 5 for "hello" and 12 for "no such page".
            exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, because port 0 was requested.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = new HttpRequestExecutor();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Values are pasted into the JSON unescaped, so id, url and path must not contain quotes or
     * backslashes.
     */
    private String request(String id, String url, File respFile) {
        return "{\"id\":\"" + id + "\",\"url\":\"" + url + "\",\"respFilePath\":\"" + respFile.getPath()
                + "\",\"headers\":[{\"name\":\"X-Game\",\"value\":\"unitab\"}]}";
    }

    /** Idles the main looper, where results arrive, until the executor has a response. */
    private JsonObject awaitResponse() throws InterruptedException {
        // The wait is bounded at 500 rounds of about 20 ms each, roughly ten seconds plus idling
        // time, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String response = executor.peekResponse();
            if (response != null) {
                return JsonParser.parseString(response).getAsJsonObject();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no response");
    }

    private void getAndPostReachTheServer(boolean useHttp2) throws Exception {
        File getFile = folder.newFile();
        // A null body gives a GET and a byte body gives a POST, as the recorded method in seen
        // shows.
        executor.execute(request("get-1", baseUrl + "/page", getFile), null, useHttp2);
        JsonObject get = awaitResponse();
        assertEquals("GET unitab ", seen);
        assertEquals("get-1", get.get("id").getAsString());
        assertEquals(baseUrl + "/page", get.get("url").getAsString());
        assertEquals(200, get.get("http_status").getAsInt());
        // bytes_count is expected to equal the body length, 5 for "hello".
        assertEquals(5, get.get("bytes_count").getAsInt());
        assertEquals("hello", Files.readString(getFile.toPath()));

        File postFile = folder.newFile();
        executor.execute(request("post-1", baseUrl + "/score", postFile), "level=3".getBytes(), useHttp2);
        JsonObject post = awaitResponse();
        assertEquals("POST unitab level=3", seen);
        assertEquals("post-1", post.get("id").getAsString());
        assertEquals(200, post.get("http_status").getAsInt());
        assertEquals("hello", Files.readString(postFile.toPath()));
    }

    @Test
    public void http1GetAndPost() throws Exception {
        getAndPostReachTheServer(false);
    }

    @Test
    public void okHttpGetAndPost() throws Exception {
        getAndPostReachTheServer(true);
    }

    @Test
    public void pingGivesTheStatus() throws Exception {
        executor.executePing(baseUrl + "/missing");
        JsonObject ping = awaitResponse();
        assertEquals("ping-request", ping.get("id").getAsString());
        assertEquals(404, ping.get("http_status").getAsInt());

        executor.executePing(baseUrl + "/broken");
        assertEquals(500, awaitResponse().get("http_status").getAsInt());
    }

    @Test
    public void errorStatusWritesTheErrorBodyEvenWhenEmptyAndUnreachableUrlGivesStatusZero() throws Exception {
        int closedPort;
        // Binds an ephemeral loopback port and closes it at the end of the try, so a later request
        // to it finds no listener and is expected to report status 0.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        for (boolean useHttp2 : new boolean[]{false, true}) {
            File errorFile = folder.newFile();
            executor.execute(request("missing", baseUrl + "/missing", errorFile), null, useHttp2);
            assertEquals(404, awaitResponse().get("http_status").getAsInt());
            assertEquals("no such page", Files.readString(errorFile.toPath()));

            File emptyFile = folder.newFile();
            executor.execute(request("broken", baseUrl + "/broken", emptyFile), null, useHttp2);
            assertEquals(500, awaitResponse().get("http_status").getAsInt());
            // Even with no error body, the response file is expected to exist and be empty.
            assertEquals("", Files.readString(emptyFile.toPath()));

            executor.execute(request("down", "http://127.0.0.1:" + closedPort + "/", folder.newFile()), null, useHttp2);
            JsonObject down = awaitResponse();
            assertEquals("down", down.get("id").getAsString());
            assertEquals(0, down.get("http_status").getAsInt());
        }
    }

    @Test
    public void peekResponseGivesEachResponseOnceInOrderOfArrival() {
        // An empty queue yields null rather than throwing.
        assertNull(executor.peekResponse());
        DataResponse first = new DataResponse();
        first.id = "first";
        DataResponse second = new DataResponse();
        second.id = "second";
        // Feeds responses directly, so the queue order is checked without any network traffic.
        executor.response(first);
        executor.response(second);

        assertEquals("first", JsonParser.parseString(executor.peekResponse()).getAsJsonObject().get("id").getAsString());
        assertEquals("second", JsonParser.parseString(executor.peekResponse()).getAsJsonObject().get("id").getAsString());
        assertNull(executor.peekResponse());
    }
}
