/*
 * Starts sign-in from an activity, choosing among three paths. If Auth already holds an access
 * token, the token is refreshed. Otherwise the first guest provider that already has a player id
 * logs in directly. If there is no such guest, AuthUiActivity is opened. The callback goes with
 * whichever path runs: it is stored on AuthUI.loginListener for the activity, wrapped in
 * ProviderLoginHandler for the guest login, or reached through this action, which
 * AuthResultHandler receives on refresh.
 */
package com.fenvozo.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GuestProvider;
import com.fenvozo.auth.Provider;

import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthStartAction extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;
    public final Function2 callback;

    public AuthStartAction(Activity activity, Function2 callback) {
        super(0);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        AccessToken accessToken = Auth.getAccessToken();
        if (accessToken == null) {
            AuthUI instance = AuthUI.INSTANCE;
            Objects.requireNonNull(instance);
            // Look for a guest provider that already has a player id.
            Iterator<Provider> iterator = AuthUI.getProviders().iterator();
            // Stays null when there are no providers, no GuestProvider, or only guests without a
            // player id. The loop stops at the first match, so provider order decides between
            // several eligible guests.
            GuestProvider guestProvider = null;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Provider next = iterator.next();
                if (!(next instanceof GuestProvider)) {
                    continue;
                }
                GuestProvider candidate = (GuestProvider) next;
                if (candidate.getPlayerId() != null) {
                    guestProvider = candidate;
                    break;
                }
            }
            if (guestProvider == null) {
                Context applicationContext = activity.getApplicationContext();
                Objects.requireNonNull(instance);
                // The callback is not put in the Intent. It is kept in the static
                // AuthUI.loginListener instead, which replaces any listener already stored there.
                AuthUI.loginListener = callback;
                activity.startActivity(new Intent(applicationContext, AuthUiActivity.class));
            } else {
                Activity activity = this.activity;
                Objects.requireNonNull(instance);
                guestProvider.login(activity, new ProviderLoginHandler(callback, activity, guestProvider));
            }
        } else {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
            // The refresh gets the application context rather than the activity. AuthResultHandler
            // receives this action and the token being refreshed.
            accessToken.refresh(applicationContext, new AuthResultHandler(this, accessToken));
        }
        return Unit.INSTANCE;
    }
}
