/*
 * Handles the token result of a login step under RegisterResultCallback2. A failure goes straight
 * to the callback reached through controller.parent.parent.parent. On success, a login that is not
 * the first reports User.existingAccountResult. A first login links the account through
 * User.linkAccount, using the context, provider type and headers held by RsaKeyCallback.
 * TermsResultForwarder forwards the result of that link.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class LoginTokenCallback extends Lambda implements Function3 {
    public final RegisterResultCallback2 controller;

    public LoginTokenCallback(RegisterResultCallback2 screenController) {
        super(3);
        this.controller = screenController;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Result result = (Result) obj;
        AccessToken token = (AccessToken) obj2;
        // Unboxing throws NullPointerException if the third argument is null.
        boolean isFirstLogin = (Boolean) obj3;
        if (!result.isSuccessful()) {
            this.controller.parent.parent.parent.callback.invoke(result);
        } else {
            RsaKeyCallback rsaKeyCallback = this.controller.parent.parent;
            if (!isFirstLogin) {
                rsaKeyCallback.parent.callback.invoke(User.existingAccountResult);
            } else {
                User user = rsaKeyCallback.parent.user;
                Context context = rsaKeyCallback.context;
                int providerType = rsaKeyCallback.providerType;
                Map headers = rsaKeyCallback.headers;
                // A null token, or a token with no string, is sent on as an empty string instead
                // of null.
                String accessTokenString = token != null ? token.getToken() : null;
                if (accessTokenString == null) {
                    accessTokenString = "";
                }
                TermsResultForwarder emitter = new TermsResultForwarder(this);
                User.linkAccount(user, context, providerType, headers, accessTokenString, emitter);
            }
        }
        return Unit.INSTANCE;
    }
}
