/*
 * Sends HTTP requests through one lazily created Volley queue, either asynchronously with a
 * listener or by blocking on a future. The async path wraps a Request in a CallbackRequest tagged
 * with a copy of it, and both outcomes reach the listener through ThreadHelper.runOnDefaultThread.
 * Failures go through resultFor, which builds a Result and, when an HTTP response exists, a
 * Response. Four listed server codes also wake NetworkObserver. initialize must run before
 * anything reaches getRequestQueue.
 */
package com.fenvozo.base.network

import android.content.Context
import androidx.annotation.Keep
import app.network.volley.CallbackRequest
import app.network.volley.FutureRequest
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response.ErrorListener
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Entry point for HTTP calls through a single shared request queue. Error codes here are reported
 * under Domain; server-reported errors use the "com.fenvozo.server" domain instead.
 */
object Network {
    @Keep
    const val Domain: String = "com.fenvozo.base.network"

    @Keep
    const val NoConnectionError: Int = 10001

    @Keep
    const val TimeoutError: Int = 10002

    @Keep
    const val UnknownError: Int = 10003

    /**
     * Null until initialize runs; getRequestQueue asserts it with !!, so any call before then
     * throws a NullPointerException.
     */
    private var requestQueue: RequestQueue? = null

    fun initialize(context: Context) {
        // Only the first call creates the queue; later calls, even with another Context, keep the
        // existing one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context)
            Logger.d("Network queue init ($requestQueue)")
        }
    }

    /**
     * Unlike the blocking overload, this never calls initialize, so the queue must already exist.
     * Log lines carry the request's identity hash code, pairing the request line with its later
     * response or error line.
     */
    @Keep
    fun performRequest(
        request: Request,
        listener: (result: Result, response: Response?) -> Unit
    ): RequestTask {
        if (Logger.isLoggable(Logger.Verbose)) {
            Logger.v("${request.hashCode()} $request")
        }

        val volleyRequest = CallbackRequest(request, { statusCode, headers, body, elapsedMs ->
            val response = Response(statusCode, elapsedMs, headers, body)
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()}  $response")
            }
            ThreadHelper.runOnDefaultThread { listener.invoke(Result.successResult, response) }
        }, ErrorListener { error ->
            val (result, response) = resultFor(error)
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()}  $error $response")
            }
            ThreadHelper.runOnDefaultThread { listener.invoke(result, response) }
        })

        val requestCopy = request.copy()
        volleyRequest.setTag(requestCopy)

        getRequestQueue().add(volleyRequest)

        // The task wraps the copy handed to volleyRequest, so acting on it targets the queued request.
        return RequestTask(requestCopy)
    }

    /**
     * Blocks the caller for up to request.timeoutSec seconds (30 by default). It returns null on
     * interruption, on timeout or on any Volley failure, which the future rethrows as an
     * ExecutionException.
     */
    @Keep
    fun performRequest(context: Context, request: Request): Response? {
        try {
            initialize(context) // This may lazily initialize the queue.
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()} $request")
            }

            val future = RequestFuture.newFuture<ByteArray>()
            val req = FutureRequest(request, future, future)
            getRequestQueue().add(req)

            val body = future.get(request.timeoutSec.toLong(), TimeUnit.SECONDS) as ByteArray

            // The future yields only the body, so the status is fixed at 200 and the headers are
            // empty.
            val response = Response(200, req.elapsedTimeMs, emptyMap(), body)
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()}  $response")
            }

            return response
        } catch (interruptedError: InterruptedException) {
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()}  null")
            }
            return null
        } catch (timeoutError: TimeoutException) {
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()}  null")
            }
            return null
        } catch (executionError: ExecutionException) {
            if (Logger.isLoggable(Logger.Verbose)) {
                Logger.v("${request.hashCode()}  null")
            }
            return null
        }
    }

    @Keep
    fun getRequestQueue(): RequestQueue {
        return requestQueue!!
    }

//region Private

    private fun resultFor(error: VolleyError): Pair<Result, Response?> {
        // In the is checks these names resolve to Volley's error classes, while as arguments they
        // resolve to this object's Int constants.
        return when (error) {
            is NoConnectionError -> {
                Result.makeErrorResult(Domain, NoConnectionError, "NoConnectionError") to null
            }

            is TimeoutError -> {
                Result.makeErrorResult(Domain, TimeoutError, "TimeoutError") to null
            }

            is ClientError, is ServerError, is AuthFailureError -> {
                val statusCode = error.networkResponse.statusCode
                // Only 401, 403 and 500 with a non-empty body are parsed as server JSON; a 404, or
                // a 500 with an empty body, goes to the else branch.
                if ((statusCode == 401 || statusCode == 403 || statusCode == 500) && error.networkResponse.data.isNotEmpty()) {
                    try {
                        val json = String(error.networkResponse.data)
                        // A body that is not JSON, or that lacks code or message, throws
                        // JSONException and lands in the catch below.
                        val errorJson = JSONObject(json)

                        val serverCode = errorJson.getInt("code")
                        if (serverCode == 40103 || serverCode == 40104 || serverCode == 40303 || serverCode == 40304) {
                            NetworkObserver.notifyObservers()
                        }

                        with(Result.Companion) {
                            val result = makeServerErrorResult(
                                "com.fenvozo.server", serverCode, errorJson.getString("message")
                            )
                            val response = Response(
                                statusCode, error.networkResponse.networkTimeMs, error.networkResponse.headers.orEmpty(), error.networkResponse.data
                            )

                            result to response
                        }
                    } catch (jsonError: JSONException) {
                        // Parse failures are reported under the server domain with code -1 and no
                        // Response.
                        Result.makeServerErrorResult(
                            "com.fenvozo.server", -1, jsonError.toString()
                        ) to null
                    }
                } else {
                    val response = Response(
                        statusCode, error.networkResponse.networkTimeMs, error.networkResponse.headers.orEmpty(), error.networkResponse.data
                    )
                    // The HTTP status becomes the code and the body text becomes the message, so a
                    // 404 with the body "not found" yields code 404 and message "not found".
                    Result.makeErrorResult(Domain, error.networkResponse.statusCode, String(error.networkResponse.data)) to response
                }
            }

            else -> {
                // Any other VolleyError maps to UnknownError, with an empty message when the error
                // has none.
                Result.makeErrorResult(Domain, UnknownError, error.localizedMessage ?: "") to null
            }
        }
    }
//endregion
}
