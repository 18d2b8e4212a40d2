package tracking

import app.settings.SettingsDestination
import com.melvero.mca.gvpclient.model.app.CoverContent

/**
 * Reports a content action taken on a cover (Close when it is tagged, Back when the tag is
 * removed), as the playlist screen's wishlist button does.
 */
interface ContentTracker {
    fun track(action: SettingsDestination, coverContent: CoverContent)
}
