// Stand-in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver that
// answers the PHP endpoints the app calls (routed on the path after /api/, whatever the prefix),
// prints each OTP it would send by SMS, and serves its placeholder images and the uploaded files.
// A test may set the next reply of one endpoint (answerNext), to see the app meet a bad reply.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Path images;
    private final Map<String, String[]> nextAnswers = new HashMap<>();

    private BackendServer(HttpServer http, ExecutorService pool, Api api, Path images) {
        this.http = http;
        this.pool = pool;
        this.api = api;
        this.images = images;
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with the seed from stubs/backend/data or -Dbackend.data. */
    public static BackendServer start(int port) {
        try {
            Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool, new Api(data), data.resolve("images"));
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP sent to this mobile number and not yet used; null if none. */
    public synchronized String lastOtp(String mobile) {
        Api.User user = api.user(mobile);
        return user == null ? null : user.otp;
    }

    /** The next call to this route (as "user/api-login.php") gets this status and body instead of its answer. */
    public synchronized void answerNext(String route, int status, String body) {
        nextAnswers.put(route, new String[]{String.valueOf(status), body});
    }

    public synchronized void setBlocked(String mobile, boolean blocked) {
        Api.User user = api.user(mobile);
        if (user == null) {
            throw new IllegalArgumentException("No user with mobile " + mobile);
        }
        user.blocked = blocked;
    }

    /** The user id of this mobile number; null if the server has no such user. */
    public synchronized String userId(String mobile) {
        Api.User user = api.user(mobile);
        return user == null ? null : user.id;
    }

    /** The user's businesses as api-user-business-list.php lists them, oldest first. */
    public synchronized List<Map<String, String>> businesses(String mobile) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : api.user(mobile).businesses) {
            list.add(flat(api.businessJson(b, baseUrl())));
        }
        return list;
    }

    /** The user's orders as api-list-order.php lists them (plus product_id), oldest first. */
    public synchronized List<Map<String, String>> orders(String mobile) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Api.Order o : api.user(mobile).orders) {
            list.add(flat(api.orderJson(o, baseUrl())));
        }
        return list;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + server.baseUrl());
        System.out.println("Every OTP it would send by SMS is printed here as \"OTP for <mobile>: <otp>\".");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            if (path.startsWith("/images/") || path.startsWith("/files/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] bytes = null;
                if (name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".")) {
                    if (path.startsWith("/images/")) {
                        bytes = Files.isRegularFile(images.resolve(name)) ? Files.readAllBytes(images.resolve(name)) : null;
                    } else {
                        synchronized (this) {
                            bytes = api.files.get(name);
                        }
                    }
                }
                send(ex, bytes == null ? 404 : 200, name.endsWith(".png") ? "image/png" : "image/jpeg",
                        bytes == null ? new byte[0] : bytes);
                return;
            }
            int at = path.indexOf("/api/");
            String route = at < 0 ? "" : path.substring(at + 5);
            if (route.equals("ip")) {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                send(ex, 200, "text/plain; charset=UTF-8", ip.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, Multipart.Upload> uploads = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] next;
            synchronized (this) {
                next = nextAnswers.remove(route);
            }
            if (next != null) {
                send(ex, Integer.parseInt(next[0]), "text/html; charset=UTF-8", next[1].getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                Multipart.parse(type, body, params, uploads);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject out;
            synchronized (this) {
                out = api.call(route, params, uploads, base);
            }
            int status = out == null ? 404 : 200;
            if (out == null) {
                out = new JsonObject();
                out.addProperty("flag", 0);
                out.addProperty("message", "No such endpoint: " + path);
            }
            send(ex, status, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            map.put(e.getKey(), e.getValue().getAsString());
        }
        return map;
    }
}
