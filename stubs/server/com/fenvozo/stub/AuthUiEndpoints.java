/*
 * Stand-in for the backend endpoints the auth UI calls beyond AuthEndpoints (part of StandInServer),
 * with its state in memory: the terms of service it serves (tests may add to terms).
 *   GET /member/v1.0/check/terms/agree?service_id=...   the terms the signed-in member has still to agree to
 *   GET /member/v1.0/terms/service_id/{id}/...          the terms for a new member
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class AuthUiEndpoints {
    /** The terms this server serves, in the gateway's shape (terms_type_id, view_country_cd, version, ...). */
    public final JSONArray terms = new JSONArray();

    /** Answers the request if it is one of the endpoints above. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        if (!exchange.getRequestMethod().equals("GET")) {
            return false;
        }
        if (path.equals("/member/v1.0/check/terms/agree")) {
            StandInServer.send(exchange, 200, termsAnswer(terms.length() == 0 ? "Y" : "N"));
        } else if (path.startsWith("/member/v1.0/terms/service_id/")) {
            StandInServer.send(exchange, 200, termsAnswer(null));
        } else {
            return false;
        }
        return true;
    }

    private JSONObject termsAnswer(String agreeYn) throws JSONException {
        return new JSONObject().put("response_code", 0).put("response_message", "success")
                .put("value", new JSONObject().put("terms_info_list", terms).putOpt("agree_yn", agreeYn));
    }
}
