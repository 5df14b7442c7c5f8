/*
 * Builds HTTP header maps from optional values and turns an API response whose return code is not
 * 0 into a server-error Result. TokenResponseHandler passes the parsed JSON object to toResult,
 * which reads return_code and return_message and then picks extra fields according to the code.
 * Every Result made here uses the domain "com.fenvozo.auth". The extra map is attached only for
 * the codes listed below; any other code gets the bare code and message.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import org.json.JSONObject

internal object ApiErrorMapper {
    /**
     * Each non-null argument adds one header and each null one is left out, so calling it with no
     * arguments gives an empty map; for example headers("abc") gives only "authorization" ->
     * "bearer abc".
     */
    fun headers(
        accessToken: String? = null,
        acceptLanguage: String? = null,
        sdkVersion: String? = null
    ): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        accessToken?.let { headers["authorization"] = "bearer $accessToken" }
        acceptLanguage?.let { headers["Accept-Language"] = acceptLanguage }
        sdkVersion?.let { headers["SDK-Version"] = sdkVersion }
        return headers
    }

    /**
     * Both return_message and return_code are read first, so a response missing either throws
     * JSONException; TokenResponseHandler calls this inside its try block and turns that into a -1
     * error.
     */
    fun toResult(json: JSONObject): Result {
        val returnMessage = json.getString("return_message")
        return when (val returnCode = json.getInt("return_code")) {
            // These four codes require a notice_info object, which is forwarded whole as its JSON
            // string under "notice_info".
            11245, 11246, 11247, 11248 -> {
                Result.makeServerErrorResult(
                    "com.fenvozo.auth",
                    returnCode,
                    returnMessage,
                    mapOf("notice_info" to json.getJSONObject("notice_info").toString())
                )
            }
            10122 -> {
                // When notice_info is present, both notice_code and notice_message must be in it,
                // even if notice_code turns out not to be 3.
                if (json.has("notice_info")) {
                    val notice = json.getJSONObject("notice_info").let {
                        val noticeCode = it.getInt("notice_code")
                        val noticeMessage = it.getString("notice_message")
                        noticeCode to noticeMessage
                    }
                    // Only notice_code 3 replaces the message with notice_message; for example,
                    // notice_code 5 keeps return_message.
                    if (notice.first == 3) {
                        Result.makeServerErrorResult(
                            "com.fenvozo.auth",
                            returnCode,
                            notice.second
                        )
                    } else {
                        Result.makeServerErrorResult(
                            "com.fenvozo.auth",
                            returnCode,
                            returnMessage
                        )
                    }
                } else {
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        returnCode,
                        returnMessage
                    )
                }
            }
            // All three string fields are required here and are copied unchanged into the extra
            // map.
            10172 -> Result.makeServerErrorResult(
                "com.fenvozo.auth",
                returnCode,
                returnMessage,
                mapOf(
                    "access_token" to (json.getString("access_token")),
                    "withdrawal_dt" to (json.getString("withdrawal_dt")),
                    "withdraw_request_dt" to (json.getString("withdraw_request_dt"))
                )
            )
            11239 -> {
                // Without notice_info, the member_no inside account_info and the top-level
                // access_token are both required; with notice_info, only that object is forwarded.
                if (!json.has("notice_info")) {
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        returnCode,
                        returnMessage,
                        mapOf(
                            "member_no" to (json.getJSONObject("account_info")
                                .getString("member_no")),
                            "access_token" to (json.getString("access_token"))
                        )
                    )
                } else {
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        returnCode,
                        returnMessage,
                        mapOf(
                            "notice_info" to json.getJSONObject("notice_info").toString()
                        )
                    )
                }
            }
            else -> Result.makeServerErrorResult(
                "com.fenvozo.auth",
                returnCode,
                returnMessage
            )
        }
    }
}
