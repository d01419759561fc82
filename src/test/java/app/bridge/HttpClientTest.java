/*
 * Checks the HTTP client's retry rules against a local service server. A read timeout is retried,
 * up to three attempts in all. An error status is returned as the answer. A connection that fails
 * at once returns null, with no retry and no backoff. ServiceServer's fail(path, status) queues a
 * failure for the next request on that path, and these tests use status 0 for an answer that
 * stalls.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

public class HttpClientTest {
    private static final String SUBMIT = "/FeedbackServer/feedback/submit";

    // A14: the first attempt stalls past the read timeout, the retry gets the answer
    @Test
    public void a14_postIsRetriedAfterAReadTimeoutAndSucceeds() throws Exception {
        try (ServiceServer server = new ServiceServer()) {
            // Status 0 makes the first request on this path stall past the 300 ms read timeout,
            // while the second is served normally.
            server.fail(SUBMIT, 0);
            HttpClient client = new HttpClient();
            client.setReadTimeout(300);
            HttpResponse response = client.post(server.base() + SUBMIT, "application/x-www-form-urlencoded", "content=late".getBytes());
            assertEquals(200, response.getStatusCode());
            assertTrue(response.getBodyAsString().contains("0000"));
            // Two requests reached the server, the stalled one and the retry, and the recorded
            // form body is the decoded content value.
            assertEquals(2, server.paths.size());
            assertEquals("late", server.feedbacks.get(0).get("content"));
        }
    }

    @Test
    public void anErrorStatusIsAnAnswerAndNotRetried() throws Exception {
        try (ServiceServer server = new ServiceServer()) {
            server.fail("/config", 503);
            HttpResponse response = new HttpClient().get(server.base() + "/config?v=2", null);
            assertEquals(503, response.getStatusCode());
            // Only one request was recorded, query kept, so a 503 is handed back rather than
            // retried.
            assertEquals(List.of("/config?v=2"), server.paths);
        }
    }

    @Test
    public void aQuickFailureWithoutAnswerGivesNullWithoutRetrying() throws Exception {
        int port;
        // Binding port 0 picks a free port, and the socket closes when the block ends, so nothing
        // listens there and the connect fails at once.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        long start = System.currentTimeMillis();
        assertNull(new HttpClient().get("http://127.0.0.1:" + port + "/", null));
        // no backoff sleep (the first would be 1000 ms)
        assertTrue(System.currentTimeMillis() - start < 1000);
        // A malformed URL also gives null rather than throwing.
        assertNull(new HttpClient().get("not a url", null));
    }

    @Test
    public void timeoutsAreRetriedThreeTimesThenGiveNull() throws Exception {
        try (ServiceServer server = new ServiceServer()) {
            for (int i = 0; i < 3; i++) {
                // Three queued stalls cover every attempt, so all three time out.
                server.fail("/slow", 0);
            }
            HttpClient client = new HttpClient();
            client.setReadTimeout(200);
            assertNull(client.get(server.base() + "/slow", null));
            // Exactly three attempts were made before the client gave up.
            assertEquals(3, server.paths.size());
        }
    }
}
