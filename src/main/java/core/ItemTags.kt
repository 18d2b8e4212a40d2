package core

import ar.onvideo.R

/**
 * View tag keys used by the list adapters.
 */
object ItemTags {
    /** Key of the [AdapterListener] that bound a row, set on the row's item view. */
    @JvmField
    val ITEM_TAG = R.id.item_adapter_tag
}
