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
