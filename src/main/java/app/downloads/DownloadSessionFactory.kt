package app.downloads

import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * Factory interface for creating OfflineDownload instances.
 *
 * @see DownloadSessionFactoryImpl for the default implementation
 */
interface DownloadSessionFactory
{
	/**
	 * Create an OfflineDownload session for the given playable item.
	 * 
	 * @param item The item to download
	 * @param listener The listener to receive download events
	 * @return An OfflineDownload instance ready to use
	 */
	fun createSession(
		item: PlayableItem,
		listener: DownloadListener
	): OfflineDownload
}
