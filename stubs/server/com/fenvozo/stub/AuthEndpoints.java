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
        public final int accountType;
        public final String memberId;
        public final String password;
        public volatile boolean withdrawn;
        public volatile boolean dormant;
        boolean played;

        Member(long memberNo, int accountType, String memberId, String password) {
            this.memberNo = memberNo;
            this.accountType = accountType;
            this.memberId = memberId;
            this.password = password;
        }
    }

    /** Members by account type and member id (a guest's member id is its device id). */
    public final Map<String, Member> members = new ConcurrentHashMap<>();
    /** How long the tokens issued from now on last, in seconds. */
    public volatile long expiresInSec = 3600;

    private final StandInServer server;
    /** One key pair for the process, as the real server keeps one: an SDK that cached the key goes on using it. */
    private static final KeyPair keyPair = newKeyPair();
    private static final String clientKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    private final Map<String, Member> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Member> refreshTokens = new ConcurrentHashMap<>();
    private final AtomicLong nextMemberNo = new AtomicLong(1000);

    AuthEndpoints(StandInServer server) {
        this.server = server;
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

    Member byAccessToken(String token) {
        return accessTokens.get(token);
    }

    Member byRefreshToken(String token) {
        return token == null ? null : refreshTokens.get(token);
    }

    public Member member(int accountType, String memberId) {
        return members.get(accountType + ":" + memberId);
    }

    /** Answers the request if it is one of the endpoints above. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        if (!exchange.getRequestMethod().equals("POST")) {
            return false;
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Member bearer = auth == null ? null : accessTokens.get(auth.substring(7));
        JSONObject answer;
        switch (path) {
            case "/auth/v4/init":
                answer = ok().put("client_key", clientKey);
                break;
            case "/auth/v4/login":
                answer = login(request);
                break;
            case "/auth/v4/member":
                answer = register(request);
                break;
            case "/auth/v3/autologin":
                Member member = refreshTokens.get(request.optString("refresh_token"));
                answer = member == null ? error(10103, "invalid refresh token") : token(member);
                break;
            case "/auth/v5/user_token/refresh":
                answer = megaToken(refreshTokens.get(request.optString("refresh_token")));
                break;
            case "/member/v2/unregister":
                answer = bearer == null ? error(10104, "no member") : setWithdrawn(bearer, true);
                break;
            case "/member/v2/unregister/cancel":
                answer = bearer == null ? error(10104, "no member") : setWithdrawn(bearer, false);
                break;
            case "/auth/v2/wakeup":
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
                    .put("withdrawal_dt", "2026-12-31").put("withdraw_request_dt", "2026-12-01");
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
        return token(join(type, credentials[0], credentials[1]));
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

    private String issueRefresh(Member member) {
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
        return ok();
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("return_code", 0).put("return_message", "success");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("return_code", code).put("return_message", message);
    }
}
