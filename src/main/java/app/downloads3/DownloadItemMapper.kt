package app.downloads3

import app.persistence.DownloadItemEntity
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.QualityType

/**
 * Holds no state, so the same mapper is shared by every caller.
 */
object DownloadItemMapper {

    /**
     * The positional arguments must stay in the order of PlayableItem's constructor parameters, so
     * adding or reordering a parameter there means updating this list too; the rest are passed by
     * name.
     */
    private fun toPlayableItem(entity: DownloadItemEntity): PlayableItem {
        // Every item loaded here gets MediaType.DOWNLOAD2PLAY; the stored movieType is not read
        // back from the entity.
        return PlayableItem(
            entity.id,
            entity.itemType,
            entity.title,
            entity.seriesTitle,
            entity.seriesId,
            entity.seasonNumber,
            entity.episodeNumber,
            entity.ageRating,
            entity.description,
            entity.duration,
            MediaType.DOWNLOAD2PLAY,
            QualityType.fromInt(entity.aftdQualities),
            entity.medias,
            entity.trailers,
            entity.subtitles,
            entity.distributor,
            entity.commercializationType,
            entity.transparentProviderType,
            entity.providerId,
            ProductType.fromInt(entity.sourceProductType.toInt()),
            entity.sourceProductId,
            entity.defaultLanguageOrders,
            QualityType.fromInt(entity.userQuality),
            _coverImageUrl = entity.coverImageUrl,
            _landscapeCoverImageUrl = entity.landscapeCoverImageUrl,
            _editorialImageUrl = entity.editorialImageUrl,
            expirationDate = entity.expirationDate,
            licenseEnd = entity.licenseEnd,
            closingCreditsStartTime = entity.closingCreditsStartTime,
            downloadItemInfo = entity.downloadItemInfo,
            deviceTypesIsPlayback = entity.deviceTypesIsPlayback,
            scheduleId = entity.scheduleId,
            _genres = entity.genres
        )
    }

    /**
     * Returns one PlayableItem per entity, in the same order; an empty list gives an empty list.
     */
    fun toPlayableItems(list: List<DownloadItemEntity>): List<PlayableItem> {
        return toPlayableItemList(list)
    }

    /**
     * The result carries the item's id, so the DAO's update can match it against an existing row.
     */
    fun toDownloadItem(item: PlayableItem): DownloadItemEntity {
        return toDownloadItemEntity(item)
    }

    /**
     * Starts from a freshly constructed entity and overwrites the fields below, so any entity
     * field not set here keeps its constructor default.
     */
    private fun toDownloadItemEntity(item: PlayableItem): DownloadItemEntity {
        return DownloadItemEntity().apply {
            id = item.id
            seriesId = item.seriesId
            seasonNumber = item.seasonNumber
            episodeNumber = item.episodeNumber
            title = item.title
            seriesTitle = item.seriesTitle
            ageRating = item.ageRating
            description = item.description
            duration = item.duration
            movieType = item.movieType
            // Enums are stored as their value numbers; toPlayableItem turns them back with
            // QualityType.fromInt and ProductType.fromInt.
            aftdQualities = item.aftdQualities.value
            medias = item.medias
            trailers = item.trailers
            subtitles = item.subtitles
            distributor = item.distributor
            commercializationType = item.commercializationType
            transparentProviderType = item.transparentProviderType
            providerId = item.providerId
            sourceProductType = item.sourceProductType.value
            sourceProductId = item.sourceProductId
            defaultLanguageOrders = item.defaultLanguageOrders
            userQuality = item.userQuality.value
            coverImageUrl = item.coverImageUrl
            landscapeCoverImageUrl = item.landscapeCoverImageUrl
            editorialImageUrl = item.editorialImageUrl
            expirationDate = item.expirationDate
            licenseEnd = item.licenseEnd
            closingCreditsStartTime = item.closingCreditsStartTime
            downloadItemInfo = item.downloadItemInfo
            itemType = item.itemType
            deviceTypesIsPlayback = item.deviceTypesIsPlayback
            scheduleId = item.scheduleId
            genres = item.genres
        }
    }

    /**
     * Maps each entity independently, with no filtering or de-duplication.
     */
    private fun toPlayableItemList(entities: List<DownloadItemEntity>): List<PlayableItem> {
        return entities.map { entity -> toPlayableItem(entity) }
    }
}
