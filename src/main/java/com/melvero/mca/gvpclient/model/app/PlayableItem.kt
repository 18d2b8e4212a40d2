/*
 * Models one playable item as a mutable Parcelable record that also serves the cover, landscape
 * cover, editorial and related-content item interfaces. Image URLs, id and genres live in private
 * backing fields exposed through interface overrides, while pid and movieType are computed once at
 * construction from itemType and id. Flags derived from itemType and commercializationType sort
 * the item into live, recording, movie or series, and those flags choose which image,
 * binge-watching share and sharing type apply. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order, with an int 0/1 marker before each nullable nested
 * object.
 */
package com.melvero.mca.gvpclient.model.app

import app.SessionFacade
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.Media
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.ResumeData
import com.melvero.mca.gvpclient.model.Subtitle
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.interfaces.CoverItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem
import com.melvero.mca.gvpclient.model.interfaces.VoDRelatedContentItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.TransparentProviderType
import com.melvero.mca.gvpclient.model.type.getPid
import com.melvero.mca.gvpclient.model.type.toMovieType

/**
 * Parcelable object containing content's metadata. Implements different interfaces.
 *
 *  * [CoverItem]
 *  * [LandscapeCoverItem]
 *  * [EditorialItem]
 *  * [VoDRelatedContentItem]
 *
 */
