/*
 * Talks to the billing gateway for in-app purchases in three ways: registering a purchase before
 * it starts, listing the items on sale, and verifying a finished receipt. Each public call builds
 * a JSON body or URL from Constants values, adds headers through buildRequest, and sends it with
 * Network.performRequest. The callback reads a code/message envelope in which code 0 means
 * success. initialize and verify share buildCommonBody, which reads Auth.accessToken, so a
 * signed-in session must exist before either is called. item saves each good list response in
 * shared preferences, and loadCachedProducts replays it when the network or the server fails.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Holds no fields; every call reads Auth and Constants at the moment it runs, so requests reflect
 * whoever is signed in then.
 */
object GT {
    /**
     * Server result codes that verify turns into its own client codes; the value is what gets
     * compared with the response's code field.
     */
    @Keep
    enum class IAPServerResponse( val value: Int) {
        SubsSkip(2),
        SuccessButMemberNoMissmatch(3),
        SuccessButGuidMissmatch(4),
        WaitingVerify(10),
        WaitingSupply(11),
        WaitingNoti(12);
    }

    /**
     * Adds the bearer token, the device locale as language-country (for example en-US), the
     * Android API level and the SDK language as headers. A null body is sent as an empty byte
     * array, which is how the GET in item is built.
     */
    private fun buildRequest(activity: Activity, url: String, method: HttpMethod, body: String?): Request {
        val authToken = Auth.accessToken?.token
        val sdkLanguage = Localization.getLanguageString(activity)
        val request = Request(
            url, method, body?.toByteArray() ?: "".toByteArray(), "application/json", mapOf(
                "Authorization" to "Bearer $authToken",
                "Accept-Language" to Locale.getDefault().language + "-" + Locale.getDefault().country,
                "OS-Version" to Build.VERSION.SDK_INT.toString(),
                "SDK-Version" to "2.2.0",
                "" to Constants.get("", ""),
                "SDK-Language" to sdkLanguage
            ), Request.defaultTimeoutSec
        )

        return request
    }

    /**
     * Builds the fields shared by the init and verify bodies and throws NullPointerException when
     * there is no access token. Guests send the guest provider code with their own user id. Other
     * users send the type and user id of their first linked provider, so providerUsers must not be
     * empty.
     */
    private fun buildCommonBody(marketCode: String, cashGuid: String?, deliveryMethod: DeliveryMethod) =
        JSONObject().apply {
            val authToken = Auth.accessToken!!
            val providerInfo = if (authToken.user.isGuest()) {
                GuestProvider().providerCode to authToken.user.userId
            } else {
                with(authToken.user.providerUsers.first()) {
                    type.toString() to userId
                }
            }

            putIgnoreException("provider_code", providerInfo.first)
            putIgnoreException("provider_user_id", providerInfo.second)

            putIgnoreException("user_id", authToken.user.userId)
            putIgnoreException("guid", cashGuid)
            putIgnoreException("market_code", marketCode)
            putIgnoreException("delivery_method", deliveryMethod.name)
            putIgnoreException("nation", Locale.getDefault().country)
            putIgnoreException("language", Locale.getDefault().language)
            // world_id and character_no are added only when the game profile exists and has each
            // value; character_no is sent as a long.
            Auth.accessToken!!.user.gameProfile?.let {
                it.world?.let { worldId ->
                    putIgnoreException("world_id", worldId)
                }
                it.characterNumber?.let { characterNo ->
                    putIgnoreException("character_no", characterNo.toLong())
                }
            }
        }

    /**
     * Fallback for item: it rebuilds the normal and subscription maps from the last list response
     * that item saved. When a cache exists, the listener gets Result.successResult even though the
     * live request failed. With no cache, it forwards the failure it was given along with two
     * empty maps.
     */
    private fun loadCachedProducts(
        activity: Activity,
        marketCode: String,
        result: Result,
        listener: (Result, Map<String, JSONObject>?, Map<String, JSONObject>?) -> Unit
    ) {
        val cached = activity.getSharedPreferences(
            "" + marketCode + ".products",
            Context.MODE_PRIVATE
        )
        // A missing entry defaults to empty, which takes the no-cache branch below.
        val cachedDataString: String = cached.get(activity.applicationContext, "product", "") ?: ""
        val normalProducts: MutableMap<String, JSONObject> = mutableMapOf()
        val subsProducts: MutableMap<String, JSONObject> = mutableMapOf()

        if (cachedDataString.isNotEmpty()) {
            val cachedDataJson = JSONObject(cachedDataString)
            val data = cachedDataJson.getJSONArray("data")
            for (i in 0 until data.length()) {
                val productItem = data.getJSONObject(i)
                val marketProdId = productItem.getString("market_product_id")
                // Any non-empty subscript_yn value sends the item to subsProducts; for example,
                // "Y" goes there, while an absent field makes it a normal product.
                if (productItem.optString("subscript_yn", "") != "") {
                    subsProducts[marketProdId] = productItem
                } else {
                    normalProducts[marketProdId] = productItem
                }
            }

            listener(Result.successResult, normalProducts, subsProducts)
        } else {
            listener(result, normalProducts, subsProducts)
        }
    }

