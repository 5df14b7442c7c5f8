/*
 * Reacts to the outcome of the terms-of-service step in OneClickLoginFragment. On success it shows
 * the loading view and calls Auth.register with the activity, the captured Provider and the
 * accepted list; the nested callback hides the loading view, then either closes the fragment and
 * reports success with the token or hands the failure to OperationUI. A cancel equal to
 * EmailUI.canceledResult closes the fragment and reports that result; any other cancel only logs a
 * view event.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsAcceptanceHandler extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
    public final OneClickLoginFragment this$0;
    public final Provider $provider;

    public TermsAcceptanceHandler(OneClickLoginFragment authFragment, Provider provider) {
        super(2);
        this.this$0 = authFragment;
        this.$provider = provider;
    }

    @Override
    public Unit invoke(Result termsOfServiceResult, List<TermsOfServiceData> list) {
        if (termsOfServiceResult.isSuccessful()) {
            // 0 shows the loading view, 8 hides it (View.VISIBLE / View.GONE)
            OneClickLoginFragment.setVisibility(this.this$0, View.VISIBLE, false, 2);
            FragmentActivity activity = this.this$0.requireActivity();
            // Declared inside invoke so it can reach this handler's fragment through
            // TermsAcceptanceHandler.this when registration completes.
            final class RegisterCallback extends Lambda<Unit> implements Function2<Result, AccessToken, Unit> {
                public RegisterCallback() {
                    super(2);
                }

                @Override
                public Unit invoke(Result joinResult, AccessToken token) {
                    // The loading view is hidden first, on success and failure alike, so neither
                    // outcome leaves it showing.
                    OneClickLoginFragment.setVisibility(TermsAcceptanceHandler.this.this$0, View.GONE, false, 2);
                    if (joinResult.isSuccessful()) {
                        // Popping comes before the callback, so a null resultCallback still closes
                        // the fragment; success is reported with an empty map.
                        OneClickLoginFragment.myPopBackStack(TermsAcceptanceHandler.this.this$0);
                        Function3 callback = TermsAcceptanceHandler.this.this$0.resultCallback;
                        if (callback != null) {
                            callback.invoke(Result.Companion.getSuccessResult(), token, MapsKt.emptyMap());
                        }
                    } else {
                        // IgnoreResultCallback drops whatever the failure handling returns, and
                        // the fragment is not popped on this path.
                        OperationUI.handleResult(TermsAcceptanceHandler.this.this$0, joinResult, IgnoreResultCallback.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
            }
            Auth.register(activity, this.$provider, list, new RegisterCallback());
        } else if (termsOfServiceResult.isCanceled()) {
            Result closedResult = EmailUI.canceledResult;
            // Intrinsics.areEqual compares with equals and tolerates nulls; only this specific
            // canceled result closes the screen, and the token forwarded with it is null.
            if (Intrinsics.areEqual(termsOfServiceResult, closedResult)) {
                OneClickLoginFragment.myPopBackStack(this.this$0);
                Function3 callback = this.this$0.resultCallback;
                if (callback != null) {
                    callback.invoke(closedResult, null, MapsKt.emptyMap());
                }
            } else {
                this.this$0.addLogEvent3("view.signin.oneclick");
            }
        }
        return Unit.INSTANCE;
    }
}
