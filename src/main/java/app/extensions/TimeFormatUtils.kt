/*
 * Formats epoch timestamps, durations, season and episode labels and language codes into display
 * strings for the TV screens. Timestamps from LiveSchedule and most Long receivers are in seconds
 * and are multiplied by 1000 before formatting, while formatTime, formatTimeRange and
 * formatTimeOrDefault take milliseconds. Relative labels such as today, tomorrow or a weekday name
 * come from dayDifference against a server timestamp, and text comes from string resources through
 * getFormattedString. Language helpers map track codes to ISO 639-2 codes and then to Spanish
 * (Argentina) display names. The TimeFormatUtils object exposes the same functions as static
 * methods.
 */
package app.extensions

import app.SessionFacade
import app.display.ScreenUtils
import app.localization.getFormattedString
import app.log2.PayTvLogger
import app.playback.TrackUtils
import org.apache.commons.lang3.LocaleUtils
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.MissingResourceException
import kotlin.math.roundToInt

/**
 * The formatters below are built once with the default locale and time zone, and every function in
 * the file reuses them, so the output follows the device settings.
 */
private val dateFormat = SimpleDateFormat("dd/MM/yyyy")
private val weekDayFormat = SimpleDateFormat("EEEE")
private val shortWeekDayFormat = SimpleDateFormat("EEE")
private val monthFormat = SimpleDateFormat("MMM")
private val dayOfMonthFormat = SimpleDateFormat("d")
private val timeFormat = SimpleDateFormat("HH:mm")
private val timeWithSecondsFormat = SimpleDateFormat("HH:mm:ss")
/**
 * Pattern "0" prints integers with no grouping or decimals, so season 12 becomes "12".
 */
private val integerFormat = DecimalFormat("0")

/**
 * Both arguments are in milliseconds. If either one is zero or negative the result is the empty
 * string, with no partial range. For example, 3,600,000 and 7,200,000 give the two HH:mm values
 * joined by " - ".
 */
fun formatTimeRange(startTimeInMillis: Long, endTimeInMillis: Long): String {
    val sb = StringBuilder()
    sb.append("")
    if (startTimeInMillis > 0L && endTimeInMillis > 0L) {
        sb.append(startTimeInMillis.formatTime())
        sb.append(" - ")
        sb.append(endTimeInMillis.formatTime())
    }
    return sb.toString()
}

/**
 * Null schedules, and start or end times that are not positive, give "" before any formatting
 * happens.
 */
fun LiveSchedule?.formatScheduleTimeRange(): String {
    val startTime = this?.startTime ?: return ""
    val endTime = this.endTime
    return if (startTime > 0 && endTime > 0) {
        formatDateTimeRange(startTime, endTime)
    } else {
        ""
    }
}

/**
 * Takes seconds, unlike formatTimeRange, and multiplies each by 1000 before applying HH:mm.
 */
fun formatDateTimeRange(startTime: Long, endTime: Long): String {
    return if (startTime > 0 && endTime > 0) {
        timeFormat.format(Date(startTime * 1000L)) +
                " - " +
                timeFormat.format(Date(endTime * 1000L))
    } else {
        ""
    }
}

/**
 * Input is in milliseconds and the output includes seconds. Zero or negative input returns def
 * unchanged.
 */
fun formatTimeOrDefault(timeInMillis: Long, def: String): String {
    return if (timeInMillis > 0) {
        timeWithSecondsFormat.format(Date(timeInMillis))
    } else {
        def
    }
}

/**
 * Episode 0 is passed so formatSeasonAndEpisode returns only the season part. For season 2 and
 * series "Lost" this gives the season label, "2", a space, then "Lost". A season of 0 or less
 * gives an empty label, and the season-0 resource is used instead.
 */
fun formatSeasonTitle(seriesName: String?, seasonNumber: Int): String {
    var result = formatSeasonAndEpisode(seasonNumber, 0)
    if (result.isNotEmpty()) {
        if (seriesName != null) {
            if (seriesName.isNotEmpty()) {
                val sb = StringBuilder()
                sb.append(result)
                sb.append(" ")
                sb.append(seriesName)
                result = sb.toString()
            }
        }
    } else {
        result = getFormattedString(R.string.mytv_section_title_recording_season_0)
    }
    return result.toString()
}

/**
 * Null and empty names both fall back to the one-line unavailable text.
 */
