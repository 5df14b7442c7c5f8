/*
 * Stand-in for the account endpoints of the SDK's backend (part of StandInServer), beside the auth
 * ones (AuthEndpoints), whose members and tokens it uses. It keeps its state in memory: the game
 * center player linked to each member, the providers linked to each member, the characters of each
 * member (a test adds them, as the game's server would), the terms and each member's agreements.
 *   POST /auth/v3/gamecenter/authorization/code   auth code for a player id, and whether it is linked
 *   POST /member/v3/gamecenter/link_account        link the code's player to the refresh token's member
 *   GET  /member/v3/gamecenter/link_account        the player id linked to the refresh token's member
 *   POST /member/v4/link_account                   link the body token's account to the bearer's member
 *   POST /member/v3/character/overwrite/check      the bearer's character and the target's characters
 *   POST /member/v3/character/overwrite            copy the bearer's character onto the target's
 *   GET  /member/v1.0/terms/service_id/...         the terms, for register
 *   GET  /member/v1.0/check/terms/agree            the terms the bearer's member has not agreed to
 *   POST /member/v1.0/terms/agree                  record the bearer's agreements
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountEndpoints {
    /** The terms (terms_info_list entries). */
    private final List<JSONObject> terms = new CopyOnWriteArrayList<>();
    /** The game center player id linked to each member number. */
    private final Map<Long, String> players = new ConcurrentHashMap<>();

    private final AuthEndpoints auth;
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> characters = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Boolean>> agreements = new ConcurrentHashMap<>();

    AccountEndpoints(AuthEndpoints auth) {
        this.auth = auth;
        try {
            terms.add(term("SERVICE", "Terms of service", true, 1));
            terms.add(term("EVENT", "Event news", false, 2));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject term(String id, String title, boolean required, int order) throws JSONException {
        return new JSONObject().put("terms_type_id", id).put("title", title).put("url", "about:blank")
                .put("required_yn", required ? "Y" : "N").put("order", order).put("view_country_cd", "KR")
                .put("version", 1).put("terms_contents_seq_no", order);
    }

    /** A character of a member, as the game's server would have made it. */
    public void addCharacter(long memberNo, long characterNo, String world, String nickname) throws JSONException {
        characters.computeIfAbsent(memberNo, k -> new CopyOnWriteArrayList<>()).add(new JSONObject()
                .put("nickname_no", characterNo).put("world_id", world).put("nickname", nickname)
                .put("member_no", memberNo).put("last_login_dt", System.currentTimeMillis())
                .put("character_info", new JSONArray()));
    }

    /** Answers the request if it is one of the endpoints above. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        Map<String, String> query = StandInServer.query(exchange.getRequestURI().getRawQuery());
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        AuthEndpoints.Member bearer = header == null ? null : auth.byAccessToken(header.substring(7));
        JSONObject answer;
        if (method.equals("POST") && path.equals("/auth/v3/gamecenter/authorization/code")) {
            answer = authCode(request.optString("player_id"));
        } else if (path.equals("/member/v3/gamecenter/link_account")) {
            AuthEndpoints.Member member = auth.byRefreshToken(
                    method.equals("GET") ? query.get("refresh_token") : request.optString("refresh_token"));
            answer = member == null ? error(10104, "no member")
                    : method.equals("GET") ? ok().putOpt("player_id", players.get(member.memberNo))
                    : linkPlayer(member, authCodes.remove(request.optString("auth_code")));
        } else if (method.equals("POST") && path.equals("/member/v4/link_account")) {
            answer = linkAccount(bearer, auth.byAccessToken(request.optString("access_token")), request);
        } else if (method.equals("POST") && path.startsWith("/member/v3/character/overwrite")) {
            answer = overwrite(bearer, request, path.endsWith("/check"));
        } else if (method.equals("GET") && path.startsWith("/member/v1.0/terms/service_id/")) {
            answer = value(new JSONObject().put("terms_info_list", new JSONArray(terms)));
        } else if (method.equals("GET") && path.equals("/member/v1.0/check/terms/agree")) {
            answer = bearer == null ? response(10104, "no member") : pendingTerms(bearer);
        } else if (method.equals("POST") && path.equals("/member/v1.0/terms/agree")) {
            answer = bearer == null ? response(10104, "no member") : agree(bearer, request.getJSONArray("terms_agreement_list"));
        } else {
            return false;
        }
        StandInServer.send(exchange, 200, answer);
        return true;
    }

    private JSONObject authCode(String playerId) throws JSONException {
        if (playerId.isEmpty()) {
            return error(10110, "no player id");
        }
        String code = UUID.randomUUID().toString();
        authCodes.put(code, playerId);
        return ok().put("auth_code", code).put("link_flag", players.containsValue(playerId));
    }

    private JSONObject linkPlayer(AuthEndpoints.Member member, String playerId) throws JSONException {
        if (playerId == null) {
            return error(10111, "invalid auth code");
        }
        if (players.containsKey(member.memberNo) || players.containsValue(playerId)) {
            return error(10150, "Already been linked");
        }
        players.put(member.memberNo, playerId);
        return ok();
    }

    /** The account of the body's token (just registered) signs in as the bearer's member from now on. */
    private JSONObject linkAccount(AuthEndpoints.Member bearer, AuthEndpoints.Member account, JSONObject request)
            throws JSONException {
        if (bearer == null || account == null || auth.byRefreshToken(request.optString("refresh_token")) != bearer) {
            return error(10104, "no member");
        }
        auth.members.put(account.accountType + ":" + account.memberId,
                new AuthEndpoints.Member(bearer.memberNo, account.accountType, account.memberId, account.password));
        JSONObject answer = auth.token(bearer);
        JSONObject accountInfo = answer.getJSONObject("account_info")
                .put("account_type", account.accountType).put("member_id", account.memberId);
        return answer.put("refresh_token", accountInfo.get("refresh_token")).put("member_no", bearer.memberNo);
    }

    private JSONObject overwrite(AuthEndpoints.Member source, JSONObject request, boolean check) throws JSONException {
        AuthEndpoints.Member target = auth.byAccessToken(request.optString("target_user_access_token"));
        if (source == null || target == null || source.memberNo != request.optLong("source_member_no")
                || target.memberNo != request.optLong("target_member_no")) {
            return response(10104, "no member");
        }
        String world = request.optString("world_id");
        JSONObject character = character(source.memberNo, request.optLong("source_character_no"), world);
        if (character == null) {
            return response(13101, "no such character");
        }
        if (check) {
            JSONArray targets = new JSONArray();
            for (JSONObject each : characters.getOrDefault(target.memberNo, List.of())) {
                if (each.getString("world_id").equals(world)) {
                    targets.put(each);
                }
            }
            return value(new JSONObject().put("source_character_info", character).put("target_character_info_list", targets));
        }
        JSONObject overwritten = character(target.memberNo, request.optLong("target_character_no"), world);
        if (overwritten == null) {
            return response(13102, "no target character");
        }
        overwritten.put("nickname", character.getString("nickname")).put("character_info", character.get("character_info"));
        return value(new JSONObject().put("overwrite_character_info", new JSONObject()
                .put("nickname_no", overwritten.getLong("nickname_no")).put("world_id", world)));
    }

    private JSONObject character(long memberNo, long characterNo, String world) throws JSONException {
        for (JSONObject each : characters.getOrDefault(memberNo, List.of())) {
            if (each.getLong("nickname_no") == characterNo && each.getString("world_id").equals(world)) {
                return each;
            }
        }
        return null;
    }

    /** The terms not answered yet, and the required ones not agreed to. */
    private JSONObject pendingTerms(AuthEndpoints.Member member) throws JSONException {
        Map<String, Boolean> answers = agreements.getOrDefault(member.memberNo, Map.of());
        JSONArray pending = new JSONArray();
        for (JSONObject each : terms) {
            Boolean agreed = answers.get(each.getString("terms_type_id") + ":" + each.getInt("version"));
            if (agreed == null || (!agreed && each.getString("required_yn").equals("Y"))) {
                pending.put(each);
            }
        }
        return value(new JSONObject().put("agree_yn", pending.length() == 0 ? "Y" : "N").put("terms_info_list", pending));
    }

    private JSONObject agree(AuthEndpoints.Member member, JSONArray list) throws JSONException {
        Map<String, Boolean> answers = agreements.computeIfAbsent(member.memberNo, k -> new ConcurrentHashMap<>());
        for (int i = 0; i < list.length(); i++) {
            JSONObject each = list.getJSONObject(i);
            answers.put(each.getString("terms_type_id") + ":" + each.getInt("version"), each.getString("agree_yn").equals("Y"));
        }
        return response(0, "success");
    }

    private static JSONObject ok() throws JSONException {
        return error(0, "success");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("return_code", code).put("return_message", message);
    }

    /** The member API's answer form (response_code, response_message, value). */
    private static JSONObject response(int code, String message) throws JSONException {
        return new JSONObject().put("response_code", code).put("response_message", message);
    }

    private static JSONObject value(JSONObject value) throws JSONException {
        return response(0, "success").put("value", value);
    }
}
