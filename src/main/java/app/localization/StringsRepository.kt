/*
 * Keeps downloaded localized texts in a StringResourceCache, backed by a strings.xml file in app
 * storage and a version number in shared preferences. refresh runs a three-step Single on the io
 * scheduler: it loads the stored file into the cache, learns the remote version (skipped when
 * forced), then downloads, parses, saves and records the new version when needed. Any error ends
 * in onError on the main scheduler, which wipes the cache, reports an analytics event and reloads
 * the stored file, resetting the stored version to -1 if that reload fails. The cache is shared
 * between those threads and with lookups, so every access to it goes through a synchronized
 * method.
 */
package app.localization

import analytics.AnalyticsTracker
import android.content.SharedPreferences
import android.os.Build
import app.SessionFacade
import app.storage.AppFileStorage
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.WeakHashMap
import java.util.zip.DataFormatException
import kotlin.math.min
import network.TextFetcher
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import schedulers.SessionState

/**
 * Repository for managing localized string resources loaded from an XML file.
 *
 * Handles loading strings from local storage and downloading updates from a remote server
 * based on version checks.
 *
 * @param mSharedPrefs         SharedPreferences used to store and retrieve the XML strings version.
 * @param mSchedulersProvider  Provides the schedulers used for asynchronous string loading.
 * @param mBackgroundConnection Requests the version file and the strings XML.
 */
