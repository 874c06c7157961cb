/*
 * Stand-in for the board's servers (the ERP API, the notification/notice server at the fixed
 * address, the payslip, portal, waiting-list and guard APIs, S3, and the app's store page), which
 * can't be had here.
 * One small HTTP server on this machine answers them all, routing by path: the app's Server class
 * sends every request here when the system property sgb.server holds this server's base URL.
 * State lives in memory, seeded from the JSON files beside this one; every answer is computed from
 * the request and that state, and what is posted is kept for the next reply.
 *
 * Run: java -cp <classes and org.json> server.StandInServer 8090
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class StandInServer {

    /** What a route answers: a JSONObject, a JSONArray, a Reply, or plain text. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A reply with its own status, headers and body. */
    public static class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: method, route path, the segments after the route, parameters and body. */
    public static class Request {
        public final String method;
        public final String path;
        public String[] args = new String[0];
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;
        public JSONObject json = new JSONObject();

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** The first parameter present of these names (query, form or JSON body), or "". */
        public String param(String... names) {
            for (String name : names) {
                if (params.containsKey(name)) {
                    return params.get(name);
                }
            }
            return "";
        }
    }

    private final HttpServer http;
    private final TreeMap<String, Route> routes = new TreeMap<>();
    private final Map<String, JSONObject> data = new HashMap<>();
    /** Login tokens given out, each to "board/code". */
    public final Map<String, String> tokens = new HashMap<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        Start.register(this);
        Profile.register(this);
        Notices.register(this);
        Pay.register(this);
        PfLoan.register(this);
        Waiting.register(this);
        Uniform.register(this);
        Store.register(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("Stand-in server on " + server.baseUrl());
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Answers requests whose path, less its API prefix, is path or starts with path + "/". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The state kept in NAME.json beside this class, loaded on first use. */
    public synchronized JSONObject data(String name) {
        return data.computeIfAbsent(name, key -> {
            try (InputStream in = StandInServer.class.getResourceAsStream("/server/" + key + ".json")) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("seed data " + key + ".json", e);
            }
        });
    }

    /** The employee record of seed.json with this board and code, or null. */
    public JSONObject employee(String board, String code) {
        return data("seed").optJSONObject(board + "/" + code);
    }

    /** A list kept under key in object, made empty the first time. */
    public static JSONArray list(JSONObject object, String key) throws JSONException {
        if (!object.has(key)) {
            object.put(key, new JSONArray());
        }
        return object.getJSONArray(key);
    }

    public static JSONObject status(boolean status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/")
                    .replaceFirst("^/(index\\.php/v1/|Prod/api/|api/|v1/)?", "");
            Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"), body);
            exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(values.size() - 1)));
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String type = request.headers.getOrDefault("content-type", "");
            if (text.startsWith("{")) {
                request.json = new JSONObject(text);
                for (java.util.Iterator<String> keys = request.json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.params.put(key, String.valueOf(request.json.get(key)));
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(text, request.params);
            }
            reply = answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, JSONObject.quote("Server error: " + e));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply answer(Request request) throws Exception {
        String path = request.path;
        while (true) {
            Route route = routes.get(path);
            if (route != null) {
                String rest = request.path.substring(path.length());
                request.args = rest.isEmpty() ? new String[0] : rest.substring(1).split("/");
                Object answer = route.answer(request);
                return answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
            }
            int slash = path.lastIndexOf('/');
            if (slash < 0) {
                return new Reply(404, status(false, "No such path: " + request.path));
            }
            path = path.substring(0, slash);
        }
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!name.isEmpty()) {
                params.put(name, value);
            }
        }
    }
}
