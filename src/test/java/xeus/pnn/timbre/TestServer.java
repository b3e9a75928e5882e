/*
 * Serves one fixed answer from an HttpServer on a free localhost port and points the static
 * Constants.BASE_URL at it. RequestManager calls made inside a try-with-resources block therefore
 * reach it, and close stops the server at once.
 */
package xeus.pnn.timbre;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import xeus.pnn.timbre.ad.util.Constants;

/**
 * A local backend for one test: answers every path with the given status and body, and points
 * Constants.BASE_URL at itself.
 */
public class TestServer implements AutoCloseable {
    private final HttpServer server;

    public TestServer(int status, String body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Constants.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
