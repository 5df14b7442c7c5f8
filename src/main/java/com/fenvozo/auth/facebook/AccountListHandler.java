package com.fenvozo.auth.facebook;

import com.facebook.AccessToken;

import g.b0.b.l;
import g.b0.c.i_2;
import g.b0.c.j;
import g.v;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * A handler which produces the result.
 */
final public class AccountListHandler extends j implements l {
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
        // Called by BusinessIdsCallback with the account list, which may be empty.
        final JSONArray accountList = (JSONArray) value;
        i_2.c(accountList, "it");
        i_2.b(accessToken, "accessToken");
        String userId = accessToken.j();
        Map<String, String> loginData = new LinkedHashMap<>();
        i_2.b(userId, "userId");
        loginData.put("user_id", userId);
        // The password entry holds the same value as user_id.
        loginData.put("password", userId);
        AccessToken acc = accessToken;
        i_2.b(acc, "accessToken");
        String token = acc.i();
        i_2.b(token, "accessToken.token");
        loginData.put("token", token);
        String accountListString = accountList.toString();
        i_2.b(accountListString, "it.toString()");
        // The list is stored as its JSON text, for example "[]" when no accounts were returned.
        loginData.put("fb_account_list", accountListString);
        // Stored for onDestroy to deliver once the activity finishes; it is not delivered here.
        owner.pendingAction =
                new LoginSuccessAction(loginData);
        owner.finish();
        return v.a;
    }

    public AccountListHandler(FacebookLoginActivity owner, AccessToken accessToken) {
        // Arity 1: the handler takes the account list as its only argument.
        super(1);
        this.owner = owner;
        this.accessToken = accessToken;
    }
}
