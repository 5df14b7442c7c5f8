/*
 * Routes an authentication result for the screen held in an AuthStartAction. Success continues
 * into the terms-of-service agreement, with the holder's callback wrapped together with the access
 * token. Other outcomes end at that same callback, either directly with a null second argument or
 * through AuthUiActivity for server errors.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

public final class AuthResultHandler extends Lambda implements Function1 {
    public final AuthStartAction activityHolder;
    public final AccessToken accessToken;

    public AuthResultHandler(AuthStartAction activityHolder, AccessToken accessToken) {
        // super(1) gives the Kotlin Lambda its arity of one argument, matching Function1.
        super(1);
        this.activityHolder = activityHolder;
        this.accessToken = accessToken;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        if (result.isSuccessful()) {
            Activity activity = this.activityHolder.activity;
            Function2 callback = this.activityHolder.callback;
            TermsOfServiceUI.agree(activity, new ResultCallbackWrapper(callback, this.accessToken));
        } else if (result.isServerError() && !this.accessToken.getUser().isGuest()) {
            // Server errors for registered users are shown in a dedicated activity
            Activity activity = this.activityHolder.activity;
            // The callback is parked in a static field before the activity starts, because the
            // intent carries only the result.
            AuthUI.loginListener = this.activityHolder.callback;
            Intent intent = new Intent(activity.getApplicationContext(), AuthUiActivity.class);
            intent.putExtra("result", result);
            activity.startActivity(intent);
        } else {
            this.activityHolder.callback.invoke(result, null);
        }
        return Unit.INSTANCE;
    }
}
