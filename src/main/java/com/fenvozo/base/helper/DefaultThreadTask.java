package com.fenvozo.base.helper;

import g.b0.b.a;
import g.b0.b.p;
import g.b0.c.i_2;
import g.o;
import g.v;
import g.y.d_2;
import g.y.i.b;
import g.y.j.a.f_2;
import g.y.j.a.l;

/**
 * Coroutine body used by runOnDefaultThread; it has no suspension points, so the action runs once,
 * straight through.
 */
@f_2(c = "com.fenvozo.base.helper.ThreadHelper$runOnDefaultThread$1", f = "ThreadHelper.kt", l = {}, m = "invokeSuspend")
public final class DefaultThreadTask extends l implements p {

    public final a<v> $action;

    
    public DefaultThreadTask(a<v> aVar, d_2 dVar) {
        super(2, dVar);
        this.$action = aVar;
    }

    @Override
    public final d_2<v> create(Object obj, d_2<?> dVar) {
        i_2.c(dVar, "completion");
        // Each start gets a fresh instance bound to its own completion, so one task object is
        // never resumed twice.
        return (d_2<v>) (d_2) new DefaultThreadTask(this.$action, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        return ((DefaultThreadTask) (Object) create(obj, (d_2) dVar)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Read for suspension-marker parity only; the value is unused since nothing suspends.
        b.a();
        o.a(result);
        this.$action.b();
        return v.a;
    }
}