    @Keep
    fun initialize(
        activity: Activity,
        marketCode: String,
        product: Product,
        productId: String,
        cashGuid: String,
        deliveryMethod: DeliveryMethod,
        serviceOrderId: String?,
        optional: Optional?,
        listener: (Result, String?) -> Unit
    ){
        val url = Constants.get("gateway_url", "") + "/billing-iap/v3.0/init/" + Constants.get("service_id", "")

        // pay_type_code upper-cases the product type with Locale.US, so device locale case rules
        // can't change the sent value; the price is sent in micros exactly as the market reported
        // it.
        val body = buildCommonBody(marketCode, cashGuid, deliveryMethod).apply {
            putIgnoreException("product_id", productId)
            putIgnoreException("pay_type_code", product.type.name.uppercase(Locale.US))
            putIgnoreException("currency_on_market", product.priceCurrencyCode)
            putIgnoreException("price_on_market", product.priceAmountMicros)
            putIgnoreException("title_on_market", product.localizedTitle)

            // service_order_id, price_limit_code and reserved are added only when supplied; null
            // values are left out of the body rather than sent.
            serviceOrderId?.let {
                putIgnoreException("service_order_id", serviceOrderId)
            }

            optional?.let {
                optional.userLimitCode?.let { userLimitCode ->
                    putIgnoreException("price_limit_code", userLimitCode)
                }

                optional.reserved?.let { reserved ->
                    putIgnoreException("reserved", reserved)
                }
            }
            
            Auth.accessToken!!.user.gameProfile?.let {
                it.world?.let { worldId ->
                    putIgnoreException("world_id", worldId)
                }
            }
        }

        val request = buildRequest(activity, url, HttpMethod.POST, body.toString())
        // Failures are checked in order: a transport failure first, then the envelope code. Only
        // code 0 yields a transaction id; every other outcome gives the listener null.
        Network.performRequest(request) { result, status ->
            if (!result.isSuccessful) {
                listener(result, null)
                return@performRequest
            }

            try {
                val jsonResult = status!!.body.toString(Charsets.UTF_8)

                val json = JSONObject(jsonResult)

                val responseCode = json.getInt("code")
                val responseMessage = json.getString("message")
                if (responseCode == 0) {
                    val data = json.getJSONObject("data")
                    val tid = data.getString("")
                    listener(Result.successResult, tid)
                    return@performRequest
                } else {
                    val debugMessage: String = json.optString("debug_message") ?: responseMessage
                    // Server-side errors keep the server's own code under the com.fenvozo.server
                    // domain and copy the code and debug text into the info map.
                    listener(
                        Result(
                            "com.fenvozo.server",
                            responseCode,
                            responseMessage,
                            mapOf("responseCode" to responseCode.toString(), "debugMessage" to debugMessage)
                        ),
                        null
                    )
                }

            } catch (e: JSONException) {
                // An unparseable body or a missing required field is reported as code -1 with the
                // exception text.
                listener(
                    Result.makeServerErrorResult(
                        "",
                        -1,
                        e.toString()
                    ), null
                )
                return@performRequest
            }
        }
    }

    @Keep
    fun item(
        activity: Activity,
        marketCode: String,
        listener: (Result, Map<String, JSONObject>?, Map<String, JSONObject>?) -> Unit
    ) {
        val gatewayUrl = Constants.get("gateway_url", "")
        val serviceId = Constants.get("service_id", "")
        val language = Locale.getDefault().language
        val nation = Locale.getDefault().country
        // The market code and service id are path segments, and the device language and country go
        // in the query, for example language=en&nation=US.
        val url = "$gatewayUrl/billing-iapitem/v3.0/item/iap/${marketCode}/${serviceId}/list?language=$language&nation=$nation"

        // The maps are created outside the callback, so the JSON-error path can return whatever
        // was filled in before parsing failed.
        val normalProducts: MutableMap<String, JSONObject> = mutableMapOf()
        val subsProducts: MutableMap<String, JSONObject> = mutableMapOf()

        val request = buildRequest(activity, url, HttpMethod.GET, null)
        Network.performRequest(request) { result, status ->
            if (!result.isSuccessful) {
                // A transport failure falls back to the cache instead of going straight to the
                // listener.
                loadCachedProducts(activity, marketCode, result, listener)
                return@performRequest
            }

            try {
                val jsonResult = status!!.body.toString(Charsets.UTF_8)

                val json = JSONObject(jsonResult)
                val code = json.getInt("code")
                val message = json.getString("message")

                if (code == 0) {
                    val data = json.getJSONArray("data")

                    for (i in 0 until data.length()) {
                        val product = data.getJSONObject(i)
                        val marketProdId = product.getString("market_product_id")
                        if (product.optString("subscript_yn", "") != "") {
                            subsProducts[marketProdId] = product
                        } else {
                            normalProducts[marketProdId] = product
                        }
                    }

                    // Stores the whole response rather than the split maps, so loadCachedProducts
                    // can split it again by the same subscript_yn rule.
                    val normalProductStorage = activity.getSharedPreferences(
                        "" + marketCode + ".products",
                        Context.MODE_PRIVATE
                    )
                    normalProductStorage.put(activity.applicationContext, "product", json.toString())
                    // Passes on the network result rather than Result.successResult.
                    listener(result, normalProducts, subsProducts)
                } else {
                    // A non-zero code also falls back to the cache; the server error reaches the
                    // listener only when nothing is cached.
                    val error = Result.makeServerErrorResult("", code, message)
                    loadCachedProducts(activity, marketCode, error, listener)
                }

            } catch (e: JSONException) {
                // A parse error does not check the cache; the listener gets code -1 and maps that
                // may be partly filled.
                listener(
                    Result.makeServerErrorResult(
                        "",
                        -1,
                        e.toString()
                    ), normalProducts, subsProducts
                )
                return@performRequest
            }
        }
    }

