package app.downloads

import com.melvero.mca.gvpclient.model.app.DataRemote

/**
 * Extends Activatable, so every session exposes isEnabled alongside its own isActive flag.
 */
interface OfflineDownload : Activatable {
    suspend fun changeDirectory(directory: String?)

    suspend fun updateSettings(notificationActive: Boolean, removeLicence: Boolean)

    fun selectTracks(audioSelected: DataRemote.LanguageDataRemote?, subtitleSelected: DataRemote.LanguageDataRemote?, videoSelected: DataRemote.VideoDataRemote?)

    suspend fun deleteFile(path: String?)

    suspend fun start()

    suspend fun resume()
    val isActive: Boolean
    
    fun getProgress(): Int
}
