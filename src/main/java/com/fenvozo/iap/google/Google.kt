/*
 * Connects the game to Google Play Billing and feeds each purchase through server verification
 * before it is consumed or acknowledged. The BillingClient is connected when the game activity
 * starts or a purchase-update broadcast arrives, and a finished setup completes any pending
 * initialize listener by fetching products. Purchases come in two ways: live, from
 * onPurchasesUpdated (retry false), or found by queryPurchases during flush and OOAP checks (retry
 * true). Both paths reach handlePurchase, which builds a Receipt, calls GT.verify, and then
 * consumes, acknowledges or only reports. State shared across these paths is the SKU-details maps,
 * the server product maps from IAP, and the per-SKU transaction ids in transactionManager; public
 * entry points wrap listeners so results are logged and delivered on the UI thread.
 */
package com.fenvozo.iap.google

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Base64
import androidx.annotation.Keep
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductState
import com.fenvozo.iap.ProductType
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.iap.internal.DeliveryMethod
import com.fenvozo.iap.internal.GT
import com.fenvozo.iap.internal.IAP
import com.fenvozo.iap.internal.Ooap
import com.fenvozo.iap.internal.Receipt
import com.fenvozo.iap.internal.TransactionManager
import com.fenvozo.iap.internal.VerifyType
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

/** Play Billing 4 lists a purchase's SKUs; each purchase here is of one SKU. */
private val Purchase.sku: String get() = skus[0]

/**
 * The game activity is kept so the lifecycle callbacks can tell it apart from other activities and
 * so application context is at hand for transaction storage and logging.
 */
