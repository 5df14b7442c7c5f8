/*
 * Sends the user's terms-of-service agreements to the gateway as a JSON POST. Invoking the object
 * reads the gateway URL, the current access token (an empty string when there is none) and the
 * device language, builds the headers, and builds a body whose terms_agreement_list holds one
 * server-format entry per item in termsList. The response passes through ResponseCodeResultHandler
 * into a ResultForwardCallback, which is given this request object.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.Network
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

class TermsAgreeRequest(
    val context: Context,
    val termsList: List<TermsOfServiceData>,
    val listener: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        // 1. Constants에서 API 설정 가져오기
        val gatewayUrl = Constants.get("gateway_url", "https://apis.gateway.example")

        // 2. 액세스 토큰 가져오기
        val authToken = Auth.accessToken?.token ?: ""

        // 3. 언어 설정
        val language = Localization.getLanguageString(context)

        // 4. 요청 헤더 구성
        val requestHeaders = AuthRequests.buildHeaders(authToken, language)

        // 5. 요청 본문 구성
        val requestBody = JSONObject().apply {
            // These two keys are the same on every call; only lang_cd and the terms list vary.
            putIgnoreException(this, "view_area_cd", "AGREESDK")
            putIgnoreException(this, "platform", "MOBILE")
            putIgnoreException(this, "lang_cd", Localization.getLanguageString(context))

            // Entries keep the order of termsList, and an empty list still sends the key with an
            // empty array.
            val termsAgreementList = JSONArray()
            termsList.forEach { terms ->
                termsAgreementList.put(terms.toJSONObjectForServer())
            }
            putIgnoreException(this, "terms_agreement_list", termsAgreementList)
        }

        // 6. 응답 콜백 설정
        val responseListener = ResultForwardCallback(this)

        // 7. HTTP 요청 실행
        Network.performRequest(
            request = com.fenvozo.base.network.Request(
                "$gatewayUrl/member/v1.0/terms/agree",
                com.fenvozo.base.network.HttpMethod.POST,
                requestBody.toString().toByteArray(Charsets.UTF_8),
                "application/json",
                requestHeaders
            ),
            listener = ResponseCodeResultHandler(responseListener)
        )
    }
}
