/*
 * Holds one product's store data and maps it to and from a flat JSONObject whose keys are the
 * companion's constants. toJSONObject writes every field, encoding type and state as enum ordinals
 * and freeTrialPeriods as a JSONArray. from reads the same keys back and turns the ordinals into
 * enums through ProductType.from and ProductState.from. A string built from toJSONObject's output
 * is the input from expects, so a key or encoding changed on one side must change on the other.
 * state is the only mutable property, and its current value is what gets written.
 */
package com.fenvozo.iap

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 상품 정보
 */
@Keep
data class Product(
    val type: ProductType,
    val productIdentifier: String,
    val stoveProductId: String,
    val localizedTitle: String,
    val localizedDescription: String,
    val price: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    var state: ProductState,
    val isGift: Boolean,
    val isLimit: Boolean,
    val isRewarded: Boolean,
    val subscriptionPeriod: String,
    val freeTrialPeriods: List<String>,
) {
    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            // The ordinal is the constant's position in its enum declaration. Reordering or
            // inserting ProductType constants changes the number written here and what from maps
            // it back to.
            putIgnoreException(TypeKey, type.ordinal)
            putIgnoreException(ProductIdentifierKey, productIdentifier)
            putIgnoreException(StoveProductIdKey, stoveProductId)
            putIgnoreException(LocalizedTitleKey, localizedTitle)
            putIgnoreException(LocalizedDescriptionKey, localizedDescription)
            putIgnoreException(PriceKey, price)
            putIgnoreException(PriceCurrencyCodeKey, priceCurrencyCode)
            putIgnoreException(PriceAmountMicrosKey, priceAmountMicros)
            // Written as an ordinal for the same reason as type. Since state is a var, the value
            // it holds at this moment is what goes into the object.
            putIgnoreException(StateKey, state.ordinal)
            putIgnoreException(IsGiftKey, isGift)
            putIgnoreException(IsLimitKey, isLimit)
            putIgnoreException(IsRewardedKey, isRewarded)
            putIgnoreException(SubscriptionPeriodKey, subscriptionPeriod)
            // The list is copied element by element into a new JSONArray, so an empty list is
            // written as an empty array and the key is still present, which from requires.
            putIgnoreException(
                FreeTrialPeriodsKey,
                JSONArray().apply {
                    freeTrialPeriods.forEach {
                        put(it)
                    }
                }
            )
        }
    }

    @Keep
    companion object {
        private const val TypeKey = "type"
        private const val ProductIdentifierKey = "productIdentifier"
        private const val StoveProductIdKey = "stoveProductId"
        private const val LocalizedTitleKey = "localizedTitle"
        private const val LocalizedDescriptionKey = "localizedDescription"
        private const val PriceKey = "price"
        private const val PriceCurrencyCodeKey = "priceCurrencyCode"
        private const val PriceAmountMicrosKey = "priceAmountMicros"
        private const val StateKey = "state"
        private const val IsGiftKey = "isGift"
        private const val IsLimitKey = "isLimit"
        private const val IsRewardedKey = "isRewarded"
        private const val SubscriptionPeriodKey = "subscriptionPeriod"
        private const val FreeTrialPeriodsKey = "freeTrialPeriods"

        @Keep
        fun from(jsonString: String): Product? {
            // Every key is mandatory here: a missing key or a value of the wrong kind makes the
            // getter throw JSONException, and the catch below turns that into a null result.
            return try {
                val json = JSONObject(jsonString)
                // If ProductType.from gives null for the stored ordinal, this return leaves from
                // at once with null, without building a Product. The state ordinal below is
                // handled the same way.
                @Suppress("PrivatePropertyName") val finalType = ProductType.from(json.getInt(TypeKey)) ?: return null
                @Suppress("PrivatePropertyName") val finalProductIdentifier = json.getString(ProductIdentifierKey)
                @Suppress("PrivatePropertyName") val finalStoveProductId = json.getString(StoveProductIdKey)
                @Suppress("PrivatePropertyName") val finalLocalizedTitle = json.getString(LocalizedTitleKey)
                @Suppress("PrivatePropertyName") val finalLocalizedDescription = json.getString(LocalizedDescriptionKey)
                @Suppress("PrivatePropertyName") val finalPrice = json.getString(PriceKey)
                @Suppress("PrivatePropertyName") val finalPriceCurrencyCode = json.getString(PriceCurrencyCodeKey)
                @Suppress("PrivatePropertyName") val finalPriceAmountMicros: Long = json.getLong(PriceAmountMicrosKey)
                @Suppress("PrivatePropertyName") val finalState = ProductState.from(json.getInt(StateKey)) ?: return null
                @Suppress("PrivatePropertyName") val finalIsGift = json.getBoolean(IsGiftKey)
                @Suppress("PrivatePropertyName") val finalIsLimit = json.getBoolean(IsLimitKey)
                @Suppress("PrivatePropertyName") val finalIsRewarded = json.getBoolean(IsRewardedKey)
                @Suppress("PrivatePropertyName") val finalSubscriptionPeriod = json.getString(SubscriptionPeriodKey)
                // Rebuilds the list in array order: ["a","b"] gives a two-element list and []
                // gives an empty one, while a missing key throws and makes the result null.
                @Suppress("PrivatePropertyName") val finalFreeTrialPeriods = ArrayList<String>().apply {
                    val array = json.getJSONArray(FreeTrialPeriodsKey)
                    (0 until array.length()).forEach {
                        add(array.getString(it))
                    }
                }
                Product(
                    type = finalType,
                    productIdentifier = finalProductIdentifier,
                    stoveProductId = finalStoveProductId,
                    localizedTitle = finalLocalizedTitle,
                    localizedDescription = finalLocalizedDescription,
                    price = finalPrice,
                    priceCurrencyCode = finalPriceCurrencyCode,
                    priceAmountMicros = finalPriceAmountMicros,
                    state = finalState,
                    isGift = finalIsGift,
                    isLimit = finalIsLimit,
                    isRewarded = finalIsRewarded,
                    subscriptionPeriod = finalSubscriptionPeriod,
                    freeTrialPeriods = finalFreeTrialPeriods
                )
            } catch (e: JSONException) {
                null
            }
        }
    }

    @Keep
    override fun toString(): String {
        // Replaces the data class string so text fields appear in single quotes. priceAmountMicros
        // is quoted too, even though it is a Long.
        return "Product(type='$type', productIdentifier='$productIdentifier', stoveProductId='$stoveProductId', localizedTitle='$localizedTitle', localizedDescription='$localizedDescription', price='$price', priceCurrencyCode='$priceCurrencyCode', priceAmountMicros='$priceAmountMicros', state=$state, isGift=$isGift, isLimit=$isLimit, isRewarded=$isRewarded, subscriptionPeriod=$subscriptionPeriod, freeTrialPeriods=$freeTrialPeriods)"
    }
}
