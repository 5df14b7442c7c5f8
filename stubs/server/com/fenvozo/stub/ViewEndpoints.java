/*
 * Stand-in for the view module's endpoints on the SDK's backend (part of StandInServer), and the
 * pages their URLs open. It answers from the request and from what a test registered:
 *   POST /ads/v1/BannerUrlList                                   the banners of the body's service_id (501: none)
 *   GET  /api/notice/popup/list/market_game_id/{id}              the popup notices
 *   GET  /api/notice/popup/manual/game_id/{id}/ui_location/{n}   the popup of a UI location (-1: none)
 *   GET  /api/news/popup/event/market_game_id/{id}/screen/{s}    the news page of that game and screen
 *   GET  /event/promotion/getExitInfo                            the exit popup's link, button text and image (-1: none)
 *   GET  /auth/v3/online/token?game_id={id}                      a new online token pair for the bearer
 *   POST /coupon/v4.0/game/coupon/use                            uses a registered coupon once
 *   GET  /pages/..., /event/list/..., the coupon and support pages: a plain page naming the path
 *   GET  /images/...                                             a small solid-colour PNG
 */
package com.fenvozo.stub;

import static com.fenvozo.stub.AuthEndpoints.error;
import static com.fenvozo.stub.AuthEndpoints.ok;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Answers each matched request from its path, query or body and from the lists and maps a test
 * fills. handle sends a 200 with whatever answer built, and returns false when answer gave null,
 * so the caller knows the path was none of these.
 */
public final class ViewEndpoints {
    /** A banner or notice: the page path, its sequence and display order, and its "do not show" days (notices). */
    public static final class Page {
        final String path;
        final int sequence, order, disallowedDay;

        public Page(String path, int sequence, int order, int disallowedDay) {
            this.path = path;
            this.sequence = sequence;
            this.order = order;
            this.disallowedDay = disallowedDay;
        }
    }

    private final StandInServer server;
    public final List<Page> banners = new CopyOnWriteArrayList<>();
    public final List<Page> notices = new CopyOnWriteArrayList<>();
    /** Popup page path by UI location. */
    public final Map<Integer, String> locationPopups = new ConcurrentHashMap<>();
    /** Coupon codes that can still be used. */
    public final Set<String> coupons = ConcurrentHashMap.newKeySet();
    /** The exit popup's info, served as promotion_info: link_url, button_txt and img_url (e.g. an /images/ URL). */
    public final JSONObject exitInfo = new JSONObject();

    ViewEndpoints(StandInServer server) {
        this.server = server;
    }

    /** Answers a view endpoint; false when the path is none of them. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        Object answer = answer(exchange, path, body);
        if (answer != null) {
            StandInServer.send(exchange, 200, answer);
        }
        return answer != null;
    }

    private Object answer(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String[] part = path.split("/");
        if (method.equals("POST") && path.equals("/ads/v1/BannerUrlList")) {
            // The service_id must be present, or getString throws JSONException, but its value
            // picks nothing: every registered banner is listed.
            new JSONObject(body).getString("service_id");
            if (banners.isEmpty()) {
                return error(501, "no banner");
            }
            JSONArray list = new JSONArray();
            for (Page banner : banners) {
                list.put(new JSONObject().put("url", server.url() + banner.path).put("event_no", banner.sequence)
                        .put("display_order", banner.order));
            }
            return ok().put("context", new JSONObject().put("banner_list", list));
        } else if (method.equals("GET") && path.startsWith("/api/notice/popup/list/market_game_id/")) {
            // The market_game_id in the path is not read, so every registered notice is listed,
            // each with its own "do not show" days.
            JSONArray list = new JSONArray();
            for (Page notice : notices) {
                list.put(new JSONObject().put("notice_url", server.url() + notice.path).put("notice_seq", notice.sequence)
                        .put("notice_ord", notice.order).put("control", control(notice.disallowedDay)));
            }
            return ok().put("notice_list", list);
        } else if (method.equals("GET") && path.startsWith("/api/notice/popup/manual/game_id/") && part.length == 9) {
            // Splitting on '/' gives an empty part[0], so in a nine-part path part[8] is the UI
            // location. The game_id in part[6] is not checked, and a location that is not a number
            // throws NumberFormatException.
            String popup = locationPopups.get(Integer.parseInt(part[8]));
            return popup == null ? new JSONObject().put("return_code", -1)
                    : ok().put("return_url", server.url() + popup).put("control", control(1));
        } else if (method.equals("GET") && path.startsWith("/api/news/popup/event/market_game_id/") && part.length == 9) {
            return ok().put("return_url", server.url() + "/event/list/market_game_id/" + part[6] + "/screen/" + part[8])
                    .put("control", control(0));
        } else if (method.equals("GET") && path.equals("/event/promotion/getExitInfo")) {
            return exitInfo.length() == 0 ? error(-1, "no exit info") : ok().put("promotion_info", exitInfo);
        } else if (method.equals("GET") && path.equals("/auth/v3/online/token")) {
            String query = exchange.getRequestURI().getRawQuery();
            // Only a non-empty game_id= value at the start of the query is checked, not the
            // bearer. Each call adds a new access token to the server's tokens and keeps the older
            // ones.
            if (query == null || !query.startsWith("game_id=") || query.length() == 8) {
                return error(40001, "no game_id");
            }
            String access = "online-" + UUID.randomUUID();
            server.tokens.add(access);
            return ok().put("access_token", access).put("refresh_token", "online-refresh-" + UUID.randomUUID());
        } else if (method.equals("POST") && path.equals("/coupon/v4.0/game/coupon/use")) {
            boolean used = coupons.remove(new JSONObject(body).getString("coupon_no"));
            return new JSONObject().put("code", used ? 0 : 73001).put("message", used ? "success" : "invalid coupon");
        } else if (method.equals("GET") && (path.startsWith("/pages/") || path.startsWith("/event/list/")
                || path.equals("/G-Coupon/RegCouponInGame.aspx") || path.equals("/sdk/main/authorization"))) {
            return "<html><body><h1>" + path + "</h1></body></html>";
        } else if (method.equals("GET") && path.startsWith("/images/")) {
            return png();
        }
        return null;
    }

    /** An 8x8 PNG of one colour, made here. */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64];
        Arrays.fill(pixels, 0x3366cc);
        image.setRGB(0, 0, 8, 8, pixels, 0, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The page's look: a close button, and "do not show" for that many days when above 0. */
    private static JSONObject control(int disallowedDay) throws JSONException {
        JSONObject visible = new JSONObject().put("navigation_bar", false).put("disallowed_button", disallowedDay > 0)
                .put("close_button", true);
        return new JSONObject().put("ui", new JSONObject().put("visible", visible).put("disallowed_day", disallowedDay)
                .put("close_button_image", new JSONObject().put("type", 1)));
    }
}
