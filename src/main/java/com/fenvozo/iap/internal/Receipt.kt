/*
 * Holds one purchase's market and order details and builds a JSON object of them under fixed
 * snake_case keys. The JSON leaves out serviceId, and toString leaves out the currency and price.
 */
package com.fenvozo.iap.internal

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONObject
import java.util.Locale

@Keep
data class Receipt(
    val serviceId: String,
    val tid: String,
    val productIdentifier: String,
    val payTypeCode: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    val orderId: String,
    val receiptData: String?,
    val signature: String?
) {
    fun toPurchaseData(): JSONObject {
        return JSONObject().apply {
            putIgnoreException("tid", tid)
            putIgnoreException("market_product_id", productIdentifier)
            // Locale.US keeps the uppercased code the same on every device, so a Turkish locale,
            // for example, cannot change "i" to a dotted capital.
            putIgnoreException("pay_type_code", payTypeCode.uppercase(Locale.US))
            putIgnoreException("currency_on_market", priceCurrencyCode)
            // The micros value is written as is, without scaling.
            putIgnoreException("price_on_market", priceAmountMicros)
            putIgnoreException("market_order_id", orderId)
            // Null receipt data and signature become empty strings, so both keys are present.
            putIgnoreException("market_receipt_data", receiptData ?: "")
            putIgnoreException("signature", signature ?: "")
        }
    }

    @Keep
    override fun toString(): String {
        return "Receipt(serviceId='$serviceId', tid='$tid', productIdentifier='$productIdentifier', payTypeCode='$payTypeCode', orderId='$orderId', receiptData='$receiptData', signature='$signature')"
    }
}
