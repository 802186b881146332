package com.evterio.anze;

import com.evterio.backend.Server;
import com.evterio.base.onair.OnAirConsts;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in for the app's content server (com.evterio.backend.Server) in this JVM on
 * the port of -Danze.server, once. Robolectric loads test classes again in each sandbox's class
 * loader, so the started flag is kept in a system property, and a port already taken by an
 * earlier sandbox's server counts as started.
 */
public final class TestServer {

    private static final String STARTED = "anze.server.started";

    private TestServer() {
    }

    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) return;
        try {
            Server.start(Server.portOf(System.getProperty("anze.server")));
        } catch (BindException e) {
            // Already serving from an earlier sandbox's class loader.
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(STARTED, "true");
    }

    /**
     * Runs call with anze.server pointing at url, then back. OnAirConsts is loaded first, so the
     * hosts it fixes when loaded keep naming the stand-in for the tests that follow.
     */
    public static <T> T pointedAt(String url, Callable<T> call) throws Exception {
        OnAirConsts.publicUrl();
        String server = System.getProperty("anze.server");
        System.setProperty("anze.server", url);
        try {
            return call.call();
        } finally {
            System.setProperty("anze.server", server);
        }
    }
}
