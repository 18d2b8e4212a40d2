package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item shown by a frame of its video.
 */
interface VideoFrameItem : Item {
    val videoFrameImageUrl: String?
}
