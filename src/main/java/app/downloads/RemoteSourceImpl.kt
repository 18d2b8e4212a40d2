/*
 * Runs the offline download of one PlayableItem through a Custodian download manager and a
 * CustodianPlayer, both built in the constructor, and reports each outcome to a DownloadListener.
 * Public calls such as onQueue, onResume, onPause, onRemove, onRenewLicense and selectTracks first
 * check the manager's current downloader state, then open, start, pause, resume, stop or close it,
 * or only log. Native downloader callbacks go to onDownloaderEvent, which moves the flow along:
 * open complete leads to track selection or start, start and end report progress and licence
 * expiry, and failure events tear everything down and remove the download. Teardown ends with
 * clearDownloadManager and releasePlayer, which null both references, so every state check fails
 * afterwards. Rights deletion and acquisition wrap the manager's async callbacks in
 * suspendCancellableCoroutine, so callers can await a Result.
 */
package app.downloads

import android.content.Context
import app.drm.DrmInitializer
import app.drm.DrmNotificationLogger
import app.playback2.DrmSystem
import app.error.ApiException
import app.log2.PayTvLogger
import app.media.CustomDataSource
import app.player.DrmSetup as CustodianPlayerFactory
import app.player.util.FileUtils
import app.playback.getFirstValidMedia
import app.tuple.Result
import app.tuple.onFailure
import app.tuple.onSuccess
import app.util.resumeIfActive
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback
import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection
import com.visualon.OSMPPlayer.VOOSMPInitParam
import com.visualon.OSMPPlayer.VOOSMPType
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam
import drm.DrmSetup
import downloads.DownloadFileUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Date
import java.util.Locale

/**
 * ctx, token and licenseServerUrl are used only during construction; the others are kept for the
 * object's lifetime.
 */
