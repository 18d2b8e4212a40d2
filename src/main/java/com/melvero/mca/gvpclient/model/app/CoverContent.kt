package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ExternalIdType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.model.type.ResultReasonType
import app.SessionFacade
import app.util.parsePid
import com.melvero.mca.gvpclient.model.app.mappers.toPlayableItem
import com.melvero.mca.gvpclient.model.app.mappers.toVoDAgeRating
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeriesDetail
import com.melvero.mca.gvpclient.model.bff.isEntireSeries
import com.melvero.mca.gvpclient.model.bff.getExpirationDate
import com.melvero.mca.gvpclient.model.bff.toLabels
import com.melvero.mca.gvpclient.model.bff.toLiveChannel
import com.melvero.mca.gvpclient.model.bff.toPricing
import com.melvero.mca.gvpclient.model.bff.toPVRRecordingSchedule
import com.melvero.mca.gvpclient.model.bff.toTags
import com.melvero.mca.gvpclient.model.entities.DistributorEntity
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import com.melvero.mca.gvpclient.model.toLiveChannelStatus
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.app.LiveSchedule.LiveProgramAiringState
import strings.beforeDelimiter
import strings.beforeLastDelimiter

/**
 * Flat model shared by every content kind. Fields that don't apply to a kind keep their defaults:
 * an empty string, 0, false, null or an empty list. As a data class, equals, hashCode and copy
 * cover every constructor parameter, including the private _recordingDuration and nested lists
 * such as liveSchedules.
 */
