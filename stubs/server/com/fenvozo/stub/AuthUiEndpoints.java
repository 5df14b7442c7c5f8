/*
 * Stand-in for the member email endpoints the auth UI's Email API calls (part of StandInServer). It
 * works on AuthEndpoints' members (a new password is the one they log in with), and keeps in memory
 * the emails each member verified (by member number).
 *   POST /auth/v2/member/password               find password: mail a member's address (10102 if none)
 *   POST /auth/v2/member/{memberNo}/email       verify an address (10140 if already verified)
 *   GET  /auth/v3/certified_email/member_no/{n} whether the member verified an address, and which
 *   POST /member/v2/check_password              the member's current password (10101 if wrong)
 *   PUT  /member/v2/password                    a new password
 */
package com.fenvozo.stub;

import static com.fenvozo.stub.AuthEndpoints.error;
import static com.fenvozo.stub.AuthEndpoints.ok;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each branch of handle builds one JSON answer and sends it with HTTP 200, even for error codes,
 * so a caller reads failure from the code field. An unmatched path returns false, and
 * StandInServer then answers 404. Members are found by scanning AuthEndpoints' members for the
 * member number, and a password change alters that shared Member object.
 */
public final class AuthUiEndpoints {
    /** Verified emails by member number. */
    public final Map<Long, String> verified = new ConcurrentHashMap<>();
    private final StandInServer server;

    AuthUiEndpoints(StandInServer server) {
        this.server = server;
    }

    /** Answers the request if it is one of the endpoints above. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        String[] parts = path.split("/");
        JSONObject answer;
        if (path.equals("/auth/v2/member/password")) {
            answer = server.auth.member(1, request.optString("email")) == null ? error(10102, "unregistered email") : ok();
        } else if (path.matches("/auth/v2/member/\\d+/email")) {
            answer = verified.putIfAbsent(Long.parseLong(parts[4]), request.getString("email")) != null
                    ? error(10140, "already verified") : ok();
        } else if (path.matches("/auth/v3/certified_email/member_no/\\d+")) {
            String email = verified.get(Long.parseLong(parts[5]));
            answer = ok().put("certified_email", email != null).put("email", email == null ? "" : email);
        } else if (path.equals("/member/v2/check_password")) {
            AuthEndpoints.Member member = member(request.getLong("member_no"));
            String password = member == null ? null : member.password;
            answer = request.optString("password").equals(password) ? ok() : error(10101, "wrong password");
        } else if (path.equals("/member/v2/password") && exchange.getRequestMethod().equals("PUT")) {
            AuthEndpoints.Member member = member(request.getLong("member_no"));
            if (member != null) {
                member.password = request.getString("password");
            }
            answer = member == null ? error(10104, "no member") : ok();
        } else {
            return false;
        }
        StandInServer.send(exchange, 200, answer);
        return true;
    }

    private AuthEndpoints.Member member(long memberNo) {
        for (AuthEndpoints.Member member : server.auth.members.values()) {
            if (member.memberNo == memberNo) {
                return member;
            }
        }
        return null;
    }
}
