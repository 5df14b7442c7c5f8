/* Stand-in for play-services-auth's GoogleSignInStatusCodes (not served): the code the activity reads. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    /** The user backed out of the sign-in. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