data class CoverContent(override var id: Long,

	// common to all types of contents (all have these properties)
	var pid: String = "",
	var title: String = "",
	var tagLine: String = "",
	var image: Image? = null,
	var logo: Logo? = null,
	var genres: List<String> = emptyList(),
	var subscriptions: List<Long> = emptyList(),
	var commercializationType: CommercializationType
		= CommercializationType.UNKNOWN,

	// movies and episodes
	var distributor: String = "",
	var expirationDate: Long = 0,
	var releaseDate: Long = 0,

	// episodes only
	var seriesName: String = "",
	var seasonNumber: Int = 0,
	var episodeNumber: Int = 0,

	// specific for subscription management
	var isSubscribable: Boolean = false,
	var isTvod: Boolean = false,
	var isExternalCatchupVisible: Boolean = false,

	// specific for the user
	var isPlayVisible: Boolean = false,
	var isTrailerVisible: Boolean = false,
	var isPurchaseVisible: Boolean = false,
	var isSubscribeVisible: Boolean = false,
	var duration: Int = 0,
	var canWatch: Boolean = false,
	var resume: Int = 0,
	var playableItem: PlayableItem? = null,

	// set when creating a banner item (the list of banners shown at the
	// top of the screen)
	var isBanner: Boolean = false,

	// set when content has its own images (mainly for series)
	var images: List<Image> = emptyList(),

	// used for live channels, TV programs and catchup programs
	var startTime: Long = 0,
	var endTime: Long = 0,

	// used for live channels
	var liveSchedules: List<CoverContent> = emptyList(),

	// used for search
	var description: String = "",

	// used for ACN
	var url: String? = null,

	// used for ACN and ACN-related features
	var catalogItemPid: String = "",
	var catalogItemDistributor: Distributor? = null,

	// only used for recording features
	var recording: PVRRecordingSchedule? = null,

	// this is set only when we are getting the episodes of a season, the
	// 'id' field will contain the ID of the season the episodes belongs
	// to, and 'seriesId' will contain the ID of the parent series
	val seriesId: Long = 0,

	// used for PVR
	var seriesPid: String? = "",

	// used to determine if all detail should be retrieved with GVP ID or
	// ACN ID
	var externalIdType: ExternalIdType = ExternalIdType.UNKNOWN,
	var resultReasonType: ResultReasonType = ResultReasonType.DEFAULT,

	// live channel for user content
	var liveChannel: LiveChannel? = null,

	// used to know if the content is Home blocked or not
	var isHomeBlocked: Boolean = false,

	// the list of tags to inflate the UI in a smart manner
	var tags: Tags = Tags(),

	// the list of labels to inflate the UI in a smart manner
	var labels: Labels = Labels(),

	// the age rating of the item, just for content restrictions
	var ageRating: AgeRating? = null,

	// the descriptors of the content for Home showing the descriptors
	// in the Main Menu
	var descriptors: List<String> = emptyList(),

	// the list of pricings of a series (analog of UPL but with
	// subscription as well)
	val pricings: List<Pricing> = emptyList(),

	/*********************** cDVR-related fields ***********************/

	// used to expose the ID of the parent series
	val recordingSeriesPid: String = "", // analog of 'seriesPid', above

	// the duration of a recording (used in the player)
	private val _recordingDuration: Int = 0, // analog of 'duration', above

	// the delete date of the recording (it will be eliminated after this date)
	val recordingDeleteTime: Long = 0,

	// the state of a recording
	val recordingState: PVRRecordingStateType = PVRRecordingStateType.NO_STATE,

	// true if the recording is_conflicted by a primary recording
	val recordingIsConflicted: Boolean = false,

	// true if the recording is protected
	var recordingIsProtected: Boolean = false,

	// used to know the ID of the program to record
	val programId: Long = 0,

	// used to know the name of the program to record
	val programName: String = "",

	// does a scheduled episode belong to an entire series schedule?
	val isEntireSeries: Boolean = false,

	// warnings and errors of a schedule recording
	val warningsAndErrors: WarningsAndErrors = WarningsAndErrors(),

	// series only
	val seasonsCount: Int = 0,

	/** recording actions object for all recording content info */
	var actions: RecordingActions = RecordingActions(),

	/** if is a future recording */
	val isFuture: Boolean = false,

	/** if FFRW is blocked. Used in local recordings. */
	val isFFRWBlockedInCDVR: Boolean = false

) : Parcelable, Item {

	// Example: with _recordingDuration 0, startTime 1000 and endTime 4600 this yields 3600. The
	// Long difference is narrowed with toInt, so a span above Int.MAX_VALUE wraps. An endTime
	// before startTime gives a negative result.
	val recordingDuration: Int
		// falls back to 'endTime - startTime' when no positive duration
		// is set
		get() = if (_recordingDuration <= 0) (endTime - startTime).toInt()
			else _recordingDuration

	/*******************************************************************/

	class Creator : Parcelable.Creator<CoverContent> {
		/**
		 * Delegates to the private Parcel constructor, which must read fields in exactly the order
		 * writeToParcel writes them.
		 */
		override fun createFromParcel(source: Parcel) = CoverContent(source)
		override fun newArray(size: Int) = arrayOfNulls<CoverContent>(size)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<CoverContent> = Creator()
	}

	// A Parcel carries no field names. Each read here pairs by position with a write in
	// writeToParcel, so adding, removing or reordering a field on only one side shifts every later
	// read. Nullable nested parcelables read a 0/1 flag before the body. Lists read a count, then
	// that many items. Enums are rebuilt with valueOf, which throws IllegalArgumentException for a
	// name that matches no constant.
	private constructor(source: Parcel): this(source.readLong(), // id

		// common to all types of contents (all have these properties)
		pid = source.readString(), // pid
		title = source.readString(), // title
		tagLine = source.readString(), // tagLine
		image = source.readSerializable() as Image?, // image
		logo = when (source.readInt()) { 0 -> null
			else -> Logo.CREATOR.createFromParcel(source) }, // logo
		genres = source.createStringArrayList(), // genres
		subscriptions = (0 until source.readInt()).map { source.readLong() }, // subscriptions
		commercializationType = CommercializationType.valueOf(source.readString()), // commercializationType

		// movies and episodes
		distributor = source.readString(), // distributor
		expirationDate = source.readLong(), // expirationDate
		releaseDate = source.readLong(), // releaseDate

		// episodes only
		seriesName = source.readString(), // seriesName
		seasonNumber = source.readInt(), // seasonNumber
		episodeNumber = source.readInt(), // episodeNumber

		// specific for subscription management
		isSubscribable = (0 != source.readInt()), // isSubscribable
		isTvod = (0 != source.readInt()), // isTvod
		isExternalCatchupVisible = (0 != source.readInt()), // isExternalCatchupVisible

		// specific for the user
		isPlayVisible = (0 != source.readInt()), // isPlayVisible
		isTrailerVisible = (0 != source.readInt()), // isTrailerVisible
		isPurchaseVisible = (0 != source.readInt()), // isPurchaseVisible
		isSubscribeVisible = (0 != source.readInt()), // isSubscribeVisible
		duration = source.readInt(), // duration
		canWatch = (0 != source.readInt()), // canWatch
		resume = source.readInt(), // resume
		playableItem = when (source.readInt()) { 0 -> null
			else -> PlayableItem.CREATOR.createFromParcel(source) }, // playableItem

		// set when creating a banner item (the list of banners shown at the
		// top of the screen)
		isBanner = (0 != source.readInt()), // isBanner

		// set when content has its own images (mainly for series)
		images = (0 until source.readInt()).map { source.readSerializable() as Image }, // images

		// used for live channels, TV programs and catchup programs
		startTime = source.readLong(), // startTime
		endTime = source.readLong(), // endTime

		// used for live channels
		liveSchedules = (0 until source.readInt()).map { CoverContent.CREATOR.createFromParcel(source) }, // liveSchedules (CoverContent)

		// used for search
		description = source.readString(), // description

		// used for ACN
		url = source.readString(), // url

		// used for ACN and ACN-related features
		catalogItemPid = source.readString(), // catalogItemPid
		catalogItemDistributor = source.readSerializable() as Distributor?, // catalogItemDistributor

		// only used for recording features
		recording = when (source.readInt()) { 0 -> null
			else -> PVRRecordingSchedule.CREATOR.createFromParcel(source) }, // PVRRecordingSchedule

		/* this is set only when we are getting the episodes of a season, the
		 * 'id' field will contain the ID of the season the episodes belongs
		 * to, and 'seriesId' will contain the ID of the parent series */
		seriesId = source.readLong(), // long

		// used for PVR
		seriesPid = source.readString(), // seriesPid

		// used to determine if all detail should be retrieved with GVP ID or
		// ACN ID
		externalIdType = ExternalIdType.valueOf(source.readString()),
		resultReasonType = ResultReasonType.valueOf(source.readString()),

		// live channel
		liveChannel = when (source.readInt()) { 0 -> null
			else -> LiveChannel.CREATOR.createFromParcel(source) }, // LiveChannel

		// used to know if the content is Home blocked or not
		isHomeBlocked = (0 != source.readInt()), // boolean

		// the list of tags to inflate the UI in a smart manner
		tags = Tags.CREATOR.createFromParcel(source), // Tags

		// the list of labels to inflate the UI in a smart manner
		labels = Labels.CREATOR.createFromParcel(source), // Labels

		// the age rating of the item, just for content restrictions
		ageRating = source.readSerializable() as AgeRating?, // AgeRating

		// the descriptors of the content for Home
		descriptors = source.createStringArrayList(), // List<String>

		// read the pricing list for a series
		pricings = (0 until source.readInt())
			.map { Pricing.CREATOR.createFromParcel(source) },

		/************************ cDVR-related fields *******************/

		// the ID of the parent series
		recordingSeriesPid = source.readString(),

		// the duration of a recording (used in the player)
		_recordingDuration = source.readInt(),

		// the delete date of the recording (it will be eliminated after this date)
		recordingDeleteTime = source.readLong(),

		// the state of a recording
		recordingState = PVRRecordingStateType.valueOf(source.readString()),

		// true if the recording is is_conflicted by a primary recording
		recordingIsConflicted = (0 != source.readInt()),

		// true if the recording is protected
		recordingIsProtected = (0 != source.readInt()),

		// used to know the ID of the program to record
		programId = source.readLong(),

		// used to know the name of the program to record
		programName = source.readString(),

		// does a scheduled episode belong to an entire series schedule?
		isEntireSeries = (0 != source.readInt()),

		// warnings and errors of a schedule recording
		warningsAndErrors = WarningsAndErrors.CREATOR.createFromParcel(source),

		// series only
		seasonsCount = source.readInt(),

		// read the recording available actions
		actions = RecordingActions.CREATOR.createFromParcel(source),

		// if is a future recording
		isFuture = (0 != source.readInt()),

		// if FFRW is blocked. Used in local recordings
		isFFRWBlockedInCDVR = (0 != source.readInt())
	)

	// Derived from pid on every call rather than stored, so it follows later changes to pid and is
	// never parcelled.
	fun getItemType(): ItemType = itemTypeFromPid(pid)

	// 0 declares no special objects, such as file descriptors, in the parcelled content.
	override fun describeContents() = 0
	// This write order is the format the Parcel constructor reads back, so keep the two in
	// lockstep.
	override fun writeToParcel(out: Parcel, flags: Int) {
		// id goes first, matching the first readLong in the Parcel constructor.
		out.writeLong(id)

		/************************ Content-related fields ************************/
		out.writeString(pid) // pid
		out.writeString(title) // title
		out.writeString(tagLine) // tagLine
		// writeSerializable accepts null, so image needs no presence flag, and readSerializable
		// hands the null back.
		out.writeSerializable(image) // image
		// Nullable parcelable: a 0 marks null and a 1 comes before the body, matching the when on
		// readInt in the reader.
		when (logo) { null -> out.writeInt(0)
			else -> { out.writeInt(1); logo!!.writeToParcel(out, flags) } } // logo
		out.writeStringList(genres) // genres
		// Writes a count prefix, then the elements. An empty list writes only 0, and the reader
		// maps over 0 until that count.
		out.writeInt(subscriptions.size); subscriptions.forEach { out.writeLong(it) } // subscriptions
		// Enums travel by name. The reader's valueOf throws if the name matches no constant.
		out.writeString(commercializationType.name) // commercializationType
		out.writeString(distributor) // distributor
		out.writeLong(expirationDate) // expirationDate
		out.writeLong(releaseDate) // releaseDate
		out.writeString(seriesName) // seriesName
		out.writeInt(seasonNumber) // seasonNumber
		out.writeInt(episodeNumber) // episodeNumber
		// Booleans are written as 1/0 ints, and the reader treats any non-zero value as true.
		out.writeInt(if (isSubscribable) 1 else 0) // isSubscribable
		out.writeInt(if (isTvod) 1 else 0) // isTvod
		out.writeInt(if (isExternalCatchupVisible) 1 else 0) // isExternalCatchupVisible
		out.writeInt(if (isPlayVisible) 1 else 0) // isPlayVisible
		out.writeInt(if (isTrailerVisible) 1 else 0) // isTrailerVisible
		out.writeInt(if (isPurchaseVisible) 1 else 0) // isPurchaseVisible
		out.writeInt(if (isSubscribeVisible) 1 else 0) // isSubscribeVisible
		out.writeInt(duration) // duration
		out.writeInt(if (canWatch) 1 else 0) // canWatch
		out.writeInt(resume) // resume
		when (playableItem) { null -> out.writeInt(0)
			else -> { out.writeInt(1); playableItem!!.writeToParcel(out, flags) } } // playableItem
		out.writeInt(if (isBanner) 1 else 0) // isBanner
		// After the count, each image is serialized separately, unlike genres, which uses
		// writeStringList.
		out.writeInt(images.size); images.forEach { out.writeSerializable(it) } // images
		out.writeLong(startTime) // startTime
		out.writeLong(endTime) // endTime
		// Recursive: each schedule writes a complete CoverContent, including its own
		// liveSchedules, and is read back through CREATOR.
		out.writeInt(liveSchedules.size); liveSchedules.forEach { it.writeToParcel(out, flags) } // TV program schedules
		out.writeString(description) // description
		out.writeString(url) // url

		/************************ ACN-related fields ***************************/
		out.writeString(catalogItemPid) // catalogItemPid
		out.writeSerializable(catalogItemDistributor) // catalogItemDistributor

		/************************ PVR-related fields ***************************/
		if (recording != null) {
			// Same 0/1 presence flag as logo, written here with if/else.
			out.writeInt(1)
			recording!!.writeToParcel(out, flags)
		} else {
			out.writeInt(0)
		}
		out.writeLong(seriesId) // seriesId
		// seriesPid may be null. writeString records the null and readString returns it.
		out.writeString(seriesPid) // seriesPid
		out.writeString(externalIdType.name) // externalIdType
		out.writeString(resultReasonType.name) // resultReasonType
		when (liveChannel) { null -> out.writeInt(0)
			else -> { out.writeInt(1); liveChannel!!.writeToParcel(out, flags) } } // liveChannel
		out.writeInt(if (isHomeBlocked) 1 else 0) // isHomeBlocked
		// tags, labels, warningsAndErrors and actions are non-null, so they are written without a
		// presence flag and always read as a full body.
		tags.writeToParcel(out, flags) // tags
		labels.writeToParcel(out, flags) // labels
		out.writeSerializable(ageRating)
		out.writeStringList(descriptors)
		out.writeInt(pricings.size); pricings.forEach { it.writeToParcel(out, flags) } // pricings

		/************************ cDVR-related fields **************************/
		out.writeString(recordingSeriesPid) // recordingSeriesPid
		// Writes the raw backing value, not recordingDuration, so the endTime - startTime fallback
		// is worked out again after reading instead of being stored.
		out.writeInt(_recordingDuration) // _recordingDuration
		out.writeLong(recordingDeleteTime) // recordingDeleteTime
		out.writeString(recordingState.name) // recordingState
		out.writeInt(if (recordingIsConflicted) 1 else 0) // recordingIsConflicted
		out.writeInt(if (recordingIsProtected) 1 else 0) // recordingIsProtected
		out.writeLong(programId) // programId
		out.writeString(programName) // programName
		out.writeInt(if (isEntireSeries) 1 else 0)
		warningsAndErrors.writeToParcel(out, flags) // warningsAndErrors
		out.writeInt(seasonsCount)
		actions.writeToParcel(out, flags)
		out.writeInt(if (isFuture) 1 else 0)
		out.writeInt(if (isFFRWBlockedInCDVR) 1 else 0)
	}
}

