/*
 * Adapts an SDK Request to Volley and hands the raw response, unparsed, to a four-argument
 * listener. Volley calls parseNetworkResponse first, which keeps the status, headers and elapsed
 * time in fields. It then calls deliverResponse, which passes those fields on with the body;
 * errors go to the error listener. Retry, timeout and caching are fixed when the request is built.
 */
package app.network.volley

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.fenvozo.base.network.Request

/**
 * Volley request for an SDK Request: sends its method, body, content type, headers and timeout,
 * and hands the raw response (status, headers, body, elapsed time) to the listener. HttpMethod lists
 * the methods in Volley's Request.Method order, so its ordinal is Volley's method.
 */
open class CallbackRequest(
    private val request: Request,
    private val listener: (statusCode: Int, headers: Map<String, String>, body: ByteArray, elapsedMs: Long) -> Unit,
    errorListener: Response.ErrorListener
) : com.android.volley.Request<ByteArray>(request.method.ordinal, request.url, errorListener) {
    /**
     * Written in parseNetworkResponse and read in deliverResponse; stays 0 until a response is
     * parsed.
     */
    private var statusCode = 0
    private var headers: Map<String, String> = emptyMap()
    var elapsedTimeMs = 0L
        private set

    init {
        // Seconds become milliseconds, with no retries and a backoff multiplier of 1; a 30-second
        // request waits 30000 ms, once.
        retryPolicy = DefaultRetryPolicy(request.timeoutSec * 1000, 0, 1f)
        setShouldCache(false)
    }

    override fun getHeaders(): Map<String, String> = request.headers

    override fun getBody(): ByteArray = request.body

    override fun getBodyContentType(): String = request.contentType

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        statusCode = response.statusCode
        // A response without headers gives an empty map, so the listener never gets null.
        headers = response.headers ?: emptyMap()
        elapsedTimeMs = response.networkTimeMs
        // The cache entry is null, so nothing is stored for reuse.
        return Response.success(response.data, null)
    }

    override fun deliverResponse(response: ByteArray) {
        listener(statusCode, headers, response, elapsedTimeMs)
    }
}
