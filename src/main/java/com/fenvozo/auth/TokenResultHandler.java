/*
 * Forwards a Result and an AccessToken to the listener of the held ProviderLinkRequest. The
 * listener is looked up through getListener each time, then Unit is returned.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TokenResultHandler extends Lambda<kotlin.Unit> implements Function2<Result, AccessToken, kotlin.Unit> {
    public final ProviderLinkRequest request;

    public TokenResultHandler(ProviderLinkRequest request) {
        super(2);
        this.request = request;
    }

    @Override
    public kotlin.Unit invoke(Result result, AccessToken token) {
        request.getListener().invoke(result, token);
        return Unit.INSTANCE;
    }
}
