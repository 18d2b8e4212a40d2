/*
 * Base of line-up entries: mutable id, default -1, and item type.
 */
package app.epg3

import com.melvero.mca.gvpclient.model.app.LineUpItemType

abstract class EpgItem(var id:Long = -1, open var itemType: LineUpItemType = LineUpItemType.NONE)
