package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * After login, either reports the existing-account result or links the account.
 */
public final class LoginTokenCallback extends Lambda implements Function3 {
    public final ScreenController controller;

    public LoginTokenCallback(ScreenController screenController) {
        super(3);
        this.controller = screenController;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Result result = (Result) obj;
        AccessToken token = (AccessToken) obj2;
        boolean success = (Boolean) obj3;
        if (!result.isSuccessful()) {
            this.controller.parent.keyCallback.owner.callback.invoke(result);
        } else {
            RsaKeyCallback callbackD2 = this.controller.parent.keyCallback;
            // A successful login with a false flag is reported as User.existingAccountResult and
            // no link is attempted.
            if (!success) {
                callbackD2.owner.callback.invoke(User.existingAccountResult);
            } else {
                User user = callbackD2.owner.user;
                Context context = callbackD2.context;
                RsaKeyCallback callbackD22 = this.controller.parent.keyCallback;
                int memberNumber = callbackD22.memberNumber;
                Map headers = callbackD22.headers;
                String accessTokenString = token != null ? token.getToken() : null;
                // A null token still links, using an empty token string.
                if (accessTokenString == null) {
                    accessTokenString = "";
                }
                TermsResultForwarder emitter = new TermsResultForwarder(this);
                User.linkAccount(user, context, memberNumber, headers, accessTokenString, emitter);
            }
        }
        return Unit.INSTANCE;
    }
}