val CoverContent.itemType: ItemType get() = getItemType()

/**
 * Only LSC items and items with a LIVE external id get a real state. The window is half-open,
 * [startTime, endTime). For example, with start 100 and end 200, now 150 is ON_NOW and now 200 is
 * EXPIRED.
 */
fun CoverContent?.getAiringState(): LiveSchedule.LiveProgramAiringState {
    return if(this == null || !this.isLive())
        LiveSchedule.LiveProgramAiringState.UNKNOWN
    else {
        val now = SessionFacade.currentTimeInSeconds()
        val startTime = this.startTime
        val endTime = this.endTime

        when {
            // A time of 0 means no emission date was given, so the state cannot be known.
            startTime == 0L || endTime == 0L -> LiveSchedule.LiveProgramAiringState.UNKNOWN

            now < endTime && startTime <= now -> LiveSchedule.LiveProgramAiringState.ON_NOW

            now < startTime -> LiveSchedule.LiveProgramAiringState.UPCOMING

            now >= endTime -> LiveSchedule.LiveProgramAiringState.EXPIRED

            else -> LiveSchedule.LiveProgramAiringState.UNKNOWN
        }
    }
}

/**
 * This uses the same half-open window as getAiringState. If entries overlap, the first one in list
 * order wins, and an empty list gives null.
 */
