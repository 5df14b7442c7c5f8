/*
 * Coroutine body that ThreadHelper.runOnIoThread launches on the IO dispatcher; it runs its stored
 * action once and never suspends. create makes a copy holding the same action for a new
 * continuation, and invoke builds that copy and runs its body immediately.
 */
package com.fenvozo.base.helper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.fenvozo.base.helper.ThreadHelper$runOnIoThread$1", f = "ThreadHelper.kt", l = {}, m = "invokeSuspend")
public final class IoThreadTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // The action is passed unchanged to each copy made by create.
    public final Function0<Unit> $action;

    
    public IoThreadTask(Function0<Unit> action, Continuation completion) {
        super(2, completion);
        this.$action = action;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        return (Continuation<Unit>) (Continuation) new IoThreadTask(this.$action, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Passing Unit as the resume value means throwOnFailure cannot throw on this path.
        return ((IoThreadTask) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The value is not used because nothing in the body suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume is rethrown, so the action is skipped in that case.
        ResultKt.throwOnFailure(result);
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