fun formatSeriesNameOrUnavailable(seriesName: String?): String? {
    return if (seriesName != null) {
        if (seriesName.isNotEmpty()) {
            seriesName
        } else {
            getFormattedString(R.string.unavailable_info_one_line)
        }
    } else {
        getFormattedString(R.string.unavailable_info_one_line)
    }
}

/**
 * A non-empty series name takes priority: it is prefixed with the season and episode label when
 * that label is not empty. Otherwise programName is used, and an empty programName becomes the
 * unavailable text.
 */
fun formatEpisodeTitle(seriesName: String?, programName: String, seasonNumber: Int, episodeNumber: Int): String? {
    var finalSeriesName: String
    if (seriesName != null) {
        if (seriesName.isNotEmpty()) {
            val seasonEpisodeTitle = formatSeasonAndEpisode(seasonNumber, episodeNumber)
            finalSeriesName = if (seasonEpisodeTitle.isNotEmpty()) {
                "$seasonEpisodeTitle $seriesName"
            } else {
                seriesName
            }
            return finalSeriesName
        }
    }
    finalSeriesName = if (programName.isEmpty()) {
        getFormattedString(R.string.unavailable_info_one_line)
    } else {
        programName
    }
    return finalSeriesName
}

/**
 * startTimeStamp is in milliseconds. The weekday name is re-cased to one leading capital, because
 * some locales return it fully lowercase.
 */
private fun formatRelativeDay(serverTimestamp: Long, startTimeStamp: Long, separation: String): String {
    val date = Date(startTimeStamp)
    val calendar = Calendar.getInstance()
    calendar.time = date
    var weekday = weekDayFormat.format(calendar.time)
    val firstLetter = weekday.substring(0, 1)
    val firstLetterUpper = firstLetter.uppercase(Locale.getDefault())
    val restWeekday = weekday.substring(1)
    val restWeekdayLower = restWeekday.lowercase(Locale.getDefault())
    val finalWeekday = firstLetterUpper + restWeekdayLower
    // A difference of -1, 0 or 1 picks yesterday, today or tomorrow. Any other value gives the
    // weekday, then separation, then the day of month, e.g. "Lunes 14" with a space.
    return when (dayDifference(serverTimestamp, startTimeStamp)) {
        -1 -> getFormattedString(R.string.utils_yesterday)
        0 -> getFormattedString(R.string.utils_today)
        1 -> getFormattedString(R.string.utils_tomorrow)
        else -> {
            val sb = StringBuilder()
            sb.append(finalWeekday)
            sb.append(separation)
            sb.append(calendar.get(Calendar.DATE))
            sb.toString()
        }
    }
}

/**
 * The receiver is in seconds, through formatWeekDayName and formatDayOfMonth.
 */
private fun Long.formatWeekDayAndDay(): String {
    val sb = StringBuilder()
    sb.append(formatWeekDayName())
    sb.append(" ")
    sb.append(formatDayOfMonth())
    val result = sb.toString()
    PayTvLogger
    return result
}

/**
 * Builds weekday, comma, day and month name from a seconds receiver, e.g. "lunes, 14 Mar" in the
 * device locale.
 */
private fun Long.formatWeekDayDayAndMonth(): String {
    val sb = StringBuilder()
    sb.append(formatWeekDayName())
    sb.append(", ")
    sb.append(formatDayOfMonth())
    sb.append(" ")
    sb.append(formatMonthName())
    val result = sb.toString()
    PayTvLogger
    return result
}

/**
 * Dots are removed and the whole name is lowercased, so abbreviated weekday forms lose their
 * trailing period.
 */
fun Long.formatWeekDayName(): String {
    return weekDayFormat.format(toDate()).replace(".", "").lowercase()
}

/**
 * Both timestamps are in milliseconds. The argument order is swapped here to match
 * formatRelativeDay's parameters.
 */
fun formatRelativeDayWithComma(timestamp: Long, serverTimestamp: Long): String {
    return formatRelativeDay(serverTimestamp, timestamp, ", ")
}

/**
 * Only values below 10 get a leading zero: 7 becomes "07", and 12 stays "12".
 */
fun Int.padTwoDigits(): String {
    return if (this >= 10) {
        this.toString()
    } else {
        "0$this"
    }
}

/**
 * A null receiver gives null. Only the first character is uppercased, and the rest is returned as
 * it was.
 */
