/*
 * Receives the account list built from the business-ids reply and packs it, with the user id and
 * token of the Facebook access token, into login data. It then stores a success action on the
 * owning activity and finishes it, so the action runs when the activity is destroyed.
 */
package com.fenvozo.auth.facebook;

import com.facebook.AccessToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * A handler which produces the result.
 */
final public class AccountListHandler extends Lambda implements Function1 {
    /**
     * Activity that receives the pending success action and is finished once the login data is
     * ready.
     */
    final public FacebookLoginActivity owner;
    /**
     * The access token.
     */
    final public AccessToken accessToken;

    /**
     * Assigns the result within a dispatched result action to the activity.
     */
    @Override
    public Object invoke(Object value) {
        final JSONArray accountList = (JSONArray) value;
        Intrinsics.checkNotNullParameter(accountList, "it");
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        String userId = accessToken.getUserId();
        // Insertion order is kept, so entries come out as user_id, password, token,
        // fb_account_list; user_id and password both hold the user id.
        Map<String, String> loginData = new LinkedHashMap<>();
        Intrinsics.checkNotNullExpressionValue(userId, "userId");
        loginData.put("user_id", userId);
        loginData.put("password", userId);
        Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
        String token = accessToken.getToken();
        Intrinsics.checkNotNullExpressionValue(token, "accessToken.token");
        loginData.put("token", token);
        String accountListString = accountList.toString();
        Intrinsics.checkNotNullExpressionValue(accountListString, "it.toString()");
        loginData.put("fb_account_list", accountListString);
        owner.pendingAction =
                new LoginSuccessAction(loginData);
        owner.finish();
        return Unit.INSTANCE;
    }

    public AccountListHandler(FacebookLoginActivity owner, AccessToken accessToken) {
        super(1);
        this.owner = owner;
        this.accessToken = accessToken;
    }
}
