/*
 * Stand-in for the auth and member endpoints of the SDK's backend (part of StandInServer). It keeps
 * its state in memory: an RSA key pair whose public half it hands out as the client key, the
 * members (registered with what the SDK encrypted with that key), the tokens it issued, and each
 * member's withdrawal and dormancy. Endpoints (gateway and mega gateway both point at the server):
 *   POST /auth/v4/init                  client key
 *   POST /auth/v4/login                 login (a guest joins on its first login), token
 *   POST /auth/v4/member                register, token
 *   POST /auth/v3/autologin             token from a refresh token
 *   POST /auth/v5/user_token/refresh    token from a refresh token (mega format)
 *   POST /member/v2/unregister          withdraw the bearer's member
 *   POST /member/v2/unregister/cancel   cancel the bearer's withdrawal
 *   POST /auth/v2/wakeup                activate the bearer's dormant member
 *   POST /auth/v3/gamecenter/authorization/code   an auth code for a game-center player id
 *   POST /member/v3/gamecenter/link_account       link that player to the refresh token's member
 *   GET  /member/v3/gamecenter/link_account       the player linked to the refresh token's member
 *   POST /member/v4/link_account        link a new provider account to the bearer's member
 *   POST /member/v3/character/overwrite/check     the source and target characters
 *   POST /member/v3/character/overwrite           overwrite the target character with the source
 *   GET  /member/v1.0/terms/service_id/{id}/view_area_cd/{area}/lang_cd/{lang}   the terms
 *   GET  /member/v1.0/check/terms/agree           the terms with the bearer's agreements
 *   POST /member/v1.0/terms/agree       save the bearer's agreements
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

public final class AuthEndpoints {
    /** A member as the server keeps it; tests may set withdrawn and dormant. */
    public static final class Member {
        public final long memberNo;
        int accountType;
        String memberId;
        String password;
        public volatile boolean withdrawn;
        public volatile boolean dormant;
        /** The member's characters ({nickname_no, nickname, world_id, last_login_dt}); tests add them. */
        public final JSONArray characters = new JSONArray();
        /** Agreements by terms_type_id ("Y" or "N"). */
        public final Map<String, String> agreements = new ConcurrentHashMap<>();
        String playerId;
        boolean played;
        /** When the member asked to withdraw (ms). */
        long withdrawRequestDt;

        Member(long memberNo, int accountType, String memberId, String password) {
            this.memberNo = memberNo;
            this.accountType = accountType;
            this.memberId = memberId;
            this.password = password;
        }

        /** Adds a character in a world. */
        public Member character(long nicknameNo, String nickname, String worldId) throws JSONException {
            characters.put(new JSONObject().put("nickname_no", nicknameNo).put("nickname", nickname)
                    .put("world_id", worldId).put("last_login_dt", System.currentTimeMillis()));
            return this;
        }
    }

    /** Members by account type and member id (a guest's member id is its device id). */
    public final Map<String, Member> members = new ConcurrentHashMap<>();
    /** How long the tokens issued from now on last, in seconds. */
    public volatile long expiresInSec = 3600;
    /** The terms the server serves (terms_info_list entries); tests may change them. */
    public final JSONArray terms = new JSONArray();

    private final StandInServer server;
    /** One key pair for the process, as the real server keeps one: an SDK that cached the key goes on using it. */
    private static final KeyPair keyPair = newKeyPair();
    private static final String clientKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    private final Map<String, Member> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Member> refreshTokens = new ConcurrentHashMap<>();
    private final AtomicLong nextMemberNo = new AtomicLong(1000);

    private final Map<String, String> authCodes = new ConcurrentHashMap<>();

    AuthEndpoints(StandInServer server) {
        this.server = server;
        try {
            terms.put(terms("service", "Terms of service", true, 1)).put(terms("night_push", "Night push", false, 2));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // EnvironmentInitCallback wants both in the config.
        server.settings.put("client_id", "stand-in-client");
        server.settings.put("service_id", "stand-in-service");
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public Member member(int accountType, String memberId) {
        return members.get(accountType + ":" + memberId);
    }

    /** Answers the request if it is one of the endpoints above. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        Map<String, String> query = StandInServer.query(exchange.getRequestURI().getRawQuery());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Member bearer = auth == null ? null : accessTokens.get(auth.substring(7));
        String termsPath = "/member/v1.0/terms/service_id/";
        JSONObject answer;
        switch (exchange.getRequestMethod() + " " + (path.startsWith(termsPath) ? termsPath : path)) {
            case "GET /member/v1.0/terms/service_id/":
                answer = value(new JSONObject().put("terms_info_list", terms));
                break;
            case "GET /member/v1.0/check/terms/agree":
                answer = bearer == null ? response(10104, "no member") : agreements(bearer);
                break;
            case "POST /member/v1.0/terms/agree":
                answer = bearer == null ? response(10104, "no member") : agree(bearer, request.getJSONArray("terms_agreement_list"));
                break;
            case "POST /auth/v3/gamecenter/authorization/code":
                answer = authCode(request.getString("player_id"));
                break;
            case "POST /member/v3/gamecenter/link_account":
                answer = linkPlayer(authCodes.remove(request.optString("auth_code")), refreshTokens.get(request.optString("refresh_token")));
                break;
            case "GET /member/v3/gamecenter/link_account":
                Member linked = refreshTokens.get(query.getOrDefault("refresh_token", ""));
                answer = linked == null ? error(10103, "invalid refresh token") : ok().put("player_id", linked.playerId);
                break;
            case "POST /member/v4/link_account":
                answer = bearer == null ? error(10104, "no member") : linkAccount(bearer, accessTokens.get(request.optString("access_token")));
                break;
            case "POST /member/v3/character/overwrite/check":
                answer = bearer == null ? response(10104, "no member") : overwriteCheck(bearer, request);
                break;
            case "POST /member/v3/character/overwrite":
                answer = bearer == null ? response(10104, "no member") : overwrite(bearer, request);
                break;
            case "POST /auth/v4/init":
                answer = ok().put("client_key", clientKey);
                break;
            case "POST /auth/v4/login":
                answer = login(request);
                break;
            case "POST /auth/v4/member":
                answer = register(request);
                break;
            case "POST /auth/v3/autologin":
                Member member = refreshTokens.get(request.optString("refresh_token"));
                answer = member == null ? error(10103, "invalid refresh token") : token(member);
                break;
            case "POST /auth/v5/user_token/refresh":
                answer = megaToken(refreshTokens.get(request.optString("refresh_token")));
                break;
            case "POST /member/v2/unregister":
                answer = bearer == null ? error(10104, "no member") : setWithdrawn(bearer, true);
                break;
            case "POST /member/v2/unregister/cancel":
                answer = bearer == null ? error(10104, "no member") : setWithdrawn(bearer, false);
                break;
            case "POST /auth/v2/wakeup":
                if (bearer == null || bearer.memberNo != request.optLong("member_no")) {
                    answer = error(10104, "no member");
                } else {
                    bearer.dormant = false;
                    answer = ok();
                }
                break;
            default:
                return false;
        }
        StandInServer.send(exchange, 200, answer);
        return true;
    }

    private JSONObject login(JSONObject request) throws JSONException {
        String[] credentials = credentials(request);
        if (credentials == null) {
            return error(10103, "invalid client key");
        }
        int type = request.getInt("login_type");
        Member member = member(type, credentials[0]);
        if (member == null && type == 0) {
            member = join(type, credentials[0], "");
        }
        if (member == null || !member.password.equals(credentials[1])) {
            return error(10102, "check the member id or password");
        }
        if (member.withdrawn) {
            return error(10172, "withdrawn member").put("access_token", issue(member))
                    .put("withdrawal_dt", String.valueOf(member.withdrawRequestDt + 30L * 86400000))
                    .put("withdraw_request_dt", String.valueOf(member.withdrawRequestDt));
        }
        if (member.dormant) {
            return error(11239, "dormant member").put("access_token", issue(member))
                    .put("account_info", new JSONObject().put("member_no", String.valueOf(member.memberNo)));
        }
        return token(member);
    }

    private JSONObject register(JSONObject request) throws JSONException {
        String[] credentials = credentials(request);
        if (credentials == null) {
            return error(10103, "invalid client key");
        }
        int type = request.getInt("join_type");
        if (member(type, credentials[0]) != null) {
            return error(10124, "already a member");
        }
        Member member = join(type, credentials[0], credentials[1]);
        agree(member, request.optJSONArray("terms_agreement_list"));
        return token(member);
    }

    private JSONObject authCode(String playerId) throws JSONException {
        String code = UUID.randomUUID().toString();
        authCodes.put(code, playerId);
        boolean linked = members.values().stream().anyMatch(member -> playerId.equals(member.playerId));
        return ok().put("auth_code", code).put("link_flag", linked);
    }

    private JSONObject linkPlayer(String playerId, Member member) throws JSONException {
        if (playerId == null || member == null) {
            return error(10103, "invalid auth code or refresh token");
        }
        if (member.playerId != null || members.values().stream().anyMatch(other -> playerId.equals(other.playerId))) {
            return error(10150, "Already been linked.");
        }
        member.playerId = playerId;
        return ok();
    }

    /** The provider account just registered (its token) becomes the bearer member's: the member's answer, by update. */
    private JSONObject linkAccount(Member member, Member account) throws JSONException {
        if (account == null || account == member) {
            return error(10103, "invalid access token");
        }
        members.values().remove(account);
        members.values().remove(member);
        member.accountType = account.accountType;
        member.memberId = account.memberId;
        member.password = account.password;
        member.agreements.putAll(account.agreements);
        members.put(member.accountType + ":" + member.memberId, member);
        JSONObject answer = token(member);
        JSONObject accountInfo = answer.getJSONObject("account_info");
        return answer.put("refresh_token", accountInfo.get("refresh_token")).put("member_no", member.memberNo);
    }

    private JSONObject overwriteCheck(Member source, JSONObject request) throws JSONException {
        JSONObject character = character(source, request.optLong("source_character_no"));
        Member target = accessTokens.get(request.optString("target_user_access_token"));
        if (character == null || target == null) {
            return response(10404, "no source character or target member");
        }
        JSONArray targets = new JSONArray();
        for (int i = 0; i < target.characters.length(); i++) {
            JSONObject candidate = target.characters.getJSONObject(i);
            if (candidate.optString("world_id").equals(character.optString("world_id"))) {
                targets.put(info(target, candidate));
            }
        }
        return value(new JSONObject().put("source_character_info", info(source, character))
                .put("target_character_info_list", targets));
    }

    private JSONObject overwrite(Member source, JSONObject request) throws JSONException {
        JSONObject character = character(source, request.optLong("source_character_no"));
        Member target = accessTokens.get(request.optString("target_user_access_token"));
        JSONObject overwritten = target == null ? null : character(target, request.optLong("target_character_no"));
        if (character == null || overwritten == null) {
            return response(10404, "no source or target character");
        }
        overwritten.put("nickname", character.get("nickname")).put("last_login_dt", character.get("last_login_dt"));
        return value(new JSONObject().put("overwrite_character_info", new JSONObject()
                .put("nickname_no", overwritten.get("nickname_no")).put("world_id", overwritten.get("world_id"))));
    }

    private static JSONObject character(Member member, long nicknameNo) throws JSONException {
        for (int i = 0; i < member.characters.length(); i++) {
            if (member.characters.getJSONObject(i).optLong("nickname_no") == nicknameNo) {
                return member.characters.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject info(Member member, JSONObject character) throws JSONException {
        return new JSONObject(character.toString()).put("member_no", member.memberNo).put("character_info", new JSONArray());
    }

    private JSONObject agreements(Member member) throws JSONException {
        JSONArray list = new JSONArray();
        boolean all = true;
        for (int i = 0; i < terms.length(); i++) {
            JSONObject entry = new JSONObject(terms.getJSONObject(i).toString());
            String agreed = member.agreements.getOrDefault(entry.getString("terms_type_id"), "N");
            all &= agreed.equals("Y") || entry.getString("required_yn").equals("N");
            list.put(entry.put("agree_yn", agreed));
        }
        return value(new JSONObject().put("agree_yn", all ? "Y" : "N").put("terms_info_list", list));
    }

    private JSONObject agree(Member member, JSONArray list) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            member.agreements.put(list.getJSONObject(i).getString("terms_type_id"), list.getJSONObject(i).getString("agree_yn"));
        }
        return response(0, "success");
    }

    private static JSONObject terms(String id, String title, boolean required, int sequence) throws JSONException {
        return new JSONObject().put("terms_type_id", id).put("title", title).put("sub_title", "").put("url", "about:blank")
                .put("required_yn", required ? "Y" : "N").put("order", 0).put("service_id", "stand-in-service")
                .put("terms_type", id).put("view_country_cd", "KR").put("version", 1).put("terms_contents_seq_no", sequence);
    }

    /** The member endpoints' answer format. */
    private static JSONObject response(int code, String message) throws JSONException {
        return new JSONObject().put("response_code", code).put("response_message", message);
    }

    private static JSONObject value(JSONObject value) throws JSONException {
        return response(0, "success").put("value", value);
    }

    /** The member id (a guest's is its device id) and password, decrypted with the private key. */
    private String[] credentials(JSONObject request) throws JSONException {
        if (!clientKey.equals(request.optString("client_key"))) {
            return null;
        }
        try {
            String memberId = decrypt(request.optString("member_id"));
            String password = decrypt(request.optString("password"));
            return new String[]{memberId.isEmpty() ? decrypt(request.getString("client_did")) : memberId, password};
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String decrypt(String encrypted) throws GeneralSecurityException {
        if (encrypted.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private Member join(int type, String memberId, String password) {
        Member member = new Member(nextMemberNo.incrementAndGet(), type, memberId, password);
        members.put(type + ":" + memberId, member);
        return member;
    }

    private String issue(Member member) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, member);
        server.tokens.add(token);
        return token;
    }

    String issueRefresh(Member member) {
        String token = UUID.randomUUID().toString();
        refreshTokens.put(token, member);
        return token;
    }

    /** The gateway's token answer. */
    JSONObject token(Member member) throws JSONException {
        JSONObject accountInfo = new JSONObject()
                .put("refresh_token", issueRefresh(member))
                .put("member_no", member.memberNo)
                .put("person_verify_yn", "N")
                .put("country_cd", "KR")
                .put("account_type", member.accountType)
                .put("member_id", member.memberId)
                .put("email_verify_yn", "N")
                .put("game_first_play_yn", member.played ? "N" : "Y");
        member.played = true;
        return ok().put("access_token", issue(member)).put("expires_in", String.valueOf(expiresInSec))
                .put("account_info", accountInfo);
    }

    /** The mega gateway's token answer. */
    private JSONObject megaToken(Member member) throws JSONException {
        if (member == null) {
            return new JSONObject().put("code", 10103).put("message", "invalid refresh token");
        }
        JSONObject data = new JSONObject()
                .put("access_token", issue(member))
                .put("expires_in", String.valueOf(expiresInSec))
                .put("refresh_token", issueRefresh(member))
                .put("member", new JSONObject().put("person_verify_yn", "N").put("country_cd", "KR")
                        .put("provider_user_id", member.memberId).put("email", member.memberId)
                        .put("email_verify_yn", "N"))
                .put("user", new JSONObject().put("user_id", String.valueOf(member.memberNo))
                        .put("providers", new JSONArray().put(new JSONObject()
                                .put("account_type", member.accountType).put("provider_user_id", member.memberId))));
        return new JSONObject().put("code", 0).put("message", "success").put("response_data", data);
    }

    private JSONObject setWithdrawn(Member member, boolean withdrawn) throws JSONException {
        member.withdrawn = withdrawn;
        member.withdrawRequestDt = System.currentTimeMillis();
        return ok();
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("return_code", 0).put("return_message", "success");
    }

    static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("return_code", code).put("return_message", message);
    }
}