fun List<CoverContent>.getContentOnTime(timestampInSeconds: Long): CoverContent? {
    return this.firstOrNull { timestampInSeconds < it.endTime && it.startTime <= timestampInSeconds }
}

//@LiveScheduleOnNow Getters
fun CoverContent.getOnNowSchedule(): CoverContent? {
    return if (this.isLiveChannelType())
        this.liveSchedules.getContentOnTime(SessionFacade.currentTimeInSeconds())
    else
        null
}

//region boolean methods

fun CoverContent.hasEditorialImage(): Boolean {
    return this.image?.type == ImageType.BANNER && this.image?.url?.isEmpty() == false
}

//region @ItemType Getters
fun CoverContent.isBannerType(): Boolean {
    return this.itemType == ItemType.NONE
}

fun CoverContent.isEpisodeType(): Boolean {
    return this.itemType == ItemType.EPI
}

/**
 * Catch-up is recognised either from the commercialization type or from the L7D external id.
 */
fun CoverContent.isL7D(): Boolean {
    return this.isNetworkCatchup() || this.isL7DExternal()
}

fun CoverContent.isL7DExternal(): Boolean {
    return this.externalIdType == ExternalIdType.L7D
}

fun CoverContent.isLinkType(): Boolean {
    return this.itemType == ItemType.LNK
}

