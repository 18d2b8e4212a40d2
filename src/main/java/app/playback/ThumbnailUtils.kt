/*
 * Finds and crops a seek-preview thumbnail from sprite sheets. loadThumbnail picks the sprite for
 * the position, builds its URL and passes it to the loader. The callback then crops the bitmap
 * through getThumbnailNumber, getThumbnailSize and getSpriteOffset, or yields HideThumbnail when
 * no bitmap arrived.
 */
package app.playback

import android.graphics.Bitmap
import app.player.event.ThumbnailEvent
import app.player.event.ThumbnailEvent.HideThumbnail
import app.player.event.ThumbnailEvent.ThumbnailData
import com.melvero.mca.gvpclient.model.app.Thumbnail
import kotlin.math.ceil

fun Thumbnail.getSpriteNumber(positionSeconds: Int): Int {
    // duration is the span of one sprite. With duration 100, position 250 gives ceil(2.5) = 3, and
    // position 100 gives sprite 1.
    if (positionSeconds <= 0) return 1

    return ceil(positionSeconds / duration.toFloat()).toInt()
}

fun Thumbnail.getSpriteOffset(
    thumbnailPositionNumber: Int,
    thumbnailWidth: Int,
    thumbnailHeight: Int,
): Pair<Int, Int> {
    // Numbers are 1-based. With 5 columns, number 7 falls in row 1, column 1, giving offset
    // (width, height).
    val yGrid = ceil(thumbnailPositionNumber / numColumns.toFloat()).toInt() - 1
    val xTile = (thumbnailPositionNumber - numColumns * yGrid - 1)

    return (
        thumbnailWidth * xTile) to (thumbnailHeight * yGrid
    )
}

fun Thumbnail.buildSpriteUrl(numSprite: Int): String {
    val number = numSprite.toString()
    // A non-null urlRedirected takes precedence over url.
    return urlRedirected?.replace("\$Number\$", number)
        ?: url.replace("\$Number\$", number)
}

fun Thumbnail.cropThumbnail(
    spriteBitmap: Bitmap,
    positionSeconds: Int,
    numSprite: Int
): Bitmap {
    val thumbNumber = getThumbnailNumber(positionSeconds, numSprite)
    // getThumbnailSize returns height first, which matches this destructuring. createBitmap throws
    // if the cut extends past the sprite.
    val (thumbnailHeight, thumbnailWidth) = getThumbnailSize()
    val offset = getSpriteOffset(thumbNumber, thumbnailWidth, thumbnailHeight)
    return Bitmap.createBitmap(
        spriteBitmap, offset.first, offset.second, thumbnailWidth, thumbnailHeight
    )
}

fun Thumbnail.getThumbnailSize(): Pair<Int, Int> {
    val thumbnailHeight = spriteHeight.toFloat().div(numRows.toFloat()).toInt()
    val thumbnailWidth = spriteWidth.toFloat().div(numColumns.toFloat()).toInt()
    return thumbnailHeight to thumbnailWidth
}

fun Thumbnail.getThumbnailNumber(positionSeconds: Int, numSprite: Int): Int {
    if (positionSeconds <= 0) return 1

    val tytem = (duration.toFloat() / (numColumns * numRows)).toInt()
    // With duration 100 and a 5x4 grid, each thumbnail spans 5 s. Position 250 in sprite 3 is 50 s
    // in, which gives thumbnail 10.
    return ceil(((positionSeconds - duration * (numSprite - 1)).toFloat() / tytem)).toInt()
}

fun Thumbnail.loadThumbnail(
    progress: Int,
    imageLoader: (String, (Bitmap?) -> ThumbnailEvent) -> Unit,
) {
    val numSprite = getSpriteNumber(progress)
    imageLoader(buildSpriteUrl(numSprite)) { bitmap ->
        if (bitmap != null) {
            ThumbnailData(this, progress, cropThumbnail(bitmap, progress, numSprite))
        } else {
            HideThumbnail
        }
    }
}
