/*
 * Starts a provider login only when the client_id and service_id constants are both set. If either
 * is empty, it reports a configuration error Result to the callback with a null second argument.
 * Otherwise it calls provider.login with a LoginCallback built on this object.
 */
package com.fenvozo.auth;

import android.app.Activity;

import com.fenvozo.base.constants.Constants;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoginPrecheck extends Lambda implements Function0 {
    public final Function2 callback;
    public final Provider provider;
    public final Activity activity;

    public LoginPrecheck(Function2 callback, Provider provider, Activity activity) {
        super(0);
        this.callback = callback;
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String clientId = Constants.INSTANCE.get("client_id", "");
        String serviceId = Constants.INSTANCE.get("service_id", "");
        // Both must be non-empty; one empty value is enough to stop the login before the provider
        // is touched.
        if (clientId.length() == 0 || serviceId.length() == 0) {
            callback.invoke(Auth.INSTANCE.authConfigurationError("check constants server : client_id and service_id are null or empty"), null);
        } else {
            // LoginCallback gets this object so later steps can reach callback and activity
            // through it.
            this.provider.login(this.activity, new LoginCallback(this));
        }
        return Unit.INSTANCE;
    }
}
