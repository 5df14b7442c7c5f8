/*
 * Registers an email account once a public key is available. A failed key result goes straight to
 * the listener. Otherwise the credentials and device id are encrypted with the key and POSTed as a
 * JSON body. The member result is then reported, with account details merged into its map on
 * success. The listener is always invoked on the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.Email.RegisterTask
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import org.json.JSONArray
import org.json.JSONObject

internal class EmailRegistrationRequester(
  private val registerArgs: RegisterTask
) : (Result, String) -> Unit {
  override fun invoke(result: Result, publicKey: String) {
    if (!result.isSuccessful) {
      // The listener still receives a map on failure, but it is empty.
      val precomputedMap = emptyMap<String, String>()
      Logger.d("result($result) map($precomputedMap)")

      ThreadHelper.runOnUiThread {
        registerArgs.listener.invoke(result, precomputedMap)
      }
      return
    }

    val baseUrl = Constants.get("gateway_url", "https://apis.gateway.example")
    val marketGameId = Constants.get("market_game_id", "")
    val language = Localization.getLanguageString(registerArgs.context)
    val defaultHeaders = ApiErrorMapper.headers(acceptLanguage = language, sdkVersion = "2.2.0")

    val requestJson = JSONObject().apply {
      putIgnoreException("game_version", Utils.getAppVersion(registerArgs.context))
      putIgnoreException("join_type", 1)
      putIgnoreException("market_game_id", marketGameId)
      // The email, password and device id all go through Utils.encrypt with the same publicKey,
      // which is also sent in plain form as client_key.
      putIgnoreException("member_id", Utils.encrypt(publicKey, registerArgs.email))
      putIgnoreException("password", Utils.encrypt(publicKey, registerArgs.password))
      putIgnoreException("device_info", CommonLog.makeDeviceInfo(registerArgs.context))
      putIgnoreException("regist_flag", 1)
      putIgnoreException("client_key", publicKey)
      putIgnoreException("client_did", Utils.encrypt(publicKey, Utils.getDeviceId(registerArgs.context)))

      // Each term is converted to its server JSON form; an empty term list still sends an empty
      // array.
      JSONArray().also { termsAgreementList ->
        for (term in registerArgs.terms) {
          termsAgreementList.put(term.toJSONObjectForServer())
        }
      }.also { value ->
        putIgnoreException("terms_agreement_list", value)
      }
    }

    Network.performRequest(
      Request(
        "$baseUrl/auth/v4/member",
        HttpMethod.POST,
        requestJson.toString().toByteArray(),
        "application/json",
        defaultHeaders
      ),
      LoginResponseCallback { memberResult, map ->
        // 가입 성공 시 계정 정보를 결과 맵에 추가
        val enrichedMap = if (memberResult.isSuccessful) {
          // With Kotlin's map plus, the right side wins, so a key such as user_id that is already
          // in map replaces the local value.
          mapOf(
            "user_id" to registerArgs.email,
            "password" to registerArgs.password,
            "game_first_play_yn" to "Y"
          ) + map
        }
        else {
          // On failure, the callback's map is passed on unchanged, without the account details.
          map
        }

        Email.logResult(registerArgs.context, "Email.register", memberResult)
        // Only the result is logged, so the map holding the password never reaches the log.
        Logger.d("result($memberResult) map(ignored)")

        ThreadHelper.runOnUiThread {
          registerArgs.listener.invoke(memberResult, enrichedMap)
        }
      }
    )
  }
}
