package app.loader

import com.melvero.mca.gvpclient.model.app.PlayableItem

/** The licence of a downloaded item could not be renewed; the user may remove the item. */
data class D2pRenewErrorEvent(val item: PlayableItem)
