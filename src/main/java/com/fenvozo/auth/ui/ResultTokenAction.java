/*
 * Zero-argument action that stores a Result and an AccessToken together with an EmailConfirmFlow
 * and, when run, passes both in one call to that flow's val$callback, letting the pair be
 * delivered later exactly as captured.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultTokenAction extends Lambda<Unit> implements Function0<Unit> {
    public final EmailConfirmFlow this$0;
    public final Result $result;
    public final AccessToken $token;

    public ResultTokenAction(EmailConfirmFlow emailConfirmFlow, Result result, AccessToken token) {
        super(0);
        this.this$0 = emailConfirmFlow;
        this.$result = result;
        this.$token = token;
    }

    @Override
    public Unit invoke() {
        this.this$0.val$callback.invoke(this.$result, this.$token);
        return Unit.INSTANCE;
    }
}
