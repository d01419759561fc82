package app.bridge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** A test HTTP server on 127.0.0.1 (free port) that records each request and answers through a handler. */
final class LoopbackServer implements AutoCloseable {
    /** One request as the server got it. */
    static final class Request {
        final String method;
        final String uri;
        final com.sun.net.httpserver.Headers headers;
        final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.uri = exchange.getRequestURI().toString();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }
    }

    /** Answers a request: status and body. The index counts requests from 0. */
    interface Handler {
        Answer answer(int index, Request request) throws Exception;
    }

    static final class Answer {
        final int status;
        final byte[] body;
        final long delayMillis;

        Answer(int status, byte[] body, long delayMillis) {
            this.status = status;
            this.body = body;
            this.delayMillis = delayMillis;
        }

        static Answer ok(String body) {
            return new Answer(200, body.getBytes(), 0);
        }
    }

    final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final CountDownLatch closing = new CountDownLatch(1);

    LoopbackServer(Handler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Request request = new Request(exchange, readAll(exchange.getRequestBody()));
                int index;
                synchronized (requests) {
                    requests.add(request);
                    index = requests.size() - 1;
                }
                Answer answer = handler.answer(index, request);
                if (answer.delayMillis > 0) {
                    closing.await(answer.delayMillis, TimeUnit.MILLISECONDS);
                }
                exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.body);
                }
            } catch (Exception e) {
                exchange.close();
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits (bounded) until the server has seen count requests. */
    void awaitRequests(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (requests.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        closing.countDown();
        server.stop(0);
        executor.shutdownNow();
    }
}
