/*
 * Models a video-on-demand catalog item as a data class and exposes its constructor fields through
 * the VoDItem, L7DItem, SeasonItem, SerieItem and SharedItem interfaces, mostly by direct
 * pass-through or renaming. Related content is merged in through addRelatedContent, which keeps a
 * private pid-keyed map so that each pid adds to the staff, media or subtitle lists at most once.
 * Because that map is declared in the class body, it is left out of equals, hashCode and copy.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.Genre
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.Staff
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem
import com.melvero.mca.gvpclient.model.interfaces.SerieItem
import com.melvero.mca.gvpclient.model.interfaces.SharedItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.TransparentProviderType
import com.melvero.mca.gvpclient.model.type.productTypeFromPid
import com.melvero.mca.gvpclient.model.type.toMovieType

/**
 * Represents a VOD content item.
 */
data class VoD(
    var _id: Long = 0L,
    var pid: String = "",
    @JvmField val title: String = "",
    @JvmField val shortDescription: String = "",
    var descripcion: String = "",
    var distributorId: Long = 0L,
    @JvmField val distributor: String = "",
    @JvmField val releaseDate: Long = 0L,
    override val videoFrameImageUrl: String = "",
    var bannerImageUrl: String = "",
    override val coverImageUrl: String = "",
    var landscapeImageUrl: String = "",
    var trackId: String = "",
    override val catalogItemType: CatalogItemType? = null,
    override val subscriptions: List<Long>? = null,
    override var productTypeId: Long = 0L,
    override val commercializationType: CommercializationType = CommercializationType.UNKNOWN,
    var medias: MutableList<Media> = mutableListOf(),
    var subtitles: MutableList<Subtitle> = mutableListOf(),
    var staff: MutableList<Staff> = mutableListOf(),
    @JvmField val genres: List<String> = mutableListOf(),
    var aftdQualities: Int = 0,
    @JvmField val providerId: Long = 0L,
    var descriptorsString: String? = null,
    @JvmField val duration: Int = 0,

    var seriesName: String = "",
    override val seasonNumber: Int = 0,
    override val orderEpisode: Int = 0,

    override val childrenCount: Int = 0,

    var ageRating: AgeRating?,

    var transparentProviderType: TransparentProviderType = TransparentProviderType.UNKNOWN,

    var availableUntil: Long = 0L,
    var defaultLanguageOrders: List<LanguageOrder> = mutableListOf(),
    var closingCreditsStartTime: Int = 0,
    var deviceTypes: String? = null
) : VoDItem, L7DItem, SeasonItem, SerieItem, SharedItem {

    // region Private Vars
    private val relatedContents: HashMap<String, RelatedContent> = HashMap()
    // endregion

    // region RelatedContents
    // Adds each related content once (by pid) and appends its staff, media or subtitle to the matching list.
    fun addRelatedContent(content: RelatedContent?) {
        // A null argument does nothing.
        content?.let {
            // Deduplication goes by pid alone, so a second item with a pid already seen is dropped
            // even if it is of a different subtype.
            if (relatedContents[content.pid] == null) {
                relatedContents[it.pid] = it
                // This when has no else branch, so a subtype other than these three is still
                // stored in the map but is added to no list.
                when (it) {
                    is StaffRelatedContent -> staff.add(it.staff)
                    is MediaRelatedContent -> medias.add(it.media)
                    is SubtitleRelatedContent -> subtitles.add(it.subtitle)
                }
            }
        }
    }
    // endregion

    override var id: Long
        get() = _id
        set(value) { _id = value }

    // The commercial id is the same value as id, so changing id also changes it.
    override val commercialId: Long
        get() = id

    // The editorial image is the banner URL.
    override val editorialImageUrl: String
        get() = bannerImageUrl

    // The landscape cover is the landscape image URL.
    override val landscapeCoverImageUrl: String
        get() = landscapeImageUrl

    // A null catalogItemType yields MovieType.UNKNOWN.
    override fun getMovieType(): MovieType = catalogItemType?.toMovieType() ?: MovieType.UNKNOWN

    override fun getTitle(): String = title

    override fun getShortDescription(): String = shortDescription

    override fun getDistributor(): String = distributor

    override fun getReleaseDate(): Long = releaseDate

    // Each call builds new Genre objects with only their name set from the stored strings.
    override fun getGenres(): List<Genre> = genres.map { Genre().apply { name = it } }

    override fun getProviderId(): Long = providerId

    override fun getDuration(): Int = duration

    // The product type is recomputed from pid on every read, and productTypeId is not used here.
    override val productType: ProductType
        get() = productTypeFromPid(pid)

    // The item's own pid serves as its season pid.
    override val seasonPid: String
        get() = pid

    override fun getSerieName(): String = seriesName

    override val trackID: String
        get() = trackId

    // An item counts as empty while its id is still 0, which is the default for _id, so an
    // instance built with defaults is empty.
    override fun isEmpty(): Boolean = id == 0L

    // Always false for this class.
    override val isLostEpisodes: Boolean
        get() = false



    companion object {
        /**
         * UNDEFINED is -1, and UNDEFINED_LONG is the same value as a Long, -1L.
         */
        const val UNDEFINED = -1
        const val UNDEFINED_LONG = UNDEFINED.toLong()
    }
}