class RemoteSourceImpl(
    ctx: Context,
    private val item: PlayableItem,
    private val nativeLibPath: String,
    private val licenseFileName: String,
    private val downloadsPath: String,
    private val stateListener: DownloadListener,
    token: String,
    licenseServerUrl: String
) : OfflineDownload {

    /**
     * Set to true at the start of onRenewLicense and back to false when the acquireRights callback
     * finishes, whatever its result, so isActive is true only while a renewal is in flight.
     */
    private var licenseAcquired = false

    /**
     * Nulled by releasePlayer; every later use goes through a safe call.
     */
    private var player: CustodianPlayer? = null

    /**
     * Nulled by clearDownloadManager, after which every state property below reads false.
     */
    private var downloadManager: CustodianDownloadManager? = null

    private val notificationListener = CustodianEventListener()

    /**
     * Adapts the native listener to onDownloaderEvent, which returns VO_OSMP_ERR_NONE for every
     * event.
     */
    private val downloaderListener = VOOSMPStreamingDownloaderListener { id, arg1, arg2, extra -> onDownloaderEvent(id, arg1, arg2, extra) }

    /**
     * Each state property compares by identity against one enum constant and is false when the
     * manager is null.
     */
    private val isOpened: Boolean
        get() = downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED

    private val isPaused: Boolean
        get() = downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED

    /**
     * Tests the same INITIALIZED state as isReadyToOpen; this one gates destroy and the other
     * gates open.
     */
    private val isInitialized: Boolean
        get() = downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED

    private val isReadyToOpen: Boolean
        get() = downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED

    /**
     * Closing is allowed only from OPENING, OPENED or STOPPED; DOWNLOADING and PAUSED must be
     * stopped first.
     */
    private val isCloseable: Boolean
        get() {
            return downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENING
                || downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED
                || downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED
        }

    init {
        // DRM initialisation runs before the player and manager are created, and the manager must
        // exist before DrmSetup.setupDownload receives it; createPlayer can throw
        // IllegalStateException, which fails construction.
        DrmInitializer.initializeDrmIfRequired(ctx)
        player = createPlayer(ctx)
        downloadManager = createDownloadManager(ctx)
        // The token is given to CustomDataSource under the DRM_AUTH name, together with the
        // licence server URL, for Widevine.
        CustomDataSource(DrmSystem.WIDEVINE, licenseServerUrl, DRM_AUTH, token).let {
            DrmSetup.createFor(it).setupDownload(downloadManager, it)
        }
    }

    /**
     * True only while the manager is DOWNLOADING, so a PAUSED or OPENED manager reads as not
     * enabled.
     */
    override val isEnabled: Boolean
        get() = downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING

    override fun getProgress(): Int {
        // Falls back to 1 when the manager or its duration is null, the same value
        // onDownloadStarted reports.
        return downloadManager?.duration?.run { getProgressPercent() }?: 1
    }

    override val isActive: Boolean
        get() = licenseAcquired

    override suspend fun onResume() {
        logger.d(TAG, "Start download of mediaId = " + item.title + " id = " + item.id)

        // Clears the listener before resuming; the resume happens only if the manager is PAUSED,
        // otherwise the state is just logged.
        stateListener.clearAll()

        resumeDownloader()
    }

    override suspend fun onRenewLicense(path: String?) {
        logger.d(TAG, "Renew license of mediaId = " + item.title + " id = " + item.id)

        // Marked true before any await, so isActive reports the renewal for its whole duration.
        licenseAcquired = true

        // Opens the local manifest with openFor 2 into the given directory; if the manager is not
        // INITIALIZED, openDownloader removes the download, but the rights steps below still run.
        openDownloader(resolveDownloadPath(item), 2, path)
        // Acquisition follows whether the delete succeeds or fails, so a failed delete never
        // blocks getting a new licence.
        deleteRightsAsync()
            .onSuccess {
                acquireLicenceAfterRemove()
            }
            .onFailure {
                acquireLicenceAfterRemove()
            }
    }

    override suspend fun onRemove(notificationActive: Boolean, removeLicence: Boolean) {
        logger.d(TAG, "Remove download of mediaId = " + item.title + " id = " + item.id + " state = " + isEnabled)

        // Stop first: closing is only allowed from OPENING, OPENED or STOPPED, so a manager that
        // is still DOWNLOADING or PAUSED would otherwise be left open.
        stopDownloader()

        // After the stop above, a manager that was DOWNLOADING or PAUSED is now STOPPED and
        // therefore closeable.
        closeDownloader()

        val filePath = item.downloadItemInfo?.path
        // Rights are deleted only when asked for and a stored path exists; both branches end with
        // onDownloadPrepared, given the same notificationActive and filePath.
        if (removeLicence && !filePath.isNullOrEmpty()) {
            // The manager is reopened on the manifest path because deleting rights goes through
            // it; removeContent runs on success and on failure, so content is removed even if the
            // rights delete fails.
            openDownloader(resolveDownloadPath(item), 2, filePath)
            deleteRightsAsync()
                .onSuccess {
                    removeContent(notificationActive, filePath)
                }
                .onFailure {
                    removeContent(notificationActive, filePath)
                }
        } else {
            // Without rights removal, the manager and player are released without deleting any
            // content.
            clearDownloadManager()

            releasePlayer()

            stateListener.onDownloadPrepared(item.id, notificationActive, filePath)
        }
    }

    override suspend fun onQueue(directory: String?) {
        // An already OPENED manager skips opening and goes straight to track selection.
        if (isOpened) {
            onManifestDownload()
        } else {
            // Opens the first valid media URL with openFor 0; when there is no such URL, the
            // download is removed from the listener instead.
            item.getFirstValidMedia()?.mediaUrl?.url?.run {
                openDownloader(this, 0, directory)
            } ?: run {
                stateListener.removeDownload(item.id)
            }
        }
    }

    override suspend fun onPause() {
        logger.d(TAG, "Pause download of mediaId = " + item.title + " id = " + item.id)

        // Pauses only when DOWNLOADING; in any other state this logs and the state report below
        // still happens.
        pauseDownloader()

        // Reports the item's stored state string, or an empty string when the item has no download
        // info.
        val value = item.downloadItemInfo?.state ?: ""

        stateListener.onStateChanged(value)
    }

    override fun selectTracks(subtitle: DataRemote.LanguageDataRemote?, audio: DataRemote.LanguageDataRemote?, video: DataRemote.VideoDataRemote?) {
        logger.d(TAG, "selectTracks mediaId = " + item.title + " id = " + item.id)

        // When downloadItemInfo is null, nothing is stored and applySelectedTracks falls back to
        // index 0 for all three tracks.
        item.downloadItemInfo?.apply {
            subtitleSelected = subtitle
            audioSelected = audio
            videoSelected = video
        }

        applySelectedTracks()
    }

    /**
     * Same check as isEnabled and isDownloadActive.
     */
    private fun isStreamDownloading(): Boolean {
        return downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING
    }

    /**
     * Closes only from a closeable state and logs the returned code; otherwise only the current
     * state is logged.
     */
    private fun closeDownloader() {
        logger.d(TAG, "closeDownloader = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        if (isCloseable) {
            logger.d(TAG, "closeDownloader = " + downloadManager?.close())
        } else {
            logger.d(TAG, "closeDownloader = " + downloadManager?.currentState)
        }
    }

    /**
     * Destroys only from INITIALIZED; clearDownloadManager drops the reference whether or not this
     * ran.
     */
    private fun destroyDownloader() {
        logger.d(TAG, "destroyDownloader = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        if (isInitialized) {
            logger.d(TAG, "destroyDownloader = " + downloadManager?.destroy())
        } else {
            logger.d(TAG, "destroyDownloader = " + downloadManager?.currentState)
        }
    }

    /**
     * Keeps the text before the first space and parses it, so a value of "1500 kbps" gives 1500; a
     * null property or a missing bitrate key gives 0.
     */
    private fun parseBitrate(property: VOCommonPlayerAssetSelection.VOOSMPAssetProperty?): Int {
        var bitrate = 0
        property?.findPropertyValue("bitrate")?.run {
            val value = substring(0, indexOf(" "))
            bitrate = Integer.parseInt(value)
        }
        return bitrate
    }

    private fun getWidth(property: VOCommonPlayerAssetSelection.VOOSMPAssetProperty?): Int {
        // A missing property or key parses the fallback "0", which getVideoTracks then rejects.
        return Integer.parseInt(property?.findPropertyValue("width") ?: "0")
    }

    private fun getHeight(property: VOCommonPlayerAssetSelection.VOOSMPAssetProperty?): Int {
        return Integer.parseInt(property?.findPropertyValue("height") ?: "0")
    }

    private fun getDescription(property: VOCommonPlayerAssetSelection.VOOSMPAssetProperty?): String {
        // The fallback "unknown" is lowercased like real values, so an "UNKNOWN" description is
        // rejected the same way in getVideoTracks.
        return (property?.findPropertyValue("description") ?: "unknown").lowercase(Locale.getDefault())
    }

    private fun getCodec(property: VOCommonPlayerAssetSelection.VOOSMPAssetProperty?): String {
        // The fallback "none" marks a missing codec; getVideoTracks rejects it.
        return (property?.findPropertyValue("codec") ?: "none").lowercase(Locale.getDefault())
    }

    private fun getSubtitleLanguages(): List<DataRemote.LanguageDataRemote> {
        val subtitles = mutableListOf<DataRemote.LanguageDataRemote>()
        // The loop index is kept as the track index, so selectSubtitle later addresses the same
        // track; unavailable tracks and tracks without a language are skipped, which can leave
        // gaps in the indices.
        repeat(downloadManager?.subtitleCount ?: 0) {
            if (downloadManager?.isSubtitleAvailable(it) == true) {
                downloadManager?.getSubtitleProperty(it)?.findPropertyValue("language")?.run {
                    subtitles.add(DataRemote.LanguageDataRemote(it, this.getLanguageCode(), this))
                }
            }
        }
        return subtitles
    }

    private fun getAudioLanguages(): List<DataRemote.LanguageDataRemote> {
        val audios = mutableListOf<DataRemote.LanguageDataRemote>()
        // Same scheme as getSubtitleLanguages, applied to audio tracks.
        repeat(downloadManager?.audioCount ?: 0) {
            if (downloadManager?.isAudioAvailable(it) == true) {
                downloadManager?.getAudioProperty(it)?.findPropertyValue("language")?.run {
                    audios.add(DataRemote.LanguageDataRemote(it, this.getLanguageCode(), this))
                }
            }
        }
        return audios
    }

    private fun getVideoTracks(): List<DataRemote.VideoDataRemote> {
        val videos = mutableListOf<DataRemote.VideoDataRemote>()
        // Video tracks have no availability check; a track is instead filtered by its properties
        // below.
        repeat(downloadManager?.videoCount ?: 0) {
            var property = downloadManager?.getVideoProperty(it)
            val description = getDescription(property)
            val codec = getCodec(property)
            val height = getHeight(property)
            val width = getWidth(property)
            val bitrate = parseBitrate(property)

            // A track is kept only with a positive bitrate, width and height, a description and a
            // codec; for example, width 0 drops it even with a valid bitrate.
            if (bitrate > 0 && width > 0 && height > 0 && description != "unknown" && codec != "none") {
                videos.add(DataRemote.VideoDataRemote(it, bitrate))
            }
        }

        return videos
    }

    private fun clearDownloadManager() {
        logger.d(TAG, "clearDownloadManager = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id)

        // Detaches the notification listener before destroying the manager, so no later
        // notifications reach it.
        downloadManager?.notificationDelegate = null

        destroyDownloader()

        // Dropped even when destroy was skipped; from here on every state check is false and every
        // manager call is a no-op.
        downloadManager = null
    }

    private fun isDownloadActive(): Boolean {
        return downloadManager?.currentState === VOOSMPType.VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING
    }

    private fun releasePlayer() {
        logger.d(TAG, "releasePlayer mediaId = " + item.title + " id = " + item.id)
        // The null check makes repeated releases harmless; close runs before destroy.
        player?.let {
            it.close()
            it.destroy()
            player = null
        }
    }

    private fun resumeDownloader() {
        logger.d(TAG, "resumeDownloader mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        // Resume is attempted only from PAUSED.
        if (isPaused) {
            logger.d(TAG, "resumeDownloader = " + downloadManager?.resume().toString())
        } else {
            logger.d(TAG, "resumeDownloader = State : " + downloadManager?.currentState)
        }
    }

    private fun startDownloader() {
        logger.d(TAG, "startDownloader = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        // Start is attempted only from OPENED, so a call before open completes only logs.
        if (isOpened) {
            logger.d(TAG, "startDownloader = " + downloadManager?.start())
        } else {
            logger.d(TAG, "startDownloader = " + downloadManager?.currentState)
        }
    }

    private fun stopDownloader() {
        logger.d(TAG, "stopDownloader = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        // Stop is attempted from DOWNLOADING or PAUSED, which leaves the manager in a state that
        // closeDownloader accepts.
        if (isStreamDownloading() || isPaused) {
            logger.d(TAG, "stopDownloader = " + downloadManager?.stop())
        } else {
            logger.d(TAG, "stopDownloader = " + downloadManager?.currentState)
        }
    }

    private fun pauseDownloader() {
        logger.d(TAG, "pauseDownloader = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        // Pause is attempted only from DOWNLOADING.
        if (isDownloadActive()) {
            logger.d(TAG, "pauseDownloader = " + downloadManager?.pause())
        } else {
            logger.d(TAG, "pauseDownloader = " + downloadManager?.currentState)
        }
    }

    private fun createDownloadManager(ctx: Context): CustodianDownloadManager {
        logger.d(TAG, "createDownloadManager = " + downloadManager?.hashCode() + " mediaId = " + item.title + " id = " + item.id)

        return Custodian.createCustodianDownloadManagerInstance().apply {
            // The delegate is attached before init, so notifications raised during init reach
            // notificationListener.
            notificationDelegate = notificationListener

            val param = VOOSMPStreamingDownloaderInitParam().apply {
                context = ctx
                libraryPath = nativeLibPath
            }

            // Native downloader events from this point on go to onDownloaderEvent through
            // downloaderListener.
            init(downloaderListener, param)

            // Applies the JSON configuration in DOWNLOAD_CONFIG after init.
            addConfiguration(DOWNLOAD_CONFIG)
        }
    }

    private fun createPlayer(ctx: Context): CustodianPlayer {
        logger.d(TAG, "createPlayer mediaId = " + item.title + " id = " + item.id)

        return try {
            val player = CustodianPlayerFactory.createCustodianPlayer()
            // The init return code is only logged, never checked.
            val code = player?.init(VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, VOOSMPInitParam().apply {
                libraryPath = nativeLibPath
                context = ctx
            })

            logger.d(TAG, "createPlayer init = $code")

            // The licence text is read from the asset named licenseFileName and loaded into the
            // player.
            player?.setLicenseContent(FileUtils.readAsset(ctx, licenseFileName))
            player
        } catch (e: RuntimeException) {
            logger.d(TAG, "createPlayer RuntimeException = " + e.message)
            // Rethrown with the original exception's cause, not the exception itself, so the cause
            // can be null.
            throw IllegalStateException("Licence Error", e.cause)
        }
    }

    private fun applySelectedTracks() {
        logger.d(TAG, "applySelectedTracks mediaId = " + item.title + " id = " + item.id)
        try {
            downloadManager?.apply {
                // A missing selection falls back to index 0 for that track type.
                selectSubtitle(item.downloadItemInfo?.subtitleSelected?.index ?: 0)
                selectAudio(item.downloadItemInfo?.audioSelected?.index ?: 0)
                selectVideo(item.downloadItemInfo?.videoSelected?.index ?: 0)
                commitSelection()
            }
            // The start happens only if selection did not throw and the manager is OPENED; any
            // exception is logged and swallowed.
            startDownloader()
        } catch (e: Exception) {
            logger.d(TAG, "applySelectedTracks exception = " + e.localizedMessage)
        }
    }

    private fun onDownloaderEvent(id: VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID?, arg1: Int, arg2: Int, extra: Any?): VOOSMPType.VO_OSMP_RETURN_CODE {
        logger.d(TAG, "onDownloaderEvent id = $id extra = $extra")

        // Failure events go to handleError, whose message is only logged; a manifest failure goes
        // to onManifestNotDownload, which tears down without stopping; unlisted events are only
        // logged.
        when (id) {
            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Can´t create the folder")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_INIT_IO_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_CHECK_STATUS_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Inicialization Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_LISENCE_CHECK_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Licence Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("DRM Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Chunk Fail")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DISK_FULL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Disk Full")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Incorrect Order")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_LOCAL_PLAYLIST_INIT_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                handleError("Local playlist init error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK -> logger.d(TAG, "onDownloaderEvent = $id")

            // Open complete is the point at which track lists are readable, so selection happens
            // here.
            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE -> onManifestDownload()

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL -> {
                logger.d(TAG, "onDownloaderEvent = $id")
                onManifestNotDownload("Manifest Error")
            }

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING -> onDownloadStarted()

            VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_END -> onDownloadEnd()

            else -> logger.d(TAG, "onDownloaderEvent = $id")
        }
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
    }

    private fun onManifestNotDownload(message: String) {
        logger.d(TAG, "onManifestNotDownload mediaId = " + item.title + " id = " + item.id + " message = " + message)

        closeDownloader()

        clearDownloadManager()

        releasePlayer()

        // The callback is not suspending, so runBlocking holds the callback thread until the
        // listener returns.
        runBlocking {
            stateListener.removeDownload(item.id)
        }
    }

    private fun onManifestDownload() {
        logger.d(TAG, "onManifestDownload mediaId = " + item.title + " id = " + item.id)

        //Select tracks
        if (item.downloadItemInfo?.videoSelected == null || item.downloadItemInfo?.audioSelected == null || item.downloadItemInfo?.subtitleSelected == null) {
            val subtitles = getSubtitleLanguages()
            val audios = getAudioLanguages()
            val videos = getVideoTracks()
            runBlocking {
                stateListener.onTracksSelected(item.id, subtitles, audios, videos)
            }
        } else {
            applySelectedTracks()
        }
    }

    private fun onDownloadStarted() {
        logger.d(TAG, "onDownloadStarted mediaId = " + item.title + " id = " + item.id + " mEndTime " + downloadManager?.contentInfo?.mRightsEndTime)

        runBlocking {
            // Reports 1 as the initial progress when downloading starts.
            stateListener.onProgressChanged(item.id, 1)
        }
    }

    private fun onDownloadEnd() {
        logger.d(TAG, "onDownloadEnd mediaId = " + item.title + " id = " + item.id + " mEndTime " + downloadManager?.contentInfo?.mRightsEndTime)

        // Rights info is read before teardown, since contentInfo cannot be reached once
        // clearDownloadManager nulls the manager.
        val expirationTime =
            if (downloadManager?.contentInfo?.mRightsStatus != RightsStatus.EXPIRED) {
                downloadManager?.contentInfo?.mRightsEndTime
            } else {
                // An expired licence is reported with the current time as its end time
                Date()
            }

        // Resolved before teardown, although it only needs item and downloadsPath.
        val path =  resolveDownloadPath(item)

        stopDownloader()

        closeDownloader()

        clearDownloadManager()

        releasePlayer()

        runBlocking {
            // A null end time is replaced with the current time.
            stateListener.onLicenseRenewed(item.id, expirationTime ?: Date(), path)
        }
    }

    private fun handleError(message: String) {
        logger.d(TAG, "handleError mediaId = " + item.title + " id = " + item.id + " message = " + message)

        // Full teardown from any state: stop, then close, then clear, then release, then removal
        // of the download from the listener.
        stopDownloader()

        closeDownloader()

        clearDownloadManager()

        releasePlayer()

        runBlocking {
            stateListener.removeDownload(item.id)
        }
    }

    private suspend fun removeContent(notificationActive: Boolean, filePath: String?) {
        logger.d(TAG, "removeContent id = " + item.id)

        // Deletes content at the resolved manifest path, while the listener receives the stored
        // filePath.
        val path =  resolveDownloadPath(item)

        downloadManager?.deleteContent(path)

        closeDownloader()

        clearDownloadManager()

        releasePlayer()

        stateListener.onDownloadPrepared(item.id, notificationActive, filePath)
    }

    private suspend fun acquireLicenceAfterRemove() {
        // On success the listener receives the new end time, which can be null; on failure the
        // download is cancelled.
        acquireRights()
            .onSuccess {
                stateListener.onLicenseUpdated(item.id, it)
            }
            .onFailure {
                stateListener.onDownloadCancelled(item.id)
            }
    }

    private suspend fun acquireRights() = suspendCancellableCoroutine<Result<ApiException, Date?>> { continuation ->
        downloadManager?.acquireRightsAsync(object : AcquireRightsAsyncCallback {
            override fun acquireRightsCompleted(result: AcquireRightsAsyncCallback.AcquireRightsAsyncResult) {
                logger.d(TAG, "acquireRightsAsync result = $result")

                // Read before teardown for the same reason as in onDownloadEnd.
                val expirationTime = downloadManager?.contentInfo?.mRightsEndTime

                // Teardown and the licenseAcquired reset happen before the result is examined, so
                // both success and failure leave the manager and player released.
                closeDownloader()

                clearDownloadManager()

                releasePlayer()

                licenseAcquired = false

                // Only CustodianError.SUCCESS counts as success; every other error becomes an
                // ApiException failure.
                if (result.mCustodianError === CustodianError.SUCCESS) {
                    logger.d(TAG, "acquireRightsAsync expirationTime = $expirationTime")

                    continuation.resumeIfActive(Result.Success(expirationTime))
                } else {
                    continuation.resumeIfActive(Result.Failure(ApiException("Acquire rights failed!")))
                }
            }
        })
    }

    private suspend fun openDownloader(url: String, openFor: Int, directory: String?) {
        logger.d(TAG, "openDownloader mediaId = " + item.title + " id = " + item.id + " state = " + downloadManager?.currentState)

        // Opens only from INITIALIZED, using downloadsPath as the base path and directory as the
        // open parameter's download directory.
        if (isReadyToOpen) {
            val result = downloadManager?.let {
                VOOSMPStreamingDownloaderOpenParam().apply {
                    downloadDir = directory
                }.run {
                    it.open(url, openFor, downloadsPath, this)
                }
            }

            logger.d(TAG, "openDownloader id = " + item.id + " state = " + downloadManager?.currentState + " result = " + result)
        } else {
            logger.d(TAG, "openDownloader mediaId = ${downloadManager?.currentState}. Url isn't available clean source")

            // Any other state, including a null manager, removes the download from the listener;
            // this call is why the function suspends.
            stateListener.removeDownload(item.id)
        }
    }

    private suspend fun deleteRightsAsync() = suspendCancellableCoroutine<Result<ApiException, Unit>> { continuation ->
        logger.d(TAG, "deleteRightsAsync mediaId = " + item.title + " id = " + item.id + " mEndTime " + downloadManager?.contentInfo?.mRightsEndTime)

        // The coroutine is resumed only from DeleteRightsCallback.
        downloadManager?.deleteRightsAsync(DeleteRightsCallback(continuation))
    }

    private fun VOCommonPlayerAssetSelection.VOOSMPAssetProperty.findPropertyValue(keySearched: String): String? {
        (0 until propertyCount).asSequence().forEach {
            val text: String = getKey(it)
            val value = getValue(it)
            var newValue: String? = null

            if (value is String) {
                // Values of any other type are treated as absent.
                newValue = value
            }

            if (text == keySearched) {
                // A matching key with a non-String value returns null, even if a later entry has
                // the same key.
                return newValue
            }
        }
        return null
    }

    private fun resolveDownloadPath(item: PlayableItem): String {
        // The same manifest path is used for reopening, content deletion and the onLicenseRenewed
        // report.
        return DownloadFileUtils.manifestPath(item, downloadsPath)
    }

    /**
     * Handles two notifications and only logs their results.
     */
    private class CustodianEventListener : DrmNotificationLogger() {
        override fun finishedMediaDecryption(custodianComponent: Custodian.CustodianComponent, custodianError: CustodianError) {
            logger.d(TAG, "finishedMediaDecryption result = $custodianError")
        }

        override fun finishedAcquireRightsOperation(custodianComponent: Custodian.CustodianComponent, custodianError: CustodianError) {
            logger.d(TAG, "finishedAcquireRightsOperation result = $custodianError")
        }
    }

    private class DeleteRightsCallback(private val continuation: CancellableContinuation<Result<ApiException, Unit>>) : DeleteRightsAsyncCallback {

        override fun deleteRightsCompleted(callResult: DeleteRightsAsyncCallback.DeleteRightsAsyncResult) {
            logger.d(TAG, "deleteRightsCompleted = " + callResult.mCustodianError)

            // Maps SUCCESS to Success(Unit) and every other error to an ApiException failure.
            if (callResult.mCustodianError === CustodianError.SUCCESS) {
                continuation.resumeIfActive(Result.Success(Unit))
            } else {
                continuation.resumeIfActive(Result.Failure(ApiException("Delete rights failed!")))
            }
        }
    }

    companion object {
        private val TAG = RemoteSourceImpl::class.java.simpleName

        /**
         * One logger shared by all instances and the nested classes.
         */
        private val logger = PayTvLogger.getInstance()

        /**
         * JSON passed to addConfiguration in createDownloadManager.
         */
        private const val DOWNLOAD_CONFIG = "{\"http302redirect\":\"true\"}"

        /**
         * The name under which the token is given to CustomDataSource in init.
         */
        private const val DRM_AUTH = "X-Authentication"
    }
}
