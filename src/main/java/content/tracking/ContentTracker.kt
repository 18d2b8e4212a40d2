package content.tracking

import app.settings.SettingsDestination
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel

/**
 * Analytics tracking interface for content.
 */
interface ContentTracker {
    /**
     * Track an action on a content.
     * @param actionType Action performed.
     * @param coverContent Content the action is performed on.
     */
    fun trackContentAction(actionType:SettingsDestination, coverContent: CoverContent)

    /**
     * Track playlist event.
     * @param channel Channel of the playlist.
     */
    fun trackPlaylist(channel:QuadezoChannel)
}
