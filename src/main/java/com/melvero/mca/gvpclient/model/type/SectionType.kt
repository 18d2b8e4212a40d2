/*
 * Gives each section an integer code and a category name, converts either back to a constant, and
 * makes the enum Parcelable by writing only the constant's name. fromInt and fromString return
 * null on no match; the top-level toSectionType helpers turn that null into UNDEFINED.
 */
package com.melvero.mca.gvpclient.model.type

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

enum class SectionType(val value: Int, internal val categoryName: String? = null) : Parcelable {

      UNDEFINED(0, "undefined"),
      FAVORITE(1, "favorite"),
      WATCHING(2, "watching"),
      COMPLETED(3, "completed"),
      RENTALS(4, "rentals"),
      AVAILABLE_RECORDINGS(5, "availableRecordings"),
      SCHEDULED_RECORDINGS(6, "scheduledRecordings"),
      SHARED_WITH_ME(7, "sharedWithMe"),
      MY_SHARES(8, "sharedByMe"),
      EDITORIALS(9, "editorials"),
      LIVE_NOW(10, "liveNow"),
      CATEGORY(11, "category"),
      PROMOS(12, "promos");

      fun isRecordingSection() = this == AVAILABLE_RECORDINGS || this == SCHEDULED_RECORDINGS

      companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SectionType> = object : Parcelable.Creator<SectionType> {
                  // Reads back the name that writeToParcel wrote; valueOf throws if the string is
                  // not a constant name, and the !! throws on a null string.
                  override fun createFromParcel(parcel: Parcel): SectionType = SectionType.valueOf(parcel.readString()!!)
                  override fun newArray(size: Int): Array<SectionType?> = arrayOfNulls(size)
            }

            fun fromInt(value: Int?): SectionType? = SectionType.values().firstOrNull { it.value == value }
            /**
             * Exact, case-sensitive match on categoryName, so "favorite" gives FAVORITE while
             * "Favorite" gives null.
             */
            fun fromString(value: String?): SectionType? = SectionType.values().firstOrNull { it.categoryName == value }
      }

      override fun describeContents(): Int {
            return 0
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
      }

}

/** The section of a BFF category name; UNDEFINED when none matches. */
fun String.toSectionType(): SectionType = SectionType.fromString(this) ?: SectionType.UNDEFINED

/** The section of a stored value; UNDEFINED when none matches. */
fun toSectionType(value: Int): SectionType = SectionType.fromInt(value) ?: SectionType.UNDEFINED
