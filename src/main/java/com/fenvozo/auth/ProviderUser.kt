/*
 * Describes a user of an external provider and converts it to and from JSON, using the key
 * constants declared on the companion.
 */
package com.fenvozo.auth

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class ProviderUser (
    val type: Int,
    val userId: String,
    val email: String?,
    val verifiedEmail: Boolean?
) {

    @Keep
    companion object {

        const val TypeKey = "type"
        const val UserIdKey = "userId"
        const val EmailKey = "email"
        const val VerifiedEmailKey = "verifiedEmail"

        @Keep
        fun from(jsonString: String): ProviderUser? = try {
            JSONObject(jsonString).run {
                ProviderUser(
                    type = getInt(TypeKey),
                    userId = getString(UserIdKey),
                    email = if (has(EmailKey)) {
                        getString(EmailKey)
                    } else null,
                    verifiedEmail = if (has(VerifiedEmailKey)) {
                        getBoolean(VerifiedEmailKey)
                    } else null
                )
            }
        } catch (e: JSONException) {
            null
        }
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException(TypeKey, type)
        json.putIgnoreException(UserIdKey, userId)
        json.putIgnoreException(EmailKey, email)
        json.putIgnoreException(VerifiedEmailKey, verifiedEmail)
        return json
    }
}
