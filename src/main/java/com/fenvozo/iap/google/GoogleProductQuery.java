/*
 * Continuation that runs after products are fetched, taking a Result and the Product list. On
 * failure it passes both back unchanged on the UI thread. On success it reads owned in-app and
 * subscription purchases into maps keyed by first SKU, and splits product ids by type. It then
 * asks google.querySkuDetails for in-app details with an InAppSkuDetailsHandler. That handler
 * chains the subscription query through SubsSkuDetailsHandler, and SubsProductsDispatcher finally
 * calls callback. On success, callback therefore receives a rebuilt list made from SkuDetails, not
 * the list passed in here.
 */
package com.fenvozo.iap.google;

import com.android.billingclient.api.Purchase;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.ProductType;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleProductQuery extends kotlin.jvm.internal.Lambda<Unit>
        implements Function2<Result, List<Product>, Unit> {
    public final Google google;
    public final Function2 callback;

    @Override()
    public Unit invoke(Result p1, List<Product> p2) {
        queryProductDetails(p1, p2);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches the Result and product list parameters.
     */
    public GoogleProductQuery(Google google, Function2<? super Result, ? super List<Product>, Unit> callback) {
        super(2);
        this.google = google;
        this.callback = callback;
    }

    public final void queryProductDetails(
            Result result,
            List<Product> products) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(products, "products");
        // Only a successful fetch goes on to Play Billing; queryPurchases returns its result
        // directly, so it runs on the thread that invoked this callback.
        if (result.isSuccessful()) {
            // Owned purchases keyed by SKU
            Purchase.PurchasesResult inappResult = this.google.billingClient.queryPurchases("inapp");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inappResult, "billingClient.queryPurch\u2026lingClient.SkuType.INAPP)");
            Iterable inappPurchases = inappResult.getPurchasesList();
            Map inappPurchaseMap;
            // A null purchases list gives an empty map, so no in-app SKU is found among owned
            // purchases.
            if (inappPurchases != null) {
                // mapCapacity(n) sizes the map so n entries fit without rehashing, with a floor of
                // 16; for example, 3 purchases give 4, raised to 16, and 30 purchases give 40.
                int capacity = kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inappPurchases, 10)), 16);
                inappPurchaseMap = new LinkedHashMap<>(capacity);
                for (Object element : inappPurchases) {
                    Purchase purchase = (Purchase) element;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchase, "it");
                    // Each purchase is keyed by getSkus().get(0) only. A later purchase with the
                    // same first SKU replaces an earlier one, and an empty SKU list throws.
                    inappPurchaseMap.put(purchase.getSkus().get(0), element);
                }
            } else {
                inappPurchaseMap = MapsKt.emptyMap();
            }

            // The same steps for subscriptions, with an empty map when getPurchasesList is null.
            Purchase.PurchasesResult subsResult = this.google.billingClient.queryPurchases("subs");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subsResult, "billingClient.queryPurch\u2026llingClient.SkuType.SUBS)");
            Iterable subsPurchases = subsResult.getPurchasesList();
            Map subsPurchaseMap;
            if (subsPurchases != null) {
                int capacity = kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subsPurchases, 10)), 16);
                subsPurchaseMap = new LinkedHashMap<>(capacity);
                for (Object element : subsPurchases) {
                    Purchase purchase = (Purchase) element;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchase, "it");
                    subsPurchaseMap.put(purchase.getSkus().get(0), element);
                }
            } else {
                subsPurchaseMap = MapsKt.emptyMap();
            }

            // Products are split by type, and each id list keeps the input order; products of any
            // other type are not queried.
            ArrayList<Product> inappProducts = new ArrayList<>();
            for (Product product : products) {
                if (product.getType() == ProductType.inapp) {
                    inappProducts.add(product);
                }
            }
            ArrayList inappIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inappProducts, 10));
            for (Product product : inappProducts) {
                inappIds.add(product.getProductIdentifier());
            }

            ArrayList<Product> subsProducts = new ArrayList<>();
            for (Product product : products) {
                if (product.getType() == ProductType.subs) {
                    subsProducts.add(product);
                }
            }
            ArrayList subsIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subsProducts, 10));
            for (Product product : subsProducts) {
                subsIds.add(product.getProductIdentifier());
            }

            // Only the in-app query starts here. The subscription ids and purchase map travel
            // inside InAppSkuDetailsHandler, which starts the subs query once in-app details
            // arrive.
            this.google.querySkuDetails("inapp", kotlin.collections.CollectionsKt.toList((Iterable) inappIds),
                    new InAppSkuDetailsHandler(this, inappPurchaseMap, subsIds, subsPurchaseMap));
            // On this path callback is called at the end of the chain, not here.
            return;
        }
        final class CallbackDelivery extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
            CallbackDelivery() {
                super(0);
            }

            @Override()
            public Unit invoke() {
                GoogleProductQuery.this.callback.invoke(result, products);
                return Unit.INSTANCE;
            }
        }
        // Failure path: the incoming Result and the untouched products are delivered through the
        // UI thread.
        ThreadHelper.INSTANCE.runOnUiThread(new CallbackDelivery());
    }
}
