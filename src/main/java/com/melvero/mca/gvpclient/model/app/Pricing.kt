/*
 * Represents one price offer. Constructor values are kept raw, and the PriceItem getters convert
 * them on each call: quality from an int code, recurrence from a string, and price from Double to
 * Float. It is parcelled field by field in constructor order.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoRecurrenceType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.RecurrenceType
import com.melvero.mca.gvpclient.model.type.UserType

data class Pricing(
        @JvmField var pid: String,
        var _price: Double,
        var _recurrenceType: String,
        var _isRecurring: Boolean,
        var _quality: Int,
        var _recurrenceDays: Int,
        var availableUntil: Long,
        var _userType: UserType) : PriceItem, Parcelable {

    // Numeric id derived from the pid
    override fun getId(): Long = QueryParams.parsePid(pid)

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable mechanism looks up. Reads mirror writeToParcel's order, and the recurring flag
     * comes back true for any non-zero int.
     */
    companion object CREATOR : Parcelable.Creator<Pricing> {
        override fun createFromParcel(parcel: Parcel): Pricing {
            return Pricing(
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    UserType.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<Pricing?> {
            return arrayOfNulls(size)
        }
    }

    override fun getQuality(): QualityType {
        return QualityType.fromInt(_quality)
    }

    /**
     * Narrows the stored Double to Float, so values beyond Float precision are rounded.
     */
    override fun getPrice(): Float {
        return _price.toFloat()
    }

    override fun getRecurrenceType(): RecurrenceType {

        // The raw string goes through QuadezoRecurrenceType and then its int value to reach
        // RecurrenceType.
        val quadezoRecurrenceType = QuadezoRecurrenceType.fromString(_recurrenceType)
        return RecurrenceType.fromInt(quadezoRecurrenceType.intValue)
    }

    override fun getRecurrenceDays(): Int {
        return _recurrenceDays
    }

    override fun getUserType(): UserType {
        return _userType
    }

    override fun isRecurring(): Boolean {
        return _isRecurring
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel; userType is written by name and read back with
     * valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(pid)
        out.writeDouble(_price)
        out.writeString(_recurrenceType)
        out.writeInt(if(_isRecurring) 1 else 0)
        out.writeInt(_quality)
        out.writeInt(_recurrenceDays)
        out.writeLong(availableUntil)
        out.writeString(_userType.name)
    }
}
