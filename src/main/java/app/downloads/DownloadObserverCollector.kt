/*
 * Binds one connection type to the repository so that a later call with no arguments passes that
 * change to its handler.
 */
package app.downloads

import app.connectivity.ConnectionType

internal class DownloadObserverCollector(
    private val downloadRepository: DownloadRepositoryImpl,
    private val connectionType: ConnectionType,
) {
    suspend operator fun invoke() {
        downloadRepository.handleConnectionChange(connectionType)
    }
}