fun String?.capitalizeFirstLetter(): String? {
    if (this == null) {
        return null
    }
    lowercase(Locale.getDefault())
    return substring(0, 1).uppercase(Locale.getDefault()) + substring(1)
}

/**
 * The text is lowercased first, so "hELLO wORLD" becomes "Hello World". It is split on single
 * spaces, and dropLastWhile removes empty pieces at the end.
 */
fun capitalizeWords(wordToCapitalize: String): String {
    if (wordToCapitalize.isEmpty()) {
        return ""
    }
    val words = wordToCapitalize.lowercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val result = StringBuilder()
    for (i in words.indices) {
        val word = words[i]
        // Only non-empty words after the first get a separator, so "a  b" splits into "a", "" and
        // "b" and comes out as "A B".
        if (i > 0 && word.isNotEmpty()) {
            result.append(" ")
        }
        // Consecutive spaces leave empty words, which have no first letter
        if (word.isNotEmpty()) {
            val capitalized = word.substring(0, 1).uppercase(Locale.getDefault())
            result.append(capitalized)
            result.append(word.substring(1))
        }
    }
    return result.toString()
}

/**
 * Widens to Long and delegates, so both entry points give the same format.
 */
fun formatDuration(totalSeconds: Int, explicitHours: Boolean): String {
    return formatDurationSeconds(totalSeconds.toLong(), explicitHours)
}

/**
 * Negative input returns "0:00:00" no matter what explicitHours is.
 */
fun formatDurationSeconds(totalSeconds: Long, explicitHours: Boolean): String {
    if (totalSeconds < 0L) {
        return "0:00:00"
    }
    // Worked example: 3725 s gives hours 1, remaining 125, minutes 2 and seconds 5, so the result
    // is "1:02:05".
    val hours = (totalSeconds / 3600L).toInt()
    val remainingAfterHours = totalSeconds - (hours * 3600L)
    val minutes = (remainingAfterHours / 60L).toInt()
    val seconds = remainingAfterHours - (minutes * 60L)

    val sb = StringBuilder()
    // The hour field shows only when there is at least one hour, or when explicitHours asks for
    // it. So 125 s gives "02:05", or "0:02:05" with explicitHours.
    if (hours >= 1) {
        sb.append("$hours:")
    } else if (explicitHours) {
        sb.append("0:")
    }

    // Minutes are always two digits, even when there is an hour field.
    if (minutes < 1) {
        sb.append("00:")
    } else if (minutes < 10) {
        sb.append("0$minutes:")
    } else {
        sb.append("$minutes:")
    }

    if (seconds < 10) {
        sb.append("0$seconds")
    } else {
        sb.append(seconds)
    }

    return sb.toString()
}

/**
 * Both arguments are in milliseconds, and the result is positive when the start falls after the
 * server time. The difference between the two ScreenUtils.toEpochDay results is divided by one
 * day's milliseconds and rounded to the nearest integer.
 */
fun dayDifference(serverTimestampInMillis: Long, startTimeStampInMillis: Long): Int {
    val difference = ScreenUtils.toEpochDay(startTimeStampInMillis) - ScreenUtils.toEpochDay(serverTimestampInMillis)
    // 8.64E7 milliseconds in a day
    return (difference / 8.64E7).roundToInt()
}

/**
 * The receiver is in seconds. The returned Date is built from this * 1000.
 */
private fun Long.toDate(): Date {
    val date = Date(this * 1000L)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return date
}

/**
 * The receiver is in seconds, and the output uses dd/MM/yyyy.
 */
fun Long.formatDayMonthYear(): String {
    return dateFormat.format(Date(this * 1000L))
}

/**
 * Server time from SessionFacade is in seconds and is converted to milliseconds here to match the
 * schedule start. A null channel or program, or a start or end that is not positive, gives "".
 */
