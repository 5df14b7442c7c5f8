package com.fenvozo.auth.ui;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the result of a character connect. It reaches the TransferCharacterFragment through
 * owner.this$1.this$0.
 */
public final class CharacterConnectCallback extends Lambda implements Function1 {
    public final ConnectResultHolder owner;

    public CharacterConnectCallback(ConnectResultHolder connectResultHolder) {
        super(1);
        this.owner = connectResultHolder;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        // No UI is touched once the fragment is detached or its state is saved. Only a warning is
        // logged, and the progress overlay is left as it was.
        if (TransferCharacterFragment.isFragmentNotAdded(this.owner.this$1.this$0)) {
            Logger.w("isFragmentNotAdded");
        } else {
            TransferCharacterFragment.setBindingVisibility(this.owner.this$1.this$0, 8, false, 2);
            if (result.isSuccessful()) {
                TransferCharacterFragment fragment = this.owner.this$1.this$0;
                // On success, confirming the alert runs ClosePageAction. On failure the alert's
                // action gets null, so the page stays open.
                ClosePageAction closePageAction = new ClosePageAction(this);
                fragment.logEvent("view.settings.character.connect.select.success");
                String message = fragment.getString(R.string.stove_auth_ui_transfer_character_completed);
                String confirmText = fragment.getString(R.string.stove_auth_ui_confirm);
                TransferCompletedAlertAction action = new TransferCompletedAlertAction(closePageAction);
                ConfirmDialogFragment alert = new ConfirmDialogFragment();
                alert.title = null;
                alert.message = message;
                alert.confirmText = confirmText;
                alert.cancelText = null;
                alert.cancelListener = null;
                alert.confirmListener = action;
                alert.show(fragment.requireFragmentManager(), "alertFragment");
            } else {
                TransferCharacterFragment fragment = this.owner.this$1.this$0;
                fragment.logEvent("view.settings.character.connect.select.fail");
                String message = fragment.getString(R.string.stove_auth_ui_transfer_character_failed);
                String confirmText = fragment.getString(R.string.stove_auth_ui_confirm);
                TransferFailedAlertAction action = new TransferFailedAlertAction(null);
                ConfirmDialogFragment alert = new ConfirmDialogFragment();
                alert.title = null;
                alert.message = message;
                alert.confirmText = confirmText;
                alert.cancelText = null;
                alert.cancelListener = null;
                alert.confirmListener = action;
                alert.show(fragment.requireFragmentManager(), "alertFragment");
            }
        }
        return Unit.INSTANCE;
    }
}
