/*
 * Wraps a Facebook SDK error and, when invoked, reports it to the Facebook provider as a
 * server-error result built from the error message, with empty login data.
 */
package com.fenvozo.auth.facebook;

import com.facebook.FacebookException;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * An action which responds with a failure.
 */
final public class ErrorLoginAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * The error.
     */
    final public FacebookException error;

    /**
     * Creates the action for the given error.
     */
    public ErrorLoginAction(FacebookException error) {
        super(0);
        this.error = error;
    }

    /**
     * Responds with error result.
     */
    @Override
    public Unit invoke() {
        deliver();
        return Unit.INSTANCE;
    }

    public void deliver() {
        final FacebookProvider.Companion companion = FacebookProvider.Companion;
        String message = error.getMessage();
        // A missing message becomes an empty string, so the reported result is built from a string
        // in every case.
        if (null == message) message = "";
        FacebookProvider.Companion.loginResult$auth_facebook_release(
                companion.getFacebookServerError$auth_facebook_release(message),
                MapsKt.emptyMap()
        );
    }
}
