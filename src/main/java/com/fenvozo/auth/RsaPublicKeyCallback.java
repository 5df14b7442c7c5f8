/*
 * Handles the result of fetching an RSA public key. On failure it reports the Result with two null
 * values to the Function3 callback. On success it starts a login for the stored provider type and
 * headers, with the boolean argument true, and gives LoginResultHandler both this object and the
 * key.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.Map;

public final class RsaPublicKeyCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Result, String, kotlin.Unit> {
    public final GameProfile gameProfile;
    public final Context context;
    public final int providerType;
    public final Map headers;
    public final kotlin.jvm.functions.Function3 callback;

    public RsaPublicKeyCallback(GameProfile gameProfile, Context context, int providerType, Map extras, kotlin.jvm.functions.Function3 callback) {
        super(2);
        this.gameProfile = gameProfile;
        this.context = context;
        this.providerType = providerType;
        this.headers = extras;
        this.callback = callback;
    }

    @Override
    public kotlin.Unit invoke(Result result, String publicKey) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "getRsaPublicKeyResult");
        // The key is checked before the success test, so a failed result arriving with a null key
        // throws instead of reaching the callback.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        if (!result.isSuccessful()) {
            // The nulls fill the two character arguments that CheckResultCharacterCallback
            // otherwise forwards to this same callback.
            this.callback.invoke(result, null, null);
        } else {
            Auth auth = Auth.INSTANCE;
            Context context = this.context;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            auth.requestLogin(context, this.providerType, this.headers, true, new LoginResultHandler(this, publicKey));
        }
        return kotlin.Unit.INSTANCE;
    }
}
