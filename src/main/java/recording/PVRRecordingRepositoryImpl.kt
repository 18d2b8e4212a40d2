package recording

import app.SessionFacade
import app.content.ContentCache
import app.datasource.PvrRecordingDataSource
import app.di3.CoroutineModule
import app.error.ApiException
import app.quadezo.EpgSource
import app.res.ResultListener
import app.tuple.Result
import app.tuple.successOf
import app.user.EpisodeResult
import app.usecase.user.UserTimestampUseCase
import app.util.launchOptionalToCallback
import cache.local.PvrRecordingScheduleLocalDataSource
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingUrl
import com.melvero.mca.gvpclient.model.type.StreamType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.disposables.Disposable
import org.koin.core.KoinComponent

/**
 * Keeps PVR recording schedules in localDataSource in step with the server and tells registered
 * RecordingCallback listeners when a load succeeds or fails, while the write operations (delete,
 * cancel, add, protect) go straight to the network.
 */
class PVRRecordingRepositoryImpl(
    private val networkDataSource: PvrRecordingDataSource,
    private val localDataSource: PvrRecordingScheduleLocalDataSource,
    private val liveChannelRepository: EpgSource,
    private val ioDispatcher: CoroutineContext
) : RecordingRepository, KoinComponent {

    // MUTABLE VARIABLES
    private var refreshSubscription: Disposable? = null

    // CALLBACKS
    private suspend fun notifyCallbacksOnRecordingsReady() {
        // The listener set is copied while holding the lock, so callbacks run outside it and
        // concurrent add or remove cannot disturb the loop. Each launchToMain suspends until its
        // callback returns, so listeners are called one after another; the HashSet copy does not
        // keep insertion order.
        synchronized(callbacks) { HashSet(callbacks) }.forEach { callback ->
            launchToMain { callback.onLoading() }
        }
    }

    /**
     * Used for EpisodeResult.ErrorResult from the timestamp check and invokes onLoaded on every
     * listener.
     */
    private suspend fun notifyCallbacksOnError() {
        synchronized(callbacks) { HashSet(callbacks) }.forEach { callback ->
            launchToMain { callback.onLoaded() }
        }
    }

    /**
     * Hands the ApiException from a failed full-list request to each listener through onError2.
     */
    private suspend fun notifyCallbacksOnFetchingError(exception: ApiException) {
        synchronized(callbacks) { HashSet(callbacks) }.forEach { callback ->
            launchToMain { callback.onError2(exception) }
        }
    }

    // CACHE
    private suspend fun storeRecordingsAndNotify(recordings: List<PVRRecordingSchedule>) {
        // The cache is written before the syncing flag is cleared and before listeners are called,
        // so a listener that reads localDataSource sees the new list.
        cacheRecordings(recordings)
        setFetching(false)
        notifyCallbacksOnRecordingsReady()
    }

    /**
     * This syncing flag is the same value hasLocalRecordings returns, which decides whether
     * addListener and fetchIfNotCached start a fetch.
     */
    private fun setFetching(fetching: Boolean) {
        localDataSource.setSyncing(fetching)
    }

    private fun updateLastFetchTime() {
        localDataSource.setLastUpdate(System.currentTimeMillis())
    }

    private fun cacheRecordings(recordings: List<PVRRecordingSchedule>) {
        localDataSource.setPvrRecordingSchedules(recordings)
    }

    // NETWORK LOGIC
    private suspend fun startFetchingPVRRecordingSchedules() {
        fetchPVRRecordingSchedules()

        // After the first check, every ContentCache change launches fetchIfNotCached on the shared
        // io scope. The Disposable is kept so removeListener can unsubscribe once the last
        // listener leaves.
        refreshSubscription = getKoin().get<ContentCache>().observeChanges()
            .subscribe { _ ->
                getKoin().get<CoroutineScope>(CoroutineModule.ioScopeName).launch {
                    fetchIfNotCached()
                }
            }
    }

    private suspend fun fetchPVRRecordingSchedules() {
        // Compares the stored sync timestamp with the server's RECORDINGS timestamp. Only the
        // Updated branch downloads the full list; Unchanged just records the fetch time and
        // notifies.
        when (val result = getKoin().get<UserTimestampUseCase>().checkUserTimestampByType(localDataSource.getSyncTimestamp(), UserTimestampType.RECORDINGS)) {
            is EpisodeResult.Unchanged -> {
                updateLastFetchTime()
                notifyCallbacksOnRecordingsReady()
            }
            is EpisodeResult.Updated -> {
                // The new timestamp is stored before the list request runs.
                localDataSource.setSyncTimestamp(result.timestamp)
                updateLastFetchTime()
                executeGetAllRecordingsRequest()
            }
            EpisodeResult.ErrorResult -> notifyCallbacksOnError()
        }
    }

    /**
     * Unsubscribes the stored Disposable through ContentCache; the field keeps its value
     * afterwards.
     */
    private fun disposeSubscription() {
        getKoin().get<ContentCache>().unsubscribe(refreshSubscription)
    }

    // LOCAL CACHE
    fun hasLocalRecordings() = localDataSource.isSyncing()

    private fun clearLocalCache() {
        localDataSource.clearRecordings()
    }

    /**
     * Runs the timestamp check only while the local syncing flag is false.
     */
    private suspend fun fetchIfNotCached() {
        hasLocalRecordings()
        if (!hasLocalRecordings()) {
            fetchPVRRecordingSchedules()
        }
    }

    // REQUESTS
    private suspend fun executeGetAllRecordingsRequest() {
        // The flag is set before switching to ioDispatcher, and both result branches set it back
        // to false.
        setFetching(true)
        withContext(ioDispatcher) {
            val result = networkDataSource.getAllRecordingSchedules()
            when (result) {
                is Result.Success -> storeRecordingsAndNotify(result.value)
                is Result.Failure -> {
                    setFetching(false)
                    notifyCallbacksOnFetchingError(result.value)
                }
            }
        }
    }

    /**
     * The stream type is always DASHAVC. The success value is cast to String, which throws
     * ClassCastException if the data source returns another type.
     */
    override suspend fun getRecordingUrl(schedule: PVRRecordingSchedule): Result<ApiException, PVRRecordingUrl> {
        return withContext(ioDispatcher) {
            val streamType = StreamType.DASHAVC
            when (val result = networkDataSource.getStreamUrl(schedule, streamType)) {
                is Result.Success -> successOf(PVRRecordingUrl(result.value as String, streamType))
                is Result.Failure -> result
            }
        }
    }

    /**
     * On success the server's updated full list replaces the cache, listeners are notified and the
     * same list is returned. A Failure is returned unchanged and leaves the cache as it was.
     */
    override suspend fun deleteRecordingSuspend(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>> {
        return withContext(ioDispatcher) {
            when (val result = networkDataSource.deleteRecording(recordingId)) {
                is Result.Success -> {
                    val recordingSchedules = result.value
                    updateLastFetchTime()
                    storeRecordingsAndNotify(recordingSchedules)
                    Result.success(recordingSchedules)
                }
                is Result.Failure -> result
            }
        }
    }

    /**
     * Follows the same pattern as deleteRecordingSuspend: the returned list replaces the cache
     * only on success.
     */
    override suspend fun cancelRecordingSuspend(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>> {
        return withContext(ioDispatcher) {
            when (val result = networkDataSource.cancelRecording(recordingId)) {
                is Result.Success -> {
                    val recordingSchedules = result.value
                    updateLastFetchTime()
                    storeRecordingsAndNotify(recordingSchedules)
                    Result.success(recordingSchedules)
                }
                is Result.Failure -> result
            }
        }
    }

    /**
     * The local recordings are cleared before the network call, whatever its outcome.
     */
    override suspend fun protectRecording(
        schedule: PVRRecordingSchedule,
        isProtected: Boolean,
    ): Result<ApiException, Boolean> {
        return withContext(ioDispatcher) {
            clearLocalCache()
            networkDataSource.setRecordingProtected(schedule, isProtected)
        }
    }

    /**
     * On success the returned list is cached and returned, as in the delete and cancel methods.
     */
    override suspend fun addRecordingSuspend(schedule: LiveSchedule, protected: Boolean): Result<ApiException, List<PVRRecordingSchedule>> {
        return withContext(ioDispatcher) {
            when (val result = networkDataSource.recordProgram(schedule, protected)) {
                is Result.Success -> {
                    val recordingSchedules = result.value
                    updateLastFetchTime()
                    storeRecordingsAndNotify(recordingSchedules)
                    Result.success(recordingSchedules)
                }
                is Result.Failure -> result
            }
        }
    }

    // LOCAL STATE
    override fun findRecording(schedule: LiveSchedule): PVRRecordingSchedule? {
        // The lookup of the matching recording is done entirely by localDataSource.
        return localDataSource.toPvrRecordingSchedule(schedule)
    }

    /**
     * Returns true only if some non-null entry has conflicted == true. For example, null, an empty
     * list or [null, conflicted=false] all give false.
     */
    override fun hasRecordings(schedules: List<PVRRecordingSchedule?>?): Boolean {
        return schedules?.firstOrNull { it?.conflicted == true } != null
    }

    // LISTENERS
    override fun addListener(callback: RecordingCallback) {
        // Work runs on the io scope; when PVR is off for the session or the user, the listener is
        // never registered.
        getKoin().get<CoroutineScope>(CoroutineModule.ioScopeName).launch {
            if (!isPVREnabled()) return@launch

            hasLocalRecordings()

            // Adding and checking the size under one lock makes isFirst reliable. Re-adding a
            // callback that is already the only member leaves size at 1, so isFirst is true again.
            val isFirst = synchronized(callbacks) {
                callbacks.add(callback)
                callbacks.size == 1
            }
            when {
                // When the syncing flag is set, the new listener gets onLoading at once; otherwise
                // only the first listener starts the fetch and the subscription.
                hasLocalRecordings() -> {
                    launchToMain { callback.onLoading() }
                }
                isFirst -> startFetchingPVRRecordingSchedules()
            }
        }
    }

    override fun removeListener(callback: RecordingCallback) {
        // filter builds a separate list first, so removing from callbacks does not alter the set
        // while it is being iterated.
        val isEmpty = synchronized(callbacks) {
            callbacks
                .filter { it == callback }
                .forEach { callbacks.remove(it) }
            callbacks.size == 0
        }

        // The subscription is dropped only when no listeners remain.
        if (isEmpty) {
            disposeSubscription()
        }
    }

    private suspend fun launchToMain(callback: () -> Unit) {
        // The main context is looked up from Koin by name on every call.
        withContext(getKoin().get<CoroutineContext>(CoroutineModule.mainContextName)) {
            callback()
        }
    }

    /**
     * Returns true only when PVR is enabled, the channel is in one of the two subscribed modes and
     * program is non-null, and the feature-dependent check passes.
     */
    suspend fun isProgramPVREnabled(
        channel: LiveChannel?,
        program: LiveSchedule?,
    ): Boolean {
        if (!isPVREnabled()) return false

        if (channel?.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE || channel?.mode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            if (program != null) {

                // Example: with the feature on, a channel with isPVRManagable = true and a program
                // with cpvrDisable = false gives true. With the feature off, storage must be
                // enabled and both isDvr and epgNetworkDvrFlag must be true.
                return if (isPvrFeatureEnabled()) {
                    channel.isPVRManagable && !program.cpvrDisable
                } else {
                    isPvrStorageEnabled() && channel.isDvr && program.epgNetworkDvrFlag
                }
            }
        }
        return false
    }

    private suspend fun isPvrFeatureEnabled(): Boolean = SessionFacade.isPvrFeatureEnabled()

    private suspend fun isPvrStorageEnabled(): Boolean = SessionFacade.isPvrStorageEnabled()

    /**
     * Both the session flag and the user flag must be true.
     */
    private suspend fun isPVREnabled() = SessionFacade.isPvrEnabledForSession() && SessionFacade.isPvrEnabledForUser()

    override fun startRecording(channel: LiveChannel?, program: LiveSchedule?, listener: ResultListener<Boolean>, scope: CoroutineScope) {
        // The eligibility check runs in the caller's scope, and its Boolean result goes to
        // listener through launchOptionalToCallback.
        launchOptionalToCallback(
            block = { isProgramPVREnabled(channel, program) },
            callback = listener,
            scope = scope
        )
    }

    /**
     * Only the stored recordings are cleared; listeners and the change subscription stay in place.
     */
    override fun reset() {
        clearLocalCache()
    }

    companion object {
        /**
         * The set lives in the companion object, so every instance shares one listener set, and
         * all access to it synchronizes on the set itself.
         */
        private val callbacks = LinkedHashSet<RecordingCallback>()
    }
}
