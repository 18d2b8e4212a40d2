/*
 * Lists pricing recurrence periods, each with a text name and an integer code from 0 to 13, and
 * resolves text to a period through its value string.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.matchesIgnoreCase

/**
 * Pricing recurrence type (Values: Unknown = 0, Daily = 1, Weekly = 2, Monthly = 3, Quarter = 4, Half = 5, Yearly = 6, Days2 = 7, Days3 = 8, Days4 = 9, Days5 = 10, Days6 = 11, Custom = 12, Event = 13)
 */
enum class QuadezoRecurrenceType(
        val value: String,
        val intValue: Int
) {
    UNKNOWN(
            "Unknown",
            0),

    DAILY(
            "Daily",
            1),

    WEEKLY(
            "Weekly",
            2),

    MONTHLY(
            "Monthly",
            3),

    QUARTER(
            "Quarter",
            4),

    HALF(
            "Half",
            5),

    YEARLY(
            "Yearly",
            6),

    /**
     * DAYS_2 to DAYS_6 carry codes 7 to 11, so intValue does not equal the day count.
     */
    DAYS_2(
            "Days2",
            7),

    DAYS_3(
            "Days3",
            8),

    DAYS_4(
            "Days4",
            9),

    DAYS_5(
            "Days5",
            10),

    DAYS_6(
            "Days6",
            11),

    CUSTOM(
            "Custom",
            12),

    EVENT(
            "Event",
            13);

    companion object {
        fun fromString(value: String?): QuadezoRecurrenceType =
                values().firstOrNull { value.matchesIgnoreCase(it.value) } ?: UNKNOWN
    }
}
