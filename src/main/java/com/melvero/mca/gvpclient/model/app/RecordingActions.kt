/*
 * Carries fourteen flags that say which recording actions a content's screens may offer, and
 * passes them between Android components as a Parcelable. The second set of getters exposes the
 * flags again under other names. The parcel stores one int per flag in constructor order, and the
 * creator reads them back in that same order.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

/** The recording actions that the user may take on a content. */
data class RecordingActions(
    var showScheduleDetail: Boolean = false,
    var playVisible: Boolean = false,
    var protect: Boolean = false,
    var unprotect: Boolean = false,
    var protectEntireChannel: Boolean = false,
    var removeSingle: Boolean = false,
    var removeSeries: Boolean = false,
    var removeEntireSeries: Boolean = false,
    var cancelSingle: Boolean = false,
    var cancelSerie: Boolean = false,
    var cancelEntireSeries: Boolean = false,
    var recordSingle: Boolean = false,
    var recordSeries: Boolean = false,
    var recordSingleEntire: Boolean = false
) : Parcelable {
    // The names the screens read, in the same order as the constructor's (whose names are shifted)
    val detail get() = showScheduleDetail
    val play get() = playVisible
    val seriesDetail get() = protect
    val protectSingle get() = unprotect
    val unprotectSingle get() = protectEntireChannel
    val delete get() = removeSingle
    val deleteSeries get() = removeSeries
    val deleteEpisode get() = removeEntireSeries
    val cancel get() = cancelSingle
    val cancelSeries get() = cancelSerie
    val cancelEpisode get() = cancelEntireSeries
    val rec get() = recordSingle
    val recSeries get() = recordSeries
    val recEpisode get() = recordSingleEntire

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents() = 0
    /**
     * Writes 1 or 0 for each flag. This list's order must match the indices that createFromParcel
     * passes to the constructor, or flags land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = listOf(showScheduleDetail, playVisible, protect, unprotect,
        protectEntireChannel, removeSingle, removeSeries, removeEntireSeries, cancelSingle, cancelSerie,
        cancelEntireSeries, recordSingle, recordSeries, recordSingleEntire).forEach { out.writeInt(if (it) 1 else 0) }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RecordingActions> {
            override fun createFromParcel(source: Parcel): RecordingActions {
                // Reads exactly fourteen ints, and any nonzero value becomes true. Adding a flag
                // means changing this size, the index list below and the written list together.
                val flags = BooleanArray(14) { source.readInt() != 0 }
                return RecordingActions(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6], flags[7], flags[8], flags[9], flags[10], flags[11], flags[12], flags[13])
            }
            override fun newArray(size: Int) = arrayOfNulls<RecordingActions>(size)
        }
    }
}
