/*
 * Implements PopupTracker by passing the held, possibly null activity to
 * AlertHelper.showErrorSimple on each showError call.
 */
package content.tracking

import android.app.Activity
import app.dialogs2.AlertHelper
import org.koin.core.KoinComponent
import tracking.PopupTracker

class ActivityErrorDisplay(private val activity: Activity?): PopupTracker, KoinComponent {

    override fun showError() {
        AlertHelper.showErrorSimple(activity)
    }
}
