/*
 * Serves resume data for items. It either uses a locally cached map or downloads from the remote
 * service, depending on a user timestamp check, and sends single-item reads and saves straight to
 * the remote service. Each remote call first gets a session from the authentication repository. If
 * that fails, the error is wrapped in a GVPSessionError and the remote call is skipped. The
 * suspending overrides switch to the injected I/O context; getUserItemsResumeData runs on the
 * caller's context.
 */
package app.resume

import app.auth.AuthRepository
import app.datasource.ResumeDataService
import app.error.ApiException
import app.res.Session
import app.tuple.Result
import app.tuple.toResult
import app.usecase.user.UserTimestampUseCase
import app.user.EpisodeResult
import cache.local.ResumeDataRepository
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get

class ResumeDataRepositoryImpl(
    private val localDataSource: ResumeDataRepository,
    private val remoteDataSource: ResumeDataService,
    private val authenticationRepository: AuthRepository,
    private val ioDispatcher: CoroutineContext
) : KoinComponent, ResumeRepository {

    /**
     * Resolved from Koin on first use rather than at construction, with no synchronization on that
     * first resolution.
     */
    private val scope: UserTimestampUseCase by lazy(LazyThreadSafetyMode.NONE) { get() }

    /**
     * Passes the locally stored last sync timestamp so the use case can report whether resume data
     * changed since then.
     */
    private suspend fun checkUserTimestamp(): EpisodeResult = scope.checkUserTimestampByType(
        localDataSource.getLastSyncTimestamp(),
        UserTimestampType.RESUMES
    )

    /**
     * Updated downloads the data and stores the new timestamp. Unchanged returns the cache, or
     * downloads with a null timestamp when the cache is empty. An error result fails at once
     * without contacting the server.
     */
    suspend fun getUserItemsResumeData(): Result<GVPSessionError, HashMap<String, ItemResumeData>> {
        return when (val result = checkUserTimestamp()) {
            is EpisodeResult.Updated -> downloadItemsResumeData(result.timestamp)
            is EpisodeResult.Unchanged -> {
                // Falls back to a full download when nothing is cached locally
                val localData = localDataSource.getResumeData()
                if (localData.isNotEmpty()) Result.Success(localData)
                else downloadItemsResumeData()
            }
            is EpisodeResult.ErrorResult -> Result.Failure(GVPSessionError())
        }
    }

    private suspend fun downloadItemsResumeData(
        timestamp: Long? = null
    ): Result<GVPSessionError, HashMap<String, ItemResumeData>> {
        // The failure lambda returns from the whole function, so no remote request is made without
        // a session.
        val session = fetchSession().fold(
            { return Result.Failure(GVPSessionError(it)) },
            { it }
        )

        // Callers receive the map returned by saveResumeData, not the raw remote map.
        return remoteDataSource.getAllResumeData(session).fold(
            { Result.Failure(it) },
            { remoteResumeData ->
                Result.Success(localDataSource.saveResumeData(timestamp, remoteResumeData))
            }
        )
    }

    /**
     * Goes through getUserItemsResumeData, so a single lookup can trigger a full download when the
     * timestamp changed or the cache is empty.
     */
    override suspend fun getResumeItem(id: Long): Result<GVPSessionError, ResumeItem> =
        withContext(ioDispatcher) {
            // Entries are keyed by the id as a string. An unknown id is a failure.
            getUserItemsResumeData().fold(
                { Result.Failure(it) },
                { items ->
                    items[id.toString()]?.let { Result.Success(it) }
                        ?: Result.Failure(GVPSessionError(ApiException("No resume data for $id")))
                }
            )
        }

    /**
     * Skips the local cache and asks the server for this one item.
     */
    override suspend fun fetchResumeItem(id: Long): Result<GVPSessionError, ResumeItem> =
        withContext(ioDispatcher) {
            fetchSession().fold(
                { Result.Failure(GVPSessionError(it)) },
                { remoteDataSource.getResumeItem(it, id).toResult() }
            )
        }

    /**
     * Writes only to the server; the local map is not updated here and changes only on a later
     * download.
     */
    override suspend fun saveResumeWithTracks(
        id: Long,
        type: ItemType,
        position: Int,
        audioTrack: String,
        subtitleTrack: String
    ): Result<GVPSessionError, Boolean> =
        withContext(ioDispatcher) {
            fetchSession().fold(
                { Result.Failure(GVPSessionError(it)) },
                {
                    remoteDataSource.saveResumeData(
                        it,
                        id,
                        type,
                        position,
                        audioTrack,
                        subtitleTrack
                    ).toResult()
                }
            )
        }

    /**
     * Like saveResumeWithTracks, this updates only the server and leaves the local cache
     * unchanged.
     */
    override suspend fun saveResumeTime(
        id: Long,
        position: Int,
        quality: String,
        duration: Int
    ): Result<GVPSessionError, Boolean> =
        withContext(ioDispatcher) {
            fetchSession().fold(
                { Result.Failure(GVPSessionError(it)) },
                {
                    remoteDataSource.saveResumePosition(
                        it,
                        id,
                        position,
                        quality,
                        duration
                    ).toResult()
                }
            )
        }

    /**
     * Acts only on the local source, clearing the data and then resetting it, and makes no remote
     * call.
     */
    override fun reset() {
        with(localDataSource) {
            clearResumeData()
            resetResumeData()
        }
    }

    /**
     * Failures come back as ApiException; each caller here wraps them in GVPSessionError.
     */
    suspend fun fetchSession(): Result<ApiException, Session> =
        authenticationRepository.fetchSession()
}
