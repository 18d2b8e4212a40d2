/*
 * Declares how callers show metadata for a live schedule or a playable item, each with an optional
 * dismiss callback, and how they dismiss it.
 */
package app.metadata

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * Shows and dismisses the metadata dialog.
 */
interface MetadataDialogHost {
    fun showLiveMetadata(schedule: LiveSchedule, channel: LiveChannel, dismissListener: (() -> Unit)?)
    fun showItemMetadata(item: PlayableItem, dismissListener: (() -> Unit)?)
    fun dismissMetadata()
}
