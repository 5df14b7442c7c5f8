/*
 * When run, passes the result and terms list stored on its ActivityFinishHandler to
 * TermsOfServiceResultDispatcher.INSTANCE, reading both fields at that moment. It throws first if
 * TermsOfServiceUI.INSTANCE is null.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveTermsAction extends Lambda<Unit> implements Function0<Unit> {
    public final ActivityFinishHandler data;

    public SaveTermsAction(ActivityFinishHandler data1) {
        super(0);
        data = data1;
    }

    @Override
    public Unit invoke() {
        TermsOfServiceUI instance = TermsOfServiceUI.INSTANCE;
        Objects.requireNonNull(instance);
        TermsOfServiceResultDispatcher.INSTANCE.invoke(data.result, data.list);
        return Unit.INSTANCE;
    }
}
