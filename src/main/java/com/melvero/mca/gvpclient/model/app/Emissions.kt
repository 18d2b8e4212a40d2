/*
 * Holds three lists of Emission objects (past, now and future) and lets them pass through an
 * Android Parcel. writeToParcel writes each list as a count followed by its elements. CREATOR
 * reads them back in the same order, so both sides must keep the past, now, future sequence and
 * the count-before-items layout.
 */
package com.melvero.mca.gvpclient.model.app

import android.os.Parcel
import android.os.Parcelable

data class Emissions(val past: List<Emission> = listOf(),
                     val now: List<Emission> = listOf(),
                     val future: List<Emission> = listOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each count goes first so the reader knows how many Emission records to read before the
        // next list starts; an empty list writes just 0.
        out.writeInt(past.size)
        past.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(now.size)
        now.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(future.size)
        future.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emissions> = object : Parcelable.Creator<Emissions> {
            override fun createFromParcel(parcel: Parcel): Emissions {
                val past = mutableListOf<Emission>()
                // A count of 0 skips the loop and leaves this list empty.
                val pastCount = parcel.readInt()
                for (i in 0 until pastCount) {
                    past.add(Emission.CREATOR.createFromParcel(parcel))
                }

                val now = mutableListOf<Emission>()
                val nowCount = parcel.readInt()
                for (i in 0 until nowCount) {
                    now.add(Emission.CREATOR.createFromParcel(parcel))
                }

                val future = mutableListOf<Emission>()
                val futureCount = parcel.readInt()
                for (i in 0 until futureCount) {
                    future.add(Emission.CREATOR.createFromParcel(parcel))
                }

                return Emissions(past, now, future)
            }


            override fun newArray(size: Int): Array<Emissions?> = arrayOfNulls(size)
        }
    }
}
