package app.gvp

import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the request result, or with the error when the request fails.
 */
internal class ContinuationListener<R>(private val continuation: Continuation<Pair<R?, GVPNetworkException?>>) : GVPRequestListener<R>() {

    /**
     * A continuation can be resumed only once, so exactly one of these callbacks may run per
     * request.
     */
    override fun onGvpRequestFailure(exception: GVPNetworkException) {
        continuation.resume(null to exception)
    }

    override fun onGvpRequestSuccess(t: R?) {
        // On success the result may still be null; the exception slot is always null.
        continuation.resume(t to null)
    }
}
