/*
 * Carries the outcome of an operation as a domain, a numeric code, a message and optional string
 * pairs, and moves it between processes as a Parcel and to storage or the wire as JSON. The domain
 * alone decides the category: isSuccessful, isCanceled and isServerError each compare it against a
 * domain constant in the companion object. writeToParcel and Creator must stay in step field for
 * field, and toJSONObject and from must agree on key names.
 */
package com.fenvozo.base.result

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

@Keep
data class Result @JvmOverloads constructor(val domain: String, val errorCode: Int, val errorMessage: String,
                  val userInfo: Map<String, String>? = null) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; the int after the message is a
     * presence flag for userInfo, followed by the pair count and then alternating keys and values.
     */
    class Creator : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            val domain = parcel.readString()
            val errorCode = parcel.readInt()
            val errorMessage = parcel.readString()

            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                val map = mutableMapOf<String, String>()
                // With a count of 0 the range 1..0 is empty, so the loop is skipped and the result
                // gets an empty map, not null; an empty userInfo therefore round-trips as empty.
                for (index in 1..count) {
                    val key = parcel.readString()!!
                    val value = parcel.readString()!!

                    map[key] = value
                }

                return Result(domain!!, errorCode, errorMessage!!, map)

            } else {
                // A zero flag means userInfo was null when written, so the default null is kept.
                return Result(domain!!, errorCode, errorMessage!!)
            }
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    companion object {
        /**
         * Shared instances returned by successResult and canceledResult, so every caller gets the
         * same object.
         */
        @Keep
        private val SuccessResult = Result(SuccessDomain, Success, "Success")
        @Keep
        private val CanceledResult = Result(CancelDomain, Canceled, "Canceled")

        @Keep
        fun makeErrorResult(domain: String, code: Int, message: String): Result {
            return Result(domain, code, message)
        }

        /**
         * Always files the result under ServerErrorDomain, so isServerError is true for it
         * whatever code is passed.
         */
        @Keep
        fun makeServerErrorResult(domain: String, code: Int, message: String,
                                  userInfo: Map<String, String>? = null): Result {
            return Result(ServerErrorDomain, code, message, userInfo)
        }

        val successResult: Result
            get() {
                return SuccessResult
            }

        val canceledResult: Result
            get() {
                return CanceledResult
            }

        /**
         * Parses the shape written by toJSONObject; a missing or mistyped domain, errorCode,
         * errorMessage or userInfo raises JSONException and yields null rather than a partial
         * Result.
         */
        @Keep
        fun from(jsonString: String): Result? {
            try {
                val json = JSONObject(jsonString)

                val domain = json.getString("domain")
                val errorCode = json.getInt("errorCode")
                val errorMessage = json.getString("errorMessage")

                var userInfo: MutableMap<String, String>? = null

                // userInfo stays null when the key is absent, matching toJSONObject, which omits
                // the key for a null map.
                if (json.has("userInfo")) {
                    userInfo = mutableMapOf()

                    val data: JSONObject = json.getJSONObject("userInfo")
                    val jsonKeys = data.keys()
                    jsonKeys.forEach {
                        userInfo[it] = data.getString(it)
                    }
                }

                return Result(domain, errorCode, errorMessage, userInfo)

            } catch (ignored: JSONException) {

            }
            return null
        }

        /**
         * Android looks up this static field by name when unparceling, which is why it is exposed
         * with JvmField.
         */
        @JvmField val CREATOR: Parcelable.Creator<Result> = Creator()


        @Keep
        const val SuccessDomain = "com.fenvozo.success"
        @Keep
        const val Success = 0

        @Keep
        const val ServerErrorDomain = "com.fenvozo.server"

        @Keep
        const val CancelDomain = "com.fenvozo.cancel"
        @Keep
        const val Canceled = 10

        @Keep
        const val ServerResponseCodeJSONExceptionKey = -1
    }

    /**
     * Only the domain is checked, so Result(SuccessDomain, 5, "x") still counts as successful;
     * errorCode plays no part.
     */
    @get:Keep
    val isSuccessful: Boolean
        get() = (domain == SuccessDomain)

    @get:Keep
    val isCanceled: Boolean
        get() = (domain == CancelDomain)

    @get:Keep
    val isServerError: Boolean
        get() = (domain == ServerErrorDomain)

    /**
     * Writes the keys that from reads back, so from(r.toJSONObject().toString()) rebuilds an equal
     * Result when every put succeeds.
     */
    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("domain", domain)
        json.putIgnoreException("errorCode", errorCode)
        json.putIgnoreException("errorMessage", errorMessage)

        if (userInfo != null) {
            val data = JSONObject()
            userInfo.forEach {
                data.putIgnoreException(it.key, it.value)
            }

            json.putIgnoreException("userInfo", data)
        }

        return json
    }

    @Keep
    override fun toString(): String {
        return "Result(domain='$domain', errorCode=$errorCode, errorMessage='$errorMessage', userInfo=$userInfo)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(domain)
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)

        // The 1 or 0 flag comes before the pairs so Creator can tell a null map from an empty one.
        if (userInfo != null) {
            dest.writeInt(1)
            dest.writeInt(userInfo.size)
            userInfo.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }

    }
}
