package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.Map;

public final class RsaPublicKeyCallback extends g.b0.c.j implements g.b0.b.p {
    public final CharacterLoginFlow parent;
    public final Context $context;
    public final int $providerType;
    public final Map $extras;

    public RsaPublicKeyCallback(CharacterLoginFlow parent, Context context, int providerType, Map extras) {
        super(2);
        this.parent = parent;
        this.$context = context;
        this.$providerType = providerType;
        this.$extras = extras;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        String publicKey = (String) o2;
        g.b0.c.i_2.c(result, "getRsaPublicKeyResult");
        g.b0.c.i_2.c(publicKey, "publicKey");
        // On failure the public key is ignored and the parent callback gets the result with both
        // later arguments null, so no login is attempted.
        if (!result.isSuccessful()) {
            this.parent.callback.a(result, null, null);
        } else {
            Auth auth = Auth.instance;
            Context context = this.$context;
            g.b0.c.i_2.b(context, "context");
            // The key is handed to the login handler rather than used here, so it is available
            // once the login result arrives.
            auth.login(context, this.$providerType, this.$extras, true, new LoginResultHandler(this, publicKey));
        }
        return g.v.a;
    }
}
