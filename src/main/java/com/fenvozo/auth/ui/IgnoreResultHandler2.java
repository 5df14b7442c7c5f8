package com.fenvozo.auth.ui;

/**
 * A shared callback for callers that must pass a handler but do not react to the result.
 */
public final class IgnoreResultHandler2 extends g.b0.c.j implements g.b0.b.l {
    public static final IgnoreResultHandler2 INSTANCE = new IgnoreResultHandler2();

    public IgnoreResultHandler2() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        // Ignore result
        return g.v.a;
    }
}