    @Keep
    fun verify(
        activity: Activity,
        vtype: VerifyType,
        marketCode: String,
        cashGuid: String,
        receipt: Receipt,
        ooapType: Ooap.OoapType,
        deliveryMethod: DeliveryMethod,
        listener: (Result, String?, String?) -> Unit
    ){
        val gatewayUrl = Constants.get("gateway_url", "")
        val serviceId = Constants.get("service_id", "")
        // vtype.name becomes a path segment, so renaming a VerifyType constant changes the
        // endpoint that is called.
        val url = gatewayUrl + "/billing-iap/v3.0/verify/" + vtype.name + "/" + serviceId

        val body = buildCommonBody(marketCode, cashGuid, deliveryMethod).apply {
            putIgnoreException("market_service_id", receipt.serviceId)
            // ooap_type goes inside the purchase_data object built from the receipt, not at the
            // top level of the body.
            putIgnoreException("purchase_data", receipt.toPurchaseData().apply {
                putIgnoreException("ooap_type", ooapType.name)
            })
        }

        val request = buildRequest(activity, url, HttpMethod.POST, body.toString())
        Network.performRequest(request) { result, status ->
            if (!result.isSuccessful) {
                // Even on a transport failure, the receipt's own tid is passed back with no
                // service order id.
                listener(result, receipt.tid, null)
                return@performRequest
            }

            try {
                val jsonResult = status!!.body.toString(Charsets.UTF_8)
                val json = JSONObject(jsonResult)
                val code = json.getInt("code")
                val message = json.getString("message")
                val debugMessage: String = json.optString("debug_message") ?: message
                var verifiedTid: String? = null
                var verifiedServiceOrderId: String? = null

                // data is optional in verify responses; each field is read only when present. The
                // tid falls back to receipt.tid below, so it is filled on success and on error
                // alike.
                val data = if (json.has("data")) json.getJSONObject("data") else null
                if(data != null){
                    if(data.has("")){
                        verifiedTid = data.getString("")
                    }

                    if(data.has("service_order_id")){
                        verifiedServiceOrderId = data.getString("service_order_id")
                    }
                }

                if(verifiedTid == null){
                    verifiedTid = receipt.tid
                }

                if(code == 0){
                    listener(Result.successResult, verifiedTid, verifiedServiceOrderId)
                    return@performRequest
                } else {
                    val customResult: Result
                    // Maps server codes to SDK codes: 3 or 4 become 40000, 10 becomes 40006, and
                    // 11 or 12 become 40001. For example, code 11 gives 40001 with responseCode
                    // "11" in the info map. Any other code, including 2 (SubsSkip), keeps the
                    // server code under com.fenvozo.server.
                    when (code){
                        IAPServerResponse.SuccessButMemberNoMissmatch.value, IAPServerResponse.SuccessButGuidMissmatch.value -> customResult = Result(
                            "",
                            40000,
                            message,
                            mapOf("responseCode" to code.toString(), "debugMessage" to debugMessage)
                        )
                        IAPServerResponse.WaitingVerify.value -> customResult = Result(
                            "",
                            40006,
                            message,
                            mapOf("responseCode" to code.toString(), "debugMessage" to debugMessage)
                        )
                        IAPServerResponse.WaitingSupply.value, IAPServerResponse.WaitingNoti.value -> customResult = Result(
                            "",
                            40001,
                            message,
                            mapOf("responseCode" to code.toString(), "debugMessage" to debugMessage)
                        )
                        else -> customResult = Result(
                            "com.fenvozo.server",
                            code,
                            message,
                            mapOf("responseCode" to code.toString(), "debugMessage" to debugMessage)
                        )
                    }
                    listener(customResult, verifiedTid, verifiedServiceOrderId)
                    return@performRequest
                }
            } catch (e: JSONException) {
                // On a parse failure, the listener gets code -1 with the receipt's tid and no
                // service order id.
                listener(
                    Result.makeServerErrorResult(
                        "",
                        -1,
                        e.toString()
                    ), receipt.tid, null
                )
                return@performRequest
            }
        }
    }
}
