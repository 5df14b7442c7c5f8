package com.fenvozo.iap.google;

import com.android.billingclient.api.Purchase;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.ProductType;

import g.b0.b.p;
import g.v;
import g.w.a0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds store products from the requested list. It reads owned purchases, then chains the in-app
 * and subscription SKU detail queries before answering.
 */
public final class GoogleProductQuery extends g.b0.c.j
        implements p {
    public final Google google;
    public final p callback;

    @Override()
    public Object invoke(Object p1, Object p2) {
        queryProductDetails((Result) p1, (List) p2);
        return v.a;
    }

    public GoogleProductQuery(Google google, p callback) {
        super(2);
        this.google = google;
        this.callback = callback;
    }

    public final void queryProductDetails(
            Result result,
            List<Product> products) {
        g.b0.c.i_2.c(result, "result");
        g.b0.c.i_2.c(products, "products");
        // On success the callback is not called here; SubsProductsDispatcher delivers it at the
        // end of the chain.
        if (result.isSuccessful()) {
            // Owned purchases keyed by SKU
            Purchase.PurchasesResult inappResult = this.google.billingClient.queryPurchases("inapp");
            g.b0.c.i_2.b(inappResult, "billingClient.queryPurch\u2026lingClient.SkuType.INAPP)");
            Iterable inappPurchases = inappResult.getPurchasesList();
            Map inappPurchaseMap;
            // The purchase list may be null, so only a non-null list is indexed.
            if (inappPurchases != null) {
                int capacity = g.d0.e_2.a(a0.a(g.w.i_2.a(inappPurchases, 10)), 16);
                inappPurchaseMap = new LinkedHashMap<>(capacity);
                for (Object element : inappPurchases) {
                    Purchase purchase = (Purchase) element;
                    g.b0.c.i_2.b(purchase, "it");
                    // A repeated key keeps the later purchase.
                    inappPurchaseMap.put(purchase.g(), element);
                }
            } else {
                inappPurchaseMap = a0.a();
            }

            Purchase.PurchasesResult subsResult = this.google.billingClient.queryPurchases("subs");
            g.b0.c.i_2.b(subsResult, "billingClient.queryPurch\u2026llingClient.SkuType.SUBS)");
            Iterable subsPurchases = subsResult.getPurchasesList();
            Map subsPurchaseMap;
            if (subsPurchases != null) {
                int capacity = g.d0.e_2.a(a0.a(g.w.i_2.a(subsPurchases, 10)), 16);
                subsPurchaseMap = new LinkedHashMap<>(capacity);
                for (Object element : subsPurchases) {
                    Purchase purchase = (Purchase) element;
                    g.b0.c.i_2.b(purchase, "it");
                    subsPurchaseMap.put(purchase.g(), element);
                }
            } else {
                subsPurchaseMap = a0.a();
            }

            // Requested products are split by type into identifier lists, one for each SKU query.
            ArrayList<Product> inappProducts = new ArrayList<>();
            for (Product product : products) {
                if (product.getType() == ProductType.inapp) {
                    inappProducts.add(product);
                }
            }
            ArrayList inappIds = new ArrayList<>(g.w.i_2.a(inappProducts, 10));
            for (Product product : inappProducts) {
                inappIds.add(product.getProductIdentifier());
            }

            ArrayList<Product> subsProducts = new ArrayList<>();
            for (Product product : products) {
                if (product.getType() == ProductType.subs) {
                    subsProducts.add(product);
                }
            }
            ArrayList subsIds = new ArrayList<>(g.w.i_2.a(subsProducts, 10));
            for (Product product : subsProducts) {
                subsIds.add(product.getProductIdentifier());
            }

            // Subscriptions are queried only after in-app details arrive. The handler carries both
            // purchase maps and the subscription ids.
            this.google.querySkuDetails("inapp", g.w.i_2.c((Iterable) inappIds),
                    new InAppSkuDetailsHandler(this, inappPurchaseMap, subsIds, subsPurchaseMap));
            return;
        }
        // Failure returns the original result and the unmodified input products on the UI thread.
        final class CallbackDelivery extends g.b0.c.j implements g.b0.b.a {
            CallbackDelivery() {
                super(0);
            }

            @Override()
            public Object b() {
                GoogleProductQuery.this.callback.invoke(result, products);
                return v.a;
            }
        }
        ThreadHelper.INSTANCE.runOnUiThread(new CallbackDelivery());
    }
}
