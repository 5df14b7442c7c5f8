/*
 * Holds the provider, activity, result callback and terms agreement list for a provider login.
 * When invoked, it starts provider.login with a ProviderLoginHandler that reads these fields back
 * from this object.
 */
package com.fenvozo.auth;

import android.app.Activity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProviderLoginStarter extends Lambda implements Function0 {
    public final Provider provider;
    public final Activity activity;
    public final Function2 callback;
    public final List termsAgreementList;

    public ProviderLoginStarter(Provider provider, Activity activity, Function2 callback, List list) {
        super(0);
        this.provider = provider;
        this.activity = activity;
        this.callback = callback;
        // The list is only used later, as terms_agreement_list in the link request body.
        this.termsAgreementList = list;
    }

    @Override
    public Object invoke() {
        this.provider.login(this.activity, new ProviderLoginHandler(this));
        return Unit.INSTANCE;
    }
}