fun formatLiveTimeLabel(liveProgram: LiveSchedule?, liveChannel: LiveChannel?, isFuture: Boolean?): String {
    val serverTimestamp = SessionFacade.getServerTime() * 1000L
    if (liveChannel == null || liveProgram == null) {
        return ""
    }
    val startTimeInMillis = liveProgram.startTime
    val endTimeInMillis = liveProgram.endTime
    if (startTimeInMillis > 0 && endTimeInMillis > 0) {
        val finalStartTimeInMillis = startTimeInMillis * 1000L
        val relativeDay = formatRelativeDay(serverTimestamp, finalStartTimeInMillis, " ")
        val channelTitle = liveChannel.getChannelTitle()
        // Only an explicit true selects the future label, which adds the start time. Null and
        // false both use the label with only the relative day and channel.
        return if (isFuture == true) {
            val startTime = finalStartTimeInMillis.formatTime()
            StringFormatter.format(
                    getFormattedString(R.string.aura_detail_live_future_time_label),
                    relativeDay,
                    startTime,
                    channelTitle)
        } else {
            StringFormatter.format(
                    getFormattedString(R.string.aura_detail_livetime_label),
                    relativeDay,
                    channelTitle)
        }
    }
    return ""
}

/**
 * The receiver is in seconds, and the day of month has no padding, e.g. "5".
 */
fun Long.formatDayOfMonth(): String {
    return dayOfMonthFormat.format(toDate())
}

/**
 * The receiver is in seconds. The abbreviated month keeps any period the locale adds, unlike
 * formatMonthName.
 */
fun Long.formatDayAndCapitalizedMonth(): String {
    val date = Date(this * 1000L)
    val calendar = Calendar.getInstance()
    calendar.time = date
    val day = dayOfMonthFormat.format(calendar.time)
    val month = monthFormat.format(calendar.time).capitalizeFirstLetter()
    return "$day $month"
}

/**
 * The receiver is in seconds. The month comes from formatMonthName, so it has no period and has
 * one leading capital.
 */
fun Long.formatDayAndMonthName(): String {
    val sb = StringBuilder()
    sb.append(formatDayOfMonth())
    sb.append(" ")
    sb.append(formatMonthName())
    val result = sb.toString()
    PayTvLogger
    return result
}

/**
 * Puts the day first and then the capitalized short weekday, e.g. "14 Lun" for a seconds receiver.
 */
fun Long.formatDayAndShortWeekDay(): String {
    val date = Date(this * 1000L)
    val calendar = Calendar.getInstance()
    calendar.time = date
    val day = dayOfMonthFormat.format(calendar.time)
    val weekDay = shortWeekDayFormat.format(calendar.time).capitalizeFirstLetter()
    return "$day $weekDay"
}

/**
 * Null or empty codes return null. Undetermined, "und", "zxx" and "off" map to fixed resource
 * strings and are not looked up as languages.
 */
fun String?.formatLanguageName(): String? {
    if (this.isNullOrEmpty()) {
        return null
    }
    var languageFormatted: String? = when {
        TrackUtils.isUndeterminedLanguage(this) -> getFormattedString(R.string.pref_language_original)
        this == "und" -> getFormattedString(R.string.player_language_undefined)
        this == "zxx" || this == "off" -> getFormattedString(R.string.player_no_subtitles_action_item)
        else -> {
            val languageIso3 = this.toIso3Language()
            val languageLocale = LocaleUtils.toLocale("es_AR")
            // The display name is always given in Spanish (Argentina). When Locale does not know
            // the code it echoes the code back, and the bibliographic form is tried next.
            var languageName = Locale(languageIso3).getDisplayLanguage(languageLocale)
            if (languageName == languageIso3) {
                val languageB = IsoLanguageCodes.toBibliographic(languageIso3)
                languageName = Locale(languageB).getDisplayLanguage(languageLocale)
            }
            languageName
        }
    }
    // Capitalizing the result makes names such as "inglés" start with a capital, since Spanish
    // display names are lowercase.
    languageFormatted = languageFormatted.capitalizeFirstLetter()
    return languageFormatted
}

/**
 * startTime, endTime and serverTimestamp are all in seconds. The result is "" unless both start
 * and end are positive.
 */
