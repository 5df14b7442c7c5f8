/*
 * The push endpoints of the stand-in backend (see StandInServer), answering from the request and
 * what they stored:
 *   GET  /member/v1.0/terms/push/agree        the member's day / night push agreements
 *   POST /member/v1.0/terms/push/agree        stores one agreement {push_type, agree_yn}
 *   PUT  /mobile-push/v1.0/recipients         stores the member's device registration
 *   PUT  /mobile-push/v1.0/notifications/read records a notification as read
 * A member is known by the bearer token the request carries (StandInServer refuses unknown ones).
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A member is keyed by the Authorization header minus its first seven characters, or the empty
 * string without one. Terms answers list only the push types stored for that member, each as
 * MOBILE| plus the type. Recipients without a push_token get code 400 inside an HTTP 200. Other
 * methods on these paths return false.
 */
public final class PushEndpoints {
    private static final String TERMS_PATH = "/member/v1.0/terms/push/agree";

    /** Each member's agreements: push type (PUSH, NIGHTPUSH) to agree_yn. */
    public final Map<String, Map<String, Object>> agreements = new ConcurrentHashMap<>();
    /** Each member's registered device: the body of its last recipients request. */
    public final Map<String, JSONObject> recipients = new ConcurrentHashMap<>();
    /** The notifications marked read, in order. */
    public final List<JSONObject> reads = new CopyOnWriteArrayList<>();

    /** Answers a push request; false when the request is for another endpoint. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Object answer = answer(exchange.getRequestMethod(), path, auth == null ? "" : auth.substring(7), body);
        if (answer != null) {
            StandInServer.send(exchange, 200, answer);
        }
        return answer != null;
    }

    private Object answer(String method, String path, String member, String body) throws JSONException {
        if (path.equals(TERMS_PATH) && method.equals("GET")) {
            return terms(member);
        } else if (path.equals(TERMS_PATH) && method.equals("POST")) {
            JSONObject request = new JSONObject(body);
            agreements.computeIfAbsent(member, m -> new ConcurrentHashMap<>())
                    .put(request.getString("push_type"), request.get("agree_yn"));
            return terms(member);
        } else if (path.equals("/mobile-push/v1.0/recipients") && method.equals("PUT")) {
            JSONObject request = new JSONObject(body);
            if (request.optString("push_token").isEmpty()) {
                return new JSONObject().put("code", 400).put("message", "push_token is required");
            }
            recipients.put(member, request);
            return new JSONObject().put("code", 0).put("message", "success");
        } else if (path.equals("/mobile-push/v1.0/notifications/read") && method.equals("PUT")) {
            reads.add(new JSONObject(body));
            return new JSONObject().put("code", 0).put("message", "success");
        }
        return null;
    }

    private JSONObject terms(String member) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> agreement : agreements.getOrDefault(member, Map.of()).entrySet()) {
            list.put(new JSONObject().put("terms_type_id", "MOBILE|" + agreement.getKey())
                    .put("agree_yn", agreement.getValue()));
        }
        return new JSONObject().put("response_code", 0).put("response_message", "success")
                .put("value", new JSONObject().put("push_terms_agreement_list", list));
    }
}
