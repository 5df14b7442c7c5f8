/*
 * Stand-in for the SDK's backend, which can't be had here: a small HTTP server on 127.0.0.1 at a
 * free port, started by the tests (and the example). It answers from what each request carries.
 * The SDK reaches it through its own setting, the cached config's constants_url; the config it
 * serves points every other URL at this server. Endpoints:
 *   GET  /main-common/ssg/access/clients/sdk/{version}/{package}  the SDK config
 *   POST /multiline/std_stove                                     a batch of log envelopes
 * and those of each area's own file (AuthEndpoints.java: auth and member; ProviderEndpoints.java:
 * the STOVE app login; IapEndpoints.java: the store's items, purchase init and verify; ViewEndpoints.java:
 * the web pages' lists, tokens, coupons and pages; PushEndpoints.java: push agreements, recipients and
 * reads), called from handle.
 * A request with a bearer token that this server did not issue is refused with 401 and code 40103.
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The constructor binds the JDK HttpServer to a free loopback port and routes every request to
 * handle. handle reads the whole body and refuses unknown bearer tokens before any routing. It
 * serves the config and log batches itself, then offers the request to each endpoint class in a
 * fixed order until one returns true, else it answers 404. ProviderEndpoints comes before
 * AuthEndpoints, so it takes login_type 100 logins and passes on the rest. Any JSONException
 * becomes a plain-text 400. The config reflects the request: every URL is this server's, version
 * and package come from the path, gds from the query and ip from the peer.
 */
public final class StandInServer {
    private static final String CONFIG_PATH = "/main-common/ssg/access/clients/sdk/";

    private final HttpServer server;
    /** Values the config serves in its "sdk" category, beside the URLs (a test may set them). */
    public final Map<String, Object> settings = new ConcurrentHashMap<>();
    /** Every log envelope received, in order. */
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    /** Bearer tokens this server accepts. */
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The game notices the config serves (exchanges.game_notice_info.value: game_notice, game_update). */
    public final JSONObject notices = new JSONObject();
    /** The auth and member endpoints (AuthEndpoints.java). */
    public final AuthEndpoints auth = new AuthEndpoints(this);
    /** The STOVE app login endpoints (ProviderEndpoints.java). */
    public final ProviderEndpoints providers = new ProviderEndpoints(auth);
    /** The store's endpoints (IapEndpoints.java). */
    public final IapEndpoints iap = new IapEndpoints();
    /** The view endpoints (ViewEndpoints.java). */
    public final ViewEndpoints view = new ViewEndpoints(this);
    /** The push endpoints (PushEndpoints.java). */
    public final PushEndpoints push = new PushEndpoints();
    /** The auth UI's email endpoints (AuthUiEndpoints.java). */
    public final AuthUiEndpoints authUi = new AuthUiEndpoints(this);

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer", 0, 6) && !tokens.contains(auth.substring(6).trim())) {
                send(exchange, 401, new JSONObject().put("code", 40103).put("message", "invalid access token"));
            } else if (path.startsWith(CONFIG_PATH) && exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, config(exchange, path.substring(CONFIG_PATH.length()).split("/")));
            } else if (path.equals("/multiline/std_stove") && exchange.getRequestMethod().equals("POST")) {
                JSONArray batch = new JSONArray(body);
                for (int i = 0; i < batch.length(); i++) {
                    logs.add(batch.getJSONObject(i));
                }
                send(exchange, 200, new JSONObject().put("result", 200));
            } else if (providers.handle(exchange, path, body)) {
                return;
            } else if (this.auth.handle(exchange, path, body)) {
                return;
            } else if (this.iap.handle(exchange, path, body)) {
                return;
            } else if (this.view.handle(exchange, path, body)) {
                return;
            } else if (this.push.handle(exchange, path, body)) {
                return;
            } else if (this.authUi.handle(exchange, path, body)) {
                return;
            } else {
                send(exchange, 404, "no endpoint " + exchange.getRequestMethod() + " " + path);
            }
        } catch (JSONException e) {
            send(exchange, 400, "bad request: " + e.getMessage());
        }
    }

    /** The config, in the shape the SDK flattens: value.categories.*, value.gds, value.ip. */
    private Object config(HttpExchange exchange, String[] versionAndPackage) throws JSONException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String url = url();
        JSONObject urls = new JSONObject();
        for (String key : new String[]{"constants_url", "gateway_url", "mega_gateway_url", "log_url", "web_url",
                "banner_url", "community_url", "coupon_url", "inquiry_url", "stove_inquiry_url"}) {
            urls.put(key, url);
        }
        JSONObject sdk = new JSONObject(settings);
        sdk.put("game_version", versionAndPackage[0]);
        sdk.put("market_game_id", versionAndPackage.length > 1 ? versionAndPackage[1] : "");
        JSONObject gds = new JSONObject()
                .put("nation", query.getOrDefault("device_nation", ""))
                .put("lang", query.getOrDefault("client_lang", ""));
        JSONObject value = new JSONObject()
                .put("categories", new JSONObject().put("urls", urls).put("sdk", sdk))
                .put("gds", gds)
                .put("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        return new JSONObject().put("value", value)
                .put("exchanges", new JSONObject().put("game_notice_info", new JSONObject().put("value", notices)));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
                : body instanceof String ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