fun formatTimeDescription(startTime: Long, endTime: Long, serverTimestamp: Long, showDayWeek: Boolean, showEndTime: Boolean): String {
    val serverTime = serverTimestamp * 1000L
    if (startTime <= 0 || endTime <= 0) {
        return ""
    }
    val startMillis = startTime * 1000L
    val endMillis = endTime * 1000L
    // Measures the distance in days from the server time to the start only, ignoring direction, so
    // a program 8 days in the past also takes the date branch.
    val days = Math.abs(dayDifference(serverTime, startMillis))
    val weekDayFormatted = formatRelativeDay(serverTime, startMillis, " ").lowercase(Locale.ROOT)
    val sb = StringBuilder()
    // Seven days or more away uses day and month names instead of relative words.
    if (days >= 7) {
        sb.append(startTime.formatDayAndMonthName())
        if (showEndTime) {
            sb.append(" - ")
            sb.append(endTime.formatDayAndMonthName())
        }
    } else if (days < 1 || !showDayWeek) {
        val timeFormatted = if (showEndTime) {
            formatTimeRange(startMillis, endMillis)
        } else {
            startMillis.formatTime()
        }
        if (!showDayWeek) {
            sb.append(timeFormatted)
        } else {
            sb.append(weekDayFormatted)
            sb.append(", ")
            sb.append(timeFormatted)
        }
    } else {
        val weekDayEnd = formatRelativeDay(serverTime, endMillis, " ").lowercase(Locale.ROOT)
        sb.append(weekDayFormatted)
        sb.append(", ")
        sb.append(startMillis.formatTime())
        if (showEndTime) {
            sb.append(" - ")
            sb.append(weekDayEnd)
            sb.append(", ")
            sb.append(endMillis.formatTime())
        }
    }
    return sb.toString()
}

/**
 * The description is capitalized because formatTimeDescription lowercases the relative day words.
 */
fun LiveSchedule?.formatScheduleTimeDescription(serverTimestamp: Long, showDayWeek: Boolean, showEndTime: Boolean): String {
    val startTime = this?.startTime ?: return ""
    val endTime = this.endTime
    return if (startTime > 0 && endTime > 0) {
        formatTimeDescription(
                startTime, endTime, serverTimestamp, showDayWeek, showEndTime).capitalizeFirstLetter() ?: ""
    } else {
        ""
    }
}

/**
 * Both arguments are in seconds. A release time after the server time gives "".
 */
fun formatEmittedTime(releaseDate: Long, serverTimestamp: Long): String {
    if (releaseDate > serverTimestamp) {
        return ""
    }
    val finalReleaseDate = releaseDate * 1000L
    // The arguments are ordered so that days counts how far back the release was: 0 means today
    // and 1 means yesterday.
    val days = dayDifference(finalReleaseDate, serverTimestamp * 1000L)
    return when {
        days == 0 -> getFormattedString(R.string.emitted_today) + ", " + finalReleaseDate.formatTime()
        days == 1 -> getFormattedString(R.string.emitted_yesterday) + ", " + finalReleaseDate.formatTime()
        // Up to 7 days back shows the weekday and day. Anything older shows the day and month
        // name.
        days <= 7 -> StringFormatter.format(
                getFormattedString(R.string.emitted_at),
                releaseDate.formatWeekDayAndDay())
        else -> StringFormatter.format(
                getFormattedString(R.string.emitted_at),
                releaseDate.formatDayAndMonthName())
    }
}

/**
 * Null, zero or negative end times give "00:00". Otherwise the seconds value is converted to
 * milliseconds for HH:mm.
 */
fun LiveSchedule?.formatEndTime(): String {
    val endTime = this?.endTime ?: return "00:00"
    return if (endTime <= 0) "00:00" else (endTime * 1000).formatTime()
}

/**
 * Each part is added only when its number is positive. Season 1 with episode 3 gives season label,
 * "1", space, episode label, "3". Season 0 with episode 3 gives just the space and the episode
 * part.
 */
fun formatSeasonAndEpisode(seasonNumber: Int, orderEpisode: Int): String {
    val season = getFormattedString(R.string.utils_season)
    val episode = getFormattedString(R.string.utils_episode)
    val result = StringBuilder()
    result.append("")
    if (seasonNumber > 0) {
        result.append(season)
        result.append(integerFormat.format(seasonNumber))
    }
    if (orderEpisode > 0) {
        result.append(" ")
        result.append(episode)
        result.append(integerFormat.format(orderEpisode))
    }
    return result.toString()
}

/**
 * Both timestamps are in seconds. The three resource parameters let formatPvrExpiration reuse the
 * same thresholds with different wording.
 */
