/*
 * Passes download-service callbacks on to the repository, mostly one call each, with ordering and
 * bookkeeping around some. The state and progress callbacks stop the repository's progress job
 * first. The prepared, renewed and removal callbacks first drop the id from pendingRemovals, but
 * only when the repository holds that item.
 */
package app.downloads

import app.downloads2.isQueued
import com.melvero.mca.gvpclient.model.app.DataRemote
import java.util.Date

internal class RemoteDownloadListener(
    private val downloadRepository: DownloadRepositoryImpl
): DownloadListener {
    override suspend fun onStateChanged(state: String) {
        downloadRepository.cancelProgressJob()
        downloadRepository.handleStateChanged(state)
    }

    override suspend fun onProgressChanged(id: Long, progress: Int) {
        downloadRepository.stopProgressTracking()
        downloadRepository.handleProgress(id, progress)
    }

    override suspend fun onLicenseUpdated(id: Long, date: Date?) {
        downloadRepository.handleLicenseUpdated(id, date)
    }

    override suspend fun onTracksSelected(
        id: Long,
        subtitles: List<DataRemote.LanguageDataRemote>?,
        audios: List<DataRemote.LanguageDataRemote>?,
        videos: List<DataRemote.VideoDataRemote>?
    ) {
        downloadRepository.handleTracksSelected(id, subtitles, audios, videos)
    }

    override suspend fun onDownloadPrepared(id: Long, notificationActive: Boolean, directory: String?) {
        // Unknown ids skip both steps; for a known queued item the pause state is set to false
        // before its pending removal is dropped.
        if (downloadRepository.containsItem(id)) {
            if (downloadRepository.findItem(id)?.downloadItemInfo?.state.isQueued()) downloadRepository.updatePauseState(false)
            downloadRepository.pendingRemovals.remove(id)
        }
        // The directory is deleted even for unknown ids, and cleanupAfterDelete runs last on every
        // call.
        directory?.let { downloadRepository.deleteDownloadDirectory(it) }
        // This can only raise the active state; false leaves it as it was.
        if (notificationActive) downloadRepository.updateActiveState(true)
        downloadRepository.cleanupAfterDelete()
    }

    override suspend fun onLicenseRenewed(id: Long, licenceEndDate: Date, path: String?) {
        if (downloadRepository.containsItem(id)) {
            downloadRepository.pendingRemovals.remove(id)
        }
        downloadRepository.handleLicenseRenewed(id, licenceEndDate, path)
    }

    override suspend fun removeDownload(id: Long, removeFiles: Boolean, directory: String?) {
        if (downloadRepository.containsItem(id)) {
            downloadRepository.pendingRemovals.remove(id)
        }

        // Files are deleted only when that is requested and a directory is given; a null directory
        // skips deletion.
        if (removeFiles && directory != null) {
            downloadRepository.deleteDownloadDirectory(directory)
        }
        // Listeners are told of the change before handleRemoved gets the id with the current
        // session items.
        downloadRepository.notifyDownloadsChanged()
        downloadRepository.handleRemoved(id, downloadRepository.getSessionItems())
    }

    override suspend fun clearAll() {
        downloadRepository.apply {
            stopProgressTracking()
            clearAllItems()
        }
    }

    override suspend fun onDownloadCancelled(id: Long) {
        downloadRepository.handleDownloadCancelled(id)
    }
}
