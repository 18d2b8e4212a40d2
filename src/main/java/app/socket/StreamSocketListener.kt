package app.socket

import app.http.HttpStatusCodes
import bot.directline.NetworkFactory
import com.melvero.mca.aura.model.ActivitySet
import okio.ByteString
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.google.gson.JsonSyntaxException

class StreamSocketListener(
    private val streamURL: String,
    private val messageCallback: SocketCallback
) : WebSocketListener(), Startable {

    private val gson = NetworkFactory.createGson()
    private lateinit var websocket: WebSocket
    private var closed = false

    override fun a(webSocket: WebSocket, code: Int, reason: String) {
        messageCallback.onClosed(code, reason)
    }

    /**
     * Failures arriving after stop() has set closed are not reported. All other failures are
     * reported with the forbidden status code.
     */
    override fun c(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (!closed) {
            messageCallback.onError(t, response, HttpStatusCodes.forbidden())
        }
    }

    /**
     * Text whose conversion throws JsonSyntaxException is reported as not found, with no throwable or response.
     */
    override fun d(webSocket: WebSocket, text: String) {
        try {
            val activitySet = gson.i(text, ActivitySet::class.java)
            messageCallback.onActivities(activitySet)
        } catch (e: JsonSyntaxException) {
            messageCallback.onError(null, null, HttpStatusCodes.notFound())
        }
    }

    override fun e(webSocket: WebSocket, bytes: ByteString) {
        messageCallback.onBinary(bytes)
    }

    override fun start() {
        closed = false
        // Stream webSocket.
        val client = NetworkFactory.createHttpClientBuilder().b()
        val request = Request.Builder().q(streamURL).b()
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