fun formatExpirationDate(
        expirationDate: Long,
        serverTimestamp: Long,
        limitMaxDay: Boolean,
        lessThan1hResource: Int = R.string.expiration_date_less_than_1h,
        lessThan48hResource: Int = R.string.expiration_date_less_than_48h,
        greaterThan48hResource: Int = R.string.expiration_date_greater_than_48h): String? {
    return if (expirationDate < serverTimestamp) {
        getFormattedString(R.string.just_aired_info_one_line)
    } else {
        val daysBetweenTimestamps =
            dayDifference(serverTimestamp * 1000L, expirationDate * 1000L)
        // With limitMaxDay set, anything more than 15 calendar days away gives null, so callers
        // can show nothing.
        if (limitMaxDay && daysBetweenTimestamps > 15) {
            null
        } else {
            // Whole hours are truncated, so 7199 s gives 1, which uses the under-1h text. 7200 s
            // gives 2, which is written into the 48h text.
            val hours = (expirationDate - serverTimestamp).toInt() / 3600
            PayTvLogger
            when {
                hours <= 1 -> getFormattedString(lessThan1hResource)
                hours <= 48 -> StringFormatter.format(
                        getFormattedString(lessThan48hResource), hours.toString())
                // Past 48 hours, expirations up to 7 calendar days away include the weekday. Later
                // ones show only the day and month.
                daysBetweenTimestamps <= 7 -> StringFormatter.format(
                        getFormattedString(greaterThan48hResource),
                        expirationDate.formatWeekDayDayAndMonth())
                else -> StringFormatter.format(
                        getFormattedString(greaterThan48hResource),
                        expirationDate.formatDayAndMonthName())
            }
        }
    }
}

/**
 * Works like formatEndTime for the start: "00:00" for null or non-positive, otherwise HH:mm from
 * seconds.
 */
fun LiveSchedule?.formatStartTime(): String {
    val startTime = this?.startTime ?: return "00:00"
    return if (startTime <= 0) "00:00" else (startTime * 1000).formatTime()
}

/**
 * Null or empty lists give null. The code searches for entries of exactly three letters that match
 * an available locale's ISO3 code, ignoring case.
 */
fun List<String>?.findIso3Language(): String? {
    if (this != null) {
        return if (this.isEmpty()) {
            null
        } else {
            var preferredLanguage: String? = null
            var selectedLanguage: String? = null
            val availableLocales = Locale.getAvailableLocales()
            try {
                // The outer loop keeps going after a match, so the last matching entry wins. It is
                // returned in the locale's own casing.
                for (language in this) {
                    if (language.length == 3) {
                        for (locale in availableLocales) {
                            if (language.equals(locale.isO3Language, true)) {
                                preferredLanguage = locale.isO3Language
                                break
                            }
                        }
                    }
                }
            } catch (e: MissingResourceException) {
                PayTvLogger
                e.message
            }
            // When no entry matches, the first entry is returned as it stands, even if it is not a
            // three-letter code.
            selectedLanguage = if (preferredLanguage == null) this[0] else preferredLanguage
            selectedLanguage
        }
    }
    return null
}

/**
 * Null gives "". "zxx" and undetermined codes pass through unchanged, and original-language codes
 * become "qaa".
 */
