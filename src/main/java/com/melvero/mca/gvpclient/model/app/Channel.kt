/*
 * Holds a channel as the app's Item model, built from a QuadezoChannel by the mapping below, with
 * image URL lookups delegated to its optional Images.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.toImages
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid

data class Channel(
    override var id: Long,
    var pid: String = "",
    @JvmField var title: String = "",
    @JvmField var sectionName: String = "",
    var images: Images?
) : Item{

    /**
     * Recomputed from pid on every read, so reassigning pid changes the reported type.
     */
    val itemType: ItemType
        get() = pid.itemTypeFromPid()

    /**
     * Returns null when images is null.
     */
    fun getImageUrl(imageType: ImageType) : String? = images?.getImageUrl(imageType)
}

/**
 * Null channelTitle and titleMenu become empty strings, so title and sectionName are never null
 * after mapping.
 */
fun QuadezoChannel.toChannel(): Channel {
    return Channel(
        id = id,
        pid = pid,
        title =  channelTitle ?: "",
        sectionName =  titleMenu ?: "",
        images = images.toImages()
    )
}
