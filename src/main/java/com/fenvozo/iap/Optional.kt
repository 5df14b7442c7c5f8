/*
 * Converts a pair of nullable strings to and from a JSONObject under the keys "userLimitCode" and
 * "reserved". from parses a string, and toJSONObject builds a fresh object on each call.
 */
package com.fenvozo.iap

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class Optional(
    val userLimitCode: String?,
    val reserved: String?,
) {
    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            putIgnoreException(UserLimitCodeKey, userLimitCode)
            putIgnoreException(ReservedKey, reserved)
        }
    }

    @Keep
    companion object {
        private const val UserLimitCodeKey = "userLimitCode"
        private const val ReservedKey = "reserved"

        @Keep
        fun from(jsonString: String): Optional? {
            return try {
                val json = JSONObject(jsonString)
                // Both keys are optional: an absent key yields a null field. Input that is not a
                // JSON object throws JSONException, and the catch turns the whole result into
                // null.
                Optional(
                    userLimitCode = if (json.has(UserLimitCodeKey)) {
                        json.getString(UserLimitCodeKey)
                    } else null,
                    reserved = if (json.has(ReservedKey)) {
                        json.getString(ReservedKey)
                    } else null
                )
            } catch (e: JSONException) {
                null
            }
        }
    }

    @Keep
    override fun toString(): String {
        return "Optional(userLimitCode=$userLimitCode, reserved=$reserved)"
    }
}
