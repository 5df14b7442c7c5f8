package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Routes the login result: error 10102 fetches register terms, other errors fail, success checks
 * for character overwrite.
 */
public final class LoginResultHandler extends Lambda implements Function3 {
    public final RsaPublicKeyCallback callback;
    public final String providerType;

    public LoginResultHandler(RsaPublicKeyCallback callback, String providerType) {
        super(3);
        this.callback = callback;
        this.providerType = providerType;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Result result = (Result) obj;
        AccessToken token = (AccessToken) obj2;
        if (!result.isSuccessful()) {
            int code = result.getErrorCode();
            if (code == 10102) {
                RsaPublicKeyCallback rsaPublicKeyCallback = this.callback;
                GameProfile gameProfile = rsaPublicKeyCallback.LoginHolder.this$0;
                Context context = rsaPublicKeyCallback.context;
                gameProfile.getTermsOfServiceDataListForRegister(context, new RegisterTermsCallback(this));
            } else {
                // On failure the second and third callback arguments are null.
                this.callback.LoginHolder.val$callback.invoke(result, null, null);
            }
        } else {
            RsaPublicKeyCallback rsaPublicKeyCallback2 = this.callback;
            GameProfile gameProfile2 = rsaPublicKeyCallback2.LoginHolder.this$0;
            Context context2 = rsaPublicKeyCallback2.context;
            gameProfile2.characterOverwriteCheck(context2, token, new CharacterOverwriteCallback(this));
        }
        return Unit.INSTANCE;
    }
}
