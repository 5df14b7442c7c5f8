/*
 * Coroutine body that ThreadHelper.runOnDefaultThread launches on the default dispatcher; it runs
 * its stored action once and never suspends. create copies the action into a fresh instance tied
 * to the given continuation, and invoke builds such an instance and runs its body at once.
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

@DebugMetadata(c = "com.fenvozo.base.helper.ThreadHelper$runOnDefaultThread$1", f = "ThreadHelper.kt", l = {}, m = "invokeSuspend")
public final class DefaultThreadTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // The action is shared by every copy that create makes.
    public final Function0<Unit> $action;

    
    public DefaultThreadTask(Function0<Unit> action, Continuation completion) {
        super(2, completion);
        this.$action = action;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        return (Continuation<Unit>) (Continuation) new DefaultThreadTask(this.$action, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Unit is the resume value, so throwOnFailure finds no failure on this path.
        return ((DefaultThreadTask) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is unused because the body has no suspension points.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine resumed with a failure, it is rethrown before the action runs.
        ResultKt.throwOnFailure(result);
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
