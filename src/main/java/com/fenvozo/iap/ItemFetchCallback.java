package com.fenvozo.iap;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.internal.FetchProductsTask;
import com.fenvozo.iap.internal.IAP;

import g.b0.b.q;
import g.b0.c.i_2;
import g.b0.c.j;
import g.m;
import g.v;
import g.w.a0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles the server product fetch for a FetchProductsTask and hands the outcome to the task's
 * callback on the UI thread.
 */
public final class ItemFetchCallback extends j
        implements q {
    public final FetchProductsTask owner;

    @Override()
    public Object a(Object p1, Object p2, Object p3) {
        onProductsLoaded((Result) p1, (Map) p2,
                (Map) p3);
        return v.a;
    }

    public ItemFetchCallback(FetchProductsTask owner) {
        super(3);
        this.owner = owner;
    }

    public final void onProductsLoaded(
            Result result,
            Map<String, ? extends JSONObject> inApps,
            Map<String, ? extends JSONObject> subs) {
        i_2.c(result, "result");
        i_2.c(inApps, "inApps");
        i_2.c(subs, "subs");
        // On failure, the server maps already stored on iap are left unchanged.
        if (!result.isSuccessful()) {
            final class FailureNotifier extends j implements g.b0.b.a {
                FailureNotifier() {
                    super(0);
                }

                @Override()
                public Object b() {
                    deliverFailure();
                    return v.a;
                }

                public final void deliverFailure() {
                    ItemFetchCallback.this.owner.callback.invoke(result, g.w.i_2.a());
                }
            }
            ThreadHelper.INSTANCE.runOnUiThread(new FailureNotifier());
        } else {
            // Server maps are stored only on success, and before any product is parsed.
            this.owner.iap.setInAppsFromServer(inApps);
            this.owner.iap.setSubsFromServer(subs);
            Iterable inAppEntries = a0.d(inApps);
            final List parsedInappList = new ArrayList<>(g.w.i_2.a(inAppEntries, 10));
            // Each entry is parsed with its key and JSON value into one product of the matching
            // type.
            for (m entry : (Iterable<m>) inAppEntries) {
                parsedInappList.add(IAP.parseProduct(this.owner.iap, ProductType.inapp,
                        (String) entry.d(), (JSONObject) entry.e()));
            }

            Iterable subsEntries = a0.d(subs);
            final List parsedSubsList = new ArrayList<>(g.w.i_2.a(subsEntries, 10));
            for (m entry : (Iterable<m>) subsEntries) {
                parsedSubsList.add(IAP.parseProduct(this.owner.iap, ProductType.subs,
                        (String) entry.d(), (JSONObject) entry.e()));
            }

            final class SuccessNotifier extends j implements g.b0.b.a {
                SuccessNotifier() {
                    super(0);
                }

                @Override()
                public Object b() {
                    deliverSuccess();
                    return v.a;
                }

                public final void deliverSuccess() {
                    ItemFetchCallback.this.owner.callback.invoke(Result.Companion.getSuccessResult(),
                            g.w.i_2.b(parsedInappList, parsedSubsList));
                }
            }
            // Both outcomes reach the callback through runOnUiThread, never directly on the
            // calling thread.
            ThreadHelper.INSTANCE.runOnUiThread(new SuccessNotifier());
        }

    }

}
