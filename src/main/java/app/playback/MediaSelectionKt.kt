/*
 * Extension functions on `PlayableItem` that choose which media to play and format titles.
 * `getMediaForQuality` is the core: it takes trailers or medias, keeps `DASHAVC` Widevine entries
 * whose DRM matches the commercialization type, and orders them by descending quality value within
 * a limit. It then reduces them with a `VideoListHelper` fetched from Koin, per catchup or VOD
 * profile. `getFirstValidMedia`, `getFirstPlayableVideoId` and `getMediaList` all build on that
 * list.
 */
package app.playback

import ar.onvideo.R
import app.display.indexOfBestQuality
import app.downloads2.isDownloaded
import app.extensions.StringFormatter
import app.extensions.TimeFormatUtils
import app.extensions.VideoListHelper
import app.localization.LocalizedText
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.context.KoinContextHandler

fun PlayableItem.getGenresString(): String = QueryParams.listToBracketString(this.genres)

fun PlayableItem.getFirstPlayableVideoId(): Long {
    val medias = getMediaForQuality(this.mediaType)
    // Returns the id of the first media whose `Video` url is null, or -1 when none matches; every
    // media is cast to `Video`.
    return medias.firstOrNull { (it as Video).url == null }?.id ?: -1L
}

private fun PlayableItem.selectMediaList(mediaType: MediaType): MutableList<Media> {
    return if (mediaType == MediaType.TRAILER) this.trailers else this.medias
}

private fun PlayableItem.filterMediaByType(mediaType: MediaType): MutableList<Media> {
    val sourceList = selectMediaList(mediaType)
    val result = mutableListOf<Media>()
    // Iterates over a copy, so changes to the item's list during the loop do not affect it.
    for (media in CopyOnWriteArrayList(sourceList)) {
        if (isDashWidevineMedia(media, mediaType) || isTransparentWidevineMedia(media, mediaType)) {
            result.add(media)
        }
    }
    return result
}

fun PlayableItem.getSeriesTitleOrDefault(): String {
    // Series formatting needs season and episode not -1 and a non-empty series title; otherwise
    // the plain title is used. Season 0 with episode 0 gives just the series title. Both nonzero
    // gives the localized episode template. Exactly one zero, for example season 2 episode 0,
    // gives `formatSeasonAndEpisode` plus a space and the series title.
    if (this.seasonNumber != -1L && this.episodeNumber != -1L &&
        this.seriesTitle != null && "" != this.seriesTitle) {
        return if (this.seasonNumber == 0L && this.episodeNumber == 0L) {
            (this.seriesTitle ?: this.title).orEmpty()
        } else if (this.seasonNumber != 0L && this.episodeNumber != 0L) {
            StringFormatter.format(
                LocalizedText.getString(R.string.player_miniguide_vod_title_episode),
                this.seasonNumber,
                this.episodeNumber,
                this.seriesTitle
            )
        } else {
            TimeFormatUtils.formatSeasonAndEpisode(this.seasonNumber.toInt(), this.episodeNumber.toInt()) + " " + this.seriesTitle
        }
    } else {
        return this.title.orEmpty()
    }
}

fun PlayableItem.getFirstValidMedia(): Media? {
    val allMedia = getMediaForQuality(MediaType.MOVIE)
    // An empty filtered list, or a negative index from `indexOfBestQuality`, yields null.
    val validMedia = allMedia.filter { it.isValidForDtp() }
    val resultIndex = validMedia.indexOfBestQuality()
    return if (resultIndex >= 0) validMedia[resultIndex] else null
}

fun PlayableItem.getMediaForQuality(mediaType: MediaType): MutableList<Media> {
    // Only movies honour the user's quality; trailers and other types use the `FULLHD` value as
    // the limit.
    val userQuality = if (mediaType == MediaType.MOVIE) this.userQuality else QualityType.FULLHD
    val filteredMedia = filterMediaByType(mediaType)
    val mediasByQuality = mutableListOf<Media>()
    // The limit is the larger of the two quality values. Quality values are walked downward from
    // LD's value to that limit, so medias outside that range are dropped. If LD's value is below
    // the limit, the loop is empty and no media is returned.
    val maxAftdQuality = Math.max(this.aftdQualities.value, userQuality.value)
    // Collect medias by quality value, from LD's value down to the allowed maximum value
    for (quality in QualityType.LD.value downTo maxAftdQuality) {
        for (media in filteredMedia) {
            if (media.quality == quality) {
                mediasByQuality.add(media)
            }
        }
    }
    // Resolved from the global Koin context on every call, so Koin must be started before these
    // functions run.
    val helper = KoinContextHandler.get().get<VideoListHelper>()
    return helper.getUniqueProfileVideos(mediasByQuality, getUniqueProfileType()).toMutableList()
}

private fun PlayableItem.getUniqueProfileType(): UniqueProfileType {
    // Recordings and network catchup use the `CATCHUP` profile; every other item uses `VOD`.
    return if (this.itemType == ItemType.REC) {
        UniqueProfileType.CATCHUP
    } else {
        when (this.commercializationType) {
            CommercializationType.NETWORK_CATCHUP -> UniqueProfileType.CATCHUP
            else -> UniqueProfileType.VOD
        }
    }
}

fun PlayableItem.getMediaList(): MutableList<Media> = getMediaForQuality(this.mediaType)

fun PlayableItem.isDownloaded(): Boolean {
    // A trailer never counts as downloaded, whatever its download state.
    val isDownloadedState = downloadItemInfo?.state.isDownloaded()
    return isDownloadedState && this.mediaType != MediaType.TRAILER
}

/**
 * Together with `isTransparentWidevineMedia`, exactly one DRM value is accepted per item:
 * `DASH_WIDEVINE` unless the item is transparent catchup, plain `WIDEVINE` only when it is.
 */
private fun PlayableItem.isDashWidevineMedia(media: Media, mediaType: MediaType): Boolean {
    return media.playType == StreamType.DASHAVC.value && media.drm == DrmType.DASH_WIDEVINE.value &&
                media.type == mediaType.value && this.commercializationType != CommercializationType.TRANSPARENT_CATCHUP
}

private fun PlayableItem.isTransparentWidevineMedia(media: Media, mediaType: MediaType): Boolean {
    return media.playType == StreamType.DASHAVC.value && media.drm == DrmType.WIDEVINE.value &&
                media.type == mediaType.value && this.commercializationType == CommercializationType.TRANSPARENT_CATCHUP
}
