/*
 * Declares suspend callbacks through which a download session reports preparation, chosen tracks,
 * progress, state, cancellation and licence updates or renewals, plus requests to remove one
 * download or clear them all.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.DataRemote
import java.util.Date

interface DownloadListener {

    suspend fun onDownloadPrepared(id: Long, notificationActive: Boolean, directory: String?)

    suspend fun onTracksSelected(id: Long, subtitles: List<DataRemote.LanguageDataRemote>?, audios: List<DataRemote.LanguageDataRemote>?, videos: List<DataRemote.VideoDataRemote>?)



    suspend fun onProgressChanged(id: Long, progress: Int)

    suspend fun onStateChanged(state: String)

    suspend fun onDownloadCancelled(id: Long)



    suspend fun onLicenseUpdated(id: Long, date: Date?)

    suspend fun onLicenseRenewed(id: Long, licenceEndDate: Date, path: String?)



    /**
     * With only an id given, removeFiles is false and directory is null.
     */
    suspend fun removeDownload(id: Long, removeFiles: Boolean = false, directory: String? = null)

    suspend fun clearAll()
}
