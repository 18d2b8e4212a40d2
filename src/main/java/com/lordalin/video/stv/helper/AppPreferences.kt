/*
 * Stores and reads the app's settings in the default SharedPreferences of the Context that Koin
 * supplies, plus a separate "gvpsession" preferences file. The public getters and setters for each
 * setting build a key and call a small set of private typed helpers, which log every read and
 * write through the Logger methods at the end of the object. Values that were never stored come
 * back as per-setting defaults rather than errors. A stored value of the wrong type also comes
 * back as the default. Missing strings are returned as "" rather than null.
 */
package com.lordalin.video.stv.helper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import arrow.core.Option
import com.lordalin.video.stv.di.coreComponent
import com.lordalin.video.stv.logging.Logger
import org.koin.core.KoinComponent

@Suppress("TooManyFunctions")
/** Helper class for accessing [SharedPreferences] */
object AppPreferences : KoinComponent, Logger {

    private val TAG: String = AppPreferences::class.java.simpleName

    /**
     * Created on first read or write, so Koin must already provide a Context before any accessor
     * runs; every helper below goes through this instance, but the two "gvpsession" methods do
     * not.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(getKoin().get<Context>())
    }

    /**
     * The Logger overrides at the end forward to this object, so every info() call in the helpers
     * lands here.
     */
    private val logger = coreComponent

    /**
     * Wipes every key in the separate "gvpsession" file only; the default preferences are
     * untouched, and apply() writes to disk in the background.
     */
    fun clearGvpSession() {
        getKoin()
                .get<Context>()
                .getSharedPreferences("gvpsession", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
    }

    /**
     * Reads straight from the "gvpsession" file, bypassing getStringPref, so there is no logging
     * and a missing "config" entry stays null instead of becoming "".
     */
    fun getGvpConfig(): String? {
        return getKoin()
                .get<Context>()
                .getSharedPreferences("gvpsession", Context.MODE_PRIVATE)
                .getString("config", null)
    }

    /**
     * Count and timestamp are written by two separate edits, not one combined commit.
     */
    fun putAnalyticsState(events: Int, timeStamp: Long) {
        putIntPref(KEY_ANALYTICS_COUNT, events)
        putLongPref(KEY_ANALYTICS_TIMESTAMP, timeStamp)
    }

    /**
     * Either half reads as 0 when it was never stored.
     */
    fun getAnalyticsState(): Pair<Int, Long> {
        return Pair(
                getIntPref(KEY_ANALYTICS_COUNT, 0),
                getLongPref(KEY_ANALYTICS_TIMESTAMP, 0)
        )
    }

    /**
     * The key is the prefix plus the video id, e.g. "LIVE_CHANNEL_PREF_SUB_abc" for video "abc",
     * so each video keeps its own choice.
     */
    fun putSubtitleId(videoId: String, id: Long) {
        putLongPref(LIVE_CHANNEL_PREF_SUB + videoId, id)
    }

    fun getSubtitleId(videoId: String): Long? {
        // -42 marks a subtitle id that was never stored
        val id = getLongPref(LIVE_CHANNEL_PREF_SUB + videoId, -42)
        return if (id == -42L) { null } else {
            id
        }
    }

    fun putAudioId(videoId: String, audioId: String) {
        putStringPref(LIVE_CHANNEL_PREF_AUDIO + videoId, audioId)
    }

    /**
     * getStringPref returns "" for a missing key, so both "never stored" and "stored as empty"
     * come back as null here.
     */
    fun getAudioId(videoId: String): String? {
        val id = getStringPref(LIVE_CHANNEL_PREF_AUDIO + videoId, "")
        return if (id.isEmpty()) null else id
    }

    fun putLocalStringsMap(country: String, value: String) {
        putStringPref(country + PREF_LOCAL_STRINGS_MAP, value)
    }

    /**
     * Although the default is null, getStringPref turns a missing key into "", so callers get ""
     * and never null; the key is the country followed by the suffix, e.g. "AR" gives
     * "ARLOCAL_STRINGS_MAP".
     */
    fun getLocalStringsMap(country: String) =
            getStringPref(key = country + PREF_LOCAL_STRINGS_MAP, defaultValue = null)

    fun putFileStringVersion(country: String, version: Long) {
        putLongPref(country + PREF_FILE_STRING_VERSION, version)
    }

    /**
     * Returns -1 when no version was stored for this country.
     */
    fun getFileStringVersion(country: String) =
            getLongPref(key = country + PREF_FILE_STRING_VERSION, defaultValue = -1)

    fun getOnboardingCompleted(): Boolean {
        return getBooleanPref(PREF_COMPLETED_ONBOARDING, false)
    }

    fun setOnboardingCompleted(completed: Boolean) {
        putBooleanPref(PREF_COMPLETED_ONBOARDING, completed)
    }

    fun isFirstTimeSessionCleared(): Boolean {
        return getBooleanPref(KEY_FIRST_TIME_SAVED_SESSION_CLEARED, false)
    }

    fun setFirstTimeSessionCleared(firstTime: Boolean) {
        putBooleanPref(KEY_FIRST_TIME_SAVED_SESSION_CLEARED, firstTime)
    }

    fun isShowVersionToast(): Boolean {
        return getBooleanPref(PREF_SHOW_VERSION_TOAST, false)
    }

    fun setShowVersionToast(value: Boolean) {
        putBooleanPref(PREF_SHOW_VERSION_TOAST, value)
    }

    /**
     * Returns "" when the country was never set or was cleared with null.
     */
    fun getCountry(): String {
        return getStringPref(PREF_COUNTRY, null)
    }

    /**
     * Passing null to SharedPreferences.putString removes the key, so setCountry(null) makes
     * getCountry() return "".
     */
    fun setCountry(country: String?) {
        putStringPref(PREF_COUNTRY, country)
    }

    fun getLastSentEventTs(): Long {
        return getLongPref(LAST_SENDED_EVENT_TS, 0L)
    }

    fun setLastSentEventTs(newEventTs: Long) {
        putLongPref(LAST_SENDED_EVENT_TS, newEventTs)
    }

    fun getLastViewedChannelId(): Long {
        return getLongPref(KEY_LAST_VIEWED_CHANNEL_ID, 0L)
    }

    fun setLastViewedChannelId(newChannelId: Long) {
        putLongPref(KEY_LAST_VIEWED_CHANNEL_ID, newChannelId)
    }

    /**
     * The result passes through orEmpty(), so a null default with a missing key, or a wrong-typed
     * value with a null default, yields "".
     */
    private fun getStringPref(key: String, defaultValue: String?): String {
        var value = defaultValue
        try {
            info(TAG, "[get] key = [$key], defaultValue = [$defaultValue]")
            value = sharedPreferences.getString(key, defaultValue) ?: defaultValue
        } catch (cce: ClassCastException) {
            // the stored value has another type: fall back to the default
        }
        val result = value.orEmpty()
        info(TAG, "[get] key = [$key], return = [$result]")
        return result
    }

    /**
     * Scans the whole map instead of calling getLong, so a value saved as Int, Float or Double is
     * also accepted; fractions are truncated toward zero (3.9f gives 3), and any other type, such
     * as a String, leaves the default.
     */
    private fun getLongPref(key: String, defaultValue: Long): Long {
        info(TAG, "[get] key = [$key], defaultValue = [$defaultValue]")
        var result = defaultValue
        sharedPreferences.all?.forEach {
            if (it.key == key) {
                val valor = it.value

                when (valor) {
                    is Long -> result = valor
                    is Int -> result = valor.toLong()
                    is Float -> result = valor.toLong()
                    is Double -> result = valor.toLong()
                }
            }
        }
        info(TAG, "[get] key = [$key], return = [$result]")
        return result
    }

    /**
     * Works like getLongPref; a Long is narrowed to its low 32 bits, so 4294967297L reads as 1,
     * and a fractional value is truncated.
     */
    private fun getIntPref(key: String, defaultValue: Int): Int {
        info(TAG, "[get] key = [$key], defaultValue = [$defaultValue]")
        var result = defaultValue
        sharedPreferences.all?.forEach {
            if (it.key == key) {
                val valor = it.value
                when (valor) {
                    is Int -> result = valor
                    is Long -> result = valor.toInt()
                    is Float -> result = valor.toInt()
                    is Double -> result = valor.toInt()
                }
            }
        }
        info(TAG, "[get] key = [$key], return = [$result]")
        return result
    }

    private fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        var value = defaultValue
        try {
            info(TAG, "[get] key = [$key], defaultValue = [$defaultValue]")
            value = sharedPreferences.getBoolean(key, defaultValue)
        } catch (cce: ClassCastException) {
            // the stored value has another type: fall back to the default
        }
        info(TAG, "[get] key = [$key], return = [$value]")
        return value
    }

