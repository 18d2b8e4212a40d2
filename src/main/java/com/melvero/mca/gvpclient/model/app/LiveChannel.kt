/*
 * Holds one live TV channel's metadata, schedule, streams and images as a mutable data class that
 * can cross Android process and component boundaries through Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images: every field is written and read in one fixed
 * order, with list sizes or presence flags ahead of variable parts. The remaining methods are
 * read-only helpers that pick a fallback value (title, image, dial number) or check a flag against
 * a device type, map id or subscription mode.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.LiveChannelStatus
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.type.QualityType

import app.util.parseLanguageOrders
import com.melvero.mca.gvpclient.util.GvpLogger

/**
 * Being a data class, equals, hashCode and copy cover every constructor parameter, lists included,
 * and copy shares those list instances rather than duplicating them. Adding a parameter here also
 * requires matching writes in writeToParcel and reads in createFromParcel at the same position.
 */
data class LiveChannel(
    @JvmField var epgVersion: Long = 0,
    private var _id: Long = UNDEFINED,
    @JvmField var pid: String = "",
    @JvmField var epgId: Long = UNDEFINED,
    @JvmField var name: String = "",
    @JvmField var _title: String = "",
    @JvmField var _callLetter: String = "",
    @JvmField var channelNumber: Long = 0,
    @JvmField var description: String? = null,
    @JvmField var providerChannel: String? = null,
    @JvmField var lxdChannel: String? = null,
    @JvmField var distributorId: Long = UNDEFINED,
    @JvmField var defaultLanguageOrders: String? = null,
    @JvmField var mode: LiveChannelMode = LiveChannelMode.NONE,
    @JvmField var requiresPin: Boolean = false,
    @JvmField var isActive: Boolean = true,
    @JvmField var isPlayback: Boolean = false,
    @JvmField var isDvr: Boolean = false,
    @JvmField var isAdvancedCDNServices: Boolean = false,
    @JvmField var isStartOver: Boolean = false,
    @JvmField var isRestartTV: Boolean = false,
    @JvmField var isPVRManagable: Boolean = false,
    @JvmField var isPVRPlayback: Boolean = false,
    @JvmField var deviceTypesIsPlayback: String? = null,
    @JvmField var deviceTypesIsStartOver: String? = null,
    @JvmField var programs: List<LiveSchedule> = emptyList(),
    @JvmField var mediaIds: List<Long> = emptyList(),
    @JvmField var mediaPids: List<String> = emptyList(),
    @JvmField var streams: List<LiveStream> = emptyList(),
    @JvmField var subscriptions: List<Long> = emptyList(),
    @JvmField var images: Images? = null,
    @JvmField var logoImageURL: String? = null,
    @JvmField var iconImageURL: String? = null,
    @JvmField var channelMaps: List<String> = emptyList(),
    @JvmField var commercialOffer: List<String> = emptyList(),
    @JvmField var channelMapNumbers: List<String> = emptyList(),
    @JvmField var maxQuality: QualityType = QualityType.HD,
    @JvmField var cdnBuffer: Long = 0,
    @JvmField var uxReference: String = "",
    @JvmField var status: LiveChannelStatus = LiveChannelStatus.NONE,
    @JvmField var _isHomeBlocked: Boolean = false,
    @JvmField var isLatencyKey: Boolean = false,
    @JvmField var isFFRWBlockedInLive: Boolean = false,
    @JvmField var isFFRWBlockedInCDVR: Boolean = false,
    @JvmField var isFFRWBlockedInLxD: Boolean = false,
    @JvmField var channelPersonalOrder: Int? = null//to use to Dial
) : ChannelItem, Parcelable {

    companion object {
        /**
         * Default for _id, epgId and distributorId when no value is known. EMPTY_CHANNEL has the
         * same value, so a comparison cannot tell the two apart.
         */
        const val UNDEFINED = -1L
        const val TV_GUIDE_CHANNEL = -99L
        const val EMPTY_CHANNEL = -1L

        /**
         * Index into programs: getNowProgram reads slot 0 and getUpcomingProgram reads slot 1, so
         * the list is expected to be ordered with the current program first.
         */
        const val NOW_PROGRAM_POSITION = 0
        const val UPCOMING_PROGRAM_POSITION = 1

        const val SEPARATOR = ","

        @JvmField
        val CREATOR: Parcelable.Creator<LiveChannel> = object : Parcelable.Creator<LiveChannel> {
            // Reads must follow the exact order of writeToParcel; reading one field too many or
            // too few shifts every later value.
            override fun createFromParcel(source: Parcel): LiveChannel {
                val epgVersion = source.readLong()
                val _id = source.readLong()
                val pid = source.readString()
                val epgId = source.readLong()
                val name = source.readString()
                val _title = source.readString()
                val _callLetter = source.readString()
                val channelNumber = source.readLong()
                val description = source.readString()
                val providerChannel = source.readString()
                val lxdChannel = source.readString()
                val distributorId = source.readLong()
                val defaultLanguageOrders = source.readString()
                // Enums travel as their name, so valueOf throws IllegalArgumentException if the
                // sending side knows a constant that this side lacks, or if a constant was
                // renamed.
                val mode = LiveChannelMode.valueOf(source.readString()!!)
                // Booleans are written as 1 or 0; any non-zero int reads back as true.
                val requiresPin = source.readInt() != 0
                val isActive = source.readInt() != 0
                val isPlayback = source.readInt() != 0
                val isDvr = source.readInt() != 0
                val isAdvancedCDNServices = source.readInt() != 0
                val isStartOver = source.readInt() != 0
                val isRestartTV = source.readInt() != 0
                val isPVRManagable = source.readInt() != 0
                val isPVRPlayback = source.readInt() != 0
                val deviceTypesIsPlayback = source.readString()
                val deviceTypesIsStartOver = source.readString()
                // Each list of Parcelable items is prefixed by its size, which drives how many
                // nested createFromParcel calls follow.
                val programsSize = source.readInt()
                val schedulePrograms = ArrayList<LiveSchedule>(programsSize)
                (0 until programsSize).forEach { _ ->
                    schedulePrograms.add(LiveSchedule.CREATOR.createFromParcel(source))
                }
                val mediaIdsSize = source.readInt()
                val mediaIds = ArrayList<Long>(mediaIdsSize)
                (0 until mediaIdsSize).forEach { _ ->
                    mediaIds.add(source.readLong())
                }

                // createStringArrayList pairs with the writeStringList call in writeToParcel,
                // which stores its own length.
                val _mediaPids = source.createStringArrayList()
                val streamsSize = source.readInt()
                val streams = ArrayList<LiveStream>(streamsSize)
                (0 until streamsSize).forEach { _ ->
                    streams.add(LiveStream.CREATOR.createFromParcel(source))
                }
                val subscriptionsSize = source.readInt()
                val subscriptions = ArrayList<Long>(subscriptionsSize)
                (0 until subscriptionsSize).forEach { _ ->
                    subscriptions.add(source.readLong())
                }
                var images: Images? = null
                // The presence flag is 1 when images was written after it and 0 when it was null,
                // so the nested read only happens for 1.
                val imagesFlag = source.readInt()
                if (imagesFlag != 0) {
                    images = Images.CREATOR.createFromParcel(source)
                }
                val logoImageURL = source.readString()
                val iconImageURL = source.readString()
                val channelMaps = source.createStringArrayList()
                val commercialOffer = source.createStringArrayList()
                val channelMapNumbers = source.createStringArrayList()
                val maxQuality = QualityType.valueOf(source.readString()!!)
                val cdnBuffer = source.readLong()
                val uxReference = source.readString()
                val status = LiveChannelStatus.valueOf(source.readString()!!)
                val isHomeBlocked = source.readInt() != 0
                val isLatencyKey = source.readInt() != 0
                val isFFRWBlockedInLive = source.readInt() != 0
                val isFFRWBlockedInCDVR = source.readInt() != 0
                val isFFRWBlockedInLxD = source.readInt() != 0
                // Same flag scheme as images: 0 means null, otherwise the next int is the order
                // value.
                val channelPersonalOrder: Int? = if (source.readInt() != 0) source.readInt() else null

                // Arguments are positional and must follow the constructor's parameter order. The
                // !! calls rely on the writer never storing null for these non-null fields.
                return LiveChannel(
                    epgVersion,
                    _id,
                    pid!!,
                    epgId,
                    name!!,
                    _title!!,
                    _callLetter!!,
                    channelNumber,
                    description,
                    providerChannel,
                    lxdChannel,
                    distributorId,
                    defaultLanguageOrders,
                    mode,
                    requiresPin,
                    isActive,
                    isPlayback,
                    isDvr,
                    isAdvancedCDNServices,
                    isStartOver,
                    isRestartTV,
                    isPVRManagable,
                    isPVRPlayback,
                    deviceTypesIsPlayback,
                    deviceTypesIsStartOver,
                    schedulePrograms,
                    mediaIds,
                    _mediaPids!!,
                    streams,
                    subscriptions,
                    images,
                    logoImageURL,
                    iconImageURL,
                    channelMaps!!,
                    commercialOffer!!,
                    channelMapNumbers!!,
                    maxQuality,
                    cdnBuffer,
                    uxReference!!,
                    status,
                    isHomeBlocked,
                    isLatencyKey,
                    isFFRWBlockedInLive,
                    isFFRWBlockedInCDVR,
                    isFFRWBlockedInLxD,
                    channelPersonalOrder
                )
            }

            // Required by Parcelable.Creator; slots start as null.
            override fun newArray(size: Int): Array<LiveChannel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // getOrNull returns null when the schedule is shorter than position, e.g. an empty list yields
    // no now program and a one-item list yields no upcoming program.
    private fun getProgramByPosition(position: Int): LiveSchedule? = programs.getOrNull(position)

    fun getNowProgram(): LiveSchedule? = getProgramByPosition(NOW_PROGRAM_POSITION)

    fun getUpcomingProgram(): LiveSchedule? = getProgramByPosition(UPCOMING_PROGRAM_POSITION)

    // The personal order takes priority over the broadcast number: with channelPersonalOrder 7 and
    // channelNumber 105 the dial is 7, and with a null order it is 105.
    fun getDial(): Long {
        GvpLogger.debug("LiveChannel", this.log())
        return channelPersonalOrder?.toLong() ?: channelNumber
    }

    // Parses the raw string on every call; the result is not cached.
    fun getDefaultLanguageOrders(): List<LanguageOrder> = parseLanguageOrders(defaultLanguageOrders)

    // No file descriptors are written, so the flags are 0.
    override fun describeContents(): Int {
        return 0
    }

    override fun getCallLetter(): String = _callLetter

    // The icon wins unless it is null or empty; the fallback logo may itself be null.
    override fun getChannelImageUrl(): String? =
        (if (iconImageURL.isNullOrEmpty()) logoImageURL else iconImageURL)

    // An empty _title falls back to name, e.g. _title "" and name "News" gives "News".
    override fun getChannelTitle(): String = if (_title.isNotEmpty()) _title else name

    // Backs the interface's id property with the private constructor field so it is included in
    // parceling and data-class equality.
    override var id: Long
        get() = _id
        set(value) {
            this._id = value
        }

    // Declared nullable by the interface, but this implementation always returns a non-null value.
    override fun isHomeBlocked(): Boolean? = _isHomeBlocked

    // A null deviceType always gives false. The literal string "null" in deviceTypesIsPlayback
    // acts as a match for every device type. Otherwise it is a substring check on the raw string,
    // e.g. "phone,tablet" matches "tablet".
    fun isPlayback(deviceType: String?): Boolean {
        if (deviceType == null) {
            return false
        }
        return deviceTypesIsPlayback != null && (deviceTypesIsPlayback == "null" || deviceTypesIsPlayback!!.contains(
            deviceType))
    }

    // Unlike isPlayback, the literal "null" gets no special case here; it only matches device
    // types that occur inside that text.
    fun isStartOverEnabled(deviceType: String?): Boolean {
        if (deviceType == null) {
            return false
        }
        return deviceTypesIsStartOver != null && deviceTypesIsStartOver!!.contains(deviceType)
    }

    // True only for the two SUBSCRIBED_* modes; every other mode, including NONE, counts as not
    // subscribed.
    fun isSubscribed(): Boolean {
        val isSubscribed =
            mode == LiveChannelMode.SUBSCRIBED_PLAYABLE || mode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE

        return isSubscribed
    }

    // A non-positive map id means the user has no channel map restriction.
    fun isValidForUserChannelMap(userChannelMapId: Long, userChannelMapFilter: String): Boolean {
        // Example: id 42 passes if channelMaps holds "42". With id 42 and no "42" entry, it still
        // passes when both the filter text and channelMaps contain "null".
        val valid = userChannelMapId <= 0 || channelMaps.contains(userChannelMapId.toString()) ||
                (userChannelMapFilter.contains("null") && channelMaps.contains("null"))
        GvpLogger.debug("LiveChannel", this.log())
        channelMaps.toString()
        return valid
    }



    // Order here defines the wire format read by createFromParcel; both must change together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(epgVersion)
        dest.writeLong(_id)
        dest.writeString(pid)
        dest.writeLong(epgId)
        dest.writeString(name)
        dest.writeString(_title)
        dest.writeString(_callLetter)
        dest.writeLong(channelNumber)
        dest.writeString(description)
        dest.writeString(providerChannel)
        dest.writeString(lxdChannel)
        dest.writeLong(distributorId)
        dest.writeString(defaultLanguageOrders)
        // Written by name rather than ordinal, so reordering enum constants is harmless but
        // renaming one breaks reading.
        dest.writeString(mode.name)
        dest.writeInt(if (requiresPin) 1 else 0)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isPlayback) 1 else 0)
        dest.writeInt(if (isDvr) 1 else 0)
        dest.writeInt(if (isAdvancedCDNServices) 1 else 0)
        dest.writeInt(if (isStartOver) 1 else 0)
        dest.writeInt(if (isRestartTV) 1 else 0)
        dest.writeInt(if (isPVRManagable) 1 else 0)
        dest.writeInt(if (isPVRPlayback) 1 else 0)
        dest.writeString(deviceTypesIsPlayback)
        dest.writeString(deviceTypesIsStartOver)
        // The size goes first so the reader knows how many nested LiveSchedule entries to parse.
        dest.writeInt(programs.size)
        programs.forEach { programs ->
            programs.writeToParcel(dest, flags)
        }
        dest.writeInt(mediaIds.size)
        mediaIds.forEach { mediaId ->
            dest.writeLong(mediaId)
        }
        dest.writeStringList(mediaPids)
        dest.writeInt(streams.size)
        streams.forEach { stream ->
            stream.writeToParcel(dest, flags)
        }
        dest.writeInt(subscriptions.size)
        subscriptions.forEach { subscription ->
            dest.writeLong(subscription)
        }

        // Writes a 0 or 1 presence flag, followed by the images payload only when it is present.
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            images!!.writeToParcel(dest, flags)
        }

        dest.writeString(logoImageURL)
        dest.writeString(iconImageURL)
        dest.writeStringList(channelMaps)
        dest.writeStringList(commercialOffer)
        dest.writeStringList(channelMapNumbers)
        // Same name-based scheme as mode, read back with QualityType.valueOf.
        dest.writeString(maxQuality.name)
        dest.writeLong(cdnBuffer)
        dest.writeString(uxReference)
        dest.writeString(status.name)
        dest.writeInt(if (_isHomeBlocked) 1 else 0)
        dest.writeInt(if (isLatencyKey) 1 else 0)
        dest.writeInt(if (isFFRWBlockedInLive) 1 else 0)
        dest.writeInt(if (isFFRWBlockedInCDVR) 1 else 0)
        dest.writeInt(if (isFFRWBlockedInLxD) 1 else 0)
        // Same 0 or 1 presence flag as images, followed by the value only when it is set.
        if (channelPersonalOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channelPersonalOrder!!)
        }
    }
}
