package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RegisterResultCallback extends Lambda implements Function2 {
    public final RegisterTermsCallback registerHandler;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result registerResult = (Result) obj;
        AccessToken token = (AccessToken) obj2;
        if (registerResult.isSuccessful()) {
            GameProfile game = this.registerHandler.parent.rsaPublicKeyCallback.owner.this$0;
            Context context = this.registerHandler.parent.rsaPublicKeyCallback.context;
            game.characterOverwriteCheck(context, token, new CheckResultCharacterCallback(this));
        } else {
            this.registerHandler.parent.rsaPublicKeyCallback.owner.val$e.onResult(registerResult, null, null);
        }
        return Unit.INSTANCE;
    }

    public RegisterResultCallback(RegisterTermsCallback registerHandler) {
        super(2);
        this.registerHandler = registerHandler;
    }
}
