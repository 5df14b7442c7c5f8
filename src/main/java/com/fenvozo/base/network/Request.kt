/*
 * Describes one HTTP call. Network logs it, queues a copy of it and reads timeoutSec for the
 * blocking wait. Equality compares the body by content, not by array reference.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep

@Keep
data class Request @JvmOverloads constructor(
    val url: String,
    val method: HttpMethod,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/x-www-form-urlencoded",
    val headers: Map<String, String> = emptyMap(),
    val timeoutSec: Int = defaultTimeoutSec
) {
    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Request

        if (url != other.url) return false
        if (method != other.method) return false
        if (!body.contentEquals(other.body)) return false
        if (contentType != other.contentType) return false
        if (headers != other.headers) return false
        return timeoutSec == other.timeoutSec
    }

    // Identity-based, unlike equals.
    @Keep
    override fun hashCode(): Int {
        return super.hashCode()
    }

    @Keep
    override fun toString(): String {
        // The body is decoded as UTF-8 text for logging.
        return "Request(url='$url', method=$method, body=${String(body)}, contentType='$contentType', " +
                "headers=$headers, timeoutSec=$timeoutSec)"
    }

    @Keep
    companion object {
        @Keep
        var defaultTimeoutSec = 30
    }
}
