/*
 * Untyped Function1 counterpart of the normal handler, owned by OneClickLoginFragment. A result
 * equal to EmailUI.canceledResult pops the back stack through the static helper and passes that
 * same result, null and an empty map to resultCallback. Any other canceled result only logs
 * "view.signin.oneclick".
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;


import org.jetbrains.annotations.NotNull;

public final class OneClickResultHandler extends Lambda implements Function1 {
    public final OneClickLoginFragment owner;

    public OneClickResultHandler(OneClickLoginFragment owner) {
        super(1);
        this.owner = owner;
    }

    public final void handleResult(@NotNull Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
            OneClickLoginFragment.myPopBackStack(this.owner);
            Function3 callback = this.owner.resultCallback;
            if (callback != null) {
                callback.invoke(result, null, MapsKt.emptyMap());
            }
        } else if (result.isCanceled()) {
            this.owner.addLogEvent3("view.signin.oneclick");
        }

    }

    @Override
    public Object invoke(Object result) {
        this.handleResult((Result) result);
        return Unit.INSTANCE;
    }
}
