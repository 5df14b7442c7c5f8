package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import java.util.Map;

public final class LinkFlagResultCallback extends g.b0.c.j implements g.b0.b.q {
    public final GuestProvider.AuthCodeRequestCallback parent;

    public LinkFlagResultCallback(GuestProvider.AuthCodeRequestCallback authCodeRequestCallback) {
        super(3);
        this.parent = authCodeRequestCallback;
    }

    @Override
    public Object a(Object o, Object o2, Object o3) {
        buildResultParams((Result) o, (String) o2, (Boolean) o3);
        return g.v.a;
    }

    public final void buildResultParams(Result result, String linkCode, Boolean linkFlag) {
        Map map;

        g.b0.c.i_2.c(result, "result");

        // Success requires a non-null link code; the flag is stringified, so a null flag becomes
        // the text "null".
        if (result.isSuccessful()) {
            g.b0.c.i_2.a(linkCode);
            map = g.w.a0.a(g.r.a("auth_code", linkCode), g.r.a("link_flag", String.valueOf(linkFlag)));
        } else {
            // Failure sends an empty map, never null, so receivers can read it without a null
            // check.
            map = g.w.a0.a();
        }
        this.parent.callback.invoke(result, map);
    }
}
