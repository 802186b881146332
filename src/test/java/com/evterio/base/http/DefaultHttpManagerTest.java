/*
 * Each test gets a JDK HttpServer on a free localhost port. It records every request as one
 * "METHOD path?query|content-type|body" line in a queue and always answers {"code":0}, with status
 * 500 for paths ending in /broken. One test points anze.server at it through TestServer.pointedAt
 * and checks the page-view log request that LogImpl sends. The other calls DefaultHttpManager's
 * GET, JSON POST and failing requests and checks that each callback runs on the main looper's
 * thread. Tests read what the server saw by polling the queue with a timeout.
 */
package com.evterio.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evterio.anze.TestServer;
import com.evterio.anze.service.log.LogImpl;
import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.log.StatisticsInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The plain Application replaces the app's own application class, so none of the app's startup
 * code runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultHttpManagerTest {

    /**
     * Created in startServer and stopped in stopServer around every test, so no request carries
     * over between tests.
     */
    private HttpServer server;
    private String base;
    /** "METHOD path?query|content-type|body" of each request the server got. */
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                // Reads until read() returns -1 (or 0), so the whole body is recorded before the
                // line is queued.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            // Absent parts become the text "null". A query-less path records "?null", and a GET
            // with no Content-Type records "|null|", as the expected GET line shows. getQuery()
            // returns the decoded query.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?"
                    + exchange.getRequestURI().getQuery() + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "|" + body.toString("UTF-8"));
            boolean fail = exchange.getRequestURI().getPath().endsWith("/broken");
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            // The length given is the exact body length, so the client gets the same JSON body
            // with either status.
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The base ends in "/", so callers append paths without a leading slash.
        base = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void logImplReportsAPageViewAsGetWithItsParameters() throws Exception {
        // RippleApi is initialised with the application before LogImpl is used.
        RippleApi.getInstance().init(RuntimeEnvironment.getApplication(), "test");
        // pointedAt sets anze.server to this server only while the lambda runs and restores the
        // old value afterwards.
        TestServer.pointedAt(base, () -> {
            StatisticsInfo info = new StatisticsInfo();
            info.docType = "liveRoom";
            info.docId = "room7";
            info.title = "直播";
            info.pageId = "liveDetails";
            new LogImpl().addActionLogByPv(info);
            return null;
        });
        String request = requests.poll(10, TimeUnit.SECONDS);
        // The doc type appears as a path segment and appCode is the first query parameter. The
        // other fields follow as "&name=value".
        assertTrue(request, request.startsWith("GET /api/xy/toc/liveRoom/v1/addActionLogByPv?appCode="));
        assertTrue(request, request.contains("&docId=room7") && request.contains("&pageId=liveDetails"));
    }

    @Test
    public void answersAndFailuresComeBackOnTheMainThread() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", "a b");
        // The params map is appended to a URL that already has a query, so the expected line reads
        // "?appCode=x&keywords=a b".
        DefaultHttpManager.getInstance().callForStringData(1, base + "search?appCode=x", params, callback(got, thread));
        assertEquals("{\"code\":0}", await(got));
        // The request runs off the main thread, but the answer is expected on the main looper's
        // thread, which is why await has to idle that looper.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("GET /search?appCode=x&keywords=a b|null|", requests.poll(1, TimeUnit.SECONDS));

        // got is cleared before each call, so await waits for the new answer and does not return
        // the previous one.
        got.set(null);
        DefaultHttpManager.getInstance().postJsonStringForData(2, base + "list?appCode=x", "{\"currentPage\":1}", callback(got, thread));
        assertEquals("{\"code\":0}", await(got));
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // The JSON body is sent verbatim with an application/json; charset=utf-8 content type.
        assertEquals("POST /list?appCode=x|application/json; charset=utf-8|{\"currentPage\":1}", requests.poll(1, TimeUnit.SECONDS));

        got.set(null);
        // A 500 status reaches onResponseError rather than handleResponse, even though the body is
        // valid JSON. The test expects the message to begin with "HTTP 500".
        DefaultHttpManager.getInstance().callForJsonData(1, base + "broken", null, callback(got, thread));
        assertTrue(await(got), got.get().startsWith("error: HTTP 500"));
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    /**
     * Both paths record the calling thread and set got. Errors are prefixed "error: ", so await
     * returns on either, and the caller can tell the two apart.
     */
    private static DefaultHttpCallback<String> callback(AtomicReference<String> got, AtomicReference<Thread> thread) {
        return new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                thread.set(Thread.currentThread());
                got.set(result);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                thread.set(Thread.currentThread());
                got.set("error: " + throwable.getMessage());
            }
        };
    }

    /**
     * Polls for up to 10 s, idling the main looper so posted callbacks run and sleeping 10 ms so
     * network threads progress. On timeout it returns null, which makes the caller's assertion
     * fail.
     */
    private static String await(AtomicReference<String> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.get();
    }
}
