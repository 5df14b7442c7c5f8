/*
 * Handles a login result for the flow held in RsaPublicKeyCallback. A failure with error code
 * 10102 fetches the terms-of-service list for registration and continues in RegisterTermsCallback.
 * Any other failure goes to the flow's callback with two nulls. On success, the token and the
 * flow's callback are handed to characterOverwriteCheck.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler extends Lambda<kotlin.Unit> implements Function3<Result, AccessToken, Boolean, kotlin.Unit> {
    public final RsaPublicKeyCallback rsaPublicKeyCallback;
    public final String publicKey;

    public LoginResultHandler(RsaPublicKeyCallback callback, String publicKey) {
        super(3);
        this.rsaPublicKeyCallback = callback;
        this.publicKey = publicKey;
    }

    @Override
    public kotlin.Unit invoke(Result result, AccessToken token, Boolean isFirstLogin) {
        if (!result.isSuccessful()) {
            int code = result.getErrorCode();
            // Only this code leads to the registration path; every other error ends the flow here.
            if (code == 10102) {
                RsaPublicKeyCallback rsaPublicKeyCallback = this.rsaPublicKeyCallback;
                GameProfile gameProfile = rsaPublicKeyCallback.gameProfile;
                Context context = rsaPublicKeyCallback.context;
                // RegisterTermsCallback receives this handler so it can reach rsaPublicKeyCallback
                // when the terms list arrives.
                gameProfile.getTermsOfServiceDataListForRegister(context, new RegisterTermsCallback(this));
            } else {
                this.rsaPublicKeyCallback.callback.invoke(result, null, null);
            }
        } else {
            RsaPublicKeyCallback rsaPublicKeyCallback = this.rsaPublicKeyCallback;
            GameProfile gameProfile = rsaPublicKeyCallback.gameProfile;
            Context context = rsaPublicKeyCallback.context;
            // The flow's callback is passed along rather than called here, so
            // characterOverwriteCheck reports the final result.
            gameProfile.characterOverwriteCheck(context, token, rsaPublicKeyCallback.callback);
        }
        return Unit.INSTANCE;
    }
}
