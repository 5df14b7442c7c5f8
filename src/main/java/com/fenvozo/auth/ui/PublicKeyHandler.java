/*
 * Wraps a callback that takes a Result and a public key string; on success it caches the key in
 * Email.cachedInitValue before forwarding it.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PublicKeyHandler extends Lambda<Unit> implements Function2<Result, String, Unit> {
    public final Function2 callback;

    public PublicKeyHandler(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result p1, String p2) {
        Result result = (Result)p1;
        String publicKey = (String)p2;

        if (result.isSuccessful()) {
            Email.cachedInitValue = publicKey;

            callback.invoke(result, publicKey);
        } else {
            // On failure the callback gets an empty string instead of the received key, and the
            // cache is left unchanged.
            callback.invoke(result, "");
        }

        return Unit.INSTANCE;
    }
}
