package app.playback

import app.SessionFacade
import app.downloads2.CatalogItemModel
import app.util.QueryParams
import app.util.UserRightsResolver
import com.melvero.mca.gvpclient.model.Language
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.app.Distributor
import com.melvero.mca.gvpclient.model.quadezo.QuadezoImages
import com.melvero.mca.gvpclient.model.quadezo.getDescriptorsString
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Thumbnail
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.RoleType
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.type.TransparentProviderType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.toProductType

/**
 * Maps recordings ([PVRRecordingSchedule]) and catalogue items
 * ([QuadezoGenericCatalogItem], [CatalogItemModel]) to [PlayableItem].
 */
object PlayableItemMapper {
    /**
     * Prefers coverImageUrl. A null or empty value falls back to portraitCoverImageUrl, which may
     * itself be null. Null images give null.
     */
    private fun coverImageUrl(images: QuadezoImages?): String? {
        if (images == null) return null
        val url = images.coverImageUrl
        return if (url == null || url.isEmpty()) images.portraitCoverImageUrl else url
    }

    /**
     * Same fallback as the cover image. For example, an empty landscape URL with frame "f.jpg"
     * gives "f.jpg".
     */
    private fun landscapeImageUrl(images: QuadezoImages?): String? {
        if (images == null) return null
        val url = images.landscapeCoverImageUrl
        return if (url == null || url.isEmpty()) images.videoFrameImageUrl else url
    }

    /**
     * Ensures every language entry in [item]'s media list has a non-null [Language.isoCode]
     * by copying [Language.code] when necessary.
     */
    fun fillMissingIsoCodes(item: PlayableItem) {
        for (media in item.medias) {
            // Media with a null language list are skipped. The Language objects are changed in
            // place, so the item's own lists are modified.
            media.languages?.forEach { language ->
                if (language.isoCode == null) {
                    language.isoCode = language.code
                }
            }
        }
    }

    /**
     * Ensures every language attached to a subtitle has a non-null ISO
     * code by copying [Language.code] when necessary.
     */
    fun fillSubtitleIsoCodes(item: PlayableItem) {
        for (subtitle in item.subtitles) {
            // Subtitles without a language are skipped. The others are changed in place, as in
            // fillMissingIsoCodes.
            subtitle.language?.let { language ->
                if (language.isoCode == null) {
                    language.isoCode = language.code
                }
            }
        }
    }

    /**
     * Converts a PVR recording into a [PlayableItem] that plays [url].
     */
    fun toRecordingItem(
        schedule: PVRRecordingSchedule,
        url: String?,
        streamType: StreamType
    ): PlayableItem {
        // The schedule's age rating is looked up with findAgeRating, while catalogue items use
        // findAgeRatingByPid. Fields the schedule lacks get fixed defaults such as -1, UNKNOWN and
        // empty lists. deleteTime serves as both the expiration date and the license end.
        val item = PlayableItem(
            QueryParams.parsePid(schedule.idString),
            ItemType.REC,
            schedule.programName,
            seriesId = schedule.seriesId,
            ageRating = SessionFacade.findAgeRating(QueryParams.parsePid(schedule.ageRating)),
            description = "",
            duration = schedule.recordingDuration,
            aftdQualities = QualityType.UNKNOWN,
            medias = ArrayList(),
            trailers = ArrayList(),
            subtitles = ArrayList(),
            commercializationType = CommercializationType.UNKNOWN,
            transparentProviderType = TransparentProviderType.UNKNOWN,
            providerId = -1L,
            sourceProductType = ProductType.UNKNOWN,
            sourceProductId = -1L,
            userQuality = QualityType.UNKNOWN,
            _coverImageUrl = null,
            _landscapeCoverImageUrl = null,
            _editorialImageUrl = null,
            expirationDate = schedule.deleteTime,
            licenseEnd = schedule.deleteTime,
            closingCreditsStartTime = -1,
            positionTimestampSeconds = -1L,
            _genres = ArrayList(),
            isHomeBlocked = schedule.isHomeBlocked,
            isFFRWBlocked = schedule.isFFRWBlockedInCDVR
        )

        // Create a Media object for the recording
        val media = Media()
        // The recording gets exactly one Media, whose URL is the given url even when that is null.
        val mediaUrl = MediaUrl()
        mediaUrl.url = url
        media.mediaUrl = mediaUrl
        media.playType = streamType.value // Use value, not name
        // Only DASHAVC is marked as Widevine DRM. Any other stream type, DASHEVC included, gets
        // DrmType.UNKNOWN.
        media.drm =
            (if (streamType === StreamType.DASHAVC) DrmType.DASH_WIDEVINE else DrmType.UNKNOWN).value // Use value, not name
        media.type = MediaType.MOVIE.value // Use value, not name
        media.quality = QualityType.UNKNOWN.value
        item.medias.add(media)

        // The recording's channel id and name are exposed as the item's distributor.
        val distributor = Distributor()
        distributor.id = schedule.channelId
        distributor.title = schedule.channelName
        item.distributor = distributor
        return item
    }

