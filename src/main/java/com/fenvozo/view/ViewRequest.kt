/*
 * Holds one view request: url, optional sequence, headers, cookies, view configuration and an
 * internal order. It can travel as JSON or as a Parcel, for example inside an Intent extra.
 * toJSONObject and from form a JSON round trip, but neither touches order, so order comes back
 * null that way. writeToParcel and RequestCreator must agree field by field, and through a parcel
 * order is kept.
 */
package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONException
import org.json.JSONObject

@Keep
data class ViewRequest(
    val url: String,
    val sequence: Int? = null,
    val headers: Map<String, String> = mapOf(),
    val cookies: Map<String, String> = mapOf(),
    var viewConfiguration: ViewConfiguration = ViewConfiguration(),
    internal val order: Int? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("url", this.url)
        // A null sequence leaves the key out entirely, which is how from tells null apart with
        // has().
        this.sequence?.let {
            json.putIgnoreException("sequence", it)
        }
        // Headers and cookies are always written as objects, even when empty, because from reads
        // both keys with getJSONObject and fails without them.
        val headers = JSONObject()
        for ((key, value) in this.headers) {
            headers.putIgnoreException(key, value)
        }
        json.putIgnoreException("headers", headers)
        val cookies = JSONObject()
        for ((key, value) in this.cookies) {
            cookies.putIgnoreException(key, value)
        }
        json.putIgnoreException("cookies", cookies)
        json.putIgnoreException("viewConfiguration", this.viewConfiguration.toJSONObject())
        return json
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.url)
        // Each nullable Int is written as a flag followed by the value only when the flag is 1.
        // For example, sequence 5 writes 1 then 5, and null writes just 0.
        this.sequence?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // Each map is written as its size, then one key string and one value string per entry, in
        // iteration order.
        parcel.writeInt(this.headers.size)
        for ((key, value) in this.headers) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeInt(this.cookies.size)
        for ((key, value) in this.cookies) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // The configuration is written inline between cookies and order, and createFromParcel
        // reads it at the same point with the parcelize creator.
        this.viewConfiguration.writeToParcel(parcel, 0)
        this.order?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    @Keep
    companion object {
        @Keep
        fun from(jsonString: String): ViewRequest? {
            try {
                val json = JSONObject(jsonString)
                val url = json.getString("url")
                // Without the has() guard, getInt would throw on a missing key and the whole parse
                // would return null.
                val sequence = json.takeIf {
                    it.has("sequence")
                }?.getInt("sequence")
                val headers: MutableMap<String, String> = mutableMapOf()
                val headersJson = json.getJSONObject("headers")
                for (key in headersJson.keys()) {
                    headers[key] = headersJson.getString(key)
                }
                val cookies: MutableMap<String, String> = mutableMapOf()
                val cookiesJson = json.getJSONObject("cookies")
                for (key in cookiesJson.keys()) {
                    cookies[key] = cookiesJson.getString(key)
                }
                val viewConfiguration = ViewConfiguration.from(json.getString("viewConfiguration")) ?: ViewConfiguration()
                return ViewRequest(url = url, sequence = sequence, headers = headers, cookies = cookies, viewConfiguration = viewConfiguration)
            } catch (_: JSONException) { }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ViewRequest> = RequestCreator()
    }

    class RequestCreator: Parcelable.Creator<ViewRequest> {
        override fun createFromParcel(parcel: Parcel): ViewRequest {
            val url = parcel.readString()!!
            // A zero flag means null, and any other flag means the next Int is the value. This
            // mirrors writeToParcel.
            val sequence = if (parcel.readInt() != 0) parcel.readInt() else null
            val headersSize = parcel.readInt()
            val headers: MutableMap<String, String> = mutableMapOf()
            // With a size of 0 the range 1..0 is empty, so no strings are read.
            for (i in 1..headersSize) {
                headers[parcel.readString()!!] = parcel.readString()!!
            }
            val cookiesSize = parcel.readInt()
            val cookies: MutableMap<String, String> = mutableMapOf()
            for (i in 1..cookiesSize) {
                cookies[parcel.readString()!!] = parcel.readString()!!
            }
            val viewConfiguration = kotlinx.parcelize.parcelableCreator<ViewConfiguration>().createFromParcel(parcel)
            // Order is read last, which matches its position in writeToParcel.
            val order = if (parcel.readInt() != 0) parcel.readInt() else null
            return ViewRequest(url, sequence, headers, cookies, viewConfiguration, order)
        }

        override fun newArray(size: Int): Array<ViewRequest?> {
            return arrayOfNulls(size)
        }
    }
}
