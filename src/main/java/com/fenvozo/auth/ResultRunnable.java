/*
 * Binds a Result to a one-argument completion so the completion can be run later through a call
 * that takes no arguments.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultRunnable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 parent;
    public final Result $result2;

    public ResultRunnable(kotlin.jvm.functions.Function1 resultCompletion, Result result) {
        super(0);
        this.parent = resultCompletion;
        this.$result2 = result;
    }

    @Override
    public Object invoke() {
        this.parent.invoke($result2);
        return kotlin.Unit.INSTANCE;
    }
}
