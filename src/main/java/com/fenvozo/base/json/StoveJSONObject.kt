/*
 * Puts a value into a JSONObject with no try block at each caller; a value that org.json rejects,
 * such as NaN, leaves the object unchanged.
 */
package com.fenvozo.base.json

import androidx.annotation.Keep

import org.json.JSONException
import org.json.JSONObject

/**
 * On Android, a null value removes the key.
 */
@Keep
fun JSONObject.putIgnoreException(key: String, value: Any?) {
    try {
        put(key, value)
    } catch (ignore: JSONException) {
    }
}

/** The same put, for callers that pass the object first. */
@Keep
@JvmName("putIgnoreExceptionTo")
fun putIgnoreException(json: JSONObject, key: String, value: Any?) = json.putIgnoreException(key, value)
