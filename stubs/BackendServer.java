/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine that
 * answers the two endpoints the app calls (https.RequestManager, base URL Constants.BASE_URL).
 *   GET /api/switch  ->  {"code":<switch>}
 *   GET /api/news    ->  {"result":{"data":<the JSON array of news items in the data file>}}
 * Run: java stubs/BackendServer.java <port> <switch> <news items file>
 *  e.g. java stubs/BackendServer.java 8090 0 stubs/news.json
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int code = Integer.parseInt(args[1]);
        Path news = Paths.get(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/switch", exchange -> answer(exchange, "{\"code\":" + code + "}"));
        server.createContext("/api/news", exchange -> answer(exchange,
                "{\"result\":{\"data\":" + new String(Files.readAllBytes(news), StandardCharsets.UTF_8) + "}}"));
        server.start();
        System.out.println("BackendServer on http://localhost:" + port + "/ switch=" + code + " news=" + news);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
