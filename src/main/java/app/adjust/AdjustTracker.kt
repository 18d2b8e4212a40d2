/*
 * Connects the Adjust SDK to the app's Tracker calls. start builds a production config with
 * suppressed logging and registers a deeplink listener. onPause and onResume forward to the SDK,
 * and openUrl passes the URL on only when a context is given.
 */
package app.adjust

import android.content.Context
import android.net.Uri
import app.extensions.isNotNull
import app.settings3.SessionPreferences
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

internal class AdjustTracker(private val context: Context) : Tracker {
    private val appToken = "ADJUST_APP_TOKEN"
    private val environment = "production"

    override fun openUrl(uri: Uri, context: Context?) {
        context?.let { Adjust.appWillOpenUrl(uri, it) }
    }

    /**
     * When uri passes isNotNull, its string form is saved to SessionPreferences and true is
     * returned; otherwise false is returned.
     */
    private fun handleDeeplink(uri: Uri?): Boolean {
        var handled = false
        if (uri.isNotNull()) {
            handled = true
            SessionPreferences.saveDeepLink(uri.toString())
        }
        return handled
    }

    override fun start() {
        if (appToken.isEmpty()) {
            return
        }

        val config = AdjustConfig(context, appToken, environment)
        config.setLogLevel(LogLevel.SUPRESS)
        config.setOnDeeplinkResponseListener { uri -> handleDeeplink(uri) }
        Adjust.onCreate(config)
    }

    override fun onPause() {
        Adjust.onPause()
    }

    override fun onResume() {
        Adjust.onResume()
    }
}
