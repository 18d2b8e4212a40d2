/*
 * Keeps an in-memory map of string keys to text for one country, filled from a JSON copy saved in
 * preferences, from a remote strings file, or from bundled files parsed by StringFileParser.
 * loadStrings restores the saved copy first. It then compares the remote version with the stored
 * one and, if the remote one is newer, downloads the file, clears and refills the map, and saves
 * both the map and the version. loadLocalResources clears the map and parses the bundled files
 * only when no saved copy exists. The clear-and-refill and restore steps all take the lock on this
 * instance. Remote checks run only after setEndpoint has set a non-empty value.
 */
package com.lordalin.video.stv.strings.remote

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.json.GsonHelper
import com.lordalin.video.stv.strings.callback.ServiceResult
import com.lordalin.video.stv.strings.model.StringResources
import com.lordalin.video.stv.remote.api.ApiHolder
import com.lordalin.video.stv.remote.service.StringsRemote
import com.lordalin.video.stv.strings.parser.StringFileParser
import component.strings.handler.StringsComponentHandler
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class RemoteStringsRepository private constructor() : StringsRepository {

    /**
     * This is a var because restoreStrings replaces the whole map with the deserialized one, while
     * the other paths clear it and refill it in place.
     */
    private var cache: MutableMap<String, String> = ConcurrentHashMap()

    private fun getStoredVersion(country: String) =
        AppPreferences.getFileStringVersion(country)

    /**
     * The same value serves as StringsRemote.country and as the API base URL. While it is empty,
     * loadLastRemoteResources returns false without any network call.
     */
    override fun setEndpoint(endpoint: String) {
        StringsRemote.country = endpoint
        ApiHolder.setBaseUrl(endpoint)
    }

    /**
     * The return value only reports whether a saved copy was restored; the remote result is
     * discarded in both branches. When sync is true, the caller stays suspended until the remote
     * check and any download have finished.
     */
    override suspend fun loadStrings(context: Context, country: String, sync: Boolean): Boolean {
        Logger.info(TAG, "[loadStrings] country = [$country], sync = [$sync]")
        val result = restoreStrings(context, country)
        if (sync) {
            GlobalScope.async(CoroutineExecutor.getScheduler()) {
                loadLastRemoteResources(context, country)
            }.await()
        } else {
            GlobalScope.launch(CoroutineExecutor.getScheduler()) {
                loadLastRemoteResources(context, country)
            }
        }
        return result
    }

    private suspend fun loadLastRemoteResources(context: Context, country: String): Boolean {
        // An empty country means setEndpoint has not supplied an endpoint yet.
        if (StringsRemote.country.isNotEmpty()) {
            val currentVersion = getStoredVersion(country)
            val remoteVersion = StringsRemote.fetchVersion()
            Logger.info(
                TAG,
                "[loadLastRemoteResources] received version [$remoteVersion], local is [$currentVersion]"
            )
            return if (isRemoteNewer(remoteVersion, currentVersion)) {
                loadRemoteResources(context, remoteVersion, country)
            } else {
                false
            }
        }
        return false
    }

    /**
     * Examples: with no stored version (null) it fetches; with local 5 and remote 5 it skips; with
     * local 5 and remote 6 it fetches.
     */
    private fun isRemoteNewer(remoteVersion: Long, localVersion: Long?) =
        localVersion == null || localVersion < remoteVersion

    // Drops line breaks, collapses whitespace, then turns escaped "\n" into real line breaks
    // and strips the remaining backslashes.
    private fun removeSlashesAndEnters(value: String): String {
        // Real line breaks are removed before whitespace is collapsed, so escaped ones survive.
        // For example, a real break plus spaces before "there\\nfriend" becomes "Hi, there", then
        // an actual line break, then "friend".
        val withoutEnters = value.replace("\n", "")
        return Regex("\\s+").replace(withoutEnters, " ").replace("\\n", "\n")
            .replace("\\", "")
    }

    private suspend fun loadRemoteResources(
        context: Context,
        version: Long,
        country: String
    ): Boolean {
        Logger.info(TAG, "[loadRemoteResources]")
        val stringsResult = StringsRemote.fetchStrings(country)
        return when (stringsResult) {
            is ServiceResult.OnStringsFileReceived -> {
                Logger.info(TAG, "[loadRemoteResources] Received file. Parsing...")
                // This uses the same monitor as loadLocalResources and the @Synchronized
                // restoreStrings, so a restore cannot interleave with clearing and refilling the
                // map.
                val parsed = synchronized(this) {
                    clearCache()
                    applyParsedStrings(context, version, country, stringsResult.file)
                }
                Logger.info(TAG, "[loadRemoteResources] Parsed file. Success? $parsed")
                parsed
            }
            is ServiceResult.OnErrorReceived -> {
                Logger.error(TAG, "[loadRemoteResources] Error: ${stringsResult.cause}")
                false
            }
        }
    }

    private fun clearCache() {
        cache.clear()
    }

    private fun applyParsedStrings(
        context: Context,
        version: Long,
        country: String,
        stringResources: StringResources
    ): Boolean {
        val count = parseStringsFile(context, stringResources)
        // The count is the map size after parsing. Because the map was just cleared, zero means
        // the file had no strings. In that case the map stays empty and neither the map nor the
        // version is saved.
        return if (count > 0) {
            saveVersion(country, version)
            saveToDevice(country)
            true
        } else {
            false
        }
    }

    private fun parseStringsFile(context: Context, jsonData: StringResources): Int =
        with(jsonData) {
            Logger.info(TAG, "[parseStringsFile] Parsing strings.")

            Logger.info(
                TAG,
                "[parseSingleStrings] Parsing remote single strings: size: ${strings.size}..."
            )
            // A later item with the same name overwrites an earlier one. The returned size is the
            // number of distinct keys, not the number of items.
            if (strings.isNotEmpty()) {
                strings.forEach { item ->
                    val key = item.name
                    val value = removeSlashesAndEnters(item.value)
                    cache[key] = value
                }
                StringsComponentHandler.printMap(getLocale(context), cache)
                Logger.info(TAG, "[parseSingleStrings] Current load: ${cache.size} strings.")
            }

            cache.size
        }

    override suspend fun loadLocalResources(context: Context, country: String): Boolean {
        Logger.info(TAG, "[loadLocalResources] country: $country")
        // If a saved copy exists, restoreStrings replaces the cleared map with it, and the bundled
        // files are not read.
        return synchronized(this) {
        clearCache()
        val alreadyLoaded = restoreStrings(context, country)
        if (alreadyLoaded) {
            true
        } else {
            var success: Boolean
            try {
                val stringsFilePath = "obresources/$country/res/values"
                var jsonData = StringFileParser.parseStrings(context, stringsFilePath)
                val count = parseStringsFile(context, jsonData)
                success = count > 0
                // No version is saved on this path. A later remote check therefore compares
                // against any version saved earlier, or against null.
                if (success) {
                    saveToDevice(country)
                }
                Logger.info(TAG, "[loadLocalResources] Loaded successfully?: $success")
            } catch (e: IOException) {
                Logger.error(TAG, "Error parsing strings for country: $country: $e", e)
                success = false
            }
            success
        }
        }
    }

    override fun loadSavedStrings(context: Context, country: String) {
        restoreStrings(context, country)
    }

    /**
     * The whole map is written as JSON under the country key, which is the form restoreStrings
     * reads back.
     */
    private fun saveToDevice(country: String) {
        Logger.info(TAG, "[saveStringsToDevice] Saving strings and arrays to device...")
        val jsonString: String = GsonHelper.toJson(cache)
        AppPreferences.putLocalStringsMap(country, jsonString)
        Logger.info(TAG, "[saveStringsToDevice] Strings saved to internal storage")
    }

    @Synchronized
    private fun restoreStrings(context: Context, country: String): Boolean {
        Logger.info(TAG, "[loadSavedStrings]")
        val str = AppPreferences.getLocalStringsMap(country)
        // A blank value means nothing was saved for this country, and the current map is left
        // untouched.
        return if (str.isNotBlank()) {
            cache.clear()
            val mapType = object : TypeToken<ConcurrentHashMap<String, String>>() {}.type
            cache = GsonHelper.fromJson(str, mapType)
            StringsComponentHandler.printMap(getLocale(context), cache)
            true
        } else {
            false
        }
    }

    private fun saveVersion(country: String, newVersion: Long) {
        Logger.info(
            TAG,
            "[saveStringsFileVersion] country = [$country], newVersion = [$newVersion]"
        )
        // A version of -1 is never written. A later check then still sees the earlier stored
        // version, or null.
        if (newVersion != -1L) {
            AppPreferences.putFileStringVersion(country, newVersion)
        }
    }

    /**
     * This takes the language code of the first configured locale, for example "en", and passes it
     * to printMap.
     */
    private fun getLocale(context: Context): String =
        context.resources.configuration.locales[0].language.lowercase(Locale.getDefault()).also {
            Logger.info(TAG, "[getLocale] $it")
        }

    companion object {
        private const val TAG = "RemoteStringsRepository"

        private var instance: RemoteStringsRepository? = null

        /**
         * The first call creates the instance and later calls return the same object, so every
         * caller shares one map.
         */
        fun getInstance(): RemoteStringsRepository {
            if (instance == null) {
                instance = RemoteStringsRepository()
            }
            return instance!!
        }
    }

}
