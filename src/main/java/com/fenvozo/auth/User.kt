/*
 * Holds the signed-in member's account data: member number, user id, linked provider accounts,
 * nationality, identity flag and an optional game profile, along with tokens for gateway calls. A
 * user is built from JSON, whether passed directly, given as a string, or read from the "user"
 * entry in AuthStorage, and is written back out with toJSONObject. setGameProfile keeps the
 * profile, its storage entry and the logging user info in step, then notifies onPropertiesChanged.
 * link and linkAccount attach another account, through a provider login or a gateway request
 * respectively.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.Network
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class User {
    @get:Keep
    var memberNumber: Long = 0L
        get() = field
        private set
    /**
     * Holds the object this user was loaded from; it stays null when one of the non-JSON
     * constructors is used.
     */
    var json: JSONObject? = null
        get() = field
        private set
    /**
     * The no-argument constructor leaves userId and providerUsers unassigned. Until they are set,
     * reading them, including through isGuest, toJSONObject, equals or hashCode, throws.
     */
    @get:Keep
    lateinit var userId: String
        private set
    @get:Keep
    lateinit var providerUsers: List<ProviderUser>
        private set
    @get:Keep
    var nationality: String = ""
        private set
    @get:Keep
    var verifiedIdentity = false
        private set
    @get:Keep
    var gameProfile: GameProfile? = null
        get() = field
        internal set
    var jsonCallback: ((JSONObject) -> Unit)? = null
    /**
     * Called at the end of setGameProfile, and again whenever the current profile reports that its
     * own properties changed.
     */
    var onPropertiesChanged: (() -> Unit)? = null
    /**
     * Neither token is read from or written to JSON. linkAccount uses them for the authorization
     * header and the refresh_token field.
     */
    var accessToken: String = ""
    var refreshToken: String = ""

    constructor()

    @Keep
    constructor(userId: String, providerUsers: List<ProviderUser>) {
        this.userId = userId
        this.providerUsers = providerUsers
    }

    @Keep
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) {
        loadFromJson(jsonObject)
    }

    @Throws(JSONException::class)
    private fun loadFromJson(json: JSONObject) {
        this.json = json
        userId = json.getString("userId")
        memberNumber = json.getLong("memberNumber")
        val providerUserList = ArrayList<ProviderUser>()
        // providerUsers is optional; without the key the list is empty and the user counts as a
        // guest.
        if (json.has("providerUsers")) {
            val providerUsers = json.getJSONArray("providerUsers")
            var i = 0
            while (i < providerUsers.length()) {
                val providerUser = ProviderUser.from(providerUsers.getJSONObject(i).toString())
                // Entries that ProviderUser.from returns null for are dropped, so three entries
                // with one unreadable give a list of two.
                if (providerUser != null) {
                    providerUserList.add(providerUser)
                }
                ++i
            }
        }
        providerUsers = providerUserList
        nationality = json.getString("nationality")
        verifiedIdentity = json.getBoolean("verifiedIdentity")
    }

    @Keep
    fun isGuest(): Boolean {
        return providerUsers.isEmpty()
    }

    @Keep
    fun link(activity: Activity, provider: Provider, listener: (Result) -> Unit) {
        Logger.d("activity($activity) provider($provider) listener($listener)")
        // The provider login is wrapped in LinkLoginListener. When it reports a result, a
        // User.link event logs the result and provider code, and the caller's listener is then
        // posted to the UI thread.
        provider.login(activity, LinkLoginListener(this, { result ->
            val providerCode = provider.providerCode
            val params = JSONObject()
            putIgnoreException(params, "result", result.toJSONObject())
            putIgnoreException(params, "provider", providerCode)
            val logEvent = LogEvent("User.link", parameters = params, isCustomAction = false)
            Log.add(activity.applicationContext, logEvent)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }, activity, provider))
    }

    @Keep
    companion object {
        @JvmField
        val existingAccountResult: Result =
            Result("com.fenvozo.server", 13004, "Error : Already existing game account.")

        @Keep
        fun from(jsonString: String): User? {
            return try {
                User(JSONObject(jsonString))
            } catch (ex: JSONException) {
                null
            }
        }

        internal fun deleteFromStorage(context: Context) {
            AuthStorage.remove(context, "user")
        }

        /**
         * A missing entry and unparseable JSON both give null rather than throwing.
         */
        internal fun getUserFromStorage(context: Context): User? {
            val json = AuthStorage.getString(context, "user", null)
            return if (json != null) {
                try {
                    User(JSONObject(json))
                } catch (ex: JSONException) {
                    null
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun linkAccount(
            user: User,
            context: Context,
            accountType: Int,
            memberInfo: Map<String, String>,
            accessToken: String,
            callback: (Result) -> Unit
        ) {
            val gatewayUrl = Constants.get("gateway_url", "https://apis.gateway.example")
            val marketGameId = Constants.get("market_game_id", "")
            val language = com.fenvozo.base.localization.Localization.getLanguageString(context)
            // The header uses the user's stored accessToken, while the accessToken parameter only
            // fills the body's access_token field.
            val headers = AuthRequests.buildHeaders(user.accessToken, language)

            val requestBody = JSONObject().apply {
                putIgnoreException(this, "refresh_token", user.refreshToken)
                putIgnoreException(this, "market_game_id", marketGameId)
                putIgnoreException(this, "account_type", accountType)
                putIgnoreException(this, "access_token", accessToken)
                // With no user_id entry in memberInfo, member_id is sent as an empty string.
                val memberId = memberInfo["user_id"] ?: ""
                putIgnoreException(this, "member_id", memberId)
                putIgnoreException(this, "link_type", "NEW")
            }

            // UserInfoResponseHandler parses the reply and then hands it to LinkResultCallback,
            // together with this user and the caller's callback.
            val responseListener = LinkResultCallback(user, callback)

            Network.performRequest(
                com.fenvozo.base.network.Request(
                    "$gatewayUrl/member/v4/link_account",
                    com.fenvozo.base.network.HttpMethod.POST,
                    requestBody.toString().toByteArray(Charsets.UTF_8),
                    "application/json",
                    headers
                ),
                UserInfoResponseHandler(responseListener)
            )
        }
    }

    @Keep
    fun setGameProfile(context: Context, gameProfile: GameProfile?) {
        Logger.d("context($context) gameProfile($gameProfile)")
        // The old profile's listener is detached first, so a replaced profile can no longer write
        // to storage or fire onPropertiesChanged.
        this.gameProfile?.propertiesChangedListener = null
        this@User.gameProfile = gameProfile
        val params = JSONObject()
        if (gameProfile != null) {
            putIgnoreException(params, "gameProfile", gameProfile.toJSONObject())
        }
        val logEvent = LogEvent("User.gameProfile", parameters = params, isCustomAction = false)
        Log.add(context, logEvent)
        // Clearing the profile deletes its storage entry. Setting one saves it now and saves it
        // again, through the listener, each time its properties change.
        if (gameProfile == null) {
            GameProfile.deleteFromStorage(context)
        } else {
            gameProfile.propertiesChangedListener = {
                gameProfile.saveAtStorage(it)
                onPropertiesChanged?.invoke()
            }
            gameProfile.saveAtStorage(context)
        }
        // The profile is mirrored into the logging user info. character_no and world_id are put
        // when present and removed when the profile or that field is null, so values from a
        // previous profile do not linger.
        val userInfo = Log.getUserInfo(context)
        if (gameProfile == null) {
            userInfo.remove("character_no")
            userInfo.remove("world_id")
        } else {
            if (gameProfile.characterNumber == null) {
                userInfo.remove("character_no")
            } else {
                putIgnoreException(userInfo, "character_no", gameProfile.characterNumber)
            }
            if (gameProfile.world != null) {
                putIgnoreException(userInfo, "world_id", gameProfile.world)
            } else {
                userInfo.remove("world_id")
            }
        }
        Log.setUserInfo(context, userInfo)
        onPropertiesChanged?.invoke()
    }

    @Keep
    fun toJSONObject(): JSONObject {
        // gameProfile is written only when set, and json, tokens and callbacks are never written.
        // loadFromJson reads back neither gameProfile nor the tokens.
        val jsonObject = JSONObject()
        putIgnoreException(jsonObject, "memberNumber", memberNumber)
        putIgnoreException(jsonObject, "userId", userId)
        val providerUsers = JSONArray()
        for (providerUser in this@User.providerUsers) {
            providerUsers.put(providerUser.toJSONObject())
        }
        putIgnoreException(jsonObject, "providerUsers", providerUsers)
        gameProfile?.let { putIgnoreException(jsonObject, "gameProfile", it.toJSONObject()) }
        putIgnoreException(jsonObject, "nationality", nationality)
        putIgnoreException(jsonObject, "verifiedIdentity", verifiedIdentity)
        return jsonObject
    }

    /**
     * Equality covers memberNumber, userId, providerUsers, gameProfile, verifiedIdentity and
     * nationality; json, tokens and callbacks play no part.
     */
    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        val user = other as User
        if (memberNumber != user.memberNumber) {
            return false
        }
        if (userId != user.userId) {
            return false
        }
        if (providerUsers != user.providerUsers) {
            return false
        }
        if (gameProfile != user.gameProfile) {
            return false
        }
        if (verifiedIdentity != user.verifiedIdentity) {
            return false
        }
        return nationality == user.nationality
    }

    @Keep
    override fun hashCode(): Int {
        // Combines the same fields that equals compares, using a multiplier of 31, with a null
        // gameProfile contributing 0.
        var result = memberNumber.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + providerUsers.hashCode()
        result = 31 * result + (gameProfile?.hashCode() ?: 0)
        result = 31 * result + verifiedIdentity.hashCode()
        result = 31 * result + nationality.hashCode()
        return result
    }

    @Keep
    override fun toString(): String {
        return "User(memberNumber=$memberNumber, userId='$userId', providerUsers=$providerUsers, gameProfile=$gameProfile, nationality='$nationality', verifiedIdentity=$verifiedIdentity)"
    }
}
