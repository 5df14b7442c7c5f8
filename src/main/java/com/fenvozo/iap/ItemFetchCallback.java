/*
 * Callback held by a FetchProductsTask and invoked with a Result plus two maps of server product
 * JSON keyed by product id, one for in-app items and one for subscriptions. On failure it gives
 * the owner's listener the Result and an empty list. On success it saves both maps on the owner's
 * IAP, builds one Product per map entry through IAP.createProduct, and delivers all products with
 * a success Result. Both outcomes reach the listener through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.iap;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.internal.FetchProductsTask;
import com.fenvozo.iap.internal.IAP;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ItemFetchCallback extends Lambda
        implements Function3 {
    public final FetchProductsTask owner;

    @Override()
    public Object invoke(Object p1, Object p2, Object p3) {
        // These casts are unchecked: p1 must be a Result and p2, p3 must be Maps, or a
        // ClassCastException is thrown.
        onProductsLoaded((Result) p1, (Map) p2,
                (Map) p3);
        return Unit.INSTANCE;
    }

    public ItemFetchCallback(FetchProductsTask owner) {
        // Arity 3 matches the three parameters of invoke.
        super(3);
        this.owner = owner;
    }

    public final void onProductsLoaded(
            Result result,
            Map<String, ? extends JSONObject> inApps,
            Map<String, ? extends JSONObject> subs) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(inApps, "inApps");
        Intrinsics.checkNotNullParameter(subs, "subs");
        if (!result.isSuccessful()) {
            final class FailureNotifier extends Lambda implements kotlin.jvm.functions.Function0 {
                FailureNotifier() {
                    super(0);
                }

                @Override()
                public Object invoke() {
                    deliverFailure();
                    return Unit.INSTANCE;
                }

                public final void deliverFailure() {
                    // On failure the listener gets an empty list, never null, alongside the
                    // failing Result.
                    ItemFetchCallback.this.owner.listener.invoke(result, kotlin.collections.CollectionsKt.emptyList());
                }
            }
            ThreadHelper.INSTANCE.runOnUiThread(new FailureNotifier());
        } else {
            // The raw server maps are stored on the IAP before any Product is built from them.
            this.owner.iap.setInAppsFromServer(inApps);
            this.owner.iap.setSubsFromServer(subs);
            Iterable inAppEntries = MapsKt.toList(inApps);
            // toList yields a List, so collectionSizeOrDefault returns its size to presize the
            // result; for example, 3 entries give capacity 3.
            final List parsedInappList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(inAppEntries, 10));
            // Each Pair is (product id, JSON), and the map's iteration order sets the product
            // order.
            for (Pair entry : (Iterable<Pair>) inAppEntries) {
                parsedInappList.add(IAP.createProduct(this.owner.iap, ProductType.inapp,
                        (String) entry.getFirst(), (JSONObject) entry.getSecond()));
            }

            // Subscriptions get the same treatment, tagged ProductType.subs.
            Iterable subsEntries = MapsKt.toList(subs);
            final List parsedSubsList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subsEntries, 10));
            for (Pair entry : (Iterable<Pair>) subsEntries) {
                parsedSubsList.add(IAP.createProduct(this.owner.iap, ProductType.subs,
                        (String) entry.getFirst(), (JSONObject) entry.getSecond()));
            }

            final class SuccessNotifier extends Lambda implements kotlin.jvm.functions.Function0 {
                SuccessNotifier() {
                    super(0);
                }

                @Override()
                public Object invoke() {
                    deliverSuccess();
                    return Unit.INSTANCE;
                }

                public final void deliverSuccess() {
                    // plus concatenates with in-app products first; for example, 2 in-app products
                    // and 1 subscription give a 3-element list.
                    ItemFetchCallback.this.owner.listener.invoke(Result.Companion.getSuccessResult(),
                            kotlin.collections.CollectionsKt.plus(parsedInappList, parsedSubsList));
                }
            }
            ThreadHelper.INSTANCE.runOnUiThread(new SuccessNotifier());
        }

    }

}
