/*
 * LiveSchedule holds one program airing on a channel, with its timing, text, images, people,
 * recording flags and blackout data, and serves it through TordeRixItem, EditorialItem and
 * VideoFrameItem. It moves between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the private Parcel constructor reads them back in that same order
 * into the primary constructor, so the two lists must always change together. pvrSchedule is
 * declared in the body, so it is not written to the parcel. A copy rebuilt from a parcel therefore
 * starts with pvrSchedule null.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import app.SessionFacade
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.interfaces.TordeRixItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType

/**
 * As a data class, equals, hashCode, copy and toString cover only the primary constructor
 * properties, so pvrSchedule takes no part in them. The _id default of -1 matches EMPTY_PROGRAM,
 * so an instance built with no arguments reports isEmpty() as true.
 */
data class LiveSchedule (
        private var _id: Long = -1L,
        @JvmField var epgVersion: Long = 0L,
        @JvmField var epgProgramId: Long = 0L,
        @JvmField var channelId: Long = 0L,
        @JvmField var name: String = "",
        @JvmField var shortDescription: String = "",
        @JvmField var detailDescription: String = "",
        @JvmField var startTime: Long = 0L,
        @JvmField var endTime: Long = 0L,
        @JvmField var ageRating: Long = 0L,
        @JvmField var images: Images? = null,
        @JvmField var coverImageUrl: String = "",
        override var videoFrameImageUrl: String = "",
        @JvmField var bannerImageUrl: String = "",
        @JvmField var epgNetworkDvrFlag: Boolean = false,
        @JvmField var epgSeriesId: Long = 0L,
        @JvmField var epgSeasonNumber: Int = 0,
        @JvmField var epgProgramType: String = "",
        @JvmField var epgProgramGenre: String = "",
        @JvmField var forbiddenTechnology: ForbiddenTechnologyType = ForbiddenTechnologyType.UNKNOWN,
        @JvmField var cpvrDisable: Boolean = false,
        @JvmField var channelMode: LiveChannelMode = LiveChannelMode.NONE,
        @JvmField var descriptors: String = "",
        @JvmField var blackoutTargets: String? = null,
        @JvmField var blackoutAreas: String? = null,
        @JvmField var isBlocked: Boolean = false,
        @JvmField var trackId: String = "",
        @JvmField var seriesPid: String = "",
        @JvmField var genres: List<String> = emptyList(),
        @JvmField var isSoEnabled: Boolean = false,
        @JvmField var year: Long = 0L,
        @JvmField var directorPids: List<String> = emptyList(),
        @JvmField var actorPids: List<String> = emptyList(),
        @JvmField var directors: List<String> = emptyList(),
        @JvmField var actors: List<String> = emptyList(),
        @JvmField var isAgeReviewed: Boolean = false
) :
        TordeRixItem,
        EditorialItem,
        VideoFrameItem,
        Parcelable {

    // ----------------------------------------------------------------------------------------------------------------
    // Parcelable Implementation
    // ----------------------------------------------------------------------------------------------------------------

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveSchedule> {
            override fun createFromParcel(parcel: Parcel): LiveSchedule {
                return LiveSchedule(parcel)
            }

            // The slots start as null, which is why the element type is nullable.
            override fun newArray(size: Int): Array<LiveSchedule?> {
                return arrayOfNulls(size)
            }
        }

        const val TV_GUIDE_SCHEDULE = -999L
        /**
         * isEmpty compares the id against this value, and it is also the default id.
         */
        const val EMPTY_PROGRAM = -1L
    }

    // Sets only the id; every other field keeps its constructor default.
    constructor(id: Long): this() {
        _id = id
    }

    override fun describeContents(): Int = 0

    // Each write here has a matching read in the Parcel constructor at the same position. Parcel
    // values carry no field names, so inserting, removing or reordering a write without the
    // matching read shifts every later field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(_id)
        out.writeLong(epgVersion)
        out.writeLong(epgProgramId)
        out.writeLong(channelId)
        out.writeString(name)
        out.writeString(shortDescription)
        out.writeString(detailDescription)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeLong(ageRating)
        // Images is nullable, so a presence flag (0 or 1) comes first. The reader checks this flag
        // before it calls Images.CREATOR, so with a 0 flag no Images data is written.
        if(images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            images?.writeToParcel(out, flags)
        }
        out.writeString(coverImageUrl)
        out.writeString(videoFrameImageUrl)
        out.writeString(bannerImageUrl)
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if(epgNetworkDvrFlag) 1 else 0)
        out.writeLong(epgSeriesId)
        out.writeInt(epgSeasonNumber)
        out.writeString(epgProgramType)
        out.writeString(epgProgramGenre)
        // Enums are written by constant name and restored with valueOf. A name the enum no longer
        // has makes valueOf throw IllegalArgumentException.
        out.writeString(forbiddenTechnology.name)
        out.writeInt(if(cpvrDisable) 1 else 0)
        out.writeString(channelMode.name)
        out.writeString(descriptors)
        // These two fields may be null. writeString accepts null, and the reader keeps null by
        // reading them without a non-null assertion.
        out.writeString(blackoutTargets)
        out.writeString(blackoutAreas)
        out.writeInt(if(isBlocked) 1 else 0)
        out.writeString(trackId)
        out.writeString(seriesPid)
        // Lists are written with writeStringList and read back with createStringArrayList, so the
        // restored value is an ArrayList.
        out.writeStringList(genres)
        out.writeInt(if(isSoEnabled) 1 else 0)
        out.writeLong(year)
        out.writeStringList(directorPids)
        out.writeStringList(actorPids)
        out.writeStringList(directors)
        out.writeStringList(actors)
        out.writeInt(if(isAgeReviewed) 1 else 0)
    }

    // PVR recording schedule entry associated with this live schedule entry
    @JvmField
    var pvrSchedule: PVRRecordingSchedule? = null

    // The non-null assertions rely on the writer: every non-nullable String and list field is
    // written as non-null, so only blackoutTargets and blackoutAreas can come back as null.
    private constructor(parcel: Parcel) : this(
            parcel.readLong(), // id
            parcel.readLong(), // epgVersion
            parcel.readLong(), // epgProgramId
            parcel.readLong(), // channelId
            parcel.readString()!!, // name
            parcel.readString()!!, // shortDescription
            parcel.readString()!!, // detailDescription
            parcel.readLong(), // startTime
            parcel.readLong(), // endTime
            parcel.readLong(), // ageRating
            if(parcel.readInt() == 0) null else Images.CREATOR.createFromParcel(parcel), // images
            parcel.readString()!!, // coverImageURL
            parcel.readString()!!, // videoFrameImageUrl
            parcel.readString()!!, // bannerImageUrl
            (parcel.readInt() != 0), // epgNetworkDvrFlag
            parcel.readLong(), // epgSeriesId
            parcel.readInt(), // epgSeasonNumber
            parcel.readString()!!, // epgProgramType
            parcel.readString()!!, //epgProgramGenre
            ForbiddenTechnologyType.valueOf(parcel.readString()!!), // forbiddenTechnology
            parcel.readInt() != 0, // cpvrDisable
            LiveChannelMode.valueOf(parcel.readString()!!), // channelMode
            parcel.readString()!!, // descriptors
            parcel.readString(), // blackoutTargets
            parcel.readString(), // blackoutAreas
            parcel.readInt() != 0, // isBlocked
            parcel.readString()!!, // trackId
            parcel.readString()!!, // seriesPid
            parcel.createStringArrayList()!!, // genres
            parcel.readInt() != 0, // isSoEnabled
            parcel.readLong(), // year
            parcel.createStringArrayList()!!, // directorPids
            parcel.createStringArrayList()!!, // actorsPids
            parcel.createStringArrayList()!!, // directors
            parcel.createStringArrayList()!!, // actors
            parcel.readInt() != 0 // isAgeReviewed
    )

    // ----------------------------------------------------------------------------------------------------------------
    // TordeRixItem Interface
    // ----------------------------------------------------------------------------------------------------------------

    override var id: Long
        get() = _id
        set(id) {
            // Writes the backing _id, so the new id is also the one that gets parcelled and
            // checked by isEmpty.
            _id = id
        }

    // Exposes the trackId field under the interface's property name.
    override val trackID: String
        get() = trackId

    // ----------------------------------------------------------------------------------------------------------------
    // EditorialItem Interface
    // ----------------------------------------------------------------------------------------------------------------

    override val editorialImageUrl: String
        get() = bannerImageUrl

    // ----------------------------------------------------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------------------------------------------------

    fun isEmpty(): Boolean = _id == EMPTY_PROGRAM

    // Gives the share of the airing that has passed, as a whole-number percentage of the current
    // session time between startTime and endTime. For example, start 1000, end 2000 and now 1500
    // give (500 * 100) / 1000 = 50. The result is not clamped, so a time before the start gives a
    // negative value and a time after the end gives more than 100. A zero-length airing returns 0
    // instead of dividing by zero.
    fun getElapsedTimePercentage(): Int {
        return if (endTime - startTime == 0L) {
            0
        } else {
            // Multiply before dividing so the result is not truncated to 0 or 100
            (((SessionFacade.currentTimeMillis() - startTime) * 100) / (endTime - startTime)).toInt()
        }
    }

    // With no linked recording schedule, the state is NO_STATE.
    fun getPVRStateType(): PVRRecordingStateType =
            pvrSchedule?.pvrStateType ?: PVRRecordingStateType.NO_STATE

    enum class LiveProgramAiringState {
        UPCOMING,
        EXPIRED,
        ON_NOW,
        UNKNOWN
    }
}
