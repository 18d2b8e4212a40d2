/*
 * Holds one country's settings: two API URLs, an instance id, a language tag and a time zone. The
 * companion factory builds it from a code and a string map. The dayAndMonthName property turns the
 * language tag into localized names for today.
 */
package com.lordalin.video.stv.common.model

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

data class Country(
    var id: String,
    var name: String = "",
    var uniapiUrl: String = "",
    var contentapiUrl: String = "",
    var instanceid: Int = -1,
    var instanceLanguage: String = "",
    var timeZone: String = ""
) {

    /**
     * Recomputed on every read from the current moment in the device's default time zone, not from
     * the timeZone field.
     */
    val dayAndMonthName: Pair<String, String>
        get() {
            // The first two characters of the tag become the language and the last two the
            // country, so "de-AT" gives Locale("de", "AT").
            val language = instanceLanguage.take(2).lowercase()
            val country = instanceLanguage.takeLast(2).uppercase()
            val locale = Locale(language, country)
            val calendar = GregorianCalendar.getInstance(TimeZone.getDefault(), locale)
            val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
            val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)

            // Only the day name is capitalized; the month name keeps the locale's own casing.
            return Pair(
                dayName.capitalize(),
                monthName
            )
        }

    companion object {

        /**
         * The pair's first value becomes id. Any key missing from the map falls back to "" or -1.
         */
        fun fromBuildConfigEntry(entry: Pair<String, Map<String, String>>): Country {
            val countryMap = entry.second
            val countryCode = entry.first
            return Country(
                countryCode,
                countryMap[BCONFIG_KEY_NAME] ?: "",
                countryMap[BCONFIG_KEY_UNIAPI_URL] ?: "",
                countryMap[BCONFIG_KEY_CONTENTAPI_URL] ?: "",
                countryMap[BCONFIG_KEY_INSTANCEID]?.let {
                    // A present but non-numeric value throws NumberFormatException; -1 is used
                    // only when the key is absent.
                    Integer.parseInt(it)
                } ?: -1,
                countryMap[BCONFIG_KEY_INSTANCE_LANGUAGE] ?: "",
                countryMap[BCONFIG_KEY_TIMEZONE] ?: ""
            )
        }

        private const val BCONFIG_KEY_NAME = "name"
        private const val BCONFIG_KEY_UNIAPI_URL = "uniapiUrl"
        private const val BCONFIG_KEY_CONTENTAPI_URL = "contentapiUrl"
        private const val BCONFIG_KEY_INSTANCEID = "instanceid"
        private const val BCONFIG_KEY_INSTANCE_LANGUAGE = "instanceLanguage"
        private const val BCONFIG_KEY_TIMEZONE = "timeZone"
    }
}
