/*
 * Models one terms-of-service entry that a user can agree to, and carries it in three forms: a
 * local JSON object with every constructor field, a smaller JSON object for the server that
 * reports the agreement, and an Android Parcel. from() reads the local JSON form back, and
 * TermsOfServiceParcelCreator reads the Parcel back, so each reader has to match the keys or field
 * order its writer uses. enabled and isAgreed are var, so the same instance can record the user's
 * choice before it is sent.
 */
package com.fenvozo.auth.termsofservice

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import org.json.JSONException
import org.json.JSONObject

@Keep
data class TermsOfServiceData internal constructor(
    val title: String,
    val subTitle: String,
    val url: String,
    val isRequired: Boolean,
    internal val order: Int,
    val identifier: String,
    val serviceId: String,
    val type: String,
    val countryCode: String,
    internal val version: Int,
    val sequence: Int,
    val isDayPush: Boolean,
    val isNightPush: Boolean,
    var enabled: Boolean = true,
    var isAgreed: Boolean = false
) : Parcelable {
    /**
     * Declared outside the primary constructor, so it is left out of the data class's equals,
     * hashCode and copy. It is also not written to JSON or to the Parcel, so it is null after any
     * round trip.
     */
    @Keep
    var listener: ((String, String) -> Unit)? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Leaves out isDayPush, isNightPush, enabled and listener.
     */
    override fun toString(): String {
        return "TermsOfServiceData(title='$title', subTitle='$subTitle', url='$url', isRequired=$isRequired, order=$order, identifier='$identifier', serviceId='$serviceId', type='$type', countryCode='$countryCode', version=$version, sequence=$sequence, agreed=$isAgreed)"
    }

    @Keep
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        // Uses the same keys that from() reads, so passing this output to from() gives back an
        // equal object.
        return JSONObject().apply {
            put("title", title)
            put("subTitle", subTitle)
            put("url", url)
            put("isRequired", isRequired)
            put("order", order)
            put("identifier", identifier)
            put("serviceId", serviceId)
            put("type", type)
            put("countryCode", countryCode)
            put("version", version)
            put("sequence", sequence)
            put("isAgreed", isAgreed)
            put("isDayPush", isDayPush)
            put("isNightPush", isNightPush)
            put("enabled", enabled)
        }
    }

    /**
     * Sends only five fields, with identifier as terms_type_id and sequence as
     * terms_contents_seq_no. isAgreed is encoded as text, so true gives agree_yn "Y" and false
     * gives "N".
     */
    fun toJSONObjectForServer(): JSONObject {
        return JSONObject().apply {
            put("view_country_cd", countryCode)
            put("terms_type_id", identifier)
            put("terms_contents_seq_no", sequence)
            put("agree_yn", if (isAgreed) "Y" else "N")
            put("version", version)
        }
    }

    /**
     * Booleans are written as the ints 1 and 0. createFromParcel reads the values back purely by
     * position, so adding or reordering a field means changing both methods the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(url)
        parcel.writeInt((if (isRequired) 1 else 0))
        parcel.writeInt(order)
        parcel.writeString(identifier)
        parcel.writeString(serviceId)
        parcel.writeString(type)
        parcel.writeString(countryCode)
        parcel.writeInt(version)
        parcel.writeInt(sequence)
        parcel.writeInt((if (isDayPush) 1 else 0))
        parcel.writeInt((if (isNightPush) 1 else 0))
        parcel.writeInt((if (enabled) 1 else 0))
        parcel.writeInt((if (isAgreed) 1 else 0))
    }

    internal class TermsOfServiceParcelCreator : Parcelable.Creator<TermsOfServiceData> {
        /**
         * Follows writeToParcel's order exactly and treats any nonzero int as true. Each !! throws
         * if the Parcel holds a null where a string is expected.
         */
        override fun createFromParcel(parcel: Parcel): TermsOfServiceData {
            return TermsOfServiceData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TermsOfServiceData?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    companion object {
        @Keep
        fun from(jsonObject: JSONObject): TermsOfServiceData? {
            // getString, getBoolean and getInt throw JSONException when a key is missing or cannot
            // be converted, and that exception makes the whole result null. Only enabled,
            // isDayPush and isNightPush are optional, and they default to true, false and false.
            try {
                val title = jsonObject.getString("title")
                val subTitle = jsonObject.getString("subTitle")
                val url = jsonObject.getString("url")
                val isRequired = jsonObject.getBoolean("isRequired")
                val order = jsonObject.getInt("order")
                val identifier = jsonObject.getString("identifier")
                val serviceId = jsonObject.getString("serviceId")
                val type = jsonObject.getString("type")
                val countryCode = jsonObject.getString("countryCode")
                val version = jsonObject.getInt("version")
                val sequence = jsonObject.getInt("sequence")
                val isAgreed = jsonObject.getBoolean("isAgreed")
                val enabled = jsonObject.optBoolean("enabled", true)
                val isDayPush = jsonObject.optBoolean("isDayPush")
                val isNightPush = jsonObject.optBoolean("isNightPush")

                return TermsOfServiceData(
                    title = title,
                    subTitle = subTitle,
                    url = url,
                    isRequired = isRequired,
                    order = order,
                    identifier = identifier,
                    serviceId = serviceId,
                    type = type,
                    countryCode = countryCode,
                    version = version,
                    sequence = sequence,
                    isDayPush = isDayPush,
                    isNightPush = isNightPush,
                    isAgreed = isAgreed,
                    enabled = enabled
                )
            } catch (exception: JSONException) {
                return null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TermsOfServiceData> = TermsOfServiceParcelCreator()
    }
}
