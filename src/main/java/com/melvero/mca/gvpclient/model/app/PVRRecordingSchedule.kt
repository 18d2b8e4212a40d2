/*
 * Holds one recording schedule entry and carries it between Android components as a Parcelable.
 * Values enter either through the constructor or through createFromParcel, which reads them back
 * in exactly the positional order writeToParcel writes them. equals and hashCode cover the same
 * full field set. Any new constructor field must be added in four places kept in step: equals,
 * hashCode, writeToParcel and the CREATOR argument list.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType

import textutils.parseLongOrNull

/**
 * CREATOR passes values to these parameters by position, so reordering them changes which parcel
 * value lands in which field. The id default is computed once at construction from whatever
 * parseLongOrNull yields for idString, or 0 when it yields null. Changing idString later leaves id
 * untouched.
 */
data class PVRRecordingSchedule(
        @JvmField var idString: String = "",
        override var id: Long = idString.parseLongOrNull() ?: 0L,
        @JvmField var pvrStateType: PVRRecordingStateType = PVRRecordingStateType.NO_STATE,

        @JvmField var seriesId: Long = 0L,
        @JvmField var startTime: Long = 0L,
        @JvmField var endTime: Long = 0L,
        @JvmField var recordingDuration: Int = 0,
        @JvmField var isEntireSeries: Boolean = false,
        @JvmField var conflicted: Boolean = false,
        @JvmField var channelId: Long = 0L,
        var channelName: String = "",
        @JvmField var programId: Long = 0L,
        @JvmField var programName: String = "",
        @JvmField var seasonNumber: Int = 0,
        @JvmField var episodeNumber: Int = 0,
        @JvmField var isProtected: Boolean = false,
        @JvmField var deleteTime: Long = 0L,
        @JvmField var ageRating: String = "",
        @JvmField var imageUrl: String = "",
        @JvmField var channelLogoUrl: String = "",
        @JvmField var seriesName: String? = null,
        @JvmField var resume: Resume? = null,
        @JvmField var recordingSeriesPid: String? = "",
        var isHomeBlocked: Boolean = false,
        var isFFRWBlockedInCDVR: Boolean = false

) : Item, Parcelable{
    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor field, including both id and idString, so two schedules with the
     * same id but different idString text are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PVRRecordingSchedule) return false

        if (idString != other.idString) return false
        if (id != other.id) return false
        if (pvrStateType != other.pvrStateType) return false
        if (seriesId != other.seriesId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (recordingDuration != other.recordingDuration) return false
        if (isEntireSeries != other.isEntireSeries) return false
        if (conflicted != other.conflicted) return false
        if (channelId != other.channelId) return false
        if (channelName != other.channelName) return false
        if (programId != other.programId) return false
        if (programName != other.programName) return false
        if (seasonNumber != other.seasonNumber) return false
        if (episodeNumber != other.episodeNumber) return false
        if (isProtected != other.isProtected) return false
        if (deleteTime != other.deleteTime) return false
        if (ageRating != other.ageRating) return false
        if (imageUrl != other.imageUrl) return false
        if (channelLogoUrl != other.channelLogoUrl) return false
        if (seriesName != other.seriesName) return false
        if (resume != other.resume) return false
        if (recordingSeriesPid != other.recordingSeriesPid) return false
        if (isHomeBlocked != other.isHomeBlocked) return false
        if (isFFRWBlockedInCDVR != other.isFFRWBlockedInCDVR) return false
        return true
    }

    /**
     * Combines the same fields as equals with the multiply-by-31 scheme, so equal schedules hash
     * alike. Booleans add 1 or 0, and null nullable fields add 0.
     */
    override fun hashCode(): Int {
        var result = idString.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + pvrStateType.hashCode()
        result = 31 * result + seriesId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + recordingDuration.hashCode()
        result = 31 * result + (if (isEntireSeries) 1 else 0)
        result = 31 * result + (if (conflicted) 1 else 0)
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + programId.hashCode()
        result = 31 * result + programName.hashCode()
        result = 31 * result + seasonNumber.hashCode()
        result = 31 * result + episodeNumber.hashCode()
        result = 31 * result + (if (isProtected) 1 else 0)
        result = 31 * result + deleteTime.hashCode()
        result = 31 * result + ageRating.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + channelLogoUrl.hashCode()
        result = 31 * result + (seriesName?.hashCode() ?: 0)
        result = 31 * result + (resume?.hashCode() ?: 0)
        result = 31 * result + (recordingSeriesPid?.hashCode() ?: 0)
        result = 31 * result + (if (isHomeBlocked) 1 else 0)
        result = 31 * result + (if (isFFRWBlockedInCDVR) 1 else 0)
        return result
    }

    /**
     * True for any state other than NO_STATE, which is also the constructor default.
     */
    fun isStateDefined() = (pvrStateType != PVRRecordingStateType.NO_STATE)

    /**
     * Writes fields in a fixed order that createFromParcel reads back by position. A write moved,
     * added or dropped here without the matching change there shifts every later value. Booleans
     * go out as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idString)
        parcel.writeLong(id)
        // The enum travels by constant name, so valueOf throws on the reading side if no constant
        // has that name.
        parcel.writeString(pvrStateType.name)
        parcel.writeLong(seriesId)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(recordingDuration)
        parcel.writeInt(if (isEntireSeries) 1 else 0)
        parcel.writeInt(if (conflicted) 1 else 0)
        parcel.writeLong(channelId)
        parcel.writeString(channelName)
        parcel.writeLong(programId)
        parcel.writeString(programName)
        parcel.writeInt(seasonNumber)
        parcel.writeInt(episodeNumber)
        parcel.writeInt(if (isProtected) 1 else 0)
        parcel.writeLong(deleteTime)
        parcel.writeString(ageRating)
        parcel.writeString(imageUrl)
        parcel.writeString(channelLogoUrl)
        parcel.writeString(seriesName)
        // A 1 or 0 flag goes ahead of the Resume payload so the reader knows whether Resume's
        // fields follow. A null resume writes only the 0.
        if(resume==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            resume?.writeToParcel(parcel,flags)
        }
        parcel.writeString(recordingSeriesPid)
        parcel.writeInt(if (isHomeBlocked) 1 else 0)
        parcel.writeInt(if (isFFRWBlockedInCDVR) 1 else 0)
    }

    companion object {
        /**
         * Equals the recordingDuration default of 0.
         */
        const val UNDEFINED_DURATION = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<PVRRecordingSchedule> {
            // Passes each read straight into the constructor in parameter order, so the parcelled
            // id overrides the idString-derived default. The non-null string slots are asserted
            // with !!, so a null in one of them throws. seriesName and recordingSeriesPid may come
            // back null, and flags read true for any nonzero int.
            override fun createFromParcel(parcel: Parcel): PVRRecordingSchedule {
                return PVRRecordingSchedule(
                        parcel.readString()!!,
                        parcel.readLong(),
                        PVRRecordingStateType.valueOf(parcel.readString()!!),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        if(parcel.readInt()==0){
                            // A 0 flag means no Resume fields were written, so nothing more is
                            // read here.
                            null
                        }else{
                            // Reads Resume's fields inline from the same parcel, leaving the
                            // position at recordingSeriesPid.
                            Resume.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                        )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<PVRRecordingSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
