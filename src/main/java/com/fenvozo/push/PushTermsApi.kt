/*
 * Builds requests for the push-terms agreement and push-recipient endpoints. Each request goes to
 * Network.performRequest with a callback that maps the raw response onto the caller's listener.
 * Settings fetches and updates both parse successful replies through parseSettings on the
 * companion instance. updateSettings splits a change to both agreements into two chained requests.
 * markNotificationRead sends no token and ignores the outcome.
 */
package com.fenvozo.push

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * Push Terms API
 */
class PushTermsApi {

    @Suppress("ObjectPropertyNaming")
    companion object {
        /**
         * Stateless shared instance through which the settings callbacks reach parseSettings.
         */
        @JvmField
        internal val instance = PushTermsApi()
    }

    /**
     * Expects the list under value.push_terms_agreement_list, and any missing key throws
     * JSONException, which the callbacks turn into an error result. An agreement absent from the
     * list reads as false, and when a type appears twice the later entry wins.
     */
    fun parseSettings(json: JSONObject): PushSettings {
        val value = json.getJSONObject("value")
        val termsList = value.getJSONArray("push_terms_agreement_list")
        var enabledPush: Boolean? = null
        var enabledNight: Boolean? = null
        for (i in 0 until termsList.length()) {
            val termsValue = termsList.getJSONObject(i)
            val termsType = termsValue.getString("terms_type_id")
            val enabled = termsValue.getString("agree_yn") == ""
            when {
                // |NIGHTPUSH does not contain |PUSH, so a night entry never sets enabledPush,
                // while a type such as X|PUSH sets the day flag.
                termsType.contains("|PUSH") -> enabledPush = enabled
                termsType.contains("|NIGHTPUSH") -> enabledNight = enabled
            }
        }
        return PushSettings(
                enabledDay = enabledPush ?: false,
                enabledNight = enabledNight ?: false
        )
    }

    //region Network request
    fun fetchSettings(serverUrl: String, token: String, listener: (Result, PushSettings?) -> Unit) {
        // Sends a GET for the current agreements with the token as a bearer header, and
        // FetchSettingsCallback parses the reply.
        Network.performRequest(
            Request(
            url = "$serverUrl/member/v1.0/terms/push/agree",
            method = HttpMethod.GET,
            contentType = "application/json",
            headers = mapOf("authorization" to "bearer $token")
            ),
        FetchSettingsCallback(listener))
    }

    fun updateSettings(serverUrl: String, settings: PushSettings, token: String, listener: (Result, PushSettings?) -> Unit) {
        // When both flags are set, the day change is sent alone and the night change follows only
        // if it succeeds. The listener then receives either the night reply's settings or the day
        // failure.
        if (settings.enabledDay != null && settings.enabledNight != null) {
            // A request holds one agreement: the day one goes first, then the night one.
            updateSettings(serverUrl, settings.copy(enabledNight = null), token) { result, daySettings ->
                if (result.isSuccessful) {
                    updateSettings(serverUrl, settings.copy(enabledDay = null), token, listener)
                } else {
                    listener(result, daySettings)
                }
            }
            return
        }
        // Past the split above at most one flag is set, so only one push_type is written; with
        // neither set the body is an empty object.
        val json = JSONObject()
        settings.enabledDay?.let {
            json.putIgnoreException("push_type", "PUSH")
            json.putIgnoreException("agree_yn", if (it) "" else "")
        }
        settings.enabledNight?.let {
            json.putIgnoreException("push_type", "NIGHTPUSH")
            json.putIgnoreException("agree_yn", if (it) "" else "")
        }
        Network.performRequest(
            Request(
                url = "$serverUrl/member/v1.0/terms/push/agree",
                method = HttpMethod.POST, body = json.toString().toByteArray(),
                contentType = "application/json",
                headers = mapOf("authorization" to "bearer $token")
        ), UpdateSettingsCallback(listener))
    }

    fun updateRecipients(serverUrl: String, token: String, requestBody: JSONObject, listener: (Result) -> Unit) {
        Network.performRequest(
            Request(
                url = "$serverUrl/mobile-push/v1.0/recipients",
                method = HttpMethod.PUT,
                body = requestBody.toString().toByteArray(),
                contentType = "application/json",
                headers = mapOf("authorization" to "bearer $token")
            ),
            UpdateRecipientsCallback(listener)
        )
    }

    fun markNotificationRead(serverUrl: String, pidString: String) {
        // The pid must split into exactly five colon-separated parts: a:b:c:d:e gives schedule_id
        // a through language e, while four or six parts end the call silently.
        val pidComponents = pidString.split(":")
        if (pidComponents.size != 5) {
            return
        }

        val json = JSONObject()
        try {
            json.put("schedule_id", pidComponents[0])
            json.put("market_game_id", pidComponents[1])
            json.put("world_id", pidComponents[2])
            json.put("country", pidComponents[3])
            json.put("language", pidComponents[4])
        } catch (exception: JSONException) {
            return
        }

        // Sent without an authorization header, and NoOpCallback discards the outcome.
        Network.performRequest(
            Request(
                url = "$serverUrl/mobile-push/v1.0/notifications/read",
                method = HttpMethod.PUT,
                body = json.toString().toByteArray(),
                contentType = "application/json"
            ),
            NoOpCallback.instance)
    }
    //endregion
}
