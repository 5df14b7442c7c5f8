/*
 * Handles the outcome of a one-click login for OneClickLoginFragment. It first sets the fragment's
 * visibility state to GONE, then acts only if the fragment is still available. Success fetches
 * terms and continues in TermsOfServiceResultHandler with the access token. A server error shows a
 * token-expired confirm dialog, and any other result goes to OperationUI.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.LoginHistory;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler2 extends Lambda implements Function2 {

    public final OneClickLoginFragment fragment;

    public final LoginHistory loginHistory;

    public LoginResultHandler2(OneClickLoginFragment fragment, LoginHistory loginHistory) {
        super(2);
        this.fragment = fragment;
        this.loginHistory = loginHistory;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        AccessToken accessToken = (AccessToken) obj2;
        Intrinsics.checkNotNullParameter(result, "loginResult");
        // Runs before the availability check, so the visibility reset happens even when the result
        // is then dropped.
        OneClickLoginFragment.setVisibility(this.fragment, View.GONE, false, 2);
        // An unavailable fragment only gets a warning logged, because the branches below need its
        // resources and FragmentManager.
        if (OneClickLoginFragment.isFragmentUnavailable(this.fragment)) {
            Logger.w("isFragmentNotAdded");
        } else if (result.isSuccessful()) {
            OneClickLoginFragment.fetchTermsThen(this.fragment, new TermsOfServiceResultHandler(this, accessToken));
        } else if (result.isServerError()) {
            String string = this.fragment.getString(R.string.stove_auth_ui_one_click_token_expired_alert_message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.stove…en_expired_alert_message)");
            String string2 = this.fragment.getString(R.string.stove_auth_ui_confirm);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.stove_auth_ui_confirm)");
            // The dialog is shown under the tag alertFragment. ScreenVisibilityHandler, given this
            // handler, deals with what follows the confirm.
            ConfirmDialogFragment.newInstance(null, string, string2, null, null, new ScreenVisibilityHandler(this)).show(this.fragment.requireFragmentManager(), "alertFragment");
        } else {
            OperationUI.handleResult(this.fragment, result, DismissResultCallback.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
