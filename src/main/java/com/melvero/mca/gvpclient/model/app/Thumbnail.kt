package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.quadezo.QuadezoContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoQualityType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.util.QueryStrings
import java.io.Serializable

/**
 * A set of thumbnail sprites for scrubbing through a media: each sprite (url with "$Number$" for its number) covers
 * duration seconds in a grid of numColumns x numRows thumbnails of spriteWidth x spriteHeight pixels in all.
 * urlRedirected is the url after the CDN's redirection, once resolved.
 */
data class Thumbnail(
    val id: Long,
    val url: String,
    val duration: Int,
    val numColumns: Int,
    val numRows: Int,
    val spriteWidth: Int,
    val spriteHeight: Int,
    val qualityThumbnail: Int,
    val mediaType: MediaType = MediaType.UNKNOWN,
    var urlRedirected: String? = null
) : Serializable

/**
 * The thumbnail set that a related content describes, or null without a pid or url. The quality is the content's
 * quality number (QuadezoQualityType).
 */
fun QuadezoContent.toThumbnail(): Thumbnail? {
    val pid = pid ?: return null
    val url = url ?: publicUrl ?: return null
    return Thumbnail(
        id = QueryStrings.parseLong(pid),
        url = url,
        duration = duration,
        numColumns = columns,
        numRows = rows,
        spriteWidth = width,
        spriteHeight = height,
        qualityThumbnail = QuadezoQualityType.fromString(quality).intValue,
        mediaType = MediaType.fromString(mediaType)
    )
}
