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
 * Coroutine body used by runOnIoThread; with no suspension points, the action runs once, in a
 * single step.
 */
@f_2(c = "com.fenvozo.base.helper.ThreadHelper$runOnIoThread$1", f = "ThreadHelper.kt", l = {}, m = "invokeSuspend")
public final class IoThreadTask extends l implements p {

    public final a<v> $action;

    
    public IoThreadTask(a<v> aVar, d_2 dVar) {
        super(2, dVar);
        this.$action = aVar;
    }

    @Override
    public final d_2<v> create(Object obj, d_2<?> dVar) {
        i_2.c(dVar, "completion");
        // A fresh instance per completion keeps the continuation state separate for each launch.
        return (d_2<v>) (d_2) new IoThreadTask(this.$action, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        return ((IoThreadTask) (Object) create(obj, (d_2) dVar)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b.a();
        // Rethrows if the resume result carries a failure before the action runs.
        o.a(result);
        this.$action.b();
        return v.a;
    }
}
