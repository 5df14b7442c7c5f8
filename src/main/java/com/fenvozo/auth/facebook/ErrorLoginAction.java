package com.fenvozo.auth.facebook;

import com.facebook.h_2;

import g.b0.c.j;
import g.v;
import g.w.a0;

/**
 * An action which responds with a failure.
 */
final public class ErrorLoginAction extends j implements g.b0.b.a<v> {
    /**
     * The error.
     */
    final public h_2 error;

    /**
     * Creates the action for the given error.
     */
    public ErrorLoginAction(h_2 error) {
        // Arity 0: the action takes no arguments.
        super(0);
        this.error = error;
    }

    /**
     * Responds with error result.
     */
    @Override
    public v b() {
        deliver();
        return v.a;
    }

    public void deliver() {
        final FacebookProvider.Companion companion = FacebookProvider.Companion;
        String message = error.getMessage();
        // A null error message is replaced with an empty string before building the server error
        // result.
        if (null == message) message = "";
        // A failure always carries an empty data map.
        FacebookProvider.Companion.loginResult$auth_facebook_release(
                companion.getFacebookServerError$auth_facebook_release(message),
                a0.a()
        );
    }
}
