/*
 * Casts the incoming value to Result and passes it to the callback reached from the held
 * LoginTokenCallback through controller and three parent links, which ends the first-login link
 * step.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TermsResultForwarder extends Lambda implements Function1 {
    public final LoginTokenCallback token;

    public TermsResultForwarder(LoginTokenCallback token) {
        super(1);
        this.token = token;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        this.token.controller.parent.parent.parent.callback.invoke(result);
        return Unit.INSTANCE;
    }
}
