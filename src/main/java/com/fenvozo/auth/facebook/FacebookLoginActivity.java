/*
 * Runs a Facebook login from a fresh session and, on success, asks the Graph API for the user's
 * ids for business before finishing. Each outcome (error, cancel, or the business-ids reply)
 * stores a pending action and finishes the activity. onDestroy then runs that action once, which
 * reports the result to the provider. The SDK learns of the login outcome only through
 * onActivityResult forwarding it to the callback manager.
 */
package com.fenvozo.auth.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * An activity which performs the login with the Facebook SDK.
 * <p>
 * Also, this activity obtains the business ids
 * after the user has authorized the access in the application.
 */
final public class FacebookLoginActivity extends Activity {
    final public static int defaultRequestCode = 0;

    final public CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Set by the login callbacks or by AccountListHandler before finish(); read and cleared in
     * onDestroy.
     */
    public Function0<Unit> pendingAction;

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the registered FacebookCallback never receives the login
        // outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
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
        // A missing permissions extra means logging in with no requested read permissions.
        final String[] permissions = extra == null ? new String[0] : extra;
        final LoginManager loginManager = LoginManager.getInstance();
        // Logging out first makes each start ask for a new login instead of reusing the current
        // access token.
        loginManager.logOut();
        loginManager.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onError(FacebookException error) {
                Intrinsics.checkNotNullParameter(error, "error");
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
                final LoginResult loginResult =
                        (LoginResult) result;
                Intrinsics.checkNotNullParameter(loginResult, "result");
                final AccessToken accessToken = loginResult.getAccessToken();
                final AccountListHandler handler =
                        new AccountListHandler(FacebookLoginActivity.this, accessToken);
                // Requests the ids of the user in the business's applications.
                final Bundle parameters = new Bundle();
                parameters.putString("fields", "id, app");
                // Finishing waits for this asynchronous reply; BusinessIdsCallback hands
                // AccountListHandler an empty array on failure, so success is still reported.
                new GraphRequest(accessToken,
                        "me/ids_for_business",
                        parameters,
                        HttpMethod.GET,
                        new BusinessIdsCallback(handler))
                        .executeAsync();
            }
        });
        loginManager.logInWithReadPermissions(this, Arrays.asList(permissions));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final Function0<Unit> pendingAction = this.pendingAction;
        if (pendingAction != null) {
            // Cleared before invoking so the action runs at most once, even if onDestroy is
            // reached again.
            this.pendingAction = null;
            pendingAction.invoke();
        }
    }
}
