package app.downloads

import android.content.Context
import app.playback3.PlaybackSettings
import com.melvero.mca.gvpclient.model.app.PlayableItem
import session.usecases.SessionSupplier

/**
 * Default implementation of [DownloadSessionFactory].
 *
 * The access token of the local session is used when available, an empty
 * token otherwise.
 */
class DownloadSessionFactoryImpl(
	private val context: Context,
	private val getLocalSessionUseCase: SessionSupplier,
	private val PATH_DOWNLOADS: String,
	private val PATH_LICENSE: String,
	private val FILENAME_LICENSE: String
) : DownloadSessionFactory
{
	override fun createSession(
		item: PlayableItem,
		listener: DownloadListener
	): OfflineDownload
	{
		// With no local session or no token, an empty token is passed instead of failing session
		// creation.
		val tokenId = getLocalSessionUseCase.invoke()?.accessToken?.token ?: ""
		// The DRM system is read from PlaybackSettings on every call, so each new session follows
		// the current setting.
		return RemoteSourceImpl(
			c = context,
			data = item,
			pathLicense = PATH_LICENSE,
			filenameLicense = FILENAME_LICENSE,
			filedir = PATH_DOWNLOADS,
			listener = listener,
			tokenId = tokenId,
			drmSystem = PlaybackSettings.getDrmSystem()
		)
	}
}
