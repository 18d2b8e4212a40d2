/*
 * Fetches a manifest in the background, extracts its last default key id and reports the key or an
 * error to a listener on the main thread. getKeyId stores the listener in one shared field, so a
 * later call replaces it and results of earlier requests go to the newer listener. Callbacks read
 * the field only when they run, so clearListener silences any callback that runs after it.
 */
package app.player.util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.AppLog
import okhttp3.Request

internal object ManifestUtil {
    private val keyIdPrefix = "cenc:default_KID="
    fun getKeyIdPrefix(): String = keyIdPrefix
    private val keyIdSuffix = ">"
    fun getKeyIdSuffix(): String = keyIdSuffix
    private var listener: KeyIdListener? = null
    fun getListener(): KeyIdListener? = listener

    private fun notifyListener(callback: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { callback() }
    }

    fun getKeyId(url: String, getKeyIdListener: KeyIdListener) {
        listener = getKeyIdListener
        GlobalScope.launch(Dispatchers.Default) {
            AppLog.d { "Request for manifest <${url}>" }
            try {
                val builder = HttpClientUtil.createClientBuilder()
                HttpClientUtil.withCookies(builder)
                val response = FirebasePerfOkHttpClient.execute(
                    builder.build().newCall(Request.Builder().url(url).build())
                )
                if ((response.body != null)) {
                    response.body?.also { responseBody ->
                        if(response.code >= 400) {
                            notifyListener { getListener()?.onError() }
                            responseBody.close()
                            return@also
                        }
                        // Newlines are removed so that a tag split across lines still matches the
                        // prefix.
                        val manifest = responseBody.string().replace("\n", "")
                        responseBody.close()
                        // lastIndexOf picks the final occurrence when the manifest names several
                        // key ids.
                        val prefixIndex = manifest.lastIndexOf(getKeyIdPrefix())
                        if (prefixIndex < 0) {
                            notifyListener { getListener()?.onError() }
                            return@also
                        }
                        // Example: for cenc:default_KID="abc"> at index 0, the start is 0+17+1=18
                        // and '>' sits at 22, so substring(18, 21) yields abc. If no '>' follows,
                        // indexOf gives -1, substring throws and the catch reports onError.
                        val suffixIndex = manifest.indexOf(getKeyIdSuffix(), prefixIndex)
                        // Skip the quote characters around the key id value
                        val keyId = manifest.substring(
                            prefixIndex + getKeyIdPrefix().length + 1,
                            suffixIndex - 1
                        )

                        if (keyId.isNotEmpty()) {
                            notifyListener { getListener()?.onKeyId(keyId) }
                        } else {
                            notifyListener { getListener()?.onError() }
                        }
                    }
                } else {
                    notifyListener { getListener()?.onError() }
                }
            } catch (exception: Exception) {
                notifyListener { getListener()?.onError() }
            }
        }
    }

    fun clearListener() {
        listener = null
    }

}
