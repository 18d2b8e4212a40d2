/*
 * Implements the playback repository by fetching a session token from the auth repository and then
 * calling the network data source on the given IO context. Every public method calls
 * getSessionToken first, and a failed token ends the call before any network request. Media URL
 * results are rejected when the list is null, empty or has an entry without a URL. Heartbeat calls
 * send the interval supplier's current value with each request.
 */
package playback2

import app.auth.AuthRepository
import app.datasource.PlaybackNetworkDataSource
import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveStream
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * playbackHeartbeatInterval is invoked on each heartbeat call, so a changed value applies to the
 * next request without rebuilding the repository.
 */
class PlaybackRepositoryImpl(
	private val playbackNetworkDataSource: PlaybackNetworkDataSource,
	private val authenticationRepository: AuthRepository,
	private val playbackHeartbeatInterval: () -> String,
	private val ioDispatcher: CoroutineContext,
) : PlaybackRepository {

	override suspend fun getMediaUrlsStbRequest(
		mediaIds: List<Long>,
		contentId: Long,
	): Result<ApiException, List<MediaUrl>> = withContext(ioDispatcher) {
		// This method wraps a token failure in GVPSessionError, whereas the heartbeat methods
		// return the auth failure unchanged.
		val sessionToken = when (val result = getSessionToken()) {
			is Result.Success -> result.value
			is Result.Failure -> return@withContext Result.failure(
				GVPSessionError(result.value),
			)
		}

		when (val result = playbackNetworkDataSource.getMediaUrls(sessionToken, mediaIds, contentId).toResult()) {
			is Result.Success ->
				if (result.value.containsMissingUrl()) {
					return@withContext Result.failure(
						ApiException("Invalid urls"),
					)
				} else {
					// containsMissingUrl has already ruled out null, so orEmpty only satisfies the
					// non-null return type.
					return@withContext Result.success(result.value.orEmpty())
				}

			is Result.Failure -> return@withContext result
		}
	}

	override suspend fun checkRecordingHeartbeat(
		itemId: Long,
		resumeTime: Long,
		subtitleCode: String,
		audioCode: String,
		dynamicHeaderMap: Map<String, String>,
	) = withContext(ioDispatcher) {
		val sessionToken = when (val result = getSessionToken()) {
			is Result.Success -> result.value
			is Result.Failure -> return@withContext result
		}

		playbackNetworkDataSource.startRecordingPlayback(
			sessionToken,
			itemId.toString(),
			playbackHeartbeatInterval(),
			resumeTime.toInt(),
			subtitleCode,
			audioCode,
			dynamicHeaderMap,
		).toResult()
	}

	override suspend fun checkVodHeartbeat(
		itemId: Long,
		videoId: String,
		subscriptionId: String,
		resumeTime: Long,
		dynamicHeaderMap: Map<String, String>,
	) = withContext(ioDispatcher) {
		val sessionToken = when (val result = getSessionToken()) {
			is Result.Success -> result.value
			is Result.Failure -> return@withContext result
		}

		playbackNetworkDataSource.startVodPlayback(
			sessionToken,
			itemId.toString(),
			videoId,
			subscriptionId,
			playbackHeartbeatInterval(),
			resumeTime.toInt(),
			dynamicHeaderMap,
		).toResult()
	}

	override suspend fun checkLiveHeartbeat(
		liveChannel: LiveChannel?,
		liveProgram: LiveSchedule?,
		liveStream: LiveStream?,
		dynamicHeaderMap: Map<String, String>,
	) = withContext(ioDispatcher) {
		val sessionToken = when (val result = getSessionToken()) {
			is Result.Success -> result.value
			is Result.Failure -> return@withContext result
		}

		// Only the channel is required; a missing program or stream falls back to empty names and
		// "0" ids below.
		if (liveChannel == null) {
			return@withContext Result.failure(
				ApiException("No selected channel"),
			)
		}

		val channelId = liveChannel.id.toString()
		val epgProgramName = liveProgram?.name ?: ""
		val epgProgramId = liveProgram?.epgProgramId?.toString() ?: "0"
		val callLetter = liveChannel.callLetter
		val playerId = liveStream?.id?.toString() ?: "0"
		val quality = liveStream?.qualityType?.name ?: ""

		playbackNetworkDataSource.startLivePlayback(
			sessionToken,
			"0",
			channelId,
			epgProgramName,
			epgProgramId,
			callLetter,
			playerId,
			quality,
			playbackHeartbeatInterval(),
			dynamicHeaderMap,
		).toResult()
	}

	/**
	 * Returns true for a null list, an empty list, or any entry whose url is null.
	 */
	private fun List<MediaUrl>?.containsMissingUrl(): Boolean {
		return isNullOrEmpty() || any { mediaUrl -> mediaUrl.url == null }
	}

	/**
	 * Shared by every public method; this class keeps no token between calls.
	 */
	suspend fun getSessionToken() =
		authenticationRepository.fetchSession()
}
