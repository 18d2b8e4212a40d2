/*
 * Keeps three things in step: the items list in memory, the database behind downloadedShelfService
 * and the sessions map of running downloads. Public calls and the handle* callbacks change an
 * item's state through setState, which saves and posts it, and most of them then call startNext.
 * Only startNext adds a session, and only to an empty map, so at most one item downloads at a
 * time.
 */
package app.downloads

import app.config2.DtpConfig
import app.connectivity.ConnectionStateMonitor
import app.connectivity.ConnectionType
import app.downloads2.isDownloaded
import app.downloads2.isKnownActive
import app.downloads2.isPausedByNet
import app.downloads2.isPausedByUser
import app.downloads2.isQueued
import app.downloads3.LocalSource
import downloads.DownloadFileUtils
import com.melvero.mca.go.data.persistence.DownloadDatabase
import com.melvero.mca.gvpclient.model.app.DataRemote
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * The downloads of the user: the items are kept in [downloadedShelfService] (the local database), one
 * [OfflineDownload] session downloads the first queued item at a time, and every change is posted on the
 * EventBus (one PlayableItem, or the whole list) for the screens that show downloads.
 */
internal class DownloadRepositoryImpl(
    private val downloadedShelfService: LocalSource<PlayableItem>,
    private val currentConfigurationDownloadsService: DtpConfig,
    downloadDatabase: DownloadDatabase,
    private val downloadsRootPath: String,
    private val downloadErrorText: String,
    private val downloadSessionFactory: DownloadSessionFactory,
    private val downloadRepositoryDependencies: ConnectionStateMonitor,
    private val coroutineScope: CoroutineScope
) : DownloadRepository {

    /**
     * Memory copy of the stored downloads, in insertion order; getItems sorts a copy when it is
     * read.
     */
    private val items = mutableListOf<PlayableItem>()
    /**
     * Running session by item id; an empty map means the download slot is free.
     */
    private val sessions = mutableMapOf<Long, OfflineDownload>()
    val pendingRemovals = mutableSetOf<Long>()
    private var progressJob: Job? = null
    /**
     * While this is true, startNext starts nothing; only onPauseItems and onResumeItems change it.
     */
    private var paused = false
    private var active = false

    /**
     * refresh is launched rather than awaited, so items stays empty until the database read
     * finishes.
     */
    init {
        coroutineScope.launch { refresh() }
        // Every connection type the monitor emits launches its own coroutine, which runs a
        // DownloadObserverCollector for that type.
        downloadRepositoryDependencies.getConnectionTypeFlow().subscribe { type ->
            coroutineScope.launch { DownloadObserverCollector(this@DownloadRepositoryImpl, type)() }
        }
    }

    override val isEnabled: Boolean
        get() = sessions.values.any { it.isEnabled }

    override fun getItems(): List<PlayableItem> = items.sortedWith(CreatedDateComparatorA())

    override suspend fun refresh() {
        val stored = downloadedShelfService.fetchItems()
        items.clear()
        items.addAll(stored)
        notifyDownloadsChanged()
        startNext()
    }

    override suspend fun onUserChanged(userId: Long) {
        clearAllItems()
    }

    /**
     * Re-adding an existing id drops the old entry first, so item 7 added twice leaves one entry,
     * queued with the later creation time.
     */
    override suspend fun addItem(item: PlayableItem) {
        val info = item.downloadItemInfo ?: DownloadItemInfo().also { item.downloadItemInfo = it }
        info.state = DownloadItemState.QUEUED.tag
        info.createdDate = Date().time
        items.removeAll { it.id == item.id }
        items.add(item)
        downloadedShelfService.insert(item)
        EventBus.getDefault().post(item)
        startNext()
    }

    override suspend fun updateItem(item: PlayableItem) {
        // An unknown id goes through addItem, which resets its state to QUEUED. A known id is
        // replaced in place and saved with its own state.
        if (!containsItem(item.id)) return addItem(item)
        items.replaceAll { if (it.id == item.id) item else it }
        save(item)
    }

    /**
     * The item leaves memory and the database first. When it was not running, a new session is
     * created only to carry out the removal.
     */
    override suspend fun onRemove(itemId: Long, fromUser: Boolean) {
        val item = findItem(itemId) ?: return
        pendingRemovals.add(itemId)
        items.remove(item)
        downloadedShelfService.remove(itemId)
        (sessions.remove(itemId) ?: downloadSessionFactory.createSession(item, RemoteDownloadListener(this)))
            .onRemove(fromUser, true)
        notifyDownloadsChanged()
    }

    override suspend fun pauseItem(itemId: Long) {
        val item = findItem(itemId) ?: return
        // Progress tracking stops only when this item holds the running session; removing that
        // session frees the slot for startNext below.
        if (sessions.containsKey(itemId)) stopProgressTracking()
        setState(item, DownloadItemState.PAUSED_BY_USER.tag)
        sessions.remove(itemId)?.onPause()
        startNext()
    }

    override suspend fun retryItem(itemId: Long) {
        val item = findItem(itemId) ?: return
        item.downloadItemInfo?.errorMessage = null
        setState(item, DownloadItemState.QUEUED.tag)
        startNext()
    }

    override suspend fun cancelItem(itemId: Long) {
        onRemove(itemId, true)
    }

    /**
     * The pause flag is cleared first, or startNext would return at once. byUser picks which
     * paused state is requeued and leaves the other kind paused.
     */
    override suspend fun onResumeItems(byUser: Boolean) {
        updatePauseState(false)
        items.filter { if (byUser) it.downloadItemInfo?.state.isPausedByUser() else it.downloadItemInfo?.state.isPausedByNet() }
            .forEach { setState(it, DownloadItemState.QUEUED.tag) }
        startNext()
    }

    override suspend fun onPauseItems() {
        updatePauseState(true)
        stopProgressTracking()
        sessions.keys.toList().forEach { id ->
            findItem(id)?.let { setState(it, DownloadItemState.PAUSED_BY_USER.tag) }
            sessions.remove(id)?.onPause()
        }
    }

    override suspend fun setActive(active: Boolean) {
        updateActiveState(active)
    }

    fun containsItem(id: Long): Boolean = items.any { it.id == id }

    fun findItem(id: Long): PlayableItem? = items.findItemById(id)

    fun getSessionItems(): List<PlayableItem> = items.filter { sessions.containsKey(it.id) }

    fun updatePauseState(paused: Boolean) {
        this.paused = paused
    }

    fun updateActiveState(active: Boolean) {
        this.active = active
    }

    fun cancelProgressJob() {
        progressJob?.cancel()
    }

    fun stopProgressTracking() {
        cancelProgressJob()
        progressJob = null
    }

    /**
     * Every item with a running session takes the new state. startNext is tried when the state is
     * not a known active one, or is DOWNLOADED.
     */
    suspend fun handleStateChanged(state: String) {
        getSessionItems().forEach { setState(it, state) }
        if (!state.isKnownActive() || state.isDownloaded()) startNext()
    }

    suspend fun handleProgress(id: Long, progress: Int) {
        val item = findItem(id) ?: return
        item.downloadItemInfo?.progressUpdating = progress
        // The first report switches the item to DOWNLOADING and writes it; later reports, say 40
        // then 41, are only posted.
        if (item.downloadItemInfo?.state != DownloadItemState.DOWNLOADING.tag) setState(item, DownloadItemState.DOWNLOADING.tag)
        else EventBus.getDefault().post(item)
    }

    suspend fun handleLicenseUpdated(id: Long, date: Date?) {
        val item = findItem(id) ?: return
        item.downloadItemInfo?.apply {
            // A null date is stored as 0. The session leaves the map before setState, so startNext
            // sees a free slot and the poll stops.
            licenceDate = date?.time ?: 0
            progressUpdating = 100
        }
        sessions.remove(id)
        setState(item, DownloadItemState.DOWNLOADED.tag)
        startNext()
    }

    suspend fun handleLicenseRenewed(id: Long, licenceEndDate: Date, path: String?) {
        val item = findItem(id) ?: return
        item.downloadItemInfo?.apply {
            licenceDate = licenceEndDate.time
            if (path != null) this.path = path
        }
        sessions.remove(id)
        setState(item, DownloadItemState.DOWNLOADED.tag)
    }

    fun handleTracksSelected(
        id: Long,
        subtitles: List<DataRemote.LanguageDataRemote>?,
        audios: List<DataRemote.LanguageDataRemote>?,
        videos: List<DataRemote.VideoDataRemote>?
    ) {
        // Picks the video by the configured download bitrate, plus the first subtitle and audio
        // track; an id without a running session does nothing.
        val video = videos?.selectVideoByBitrate(currentConfigurationDownloadsService.dtpDownloadBitrate)
        sessions[id]?.selectTracks(subtitles?.firstOrNull(), audios?.firstOrNull(), video)
    }

    suspend fun handleDownloadCancelled(id: Long) {
        val item = findItem(id) ?: return
        sessions.remove(id)
        // A cancelled download counts as FAILED with the configured error text, so retryItem can
        // requeue it.
        item.downloadItemInfo?.errorMessage = downloadErrorText
        setState(item, DownloadItemState.FAILED.tag)
        startNext()
    }

    suspend fun handleRemoved(id: Long, sessionItems: List<PlayableItem>) {
        sessions.remove(id)
        findItem(id)?.let {
            items.remove(it)
            downloadedShelfService.remove(id)
        }
        // Runs startNext only when sessionItems holds no other id. For id 7, [7] or an empty list
        // starts the next item; [7, 9] does not.
        if (sessionItems.none { it.id != id }) startNext()
    }

    suspend fun handleConnectionChange(connectionType: ConnectionType) {
        // A connection with D2P available requeues net-paused items. Otherwise each running
        // session is paused as PAUSED_BY_NET, so a later connected change requeues it. User-paused
        // items stay paused.
        if (connectionType != ConnectionType.NO_CONNECTED_TYPE && downloadRepositoryDependencies.isD2PAvailable()) {
            items.filter { it.downloadItemInfo?.state.isPausedByNet() }.forEach { setState(it, DownloadItemState.QUEUED.tag) }
            startNext()
        } else {
            stopProgressTracking()
            sessions.keys.toList().forEach { id ->
                findItem(id)?.let { setState(it, DownloadItemState.PAUSED_BY_NET.tag) }
                sessions.remove(id)?.onPause()
            }
        }
    }

    fun deleteDownloadDirectory(directory: String) {
        DownloadFileUtils.deleteFolderInBackground(downloadsRootPath, directory)
    }

    suspend fun cleanupAfterDelete() {
        sessions.keys.filter { !containsItem(it) }.forEach { sessions.remove(it) }
        notifyDownloadsChanged()
        startNext()
    }

    fun notifyDownloadsChanged() {
        EventBus.getDefault().post(getItems())
    }

    /**
     * Sessions are removed from a copy of the values before memory, the pending set and the
     * database are emptied; paused is left as it was.
     */
    suspend fun clearAllItems() {
        stopProgressTracking()
        sessions.values.toList().forEach { it.onRemove(false, true) }
        sessions.clear()
        items.clear()
        pendingRemovals.clear()
        downloadedShelfService.removeAll()
        notifyDownloadsChanged()
    }

    private suspend fun save(item: PlayableItem) {
        downloadedShelfService.update(item)
        EventBus.getDefault().post(item)
    }

    private suspend fun setState(item: PlayableItem, state: String) {
        item.downloadItemInfo?.state = state
        save(item)
    }

    /**
     * Starts the first queued item when nothing is downloading, the queue is not paused and the connection
     * allows downloads; while it downloads, its progress is read every second.
     */
    private suspend fun startNext() {
        if (paused || sessions.isNotEmpty() || !downloadRepositoryDependencies.isD2PAvailable()) return
        val next = getItems().firstOrNull { it.downloadItemInfo?.state.isQueued() } ?: return
        val session = downloadSessionFactory.createSession(next, RemoteDownloadListener(this))
        // The session enters the map before the suspending setState and onQueue calls, so another
        // startNext call during them returns early.
        sessions[next.id] = session
        setState(next, DownloadItemState.DOWNLOADING.tag)
        session.onQueue(downloadsRootPath)
        progressJob = coroutineScope.launch {
            // The poll ends when it is cancelled or when the map no longer holds this exact
            // session, compared by identity; the first read comes after one second.
            while (isActive && sessions[next.id] === session) {
                delay(1000)
                handleProgress(next.id, session.getProgress())
            }
        }
    }
}