fun CoverContent.isLive(): Boolean {
    return this.isLiveScheduleType() || this.isLiveExternal()
}

fun CoverContent.isLiveChannelType(): Boolean {
    return this.itemType == ItemType.LCH
}

val CoverContent.isLive: Boolean
    @JvmName("isLiveOf") get() = isLive()

val CoverContent.isLiveChannelType: Boolean
    @JvmName("isLiveChannelTypeOf") get() = isLiveChannelType()

fun CoverContent.isLiveExternal(): Boolean {
    return this.externalIdType == ExternalIdType.LIVE
}

fun CoverContent.isLiveScheduleType(): Boolean {
    return this.itemType == ItemType.LSC
}

fun CoverContent.isLiveSeriesType(): Boolean {
    return this.itemType == ItemType.LSR
}

fun CoverContent.isMovieType(): Boolean {
    return this.itemType == ItemType.MOV
}

fun CoverContent.isNetworkCatchup(): Boolean {
    return this.commercializationType == CommercializationType.NETWORK_CATCHUP
}

fun CoverContent.isRecording(): Boolean {
    return this.isRecordingType() || this.isRecordingSeriesType() || this.isRecordingSeasonType()
}

fun CoverContent.isRecordingSeasonType(): Boolean {
    return this.itemType == ItemType.RSE
}

fun CoverContent.isRecordingSeriesType(): Boolean {
    return this.itemType == ItemType.RSR
}

fun CoverContent.isRecordingType(): Boolean {
    return this.itemType == ItemType.REC
}

fun CoverContent.isSeasonType(): Boolean {
    return this.itemType == ItemType.SEA
}

fun CoverContent.isSeriesType(): Boolean {
    return this.itemType == ItemType.SER
}

fun CoverContent.isVoD(): Boolean {
    // Anything that is not network catch-up counts as VoD, including items whose commercialization
    // type is unknown.
    return this.commercializationType != CommercializationType.NETWORK_CATCHUP
}
//endregion

fun CoverContent?.log() =
    this?.let { "[CoverContent ID: ${it.id} NAME: ${it.title}]" }
            ?: "[CoverContent is NULL]"

//endregion

fun List<CoverContent>.removeExpiredContents(): List<CoverContent> {
    // An item is kept only while endTime is strictly after now, so an item ending exactly now is
    // dropped. The clock is read once per element.
    return this.filter { it.endTime > SessionFacade.currentTimeInSeconds() }
}

/**
 * Each season of the series becomes one item that carries the series title, logo, image and pid. A
 * missing series or season list gives an empty list.
 */
fun BFFRecordingSeriesDetail.seasonsToCoverContentList(): List<CoverContent> {
    val seasonList = mutableListOf<CoverContent>()

    this.serie?.let { serie ->
        serie.seasons?.forEach { bffSeason ->
            seasonList.add(
                    CoverContent(
                            id = bffSeason.id,
                            pid = bffSeason.pid,
                            seriesName = serie.title,
                            seasonNumber = bffSeason.seasonNumber,
                            isEntireSeries = serie.isEntireSeries,
                            recordingSeriesPid = serie.pid,
                            logo = serie.logo?.let { it.toLogoItem() },
                            image = serie.image?.let { it.toImage() },
                            isFuture = bffSeason.isFuture,
                            isHomeBlocked = serie.isHomeBlocked
                    )
            )
        }
    }

    return seasonList
}

//region protect recording related
fun CoverContent.setProtected(isProtected: Boolean) {
    if (isLive())
        recording?.isProtected = isProtected
    else
        this.recordingIsProtected = isProtected

    this.actions.protect = !isProtected
    this.actions.unprotect = isProtected
}
//endregion

fun CoverContent.showFilteredImage() = when(itemType) {
    // Recordings that are scheduled or notified always show the filtered image. Other recordings
    // show it only while their start time is still in the future.
    ItemType.REC -> when(recordingState) {
        PVRRecordingStateType.SCHEDULED -> true
        PVRRecordingStateType.NOTIFIED -> true
        else -> startTime > SessionFacade.currentTimeInSeconds()
    }
    // Recording series and seasons use the isFuture flag from the backend.
    ItemType.RSR,
    ItemType.RSE -> isFuture
    else -> false
}

