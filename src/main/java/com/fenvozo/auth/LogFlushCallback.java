/*
 * Calls Log.flush with the stored context whenever it is invoked and ignores the result, so
 * success and failure lead to the same flush.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogFlushCallback extends Lambda<kotlin.Unit> implements Function1<Result, Unit> {
    public final Context context;

    @Override
    public Unit invoke(Result result) {
        Log.flush(context);
        return Unit.INSTANCE;
    }

    public LogFlushCallback(Context context) {
        super(1);
        this.context = context;
    }
}
