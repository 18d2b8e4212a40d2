/*
 * Receives a socket's parsed activity sets, raw binary frames, errors with a status code, and
 * close events.
 */
package app.socket

import com.melvero.mca.aura.model.ActivitySet
import okio.ByteString
import okhttp3.Response

interface SocketCallback {
    fun onError(t: Throwable?, response: Response?, statusCode: Int)
    fun onActivities(set: ActivitySet)
    fun onBinary(bytes: ByteString)
    fun onClosed(code: Int, reason: String)
}
