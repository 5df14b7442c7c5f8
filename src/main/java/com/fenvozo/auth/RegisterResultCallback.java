/*
 * Handles the result of registering a new account during login. On success it asks the game
 * profile to check whether a character would be overwritten, and CheckResultCharacterCallback
 * continues the flow. On failure it ends the flow by calling the RSA public key callback's
 * callback with the result and two nulls.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RegisterResultCallback extends Lambda<kotlin.Unit> implements Function2<Result, AccessToken, kotlin.Unit> {
    public final RegisterTermsCallback registerHandler;

    @Override
    public kotlin.Unit invoke(Result registerResult, AccessToken token) {
        if (registerResult.isSuccessful()) {
            GameProfile game = this.registerHandler.parent.rsaPublicKeyCallback.gameProfile;
            Context context = this.registerHandler.parent.rsaPublicKeyCallback.context;
            // The token from the register call is passed to the check as received.
            game.characterOverwriteCheck(context, token, new CheckResultCharacterCallback(this));
        } else {
            this.registerHandler.parent.rsaPublicKeyCallback.callback.invoke(registerResult, null, null);
        }
        return Unit.INSTANCE;
    }

    public RegisterResultCallback(RegisterTermsCallback registerHandler) {
        super(2);
        this.registerHandler = registerHandler;
    }
}
