package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import org.json.JSONObject;

public final class LinkResultCallback extends g.b0.c.j implements g.b0.b.p {
    public final User $user;
    public final g.b0.b.l $callback;

    public LinkResultCallback(User $user, g.b0.b.l $callback) {
        super(2);
        this.$user = $user;
        this.$callback = $callback;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        JSONObject data = (JSONObject) o2;
        g.b0.c.i_2.c(result, "linkResult");
        // Data is passed to the user's JSON callback only on success and only if one is set; the
        // asserted data must be non-null then.
        if (result.isSuccessful() && $user.jsonCallback != null) {
            g.b0.c.i_2.a(data);
            $user.jsonCallback.invoke(data);
        }

        // The outer callback is always invoked, after any JSON delivery, whether the link
        // succeeded or not.
        $callback.invoke(result);

        return g.v.a;
    }
}