/**
 * The title is passed for both name arguments of Channel.
 */
fun CoverContent.toChannel() = Channel(id, pid, title, title, images.toImages())

fun BFFItem.toCoverContent(
        getDistributor: (String) -> DistributorEntity?,
        channel: LiveChannel? = null
): CoverContent {
    // A missing emission date leaves startTime and endTime at 0, which getAiringState reports as
    // UNKNOWN and removeExpiredContents drops.
    val content = CoverContent(
            id = id,
            pid = pid,
            title = title,
            tagLine = tagline ?: "",
            image = this.image?.toImage(),
            logo = this.logo?.toLogoItem(),
            genres = this.genres,
            // one entry per subscription, each parsed from the subscription's pid
            subscriptions = this.subscriptions?.map { it.pid.parsePid() } ?: emptyList(),
            commercializationType = CommercializationType.fromInt(commercializationType),
            distributor = this.distributor ?: "",
            seriesName = this.seriesName,
            seasonNumber = this.seasonNumber,
            episodeNumber = this.episodeNumber,
            isSubscribable = this.triangles.isSubscribable,
            isTvod = this.triangles.isTvod,
            isExternalCatchupVisible = this.buttons.isExternalCatchupVisible,
            isTrailerVisible = this.buttons.isTrailerVisible,
            isPurchaseVisible = this.buttons.isPurchaseVisible,
            isSubscribeVisible = this.buttons.isSubscribeVisible,
            duration = this.duration,
            startTime = this.emissionDate?.start ?: 0,
            endTime = this.emissionDate?.end ?: 0,
            description = this.description,
            seriesId = this.seriesId,
            seriesPid = this.seriesPid,
            externalIdType = ExternalIdType.fromInt(this.externalTypeId),
            resultReasonType = ResultReasonType.fromInt(this.resultReason),
            isHomeBlocked = this.isHomeBlocked,
            tags = this.tags?.toTags() ?: Tags(),
            labels = this.bars.toLabels(),
            ageRating = this.ageRating?.toVoDAgeRating(),
            descriptors = this.descriptors,
            pricings = this.pricings?.toPricing() ?: emptyList(),
            _recordingDuration = this.recordingDuration,
            recordingDeleteTime = this.recordingDeleteTime,
            recordingState = PVRRecordingStateType.fromInt(this.recordingState),
            recordingIsConflicted = this.isConflicted,
            recordingIsProtected = this.isProtected,
            recordingSeriesPid = this.recordingSeriesPid ?: "",
            programId = this.programId,
            programName = this.programName ?: "",
            isEntireSeries = this.isEntireSeries(),
            warningsAndErrors = WarningsAndErrors(
                    hideOnCancelledBar = this.bars.isCanceledVisible,
                    hideOnNonPlayableBar = this.bars.isNonPlayableVisible,
                    showExpirationBar = this.bars.isExpirationVisible
            ),
            seasonsCount = this.seasonsCount,
            actions = RecordingActions(
                    showScheduleDetail = this.buttons.isScheduleDetailVisible,
                    playVisible = this.buttons.isPlayVisible,
                    protect = this.buttons.isRecordingProtectSingleVisible,
                    unprotect = this.buttons.isRecordingUnprotectSingleVisible,
                    protectEntireChannel = itemTypeFromPid(this.pid) == ItemType.RSR,
                    removeSingle = this.buttons.isRecordingDeleteSingleVisible && !this.isEntireSeries(),
                    removeSeries = this.buttons.isRecordingDeleteSeriesVisible,
                    removeEntireSeries = this.buttons.isRecordingDeleteSingleVisible && this.isEntireSeries(),
                    cancelSingle = this.buttons.isRecordingCancelSingleVisible && !this.isEntireSeries(),
                    cancelSerie = this.buttons.isRecordingCancelSeriesVisible,
                    cancelEntireSeries = this.buttons.isRecordingCancelSingleVisible && this.isEntireSeries(),
                    recordSingle = this.buttons.isRecordingSingleVisible && this.seriesId <= 0,
                    recordSeries = this.buttons.isRecordingSeriesVisible,
                    recordSingleEntire = this.buttons.isRecordingSingleVisible && this.seriesId > 0
            ),
           isFuture = isFuture,
            isFFRWBlockedInCDVR = isFFRWBlockedInCDVR
    )

    // Catch-up items also get a release date, which is 0 when absent. When the item has no logo
    // image, the logo URL comes from the distributor looked up by the logo title, or becomes "" if
    // none is found.
    if (content.isL7D()) {
        content.releaseDate = this.releaseDate ?: 0
        if (this.logo?.image?.url.isNullOrEmpty()) {
            val distr = this.logo?.title?.let(getDistributor)
            content.logo?.imageUrl = distr?.channelImageUrl ?: ""
        }
    }

    when (content.itemType) {
        ItemType.MOV -> {
            content.isPlayVisible = this.buttons.isPlayVisible
            content.expirationDate = this.getExpirationDate()
            content.resume = this.playback?.resume?.time ?: 0
            content.canWatch = this.rights?.canWatch ?: false
            content.playableItem = this.toPlayableItem(null)
        }
        ItemType.EPI -> {
            content.isPlayVisible = this.buttons.isPlayVisible
            content.expirationDate = this.getExpirationDate()
            content.resume = this.playback?.resume?.time ?: 0
            content.canWatch = this.rights?.canWatch ?: false
            content.playableItem = this.toPlayableItem(
                    null,
                    seriesId = content.seriesId,
                    seasonNumber = content.seasonNumber.toLong(),
                    seriesName = content.seriesName
            )
        }
        // The series itself is the default playable item. When there is a relevant episode, play
        // state and the playable item come from that episode, with the series id and title as its
        // series data.
        ItemType.SER -> {
            content.playableItem = this.toPlayableItem(null)
            this.relevantEpisode?.let {episode ->
                content.isPlayVisible = episode.buttons.isPlayVisible
                // The expiration date is read from the series, not from the episode.
                content.expirationDate = this.getExpirationDate()
                content.resume = episode.playback?.resume?.time ?: 0
                content.canWatch = episode.rights?.canWatch ?: false
                content.playableItem = episode.toPlayableItem(
                        null,
                        seriesId = content.id,
                        seasonNumber = episode.seasonNumber.toLong(),
                        seriesName = content.title
                )
            }
        }

        // we don't use seasons as playable items
        ItemType.SEA -> {
            content.playableItem = null
        }

        ItemType.LSR -> {
            content.playableItem = null
        }

        // Each child schedule is mapped with this channel as its channel, so every entry in
        // liveSchedules carries the parent LCH.
        ItemType.LCH -> {
            content.liveSchedules = this.contents.toList().toCoverContentList(getDistributor, this@toCoverContent.toLiveChannel())
        }
        // This branch runs after startTime and endTime are set in the constructor, so
        // getAiringState sees the real emission window. liveChannel is set first because the
        // recording schedule is built from it.
        ItemType.LSC -> {

            // A channel passed in by the caller, such as the parent LCH when mapping its
            // schedules, wins over the item's own liveChannel.
            content.liveChannel = channel ?: this.liveChannel?.toLiveChannel()
            content.recording = this.toPVRRecordingSchedule(content.liveChannel)?.apply {
                // The recording state follows the airing window. A program on now is ON_GOING, a
                // later one is SCHEDULED, and anything else, including a missing emission date, is
                // NO_STATE.
                pvrStateType = when(content.getAiringState()) {
                    LiveSchedule.LiveProgramAiringState.ON_NOW -> PVRRecordingStateType.ON_GOING
                    LiveSchedule.LiveProgramAiringState.UPCOMING -> PVRRecordingStateType.SCHEDULED
                    else -> PVRRecordingStateType.NO_STATE
                }
            }
        }
        ItemType.CHA -> {
            content.images = this.images?.toImage() ?: listOf()
        }
        ItemType.LNK -> {
            content.url = this.url
            content.description = this.description

            content.catalogItemPid = this.content?.pid ?: ""

            content.catalogItemDistributor = Distributor().apply {
                    title = this@toCoverContent.content?.distributor
            }
        }

        ItemType.REC,
        ItemType.RSE,
        ItemType.RSR -> {
            content.isPlayVisible = this.buttons.isPlayVisible
            content.liveChannel = channel ?: this.liveChannel?.toLiveChannel()
            content.resume = this.playback?.resume?.time ?: 0
        }

        else -> {
            content.itemType.toString()
        }

    }

    return content
}