fun String?.toIso3Language(): String {
    PayTvLogger
    return when {
        this == null -> ""
        this == "zxx" -> this
        TrackUtils.isUndeterminedLanguage(this) -> this
        TrackUtils.isOriginalLanguage(this) -> "qaa"
        else -> {
            val iso3Language: String?
            val languageString = this.replace("-", "_")
            var languageLocale = try {
                LocaleUtils.toLocale(languageString)
            } catch (e: Exception) {
                PayTvLogger
                e.message
                null
            }

            // If the full tag does not parse, only the lowercased primary subtag before the first
            // underscore is tried.
            if (languageLocale == null) {
                try {
                    val primaryLanguageSplit = languageString.split("_".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val primaryLanguage = primaryLanguageSplit[0].lowercase(Locale.getDefault())
                    languageLocale = LocaleUtils.toLocale(primaryLanguage)
                } catch (e: Exception) {
                    PayTvLogger
                    e.message
                }
            }

            // The ISO3 code from Locale is turned into its terminology form. If conversion fails,
            // or no locale was parsed, the input string is returned.
            iso3Language = if (languageLocale != null) {
                try {
                    var iso3 = languageLocale.isO3Language
                    if ("es_AR".startsWith("es_")) {
                        iso3 = IsoLanguageCodes.toTerminology(iso3)
                    }
                    iso3
                } catch (e: Exception) {
                    PayTvLogger
                    e.message
                    null
                }
            } else {
                null
            }
            iso3Language ?: this
        }
    }
}

/**
 * The receiver is in seconds. Periods are removed and the first letter is capitalized, e.g. "mar."
 * becomes "Mar".
 */
fun Long.formatMonthName(): String? {
    val rawMonth = monthFormat.format(toDate()).replace(".", "").lowercase(Locale.ROOT)
    return rawMonth.capitalizeFirstLetter()
}

/**
 * Never applies the 15-day limit, so it never returns null on that path.
 */
fun formatPvrExpiration(expirationDate: Long, serverTimestamp: Long): String? {
    return formatExpirationDate(
            expirationDate,
            serverTimestamp,
            false,
            R.string.expiration_pvr_date_less_than_1h,
            R.string.expiration_pvr_date_less_than_48h,
            R.string.expiration_pvr_date_greater_than_48h)
}

/**
 * The receiver is in milliseconds. Zero or negative values give "" instead of the epoch time.
 */
fun Long.formatTime(): String {
    return if (this > 0L) timeFormat.format(Date(this)) else ""
}

/** The functions above under the name that their callers use: TimeFormatUtils.formatTime(...). */
object TimeFormatUtils {
    @JvmStatic
    fun capitalizeWords(wordToCapitalize: String): String = app.extensions.capitalizeWords(wordToCapitalize)

    @JvmStatic
    fun formatDateTimeRange(startTime: Long, endTime: Long): String = app.extensions.formatDateTimeRange(startTime, endTime)

    /**
     * Receiver-style extensions take their receiver as the first parameter here, using the same
     * units as the extension, which is seconds for this one.
     */
    @JvmStatic
    fun formatDayAndCapitalizedMonth(receiver: Long): String = receiver.formatDayAndCapitalizedMonth()

    @JvmStatic
    fun formatDayAndMonthName(receiver: Long): String = receiver.formatDayAndMonthName()

    @JvmStatic
    fun formatDayMonthYear(receiver: Long): String = receiver.formatDayMonthYear()

    @JvmStatic
    fun formatDuration(totalSeconds: Int, explicitHours: Boolean): String = app.extensions.formatDuration(totalSeconds, explicitHours)

    @JvmStatic
    fun formatDurationSeconds(totalSeconds: Long, explicitHours: Boolean): String = app.extensions.formatDurationSeconds(totalSeconds, explicitHours)

    @JvmStatic
    fun formatEndTime(receiver: LiveSchedule?): String = receiver.formatEndTime()

    @JvmStatic
    fun formatEpisodeTitle(seriesName: String?, programName: String, seasonNumber: Int, episodeNumber: Int): String? = app.extensions.formatEpisodeTitle(seriesName, programName, seasonNumber, episodeNumber)

    @JvmStatic
    fun formatLanguageName(receiver: String?): String? = receiver.formatLanguageName()

    @JvmStatic
    fun formatRelativeDayWithComma(timestamp: Long, serverTimestamp: Long): String = app.extensions.formatRelativeDayWithComma(timestamp, serverTimestamp)

    @JvmStatic
    fun formatSeasonAndEpisode(seasonNumber: Int, orderEpisode: Int): String = app.extensions.formatSeasonAndEpisode(seasonNumber, orderEpisode)

    @JvmStatic
    fun formatSeasonTitle(seriesName: String?, seasonNumber: Int): String = app.extensions.formatSeasonTitle(seriesName, seasonNumber)

    @JvmStatic
    fun formatSeriesNameOrUnavailable(seriesName: String?): String? = app.extensions.formatSeriesNameOrUnavailable(seriesName)

    @JvmStatic
    fun formatStartTime(receiver: LiveSchedule?): String = receiver.formatStartTime()

    /**
     * The value passed in is in milliseconds, like the extension it wraps.
     */
    @JvmStatic
    fun formatTime(receiver: Long): String = receiver.formatTime()

    @JvmStatic
    fun formatTimeOrDefault(timeInMillis: Long, def: String): String = app.extensions.formatTimeOrDefault(timeInMillis, def)

    @JvmStatic
    fun toIso3Language(receiver: String?): String = receiver.toIso3Language()

    @JvmStatic
    fun formatTimestamp(receiver: Long): String = receiver.formatTimestamp()

    /**
     * Another name for formatTime with the same millisecond input and HH:mm output.
     */
    @JvmStatic
    fun getFormattedTime(receiver: Long): String = receiver.formatTime()
}
