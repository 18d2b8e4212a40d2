/*
 * Keeps process-wide helpers for the GVP client: the remote string resources endpoint, one shared
 * OkHttpClient, a cached device id and coroutine wrappers around GVPClient.execute. The client and
 * the device id live in plain vars of this object, so the first value produced is reused until
 * replaced. fetch launches on GlobalScope with the executor's scheduler and hands off to
 * fetchAwait, which suspends until ContinuationListener resumes it with a result/exception pair.
 */
package app.gvp

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPConfiguration
import com.melvero.mca.gvpclient.request.GVPRequest
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.extensions.isSystemApp
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.OkHttpConfig
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

object GvpClientHelper {

    private const val TAG = "GVPKlient"

    // A non-blank value replaces the remote resources endpoint taken from the GVP KeyValues
    private const val MOCKED_ENDPOINT = ""

    private var httpClient: OkHttpClient? = null

    private var cachedDeviceId: String? = null

    /**
     * A blank MOCKED_ENDPOINT selects the configured messages URL plus a fixed path, or an empty
     * string when none is configured. Any other value is given exactly one trailing slash: "abc"
     * becomes "abc/", while "abc/" stays as it is.
     */
    fun getStringResourcesEndpoint(): String {
        return when {
            MOCKED_ENDPOINT.isBlank() -> {
                Logger.log(TAG, "[getStringResourcesEndpoint] Using GVP KeyValues for remote resources endpoint")
                GvpConfigAccessor.getMessagesUrl()?.let { messagesUrl -> "$messagesUrl/stbAndroidTv/native_v2.1/" }
                        ?: ""
            }
            else -> {
                Logger.log(TAG, "[getStringResourcesEndpoint] Using mocked endpoint for remote resources endpoint")
                when {
                    MOCKED_ENDPOINT.endsWith("/") -> MOCKED_ENDPOINT
                    else -> MOCKED_ENDPOINT + '/'
                }
            }
        }
    }

    /**
     * Builds the client on the first call only; setHttpClient can replace it beforehand or later,
     * and the !! holds because the branch above has just assigned it.
     */
    fun getHttpClient(): OkHttpClient {
        if (httpClient == null) {
            httpClient = OkHttpConfig.createClient().build()
        }
        return httpClient!!
    }

    @Suppress("unused")
    fun setHttpClient(value: OkHttpClient) {
        httpClient = value
    }

    /**
     * Once an id is cached, it is returned even for a null context; with a null context and
     * nothing cached, the result is null. Non-system apps use ANDROID_ID. System apps use
     * "serial-androidId" when either part passes isValidDeviceId, and loadDeviceId otherwise. A
     * null result is cached as null, so the next call tries again.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getDeviceId(context: Context?): String? {

        var returnedDeviceId = cachedDeviceId

        if (returnedDeviceId == null && context != null) {
            var deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            // NOTE: privileged uses android serial number
            if (context.isSystemApp()) {
                @Suppress("DEPRECATION")
                val androidSerialNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
                deviceId = when (GVPConfiguration.isValidDeviceId(androidSerialNumber) || GVPConfiguration.isValidDeviceId(deviceId)) {
                    true -> "$androidSerialNumber-$deviceId"
                    else -> GVPConfiguration.loadDeviceId(context)
                }
            }
            returnedDeviceId = deviceId
            cachedDeviceId = returnedDeviceId
        }

        return returnedDeviceId
    }

    /**
     * timeoutMs is passed unchanged to GVPClient.execute, with -1 as the default; in the returned
     * pair, one side is set by the listener and the other is null.
     */
    suspend fun <R> fetchAwait(request: GVPRequest<R>, timeoutMs: Long = -1): Pair<R?, GVPNetworkException?> =
            suspendCoroutine { cont -> GVPClient.execute(request, ContinuationListener(cont), timeoutMs) }

    /**
     * Returns at once; then runs later on the scheduler's thread, not on the caller's thread.
     */
    fun <R> fetch(request: GVPRequest<R>, timeoutMs: Long = -1, then: (R?, GVPNetworkException?) -> Unit) {
        Logger.log(TAG, "[extension.fetch]")
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            val (result, exception) = fetchAwait(request, timeoutMs)
            then(result, exception)
        }
    }
}