fun List<BFFItem>.toCoverContentList(
        getDistributor: (String) -> DistributorEntity?,
        channel: LiveChannel? = null
): List<CoverContent> {
    return this.map {
        it.toCoverContent(getDistributor, channel)
    }
}

/**
 * Some fields are always fixed here: distributorName "", channelId 0, totalSeasons -1 and tagline
 * "". The catalog and movie types are derived from the pid.
 */
fun CoverContent.toGenericCatalogItem(): GenericCatalogItem {
    return GenericCatalogItem(
            id = id,
            pid = pid,
            title = title,
            distributorName = "",
            channelId = 0,
            distributorType = distributor,
            commercializationType = commercializationType,
            catalogItemType = CatalogItemType.fromPid(pid),
            movieType = MovieType.fromPid(pid),
            images = image?.toImages(),
            expirationDate = this.expirationDate,
            releaseDate = this.releaseDate,
            seriesName = seriesName,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            totalSeasons = -1,
            isSubscribable = isSubscribable,
            isTvod = isTvod,
            isExternalCatchupVisible = isExternalCatchupVisible,
            isPlayVisible = isPlayVisible,
            isTrailerVisible = isTrailerVisible,
            resume = resume,
            duration = duration,
            playableItem = playableItem,
            tagline = "",
            url = url ?: "",
            description = description,
            catalogItemPid = catalogItemPid,
            catalogItemDistributorName = catalogItemDistributor?.title ?: "",
            subscriptions = subscriptions,
            genres = genres,
            seriesPid = seriesPid,
            liveChannel = liveChannel,
            contents = liveSchedules.toLiveScheduleArrayList(),
            resultReason = resultReasonType,
            startTime = startTime,
            endTime = endTime,
            externalIdType = externalIdType
    )
}

