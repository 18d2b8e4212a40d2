/*
 * Declares the share operations used by callers, where share is an alias that forwards to the live
 * shareItem. Its companion launches an intent picked from a share chooser and rewrites it first
 * when the target is a Facebook component.
 */
package app.share2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.interfaces.SharedItem

interface ShareService {
    fun shareItem(sharedItem: SharedItem, voDPlayableItem: PlayableItem)
    /**
     * sharing defaults to false, so callers may omit it.
     */
    fun shareItem(
        liveSchedule: LiveSchedule,
        liveChannel: LiveChannel?,
        sharing: Boolean = false,
    )

    fun shareBffItem(bffItem: BFFItem, sharing: Boolean)
    /** The live detail's name for sharing a programme. */
    fun share(liveSchedule: LiveSchedule, liveChannel: LiveChannel?, sharing: Boolean) = shareItem(liveSchedule, liveChannel, sharing)
    fun sharePlayableItem(playableItem: PlayableItem, shareCompletedNavigationAction: (() -> Unit)?)
    fun shareGenericItem(genericCatalogItem: GenericCatalogItem)

    companion object {
        // Returns without launching if the intent has no component or no extras. A target whose
        // short component name contains "facebook" gets its stream cleared and its text replaced
        // by the EXTRA_REFERRER URI, so only the link is sent. Every other target is started
        // unchanged.
        fun launchFacebookShare(activity: Activity, data: Intent) {
            val comp = data.component
            if (comp == null) {
                return
            }

            val extras = data.extras
            if (extras == null) {
                return
            }

            if (comp.flattenToShortString().contains("facebook")) {
                data.putExtra(Intent.EXTRA_STREAM, null as String?)
                val uri = extras.get(Intent.EXTRA_REFERRER) as Uri?
                data.putExtra(Intent.EXTRA_TEXT, uri?.toString())
                data.type = "text/plain"
            }

            activity.startActivity(data)
        }
    }
}
