/*
 * Mutates the PlayableItem in place. URL clearing runs before license URLs are set, and it touches
 * medias only, never trailers.
 */
package app.playback

import app.playback3.PlaybackSettings
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.TransparentProviderType

/**
 * Clears media URLs where required and sets the license server URL of DASH Widevine medias and trailers.
 */
fun PlayableItem.sanitizePlayableItem() {

    clearMediaUrls(this)
    medias.applyWidevineLicenseUrls()
    trailers.applyWidevineLicenseUrls()
}

/**
 * Entries whose mediaUrl is null are skipped. map is used only for its side effect, and its result
 * is discarded.
 */
private fun List<Media>.applyWidevineLicenseUrls() {
    filter { media ->
        media.mediaUrl != null
    }.map { media ->
        if (media.drm == DrmType.DASH_WIDEVINE.value) {
            media.mediaUrl.licenseServerUrl = PlaybackSettings.getDrmSystem()
        }
    }
}



private fun clearMediaUrls(playableItem: PlayableItem) {
    // Clears URLs when the provider type is anything but UNKNOWN, or the item is network or
    // transparent catch-up. Only mediaUrl.url is nulled, so these medias still receive license
    // URLs afterwards.
    val hasTransparentProvider = playableItem.transparentProviderType != TransparentProviderType.UNKNOWN
    if (hasTransparentProvider || playableItem.commercializationType == CommercializationType.NETWORK_CATCHUP || playableItem.commercializationType == CommercializationType.TRANSPARENT_CATCHUP)
        playableItem.medias.forEach { media ->
            media.mediaUrl?.url = null
        }
}
