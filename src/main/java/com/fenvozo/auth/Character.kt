/*
 * Holds one character's identity, login token, world and extras, and converts it to and from JSON
 * using the key names in the companion object. The from method parses a string and returns null
 * when a required field is missing or has the wrong type. toJSONObject writes all nine fields back
 * under the same keys. equals and hashCode are overridden so that extras is compared by its
 * serialized text. fetchTargetAccessToken parses the stored target token string only when it is
 * called.
 */
package com.fenvozo.auth

import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
data class Character(
    val memberNumber: Long,
    val token: String,
    val characterNumber: Long,
    val world: String,
    val nickname: String,
    val lastLoginTimeMillis: Long,
    val extras: JSONArray,
    internal val targetCharacterNumber: Long,
    internal val targetAccessToken: String
) {

    @Keep
    companion object {

        /**
         * These names are shared by from and toJSONObject, so renaming a required key makes from
         * return null for JSON that was written under the old name.
         */
        const val MemberNumberKey = "memberNumber"
        const val TokenKey = "token"
        const val CharacterNumberKey = "characterNumber"
        const val WorldKey = "world"
        const val NickNameKey = "nickname"
        const val LastLoginTimeMillisKey = "lastLoginTimeMillis"
        const val ExtrasKey = "extras"
        const val TargetCharacterNumberKey = "targetCharacterNumber"
        const val TargetAccessTokenKey = "targetAccessToken"


        @Keep
        fun from(jsonString: String): Character? {
            // Only JSONException is caught, so any other exception during parsing still reaches
            // the caller.
            return try {
                val json = JSONObject(jsonString)
                // getLong and getString throw when a key is absent, so characterNumber,
                // memberNumber, token, nickname and lastLoginTimeMillis are required.
                val characterNumber = json.getLong(CharacterNumberKey)
                val memberNumber = json.getLong(MemberNumberKey)
                val token = json.getString(TokenKey)
                // optString gives an empty string when world is absent, so a character without a
                // world still parses.
                val world = json.optString(WorldKey)
                val nickname = json.getString(NickNameKey)
                val lastLoginTimeMillis = json.getLong(LastLoginTimeMillisKey)
                // If the key exists but does not hold an array, getJSONArray throws and the whole
                // parse returns null instead of falling back to an empty array.
                val extras = if (json.has(ExtrasKey)) {
                    json.getJSONArray(ExtrasKey)
                } else {
                    JSONArray()
                }
                // When the target fields are absent, they become 0 and an empty string.
                val targetCharacterNumber = json.optLong(TargetCharacterNumberKey)
                val targetAccessToken = json.optString(TargetAccessTokenKey)
                Character(
                    memberNumber = memberNumber,
                    token = token,
                    characterNumber = characterNumber,
                    world = world,
                    nickname = nickname,
                    lastLoginTimeMillis = lastLoginTimeMillis,
                    extras = extras,
                    targetCharacterNumber = targetCharacterNumber,
                    targetAccessToken = targetAccessToken
                )
            } catch (e: JSONException) {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Character::class.java) return false

        other as Character

        if (memberNumber != other.memberNumber) return false
        if (token != other.token) return false
        if (characterNumber != other.characterNumber) return false
        if (world != other.world) return false
        if (nickname != other.nickname) return false
        if (lastLoginTimeMillis != other.lastLoginTimeMillis) return false
        // JSONArray has no value equality, so compare its serialized form
        if (extras.toString() != other.extras.toString()) return false
        if (targetCharacterNumber != other.targetCharacterNumber) return false
        return targetAccessToken == other.targetAccessToken
    }

    /**
     * This must combine the same fields that equals compares, including extras by its text, so
     * equal characters get equal hashes.
     */
    override fun hashCode(): Int {
        var result = memberNumber.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + characterNumber.hashCode()
        result = 31 * result + world.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + lastLoginTimeMillis.hashCode()
        result = 31 * result + extras.toString().hashCode()
        result = 31 * result + targetCharacterNumber.hashCode()
        result = 31 * result + targetAccessToken.hashCode()
        return result
    }

    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            putIgnoreException(this, MemberNumberKey, memberNumber)
            putIgnoreException(this, TokenKey, token)
            putIgnoreException(this, CharacterNumberKey, characterNumber)
            putIgnoreException(this, WorldKey, world)
            putIgnoreException(this, NickNameKey, nickname)
            putIgnoreException(this, LastLoginTimeMillisKey, lastLoginTimeMillis)
            putIgnoreException(this, ExtrasKey, extras)
            putIgnoreException(this, TargetCharacterNumberKey, targetCharacterNumber)
            putIgnoreException(this, TargetAccessTokenKey, targetAccessToken)
        }
    }

    /**
     * If the token text is not a JSON object, for example the empty default that from leaves when
     * the key is missing, the JSONException is caught and null is returned.
     */
    internal fun fetchTargetAccessToken(): AccessToken? {
        return try {
            AccessToken(JSONObject(targetAccessToken))
        } catch (e: JSONException) {
            null
        }
    }
}