class StringsRepository(
    private val mSharedPrefs: SharedPreferences,
    private val mSchedulersProvider: SessionState,
    private val mBackgroundConnection: TextFetcher
) : LocalizedStrings {

    /**
     * Its maps are replaced on every finished parse and cleared on failures, so a lookup sees
     * either the last parsed file or nothing.
     */
    private val cache = StringResourceCache()

    // The cache is read on the main thread while a refresh parses or clears it on the io one, so
    // each access holds this repository's lock: a lookup during a parse waits for the new strings.
    @Synchronized override fun getString(name: String?): String? = cache.getString(name)

    @Synchronized override fun getInt(name: String?): Int = cache.getInt(name)

    @Synchronized override fun getStringArray(name: String?): Array<String>? = cache.getStringArray(name)

    /**
     * Returns at once. The chain is subscribed here and its Disposable is not kept, so nothing in
     * this class cancels a refresh, and overlapping calls each run their own chain.
     */
    override fun refresh(currentBaseURL: String?, force: Boolean) {
        createLoadSingle(currentBaseURL, force)
            .subscribeOn(mSchedulersProvider.ioScheduler())
            .observeOn(mSchedulersProvider.mainScheduler())
            .subscribe(
                object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        // Nothing to do on subscription
                    }

                    // Runs on the main scheduler, so the recovery reload of the stored file
                    // happens there. Clearing first drops whatever a failed step left in the
                    // cache. Storing -1 when the reload fails makes the next non-forced refresh
                    // download again, because downloadStrings treats -1 as having no local copy.
                    override fun onError(e: Throwable) {
                        cleanCache()
                        sendErrorEvent(e.message)
                        if (!loadLocalStrings()) {
                            storeVersion(-1L)
                        }
                    }

                    override fun onSuccess(t: Boolean) {
                        // Strings are already loaded, either remote (true) or local (false)
                    }
                }
            )
    }

    /**
     * Also called from the io thread when loading or downloading fails; afterwards lookups give
     * null or -1 until the next parse.
     */
    @Synchronized fun cleanCache() {
        cache.clear()
    }

    /**
     * Holding the lock for the whole parse makes lookups wait until the new maps are complete.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    @Synchronized fun parseStream(inputStream: InputStream): Boolean = cache.parse(inputStream)

    /**
     * The message is usually the one built by buildError, such as
     * ERROR_DOWNLOAD;<url>;IOException; it may also be null, and a null goes into the map as a
     * null value.
     */
    private fun sendErrorEvent(message: String?) {
        val eventParams = WeakHashMap<String, Any?>()
        eventParams["ERRORMESSAGE"] = message
        eventParams["DEVICEMANUFACTURER"] =
            SessionFacade.deviceManufacturer()
        eventParams["DEVICEMODEL"] =
            SessionFacade.getDeviceModel()
        eventParams["DEVICEOPERATINGSYSTEM"] =
            "Android ${Build.VERSION.RELEASE}"
        eventParams["CLIENTVERSION"] =
            "OnVideo AR 23.2.101.206.0"
        AnalyticsTracker.sendEvent(
            AnalyticsEventType.BROWSE_TEXT_UPDATE_ERROR,
            eventParams
        )
    }

    /**
     * Packs a failure as type;url;detail, with the detail cut to MAX_ERROR_MSG_LENGTH characters:
     * a 45-character detail keeps its first 30, and a null detail prints as the text null.
     */
    private fun buildError(type: String, url: String, detailMessage: String?): Throwable {
        val message = detailMessage?.substring(
            0, min(detailMessage.length, MAX_ERROR_MSG_LENGTH)
        )
        val msg = "$type;$url;$message"
        return Throwable(msg)
    }

    /**
     * -1 is also the value written after failures, so a missing version and a reset one look the
     * same to downloadStrings.
     */
    private fun getStoredVersion(): Long {
        return mSharedPrefs.getLong(XML_STRINGS_VERSION_KEY, -1L)
    }

    /**
     * The base URL is joined as given, so it needs its trailing slash; a null base yields a URL
     * starting with null.
     */
    private fun buildStringsUrl(currentBaseURL: String?): String =
        "${currentBaseURL}$XML_STRINGS_PATH"

    private fun buildVersionUrl(currentBaseURL: String?): String =
        "${currentBaseURL}$XML_STRINGS_VERSION_PATH"

    /**
     * Returns false instead of throwing when the file cannot be opened or is not valid XML. The
     * use block closes the stream even when parsing throws. A failed parse may leave partial maps,
     * which the callers clear.
     */
    private fun loadLocalStrings(): Boolean {
        var retVal = false
        try {
            AppFileStorage.openFile(STRINGS_XML_NAME).use { inputStream ->
                retVal = parseStream(inputStream)
            }
        } catch (e: XmlPullParserException) {
            // Local strings could not be parsed, reported as not loaded
        } catch (e: IOException) {
            // Local strings could not be read, reported as not loaded
        }
        return retVal
    }

    @Throws(IOException::class)
    private fun requestContent(url: String): String = mBackgroundConnection.fetchText(url)

    /**
     * Expects a JSON object with a version field, so {"version": 12} gives 12. A missing field, or
     * a value that cannot be read as a number, raises JSONException.
     */
    @Throws(IOException::class, DataFormatException::class, JSONException::class)
    private fun fetchRemoteVersion(versionFilePath: String): Long {
        val manifestContent = requestContent(versionFilePath)
        return JSONObject(manifestContent).getLong(VERSION_KEY)
    }

    /**
     * apply writes to disk later, but reads through getStoredVersion on the same SharedPreferences
     * see the new value at once.
     */
    private fun storeVersion(version: Long) {
        mSharedPrefs.edit().putLong(XML_STRINGS_VERSION_KEY, version).apply()
    }

    /**
     * A missing or unreadable local file does not stop the chain: the cache is emptied, the stored
     * version is set to -1 and false is emitted, which makes the download step below fetch the
     * strings.
     */
    private fun createLoadSingle(currentBaseURL: String?, force: Boolean): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            if (loadLocalStrings()) {
                emitter.onSuccess(true)
            } else {
                cleanCache()
                storeVersion(-1L)
                emitter.onSuccess(false)
            }
        }
            .flatMap { createVersionCheck(force, currentBaseURL, it) }
            .flatMap { createDownloadSingle(force, currentBaseURL, it) }
    }

    private fun createVersionCheck(
        force: Boolean,
        currentBaseURL: String?,
        unusedLoadedLocal: Boolean?
    ): SingleSource<Long> = SingleSource { observer ->
        checkVersion(force, unusedLoadedLocal, currentBaseURL, observer)
    }

    private fun checkVersion(
        force: Boolean,
        unusedLoadedLocal: Boolean?,
        currentBaseURL: String?,
        observer: SingleObserver<in Long>
    ) {
        // A forced refresh skips the network call and passes -1 on. downloadStrings then fetches
        // and stores -1, so the next non-forced refresh downloads again.
        if (force) {
            observer.onSuccess(-1L)
        } else {
            val url = buildVersionUrl(currentBaseURL)
            try {
                observer.onSuccess(fetchRemoteVersion(url))
            } catch (e: IOException) {
                // The detail is the exception class name, not its message, e.g.
                // ERROR_DOWNLOAD;<url>;SocketTimeoutException.
                observer.onError(
                    buildError(
                        "ERROR_DOWNLOAD",
                        url,
                        e.javaClass.simpleName
                    )
                )
            } catch (e: DataFormatException) {
                observer.onError(buildError("ERROR_DOWNLOAD", url, "Empty content"))
            } catch (e: JSONException) {
                observer.onError(
                    buildError(
                        "ERROR_PARSING",
                        url,
                        " Version number " + e.javaClass.simpleName
                    )
                )
            }
        }
    }

    private fun createDownloadSingle(
        force: Boolean,
        currentBaseURL: String?,
        remoteVersion: Long
    ): SingleSource<Boolean> = SingleSource { observer ->
        downloadStrings(force, remoteVersion, currentBaseURL, observer)
    }

    private fun downloadStrings(
        force: Boolean,
        remoteVersion: Long,
        currentBaseURL: String?,
        observer: SingleObserver<in Boolean>
    ) {
        val localVersion = getStoredVersion()
        // Stored 5 and remote 7 downloads. Stored 7 and remote 7 emits false and keeps the local
        // strings. Stored 9 and remote 7 also keeps them, since only a higher remote number
        // triggers a fetch.
        if (force || localVersion == -1L || localVersion < remoteVersion) {
            val url = buildStringsUrl(currentBaseURL)
            try {
                val content = requestContent(url)
                val contentByteArray =
                    content.toByteArray(StandardCharsets.UTF_8)
                val inputStream = ByteArrayInputStream(contentByteArray)
                // The cache is filled before the file is written. If writing fails, the error path
                // clears the cache and reloads the older file, so the new texts are not kept.
                parseStream(inputStream)
                if (AppFileStorage.writeFile(content, STRINGS_XML_NAME)) {
                    // The version is recorded only after the file is saved, so the stored number
                    // names the file actually written.
                    storeVersion(remoteVersion)
                    observer.onSuccess(true)
                } else {
                    observer.onError(
                        buildError(
                            "ERROR_STORE_IN_LOCAL",
                            url,
                            "Error storing local"
                        )
                    )
                }
            } catch (e: IOException) {
                observer.onError(
                    buildError(
                        "ERROR_PARSING",
                        url,
                        e.javaClass.simpleName
                    )
                )
            } catch (e: XmlPullParserException) {
                // The downloaded text was never written, so the stored file is untouched. -1 makes
                // the next refresh retry the download after onError reloads the older file.
                cleanCache()
                storeVersion(-1L)
                observer.onError(buildError("ERROR_PARSING", url, e.message))
            }
        } else {
            observer.onSuccess(false)
        }
    }

    companion object {
        /**
         * Cap for the detail part of analytics error messages; see buildError.
         */
        private const val MAX_ERROR_MSG_LENGTH = 30
        private const val XML_STRINGS_VERSION_KEY = "xmlStringsVersion"
        private const val XML_STRINGS_PATH = "i18n/android/strings.xml"
        private const val XML_STRINGS_VERSION_PATH = "i18n/version.json"
        /**
         * Name of the local copy in AppFileStorage, read at the start of each refresh and replaced
         * after each successful download.
         */
        private const val STRINGS_XML_NAME = "strings.xml"
        private const val VERSION_KEY = "version"
    }
}
