/*
 * Holds device and session values shared by logs and auth requests. The transaction id is one
 * random UUID per process. The advertising id is read from Play services and kept in memory, and
 * makeDeviceInfo packs it with the device id and OS name into one JSON object. Because that read
 * can block, makeDeviceInfoAsync builds the object on an IO thread.
 */
package com.fenvozo.log

import android.content.Context
import android.content.SharedPreferences
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.util.Utils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.json.JSONObject
import java.util.UUID

/**
 * What the log envelopes and the auth requests share: the log's preferences, the device's
 * advertising id, this process's transaction id and the device info sent as "device_info".
 */
object CommonLog {
    /**
     * Lets Java code write CommonLog.instance.
     */
    @JvmField
    val instance = this

    /** The stored launch count, read once per process by Log.add. */
    var deviceId: String? = null

    private val transactionId = UUID.randomUUID().toString()

    private var adId: String? = null

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("com.fenvozo.log", Context.MODE_PRIVATE)

    /** The advertising id, or "" where Play services can't give one (or on the main thread). */
    fun getAdId(context: Context): String {
        // A cached value, including an empty one, is returned without asking Play services again.
        adId?.let { return it }
        // A failed read returns "" without caching it, so a later call tries again; a null id is
        // cached as "".
        return try {
            (AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: "").also { adId = it }
        } catch (e: Exception) {
            ""
        }
    }

    fun getTransactionId(): String = transactionId

    /**
     * May block the first time the advertising id is read.
     */
    fun makeDeviceInfo(context: Context): JSONObject {
        return JSONObject().apply {
            putIgnoreException("device_id", Utils.getDeviceId(context))
            putIgnoreException("os_name", "android")
            putIgnoreException("adid", getAdId(context))
        }
    }

    /** Calls back on an IO thread, since reading the advertising id blocks. */
    fun makeDeviceInfoAsync(context: Context, callback: (JSONObject) -> Unit) {
        ThreadHelper.runOnIoThread { callback(makeDeviceInfo(context)) }
    }
}
