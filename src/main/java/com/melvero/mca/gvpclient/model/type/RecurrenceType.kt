/*
 * Integer codes for recurrence periods, decoded by fromInt with UNKNOWN for null or unknown codes;
 * JvmStatic exposes fromInt to Java as a static method.
 */
package com.melvero.mca.gvpclient.model.type

import kotlin.jvm.JvmStatic

enum class RecurrenceType(val value: Int) {
    UNKNOWN(0),
    DAILY(1),
    WEEKLY(2),
    MONTHLY(3),
    QUARTER(4),
    HALF(5),
    YEARLY(6),
    TWODAYS(7),
    THREEDAYS(8),
    FOURDAYS(9),
    FIVEDAYS(10),
    SIXDAYS(11),
    CUSTOM(12);
    companion object {
        @JvmStatic
        fun fromInt(value: Int?): RecurrenceType = RecurrenceType.values().firstOrNull { it.value == value } ?: RecurrenceType.UNKNOWN
    }
}