data class PlayableItem(

    private val _id: Long,
    @JvmField val itemType: ItemType,
    @JvmField var title: String? = null,
    var seriesTitle: String? = null,
    @JvmField var seriesId: Long = UNDEFINED_LONG,
    var seasonNumber: Long = UNDEFINED_LONG,
    var episodeNumber: Long = UNDEFINED_LONG,
    var ageRating: AgeRating? = null,
    var description: String? = null,
    var duration: Int = 0,
    var mediaType: MediaType = MediaType.UNKNOWN,
    var aftdQualities: QualityType = QualityType.UNKNOWN,
    var medias: MutableList<Media> = arrayListOf(),
    var trailers: MutableList<Media> = arrayListOf(),
    var subtitles: List<Subtitle> = emptyList(),
    var distributor: Distributor? = null,
    @JvmField var commercializationType: CommercializationType = CommercializationType.UNKNOWN,
    @JvmField var transparentProviderType: TransparentProviderType = TransparentProviderType.UNKNOWN,
    var providerId: Long = 0,
    var sourceProductType: ProductType = ProductType.UNKNOWN,
    var sourceProductId: Long = 0,
    var defaultLanguageOrders: MutableList<LanguageOrder>? = null,
    var userQuality: QualityType = QualityType.UNKNOWN,
    var logoImageUrl: String? = null,
    private var _coverImageUrl: String? = null,
    private var _landscapeCoverImageUrl: String? = null,
    private var _editorialImageUrl: String? = null,
    private var _videoFrameImageUrl: String? = null,
    var expirationDate: Long = 0,
    var licenseEnd: Long = 0,
    var closingCreditsStartTime: Int = UNDEFINED,
    var downloadItemInfo: DownloadItemInfo? = null,
    var deviceTypesIsPlayback: String? = null,
    @JvmField var scheduleId: Long = UNDEFINED_LONG,
    var liveSchedule: LiveSchedule? = null,
    var lineUpItem: LineUpItem? = null,
    var positionTimestampSeconds: Long = UNDEFINED_LONG,
    private var _genres: List<String> = emptyList(),
    var resumeData: ResumeData? = null,
    var year: Int = 0,
    var descriptors: List<String> = emptyList(),
    var actors: List<String> = emptyList(),
    var directors: List<String> = emptyList(),
    var emissionDate: Emission? = null,
    var emissions: Emissions? = null,
    var thumbnails: MutableList<Thumbnail>? = null,
    var isHomeBlocked: Boolean = false,
    var isFFRWBlocked: Boolean = false

) : CoverItem, EditorialItem, LandscapeCoverItem, VoDRelatedContentItem, Parcelable {

    // Declared in the class body rather than the constructor, so equals, hashCode, copy and
    // toString ignore it, and writeToParcel does not write it; an item rebuilt from a Parcel has
    // it null. getSend2TVImageUrl tries it before smallSend2TVImage.
    var largeSend2TVImage: String? = null

    // Second choice in getSend2TVImageUrl; like largeSend2TVImage, it is not parcelled and takes
    // no part in equality.
    var smallSend2TVImage: String? = null

    override var id: Long
        get() = _id
        // The id is fixed at construction; assigned values are ignored.
        set(value) {}

    // Public view of _coverImageUrl; the setter writes straight through, so a change shows up in
    // priorityImageUrl and is parcelled.
    override var coverImageUrl: String?
        get() = _coverImageUrl
        set(value) {
            _coverImageUrl = value
        }

    override var landscapeCoverImageUrl: String?
        get() = _landscapeCoverImageUrl
        set(value) {
            _landscapeCoverImageUrl = value
        }

    override var editorialImageUrl: String?
        get() = _editorialImageUrl
        set(value) {
            _editorialImageUrl = value
        }

    override var genres: List<String>
        get() = _genres
        set(genres) {
            _genres = genres
        }

    // The video frame URL has no public getter; only priorityImageUrl, for network catch-up items,
    // and writeToParcel read it.
    fun setVideoFrameImageUrl(videoFrameImageUrl: String?) {
        _videoFrameImageUrl = videoFrameImageUrl
    }

    // Evaluated once at construction; itemType is a val, so this value cannot drift from it.
    override val movieType: MovieType = itemType.toMovieType()

    // Computed once from itemType and the fixed id; because the id setter ignores writes, pid
    // stays consistent with id for the item's whole lifetime.
    val pid: String = this.itemType.getPid(this.id)

    companion object {
        // Sentinels for unset values: UNDEFINED for Int fields such as closingCreditsStartTime,
        // and UNDEFINED_LONG for Long fields such as seriesId, seasonNumber, episodeNumber,
        // scheduleId and positionTimestampSeconds.
        const val UNDEFINED = -1
        const val UNDEFINED_LONG = -1L
        const val NO_MEDIA = -2L

        @JvmField
        val CREATOR: Parcelable.Creator<PlayableItem> = object : Parcelable.Creator<PlayableItem> {

            // Reads fields strictly in writeToParcel's order, because one mismatch shifts every
            // later read. Enums come back through valueOf on their written name, which throws
            // IllegalArgumentException if that constant no longer exists.
            override fun createFromParcel(parcel: Parcel): PlayableItem {
                val id = parcel.readLong()
                val itemType = ItemType.valueOf(parcel.readString()!!)
                val title = parcel.readString()
                val seriesTitle = parcel.readString()
                val seriesId = parcel.readLong()
                val seasonNumber = parcel.readLong()
                val episodeNumber = parcel.readLong()

                val ageRating = parcel.readSerializable() as AgeRating?
                val description = parcel.readString()
                val duration = parcel.readInt()

                val mediaType = MediaType.valueOf(parcel.readString()!!)
                val aftdQualities = QualityType.valueOf(parcel.readString()!!)

                // Each list is stored as a count followed by that many Serializable elements; a
                // count of 0 makes 0..-1 an empty range, so no element is read.
                val mediaSize = parcel.readInt()

                val mediaList = ArrayList<Media>(mediaSize)
                for (i in 0..mediaSize - 1) {
                    mediaList.add(parcel.readSerializable() as Media)
                }

                val trailerSize = parcel.readInt()

                val trailerList = ArrayList<Media>(trailerSize)
                for (i in 0..trailerSize - 1) {
                    trailerList.add(parcel.readSerializable() as Media)
                }

                val subtitleSize = parcel.readInt()

                val subtitlesList = ArrayList<Subtitle>(subtitleSize)
                for (i in 0..subtitleSize - 1) {
                    subtitlesList.add(parcel.readSerializable() as Subtitle)
                }

                val distributor = parcel.readSerializable() as Distributor?

                val commType = CommercializationType.valueOf(parcel.readString()!!)
                val transProType = TransparentProviderType.valueOf(parcel.readString()!!)

                val providerId = parcel.readLong()

                val productType = ProductType.valueOf(parcel.readString()!!);
                val productId = parcel.readLong()

                // 0 means the list was null; any other value is followed by a count and the
                // elements, so a null list and an empty list stay distinct after the round trip.
                val isLanguageOrdersNull = parcel.readInt()

                val languageOrders: ArrayList<LanguageOrder>? = if (isLanguageOrdersNull == 0) {
                    null

                } else {
                    val languageOrdersSize = parcel.readInt()
                    val languageO = ArrayList<LanguageOrder>(languageOrdersSize)
                    for (j in 0..languageOrdersSize - 1) {
                        languageO.add(parcel.readSerializable() as LanguageOrder)
                    }
                    languageO
                }

                val quality = QualityType.valueOf(parcel.readString()!!)

                val logo = parcel.readString()
                val cover = parcel.readString()
                val banner = parcel.readString()
                val editorial = parcel.readString()
                val videoFrame = parcel.readString()

                val expirationDate = parcel.readLong()
                val licenseEnd = parcel.readLong()
                val creditsStartTime = parcel.readInt()
                val downloadInfo = parcel.readSerializable() as DownloadItemInfo?
                val deviceTypes = parcel.readString()
                val scheduledId = parcel.readLong()

                // Nested Parcelables sit behind the same 0/1 presence int that writeToParcel
                // writes before their own fields.
                val scheduled = if (parcel.readInt() == 0) null else LiveSchedule.CREATOR.createFromParcel(parcel)

                val lineUp = if (parcel.readInt() == 0) null else LineUpItem.CREATOR.createFromParcel(parcel)

                val position = parcel.readLong()

                // writeToParcel always writes these lists from non-null properties, so the !!
                // holds for data this class wrote.
                val genres = parcel.createStringArrayList()!!
                val resumeData = parcel.readSerializable() as ResumeData?

                val year = parcel.readInt()
                val descriptors = parcel.createStringArrayList()!!
                val actors = parcel.createStringArrayList()!!
                val directors = parcel.createStringArrayList()!!
                val emissionDate = if (parcel.readInt() == 0) null else Emission.CREATOR.createFromParcel(parcel)
                val emissions = if (parcel.readInt() == 0) null else Emissions.CREATOR.createFromParcel(parcel)

                val thumbnails = if (parcel.readInt() == 0) {
                    null

                } else {
                    val thumbnailsSize = parcel.readInt()
                    val thumb = ArrayList<Thumbnail>(thumbnailsSize)
                    for (k in 0..thumbnailsSize - 1) {
                        thumb.add(parcel.readSerializable() as Thumbnail)
                    }
                    thumb
                }

                // Booleans travel as ints; any non-zero value reads back as true.
                val homeBlock = parcel.readInt() != 0
                val fFRWBlock = parcel.readInt() != 0

                return PlayableItem(id, itemType, title, seriesTitle, seriesId, seasonNumber, episodeNumber,
                        ageRating, description, duration, mediaType, aftdQualities, mediaList, trailerList, subtitlesList,
                        distributor, commType, transProType, providerId, productType, productId, languageOrders,
                        quality, logo, cover, banner, editorial, videoFrame, expirationDate, licenseEnd,
                        creditsStartTime, downloadInfo, deviceTypes, scheduledId, scheduled, lineUp, position,
                        genres, resumeData, year, descriptors, actors, directors, emissionDate, emissions,
                        thumbnails, homeBlock, fFRWBlock);
            }

            override fun newArray(size: Int): Array<PlayableItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Pairs the two lists by position: mediaUrls[i] goes to the Media whose id equals mediaIds[i].
    // mediaIds needs at least as many entries as mediaUrls, or get throws. Ids with no matching
    // Media are skipped, and only the first Media with a given id is updated. Example: urls [u0,
    // u1], ids [7, 9] and medias with ids 9 and 3 set u1 on media 9 and leave media 3 unchanged.
    fun addMediaUrlsToMediaIdS(mediaUrls: List<MediaUrl>, mediaIds: List<Long>) {

        var index = 0
        for (mediaUrl in mediaUrls) {
            // get Media ID
            val longMediaId = mediaIds.get(index)

            val media = medias.firstOrNull { it.id == longMediaId }
            if (media != null) {
                media.mediaUrl = mediaUrl
            }

            index+=1
        }
    }

    // Network catch-up items take their share from SessionFacade.l7dBingeWatchingPercentage and
    // all others from the default, read again on each access.
    val bingeWatchingPercentage: Double
        get() = if (this.isL7D)
            SessionFacade.l7dBingeWatchingPercentage()
        else
            SessionFacade.defaultBingeWatchingPercentage()

    // Picks one image by item kind. A live item always uses its schedule's video frame, even when
    // that is null. A network catch-up item uses its own video frame if it is non-empty. Any other
    // item uses the landscape cover if it is non-empty. Otherwise the editorial image is used,
    // then the cover. Example: a catch-up item with an empty video frame but a landscape cover
    // skips the landscape cover and falls through to editorial or cover.
    val priorityImageUrl: String?
        get() = if (this.isLive) {

            liveSchedule?.videoFrameImageUrl
        } else if (this.isL7D && !_videoFrameImageUrl.isNullOrEmpty()) {

            _videoFrameImageUrl
        } else if (!this.isL7D && !landscapeCoverImageUrl.isNullOrEmpty()) {

            landscapeCoverImageUrl
        } else {
            if (!editorialImageUrl.isNullOrEmpty())
                editorialImageUrl
            else
                coverImageUrl
        }

    // Tries the large send-to-TV image first, then the small one, then priorityImageUrl; an empty
    // string counts as missing at each step.
    fun getSend2TVImageUrl(): String? =
            if (!largeSend2TVImage.isNullOrEmpty())
                largeSend2TVImage
            else
                if (!smallSend2TVImage.isNullOrEmpty())
                    smallSend2TVImage
                else
                    priorityImageUrl;

    // True only for transparent catch-up whose provider type matches; the next property applies
    // the same test to another provider type.
    val isFOXCatchupContent: Boolean
        get() = commercializationType == CommercializationType.TRANSPARENT_CATCHUP && transparentProviderType == TransparentProviderType.FOX

    val isHBOCatchupContent: Boolean
        get() = commercializationType == CommercializationType.TRANSPARENT_CATCHUP && transparentProviderType == TransparentProviderType.HBO

    // Network catch-up is what the code calls L7D; this flag drives the image and binge-watching
    // choices above.
    val isL7D: Boolean
        get() = commercializationType == CommercializationType.NETWORK_CATCHUP

    val isLive: Boolean
        get() = itemType == ItemType.LCH

    // Either an age rating or at least one genre is enough; no other field is checked.
    val isMetadataComplete: Boolean
        get() = ageRating != null || genres.isNotEmpty()

    val isMovie: Boolean
        get() = itemType == ItemType.MOV

    // String.contains makes this a substring test on the stored device type string; a null string
    // gives false.
    fun isPlayback(deviceType: String): Boolean {
        return deviceTypesIsPlayback?.contains(deviceType) ?: false
    }

    fun isRecording(): Boolean {
        return itemType == ItemType.REC
    }

    val isSeries: Boolean
        get() = when (itemType) {
            ItemType.EPI,
            ItemType.SEA,
            ItemType.SER -> true

            else -> false
        }

    // Series, season and episode items plus movies count as VoD; live and recording items do not.
    fun isVoD(): Boolean {
        return when (itemType) {
            ItemType.EPI,
            ItemType.MOV,
            ItemType.SEA,
            ItemType.SER -> true

            else -> false
        }
    }

    // Returns the title only when season and episode numbers are both set and seriesTitle is
    // non-empty. Example: season 2, episode 5 and series title "Show" give the title, while a
    // movie with -1 numbers gives null.
    fun miniguideSubtitle(): String? {
        if (seasonNumber != UNDEFINED_LONG && episodeNumber != UNDEFINED_LONG && seriesTitle != null && seriesTitle != "") {
            return title;
        }
        return null;
    }

    // The field order here defines the Parcel format and must match createFromParcel exactly.
    // Enums are written by name, nullable nested objects behind a 0/1 int, and lists as a count
    // followed by their elements.
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeLong(this.id)
        out.writeString(this.itemType.name)
        out.writeString(this.title)
        out.writeString(this.seriesTitle)
        out.writeLong(this.seriesId)
        out.writeLong(this.seasonNumber)
        out.writeLong(this.episodeNumber)
        out.writeSerializable(this.ageRating)
        out.writeString(this.description)
        out.writeInt(this.duration)

        out.writeString(this.mediaType.name)
        out.writeString(this.aftdQualities.name)

        out.writeInt(this.medias.size)

        for (media in this.medias) {
            out.writeSerializable(media)
        }

        out.writeInt(this.trailers.size)

        for (trailer in this.trailers) {
            out.writeSerializable(trailer)
        }

        out.writeInt(this.subtitles.size)

        for (subtitle: Subtitle? in this.subtitles) {
            out.writeSerializable(subtitle)
        }

        out.writeSerializable(this.distributor)

        out.writeString(this.commercializationType.name)
        out.writeString(this.transparentProviderType.name)

        out.writeLong(this.providerId)

        out.writeString(this.sourceProductType.name)
        out.writeLong(this.sourceProductId)

        if (this.defaultLanguageOrders == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The else branch has already ruled out null, so the ?: 0 never applies here.
            val defaultLanguageOrdersSize = this.defaultLanguageOrders?.size ?: 0
            out.writeInt(defaultLanguageOrdersSize)

            for (languageOrder in this.defaultLanguageOrders!!) {
                out.writeSerializable(languageOrder)
            }

        }

        out.writeString(this.userQuality.name)

        out.writeString(this.logoImageUrl)
        out.writeString(this.coverImageUrl)
        out.writeString(this.landscapeCoverImageUrl)
        out.writeString(this.editorialImageUrl)
        out.writeString(this._videoFrameImageUrl)

        out.writeLong(this.expirationDate)
        out.writeLong(this.licenseEnd)

        out.writeInt(this.closingCreditsStartTime)
        out.writeSerializable(this.downloadItemInfo)
        out.writeString(this.deviceTypesIsPlayback)

        out.writeLong(this.scheduleId)

        if (this.liveSchedule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.liveSchedule!!.writeToParcel(out, flags)
        }

        if (this.lineUpItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.lineUpItem!!.writeToParcel(out, flags)
        }

        out.writeLong(this.positionTimestampSeconds)
        out.writeStringList(this.genres)
        out.writeSerializable(this.resumeData)

        out.writeInt(this.year)
        out.writeStringList(this.descriptors)
        out.writeStringList(this.actors)
        out.writeStringList(this.directors)

        if (this.emissionDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.emissionDate!!.writeToParcel(out, flags)
        }

        if (this.emissions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.emissions!!.writeToParcel(out, flags)
        }

        if (this.thumbnails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            val thumbnailsSize = this.thumbnails?.size ?: 0
            out.writeInt(thumbnailsSize)

            for (thumbnail: Thumbnail? in this.thumbnails!!) {
                out.writeSerializable(thumbnail)
            }

        }

        out.writeInt(if (this.isHomeBlocked) 1 else 0)
        out.writeInt(if (this.isFFRWBlocked) 1 else 0)
    }
}

/**
 * Formats the descriptors with QueryParams.listToBracketString.
 */
val PlayableItem.descriptorsAsString: String
        get () {
            return QueryParams.listToBracketString(this.descriptors)
        }

/**
 * Live items take the type encoded in their schedule's pid. Every other item reports SER if
 * isSeries is true and MOV otherwise, so recordings map to MOV.
 */
val PlayableItem.itemTypeForSocialSharing: ItemType
        get () {

            if (this.isLive) {
                return this.liveSchedule.pid.itemTypeFromPid()
            }
            return if (this.isSeries) ItemType.SER else ItemType.MOV
        }

/**
 * True only for a live item with a schedule whose window contains SessionFacade.currentTime(),
 * with the start inclusive and the end exclusive. Example: start 100 and end 200 give true at 100
 * and 199, and false at 200.
 */
val PlayableItem.isAirProgram: Boolean
        get(){
            if (this.isLive) {
                this.liveSchedule?.let {  actualLiveSchedule ->
                    val nowTime = SessionFacade.currentTime()
                    val startTime = actualLiveSchedule.startTime
                    val endTime = actualLiveSchedule.endTime

                    return endTime > nowTime && startTime <= nowTime
                }
            }

            return false
        }

// The TV guide's placeholder channel uses the id -99.
val PlayableItem.isGuideTVFakeChannel: Boolean
    get () {
        return this.id == -99L
    }

/**
 * Null-safe extension for log lines: a null receiver yields a fixed marker, a live item logs its
 * id with its line-up and schedule logs, and any other item logs its id and title.
 */
fun PlayableItem?.log(): String {

    return if (this == null) {
        "[PlayableItem is NULL]"
    }
    else if (this.isLive) {
        val id = this.id
        val lineUpItem = this.lineUpItem
        val liveSchedule = this.liveSchedule
        "[PlayableItem ID: $id ${lineUpItem?.log()} ${liveSchedule.log()}]"
    }
    else {
        val id = this.id
        val title = this.title
        "[PlayableItem ID: $id NAME: $title]"
    }
}
