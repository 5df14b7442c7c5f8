package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class CheckResultCharacterCallback extends g.b0.c.j implements g.b0.b.q {
    public final RegisterResultCallback parent;

    public CheckResultCharacterCallback(RegisterResultCallback registerResultCallback) {
        super(3);
        this.parent = registerResultCallback;
    }

    @Override
    public Object a(Object o, Object o2, Object o3) {
        Result result = (Result) o;
        Character characterCode = (Character) o2;
        Character queueNumber = (Character) o3;
        g.b0.c.i_2.c(result, "checkResult");
        // Walks four levels up the owning chain to reach the flow's callback; both characters may
        // be null, only the result is checked.
        this.parent.registerHandler.parent.parent.parent.callback.a(result, characterCode, queueNumber);
        return g.v.a;
    }
}
