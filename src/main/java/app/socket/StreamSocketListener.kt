package app.socket

import app.http.HttpStatusCodes
import bot.directline.NetworkFactory
import com.melvero.mca.aura.model.ActivitySet
import my.f_2
import vx.c0_2
import vx.e0_2
import vx.i0_2
import vx.j0_2
import w8.s_2

class StreamSocketListener(
    private val streamURL: String,
    private val messageCallback: SocketCallback
) : j0_2(), Startable {

    private val gson = NetworkFactory.createGson()
    private lateinit var websocket: i0_2
    private var closed = false

    override fun a(webSocket: i0_2, code: Int, reason: String) {
        messageCallback.onClosed(code, reason)
    }

    /**
     * Failures arriving after stop() has set closed are not reported. All other failures are
     * reported with the forbidden status code.
     */
    override fun c(webSocket: i0_2, t: Throwable, response: e0_2?) {
        if (!closed) {
            messageCallback.onError(t, response, HttpStatusCodes.forbidden())
        }
    }

    /**
     * Text whose conversion throws s_2 is reported as not found, with no throwable or response.
     */
    override fun d(webSocket: i0_2, text: String) {
        try {
            val activitySet = gson.i(text, ActivitySet::class.java)
            messageCallback.onActivities(activitySet)
        } catch (e: s_2) {
            messageCallback.onError(null, null, HttpStatusCodes.notFound())
        }
    }

    override fun e(webSocket: i0_2, bytes: f_2) {
        messageCallback.onBinary(bytes)
    }

    override fun start() {
        closed = false
        // Stream webSocket.
        val client = NetworkFactory.createHttpClientBuilder().b()
        val request = c0_2.a_2().q(streamURL).b()
        websocket = client.F(request, this)
        // Shut down the client's dispatcher executor.
        client.q().c().shutdown()
    }

    override fun stop() {
        // 1000 is the normal-closure code defined by the WebSocket protocol.
        websocket.d(1000, "Socket Closed !!")
        closed = true
    }
}
