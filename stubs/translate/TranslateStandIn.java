// Stand-in for the online translate service, which can't be reached here: there is no network and
// no translation engine. This tiny local HTTP server answers the same request with the same
// nested-array JSON form; the "translation" is made from the request itself: "[<tl>] <text>".
package translate;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** A local HTTP server on 127.0.0.1 answering {@code GET /translate_a/single}. */
public final class TranslateStandIn {

    private static final String TRANSLATE_PATH = "/translate_a/single";

    private final HttpServer server;

    private TranslateStandIn(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a server on the given port of 127.0.0.1 (0 picks any free port).
     *
     * @throws UncheckedIOException if the port can't be bound
     */
    public static TranslateStandIn start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", TranslateStandIn::handle);
        server.start();
        return new TranslateStandIn(server);
    }

    /** The base URL, e.g. {@code http://127.0.0.1:8089/}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        TranslateStandIn standIn = start(port);
        System.out.println(standIn.url());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())
                    || !TRANSLATE_PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found");
                return;
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            // The source language is echoed back, so "auto" stays "auto", where the real service
            // reports the detected language.
            String sl = params.getOrDefault("sl", "auto");
            String tl = params.getOrDefault("tl", "");
            String text = params.getOrDefault("q", "");
            String translated = "[" + tl + "] " + text;
            String body = new Gson().toJson(Arrays.asList(
                    Arrays.asList(Arrays.asList(translated, text, null, null, 1)), null, sl));
            send(exchange, 200, "application/json; charset=utf-8", body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
