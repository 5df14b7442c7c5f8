/*
 * Base class for a market-specific in-app purchase backend. It holds the game activity, market
 * name, delivery method, purchase listener, optional custom billing guid and the product maps
 * received from a server, and leaves consume, flush and the full startPurchase to subclasses. The
 * expected order is initialize (which needs an access token), then setListener, then
 * setCustomBillingGUID when the custom guid flag is on; checkPurchaseAvailability tests these same
 * conditions in turn. Product lists are fetched off the UI thread through FetchProductsTask, while
 * initialize reports back on the UI thread.
 */
package com.fenvozo.iap.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.util.Utils;
import com.fenvozo.iap.Optional;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.ProductState;
import com.fenvozo.iap.ProductType;
import com.fenvozo.iap.PurchaseDetail;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class IAP {
    @Keep
    @NotNull
    public static final String DebugMessageKey = "debugMessage";
    @Keep
    @NotNull
    public static final String GiftYnKey = "gift_yn";
    @Keep
    @NotNull
    public static final String IAPDeliveryMethodKey = "iap_delivery_method";
    /**
     * Manifest meta-data name read in the constructor; it takes priority over the
     * IAPDeliveryMethodKey value from Constants.
     */
    @Keep
    @NotNull
    public static final String IAPDeliveryMethodSettingKey = "com.fenvozo.iap.delivery_method";
    @Keep
    @NotNull
    public static final String IAPOoapMode = "iap_ooap_mode";
    @Keep
    @NotNull
    public static final String LimitYnKey = "limit_yn";
    @Keep
    @NotNull
    public static final String ProductIdKey = "product_id";
    @Keep
    @NotNull
    public static final String ResponseCodeKey = "responseCode";
    @Keep
    @NotNull
    public static final String ServerUrlKey = "gateway_url";
    @Keep
    @NotNull
    public static final String ServiceIdKey = "service_id";
    /**
     * Boolean flag in Constants; when true, a non-empty guid must be set through
     * setCustomBillingGUID before a purchase is allowed.
     */
    @Keep
    @NotNull
    public static final String UseCustomBillingGuidKey = "use_custom_billing_guid";
    /**
     * Defaults to ALL and is changed only by the constructor.
     */
    @Keep
    @NotNull
    private DeliveryMethod deliveryMethod;
    public final Activity gameActivity;
    @Nullable
    @Keep
    private String gameUniqueId;
    @Keep
    private Function3<? super Result, ? super Product, ? super PurchaseDetail, Unit> purchaseListener;
    /**
     * Becomes true once initialize runs with an access token present; nothing in this class resets
     * it.
     */
    @Keep
    private boolean isInitialized = false;
    /**
     * Both maps start empty and are replaced wholesale by their setters; the getters return them
     * as Map<String, JSONObject>.
     */
    @Keep
    @NotNull
    private Map<String, ? extends JSONObject> inAppsFromServer;
    @Keep
    @NotNull
    private Map<String, ? extends JSONObject> subsFromServer;
    public final String market;

    static {
        // The Companion built here is discarded; it holds no state.
        new Companion(null);
    }

    @Keep
    public IAP(@NotNull Activity gameActivity, @NotNull String market) {
        String deliveryMethodName;
        Intrinsics.checkParameterIsNotNull(gameActivity, "gameActivity");
        Intrinsics.checkParameterIsNotNull(market, "market");
        this.gameActivity = gameActivity;
        this.market = market;
        // ALL is the fallback both when no name is configured and when the configured name is not
        // a known constant.
        DeliveryMethod defaultMethod = DeliveryMethod.ALL;
        this.deliveryMethod = defaultMethod;
        this.inAppsFromServer = MapsKt.emptyMap();
        this.subsFromServer = MapsKt.emptyMap();
        Utils utils = Utils.INSTANCE;
        Context applicationContext = gameActivity.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "gameActivity.applicationContext");
        String stringFromMetaData = utils.getStringFromMetaData(applicationContext, "com.fenvozo.iap.delivery_method");
        // Manifest meta-data wins; Constants is consulted only when the meta-data entry is absent.
        if (stringFromMetaData == null) {
            deliveryMethodName = Constants.INSTANCE.get("iap_delivery_method", "");
        } else {
            deliveryMethodName = stringFromMetaData;
        }
        // An empty name leaves deliveryMethod at ALL; otherwise from is tried, so "only" gives
        // ONLY while "fast" falls back to ALL.
        if (deliveryMethodName.length() > 0) {
            DeliveryMethod from = DeliveryMethod.Companion.from(deliveryMethodName);
            if (from != null) {
                defaultMethod = from;
            }
            this.deliveryMethod = defaultMethod;
        }
    }

    /**
     * Static accessors let other classes in the package, such as FetchProductsTask, read the
     * activity and market through an IAP instance.
     */
    public static final Activity getGameActivity(IAP iap) {
        return iap.gameActivity;
    }

    public static final Product createProduct(IAP iap, ProductType productType, String productIdentifier, JSONObject serverProduct) {
        return iap.parseProduct(productType, productIdentifier, serverProduct);
    }

    public static final String getMarket(IAP iap) {
        return iap.market;
    }

    /**
     * Builds a Product from one server JSON entry. Missing string fields become empty strings
     * through optString, and the state is always Available.
     */
    public final Product parseProduct(ProductType productType, String productIdentifier, JSONObject serverProduct) {
        String productId = serverProduct.optString(ProductIdKey);
        Intrinsics.checkExpressionValueIsNotNull(productId, "serverProduct.optString(\"product_id\")");
        String productName = serverProduct.optString("product_name");
        Intrinsics.checkExpressionValueIsNotNull(productName, "serverProduct.optString(\"product_name\")");
        String productDesc = serverProduct.optString("product_desc");
        Intrinsics.checkExpressionValueIsNotNull(productDesc, "serverProduct.optString(\"product_desc\")");
        String price = serverProduct.optString("price");
        Intrinsics.checkExpressionValueIsNotNull(price, "serverProduct.optString(\"price\")");
        String currency = serverProduct.optString("currency");
        Intrinsics.checkExpressionValueIsNotNull(currency, "serverProduct.optString(\"currency\")");
        // The price is scaled to millionths: "1200" gives 1200 * 1000000 = 1200000000, and a
        // missing price gives 0. The string price is kept separately, unchanged.
        long optLong = serverProduct.optLong("price") * 1000000;
        ProductState state = ProductState.Available;
        // Each flag is true whenever its field is present with any non-empty text, and false when
        // the field is absent.
        boolean isGift = !Intrinsics.areEqual(serverProduct.optString(GiftYnKey, ""), "");
        boolean isLimited = !Intrinsics.areEqual(serverProduct.optString(LimitYnKey, ""), "");
        return new Product(productType, productIdentifier, productId, productName, productDesc, price, currency, optLong, state, isGift, isLimited, false, "", CollectionsKt.emptyList());
    }

    public final void setInAppsFromServer(Map<String, ? extends JSONObject> inAppsFromServer) {
        Intrinsics.checkParameterIsNotNull(inAppsFromServer, "<set-?>");
        this.inAppsFromServer = inAppsFromServer;
    }

    public final void setSubsFromServer(Map<String, ? extends JSONObject> subsFromServer) {
        Intrinsics.checkParameterIsNotNull(subsFromServer, "<set-?>");
        this.subsFromServer = subsFromServer;
    }

    @Keep
    public abstract void consume(@NotNull Product product, @NotNull Function1<? super Result, Unit> listener);

    @NotNull
    public final DeliveryMethod getDeliveryMethod() {
        return this.deliveryMethod;
    }

    @NotNull
    public final Map<String, JSONObject> getInAppsFromServer() {
        return (Map) this.inAppsFromServer;
    }

    @Nullable
    public final String getGameUniqueId() {
        return this.gameUniqueId;
    }

    public final Function3<Result, Product, PurchaseDetail, Unit> getPurchaseListener() {
        return (Function3) this.purchaseListener;
    }

    @NotNull
    public final Map<String, JSONObject> getSubsFromServer() {
        return (Map) this.subsFromServer;
    }

    /**
     * Returns at once; the fetch runs on the default background thread, and the listener is
     * reached through FetchProductsTask and its callback.
     */
    @Keep
    public void fetchProducts(@NotNull Function2<? super Result, ? super List<Product>, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        ThreadHelper.INSTANCE.runOnDefaultThread(new FetchProductsTask(this, listener));
    }

    @Keep
    public abstract boolean flush();

    /**
     * Reads the flag from Constants on each call, defaulting to false when it is unset.
     */
    public final boolean isCustomBillingGuidEnabled() {
        return ((Boolean) Constants.INSTANCE.get(UseCustomBillingGuidKey, false)).booleanValue();
    }

    /**
     * Checks run in a fixed order and the first failure wins: no access token gives the
     * unauthorized Result, then 40003 if initialize has not succeeded, then 40008 if no purchase
     * listener is set, and finally, only with the custom guid flag on, 40009 when the guid is null
     * or empty. For example, an initialized instance with a listener, the flag on and no guid
     * returns 40009.
     */
    @NotNull
    public Result checkPurchaseAvailability() {
        if (Auth.INSTANCE.getAccessToken() == null) {
            return Auth.INSTANCE.getUnauthorizedErrorResult();
        }
        if (!this.isInitialized) {
            return new Result("", 40003, "InitializeError");
        }
        if (this.purchaseListener == null) {
            return new Result("", 40008, "ListenerError");
        }
        if (!isCustomBillingGuidEnabled()) {
            return Result.Companion.getSuccessResult();
        }
        String uniqueId = this.gameUniqueId;
        if (uniqueId == null || uniqueId.length() == 0) {
            return new Result("", 40009, "InvalidUser");
        }
        return Result.Companion.getSuccessResult();
    }

    /**
     * The access token is read once; without one the listener gets the unauthorized Result and
     * isInitialized stays false. Either way the listener runs later on the UI thread, not inside
     * this call.
     */
    @Keep
    public void initialize(@NotNull Function1<? super Result, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        AccessToken accessToken = Auth.INSTANCE.getAccessToken();
        if (accessToken == null) {
            ThreadHelper.INSTANCE.runOnUiThread(new InitializeUnauthorizedTask(listener));
            return;
        }
        this.isInitialized = true;
        ThreadHelper.INSTANCE.runOnUiThread(new InitializeAuthorizedTask(listener));
    }

    /**
     * Allowed only when the custom guid flag is on; otherwise it throws
     * UnsupportedOperationException. Any string, even an empty one, is stored, but
     * checkPurchaseAvailability then rejects an empty guid.
     */
    @Keep
    public void setCustomBillingGUID(@NotNull String guid) {
        Intrinsics.checkParameterIsNotNull(guid, "guid");
        if (isCustomBillingGuidEnabled()) {
            this.gameUniqueId = guid;
            return;
        }
        throw new UnsupportedOperationException("Custom billing guid is not enabled!! check api [enableCustomBillingGUID]");
    }

    /**
     * Replaces any earlier listener; checkPurchaseAvailability fails with 40008 until this has
     * been called.
     */
    @Keep
    public void setListener(@NotNull Function3<? super Result, ? super Product, ? super PurchaseDetail, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.purchaseListener = listener;
    }

    /**
     * Convenience form that passes null for both the guid string and the optional data to the
     * subclass implementation.
     */
    @Keep
    public final void startPurchase(@NotNull Activity activity, @NotNull Product product, @NotNull Function1<? super Result, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(product, "product");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        startPurchase(activity, product, null, null, listener);
    }

    @Keep
    public abstract void startPurchase(@NotNull Activity activity, @NotNull Product product, @Nullable String str, @Nullable Optional optional, @NotNull Function1<? super Result, Unit> listener);

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
