/*
 * Completes a deferred step by passing a result and list, both captured when the object was built,
 * to host.onComplete.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultDelivery extends Lambda implements Function1 {
    public final List list;
    public final Result result;
    public final TermsAgreementHandler host;

    public ResultDelivery(TermsAgreementHandler host, Result result, List list) {
        super(1);
        this.host = host;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be non-null but is otherwise unused. The captured result, not the
        // incoming one, reaches onComplete, so a failed incoming result still reports the stored
        // values.
        Result result = (Result) o;
        Intrinsics.checkNotNullParameter(result, "it");
        this.host.onComplete.invoke(this.result, this.list);
        return Unit.INSTANCE;
    }
}
