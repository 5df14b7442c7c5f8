/*
 * Third step of the product query chain, run with the subscription SkuDetails from
 * google.querySkuDetails. It caches them on google.subsSkuDetails keyed by SKU. It then builds one
 * subs Product per detail from the subscription purchase map held by inAppHandler and the server
 * JSON for that SKU. Finally it posts a SubsProductsDispatcher to the UI thread, which joins these
 * products with inAppProducts from the previous step.
 */
package com.fenvozo.iap.google;

import com.android.billingclient.api.SkuDetails;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.iap.ProductState;
import com.fenvozo.iap.ProductType;

import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SubsSkuDetailsHandler extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    public final InAppSkuDetailsHandler inAppHandler;
    public final List inAppProducts;

    @Override()
    public Object invoke(Object p1) {
        processSubsSkuDetails((List) p1);
        return Unit.INSTANCE;
    }

    public final void processSubsSkuDetails(
            List<? extends SkuDetails> subsSkuDetails) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subsSkuDetails, "subsSkuDetails");
        Google google = inAppHandler.query.google;
        // For example, 12 details give mapCapacity 16 and 30 details give 40; the floor is 16.
        int capacity = kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subsSkuDetails, 10)), 16);
        Map skuDetailsMap = new LinkedHashMap<>(capacity);
        Iterator<? extends SkuDetails> iterator = subsSkuDetails.iterator();
        while (iterator.hasNext()) {
            SkuDetails skuDetails = iterator.next();
            String sku = skuDetails.getSku();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
            skuDetailsMap.put(sku, skuDetails);
        }

        // The whole map is replaced each run; SKUs absent from this reply leave the cache.
        google.subsSkuDetails = skuDetailsMap;
        Logger.instance.d("GT.item subsFromPlayBilling("
                + this.inAppHandler.query.google.subsSkuDetails + ")");
        ArrayList subsProductList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subsSkuDetails, 10));
        for (SkuDetails skuDetails : subsSkuDetails) {
            InAppSkuDetailsHandler handler = this.inAppHandler;
            // States come from the subscription purchases GoogleProductQuery read before any
            // details query ran.
            ProductState state = handler.query.google.resolveProductState("subs", handler.subsMap, skuDetails);
            Map subsFromServer = this.inAppHandler.query.google.getSubsFromServer();
            String sku = skuDetails.getSku();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
            // getValue throws NoSuchElementException if getSubsFromServer lacks this SKU.
            JSONObject serverProduct = (JSONObject) MapsKt.getValue(subsFromServer, sku);
            subsProductList.add(this.inAppHandler.query.google.buildProduct(ProductType.subs, state, skuDetails, serverProduct));
        }

        // Success is handed over through ThreadHelper here; the in-app step before this one posts
        // nothing itself.
        ThreadHelper.INSTANCE.runOnUiThread(new SubsProductsDispatcher(this, subsProductList));
    }

    public SubsSkuDetailsHandler(InAppSkuDetailsHandler inAppHandler, List inAppProducts) {
        super(1);
        this.inAppHandler = inAppHandler;
        this.inAppProducts = inAppProducts;
    }
}
