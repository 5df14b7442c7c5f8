/*
 * Stand-in for the Play Store's billing service, which can't be had here: Play Billing 4.0's client
 * builder is shadowed (installed for the tests by robolectric.properties) to build this client in
 * place of the library's implementation, whose bytecode Robolectric can't instrument. The library's
 * API and types (BillingClient, SkuDetails, Purchase, BillingResult ...) stay real; this answers the
 * calls that would reach the store (connection, SKU details, the billing flow, purchase queries, consume and
 * acknowledge) from what a test put in it, on the main thread as the store does. It answers unpaid: the
 * store holds a purchase only when a test's own call makes one (completePurchase after the SDK launched
 * the billing flow, or purchaseOutOfApp), and the purchase update then reaches the client's listener.
 */
package com.fenvozo.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayStoreStandIn extends BillingClient {
    /** Builds the store's client with the listener the SDK registered. */
    @Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
    public static class ShadowBuilder {
        @RealObject private BillingClient.Builder builder;
        private PurchasesUpdatedListener listener;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return builder;
        }

        @Implementation
        protected BillingClient build() {
            PlayStoreStandIn.listener = listener;
            return new PlayStoreStandIn();
        }
    }

    /** The store's SKU details by SKU (a test puts them). */
    public static final Map<String, SkuDetails> skus = new ConcurrentHashMap<>();
    /** The purchases the store holds for this user: bought, not yet consumed. */
    public static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    private static PurchasesUpdatedListener listener;
    private static SkuDetails launched;
    private static int orders;
    private boolean connected;

    public static void reset() {
        skus.clear();
        owned.clear();
        listener = null;
        launched = null;
        orders = 0;
    }

    public static void putSku(String skuDetailsJson) throws JSONException {
        SkuDetails details = new SkuDetails(skuDetailsJson);
        skus.put(details.getSku(), details);
    }

    /** The buyer finishes the billing flow the SDK launched: the store makes the purchase and tells the client. */
    public static Purchase completePurchase(boolean pending) throws JSONException {
        SkuDetails details = launched;
        launched = null;
        if (details == null) {
            throw new IllegalStateException("no billing flow was launched");
        }
        Purchase purchase = makePurchase(details, pending, true);
        post(() -> listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase)));
        return purchase;
    }

    /** A purchase made outside the app (a promo code, no order id): the store only broadcasts that purchases changed. */
    public static Purchase purchaseOutOfApp(String sku) throws JSONException {
        Purchase purchase = makePurchase(skus.get(sku), false, false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        return purchase;
    }

    private static Purchase makePurchase(SkuDetails details, boolean pending, boolean withOrder) throws JSONException {
        int n = ++orders;
        JSONObject json = new JSONObject()
                .put("packageName", RuntimeEnvironment.getApplication().getPackageName())
                .put("productId", details.getSku())
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", pending ? 4 : 0)
                .put("purchaseToken", "purchase-token-" + n)
                .put("autoRenewing", details.getType().equals("subs"));
        if (withOrder) {
            json.put("orderId", "GPA.0000-" + n);
        }
        // Purchases carry an empty signature, where Google Play signs each purchase's JSON.
        Purchase purchase = new Purchase(json.toString(), "");
        owned.add(purchase);
        return purchase;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Always reports OK on the next main-looper turn, where the library reports a failure when
        // it can't bind to the Play Store service.
        post(() -> stateListener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        // None of the calls here checks this flag, where the library answers SERVICE_DISCONNECTED
        // while the client isn't ready.
        return connected;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as supported, whatever the feature string is.
        return result(BillingClient.BillingResponseCode.OK);
    }

    /**
     * A purchase whose SKU has no registered details is left out, whatever its type.
     */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            SkuDetails details = skus.get(purchase.getSkus().get(0));
            if (details != null && details.getType().equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(result(BillingClient.BillingResponseCode.OK), list);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = skus.get(sku);
            if (details != null && details.getType().equals(params.getSkuType())) {
                list.add(details);
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingClient.BillingResponseCode.OK), list));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Opens no purchase screen, unlike the library. It only keeps the first SKU's details for
        // completePurchase, and a second launch before then replaces them.
        launched = params.zzj().get(0); // the SKU details the flow was built with
        return result(BillingClient.BillingResponseCode.OK);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = remove(params.getPurchaseToken()) != null ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> responseListener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = remove(params.getPurchaseToken());
        int code = BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        if (purchase != null) {
            try {
                owned.add(new Purchase(new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString(), ""));
                code = BillingClient.BillingResponseCode.OK;
            } catch (JSONException e) {
                code = BillingClient.BillingResponseCode.ERROR;
            }
        }
        int response = code;
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(response)));
    }

    @Override
    public int getConnectionState() {
        // Never reports CONNECTING or CLOSED, unlike the library, and after endConnection a new
        // startConnection connects again, where a closed library client can't be reused.
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        // These three calls throw here, where the library answers through the given listener.
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    private static Purchase remove(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                owned.remove(purchase);
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
