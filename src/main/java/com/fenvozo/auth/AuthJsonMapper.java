/*
 * Reshapes a token endpoint response into the SDK's own JSON. The token, expiry and refresh token
 * are copied under new keys, and a nested user object is built from the response's member and user
 * objects. A provider is listed under providerUsers only when its account type is neither 0 nor 11
 * and its provider_user_id equals the member's; type 1 entries also carry the member's email
 * fields. Every read uses the throwing JSONObject getters, so a missing required key aborts the
 * whole conversion with JSONException.
 */
package com.fenvozo.auth;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthJsonMapper {
    public static final AuthJsonMapper INSTANCE = new AuthJsonMapper();

    /**
     * Static form that takes the singleton as its first argument; the getClass call only
     * dereferences it, so a null instance throws NullPointerException.
     */
    public static final JSONObject convertTokenResponse(AuthJsonMapper authJsonMapper, JSONObject jsonObject) throws JSONException {
        authJsonMapper.getClass();
        JSONObject json = new JSONObject();
        json.put(
            "token",
            jsonObject.getString("access_token")
        );
        json.put(
            "expires_in",
            jsonObject.getString("expires_in")
        );
        json.put(
            "refresh_token",
            jsonObject.getString("refresh_token")
        );
        JSONObject member = jsonObject.getJSONObject("member");
        JSONObject user = jsonObject.getJSONObject("user");
        JSONObject userJson = new JSONObject();
        // memberNumber and userId both come from user_id, read once as a long and once as a
        // string; getLong throws if the value is not numeric.
        userJson.put(
            "memberNumber",
            user.getLong("user_id")
        );
        userJson.put(
            "userId",
            user.getString("user_id")
        );
        userJson.put(
            "verifiedIdentity",
            Intrinsics.areEqual(
                member.getString("person_verify_yn"),
                ""
            )
        );
        userJson.put(
            "nationality",
            member.getString("country_cd")
        );
        JSONArray provider_users = new JSONArray();
        // This is read before the providers check, so a member without provider_user_id throws
        // even when the user lists no providers.
        String memberProviderUserId = member.getString("provider_user_id");
        if (user.has("providers")) {
            JSONArray providers = user.getJSONArray("providers");
            int limit = providers.length();
            // Example: for providers of types 0, 1 and 5 where only the type 1 entry's id matches
            // the member's, the array gets one object with type 1, that userId and, if the member
            // has email, the email fields.
            for (int i = 0; i < limit; i++) {
                JSONObject provider = providers.getJSONObject(i);
                int accountType = provider.getInt("account_type");
                if (!(accountType == 0)) {
                    if (!(accountType == 11)) {
                        String providerUserId = provider.getString("provider_user_id");
                        if (Intrinsics.areEqual(
                                providerUserId,
                                memberProviderUserId
                            )
                        ) {
                            JSONObject providerUserJson = new JSONObject();
                            providerUserJson.put(
                                "type",
                                accountType
                            );
                            providerUserJson.put(
                                "userId",
                                providerUserId
                            );
                            if (accountType == 1) {
                                // email_verify_yn is read only when email is present, and in that
                                // case it must exist too.
                                if (member.has("email")) {
                                    providerUserJson.put(
                                        "email",
                                        member.getString("email")
                                    );
                                    providerUserJson.put(
                                        "verifiedEmail",
                                        Intrinsics.areEqual(
                                            member.getString("email_verify_yn"),
                                            ""
                                        )
                                    );
                                }
                            }
                            provider_users.put(providerUserJson);
                        }
                    }
                }
            }
            // providerUsers is written only when the user has a providers key; an empty providers
            // array yields an empty array.
            userJson.put(
                "providerUsers",
                provider_users
            );
        }
        json.put(
            "user",
            userJson
        );
        return json;
    }
}
