package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.log.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogFlushCallback extends Lambda implements Function1 {
    public final Context context;

    @Override
    public Object invoke(Object obj) {
        Log.flush(context);
        return Unit.INSTANCE;
    }

    public LogFlushCallback(Context context) {
        super(1);
        this.context = context;
    }
}