class Google @Keep constructor(private val gameActivity: Activity) : IAP(gameActivity, "GOOGLE_PLAY"),
    PurchasesUpdatedListener, BillingClientStateListener {
  /**
   * Holds a transaction id per SKU; it is read whenever a purchase is handled and removed only
   * after a consume or acknowledge returns code 0, so an unfinished purchase keeps its id across
   * retries.
   */
  @JvmField internal val transactionManager = TransactionManager(gameActivity, "GOOGLE_PLAY")

  /**
   * Purchase results reach onPurchasesUpdated on this object; enablePendingPurchases lets
   * purchases arrive in the PENDING state, which the code reports as Waiting instead of verifying.
   */
  @Suppress("SpellCheckingInspection")
  @JvmField internal val billingClient: BillingClient = BillingClient.newBuilder(gameActivity.applicationContext)
      .setListener(this)
      .enablePendingPurchases()
      .build()
  /**
   * Store details keyed by SKU: they supply product data for purchases, resolve the product in
   * startPurchase, and the subs map also decides acknowledge over consume.
   */
  @JvmField internal var inappSkuDetails: Map<String, SkuDetails> = mapOf()
  @JvmField internal var subsSkuDetails: Map<String, SkuDetails> = mapOf()

  /**
   * Pending initialize listener; onBillingSetupFinished nulls it before calling it, so each
   * listener is answered at most once even if setup finishes again after a reconnect.
   */
  @JvmField internal var initListener: ((Result) -> Unit)? = null

  /**
   * Reacts to the Play store's purchase-update broadcast, so purchases completed outside the
   * running flow are picked up.
   */
  private val purchaseReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      when (intent?.action) {
        "com.android.vending.billing.PURCHASES_UPDATED" -> {
          // connectBilling returns true when it had to start a connection; only an already-ready
          // client runs the OOAP check here, because queryPurchases returns at once on a client
          // that is not ready.
          if (!connectBilling()) {
            checkOoapStatus()
          }
        }
      }
    }
  }

  /**
   * The receiver is registered at once and then follows the game activity's lifecycle:
   * unregistered on pause, registered again on resume; events from other activities are ignored.
   */
  init {
    gameActivity.registerReceiver(purchaseReceiver, IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"))

    gameActivity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
      override fun onActivityDestroyed(activity: Activity) {}
      override fun onActivityResumed(activity: Activity) {
        if (gameActivity == activity) {
          Logger.d("onActivityResumed $activity")
          activity.registerReceiver(purchaseReceiver, IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"))
        }
      }

      override fun onActivityPaused(activity: Activity) {
        if (gameActivity == activity) {
          Logger.d("onActivityPaused $activity")
          try {
            activity.unregisterReceiver(purchaseReceiver)
          } catch (e: IllegalArgumentException) {
            Logger.d("receiver_not_registered")
          }
        }
      }

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      // On every start of the game activity the client is connected if needed, otherwise pending
      // purchases are checked right away.
      override fun onActivityStarted(activity: Activity) {
        if (gameActivity == activity) {
          Logger.d("onActivityStarted $activity")
          if (!connectBilling()) {
            checkOoapStatus()
          }
        }
      }

      override fun onActivityStopped(activity: Activity) {}
    })
  }

  /**
   * Parameters are built only when a result is given, and product and purchaseDetail are attached
   * only alongside it; calls without a result, such as from flush, log an event with null
   * parameters.
   */
  private fun logIapEvent(
      context: Context,
      type: String,
      result: Result? = null,
      product: Product? = null,
      purchaseDetail: PurchaseDetail? = null
  ) {
    val data = result?.let { r ->
      JSONObject().apply {
        putIgnoreException("result", r.toJSONObject())
        product?.let { p ->
          putIgnoreException("product", p.toJSONObject())
        }
        purchaseDetail?.let { pd ->
          putIgnoreException("purchaseDetail", pd.toJSONObject())
        }
      }
    }

    Log.add(context, LogEvent(type, parameters = data, isCustomAction = false))
  }

  /**
   * Returns true when it starts an asynchronous connection, whose outcome arrives in
   * onBillingSetupFinished; returns false when the client is already ready and can be queried now.
   */
  @JvmName("connectBilling") internal fun connectBilling(): Boolean {
    if (!billingClient.isReady) {
      Logger.d("connectToPlayBillingService")
      billingClient.startConnection(this)
      return true
    }

    return false
  }

  /**
   * BillingClientStateListener implementation
   */
  override fun onBillingSetupFinished(billingResult: BillingResult) {
    Logger.d("onBillingSetupFinished ${billingResult.responseCode}")
    // Code 0 is OK: the pending initialize listener is completed by a product fetch; any other
    // code gives it InitializeError 40003 on the UI thread, carrying the response code and debug
    // message.
    if (billingResult.responseCode == 0) {
      initListener?.let {
        initListener = null
        this@Google.fetchProducts(FetchProductsCallback(it))
      }
    } else {
      initListener?.let {
        initListener = null
        ThreadHelper.runOnUiThread(InitializeErrorReporter(it, this, billingResult))
      }
    }
  }

  override fun onBillingServiceDisconnected() {
    Logger.d("onBillingServiceDisconnected")
    // Reconnects straight away on every disconnect; nothing here limits or delays repeated
    // attempts.
    connectBilling()
  }

  /**
   * PurchasesUpdatedListener implementation
   */
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    Logger.d("onPurchasesUpdated ${billingResult.responseCode} ${billingResult.debugMessage}\n$purchases")

    // With OK each purchase gets its stored transaction id; PURCHASED ones are verified as live
    // (retry false), any other state is reported as Waiting 40001 with the product when it can be
    // built.
    when (billingResult.responseCode) {
      BillingClient.BillingResponseCode.OK -> {
        purchases?.forEach { purchase ->
          val transactionId = transactionManager.getTransactionId(gameActivity.applicationContext, purchase.sku)
          if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val ooapType = resolveOoapType(purchase.orderId, purchase.sku)
            handlePurchase(purchase, transactionId, ooapType, false)
          } else {
            purchaseListener?.let { listener ->
              val product = productFromPurchase(purchase)
              listener(Result("com.fenvozo.iap", 40001, "Waiting"), product, PurchaseDetail(transactionId, purchase.orderId, null))
            }
          }
        }
      }

      // A cancel reports the shared canceled result; every other code reports MarketError 40002
      // with the code and debug message, with no product.
      BillingClient.BillingResponseCode.USER_CANCELED -> {
        purchaseListener?.let { it(Result.canceledResult, null, null) }
      }

      else -> {
        purchaseListener?.let {
          it(
              Result(
                  "com.fenvozo.iap", 40002, "MarketError", mapOf(
                  "responseCode" to billingResult.responseCode.toString(),
                  "debugMessage" to billingResult.debugMessage
              )
              ), null, null
          )
        }
      }
    }
  }

  /**
   * Consumes or acknowledges a purchase based on its type.
   * For inapp products, consumes them.
   * For subscriptions, acknowledges them.
   * @param purchase The purchase to be consumed or acknowledged
   * @param callback The callback to be executed when the operation is complete.
   */
  private fun consumeOrAcknowledge(purchase: Purchase, callback: ((BillingResult) -> Unit)) {
    // SUBS when the SKU is in the store subs details or the server subs list, otherwise INAPP; a
    // SKU known only from inAppsFromServer or not known at all is therefore consumed.
    val type: String = if (subsSkuDetails.containsKey(purchase.sku)) {
      BillingClient.SkuType.SUBS
    } else if (subsFromServer.containsKey(purchase.sku)) {
      BillingClient.SkuType.SUBS
    } else {
      BillingClient.SkuType.INAPP
    }

    if (type == BillingClient.SkuType.INAPP) {
      val consumeParams: ConsumeParams = ConsumeParams.newBuilder()
          .setPurchaseToken(purchase.purchaseToken)
          .build()

      billingClient.consumeAsync(consumeParams, object : ConsumeResponseListener {
        override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
          Logger.d("consumeAsync | ${billingResult.responseCode} : ${billingResult.debugMessage}\n$purchaseToken")
          // Transaction info is dropped only on code 0, so a failed consume keeps the same tid for
          // the next retry; the callback runs in every case.
          if (billingResult.responseCode == 0) {
            transactionManager.removeTransactionInfo(gameActivity.applicationContext, purchase.sku)
          }
          callback(billingResult)
        }
      })
    } else {
      // For subscription, acknowledgePurchase() required
      val ack = AcknowledgePurchaseParams.newBuilder()
          .setPurchaseToken(purchase.purchaseToken)
          .build()

      billingClient.acknowledgePurchase(ack, object : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
          Logger.d("acknowledgePurchase | ${billingResult.responseCode} : ${billingResult.debugMessage}")
          if (billingResult.responseCode == 0) {
            transactionManager.removeTransactionInfo(gameActivity.applicationContext, purchase.sku)
          }
          callback(billingResult)
        }
      })
    }
  }

  /**
   * Handles the purchase and verify the purchase.
   * @param purchase The purchase to be handled
   * @param transactionId The transaction id of the purchase
   * @param type The OoapType of the purchase
   * @param retry Whether or not the purchase is retry
   */
  private fun handlePurchase(purchase: Purchase, transactionId: String?, type: Ooap.OoapType, retry: Boolean) {
    // Only PURCHASED purchases are handled; others return silently, and so does a purchase when no
    // user id is available, without any listener call.
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
      val userUniqueId = getUserUniqueId()
      if (userUniqueId == null) {
        Logger.w("handlePurchase. userUniqueId is null")
        return
      }

      Logger.d("handlePurchase | purchase($purchase) userUniqueId($userUniqueId) tid($transactionId)")

      val product = productFromPurchase(purchase)
      // When the product cannot be built, the receipt falls back to type inapp, empty currency and
      // zero amount; a missing transaction id becomes "0"; receiptData is the purchase's raw JSON
      // in Base64 without line breaks.
      val receipt = Receipt(
          serviceId = purchase.packageName,
          tid = transactionId ?: "0",
          productIdentifier = purchase.sku,
          payTypeCode = product?.type?.name ?: ProductType.inapp.name,
          priceCurrencyCode = product?.priceCurrencyCode ?: "",
          priceAmountMicros = product?.priceAmountMicros ?: 0L,
          orderId = purchase.orderId,
          receiptData = Base64.encodeToString(purchase.originalJson.toByteArray(), Base64.NO_WRAP),
          signature = purchase.signature,
      )

      // Purchases found by queryPurchases are verified as delay, live ones from onPurchasesUpdated
      // as active.
      val verifyType = if (retry) VerifyType.delay else VerifyType.active

      GT.verify(gameActivity, verifyType, "GOOGLE_PLAY", userUniqueId, receipt, type, deliveryMethod) { result, pid, message ->
        // decides whether to consume or acknowledge the purchase, or only to report the result
        val shouldConsume = if (deliveryMethod == DeliveryMethod.ONLY) {
          // With DeliveryMethod.ONLY the purchase is normally left for the game to finish through
          // consume(); only a retry whose result is a server error is consumed here.
          retry && result.isServerError
        } else {
          // Otherwise a successful verify always consumes or acknowledges; on a retry any failure
          // outside the "com.fenvozo.base.network" domain also consumes, so a purchase the server
          // refused does not come back on every flush, while network failures stay in the queue
          // for the next attempt.
          result.isSuccessful || (retry && result.domain != "com.fenvozo.base.network")
        }

        // On the consume path the listener is reached through PurchaseResponseHandler after the
        // billing call returns; otherwise it is told at once, preferring the server's pid over the
        // local transaction id.
        if (shouldConsume) {
          consumeOrAcknowledge(purchase, PurchaseResponseHandler(this, product, purchase, transactionId, result, pid, message))
        } else {
          purchaseListener?.invoke(result, product, PurchaseDetail(pid ?: transactionId, purchase.orderId, message))
        }
      }
    }
  }

  /**
   * IAP implementation
   */
  @Keep
  override fun fetchProducts(listener: (Result, List<Product>) -> Unit) {
    Logger.d("listener($listener)")
    // Each fetch result is logged and then handed to the caller's listener on the UI thread
    // through GoogleProductsCallback.
    super.fetchProducts(GoogleProductQuery(this@Google) { r, products ->
      logIapEvent(gameActivity.applicationContext, "IAP.fetchProducts", r)
      Logger.d("result($r) list($products)")
      ThreadHelper.runOnUiThread(GoogleProductsCallback(listener, r, products))
    })
  }

  @Keep
  override fun initialize(listener: (Result) -> Unit) {
    Logger.d("listener($listener)")
    // Same wrapping as fetchProducts: the result of the base initialize is logged and delivered on
    // the UI thread.
    return super.initialize(ConnectionCallbackHandler(this@Google) { r ->
      logIapEvent(gameActivity.applicationContext, "IAP.initialize", r)
      Logger.d("result($r)")
      ThreadHelper.runOnUiThread(GoogleResultCallback(listener, r))
    })
  }

  @Keep
  override fun flush(): Boolean {
    // Returns false when purchases are unavailable or the client is not ready; true only when
    // queryPurchases found something, while verification of what it found continues on a
    // background thread after this returns.
    val result = checkPurchaseAvailability()
    if (result.isSuccessful.not()) {
      return false
    }

    val flushResult = queryPurchases()
    Logger.d("flushResult($flushResult)")
    logIapEvent(gameActivity.applicationContext, "IAP.flush")

    return flushResult
  }

  private fun getUserUniqueId(): String? {
    // With a custom billing GUID the game's id is used; otherwise the member number from the
    // current access token, null when there is no token or user.
    return if (isCustomBillingGuidEnabled) {
      gameUniqueId
    } else {
      Auth.accessToken?.user?.memberNumber?.toString()
    }
  }

  /**
   * Any response code other than OK counts as unsupported and is logged, so subscription purchases
   * are then not queried.
   */
  private fun isSubscriptionSupported2(): Boolean {
    val result = billingClient.isFeatureSupported("subscriptions")
    return if (result.responseCode != BillingClient.BillingResponseCode.OK) {
      Logger.d("isSubscriptionSupported() error: ${result.debugMessage}")
      false
    } else {
      true
    }
  }

  private fun productFromPurchase(purchase: Purchase): Product? {
    // Store details and the server entry are each looked up in the inapp map first, then in subs;
    // null when either is missing, which callers must handle (handlePurchase falls back to default
    // receipt fields).
    val details = if (inappSkuDetails.containsKey(purchase.sku)) inappSkuDetails else subsSkuDetails
    val skuDetails = details[purchase.sku]
    val skus = if (inAppsFromServer.containsKey(purchase.sku)) inAppsFromServer else subsFromServer
    val sku = skus[purchase.sku]
    if (skuDetails == null || sku == null) {
      return null
    }

    return buildProduct(
        type = when (skuDetails.type) {
          ProductType.inapp.name -> ProductType.inapp
          else -> ProductType.subs
        },
        state = resolveProductState(
            type = skuDetails.type,
            purchaseItems = mapOf(Pair(purchase.sku, purchase)),
            skuDetail = skuDetails,
        ),
        skuDetail = skuDetails,
        sku = sku,
    )
  }

  /**
   * Builds a product from a SkuDetails object.
   *
   * @param type The product type (inapp or subscription)
   * @param state The product state
   * @param skuDetail The SkuDetails object
   * @param sku The Product SKU object from the server
   * @return The built product
   */
  @JvmName("buildProduct") internal fun buildProduct(type: ProductType, state: ProductState, skuDetail: SkuDetails, sku: JSONObject): Product {
    // The id comes from the server entry's "product_id", falling back to the store SKU only when
    // there is no server entry; optString gives "" rather than null for a missing key, so that
    // case does not fall back.
    val productId = when (type.name) {
      ProductType.inapp.name -> inAppsFromServer[skuDetail.sku]?.optString("product_id") ?: skuDetail.sku
      else -> subsFromServer[skuDetail.sku]?.optString("product_id") ?: skuDetail.sku
    }

    return Product(
        type = type,
        productIdentifier = skuDetail.sku,
        stoveProductId = productId,
        localizedTitle = skuDetail.title,
        localizedDescription = skuDetail.description,
        price = skuDetail.price,
        priceCurrencyCode = skuDetail.priceCurrencyCode,
        priceAmountMicros = skuDetail.priceAmountMicros,
        state = state,
        isGift = sku.optString("gift_yn", "N") != "N",
        isLimit = sku.optString("limit_yn", "N") != "N",
        isRewarded = false,
        subscriptionPeriod = skuDetail.subscriptionPeriod,
        freeTrialPeriods = skuDetail.freeTrialPeriod.takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: emptyList()
    )
  }

  /**
   * Resolves the state of a product based on its type, purchase items, and SkuDetails.
   *
   * @param type The string type of the product (subs or inapp)
   * @param purchaseItems The map of purchase items
   * @param skuDetail The SkuDetails object
   * @return The resolved product state
   */
  @JvmName("resolveProductState") internal fun resolveProductState(type: String?, purchaseItems: Map<String, Purchase>, skuDetail: SkuDetails): ProductState {
    // PENDING gives Waiting for either type; an owned inapp gives Purchased; an owned subscription
    // gives Purchased only when not auto-renewing and otherwise falls through; a SKU not in the
    // map gives Available.
    if (purchaseItems.containsKey(skuDetail.sku)) {
      val purchaseState = purchaseItems[skuDetail.sku]?.purchaseState
      val isAutoRenewing = purchaseItems[skuDetail.sku]?.isAutoRenewing

      if (purchaseState == Purchase.PurchaseState.PENDING) {
        return ProductState.Waiting
      }

      when (type) {
        BillingClient.SkuType.SUBS -> {
          if (isAutoRenewing != true) {
            return ProductState.Purchased
          }
        }

        else -> {
          return ProductState.Purchased
        }
      }
    }

    return ProductState.Available
  }

  /**
   * Resolves the OoapType of a purchase based on its order ID and product ID.
   *
   * @param orderId The order ID
   * @param productId The product ID
   * @return The resolved OoapType
   */
  private fun resolveOoapType(orderId: String?, productId: String) = when {
    // Branches are checked in order: a null or empty order id gives PC even for a ".rew" SKU;
    // otherwise a SKU containing ".rew" in any case gives GP, and anything else NO.
    orderId.isNullOrEmpty() -> Ooap.OoapType.PC
    productId.contains(".rew", ignoreCase = true) -> Ooap.OoapType.GP
    else -> Ooap.OoapType.NO
  }

  /**
   * Queries the Google Play Store for in-app and subscription purchases and handles the purchased ones.
   * For each of them, resolves the transaction ID and OoapType and processes the purchase.
   * @return Whether any purchase is handled
   */
  private fun queryPurchases(): Boolean {
    // The synchronous queries below need a ready client, so this returns false without querying
    // when it is not.
    if (!billingClient.isReady) {
      return false
    }

    Logger.d("queryPurchases called")

    // Splits records by the given test; the non-matching part is only counted for the log.
    fun filterPurchases(
        purchaseHistory: List<Purchase>?,
        isPurchased: (Purchase) -> Boolean
    ): Pair<List<Purchase>, List<Purchase>> {
      val purchases = ArrayList<Purchase>()
      val rest = ArrayList<Purchase>()
      if (purchaseHistory != null) {
        for (record: Purchase in purchaseHistory) {
          if (isPurchased(record)) {
            purchases.add(record)
          } else {
            rest.add(record)
          }
        }
      }

      return Pair(purchases, rest)
    }

    // Collects inapp purchases in PURCHASED state and, only when subscriptions are supported,
    // subscriptions that are PURCHASED and not auto-renewing, the same ones resolveProductState
    // reports as Purchased.
    val purchaseList = HashSet<Purchase>()
    // inapp
    billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList?.let { result ->
      val (purchased, waiting) = filterPurchases(result) {
        it.purchaseState == Purchase.PurchaseState.PURCHASED
      }
      Logger.d("inapp queryPurchasesAsync purchased(${purchased.size}) waiting(${waiting.size})")
      purchaseList.addAll(purchased)
    }

    // subscription
    if (isSubscriptionSupported2()) {
      billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList?.let { result ->
        val (purchased, waiting) = filterPurchases(result) {
          it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAutoRenewing
        }
        Logger.d("subs queryPurchasesAsync purchased(${purchased.size}) waiting(${waiting.size})")
        purchaseList.addAll(purchased)
      }
    }

    // Each purchase is verified on a background thread as a retry with its stored transaction id;
    // the return value below reflects only how many were found, not how verification ends.
    ThreadHelper.runOnDefaultThread {
      purchaseList.forEach { purchase ->
        val tid = transactionManager.getTransactionId(gameActivity.applicationContext, purchase.sku)
        val ooapType = resolveOoapType(purchase.orderId, purchase.sku)
        handlePurchase(purchase, tid, ooapType, true)
      }
    }

    return purchaseList.isNotEmpty()
  }

  /**
   * An empty SKU list answers at once with an empty list without contacting the store; otherwise
   * the query runs asynchronously and SkuDetailsCallback delivers the result.
   */
  @JvmName("querySkuDetails") internal fun querySkuDetails(skuType: String, skuList: List<String>, callback: (List<SkuDetails>) -> Unit) {
    if (skuList.isEmpty()) {
      callback(emptyList())
    } else {
      val paramsSubs: SkuDetailsParams = SkuDetailsParams.newBuilder()
          .setSkusList(skuList)
          .setType(skuType)
          .build()

      // query async
      billingClient.querySkuDetailsAsync(paramsSubs, SkuDetailsCallback(skuType, callback))
    }
  }

  @Keep
  override fun setCustomBillingGUID(guid: String) {
    Logger.d("guid($guid)")
    logIapEvent(gameActivity.applicationContext, "IAP.setCustomBillingGUID")
    super.setCustomBillingGUID(guid)

    if (isCustomBillingGuidEnabled) {
      checkOoapStatus()
    }
  }

  private fun checkOoapStatus() {
    // Runs only when purchases are available and the "iap_ooap_mode" constant is A; the default N
    // leaves it off. It also needs a non-empty user id before querying purchases.
    if (checkPurchaseAvailability().isSuccessful &&
        Constants.get("iap_ooap_mode", Ooap.OoapMode.N.name) == Ooap.OoapMode.A.name
    ) {
      val userUniqueId = getUserUniqueId()
      if (userUniqueId.isNullOrEmpty()) {
        Logger.d("ooap status not allowed. useCustomBillingGUID($isCustomBillingGuidEnabled), userUniqueId($userUniqueId)")
      } else {
        Logger.d("ooap checking...")
        queryPurchases()
      }
    }
  }

  @Keep
  override fun setListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
    Logger.d("listener($listener)")
    // Every purchase result is logged and then delivered on the UI thread. Without a custom GUID
    // the OOAP check runs now; with one it waits for setCustomBillingGUID to supply the id.
    super.setListener { r, product, purchaseDetail ->
      logIapEvent(gameActivity.applicationContext, "IAP.setListener", r, product, purchaseDetail)
      Logger.d("result($r) product($product) purchaseDetail($purchaseDetail)")
      ThreadHelper.runOnUiThread(PurchaseResultInvoker(listener, r, product, purchaseDetail))
    }

    if (!isCustomBillingGuidEnabled) {
      checkOoapStatus()
    }
  }

  @Keep
  override fun startPurchase(
      activity: Activity,
      product: Product,
      completionToken: String?,
      options: Optional?,
      listener: (Result) -> Unit
  ) {
    Logger.d("activity($activity) product($product) listener($listener)")
    // Each early exit below goes through this helper, so every outcome is logged and delivered on
    // the UI thread.
    fun callback(result: Result) {
      logIapEvent(gameActivity.applicationContext, "IAP.startPurchase", result)
      Logger.d("result($result)")
      ThreadHelper.runOnUiThread(ErrorResultInvoker(listener, result))
    }

    // Checks run in order: purchase availability, then store details for the product's type (else
    // InvalidProduct 40004), then a user id, then owned purchases of the same SKU.
    checkPurchaseAvailability().also {
      if (!it.isSuccessful) {
        return callback(it)
      }
    }

    val skuDetail = when (product.type) {
      ProductType.inapp -> inappSkuDetails[product.productIdentifier]
      ProductType.subs -> subsSkuDetails[product.productIdentifier]
    } ?: return callback(Result("com.fenvozo.iap", 40004, "InvalidProduct"))

    val gid = getUserUniqueId()
    if (gid == null) {
      // A missing id gives InvalidUser 40009 when a custom GUID is expected, otherwise the auth
      // module's unauthorized result.
      return callback(
          when (isCustomBillingGuidEnabled) {
            true -> Result("com.fenvozo.iap", 40009, "InvalidUser")
            false -> Auth.unauthorizedErrorResult
          }
      )
    }

    // StartPurchaseHandler continues with whatever result checkPendingPurchase reports, carrying
    // the store details, user id and completion callback.
    checkPendingPurchase(product,
        StartPurchaseHandler(this@Google, product, activity, gid, completionToken, options, skuDetail, ::callback)
    )
  }

  /**
   * Check pending purchase. The pending purchases must be finish.
   *
   * @param product: Product
   * @param listener: receives the check result
   */
  private fun checkPendingPurchase(product: Product, listener: (Result) -> Unit) {
    // Builds a SKU-to-purchase map; when a SKU appears twice the later record wins.
    fun filterPurchases(purchaseHistory: List<Purchase>?): Map<String, Purchase> {
      val result = mutableMapOf<String, Purchase>()
      if (purchaseHistory != null) {
        for (record: Purchase in purchaseHistory) {
          result[record.sku] = record
        }
      }

      return result
    }

    val inappMap = filterPurchases(billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList)
    val subsMap = filterPurchases(billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList)

    // An owned inapp, or an owned subscription that is not auto-renewing, gives PurchasedNeedFlush
    // 40006; an auto-renewing subscription or an unowned SKU gives success, reported
    // synchronously.
    val result = when {
      inappMap.containsKey(product.productIdentifier) -> {
        Result("com.fenvozo.iap", 40006, "PurchasedNeedFlush")

      }

      subsMap.containsKey(product.productIdentifier) -> {
        val record = subsMap[product.productIdentifier]
        if (record?.isAutoRenewing == false) {
          Result("com.fenvozo.iap", 40006, "PurchasedNeedFlush")
        } else {
          Result.successResult
        }
      }

      else -> Result.successResult
    }

    listener(result)
  }

  @Keep
  override fun consume(product: Product, listener: (Result) -> Unit) {
    Logger.d("product($product) listener($listener)")
    return consumePurchase(product) { result ->
      logIapEvent(gameActivity.applicationContext, "IAP.consume", result)
      Logger.d("result($result)")
      ThreadHelper.runOnUiThread(ErrorCallbackInvoker(listener, result))
    }
  }

  private fun consumePurchase(product: Product, listener: ((Result) -> Unit)) {
    val result = checkPurchaseAvailability()
    if (result.isSuccessful.not()) {
      return listener(result)
    }

    // Manual consume is allowed only with DeliveryMethod.ONLY; in other modes handlePurchase
    // finishes purchases itself, so this returns NotSupportedAPI 40005.
    if (deliveryMethod != DeliveryMethod.ONLY) {
      return listener(Result("com.fenvozo.iap", 40005, "NotSupportedAPI"))
    }

    fun mapPurchases(purchaseHistory: List<Purchase>?): Map<String, Purchase> {
      val result = mutableMapOf<String, Purchase>()
      if (purchaseHistory != null) {
        for (record: Purchase in purchaseHistory) {
          result[record.sku] = record
        }
      }

      return result
    }

    val purchases = mapPurchases(billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList)
    val subscriptions = mapPurchases(billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList)

    // Owned inapp purchases are searched first, then subscriptions; none gives InvalidProduct
    // 40004. consumeOrAcknowledge then picks consume or acknowledge from the subs lists, not from
    // which query found it.
    val purchase = if (purchases.containsKey(product.productIdentifier)) {
      purchases[product.productIdentifier]
    } else {
      subscriptions[product.productIdentifier]
    } ?: return listener(Result("com.fenvozo.iap", 40004, "InvalidProduct"))

    return consumeOrAcknowledge(purchase, BillingResultCallback(listener))
  }

  /**
   * The billing response code is only logged; a null list becomes empty, so a failed query reaches
   * the callback as an empty list.
   */
  @Suppress("SameParameterValue")
  private class SkuDetailsCallback(
      private val skuType: String,
      private val callback: (List<SkuDetails>) -> Unit
  ) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
      // skuDetailsList null일 수 있음.
      Logger.d("querySkuDetailsAsync($skuType) : ${billingResult.responseCode} ${billingResult.debugMessage}")
      return callback(skuDetailsList ?: emptyList())
    }
  }

  /**
   * Run on the UI thread; builds InitializeError 40003 with the setup response code and debug
   * message for the initialize listener.
   */
  private class InitializeErrorReporter(
      private val callback: (Result) -> Unit,
      @Suppress("UNUSED_PARAMETER") google: Google,
      private val billingResult: BillingResult
  ) : () -> Unit {
    override fun invoke() {
      reportInitializeError()
    }

    private fun reportInitializeError() {
      return callback(
          Result(
              "com.fenvozo.iap", 40003, "InitializeError", mapOf(
              "responseCode" to billingResult.responseCode.toString(),
              "debugMessage" to billingResult.debugMessage
          )
          )
      )
    }
  }

  /**
   * Adapts the product-fetch callback shape to the single-result initialize listener used after
   * billing setup.
   */
  private class FetchProductsCallback(
      private val callback: (Result) -> Unit
  ) : (Result, List<Product>) -> Unit {
    override fun invoke(result: Result, list: List<Product>) {
      callback(Result.successResult)
    }
  }

  /**
   * Code 0 becomes success; any other code becomes MarketError 40002 with the response code and
   * debug message.
   */
  private class BillingResultCallback(val callback: (Result) -> Unit) : (BillingResult) -> Unit {
    override fun invoke(billingResult: BillingResult) {
      handleResult(billingResult)
    }

    private fun handleResult(billingResult: BillingResult) {
      if (billingResult.responseCode == 0) {
        return callback(Result.successResult)
      }

      return callback(
          Result(
              "com.fenvozo.iap", 40002, "MarketError", mapOf(
              "responseCode" to billingResult.responseCode.toString(),
              "debugMessage" to billingResult.debugMessage
          )
          )
      )
    }
  }
}
