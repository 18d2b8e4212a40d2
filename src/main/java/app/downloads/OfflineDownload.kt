/*
 * Declares the controls for one offline download: queueing, track selection, pause and resume,
 * licence renewal and removal, plus activity and progress queries, with isEnabled inherited from
 * Activatable.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.DataRemote

interface OfflineDownload : Activatable {
    suspend fun onQueue(directory: String?)

    suspend fun onRemove(notificationActive: Boolean, removeLicence: Boolean)

    fun selectTracks(subtitle: DataRemote.LanguageDataRemote?, audio: DataRemote.LanguageDataRemote?, video: DataRemote.VideoDataRemote?)

    suspend fun onRenewLicense(path: String?)

    suspend fun onPause()

    suspend fun onResume()
    val isActive: Boolean
    
    fun getProgress(): Int
}
