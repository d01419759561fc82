/*
 * Order matters here: Await.startConfigLoadEnded returns before volley.host is set, so the start's
 * own load cannot reach this server. after() clears the property before stopping the server.
 */
package app.bridge;

import org.junit.rules.ExternalResource;

/**
 * A fresh ServiceServer for one test, with volley.host pointed at it once the app start's own
 * config load (to the placeholder host) has ended; stopped and unset after the test.
 */
public final class ServerHost extends ExternalResource {
    public ServiceServer server;

    @Override
    protected void before() throws Exception {
        server = new ServiceServer();
        Await.startConfigLoadEnded();
        System.setProperty("volley.host", server.base());
    }

    @Override
    protected void after() {
        System.clearProperty("volley.host");
        server.stop();
    }
}
