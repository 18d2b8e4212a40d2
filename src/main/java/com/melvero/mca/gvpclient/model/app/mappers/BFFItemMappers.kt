package com.melvero.mca.gvpclient.model.app.mappers

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFAgeRating
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFMedia
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.util.parseLong

/** The age rating that the BFF gives a VoD item, as the app's [AgeRating]. */
fun BFFAgeRating.toVoDAgeRating(): AgeRating = AgeRating().also {
    it.id = pid.parseLong()
    it.code = code
    it.age = age
    it.name = code
    it.title = code
}

/** A BFF item as something the player can play; the series data default to the item's own. */
fun BFFItem.toPlayableItem(
    liveSchedule: LiveSchedule?,
    seriesId: Long = this.seriesId,
    seasonNumber: Long = this.seasonNumber.toLong(),
    seriesName: String = this.seriesName
): PlayableItem = PlayableItem(
    _id = id,
    itemType = itemTypeFromPid(pid),
    title = title,
    seriesTitle = seriesName,
    seriesId = seriesId,
    seasonNumber = seasonNumber,
    episodeNumber = episodeNumber.toLong(),
    ageRating = ageRating?.toVoDAgeRating(),
    description = description,
    duration = duration,
    commercializationType = CommercializationType.fromInt(commercializationType),
    liveSchedule = liveSchedule,
    year = year,
    descriptors = descriptors,
    isHomeBlocked = isHomeBlocked,
    isFFRWBlocked = isFFRWBlockedInCDVR,
    medias = playback?.medias.orEmpty().mapTo(ArrayList()) { it.toMedia() }
)

/** A BFF media as the player's [Media]. */
fun BFFMedia.toMedia(): Media = Media().also {
    it.id = id
    it.url = url
    it.drm = drmType
    it.playType = getStreamType().value()
    it.quality = getQualityType().value()
    it.type = MediaType.MOVIE.value
}
