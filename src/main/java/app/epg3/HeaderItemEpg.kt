/*
 * Section header whose id comes from its type's value at construction.
 */
package app.epg3

import com.melvero.mca.gvpclient.model.app.LineUpItemType

data class HeaderItemEpg(override var itemType: LineUpItemType = LineUpItemType.NON_PLAYABLE) : EpgItem(itemType.value.toLong())
