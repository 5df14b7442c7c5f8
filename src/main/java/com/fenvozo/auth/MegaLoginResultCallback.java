package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

public final class MegaLoginResultCallback extends g.b0.c.j implements g.b0.b.p {
    public final ProviderLoginRequest parent;

    public MegaLoginResultCallback(ProviderLoginRequest providerLoginRequest) {
        super(2);
        this.parent = providerLoginRequest;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result megaLoginResult = (Result) o;
        AccessToken megaAccessToken = (AccessToken) o2;
        g.b0.c.i_2.c(megaLoginResult, "megaLoginResult");
        // On success the token must be non-null; it is stored before the callback fires so the
        // callback sees it saved.
        if (megaLoginResult.isSuccessful()) {
            Context applicationContext = this.parent.parent.parent.activity.getApplicationContext();
            g.b0.c.i_2.b(applicationContext, "activity.applicationContext");
            g.b0.c.i_2.a(megaAccessToken);
            Auth.setAccessToken(applicationContext, megaAccessToken);
            this.parent.parent.parent.callback.invoke(megaLoginResult, megaAccessToken);
        } else {
            // On failure it falls back to a plain provider login with the same fields, with the
            // boolean set to false.
            Auth auth = Auth.instance;
            Context applicationContext2 = this.parent.parent.parent.activity.getApplicationContext();
            g.b0.c.i_2.b(applicationContext2, "activity.applicationContext");
            auth.login(
                    applicationContext2,
                    this.parent.parent.parent.loginInfo.getProviderType(),
                    this.parent.fields,
                    false,
                    new FallbackLoginHandler(this)
            );
        }
        return g.v.a;
    }
}
