/*
 * Holds a remembered login made of a provider type plus an optional refresh token, email and
 * member number. It converts this to and from JSON and can log in again from it. login builds a
 * fresh AccessToken from the stored refresh token and refreshes it. TokenRefreshCallback saves the
 * token to Auth on success, and LoginResultCallback then logs the outcome and delivers it on the
 * UI thread.
 */
package com.fenvozo.auth

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONException
import org.json.JSONObject

@Keep
data class LoginHistory(
    val providerType: Int,
    val refreshToken: String? = null,
    val email: String? = null,
    val memberNumber: Long? = null
) {
    companion object {

        private const val ProviderTypeKey = "providerType"
        private const val RefreshTokenKey = "refreshToken"
        private const val EmailKey = "email"
        private const val MemberNumberKey = "memberNumber"

        @Keep
        fun from(jsonString: String): LoginHistory? = try {
            val json = JSONObject(jsonString)
            LoginHistory(
                providerType = json.getInt(ProviderTypeKey),
                refreshToken = if (json.has(RefreshTokenKey)) {
                    json.getString(RefreshTokenKey)
                } else null,
                email = if (json.has(EmailKey)) {
                    json.getString(EmailKey)
                } else null,
                memberNumber = if (json.has(MemberNumberKey)) {
                    json.getLong(MemberNumberKey)
                } else null
            )
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * The listener receives the result on the UI thread, along with the saved AccessToken on
     * success or null otherwise.
     */
    fun login(context: Context, listener: (Result, AccessToken?) -> Unit) {
        Logger.d("context($context) listener($listener)")

        loginInternal(context, LoginResultCallback(context, listener))
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException(ProviderTypeKey, providerType)
        json.putIgnoreException(RefreshTokenKey, refreshToken)
        json.putIgnoreException(EmailKey, email)
        json.putIgnoreException(MemberNumberKey, memberNumber)
        return json
    }

    // Only providerType and memberNumber take part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginHistory

        if (providerType != other.providerType) return false
        return memberNumber == other.memberNumber
    }

    /**
     * This uses the same two fields as equals, so equal records hash alike. For example, type 3
     * with no member number gives 31 * 3 + 0 = 93.
     */
    override fun hashCode(): Int {
        val result = providerType
        return 31 * result + (memberNumber?.hashCode() ?: 0)
    }

    private fun loginInternal(context: Context, listener: (Result, AccessToken?) -> Unit) {
        // Without a refresh token no network call is made, and the unauthorized result goes
        // straight to the wrapped listener.
        if (refreshToken == null) {
            listener(Auth.unauthorizedErrorResult, null)
            return
        }

        // The new token starts with only the refresh token. It is stored in Auth only by
        // TokenRefreshCallback, and only when the refresh succeeds.
        val accessToken = AccessToken().also {
            it.refreshToken = refreshToken
        }

        accessToken.refresh(
            context,
            TokenRefreshCallback(context, accessToken, listener)
        )
    }

    /**
     * Records each login-from-history outcome as a log event named LoginHistory.login, holding the
     * result's JSON form.
     */
    private fun addLogEvent(context: Context, result: Result) {
        val data = JSONObject()
        data.putIgnoreException("result", result.toJSONObject())

        Log.add(
            context,
            LogEvent(
                name = "LoginHistory.login",
                parameters = data
            )
        )
    }

    /**
     * This is an inner class so it can call the enclosing record's addLogEvent. It logs on the
     * calling thread, then posts a TokenResultNotifier holding this instance to the UI thread.
     */
    internal inner class LoginResultCallback(
        private val context: Context,
        val callback: (Result, AccessToken?) -> Unit
    ) : (Result, AccessToken?) -> Unit {

        override fun invoke(result: Result, token: AccessToken?) {
            addLogEvent(context, result)
            Logger.d("result($result) accessToken($token)")

            ThreadHelper.runOnUiThread(
                TokenResultNotifier(this, result, token)
            )
        }
    }
}
