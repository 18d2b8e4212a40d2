package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType
import com.melvero.mca.gvpclient.model.uniapi.UniapiItemTag

/**
 * A tag that the user set on an item: which item, which tag, and its value.
 */
data class ItemTag(val itemId: Long, val itemType: ItemType, val tagType: TagType, val value: Boolean)

fun List<UniapiItemTag>.toItemTag(): List<ItemTag> =
    map { ItemTag(it.itemId, ItemType.fromInt(it.itemType), TagType.fromInt(it.tagType), it.value) }
