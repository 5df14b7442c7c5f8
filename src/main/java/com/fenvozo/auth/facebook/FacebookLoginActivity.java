package com.fenvozo.auth.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.d_2;
import com.facebook.f_2;
import com.facebook.h_2;
import com.facebook.login.g_2;
import com.facebook.r;

import g.b0.c.i_2;
import g.v;

/**
 * An activity which performs the login with the Facebook SDK.
 * <p>
 * Also, this activity obtains the business ids
 * after the user has authorized the access in the application.
 */
final public class FacebookLoginActivity extends Activity {
    /**
     * Passed to no call in this class; results arrive through the callback manager whatever
     * request code the SDK used.
     */
    final public static int defaultRequestCode = 0;

    /**
     * Created once per activity so the login callback registered in onCreate and the results
     * forwarded in onActivityResult go to the same manager.
     */
    final public d_2 callbackManager = d_2.a.a();
    public g.b0.b.a<v> pendingAction;

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the callback manager, which in turn triggers the registered
        // login callback.
        callbackManager.a(requestCode, resultCode, data);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Starts login with the Facebook SDK.
     */
    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] extra = getIntent().getStringArrayExtra("permissions");
        // A missing "permissions" extra becomes an empty array, so login still starts with no
        // requested permissions.
        final String[] permissions = extra == null ? new String[0] : extra;
        final g_2 loginManager = g_2.b();
        // Called before registering the callback and starting login, so every attempt begins from
        // the same state.
        loginManager.a();
        loginManager.a(callbackManager, new f_2() {
            @Override
            public void a(h_2 error) {
                i_2.c(error, "error");
                // The error is only stored here; it is delivered from onDestroy, after the
                // activity has finished.
                pendingAction = new ErrorLoginAction(error);
                finish();
            }

            @Override
            public void onCancel() {
                pendingAction = CancelLoginAction.INSTANCE;
                finish();
            }

            @Override
            public void onSuccess(Object result) {
                // The callback takes an Object, so the result is cast to the login result type
                // before use.
                final com.facebook.login.h_2 loginResult =
                        (com.facebook.login.h_2) result;
                i_2.c(loginResult, "result");
                final AccessToken accessToken = loginResult.a();
                final AccountListHandler handler =
                        new AccountListHandler(FacebookLoginActivity.this, accessToken);
                // Requests the ids of the user in the business's applications.
                final Bundle parameters = new Bundle();
                parameters.putString("fields", "id, app");
                // Login success is reported only after this request completes, through
                // AccountListHandler, which finishes the activity.
                new GraphRequest(accessToken,
                        "me/ids_for_business",
                        parameters,
                        r.GET,
                        new BusinessIdsCallback(handler))
                        .b();
            }
        });
        loginManager.a(this, g.w.b.c(permissions));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared before the action runs, so a given action is delivered at most
        // once.
        final g.b0.b.a<v> pendingAction = this.pendingAction;
        if (pendingAction != null) {
            this.pendingAction = null;
            pendingAction.b();
        }
    }
}
