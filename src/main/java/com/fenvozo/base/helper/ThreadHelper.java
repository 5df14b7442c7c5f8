/*
 * Static helpers that run a no-argument action inside a coroutine on the main, IO or default
 * dispatcher. Each call creates a new scope of its own and launches a task object that holds the
 * action. The returned Job is discarded, so the caller returns at once and has no handle to cancel
 * or await the work.
 */
package com.fenvozo.base.helper;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ThreadHelper {

    public static final ThreadHelper INSTANCE = new ThreadHelper();

    
    private ThreadHelper() {
        // Singleton
    }

    @Keep
    public static void runOnUiThread(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // Even when the caller is already on the main thread, the action is dispatched for later
        // rather than run inline; the null continuation makes the task a root coroutine.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiThreadTask(action, null));
    }

    @Keep
    public static void runOnIoThread(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // The IO dispatcher suits blocking work such as disk or network access.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IoThreadTask(action, null));
    }

    @Keep
    public static void runOnDefaultThread(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // The default dispatcher suits CPU-bound work and has a pool sized to the processor count.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DefaultThreadTask(action, null));
    }
}
