/*
 * Builds a RemoteSourceImpl for each requested item. It wires in the constructor's paths, the
 * caller's listener, the local session's access token and the DRM setting read from
 * PlaybackSettings when the session is created.
 */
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
	private val downloadsRootPath: String,
	private val licenseFolder: String,
	private val vmxFileSubPath: String
) : DownloadSessionFactory
{
	override fun createSession(
		item: PlayableItem,
		listener: DownloadListener
	): OfflineDownload
	{
		// The token is read on every call, so a session created after the session changes carries
		// the newer token.
		val tokenId = getLocalSessionUseCase.invoke()?.accessToken?.token ?: ""
		// The mapping is not by name: licenseFolder becomes nativeLibPath and vmxFileSubPath
		// becomes licenseFileName.
		return RemoteSourceImpl(
			ctx = context,
			item = item,
			nativeLibPath = licenseFolder,
			licenseFileName = vmxFileSubPath,
			downloadsPath = downloadsRootPath,
			stateListener = listener,
			token = tokenId,
			licenseServerUrl = PlaybackSettings.getDrmSystem()
		)
	}
}