    private fun putStringPref(key: String, value: String?) {
        info(TAG, "[put] key = [$key], value = [$value]")
        // Like the other put helpers, apply() updates the in-memory map at once and writes to disk
        // in the background.
        sharedPreferences.edit().putString(key, value).apply()
    }

    private fun putLongPref(key: String, value: Long) {
        info(TAG, "[put] key = [$key], value = [$value]")
        sharedPreferences.edit().putLong(key, value).apply()
    }

    private fun putIntPref(key: String, value: Int) {
        info(TAG, "[put] key = [$key], value = [$value]")
        sharedPreferences.edit().putInt(key, value).apply()
    }

    private fun putBooleanPref(key: String, value: Boolean) {
        info(TAG, "[put] key = [$key], value = [$value]")
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    const val PREF_FILE_STRING_VERSION = "FILE_STRING_VERSION"

    const val PREF_LOCAL_STRINGS_MAP = "LOCAL_STRINGS_MAP"

    private const val PREF_COUNTRY = "pref_country"
    private const val PREF_SHOW_VERSION_TOAST = "pref_show_version_toast"
    private const val KEY_FIRST_TIME_SAVED_SESSION_CLEARED =
            "FIRST_TIME_SAVED_SESSION_CLEARED"
    private const val KEY_ANALYTICS_TIMESTAMP = "key_analytics_timestamp"
    private const val KEY_ANALYTICS_COUNT = "key_analytics_count"
    private const val PREF_COMPLETED_ONBOARDING = "pref_completed_onboarding"
    private const val LIVE_CHANNEL_PREF_SUB = "LIVE_CHANNEL_PREF_SUB_"
    private const val LIVE_CHANNEL_PREF_AUDIO = "LIVE_CHANNEL_PREF_AUDIO_"

    private const val LAST_SENDED_EVENT_TS = "LAST_SENDED_EVENT_TS"

    private const val KEY_LAST_VIEWED_CHANNEL_ID = "lastViewedChannelId"

    /**
     * These Logger overrides only forward to the object in logger, with the same subtag, message
     * and optional throwable.
     */
    override fun info(subtag: String, message: String) {
        logger.info(subtag, message)
    }

    override fun info(subtag: String, message: String, throwable: Option<Throwable>) {
        logger.info(subtag, message, throwable)
    }

    override fun debug(subtag: String, message: String) {
        logger.debug(subtag, message)
    }

    override fun debug(subtag: String, message: String, throwable: Option<Throwable>) {
        logger.debug(subtag, message, throwable)
    }
}
