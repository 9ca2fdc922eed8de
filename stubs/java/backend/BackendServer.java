/*
 * Stand-in for the app's own backend server (pref "app_url"), which can't be had here. A small
 * working HTTP server on 127.0.0.1 that answers every route HexKey builds from JSON files in a
 * data folder. JDK (com.sun.net.httpserver) and org.json only.
 *
 * Data layout (dataDir = first argument, e.g. stubs/data):
 * - POST P (P = request path without the leading "/") answers with the file <dataDir>/P.json,
 *   e.g. api/v1/cricket/live-match.json, cricket/ranking/men/batting.php.json,
 *   api/v1/settings/<app_key>/android.json, api/v1/streaming_sources/<app_key>/<match id>.json.
 * - If the JSON body has "url", P.json is an object mapping url -> response, and the answer is
 *   the value under the body's url. If the body also has "count" (single-ptb.php), the value
 *   under the url is itself an object mapping count -> response.
 * - GET P?url=U where <dataDir>/P.json exists (the AI prediction details page
 *   cricket/ai-predictions/dtls-predc.php): P.json maps U (as sent, not decoded) -> an HTML
 *   string, served as text/html.
 * - Any other GET serves <dataDir>/P as is (PNG images, HLS playlist .m3u8 and .ts segments).
 * - 404 {"error": ...} where no file or no entry is stored. POST bodies whose "api_key" is
 *   missing or differs from the server's get 403 {"error": ...}; GETs are not checked.
 * - The text "{base}" in JSON, HTML and m3u8 answers is replaced by http://127.0.0.1:<port>/.
 * Each request is logged to stdout: method, path and query, User-Agent and non-standard headers.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final Set<String> STANDARD_HEADERS = new HashSet<>(Arrays.asList("host", "accept",
            "accept-encoding", "accept-language", "connection", "content-type", "content-length",
            "cache-control", "pragma", "upgrade-insecure-requests", "if-modified-since", "if-none-match",
            "range", "user-agent"));

    private final Path dataDir;
    private final String apiKey;
    private HttpServer server;
    private String base;

    public BackendServer(Path dataDir, String apiKey) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.apiKey = apiKey;
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", this::handle);
        // Daemon threads, so that requests run side by side and never keep the JVM alive.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        int bound = server.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        return bound;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            String query = ex.getRequestURI().getRawQuery();
            log(ex, path, query);
            Path json = dataDir.resolve(path + ".json").normalize();
            if ("POST".equals(ex.getRequestMethod())) {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                if (!body.has("api_key") || !apiKey.equals(body.getString("api_key"))) {
                    sendError(ex, 403, "invalid api_key");
                    return;
                }
                if (!json.startsWith(dataDir) || !Files.isRegularFile(json)) {
                    sendError(ex, 404, "no data for " + path);
                    return;
                }
                Object answer = new JSONObject(read(json));
                if (body.has("url")) {
                    answer = ((JSONObject) answer).opt(body.getString("url"));
                    if (answer != null && body.has("count")) {
                        answer = ((JSONObject) answer).opt(body.getString("count"));
                    }
                }
                if (answer == null) {
                    sendError(ex, 404, "no data for this url");
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString());
            } else if (query != null && query.startsWith("url=") && json.startsWith(dataDir)
                    && Files.isRegularFile(json)) {
                Object page = new JSONObject(read(json)).opt(query.substring(4));
                if (page == null) {
                    sendError(ex, 404, "no page for this url");
                    return;
                }
                send(ex, 200, "text/html; charset=utf-8", page.toString());
            } else {
                Path file = dataDir.resolve(path).normalize();
                if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
                    sendError(ex, 404, "no file " + path);
                    return;
                }
                String type = contentType(file.getFileName().toString());
                if (type.contains("charset") || type.endsWith("mpegurl")) {
                    send(ex, 200, type, read(file));
                } else {
                    send(ex, 200, type, Files.readAllBytes(file));
                }
            }
        } catch (JSONException | ClassCastException e) {
            sendError(ex, 400, String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void log(HttpExchange ex, String path, String query) {
        StringBuilder line = new StringBuilder(ex.getRequestMethod()).append(" /").append(path);
        if (query != null) {
            line.append('?').append(query);
        }
        line.append(" User-Agent=").append(ex.getRequestHeaders().getFirst("User-Agent"));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!STANDARD_HEADERS.contains(h.getKey().toLowerCase())) {
                line.append(' ').append(h.getKey()).append('=').append(String.join(",", h.getValue()));
            }
        }
        System.out.println(line);
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": case "php": return "text/html; charset=utf-8";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private void sendError(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, "application/json; charset=utf-8", "{\"error\": " + JSONObject.quote(message) + "}");
    }

    // Text answers get "{base}" replaced by this server's own address.
    private void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = new BackendServer(Paths.get(args[0]), args[1]);
        int port = server.start(Integer.parseInt(args[2]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/ serving " + server.dataDir);
        Thread.currentThread().join();
    }
}
