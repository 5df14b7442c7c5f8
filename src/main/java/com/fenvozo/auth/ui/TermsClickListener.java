/*
 * Click handler for one terms-of-service row. When clicked, it reads the terms item currently held
 * by the row's binding and passes it to the adapter's onLinkClick function.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.binding.TermsOfServiceItemBinding;

import kotlin.jvm.functions.Function1;

public final class TermsClickListener implements View.OnClickListener {
    public final TermsOfServiceItemBinding binding;
    public final TermsOfServiceAdapter handler;

    public TermsClickListener(TermsOfServiceItemBinding termsOfServiceItemBinding, TermsOfServiceAdapter termsOfServiceAdapter) {
        this.binding = termsOfServiceItemBinding;
        this.handler = termsOfServiceAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so the item reported is whatever is bound then; with no bound item
        // or a null onLinkClick, the click does nothing.
        TermsOfServiceData tos = this.binding.getTermsOfService();
        if (tos != null) {
            Function1 onLinkClick = this.handler.onLinkClick;
            if (onLinkClick != null) {
                onLinkClick.invoke(tos);
            }
        }
    }
}
