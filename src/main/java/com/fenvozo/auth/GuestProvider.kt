/*
 * Provides guest login, account linking and a query for the linked player id. Login and link share
 * requestAuthorizationCode. It builds a JSON body with the player id, market game id and OS type,
 * gathers device info asynchronously, and lets AuthCodeRequestCallback post the request with
 * language headers. Link and the status query both need Auth.accessToken and report
 * Auth.unauthorizedErrorResult when it is absent. Results pass through small wrapper callbacks,
 * and some of these move delivery to the UI thread.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

open class GuestProvider : Provider {

    /**
     * Login and link read this. When it is null, login returns empty credentials at once, while
     * link sends an empty string instead.
     */
    @get:Keep
    @set:Keep
    var playerId: String? = null

    @Keep
    override var map: Map<String, String> = emptyMap()

    @get:Keep
    override val providerCode: String get() = "GUEST"

    @get:Keep
    override val providerType: Int get() = 0

    @Keep
    constructor()

    @Keep
    constructor(playerId: String) {
        this.playerId = playerId
    }

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        val playerId = this.playerId
        // Without a player id the guest logs in with empty credentials.
        if (playerId == null) {
            listener(Result.successResult, mapOf("user_id" to "", "password" to ""))
            return
        }

        val context = activity.applicationContext
        // LoginResultForwarder passes the result and map through unchanged, so unlike link this
        // path does not move the listener onto the UI thread.
        val callback: (Result, Map<String, String>) -> Unit = LoginResultForwarder(listener)
        requestAuthorizationCode(context, playerId, callback)
    }

    @Keep
    fun link(context: Context, listener: (Result) -> Unit) {
        // Every outcome of link, including the early unauthorized one, goes through
        // UiResultCallback and is posted to the UI thread.
        val safeListener: (Result) -> Unit = UiResultCallback(listener)

        val accessToken = Auth.accessToken
        if (accessToken == null) {
            safeListener(Auth.unauthorizedErrorResult)
            return
        }

        // A missing player id is sent as an empty string rather than ending the call, as login
        // does.
        val playerId = this.playerId ?: ""
        val callback: (Result, Map<String, String>) -> Unit =
            LinkAccountCallback(safeListener, accessToken, context)
        requestAuthorizationCode(context, playerId, callback)
    }

    private fun requestAuthorizationCode(
        context: Context,
        playerId: String,
        callback: (Result, Map<String, String>) -> Unit
    ) {
        val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
        val languageString = Localization.getLanguageString(context)
        val headers = AuthRequests.buildHeaders(null, languageString, null)

        val body = JSONObject()
        body.putIgnoreException("player_id", playerId)
        body.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        body.putIgnoreException("os_type", 1)

        // No request is sent here. It goes out only after device info is built and passed to
        // AuthCodeRequestCallback.invoke.
        CommonLog.makeDeviceInfoAsync(
            context,
            AuthCodeRequestCallback(body, gatewayUrl, headers, callback)
        )
    }

    @Keep
    companion object {

        /**
         * Records the outcome of fetchLinkedPlayerId as a log event whose parameters hold the
         * result's JSON form. LinkedPlayerIdLogCallback calls it before it notifies the listener.
         */
        internal fun addLogEvent(context: Context, result: Result) {
            val data = JSONObject()
            data.putIgnoreException("result", result.toJSONObject())

            Log.add(
                context,
                LogEvent(
                    name = "GuestProvider.fetchLinkedPlayerId",
                    parameters = data
                )
            )
        }

        /**
         * This is the public entry point for the link-status query. LinkedPlayerIdLogCallback logs
         * the outcome and then delivers the result and player id on the UI thread.
         */
        @Keep
        @JvmStatic
        fun fetchLinkedPlayerId(context: Context, listener: (Result, String?) -> Unit) {
            Logger.d("context($context) listener($listener)")

            fetchLinkStatusInternal(
                context,
                LinkedPlayerIdLogCallback(context, listener)
            )
        }

        private fun fetchLinkStatusInternal(
            context: Context,
            callback: (Result, String?) -> Unit
        ) {
            val accessToken = Auth.accessToken
            // Without a stored access token no network request is made, and the callback gets the
            // unauthorized result with a null player id.
            if (accessToken == null) {
                callback(Auth.unauthorizedErrorResult, null)
                return
            }

            val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
            val marketGameId = Constants.get("market_game_id", "")
            val languageString = Localization.getLanguageString(context)
            val headers = AuthRequests.buildHeaders(null, languageString, null)

            // Only the refresh token of the stored access token is sent, as a query parameter.
            val refreshTokenValue = accessToken.refreshToken
            val listener: (Result, String?) -> Unit = ResultPlayerIdForwarder(callback)
            sendLinkStatusRequest(
                gatewayUrl,
                refreshTokenValue,
                marketGameId,
                headers,
                listener
            )
        }

        private fun sendLinkStatusRequest(
            apiUrl: String,
            refreshToken: String,
            marketGameId: String,
            headers: Map<String, String>,
            listener: (Result, String?) -> Unit
        ) {
            val urlString = "$apiUrl/member/v3/gamecenter/link_account"

            // appendQueryParameter encodes each value, so reserved characters in the token or game
            // id do not break the query string.
            val uri = Uri.parse(urlString)
                .buildUpon()
                .appendQueryParameter("refresh_token", refreshToken)
                .appendQueryParameter("market_game_id", marketGameId)
                .build()

            // This is a GET with no body. The response reaches the listener through
            // LinkStatusResponseAdapter.
            val request = Request(uri.toString(), HttpMethod.GET, headers = headers)
            val callback = LinkStatusResponseAdapter(listener)
            Network.performRequest(request, callback)
        }
    }
}
