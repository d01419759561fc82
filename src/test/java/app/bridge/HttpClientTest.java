package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class HttpClientTest {
    // A14: the first attempt stalls past the read timeout, the retry gets the answer
    @Test
    public void a14_postIsRetriedAfterAReadTimeoutAndSucceeds() throws Exception {
        try (LoopbackServer server = new LoopbackServer((index, request) ->
                index == 0 ? new LoopbackServer.Answer(200, "late".getBytes(), 3000) : LoopbackServer.Answer.ok("saved"))) {
            HttpClient client = new HttpClient();
            client.setReadTimeout(300);
            client.addHeader("X-Game", "demo").addHeader("Accept-Charset", "latin1");
            HttpResponse response = client.post(server.url("/report"), "application/json", "{\"n\":1}".getBytes());
            assertEquals(200, response.getStatusCode());
            assertEquals("saved", response.getBodyAsString());
            assertEquals(2, server.requests.size());
            LoopbackServer.Request second = server.requests.get(1);
            assertEquals("POST", second.method);
            assertEquals("{\"n\":1}", new String(second.body));
            assertEquals("application/json", second.headers.getFirst("Content-Type"));
            assertEquals("demo", second.headers.getFirst("X-Game"));
            // the client's charset replaces one given as a header
            assertEquals("UTF-8", second.headers.getFirst("Accept-Charset"));
        }
    }

    @Test
    public void anErrorStatusIsAnAnswerAndNotRetried() throws Exception {
        try (LoopbackServer server = new LoopbackServer((index, request) ->
                new LoopbackServer.Answer(503, "busy".getBytes(), 0))) {
            HttpResponse response = new HttpClient().get(server.url("/config?v=2"), null);
            assertEquals(503, response.getStatusCode());
            assertEquals("busy", response.getBodyAsString());
            assertEquals(1, server.requests.size());
            assertEquals("GET", server.requests.get(0).method);
            assertEquals("/config?v=2", server.requests.get(0).uri);
        }
    }

    @Test
    public void aQuickFailureWithoutAnswerGivesNullWithoutRetrying() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        long start = System.currentTimeMillis();
        assertNull(new HttpClient().get("http://127.0.0.1:" + port + "/", null));
        // no backoff sleep (the first would be 1000 ms)
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertNull(new HttpClient().get("not a url", null));
    }

    @Test
    public void timeoutsAreRetriedThreeTimesThenGiveNull() throws Exception {
        try (LoopbackServer server = new LoopbackServer((index, request) ->
                new LoopbackServer.Answer(200, "late".getBytes(), 3000))) {
            HttpClient client = new HttpClient();
            client.setReadTimeout(200);
            assertNull(client.get(server.url("/slow"), null));
            server.awaitRequests(3, 2000);
            assertEquals(3, server.requests.size());
        }
    }
}
