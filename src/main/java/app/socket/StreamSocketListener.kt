/*
 * Opens a WebSocket to a stream URL and forwards what it receives to a SocketCallback. Text frames
 * are parsed as ActivitySet JSON, binary frames pass through unchanged, and close and failure
 * events are reported. The closed flag keeps failures that follow stop from reaching the callback.
 */
package app.socket

import app.http.HttpStatusCodes
import bot.directline.createGson
import bot.directline.createHttpClientBuilder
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

    private val gson = createGson()
    private lateinit var websocket: WebSocket
    private var closed = false

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        messageCallback.onClosed(code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (!closed) {
            // Every failure is reported with the forbidden status, whatever the response holds.
            messageCallback.onError(t, response, HttpStatusCodes.forbidden)
        }
    }

    /**
     * Text whose conversion throws JsonSyntaxException is reported as not found, with no throwable or response.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        try {
            val activitySet = gson.fromJson(text, ActivitySet::class.java)
            messageCallback.onActivities(activitySet)
        } catch (e: JsonSyntaxException) {
            messageCallback.onError(null, null, HttpStatusCodes.notFound)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        messageCallback.onBinary(bytes)
    }

    override fun start() {
        closed = false
        // Stream webSocket.
        val client = createHttpClientBuilder().build()
        val request = Request.Builder().url(streamURL).build()
        // This listener receives all socket events; start must run before stop, because stop needs
        // the socket created here.
        websocket = client.newWebSocket(request, this)
        // Shut down the client's dispatcher executor.
        client.dispatcher.executorService.shutdown()
    }

    override fun stop() {
        // 1000 is the normal-closure code of the WebSocket standard; setting closed afterwards
        // mutes any failure that follows.
        websocket.close(1000, "Socket Closed !!")
        closed = true
    }
}
