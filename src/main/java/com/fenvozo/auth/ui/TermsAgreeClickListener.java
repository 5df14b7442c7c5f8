/*
 * Click handler for one terms row. It flips the bound item's agreed flag, then reports the changed
 * item to the adapter's onItemClick.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.binding.TermsOfServiceItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TermsAgreeClickListener implements View.OnClickListener {
    public final TermsOfServiceItemBinding holder;
    public final TermsOfServiceAdapter listener;

    public TermsAgreeClickListener(TermsOfServiceItemBinding holder, TermsOfServiceAdapter listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        TermsOfServiceData terms = this.holder.getTermsOfService();
        // With no bound terms item, neither the toggle nor the callback happens.
        if (terms == null) {
            return;
        }
        // The toggle is written to the data object before the callback and stays even when no
        // onItemClick is set. For example, false becomes true, and true becomes false on a second
        // tap.
        terms.setAgreed(!terms.isAgreed());
        Function1 function1 = this.listener.onItemClick;
        if (function1 == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(terms, "data");
        // The callback receives the same data object that was just changed, not a copy.
        function1.invoke(terms);
    }
}
