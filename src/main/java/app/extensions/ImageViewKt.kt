/*
 * Extension functions that put a loaded bitmap or a status icon into an ImageView. The icon
 * helpers map a device type, a line-up type or a CoverContent's recording details to a drawable.
 * They then set the drawable and show the view, or hide the view when no icon applies. For
 * CoverContent, recording fields come from the content itself for recordings and from its nested
 * recording for live content, and then go to setLockIcon or setRecordingIcon.
 */
package app.extensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.isLive
import com.melvero.mca.gvpclient.model.app.isRecording
import com.melvero.mca.gvpclient.model.type.CHROMECAST_DEVICES
import com.melvero.mca.gvpclient.model.type.MOBILE_DEVICES
import com.melvero.mca.gvpclient.model.type.PRIMECAST_DEVICES
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.model.type.SCREEN_DEVICES
import com.melvero.mca.gvpclient.model.type.STB_DEVICES
import com.melvero.mca.gvpclient.model.type.TABLET_DEVICES
import com.melvero.mca.gvpclient.model.type.TV_DEVICES
import image.GlideImageLoader
import image.ImageLoader
import app.debug.KoinProvider

/**
 * Load the image at [url] and pass its bitmap, or null, to [onLoadImage].
 */
fun ImageView.loadImage(url: String, onLoadImage: (Bitmap?) -> Unit) {
    val options = GlideImageLoader.GlideOptionsBuilder()
                                  .cacheAll()

    val provider = KoinProvider.getKoin()
    // The loader is fetched from Koin on every call, with no qualifier and no parameters.
    val imageLoader = provider.get<ImageLoader>(ImageLoader::class, null, null)

    imageLoader.loadWithOptions(url, object : ImageLoader.ImageCallback<BitmapDrawable> {

        override fun onStart() {
            // Null arrives both at start and on failure, so onLoadImage may get null more than
            // once.
            onLoadImage(null)
        }

        override fun onFailure() {
            onLoadImage(null)
        }

        override fun onSuccess(data: BitmapDrawable?) {
            onLoadImage(data?.bitmap)
        }
    }, options)
}

@DrawableRes
private fun lineUpStatusIcon(status: LineUpItemType): Int? {
    // Used as an expression, this when must cover every LineUpItemType, so a new enum value will
    // not compile until it is mapped here; null means no icon.
    return when (status) {
        LineUpItemType.NONE,
        LineUpItemType.EDITORIAL,
        LineUpItemType.LAST_PLAYED,
        LineUpItemType.PLAYABLE,
        LineUpItemType.NON_PLAYABLE -> null
        LineUpItemType.MOST_PLAYED -> R.drawable.ic_epg_most_viewed
        LineUpItemType.FAVOURITE -> R.drawable.ic_epg_favourite
    }
}

fun ImageView.setDeviceIcon(deviceType: Int) {
    // The first matching set wins, so a type in both STB_DEVICES and TV_DEVICES gets the STB icon;
    // unknown types get the screen icon.
    val deviceIcon = when {
        STB_DEVICES.contains(deviceType) -> R.drawable.ic_regular_stb
        MOBILE_DEVICES.contains(deviceType) -> R.drawable.ic_regular_mobile
        SCREEN_DEVICES.contains(deviceType) -> R.drawable.ic_regular_screen
        PRIMECAST_DEVICES.contains(deviceType) -> R.drawable.ic_regular_primecast
        TV_DEVICES.contains(deviceType) -> R.drawable.ic_regular_tv
        TABLET_DEVICES.contains(deviceType) -> R.drawable.ic_regular_tablet
        CHROMECAST_DEVICES.contains(deviceType) -> R.drawable.ic_regular_chromecast
        else -> R.drawable.ic_regular_screen
    }
    setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, deviceIcon))
}

internal fun ImageView.setLineUpIcon(lineUpItemType: LineUpItemType) {
    lineUpStatusIcon(lineUpItemType)?.let {
        setImageResource(it)
        makeVisible()
    } ?: {
        // Runs only when there is no icon; the trailing () invokes this lambda.
        setImageDrawable(null)
        makeInvisible()
    }()
}

internal fun ImageView.setOptionsIcon(isDelete: Boolean) {
    // The icon is swapped only while the view is visible; a hidden view keeps its old drawable.
    if (isVisible()) {
        setImageResource(if (isDelete) R.drawable.ic_delete else R.drawable.ic_options)
    }
}

fun ImageView.setRecordingProtectionIcon(coverContent: CoverContent) {
    if (coverContent.isRecording()) {
        this.setLockIcon(coverContent.recordingIsProtected)
    } else if (coverContent.isLive()) {
        // Live content without a recording leaves the view as it was, neither changed nor hidden.
        coverContent.recording?.run {
            // The label is needed because inside run, this refers to the recording.
            this@setRecordingProtectionIcon.setLockIcon(isProtected)
        }
    } else {
        this.hide()
    }
}

internal fun ImageView.setLockIcon(isLocked: Boolean) {
    if (isLocked) {
        this.setImageResource(R.drawable.ic_lock)
        makeVisible()
    } else {
        this.hide()
    }
}

internal fun ImageView.setRecordingStateIcon(coverContent: CoverContent) {
    if (coverContent.isRecording()) {
        this.setRecordingIcon(
            coverContent.recordingState,
            coverContent.recordingIsConflicted,
            coverContent.isEntireSeries
        )
    } else if (coverContent.isLive()) {
        coverContent.recording?.run {
            this@setRecordingStateIcon.setRecordingIcon(pvrStateType, conflicted, isEntireSeries)
        }
    } else {
        this.hide()
    }
}

fun ImageView.setRecordingIcon(
    pvrStateType: PVRRecordingStateType,
    isConflicted: Boolean,
    isEntireSeries: Boolean
) {
    // Checks run in priority order: a conflicted entire-series recording shows the warning icon,
    // and any state other than NO_STATE shows the plain recording icon.
    if (isConflicted) {
        setImageResource(R.drawable.ic_warning)
        makeVisible()
    } else if (isEntireSeries) {
        setImageResource(R.drawable.ic_series_recording)
        makeVisible()
    } else if (pvrStateType != PVRRecordingStateType.NO_STATE) {
        setImageResource(R.drawable.ic_recording)
        makeVisible()
    } else {
        hide()
    }
}
