/*
 * Acts on the user's answer to the already-registered-email dialog, as a Kotlin Function1 so
 * Kotlin code can call it with the choice. Choice 1 leaves the register screen and hands the email
 * to the fragment's resultCallback with the do-login result; any other value resets the register
 * form. The fragment's binding and callback are read when the choice arrives, not when the handler
 * is made.
 */
package com.fenvozo.auth.ui;

import android.widget.EditText;

import com.fenvozo.auth.ui.binding.EmailRegisterBinding;
import com.fenvozo.auth.ui.email.EmailUI;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the choice from the dialog about an already registered email.
 */
public final class AlreadyRegisteredAlertHandler extends Lambda implements Function1 {
    public final EmailRegisterFragment fragment;
    /**
     * Captured when the handler is made, so later edits to the field don't change what is sent.
     */
    public final String email;

    public AlreadyRegisteredAlertHandler(EmailRegisterFragment fragment, String email) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
        this.email = email;
    }

    public final void handleDialogChoice(int choice) {
        // Any choice but 1 clears all three fields and puts focus back on the email field for
        // another entry.
        if (choice != 1) {
            EmailRegisterFragment emailRegisterFragment = this.fragment;
            EmailRegisterBinding binding = emailRegisterFragment.binding;
            // Each field is checked on its own because the binding may be null after the view is
            // destroyed.
            if (binding != null) {
                EditText editText = binding.emailEditText;
                if (editText != null) {
                    // A null text empties the field.
                    editText.setText((CharSequence) null);
                }
            }
            EmailRegisterBinding binding2 = emailRegisterFragment.binding;
            if (binding2 != null) {
                EditText editText2 = binding2.passwordEditText;
                if (editText2 != null) {
                    editText2.setText((CharSequence) null);
                }
            }
            EmailRegisterBinding binding3 = emailRegisterFragment.binding;
            if (binding3 != null) {
                EditText editText3 = binding3.passwordConfirmEditText;
                if (editText3 != null) {
                    editText3.setText((CharSequence) null);
                }
            }
            // Focus is requested last, after all three fields are cleared.
            EmailRegisterBinding binding4 = emailRegisterFragment.binding;
            if (binding4 != null) {
                EditText editText4 = binding4.emailEditText;
                if (editText4 != null) {
                    editText4.requestFocus();
                }
            }
            return;
        }
        // Choice 1 closes this screen and asks the caller to log in with the entered email
        // instead.
        EmailRegisterFragment.popBackStackSafely(fragment);
        Function2 callback = fragment.resultCallback;
        if (callback != null) {
            // The email goes along under the key "email"; a null callback drops the request.
            callback.invoke(EmailUI.INSTANCE.getDoLoginResult(), MapsKt.mapOf(TuplesKt.to("email", email)));
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The choice arrives boxed; any Number is accepted and cut to an int.
        handleDialogChoice(((Number) obj).intValue());
        // Function1 must return a value, and Unit.INSTANCE is that value.
        return Unit.INSTANCE;
    }
}
