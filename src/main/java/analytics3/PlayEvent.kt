/*
 * Bundles a playable item, a disableLaunch flag and a breadcrumb as data.
 */
package analytics3

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.PlayableItem

data class PlayEvent(val item: PlayableItem, val disableLaunch: Boolean, val breadcrumb: Breadcrumb)