    /**
     * Builds a [PlayableItem] from a catalogue item.
     */
    fun toPlayableItem(
        catalogItem: QuadezoGenericCatalogItem,
        userRights: List<UserRight>
    ): PlayableItem {
        val id = catalogItem.id
        val type = itemTypeFromPid(catalogItem.pid)

        // The first ten arguments are positional, so they must follow the order of PlayableItem's
        // constructor. The cast to VoDItem throws if the catalogue item does not implement that
        // interface. A null commercializationType becomes UNKNOWN.
        val item = PlayableItem(
            id,
            type,
            catalogItem.title,
            catalogItem.seriesName,
            catalogItem.seriesId,
            catalogItem.seasonNumber,
            catalogItem.episodeNumber,
            SessionFacade.findAgeRatingByPid(QueryParams.parsePid(catalogItem.ageRatingPid)),
            catalogItem.shortDescription,
            catalogItem.duration,
            aftdQualities = QualityType.fromInt(catalogItem.aftdQualities),
            subtitles = catalogItem.subtitles,
            distributor = Distributor().apply {
                this.id = catalogItem.distributorId
                this.title = catalogItem.distributor
            },
            commercializationType = (catalogItem as VoDItem).commercializationType ?: CommercializationType.UNKNOWN,
            transparentProviderType = TransparentProviderType.fromInt(catalogItem.transparentProvider.toInt()),
            providerId = catalogItem.providerId,
            defaultLanguageOrders = catalogItem.getDefaultLanguageOrders()?.toMutableList(),
            _coverImageUrl = coverImageUrl(catalogItem.images),
            _landscapeCoverImageUrl = landscapeImageUrl(catalogItem.images),
            _editorialImageUrl = catalogItem.images?.bannerImageUrl,
            licenseEnd = catalogItem.availableUntil,
            closingCreditsStartTime = catalogItem.closingCreditsStartTime,
            deviceTypesIsPlayback = catalogItem.deviceTypes,
            _genres = catalogItem.genres?.map { it.name }.orEmpty()
        )

        // The ISO-code passes run after addMedias so that they cover the media just added.
        // applyUserRight changes the item only when a matching right exists.
        addMedias(item, catalogItem.medias)
        applyUserRight(item, catalogItem, userRights)
        fillMissingIsoCodes(item)
        fillSubtitleIsoCodes(item)
        addThumbnails(item, catalogItem.thumbnails)

        item.year = catalogItem.year.toInt()
        val descriptorsString = catalogItem.attributes.getDescriptorsString()
        // The whole descriptors string becomes a single-element list. A null or empty string
        // leaves item.descriptors unchanged.
        if (descriptorsString != null && descriptorsString.isNotEmpty()) {
            item.descriptors = listOf<String>(descriptorsString)
        }

        // Directors and actors are resolved from the staff list by their relation pids.
        val rawDirectorPids = catalogItem.relations?.directorPids
        val directors = ArrayList<String>()
        // With no relations or no director pids, directors is set to an empty list, never null.
        if (rawDirectorPids != null) {
            val staffList = catalogItem.staff
            // Each pid is parsed and matched against staff with the DIRECTOR role. Unmatched pids
            // and persons without a title are skipped, so the result keeps pid order but can be
            // shorter. A duplicate pid adds the same name twice.
            for (testRel in rawDirectorPids) {
                val foundStaff = staffList
                    .filter { it.role == RoleType.DIRECTOR.value }
                    .firstOrNull { it.person.id == QueryParams.parsePid(testRel) }
                val person = foundStaff?.person
                person?.title?.let { directors.add(it) }
            }
        }
        item.directors = directors

        val rawActorPids = catalogItem.relations?.actorPids
        val actors = ArrayList<String>()
        if (rawActorPids != null) {
            val staffList = catalogItem.staff
            // Actors use the same matching, with the ACTOR role.
            for (testRel in rawActorPids) {
                val foundStaff = staffList
                    .filter { it.role == RoleType.ACTOR.value }
                    .firstOrNull { it.person.id == QueryParams.parsePid(testRel) }
                val person = foundStaff?.person
                person?.title?.let { actors.add(it) }
            }
        }
        item.actors = actors

        item.emissionDate = null
        item.emissions = null

        return item
    }

    /**
     * Builds a [PlayableItem] for a downloaded item from a [CatalogItemModel].
     */
    fun toDownloadPlayableItem(
        catalogItemModel: CatalogItemModel,
        userRights: List<UserRight>,
        mediaType: MediaType?
    ): PlayableItem {
        // Catalogue mapping plus two download fields. A null mediaType is stored as UNKNOWN.
        val item = toPlayableItem(catalogItemModel.catalogItem, userRights)
        item.mediaType = mediaType ?: MediaType.UNKNOWN

        //store download item information in the playable item
        item.downloadItemInfo = catalogItemModel.downloadItemInfo
        return item
    }

    /**
     * A null list adds nothing and null entries are dropped. TRAILER media go to trailers and
     * every other type goes to medias. For example, [movie, trailer, null] yields one media and
     * one trailer.
     */
    private fun addMedias(item: PlayableItem, mediaList: List<Media?>?) {
        if (mediaList == null) return
        for (media in mediaList) {
            if (media != null) {
                if (media.type == MediaType.TRAILER.value) {
                    item.trailers.add(media)
                } else {
                    item.medias.add(media)
                }
            }
        }
    }

    private fun addThumbnails(item: PlayableItem, icons: List<Thumbnail>?) {
        // A null list sets thumbnails to null. Otherwise thumbnails gets a new mutable list
        // holding the same Thumbnail objects.
        item.thumbnails = icons?.toMutableList()
    }

    private fun applyUserRight(
        item: PlayableItem,
        catalogItem: QuadezoGenericCatalogItem,
        userRights: List<UserRight>
    ) {
        // When no right matches, userQuality, sourceProductType, sourceProductId and
        // expirationDate keep the values the item already had.
        val userRight = UserRightsResolver.findRightForVod(catalogItem, userRights)
        if (userRight == null) return

        item.userQuality = QualityType.fromInt(userRight.quality)
        item.sourceProductType = CatalogItemType.fromInt(userRight.catalogItemType).toProductType()
        item.sourceProductId = userRight.catalogItemId
        item.expirationDate = userRight.endDate
    }
}
