package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Server stand-in on 127.0.0.1 for the screens' server calls: records each request (path with
 * query, then body) and answers with the status and body set for its path prefix. While it runs,
 * the Volley stand-in's "volley.host" setting points every request at it.
 */
public class Loopback implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile String[][] answers = new String[0][];

    public Loopback() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(path + "\n" + new String(body, StandardCharsets.ISO_8859_1));
            int status = 404;
            String answer = "";
            for (String[] a : answers) {
                if (path.startsWith(a[0])) {
                    status = Integer.parseInt(a[1]);
                    answer = a[2];
                    break;
                }
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty("volley.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers: {path prefix, status, body}, first match wins. */
    public Loopback answer(String[]... answers) {
        this.answers = answers;
        return this;
    }

    @Override
    public void close() {
        System.clearProperty("volley.host");
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
