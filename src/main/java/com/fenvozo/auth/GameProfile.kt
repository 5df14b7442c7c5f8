/*
 * GameProfile holds a character number, a world and a mutable JSON bag of extra properties, and
 * runs the character-linking flows for the signed-in user. fetchLinkedCharacter logs in through a
 * provider and then starts Auth.requestInit with a callback that reports the source and target
 * characters. transferCharacter posts an overwrite request and, on success, attaches a new profile
 * to the target token's user before applying that token. Both public flows log a LogEvent and then
 * deliver their result on the UI thread. The profile is saved as JSON under one storage key and
 * read back through from.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONException
import org.json.JSONObject

/**
 * 게임 사용자 정보를 처리하는 클래스
 */
@Keep
data class GameProfile(
    val characterNumber: Long?,
    val world: String?
) {
    /**
     * Starts empty and is replaced whole, never merged, by setProperties. Because equality and
     * hashing use its text, two profiles with the same number and world still differ when their
     * properties differ.
     */
    private var internalProperties = JSONObject()
    /**
     * Called with the context after each setProperties call. If it is null, no one is told about
     * the change.
     */
    internal var propertiesChangedListener: ((Context) -> Unit)? = null

    /**
     * Records the Result's JSON form and the optional provider type as the parameters of one log
     * event. Only the two public flows call it, after their internal work has finished.
     */
    private fun addLogEvent(context: Context, name: String, result: Result, providerType: Int? = null) {
        Log.add(context,
            LogEvent(name = name,
                parameters = JSONObject().apply {
                    putIgnoreException("result", result.toJSONObject())
                    putIgnoreException("providerType", providerType)
                }))
    }

    /**
     * 소스 캐릭터가 타겟 캐릭터에 덮어씌우기 가능한지 확인합니다.
     * Parameters:
     * @param context 컨텍스트 객체
     * @param targetAccessToken 타겟 액세스 토큰
     * @param listener 결과 처리 콜백 (결과, 소스 캐릭터, 타겟 캐릭터 정보)
     */
    fun characterOverwriteCheck(context: Context, targetAccessToken: AccessToken, listener: (result: Result, sourceCharacter: Character?, targetCharacter: Character?) -> Unit) {
        // Configuration is read on every call, so any change to Constants takes effect on the next
        // request. The second argument is used when a key is missing.
        val baseUrl = Constants.get("gateway_url", "https://apis.gateway.example")
        val serviceId = Constants.get("service_id", "")
        val marketGameId = Constants.get("market_game_id", "")

        // If nobody is signed in, this falls back to an empty string and the request is still
        // sent.
        val accessToken = Auth.accessToken?.token ?: ""
        val language = Localization.getLanguageString(context)
        val headers = AuthRequests.buildHeaders(accessToken, language)

        // The source fields come from the current Auth token, not from this instance's own
        // characterNumber and world.
        val jsonObject = makeCheckRequestBody(serviceId, marketGameId, targetAccessToken)

        // The result reaches the listener only through this handler. Unlike the public flows, this
        // method itself does not log or switch to the UI thread.
        val checkResponseHandler = CharacterOverwriteCheckResponseHandler(targetAccessToken, listener)

        Network.performRequest(
            Request(
                url = "$baseUrl/member/v3/character/overwrite/check",
                method = HttpMethod.POST,
                body = jsonObject.toString().toByteArray(),
                contentType = "application/json",
                headers = headers
            ),
            checkResponseHandler
        )
    }

    /**
     * 내부적으로 provider 로그인 후 캐릭터를 가져오는 처리입니다.
     * Parameters:
     * @param activity 액티비티 객체
     * @param provider 인증 공급자
     * @param listener 결과 처리 콜백 (결과, 소스 캐릭터, 타겟 캐릭터 정보)
     */
    private fun fetchLinkedCharacterInternal(activity: Activity, provider: Provider, listener: (result: Result, sourceCharacter: Character?, targetCharacter: Character?) -> Unit) {
        // On a failed provider login, the listener gets the failing result with two null
        // characters and requestInit is never called.
        provider.login(activity) { result, providerLoginMap ->
            if (result.isSuccessful.not()) {
                listener(result, null, null)
                return@login
            }

            val context = activity.applicationContext
            val providerType = provider.providerType
            // The provider's login map and the caller's listener are handed to the callback, so
            // the listener's later call comes from there.
            Auth.requestInit(context, RsaPublicKeyCallback(this, context, providerType, providerLoginMap, listener))
        }
    }

    /**
     * 등록을 위한 서비스 약관 데이터 목록을 가져옵니다.
     * Parameters:
     * @param context 컨텍스트 객체
     * @param listener 결과 처리 콜백 (결과, 서비스 약관 데이터 목록)
     */
    fun getTermsOfServiceDataListForRegister(context: Context, listener: (result: Result, data: List<TermsOfServiceData>) -> Unit) {
        // Required terms are marked as agreed only when the fetch succeeds. On failure the list is
        // passed on untouched.
        TermsOfService.fetchForRegister(context) { result, list ->
            if (result.isSuccessful) {
                list.forEach {
                    if (it.isRequired) {
                        it.isAgreed = true
                    }
                }
            }

            listener(result, list)
        }
    }

    /**
     * 캐릭터 덮어쓰기 확인을 위한 요청 바디를 생성합니다.
     * Parameters:
     * @param serviceId 서비스 ID
     * @param marketGameId 마켓 게임 ID
     * @param targetAccessToken 타겟 액세스 토큰
     * @return 생성된 JSON 객체
     */
    private fun makeCheckRequestBody(serviceId: String, marketGameId: String, targetAccessToken: AccessToken?) = JSONObject().apply {
        putIgnoreException("game_id", serviceId)
        putIgnoreException("market_game_id", marketGameId)
        // Each Auth.accessToken lookup is null-safe, so with no signed-in user these source fields
        // are put as null.
        putIgnoreException("source_character_no", Auth.accessToken?.user?.gameProfile?.characterNumber)
        putIgnoreException("source_member_no", Auth.accessToken?.user?.memberNumber)
        putIgnoreException("source_user_access_token", Auth.accessToken?.token)
        putIgnoreException("target_character_no", 0L)
        putIgnoreException("target_member_no", targetAccessToken?.user?.memberNumber)
        putIgnoreException("target_user_access_token", targetAccessToken?.token)
        putIgnoreException("world_id", Auth.accessToken?.user?.gameProfile?.world)
    }

    /**
     * 캐릭터 전송을 위한 요청 바디를 생성합니다.
     * Parameters:
     * @param serviceId 서비스 ID
     * @param marketGameId 마켓 게임 ID
     * @param character 캐릭터 객체
     * @param targetAccessToken 타겟 액세스 토큰
     * @return 생성된 JSON 객체
     */
    private fun makeTransferRequestBody(serviceId: String, marketGameId: String, character: Character, targetAccessToken: AccessToken?) = JSONObject().apply {
        putIgnoreException("game_id", serviceId)
        putIgnoreException("market_game_id", marketGameId)
        // Unlike the check body, all source fields here come from the Character object passed in.
        putIgnoreException("source_character_no", character.characterNumber)
        putIgnoreException("source_member_no", character.memberNumber)
        putIgnoreException("source_user_access_token", character.token)
        putIgnoreException("target_character_no", character.targetCharacterNumber)
        putIgnoreException("world_id", character.world)
        putIgnoreException("target_member_no", targetAccessToken?.user?.memberNumber)
        putIgnoreException("target_user_access_token", targetAccessToken?.user?.accessToken)
    }

    /**
     * 내부적으로 캐릭터를 전송하는 처리입니다.
     * Parameters:
     * @param context 컨텍스트 객체
     * @param character 캐릭터 객체
     * @param listener 결과 처리 콜백 (결과)
     */
    private fun transferCharacterInternal(context: Context, character: Character, listener: (result: Result) -> Unit) {
        val baseUrl = Constants.get("gateway_url", "https://apis.gateway.example")
        val serviceId = Constants.get("service_id", "")
        val marketGameId = Constants.get("market_game_id", "")

        val accessToken = Auth.accessToken?.token ?: ""
        // The target token comes from the character and may be null. The request is still sent,
        // but no profile is applied afterwards.
        val targetAccessToken = character.fetchTargetAccessToken()
        val language = Localization.getLanguageString(context)
        val headers = AuthRequests.buildHeaders(accessToken, language)

        val jsonObject = makeTransferRequestBody(serviceId, marketGameId, character, targetAccessToken)

        // The profile and token are applied only when the result is successful and a target token
        // exists. The listener is called in every case. For example, a response of nickname_no 123
        // and world_id "w1" gives GameProfile(123, "w1"); a missing nickname_no gives 0 through
        // optLong.
        val responseHandler = CharacterOverwriteResponseHandler { result, jsonObj ->
            if (result.isSuccessful && targetAccessToken != null) {
                val gameProfile = GameProfile(
                    jsonObj?.optLong("nickname_no"),
                    jsonObj?.optString("world_id")
                )

                // The new profile is set on the user before the token is applied, so the applied
                // token already carries it.
                targetAccessToken.user?.setGameProfile(context, gameProfile)
                Auth.applyAccessToken(context, targetAccessToken, false)
            }

            listener(result)
        }

        Network.performRequest(
            Request(
                url = "$baseUrl/member/v3/character/overwrite",
                method = HttpMethod.POST,
                body = jsonObject.toString().toByteArray(),
                contentType = "application/json",
                headers = headers
            ),
            responseHandler
        )
    }

    internal fun saveAtStorage(context: Context) {
        // Uses one fixed key, so each save replaces the last stored profile.
        AuthStorage.putString(context, StorageKey, this.toJSONObject().toString())
    }

    /**
     * 연결된 캐릭터를 조회합니다.
     * Parameters:
     * @param activity    Activity 객체
     * @param provider    게임 Provider
     * @param listener    결과 처리 콜백 (결과, 소스 캐릭터, 타겟 캐릭터 정보)
     */
    @Keep
    fun fetchLinkedCharacter(activity: Activity, provider: Provider, listener: (result: Result, sourceCharacter: Character?, targetCharacter: Character?) -> Unit) {
        Logger.d("activity($activity)  provider($provider) listener($listener)")
        // The internal callback first records a log event with the provider type, then moves the
        // listener call onto the UI thread.
        fetchLinkedCharacterInternal(activity, provider) { result, sourceCharacter, targetCharacter ->
            val context = activity.applicationContext
            addLogEvent(context, "GameProfile.fetchLinkedCharacter", result, provider.providerType)
            Logger.d("result($result) sourceCharacter($sourceCharacter) targetCharacter($targetCharacter)")
            // Callers always get the listener call on the UI thread, whether the flow succeeded or
            // failed.
            ThreadHelper.runOnUiThread {
                listener(result, sourceCharacter, targetCharacter)
            }
        }
    }

    /**
     * 캐릭터를 전송합니다.
     * Parameters:
     * @param context 컨텍스트 객체
     * @param character 전송할 캐릭터 객체
     * @param listener 결과 처리 콜백 (결과)
     */
    @Keep
    fun transferCharacter(context: Context, character: Character, listener: (result: Result) -> Unit) {
        Logger.d("context($context) character($character) listener($listener)")
        // Same wrapping as fetchLinkedCharacter, but the log event carries no provider type.
        transferCharacterInternal(context, character) { result ->
            addLogEvent(context, "GameProfile.transferCharacter", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread {
                listener(result)
            }
        }
    }

    /**
     * Returns the live object, so editing it directly changes this profile but does not fire
     * propertiesChangedListener.
     */
    @Keep
    fun getProperties() = internalProperties

    @Keep
    fun setProperties(context: Context, properties: JSONObject) {
        // The assignment happens before the listener runs, so the listener already sees the new
        // properties.
        internalProperties = properties
        propertiesChangedListener?.invoke(context)
    }

    @Keep
    fun toJSONObject(): JSONObject {
        // Uses the same three keys that from reads back, so saving and loading give back an equal
        // profile.
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(CharacterNumberKey, characterNumber)
        jsonObject.putIgnoreException(WorldKey, world)
        jsonObject.putIgnoreException(PropertiesKey, internalProperties)
        return jsonObject
    }

    // Properties take part in equality, hashing and the string form
    override fun equals(other: Any?): Boolean {
        // Same-instance shortcut. The class check that follows makes subclasses or other types
        // unequal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameProfile

        if (characterNumber != other.characterNumber) return false
        if (world != other.world) return false
        // Properties are compared by their serialized text, so equality follows the key order that
        // JSONObject.toString produces.
        return internalProperties.toString() == other.internalProperties.toString()
    }

    override fun hashCode(): Int {
        // Mixes the same three values that equals compares, using the 31-multiplier pattern, so
        // equal profiles hash alike.
        var result = characterNumber?.hashCode() ?: 0
        result = 31 * result + (world?.hashCode() ?: 0)
        result = 31 * result + internalProperties.toString().hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the properties too, which the generated data-class toString would leave out
        // because they are not constructor fields.
        return "GameProfile(characterNumber=$characterNumber, world=$world, properties=$internalProperties)"
    }

    @Keep
    companion object {
        /**
         * The single storage key shared by saveAtStorage, getGameProfileFromStorage and
         * deleteFromStorage.
         */
        private const val StorageKey = "gameProfile"
        private const val CharacterNumberKey = "characterNumber"
        private const val WorldKey = "world"
        private const val PropertiesKey = "properties"

        @Keep
        fun from(jsonString: String): GameProfile? {
            // A missing key gives null for that field. Malformed JSON, or a value of the wrong
            // type (for example a non-numeric characterNumber), throws JSONException and the
            // method returns null.
            try {
                val jsonObject = JSONObject(jsonString)
                val characterNumber =
                    if (jsonObject.has(CharacterNumberKey)) jsonObject.getLong(CharacterNumberKey) else null
                val world = if (jsonObject.has(WorldKey)) jsonObject.getString(WorldKey) else null
                val properties =
                    if (jsonObject.has(PropertiesKey)) jsonObject.getJSONObject(PropertiesKey) else null
                // When no properties are stored, the instance keeps its fresh empty JSONObject
                // rather than null.
                return GameProfile(characterNumber, world).apply {
                    if (properties != null)
                        this.internalProperties = properties
                }
            } catch (e: JSONException) {
                return null
            }
        }

        internal fun getGameProfileFromStorage(context: Context): GameProfile? {
            val jsonString = AuthStorage.getString(context, StorageKey, null)
            // Returns null both when nothing is stored and when the stored text fails to parse.
            return if (jsonString == null) null else from(jsonString)
        }

        internal fun deleteFromStorage(context: Context) {
            // Removes only the profile key and leaves other entries in AuthStorage untouched.
            AuthStorage.remove(context, StorageKey)
        }
    }
}
