/*
 * Handles the result of a connect attempt started from SocialLinkFragment for one e-mail address.
 * A failure other than EmailUI.canceledResult only logs an event and leaves the screen open.
 * Success, or that specific cancel, dismisses the fragment and passes the result together with the
 * e-mail to resultListener, if one is set.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectResultCallback extends Lambda<Unit> implements Function1<Result, Unit> {
    public final SocialLinkFragment owner;
    public final String email;

    public ConnectResultCallback(SocialLinkFragment socialLinkFragment, String email) {
        super(1);
        this.owner = socialLinkFragment;
        this.email = email;
    }

    @Override
    public Unit invoke(Result result) {
        if (!result.isSuccessful()) {
            // Example: EmailUI.canceledResult is not successful but fails this inequality, so it
            // skips the early return, the screen closes and the listener sees the cancel.
            if (!Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                this.owner.logEvent("view.settings.character.connect");
                return Unit.INSTANCE;
            }
        }
        SocialLinkFragment.dismiss(this.owner);
        Function2 resultListener = this.owner.resultListener;
        if (resultListener != null) {
            resultListener.invoke(result, this.email);
        }
        return Unit.INSTANCE;
    }
}
