package app.socket

import com.melvero.mca.aura.model.ActivitySet
import my.f_2
import vx.e0_2

interface SocketCallback {
    /**
     * t and response may both be null, as when incoming text fails to convert.
     */
    fun onError(t: Throwable?, response: e0_2?, statusCode: Int)
    fun onActivities(set: ActivitySet)
    fun onBinary(bytes: f_2)
    fun onClosed(code: Int, reason: String)
}
