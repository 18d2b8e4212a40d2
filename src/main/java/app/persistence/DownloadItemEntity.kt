/*
 * A plain mutable record with a no-argument constructor: every field starts at a default (zero,
 * null, an empty list or a NONE/UNKNOWN enum), so an entity is valid before any field is set, and
 * a field that is never set reads as its default.
 */
package app.persistence

import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.Distributor
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.TransparentProviderType

/**
 * One downloaded item as the download database keeps it (DownloadItemMapper fills and reads it);
 * enums that PlayableItem rebuilds with fromInt are kept by value.
 */
class DownloadItemEntity {
    var id: Long = 0
    var itemType: ItemType = ItemType.NONE
    var title: String? = null
    var seriesTitle: String? = null
    var seriesId: Long = 0
    var seasonNumber: Long = 0
    var episodeNumber: Long = 0
    var ageRating: AgeRating? = null
    var description: String? = null
    var duration: Int = 0
    /**
     * Nullable and starting at null, unlike itemType and the two other enum fields below, which
     * start at NONE or UNKNOWN.
     */
    var movieType: MovieType? = null
    var aftdQualities: Int = 0
    /**
     * Each entity gets its own empty ArrayList, so adding to one entity's medias or trailers
     * leaves every other entity untouched.
     */
    var medias: MutableList<Media> = arrayListOf()
    var trailers: MutableList<Media> = arrayListOf()
    /**
     * A read-only list, unlike medias and trailers: it is changed by assigning a new list.
     */
    var subtitles: List<Subtitle> = emptyList()
    var distributor: Distributor? = null
    var commercializationType: CommercializationType = CommercializationType.UNKNOWN
    var transparentProviderType: TransparentProviderType = TransparentProviderType.UNKNOWN
    var providerId: Long = 0
    var sourceProductType: Int = 0
    var sourceProductId: Long = 0
    /**
     * Starts as null rather than as an empty list, unlike the other list fields.
     */
    var defaultLanguageOrders: MutableList<LanguageOrder>? = null
    var userQuality: Int = 0
    var coverImageUrl: String? = null
    var landscapeCoverImageUrl: String? = null
    var editorialImageUrl: String? = null
    var expirationDate: Long = 0
    var licenseEnd: Long = 0
    var closingCreditsStartTime: Int = 0
    var downloadItemInfo: DownloadItemInfo? = null
    var deviceTypesIsPlayback: String? = null
    var scheduleId: Long = 0
    var genres: List<String> = emptyList()
}
