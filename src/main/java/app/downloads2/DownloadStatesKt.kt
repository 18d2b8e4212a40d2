/*
 * Classifies download state tags by comparing them with DownloadItemState tag strings, then turns
 * them into UI choices. The same predicates drive the icon lookup and actionsFor, which builds the
 * ordered, localized action labels for a download. bindStateIcon uses them to choose between a
 * downloading animation and a static drawable. Most predicates accept null and return false for
 * it.
 */
package app.downloads2

import android.content.Context
import android.widget.ImageView

import ar.onvideo.R

import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.DownloadItemState

import java.util.zip.DataFormatException

import app.extensions.DateUtils
import app.extensions.isAnimating
import app.extensions.resetImageView
import app.extensions.setSizeFromDimen
import app.extensions.startAnimationBackground

import app.localization.getFormattedString

/**
 * Any tag outside the listed states throws DataFormatException instead of getting a fallback icon.
 */
private fun String.iconForState(): Int = when {
    isWaiting()    -> R.drawable.ic_d2p_arrow_2
    isQueued()     -> R.drawable.ic_d2p_arrow_2
    isDownloading()-> R.drawable.ic_d2p_arrow_2
    isPaused()     -> R.drawable.ic_d2p_pause
    isDownloaded() -> R.drawable.ic_d2p_tick
    isFailed()     -> R.drawable.ic_d2p_alert
    isCancelled()  -> R.drawable.ic_d2p_arrow_1
    isUnknown()    -> R.drawable.ic_d2p_arrow_1
    else -> throw DataFormatException("Unknown State: ${this}")
}

/**
 * Only a null tag gets the default arrow; an unrecognized non-null tag still throws from
 * iconForState.
 */
fun String?.iconForStateOrDefault(): Int =
    this?.iconForState() ?: R.drawable.ic_d2p_arrow_1

/**
 * Builds at most three labels: an optional primary action, then always delete, then an optional
 * navigation entry. For example, a paused item with network, no geo block and an inactive queue
 * yields resume, delete, then goto or goto_detail.
 */
fun Context.actionsFor(
    state: String,
    isNetworkAvailable: Boolean,
    isMyDownloads: Boolean,
    isGeoBlocked: Boolean,
    isLicenseExpired: Boolean,
    isQueueActive: Boolean
): List<String> {
    val actions = mutableListOf<String>()
    when {
        // An active queue offers pause instead of resume, even for a paused item.
        !state.isFinished() -> when {
            isQueueActive -> actions += getFormattedString(R.string.downloads_pause)
            isNetworkAvailable && !isGeoBlocked && state.isPaused() ->
                actions += getFormattedString(R.string.downloads_resume)
        }
        state.isDownloaded() -> when {
            // An expired licence offers renew only when online and not geo-blocked; otherwise
            // there is no primary action.
            isLicenseExpired -> if (isNetworkAvailable && !isGeoBlocked)
                actions += getFormattedString(R.string.downloads_renew)
            else -> actions += getFormattedString(R.string.downloads_play)
        }
        state.isFailed() -> if (isNetworkAvailable && !isGeoBlocked) when {
            isLicenseExpired -> actions += getFormattedString(R.string.downloads_renew)
            else -> actions += getFormattedString(R.string.downloads_retry)
        }
    }
    actions += getFormattedString(R.string.downloads_delete)
    // Outside My Downloads, goto is added whatever the connectivity.
    if (!isMyDownloads) {
        actions += getFormattedString(R.string.downloads_goto)
    } else if (isNetworkAvailable && !isGeoBlocked) {
        actions += getFormattedString(R.string.downloads_goto_detail)
    }
    return actions
}

val DownloadItemInfo?.activeState: String?
    get() = if (!this?.state.isCancelled()) this?.state
           else null

fun String?.isCancelled() =
    DownloadItemState.CANCEL.tag == this

fun String?.isDownloaded() =
    DownloadItemState.DOWNLOADED.tag == this

fun String?.isDownloading() =
    DownloadItemState.DOWNLOADING.tag == this

fun String.isInProgress() =
    !isFinished()

fun String?.isFailed() =
    DownloadItemState.FAILED.tag == this

/**
 * Cancelled counts as finished, so actionsFor gives a cancelled item no primary action.
 */
fun String.isFinished() =
    isDownloaded()
            || isFailed()
            || isCancelled()

fun DownloadItemInfo.isLicenseExpired() =
    DateUtils.isBeforeServerNow(java.util.Date(licenceDate))

fun String?.isPaused() =
    isPausedByUser()
            || isPausedByNet()
            || isPausedByGeo()

fun String?.isPausedByGeo() =
    DownloadItemState.PAUSED_BY_GEO.tag == this

fun String?.isPausedByNet() =
    DownloadItemState.PAUSED_BY_NET.tag == this

fun String?.isPausedByUser() =
    DownloadItemState.PAUSED_BY_USER.tag == this

/**
 * Unlike isFinished, this counts a downloaded tag as active but excludes unknown.
 */
fun String?.isKnownActive() =
    (this != null
            && this != DownloadItemState.FAILED.tag
            && this != DownloadItemState.CANCEL.tag
            && this != DownloadItemState.UNKNOWN.tag)

fun String?.isQueued() =
    DownloadItemState.QUEUED.tag == this

fun String?.isUnknown() =
    DownloadItemState.UNKNOWN.tag == this

fun String?.isWaiting() =
    DownloadItemState.WAITING.tag == this

fun android.widget.ImageView.bindStateIcon(
    state: String?,
    sizeDimen: Int
) {
    if (state.isDownloading()) {
        // start the downloading animation only if it is not already running
        if (!isAnimating()) {
            // Clears the foreground drawable before the animation is started on the view.
            setImageResource(0)
            setSizeFromDimen(sizeDimen)
            startAnimationBackground(R.drawable.anim_d2p_from_dowloading_to_downloading)
        }
    } else {
        resetImageView()
        setImageResource(state.iconForStateOrDefault())
        setSizeFromDimen(sizeDimen)
    }
}
