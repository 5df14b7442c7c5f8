/*
 * Packages a login result and its access token so that AuthUI.INSTANCE.notifyLoginResult can later
 * run as a no-argument action. Both values are passed exactly as captured, without checks.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TokenResultAction extends Lambda<Unit> implements Function0<Unit> {

    public final Result result;

    public final AccessToken accessToken;

    public TokenResultAction(Result result, AccessToken accessToken) {
        super(0);
        this.result = result;
        this.accessToken = accessToken;
    }

    @Override
    public Unit invoke() {
        AuthUI.INSTANCE.notifyLoginResult(this.result, this.accessToken);
        return Unit.INSTANCE;
    }
}
