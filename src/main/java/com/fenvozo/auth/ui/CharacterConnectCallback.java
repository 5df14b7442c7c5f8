/*
 * Handles the result of a character connect request for TransferCharacterFragment. If the fragment
 * is no longer added or its state is saved, it only logs a warning. Otherwise it first calls
 * setBindingVisibility with View.GONE, then logs a success or failure event and shows a
 * ConfirmDialogFragment with the matching message and a single confirm button. Dismissing the
 * success dialog runs ClosePageAction for the fragment; dismissing the failure dialog does nothing
 * more.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CharacterConnectCallback extends Lambda implements Function1 {
    public final TransferCharacterFragment fragment;

    public CharacterConnectCallback(TransferCharacterFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        // Showing a dialog after the state is saved would throw, so the whole result is dropped
        // here except for the warning.
        if (TransferCharacterFragment.isFragmentNotAdded(this.fragment)) {
            Logger.w("isFragmentNotAdded");
        } else {
            // Called before the branch, so both outcomes get it.
            TransferCharacterFragment.setBindingVisibility(this.fragment, View.GONE, false, 2);
            if (result.isSuccessful()) {
                TransferCharacterFragment fragment = this.fragment;
                ClosePageAction closePageAction = new ClosePageAction(this.fragment);
                fragment.addLogEvent("view.settings.character.connect.select.success");
                String message = fragment.getString(R.string.stove_auth_ui_transfer_character_completed);
                String confirmText = fragment.getString(R.string.stove_auth_ui_confirm);
                // The close action is wrapped as the dismiss listener, so the page closes only
                // when the user dismisses the dialog, not when the result arrives.
                ActionInvoker action = new ActionInvoker(closePageAction);
                ConfirmDialogFragment alert = new ConfirmDialogFragment();
                alert.title = null;
                alert.message = message;
                alert.positiveText = confirmText;
                alert.negativeText = null;
                alert.dismissListener = action;
                alert.show(fragment.requireFragmentManager(), "alertFragment");
            } else {
                TransferCharacterFragment fragment = this.fragment;
                fragment.addLogEvent("view.settings.character.connect.select.fail");
                String message = fragment.getString(R.string.stove_auth_ui_transfer_character_failed);
                String confirmText = fragment.getString(R.string.stove_auth_ui_confirm);
                // A null action: dismissing the failure dialog leaves the fragment open so the
                // user can try again.
                ActionInvoker action = new ActionInvoker(null);
                ConfirmDialogFragment alert = new ConfirmDialogFragment();
                alert.title = null;
                alert.message = message;
                alert.positiveText = confirmText;
                alert.negativeText = null;
                alert.dismissListener = action;
                alert.show(fragment.requireFragmentManager(), "alertFragment");
            }
        }
        return Unit.INSTANCE;
    }
}
