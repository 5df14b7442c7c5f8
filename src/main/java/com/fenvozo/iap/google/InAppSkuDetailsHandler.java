/*
 * Second step of the product query chain, run with the in-app SkuDetails that
 * google.querySkuDetails returns. It caches the details on google.inappSkuDetails keyed by SKU. It
 * then builds one in-app Product per detail from the owned-purchase map and the server JSON for
 * that SKU. Finally it starts the subscription query, with a SubsSkuDetailsHandler carrying the
 * built list. The final callback is not called here.
 */
package com.fenvozo.iap.google;

import com.android.billingclient.api.SkuDetails;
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

public final class InAppSkuDetailsHandler extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    public final GoogleProductQuery query;
    /**
     * Owned in-app purchases keyed by first SKU, built by GoogleProductQuery.
     */
    public final Map inAppMap;
    /**
     * subsIds feed the subscription query below; subsMap is read later by SubsSkuDetailsHandler
     * through its inAppHandler reference.
     */
    public final List subsIds;
    public final Map subsMap;

    @Override()
    public Object invoke(Object p1) {
        processInAppSkuDetails((List) p1);
        return Unit.INSTANCE;
    }

    public final void processInAppSkuDetails(
            List<? extends SkuDetails> inAppSkuDetails) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inAppSkuDetails, "inAppSkuDetails");
        Google google = this.query.google;
        // For example, 5 details give mapCapacity 6, raised to the floor of 16.
        int capacity = kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inAppSkuDetails, 10)), 16);
        Map skuDetailsMap = new LinkedHashMap<>(capacity);
        Iterator<? extends SkuDetails> iterator = inAppSkuDetails.iterator();
        while (iterator.hasNext()) {
            SkuDetails skuDetails = iterator.next();
            String sku = skuDetails.getSku();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
            // If the same SKU appears twice, the later entry wins in the cache, but the loop below
            // still builds a Product for every list element.
            skuDetailsMap.put(sku, skuDetails);
        }

        // The whole cached map is replaced each run, so SKUs missing from this reply drop out of
        // google.inappSkuDetails.
        google.inappSkuDetails = skuDetailsMap;
        Logger.instance.d("GT.item inAppsFromPlayBilling(" + this.query.google.inappSkuDetails + ")");
        ArrayList inAppProductList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inAppSkuDetails, 10));
        // The product list follows the SkuDetails order and only covers SKUs that Play returned; a
        // requested id with no details yields no Product.
        for (SkuDetails skuDetails : inAppSkuDetails) {
            ProductState state = this.query.google.resolveProductState("inapp", this.inAppMap, skuDetails);
            Map inAppsFromServer = this.query.google.getInAppsFromServer();
            String sku = skuDetails.getSku();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
            // getValue throws NoSuchElementException if the server map has no key for this SKU, so
            // every SKU Play returns must also be in getInAppsFromServer.
            JSONObject serverProduct = (JSONObject) MapsKt.getValue(inAppsFromServer, sku);
            inAppProductList.add(this.query.google.buildProduct(ProductType.inapp, state, skuDetails, serverProduct));
        }

        this.query.google.querySkuDetails("subs",
                kotlin.collections.CollectionsKt.toList((Iterable) this.subsIds),
                new SubsSkuDetailsHandler(this, inAppProductList));
    }

    public InAppSkuDetailsHandler(GoogleProductQuery query, Map inAppMap, List subsIds, Map subsMap) {
        super(1);
        this.query = query;
        this.inAppMap = inAppMap;
        this.subsIds = subsIds;
        this.subsMap = subsMap;
    }
}
