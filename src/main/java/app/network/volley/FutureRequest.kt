package app.network.volley

import com.android.volley.Response
import com.fenvozo.base.network.Request

/**
 * Volley request for the blocking form of Network.performRequest: the body goes to a listener
 * such as a RequestFuture, and the elapsed time stays readable on the request.
 */
class FutureRequest(request: Request, listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener) :
    CallbackRequest(request, { _, _, body, _ -> listener.onResponse(body) }, errorListener)
