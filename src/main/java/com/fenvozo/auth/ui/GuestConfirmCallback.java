/*
 * Handles the choice from a guest-login confirmation. A value of 1 logs the confirm event and
 * starts login on EmailLoginFragment with a new GuestProvider. Any other value only logs the
 * cancel event.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.GuestProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GuestConfirmCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final EmailLoginFragment presenter;

    public GuestConfirmCallback(EmailLoginFragment presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(Integer i) {
        // Unboxing throws NullPointerException if the Integer is null.
        if (i.intValue() == 1) {
            this.presenter.logEvent("click.signin.normal.noti.guest.confirm");
            EmailLoginFragment fragment = this.presenter;
            GuestProvider provider = new GuestProvider();
            fragment.login(provider);
        } else {
            this.presenter.logEvent("click.signin.normal.noti.guest.cancel");
        }
        return Unit.INSTANCE;
    }
}
