/*
 * Stand-in for play-services-auth's GoogleSignIn (the library is not served, and Google's sign-in
 * service can't be had): only the calls GoogleSignInActivity makes. The sign-in screen that
 * GoogleSignInClient's intent names is not here; whoever plays it (a test) answers the activity
 * with a result intent that holds the signed-in account's "email" and "idToken", or the
 * "statusCode" the sign-in failed with.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A missing status code counts as success here, even with no account extras; the library
        // fails an intent that holds no account with an internal error.
        int statusCode = data == null ? CommonStatusCodes.INTERNAL_ERROR
                : data.getIntExtra("statusCode", CommonStatusCodes.SUCCESS);
        if (statusCode != CommonStatusCodes.SUCCESS) {
            return Tasks.forException(new ApiException(new Status(statusCode)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("idToken")));
    }
}
