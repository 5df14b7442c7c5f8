package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ActivityAccessTokenCallback extends Lambda implements Function2 {
    public final ActivityLoginHandler activityHolder;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        AccessToken accessToken = (AccessToken) obj2;
        if (result.isSuccessful()) {
            Auth.setAccessToken(
                this.activityHolder.request.activity.getApplicationContext(),
                accessToken
            );
        }
        this.activityHolder.request.callback.invoke(
            result,
            accessToken
        );
        return Unit.INSTANCE;
    }

    public ActivityAccessTokenCallback(ActivityLoginHandler activityHolder) {
        super(2);
        this.activityHolder = activityHolder;
    }
}
