/*
 * Wraps a result callback. A successful result first saves the current access token to storage and
 * notifies auth observers, and only then reaches the wrapped callback; failures pass straight
 * through.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AuthResultCallback extends Lambda implements Function1 {
    public final Context context;
    public final Function1 callback;

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        if (result.isSuccessful()) {
            AccessToken token = Auth.getAccessToken();
            // Auth may hold no token even after success; saving is then skipped, but observers are
            // still notified.
            if (token != null) {
                token.saveToStorage(context);
            }
            AuthObserver.INSTANCE.notifyObservers();
        }
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    public AuthResultCallback(Context context, Function1 callback) {
        super(1);
        this.context = context;
        this.callback = callback;
    }
}
