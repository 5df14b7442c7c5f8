/*
 * Holds a finished HTTP exchange: status, elapsed time, headers and raw body. Network builds one
 * on success and for HTTP error responses.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep

@Keep
data class Response(
    val statusCode: Int,
    val elapsedTimeMs: Long,
    val allHeaderFields: Map<String, String>,
    val body: ByteArray
) {
    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Response

        if (statusCode != other.statusCode) return false
        if (elapsedTimeMs != other.elapsedTimeMs) return false
        if (allHeaderFields != other.allHeaderFields) return false
        if (!body.contentEquals(other.body)) return false

        return true
    }

    @Keep
    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, hashing the body by content so equal
        // responses hash alike.
        return ((statusCode * 31 + elapsedTimeMs.hashCode()) * 31 + allHeaderFields.hashCode()) * 31 +
                body.contentHashCode()
    }

    @Keep
    override fun toString(): String {
        // Logging decodes the body as UTF-8.
        return "Response(statusCode=$statusCode, elapsedTimeMs=$elapsedTimeMs, " +
                "allHeaderFields=$allHeaderFields, body=${String(body)})"
    }
}
