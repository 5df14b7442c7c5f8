/*
 * Decides what follows a registration attempt reached through a TermsListCallback chain. Success
 * leads to linking the account with the new token. A server error with code 10124 leads to a login
 * request with the boolean argument true, handled by LoginTokenCallback. Any other result goes
 * straight to the outer callback.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

public final class RegisterResultCallback2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final TermsListCallback parent;

    public RegisterResultCallback2(TermsListCallback termsListCallback) {
        super(2);
        this.parent = termsListCallback;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result registerResult = (Result) o;
        AccessToken accessToken = (AccessToken) o2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registerResult, "registerResult");

        if (registerResult.isSuccessful()) {
            User user = this.parent.parent.parent.user;
            Context context = this.parent.parent.context;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            String token;
            // A missing token object, or one whose value is null, becomes the empty string, so
            // linkAccount is still called.
            if (accessToken == null || (token = accessToken.getToken()) == null) {
                token = "";
            }
            User.linkAccount(user, context, this.parent.parent.providerType, this.parent.parent.headers,
                    token, new ResultForwarder(this));
        } else if (registerResult.isServerError() && registerResult.getErrorCode() == 10124) {
            Auth auth = Auth.INSTANCE;
            Context context = this.parent.parent.context;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            auth.requestLogin(
                    context,
                    this.parent.parent.providerType,
                    this.parent.parent.headers,
                    true,
                    new LoginTokenCallback(this)
            );
        } else {
            // Only this branch reports the registration Result directly; the other two pass this
            // object to ResultForwarder or LoginTokenCallback instead.
            this.parent.parent.parent.callback.invoke(registerResult);
        }
        return kotlin.Unit.INSTANCE;
    }
}
