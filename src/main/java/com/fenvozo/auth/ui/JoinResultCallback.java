/*
 * Relays a join outcome. The Result and AccessToken it receives go unchanged to onComplete on the
 * owner of its AgreeForRegisterHandler.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JoinResultCallback extends Lambda implements Function2 {
    public final AgreeForRegisterHandler owner;

    public JoinResultCallback(AgreeForRegisterHandler owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result r = (Result) obj;
        AccessToken at = (AccessToken) obj2;
        // Only the result is checked for null. The token is not checked, so a null token reaches
        // onComplete as it is.
        Intrinsics.checkNotNullParameter(r, "joinResult");
        owner.owner.onComplete.invoke(r, at);
        return Unit.INSTANCE;
    }
}
