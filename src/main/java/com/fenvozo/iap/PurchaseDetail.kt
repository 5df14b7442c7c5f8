/*
 * Carries three nullable order identifiers and maps them to and from a JSONObject. toJSONObject
 * writes null as an empty string and from requires all three keys, so a round trip does not keep
 * nulls.
 */
package com.fenvozo.iap

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class PurchaseDetail(
    val transactionId: String?,
    val marketOrderId: String?,
    val serviceOrderId: String?,
) {
    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            // The ?: "" makes each key present with a string value; for example
            // PurchaseDetail(null, "m1", null) becomes
            // {"transactionId":"","marketOrderId":"m1","serviceOrderId":""}.
            putIgnoreException(TransactionIdKey, transactionId ?: "")
            putIgnoreException(MarketOrderIdKey, marketOrderId ?: "")
            putIgnoreException(ServiceOrderIdKey, serviceOrderId ?: "")
        }
    }

    @Keep
    companion object {
        private const val TransactionIdKey = "transactionId"
        private const val MarketOrderIdKey = "marketOrderId"
        private const val ServiceOrderIdKey = "serviceOrderId"

        @Keep
        fun from(jsonString: String): PurchaseDetail? {
            return try {
                val json = JSONObject(jsonString)
                // getString throws JSONException for a missing key, so any absent key makes from
                // return null. Read back, the example above gives ("", "m1", "") rather than the
                // original nulls.
                @Suppress("PrivatePropertyName") val finalTransactionId: String? = json.getString(TransactionIdKey)
                @Suppress("PrivatePropertyName") val finalMarketOrderId: String? = json.getString(MarketOrderIdKey)
                @Suppress("PrivatePropertyName") val finalServiceOrderId: String? = json.getString(ServiceOrderIdKey)
                PurchaseDetail(finalTransactionId, finalMarketOrderId, finalServiceOrderId)
            } catch (e: JSONException) {
                null
            }
        }
    }

    @Keep
    override fun toString(): String {
        return "PurchaseDetail(transactionId='$transactionId', marketOrderId='$marketOrderId', serviceOrderId='$serviceOrderId')"
    }
}
