/*
 * A three-argument callback that takes a result plus access and refresh tokens. A failure goes
 * back to the stored callback with an empty map and an empty JSON array. A success registers that
 * callback with ViewUI, builds the support URL from the application context and both tokens, and
 * starts ViewActivity with a single ViewRequest.
 */
package com.fenvozo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvozo.base.result.Result;

import org.json.JSONArray;

/**
 * Opens the customer support web view with the online access and refresh tokens once the result
 * is successful.
 */
public final class CustomerSupportOpener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    /**
     * Gets failures directly; on success it is handed to ViewUI as the pending listener before the
     * activity starts.
     */
    public final kotlin.jvm.functions.Function3 callback;
    /**
     * Provides the application context for the URL and the intent, and is the component that
     * starts ViewActivity.
     */
    public final Activity activity;

    public CustomerSupportOpener(kotlin.jvm.functions.Function3 callback, Activity activity) {
        super(3);
        this.callback = callback;
        this.activity = activity;
    }

    public final void openCustomerSupportView(Result result, String accessToken, String refreshToken) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");

        if (!result.isSuccessful()) {
            this.callback.invoke(result, kotlin.collections.MapsKt.emptyMap(), new JSONArray());
        } else {
            ViewUI viewCallback = ViewUI.INSTANCE;
            kotlin.jvm.functions.Function3 callbackForView = this.callback;
            ViewUI.setPendingListener(viewCallback, callbackForView);
            Context context = this.activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "activity.applicationContext");
            // Both tokens must be non-null on success, because these asserts throw
            // otherwise.
            kotlin.jvm.internal.Intrinsics.checkNotNull(accessToken);
            kotlin.jvm.internal.Intrinsics.checkNotNull(refreshToken);
            // The support URL carries both tokens as query parameters.
            String customerSupportUrl = View.getCustomerSupportUrl(context, accessToken, refreshToken);
            Intent intent = new Intent(this.activity.getApplicationContext(), ViewActivity.class);
            ViewConfigRepository configRepo = ViewConfigRepository.instance;
            ViewConfiguration config = configRepo.loadConfiguration("customer_support_view_config");
            // Without a stored "customer_support_view_config", the no-argument ViewConfiguration
            // defaults are used, unlike the community opener's explicit fallback.
            if (config == null) {
                config = new ViewConfiguration();
            }
            // Both maps given to ViewRequest are empty, so everything the view needs comes from
            // customerSupportUrl and config.
            ViewRequest viewRequest = new ViewRequest(customerSupportUrl, null, kotlin.collections.MapsKt.emptyMap(), kotlin.collections.MapsKt.emptyMap(), config, null);
            ViewRequest[] viewRequestArray = new ViewRequest[1];
            viewRequestArray[0] = viewRequest;
            // The one-element array goes under the same "viewRequests" extra key that the
            // community opener uses.
            intent.putExtra("viewRequests", viewRequestArray);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public Object invoke(Object result, Object accessToken, Object refreshToken) {
        // Casts the untyped Function3 arguments; a token that is not a String fails here with
        // ClassCastException before any check runs.
        openCustomerSupportView((Result) result, (String) accessToken, (String) refreshToken);
        return kotlin.Unit.INSTANCE;
    }
}
