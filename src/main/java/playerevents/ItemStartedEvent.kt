package playerevents

import com.melvero.mca.gvpclient.model.app.PlayableItem

/** Bus event: an item of the related-content list was chosen to play. */
data class ItemStartedEvent(val item: PlayableItem)
