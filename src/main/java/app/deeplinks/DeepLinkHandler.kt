package app.deeplinks

import android.content.Intent
import app.deeplink.DeepLinkingManager
import app.settings3.SessionPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Takes the deep link that a new intent brings to a running activity: the link is stored where
 * DeepLinkingManager reads it, and DeepLinkingManager opens it (in its own IO scope).
 */
object DeepLinkHandler {

    fun handle(intent: Intent, scope: CoroutineScope) {
        val uri = intent.data ?: return
        SessionPreferences.saveDeepLink(uri.toString())
        DeepLinkingManager.handleIncomingUri()
    }
}
