/*
 * Converts between the auth server's JSON and the client's own shapes, builds request headers, and
 * performs the auto-login call. Response handlers in this package parse a body, then on
 * return_code 0 reshape it with toTokenJson, or on any other code turn it into a Result with
 * toErrorResult; requestAutoLogin does the same inline. Both helpers throw JSONException when a
 * required field is missing, and the callers in these files wrap them in try blocks that report it
 * as code -1. The object holds no mutable state, so its methods can be called in any order.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object AuthRequests {
    /**
     * Exposes the singleton as a static field, so Java callers and the response handlers can write
     * AuthRequests.instance.
     */
    @JvmField
    val instance = this

    /**
     * Renames the server's snake_case character fields to the names Character.from reads, adds the
     * token details, and returns whatever Character.from makes of the result.
     */
    fun toCharacter(
        nativeJson: JSONObject?,
        accessToken: AccessToken?,
        targetAccessToken: AccessToken?,
        targetCharacterNumber: Long?
    ): Character? {
        val json = JSONObject()
        // A null nativeJson gives a character built only from the token fields. Keys not listed in
        // the when are dropped. getLong and getString throw JSONException when a listed key holds
        // the wrong type, while world_id and character_info use opt reads and fall back instead of
        // throwing.
        if (nativeJson != null) {
            val keys = nativeJson.keys()
            while (keys.hasNext()) {
                when (keys.next() ?: continue) {
                    "nickname_no" -> json.put("characterNumber", nativeJson.getLong("nickname_no"))
                    "last_login_dt" -> json.put(
                        "lastLoginTimeMillis",
                        nativeJson.getLong("last_login_dt")
                    )

                    "member_no" -> json.put("memberNumber", nativeJson.getLong("member_no"))
                    "nickname" -> json.put("nickname", nativeJson.getString("nickname"))
                    "world_id" -> json.put("world", nativeJson.optString("world_id"))
                    "character_info" -> json.put(
                        "extras",
                        nativeJson.optJSONArray("character_info")
                    )
                }
            }
        }
        // org.json's put removes the key when the value is null, so a missing access token,
        // refresh token, target number or target token leaves that key out.
        json.put("token", accessToken?.token)
        json.put("refreshToken", accessToken?.user?.refreshToken)
        json.put("targetCharacterNumber", targetCharacterNumber)
        // targetAccessToken is stored as a JSON string rather than as a nested object.
        json.put("targetAccessToken", targetAccessToken?.toJSONObject()?.toString())
        return Character.from(json.toString())
    }

    /** The server's terms (terms_info_list entries), in their display order. */
    fun toTermsList(array: JSONArray): List<TermsOfServiceData> = (0 until array.length()).map { i ->
        val json = array.getJSONObject(i)
        // A missing order falls back to 0 through optInt, and sortedBy is stable, so terms that
        // share an order keep their array order. push_type sets at most one push flag: PUSH sets
        // isDayPush, NIGHTPUSH sets isNightPush, and anything else sets neither. The getString and
        // getInt fields throw when absent.
        TermsOfServiceData(
            title = json.optString("title"), subTitle = json.optString("sub_title"), url = json.optString("url"),
            isRequired = json.optString("required_yn") == "Y", order = json.optInt("order"),
            identifier = json.getString("terms_type_id"), serviceId = json.optString("service_id"),
            type = json.optString("terms_type"), countryCode = json.getString("view_country_cd"),
            version = json.getInt("version"), sequence = json.getInt("terms_contents_seq_no"),
            isDayPush = json.optString("push_type") == "PUSH", isNightPush = json.optString("push_type") == "NIGHTPUSH",
            isAgreed = json.optString("agree_yn") == "Y"
        )
    }.sortedBy { it.order }

    /**
     * Turns a non-zero response into a server-error Result in the com.fenvozo.auth domain, adding
     * details for a few codes. return_code and return_message must exist, or JSONException is
     * thrown. Unmatched codes, and 10122 when its conditions fail, fall through to the plain
     * result at the end.
     */
    fun toErrorResult(json: JSONObject): Result {
        val stdErrorMessage = json.getString("return_message")
        val errorCode = json.getInt("return_code")
        when (errorCode) {
            // For 10122, the server's message is replaced by notice_message only when notice_info
            // exists and its notice_code is 3. Otherwise control leaves the when and the generic
            // result is returned.
            10122 -> {
                if (json.has("notice_info")) {
                    val noticeInfo = json.getJSONObject("notice_info")
                    val (noticeCode, noticeMessage) = Pair<Int, String>(
                        noticeInfo.getInt("notice_code"),
                        noticeInfo.getString("notice_message")
                    )
                    if (noticeCode == 3) {
                        return Result.makeServerErrorResult(
                            "com.fenvozo.auth",
                            errorCode,
                            noticeMessage
                        )
                    }
                }
            }

            // 10172 requires access_token, withdrawal_dt and withdraw_request_dt at the top level
            // and passes them on as the result's extra map.
            10172 -> return Result.makeServerErrorResult(
                "com.fenvozo.auth",
                errorCode,
                stdErrorMessage,
                mapOf(
                    "access_token" to json.getString("access_token"),
                    "withdrawal_dt" to json.getString("withdrawal_dt"),
                    "withdraw_request_dt" to json.getString("withdraw_request_dt")
                )
            )

            // 11239 carries either notice_info, forwarded as a JSON string, or, when that is
            // absent, account_info's member_no plus the top-level access_token; in the second
            // branch both must exist.
            11239 -> if (json.has("notice_info")) {
                val noticeInfo = json.getJSONObject("notice_info")
                return Result.makeServerErrorResult(
                    "com.fenvozo.auth",
                    errorCode,
                    stdErrorMessage,
                    mapOf("notice_info" to noticeInfo.toString())
                )
            } else {
                val accountInfo = json.getJSONObject("account_info")
                return Result.makeServerErrorResult(
                    "com.fenvozo.auth",
                    errorCode,
                    stdErrorMessage,
                    mapOf(
                        "member_no" to accountInfo.getString("member_no"),
                        "access_token" to json.getString("access_token")
                    )
                )
            }

            // These four codes require notice_info. If it is absent, the call throws instead of
            // falling back to the generic result.
            11245, 11246, 11247, 11248 -> {
                val noticeInfo = json.getJSONObject("notice_info")
                return Result.makeServerErrorResult(
                    "com.fenvozo.auth",
                    errorCode,
                    stdErrorMessage,
                    mapOf("notice_info" to noticeInfo.toString())
                )
            }
        }
        return Result.makeServerErrorResult("com.fenvozo.auth", errorCode, stdErrorMessage)
    }

    /**
     * Returns a mutable map holding only the headers whose argument is non-null; for example,
     * accessToken "abc" alone gives authorization "bearer abc" and nothing else.
     */
    fun buildHeaders(
        accessToken: String? = null,
        language: String? = null,
        sdkVersion: String? = null
    ) = mutableMapOf<String, String>().apply {
        if (accessToken != null) {
            put("authorization", "bearer %s".format(accessToken))
        }
        if (language != null) {
            put("Accept-Language", language)
        }
        if (sdkVersion != null) {
            put("SDK-Version", sdkVersion)
        }
    }

    /**
     * Reshapes a successful login or token-update response into the token JSON the client keeps.
     * byUpdate picks where refresh_token and member_no come from: the top level when true,
     * account_info when false. account_info is read in both cases, so it must be present either
     * way. expires_in is copied as a string.
     */
    fun toTokenJson(json: JSONObject, byUpdate: Boolean): JSONObject {
        val accountInfo = json.getJSONObject("account_info")

        val accessToken = json.getString("access_token")
        val refreshToken = if (byUpdate) {
            json.getString("refresh_token")
        } else {
            accountInfo.getString("refresh_token")
        }
        val memberNumber = if (byUpdate) {
            json.getLong("member_no")
        } else {
            accountInfo.getLong("member_no")
        }

        return JSONObject().apply {
            put("token", accessToken)
            put("expires_in", json.getString("expires_in"))
            put("refresh_token", refreshToken)
            put("user", JSONObject().apply {
                put("memberNumber", memberNumber)
                // userId is the member number as text, so 123 becomes "123".
                put("userId", memberNumber.toString())
                put("verifiedIdentity", accountInfo.getString("person_verify_yn") == "")
                put("nationality", accountInfo.getString("country_cd"))

                // Non-guest accounts record the provider they signed in with
                val type = accountInfo.getInt("account_type")
                // Type 0 adds no providerUsers key. Type 1 records member_id as the email, with
                // the member number as userId. Any other type uses member_id itself as userId, so
                // type 2 with member_id "x" gives [{type:2,userId:"x"}].
                if (type == 1) {
                    // email
                    put("providerUsers", JSONArray().also {
                        it.put(JSONObject().apply {
                            put("type", type)
                            put("userId", memberNumber.toString())
                            put("email", accountInfo.getString("member_id"))
                            put("verifiedEmail", accountInfo.getString("email_verify_yn") == "")
                        })
                    })
                } else if (type != 0) {
                    val id = accountInfo.getString("member_id")
                    put("providerUsers", JSONArray().also { a ->
                        a.put(JSONObject().apply {
                            put("type", type)
                            put("userId", id)
                        })
                    })
                }
            })
        }
    }

    /**
     * POSTs requestBody as UTF-8 JSON to serverUrl plus /auth/v3/autologin. It calls callback once
     * per completion with one of four outcomes: success with the token JSON from toTokenJson, a
     * mapped server error with null, code -1 with null if parsing fails, or the network failure
     * result unchanged.
     */
    fun requestAutoLogin(
        serverUrl: String,
        headers: Map<String, String>,
        requestBody: JSONObject,
        callback: (Result, JSONObject?) -> Unit
    ) {
        val url = "%s/auth/v3/autologin".format(serverUrl)
        Network.performRequest(Request(
            url = url,
            method = HttpMethod.POST,
            body = requestBody.toString().toByteArray(Charsets.UTF_8),
            contentType = "application/json",
            headers = headers
        )) { result, response ->
            if (result.isSuccessful) {
                try {
                    val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    if (json.getInt("return_code") == 0) {
                        val result = Result.successResult
                        // false, because an auto-login response keeps refresh_token and member_no
                        // inside account_info.
                        val tokenJson = this.toTokenJson(json, false)
                        callback(result, tokenJson)
                    } else {
                        val result = this.toErrorResult(json)
                        callback(result, null)
                    }
                    // Returning here stops the final callback from firing a second time after a
                    // response has been handled.
                    return@performRequest
                } catch (e: JSONException) {
                    callback(Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        -1,
                        e.toString()
                    ), null)
                    return@performRequest
                }
            }
            callback(result, null)
        }
    }
}
