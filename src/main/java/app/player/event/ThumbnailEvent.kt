/*
 * Either hides the thumbnail or supplies one with its Bitmap and an Int position in seconds.
 */
package app.player.event

import android.graphics.Bitmap
import com.melvero.mca.gvpclient.model.app.Thumbnail

sealed class ThumbnailEvent {
    object HideThumbnail : ThumbnailEvent()
    data class ThumbnailData(val thumbnail: Thumbnail, val positionSeconds: Int, val thumbnailBitmap: Bitmap) : ThumbnailEvent()
}
