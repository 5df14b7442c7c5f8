/*
 * A ClickableSpan that forwards a click on its text range to a stored no-argument function;
 * LoginData uses it for the customer support link.
 */
package com.fenvozo.auth.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListenerClickableSpan extends ClickableSpan {
    public final Function0<Unit> listener;

    public ListenerClickableSpan(Function0<Unit> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.invoke();
    }
}
