/*
 * Handles the token result of a provider login by storing the token on success and then passing
 * the result on to the starter's callback.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ActivityAccessTokenCallback extends Lambda<kotlin.Unit> implements Function2<Result, AccessToken, kotlin.Unit> {
    public final ProviderLoginHandler activityHolder;

    @Override
    public kotlin.Unit invoke(Result result, AccessToken accessToken) {
        if (result.isSuccessful()) {
            Auth.setAccessToken(
                this.activityHolder.starter.activity.getApplicationContext(),
                accessToken
            );
        }
        // This runs on failure too, with the token as received, so the caller is always answered;
        // on success Auth already holds the token by now.
        this.activityHolder.starter.callback.invoke(
            result,
            accessToken
        );
        return Unit.INSTANCE;
    }

    public ActivityAccessTokenCallback(ProviderLoginHandler activityHolder) {
        super(2);
        this.activityHolder = activityHolder;
    }
}
