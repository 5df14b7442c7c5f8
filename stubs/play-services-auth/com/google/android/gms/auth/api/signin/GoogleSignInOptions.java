/* Stand-in for play-services-auth's GoogleSignInOptions (not served): what a sign-in asks for. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    /** The server the id token is for; none is asked without it. */
    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            // Takes a null or empty id and replaces an earlier one; the library rejects an empty
            // id and a second, different one.
            this.serverClientId = serverClientId;
            return this;
        }

        /** The stand-in's sign-in screen gives the email whenever it has one. */
        public Builder requestEmail() {
            return this;
        }

        /** The account id is always given. */
        public Builder requestId() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
