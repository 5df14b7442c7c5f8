/*
 * Defers delivery of an email flow's outcome. When run, it hands the captured Result and parameter
 * map to EmailResultDispatcher.INSTANCE.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailResultNotifier extends Lambda<Unit> implements Function0<Unit> {
    public final Result result;
    public final Map params;

    public EmailResultNotifier(Result result, Map params) {
        super(0);
        this.result = result;
        this.params = params;
    }

    @Override
    public Unit invoke() {
        EmailUI instance = EmailUI.INSTANCE;
        // Throws NullPointerException before any dispatch if EmailUI.INSTANCE is null.
        Objects.requireNonNull(instance);
        EmailResultDispatcher.INSTANCE.invoke(result, params);
        return Unit.INSTANCE;
    }
}