/**
 * The favourite flag and the line-up type both come from resultReasonType. The adult alert is
 * always off.
 */
fun CoverContent.toLineUpItem() = LineUpItem(
        liveChannel = LiveChannel(
                _id = id,
                pid = pid,
                logoImageURL = image?.url,
                programs = liveSchedules.toLiveScheduleArrayList(),
                status = this.resultReasonType.toLiveChannelStatus(),
                _isHomeBlocked = isHomeBlocked
        ),
        lineUpItemType = this.resultReasonType.toLineUpType()
).apply { favorite = this@toLineUpItem.resultReasonType == ResultReasonType.FAVORITE }

fun List<CoverContent>.toLineUpItemList() = this.map { content -> content.toLineUpItem() }

fun CoverContent.toLiveSchedule() =
        LiveSchedule(
                _id = id,
                name = title,
                startTime = startTime,
                endTime = endTime,
                coverImageUrl = image?.url ?: ""
        )

/**
 * A new list is built on every call, so changing it never affects the source contents.
 */
fun List<CoverContent>.toLiveScheduleArrayList(): ArrayList<LiveSchedule> {
    val schedules = arrayListOf<LiveSchedule>()
    this.forEach { schedules.add(it.toLiveSchedule()) }
    return schedules
}

/**
 * The series title falls back to the item title only for entire-series recordings, and otherwise
 * is "".
 */
fun CoverContent.toPVRRecording() =
    PVRRecordingSchedule(
        idString = pid,
        pvrStateType = recordingState,
        seriesId = seriesId,
        startTime = startTime,
        endTime = endTime,
        recordingDuration = recordingDuration,
        isEntireSeries = isEntireSeries,
        conflicted = recordingIsConflicted,
        programId = programId,
        programName = programName,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
        isProtected = recordingIsProtected,
        deleteTime = recordingDeleteTime,
        ageRating = ageRating?.code.toString(),
        channelLogoUrl = logo?.imageUrl ?: "",
        imageUrl = image?.url ?: "",
        seriesName = if(seriesName.isNotEmpty()) seriesName else if(isEntireSeries) title else "",
        resume = Resume(resume),
        isHomeBlocked = isHomeBlocked,
        isFFRWBlockedInCDVR = isFFRWBlockedInCDVR
    ).apply {
        // channelId must be set before the when below, because a synthesized series pid embeds it.
        val contentType = itemTypeFromPid(pid)

        // Without a live channel, RSR and RSE items get the channel id from the part of their own
        // pid before "_". Every other case parses the live channel's pid.
        this.channelId = if (liveChannel == null &&
                contentType == ItemType.RSR)
            pid.beforeDelimiter("_").parsePid() else if (liveChannel == null &&
                contentType == ItemType.RSE ) {
            pid.beforeDelimiter("_").beforeLastDelimiter("_").parsePid()
        } else
            liveChannel?.pid.parsePid()

        this.channelName = liveChannel?.name ?: ""

        when (contentType) {
            // An empty recordingSeriesPid is rebuilt from seriesId and channelId. For example,
            // seriesId 12 and channelId 5 give "RSR12_LCH5". An RSR item is its own series, so it
            // keeps its pid.
            ItemType.RSE,
            ItemType.REC -> this.recordingSeriesPid = this@toPVRRecording.recordingSeriesPid.ifEmpty {
                "RSR${this.seriesId}_LCH${this.channelId}"
            } // create series PID
            ItemType.RSR -> this.recordingSeriesPid = pid

            else -> { }
        }
    }

/**
 * The id always reads through to this content. The frame image URL is given only when the image is
 * a VIDEOFRAME, and is "" otherwise.
 */
fun CoverContent.toVideoFrameItem(): VideoFrameItem {
    return object : VideoFrameItem {
        override var id: Long
            get() = this@toVideoFrameItem.id
            set(value) {}

        override val videoFrameImageUrl: String
            get() = if(this@toVideoFrameItem.image?.type == ImageType.VIDEOFRAME) this@toVideoFrameItem.image?.url ?: ""
            else ""
    }
}

/**
 * Each entry is prefixed with a space. A null or empty list gives "".
 */
fun List<CoverContent>?.log(): String {
    var value = ""
    this?.forEach { value += " " + it.log() }
    return value
}

val CoverContent.airingState: LiveProgramAiringState
    @JvmName("coverAiringStateOf") get() = getAiringState()

@JvmName("onNowScheduleOf")
fun getOnNowSchedule(content: CoverContent): CoverContent? = content.getOnNowSchedule()
