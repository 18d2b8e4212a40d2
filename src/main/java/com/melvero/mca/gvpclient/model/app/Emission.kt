package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import app.util.TimeFormatter

/**
 * One airing of a program: its start and end time (0 when it has no end).
 */
data class Emission(val start: Long = 0L, val end: Long = 0L) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(start)
        out.writeLong(end)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emission> = object : Parcelable.Creator<Emission> {
            override fun createFromParcel(parcel: Parcel) = Emission(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<Emission?> = arrayOfNulls(size)
        }
    }
}

/** The airing as text: date and time of the start, and the end time when there is one. */
val Emission.emissionDate: String
    get() = with(TimeFormatter) {
        if (end != 0L) "${start.formatDateTime()}-${end.formatTime()}".lowercase() else start.formatDateTime().lowercase()
    }
