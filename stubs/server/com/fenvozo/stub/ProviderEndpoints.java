/*
 * Stand-in for the backend's STOVE app login endpoints (part of StandInServer). The STOVE app (the
 * launcher, which a test plays) approves a temp code for its signed-in member with authorize();
 * the authcode it gets back is what it hands the game. Endpoints:
 *   POST /auth/v4/tempcode        a temp code for the device
 *   POST /auth/v3/valid_authcode  the approving member's refresh token, for an authcode of the device
 *   POST /auth/v4/login           with login_type 100 (STOVE app): the refresh token's member signs in
 * Google and Facebook logins are AuthEndpoints' member id and password logins.
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tempcode endpoint, authorize and valid_authcode form one chain. A tempcode maps to its
 * device, authorize swaps it once for a random authcode bound to device and member, and
 * valid_authcode consumes that authcode once, checking the device, before issuing a refresh token.
 * Login type 100 then exchanges that token through AuthEndpoints.
 */
public final class ProviderEndpoints {
    private final AuthEndpoints auth;
    /** Each temp code's device id. */
    private final Map<String, String> tempCodes = new ConcurrentHashMap<>();
    /** Each authcode's device id and member. */
    private final Map<String, Object[]> authCodes = new ConcurrentHashMap<>();

    ProviderEndpoints(AuthEndpoints auth) {
        this.auth = auth;
    }

    /** The STOVE app approves the temp code for its member: the authcode, or null for an unknown code. */
    public String authorize(String tempCode, AuthEndpoints.Member member) {
        String deviceId = tempCodes.remove(tempCode);
        if (deviceId == null) {
            return null;
        }
        String authCode = UUID.randomUUID().toString();
        authCodes.put(authCode, new Object[]{deviceId, member});
        return authCode;
    }

    /** Answers the request if it is one of the endpoints above. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        if (!exchange.getRequestMethod().equals("POST")) {
            return false;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        JSONObject answer;
        switch (path) {
            case "/auth/v4/tempcode":
                String tempCode = UUID.randomUUID().toString();
                tempCodes.put(tempCode, request.getString("device_id"));
                answer = AuthEndpoints.ok().put("tempcode", tempCode);
                break;
            case "/auth/v3/valid_authcode":
                Object[] approved = authCodes.remove(request.optString("authcode"));
                answer = approved == null || !approved[0].equals(request.optString("device_id"))
                        ? AuthEndpoints.error(10103, "invalid authcode")
                        : AuthEndpoints.ok().put("refresh_token", auth.issueRefresh((AuthEndpoints.Member) approved[1]));
                break;
            case "/auth/v4/login":
                if (request.optInt("login_type") != 100) {
                    return false;
                }
                AuthEndpoints.Member member = auth.refreshTokens.get(request.optString("refresh_token"));
                answer = member == null ? AuthEndpoints.error(10103, "invalid refresh token") : auth.token(member);
                break;
            default:
                return false;
        }
        StandInServer.send(exchange, 200, answer);
        return true;
    }
}
