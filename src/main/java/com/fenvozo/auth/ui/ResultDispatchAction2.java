/*
 * Zero-argument action holding a ResultCallbackHandler and a Result; when run, it passes the
 * Result to the val$onResult callback reached through that handler's own this$0 field, so delivery
 * can be deferred.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchAction2 extends Lambda<Unit> implements Function0<Unit> {
    public final ResultCallbackHandler this$0;
    public final Result $result;

    public ResultDispatchAction2(ResultCallbackHandler resultCallbackHandler, Result result) {
        super(0);
        this.this$0 = resultCallbackHandler;
        this.$result = result;
    }

    @Override
    public Unit invoke() {
        this.this$0.this$0.val$onResult.invoke(this.$result);
        return Unit.INSTANCE;
    }
}
