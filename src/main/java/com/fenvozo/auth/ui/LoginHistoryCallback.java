/*
 * Acts on an integer choice about one stored login history. Only code 1 removes that history from
 * the fragment, passing false as the second argument. Any other code leaves the history in place.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.LoginHistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginHistoryCallback extends Lambda implements Function1 {
    public final OneClickLoginFragment fragment;
    public final LoginHistory history;

    public LoginHistoryCallback(OneClickLoginFragment fragment, LoginHistory history) {
        super(1);
        this.fragment = fragment;
        this.history = history;
    }

    @Override
    public Object invoke(Object obj) {
        if (((Number) obj).intValue() == 1) {
            OneClickLoginFragment oneClickLoginFragment = this.fragment;
            LoginHistory h = this.history;
            // A null history throws here, but only when removal was chosen. Codes such as 2 or 3
            // never touch it.
            Intrinsics.checkNotNull(h);
            oneClickLoginFragment.removeLoginHistory(h, false);
        }
        return Unit.INSTANCE;
    }
}
