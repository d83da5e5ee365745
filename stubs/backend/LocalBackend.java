/*
 * Stand-in for the app's backend (a game server that cannot be had here): a small HTTP server on
 * this machine. It keeps every request it gets. adp/task/create answers a new task (the first two
 * carry a next reward of "1", later ones "0"); app/checkUpdate answers the latest version, which the
 * System property backend.latestVersion sets (unset: the version the request names, so nothing newer),
 * with backend.forceUpgrade ("true") saying whether it is forced, a message and a download url when it
 * is newer; any other path answers its query and form fields as JSON.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalBackend {
    /** One request as it arrived: its path without the leading slash, its fields and its cookie. */
    public static final class Received {
        public final String path;
        public final Map<String, String> fields;
        public final String cookie;

        Received(String path, Map<String, String> fields, String cookie) {
            this.path = path;
            this.fields = fields;
            this.cookie = cookie;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger tasks = new AtomicInteger();

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a backend on the loopback address; port 0 takes a free one. */
    public static LocalBackend start(int port) throws IOException {
        return new LocalBackend(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Received> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : ((query == null ? "" : query + "&") + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        received.add(new Received(path, fields, exchange.getRequestHeaders().getFirst("Cookie")));
        JsonObject answer = new JsonObject();
        if (path.equals("adp/task/create")) {
            int task = tasks.incrementAndGet();
            answer.addProperty("taskId", fields.get("device_id") + "-" + task);
            answer.addProperty("nextReward", task < 3 ? "1" : "0");
        } else if (path.equals("app/checkUpdate")) {
            long asked = Long.parseLong(fields.getOrDefault("version_code", "0"));
            long latest = Long.getLong("backend.latestVersion", asked);
            answer.addProperty("versionCode", Math.max(latest, asked));
            if (latest > asked) {
                answer.addProperty("forceUpgrade", Boolean.getBoolean("backend.forceUpgrade"));
                answer.addProperty("message", "Version " + latest + " is out.");
                answer.addProperty("downloadUrl", url() + "download/" + fields.get("package") + "-" + latest + ".apk");
            }
        } else {
            fields.forEach(answer::addProperty);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
