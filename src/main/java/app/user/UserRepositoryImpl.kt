/*
 * Repository for the signed-in user's profile, PIN settings, preferences, item tags, rights,
 * services and sync timestamps, combining a local cache with remote calls made with the current
 * session. Reads of the user and of the timestamps go through the injected shared flows: an
 * onStart block either emits the cached value or fetches from the network and emits, and the
 * caller keeps the first value it receives. Rights and services are fetched again only when a
 * timestamp check reports a change or the cache is empty. Most remote calls run on ioDispatcher,
 * fetch the session first, and return Left straight away when there is no session. The callback
 * methods launch on GlobalScope with the main dispatcher taken from Koin, so they outlive the
 * caller.
 */
package app.user

import app.SessionFacade
import app.auth.AuthRepository
import app.auth.toAuthErrorResult
import app.datasource.UserRemoteDataSource
import app.error.ApiException
import app.location.LocationRepository
import app.res.ResultCallback2
import app.res.ResultListener
import app.res.Session
import app.usecase.user.UserTimestampUseCase
import arrow.core.Either
import app.tuple.toEither
import arrow.core.flatMap
import arrow.core.left
import arrow.core.orNull
import arrow.core.right
import cache.local.MemoryUserTimestampsLocalDataSource
import cache.local.UserLocalDataSource
import cache.local.UserTimestampsStore
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.UserTimestamps
import com.melvero.mca.gvpclient.model.saveValidInfo
import com.melvero.mca.gvpclient.model.toLineUpPreferenceList
import com.melvero.mca.gvpclient.model.app.ItemTag
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.TagType
import app.di3.FeatureFlagsModule
import app.di3.CoroutineModule
import epg2.EPGRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

/**
 * The two injected shared flows serve as both the target of each emit and the source that
 * loadUser, fetchUser and getUserTimestamps collect from, so any other holder of the same flow
 * also sees these emissions.
 */
internal class UserRepositoryImpl(
    val userLocalDataSource: UserLocalDataSource,
    private val userTimestampsLocalDataSource: UserTimestampsStore,
    val userNetworkDataSource: UserRemoteDataSource,
    private val locationRepository: LocationRepository,
    private val epgRepository: EPGRepository,
    private val authenticationRepository: AuthRepository,
    private val _userStatus: MutableSharedFlow<User?>,
    private val _userTimestampsStatus: MutableSharedFlow<UserTimestamps?>,
    val defaultBingeWatchingAutoPlay: Boolean,
    private val isLineUpOrderingEnabled: () -> Boolean,
    private val ioDispatcher: CoroutineContext
) : UserRepository, KoinComponent {

    /**
     * Set while getUserStatusFlow runs a network fetch, so a second collector does not start
     * another fetch and waits for the running one to emit instead; writes go through
     * requestingUserMutex.
     */
    private var requestingUser: Boolean = false

    /**
     * Does the same job as requestingUser for the timestamps fetch, with both reads and writes
     * under requestingUserTimestampsMutex.
     */
    private var requestingUserTimestamps: Boolean = false

    private val requestingUserMutex = Mutex()
    private val userStatusFlow: Flow<User?> = _userStatus

    private val requestingUserTimestampsMutex = Mutex()
    private val userTimestampsStatusFlow: Flow<UserTimestamps?> = _userTimestampsStatus

    /**
     * Returns the cached user as is, with no freshness check and no network call.
     */
    override fun getUser() = userLocalDataSource.getUser()

    /**
     * Clears only the stored PIN, so the cached user, rights and services stay in place.
     */
    override fun clearCache() {
        userLocalDataSource.clearPin()
    }

    override fun setPinEnabled(pinEnabled: Boolean, pinType: PinType) {
        userLocalDataSource.setPinRequired(pinEnabled, pinType)
    }

    /**
     * Without force, a fresh cached user is emitted and returned; a missing or stale one triggers
     * a network fetch.
     */
    override suspend fun loadUser(): User? {
        return collectUserStatusFlow(false)
    }

    override fun setPinAttempts(pinAttemps: Int) {
        userLocalDataSource.setPinAttempts(pinAttemps)
    }

    override fun reset() {
        userLocalDataSource.clearUserData()
    }

    /**
     * A failed session lookup returns its error as Left; otherwise the result of verifyAccessPin
     * is returned unchanged.
     */
    override suspend fun unlockWithPin(pin: String): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            getSessionResult().flatMap { userSession ->
                userNetworkDataSource.verifyAccessPin(userSession, pin)
            }.map { it }
        }

    /**
     * Only increments the local attempt counter; nothing is sent to the server.
     */
    override fun resetPin() {
        userLocalDataSource.incrementPinAttempts()
    }

    /**
     * The coroutine runs on GlobalScope, so it is not cancelled with the caller, and the listener
     * is called on the main dispatcher with the result of a forced fetch.
     */
    override fun requestUser(listener: ResultListener<User?>) {
        val mainDispatcher: CoroutineContext = getKoin().get(CoroutineModule.mainContextName)
        GlobalScope.launch(mainDispatcher) {
            val user = fetchUser()
            listener.onResult(user)
        }
    }

    /**
     * Clears both caches without fetching anything; the next read decides whether to go to the
     * network through isCacheFresh or isCachedUserTimestamps.
     */
    override suspend fun refreshUser() {
        userLocalDataSource.reset()
        userTimestampsLocalDataSource.clearTimestamps()
    }

    /**
     * There are three outcomes: null when there is no session, an empty list for an anonymous
     * session, and otherwise the network result, with a network error also turned into null.
     */
    override suspend fun getCurrentEpisodes(): List<CurrentEpisode>? =
        withContext(ioDispatcher) {
            val session = getSession() ?: return@withContext null
            if (session.isAnonymous) return@withContext emptyList()
            userNetworkDataSource.getCurrentEpisodes(session).orNull()
        }

    /**
     * The preference is stored locally only when the remote call returns Right, and that happens
     * even when the returned flag is false; the flag is passed back unchanged.
     */
    override suspend fun updateUserPreference(preference: UserPreference): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            getSessionResult().flatMap { userSession ->
                userNetworkDataSource.setUserPreference(
                    userSession,
                    preference.type,
                    preference.preferenceValue
                )
            }.map { saved ->
                userLocalDataSource.saveUserPreference(preference)
                saved
            }
        }

    /**
     * Runs fetchUserPreference on ioDispatcher; forceRequest is passed through to it.
     */
    override suspend fun getUserPreference(
        preferenceType: UserPreferenceType,
        forceRequest: Boolean
    ): Either<ApiException, UserPreference> =
        withContext(ioDispatcher) { fetchUserPreference(preferenceType, forceRequest) }

    override suspend fun getUserPreferences(preferenceNeededList: List<UserPreferenceType>): Either<ApiException, List<UserPreference>> =
        withContext(ioDispatcher) { fetchUserPreferences(preferenceNeededList) }

    /**
     * Fetches the audio, subtitle and autoplay preferences one after another and discards the
     * results; any effect comes from what getUserPreference does while fetching.
     */
    override suspend fun clearUserData() {
        getUserPreference(UserPreferenceType.AUDIO)
        getUserPreference(UserPreferenceType.SUBTITLE)
        getUserPreference(UserPreferenceType.AUTOPLAY)
    }

    /**
     * Gets the session through fetchSessionState and toAuthErrorResult, not through
     * getSessionResult, so session errors here take the form that toAuthErrorResult gives them.
     */
    override suspend fun getDefaultPin(pinType: PinType): Either<ApiException, DefaultOBPinNumber> =
        withContext(ioDispatcher) {
            authenticationRepository.fetchSessionState().toAuthErrorResult().toEither().flatMap { session ->
                userNetworkDataSource.getDefaultPinNumber(session, pinType)
            }
        }

    /**
     * This method and the two tag methods below only add the session to the remote call; a session
     * failure returns Left before any request is made.
     */
    override suspend fun hasItemTag(itemId: Long, itemType: ItemType, tagType: TagType): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            getSessionResult().flatMap { session ->
                userNetworkDataSource.hasItemTag(
                    session,
                    itemId,
                    itemType,
                    tagType
                )
            }
        }

    override suspend fun getItemTags(
        aItemTypes: Array<TagType>,
        aTagTypes: Array<ItemType>
    ): Either<ApiException, List<ItemTag>> = withContext(ioDispatcher) {
        getSessionResult().flatMap { session ->
            userNetworkDataSource.getItemTags(
                session,
                aItemTypes,
                aTagTypes
            )
        }
    }

    override suspend fun setItemTag(
        itemId: Long,
        itemType: ItemType,
        tagType: TagType,
        synchronize: Boolean,
        subscriberId: String?,
        showImages: String?
    ): Either<ApiException, Boolean> = withContext(ioDispatcher) {
        getSessionResult().flatMap { session ->
            userNetworkDataSource.setItemTag(
                session,
                itemId,
                itemType,
                tagType,
                synchronize,
                subscriberId,
                showImages
            )
        }
    }

    /**
     * Takes the first value from the timestamps flow and maps null, which covers both no session
     * and a failed fetch, to NoData.
     */
    override suspend fun getUserTimestamps(): DataState<UserTimestamps> {
        val timestamps = getUserTimestampsStatusFlow().firstOrNull()
        return if (timestamps != null) DataState.Data2(timestamps) else DataState.NoData()
    }

    /**
     * Unlike requestUser, this runs in the caller's scope, so cancelling that scope drops the
     * fetch and the callback.
     */
    override fun observeUser(listener: ResultListener<User?>, scope: CoroutineScope) {
        scope.launch {
            val user = fetchUser()
            listener.onResult(user)
        }
    }

    /**
     * Forces a network fetch, unless another fetch is already running, in which case it waits for
     * that fetch's emission.
     */
    override suspend fun fetchUser(): User? {
        return collectUserStatusFlow(true)
    }

    /**
     * Returns null without touching the cache when the location flag is off. Otherwise the region
     * is always looked up, even for signed-in users, which getNetworkUser does not do.
     */
    override suspend fun reloadUser(): User? {
        val userLocationNeeded: Boolean = getKoin().get(FeatureFlagsModule.locationNeededKey)
        if (!userLocationNeeded) return null
        val region = locationRepository.fetchRegion()
        var user: User? = null
        try {
            // An Empty response returns null at once, so nothing is saved or emitted in that case.
            user = executeUserRequest(region) ?: return null
            userLocalDataSource.saveUser(user)
            _userStatus.emit(user)
        } catch (e: ApiException) {
            // a failed request yields null; a failure after fetching still returns the fetched user
        }
        return user
    }

    /**
     * firstOrNull suspends until the collector receives one value. Because onStart runs before the
     * collector subscribes, whether it sees the value emitted inside onStart depends on the replay
     * setting of the shared flow.
     */
    private suspend fun collectUserStatusFlow(force: Boolean): User? {
        return getUserStatusFlow(force).firstOrNull()
    }

    private fun getUserStatusFlow(force: Boolean) =
        _userStatus.onStart {
            val isCacheFresh = isCacheFresh()
            // A forced call, or a missing or stale cache, goes to the network; otherwise the
            // cached user is emitted without any request.
            if (force || !isCacheFresh) {
                // If a fetch is already running, this collector emits nothing itself and waits for
                // the next value the running fetch puts on the flow.
                if (isRequestingUser()) return@onStart
                setRequestingUser(true)
                getNetworkUser()
                setRequestingUser(false)
            } else {
                _userStatus.emit(userLocalDataSource.getUser())
            }
        }

    /**
     * With SESSION_CACHE_TIME at 900,000 ms, a stored time of 1,000,000 gives fresh at a current
     * time of 1,600,000 (a difference of 600,000) and stale at 2,000,000 (a difference of
     * 1,000,000). A stored time later than now gives a negative difference, so the cache counts as
     * fresh.
     */
    private fun isCacheFresh(): Boolean {
        if (userLocalDataSource.getUser() == null) return false
        val currentTime = SessionFacade.currentTimeMillis()
        val cacheExpiration = userLocalDataSource.getSessionExpiration()
        val timeDiff = currentTime - cacheExpiration

        return SESSION_CACHE_TIME >= timeDiff
    }

    private fun isRequestingUser(): Boolean = requestingUser

    private suspend fun setRequestingUser(value: Boolean) = requestingUserMutex.withLock {
        this.requestingUser = value
    }

    /**
     * A region is looked up only for signed-out users when the location flag is on; signed-in
     * users are requested with a null region.
     */
    private suspend fun getNetworkUser(): User? {
        var newUser: User? = null
        try {
            val region = if (authenticationRepository.isSignedIn().not()) {
                val userLocationNeeded: Boolean = getKoin().get(FeatureFlagsModule.locationNeededKey)
                if (userLocationNeeded) locationRepository.fetchRegion()
                else null
            } else null
            newUser = executeUserRequest(region)

            // executeUserRequest can return null for an Empty response, or for an Error without an
            // exception; that null is still saved and emitted. When an ApiException is thrown,
            // nothing is saved or emitted.
            userLocalDataSource.saveUser(newUser)
            _userStatus.emit(newUser)
            return newUser
        } catch (e: ApiException) {
            // a failed request yields null; a failure after fetching still returns the fetched user
        }
        return newUser
    }

    @Throws(ApiException::class)
    private suspend fun executeUserRequest(regionCode: String?): User? {
        val userResponse = getUserFromPostalCode(regionCode)

        return when (userResponse) {
            UserResult.Empty -> null
            is UserResult.Found -> userResponse.user.saveValidInfo()
            is UserResult.Error -> userResponse.exception?.let { throw it }
        }
    }

    private suspend fun getUserFromPostalCode(regionCode: String?): UserResult =
        withContext(ioDispatcher) { fetchUserByPostalCode(regionCode) }

    /**
     * Converts the session result from the auth repository into an Either, so callers can chain
     * calls with flatMap or fold.
     */
    suspend fun getSessionResult(): Either<ApiException, Session> = authenticationRepository.fetchSession().toEither()

    /**
     * Callers treat null here as having no session.
     */
    suspend fun getSession(): Session? = authenticationRepository.fetchUserProfile()

    /**
     * Follows the same pattern as getUserStatusFlow but has no force option, so only missing or
     * expired timestamps trigger a network fetch.
     */
    private fun getUserTimestampsStatusFlow(): Flow<UserTimestamps?> {
        return _userTimestampsStatus.onStart {
            val isCachedUserTimestamps = isCachedUserTimestamps()
            if (!isCachedUserTimestamps) {
                if (isRequestingUserTimestamps()) return@onStart
                setRequestingUserTimestamps(true)
                getNetworkUserTimestamps()
                setRequestingUserTimestamps(false)
            } else {
                _userTimestampsStatus.emit(userTimestampsLocalDataSource.getTimestamps())
            }
        }
    }

    /**
     * The outcome is null when there is no session, an empty UserTimestamps for an anonymous
     * session, null when the network call fails, and otherwise the fetched value. Every outcome,
     * null included, is saved and emitted.
     */
    private suspend fun getNetworkUserTimestamps(): UserTimestamps? {
        var timeStampsObject: UserTimestamps? = null

        withContext(ioDispatcher) {
            val session = getSession() ?: return@withContext

            if (session.isAnonymous) {
                timeStampsObject = UserTimestamps()
                return@withContext
            }

            userNetworkDataSource.getUserTimestamps(session).fold(
                { },
                { timeStampsObject = it }
            )
        }
        // Saving and emitting happen after withContext returns, so they run on the caller's
        // context, not on ioDispatcher.
        userTimestampsLocalDataSource.saveTimestamps(timeStampsObject)
        _userTimestampsStatus.emit(timeStampsObject)
        return timeStampsObject
    }

    /**
     * Cached timestamps count as valid while the time since the last sync is at most
     * cacheDuration. With nothing stored they are never valid.
     */
    private suspend fun isCachedUserTimestamps(): Boolean {
        if (userTimestampsLocalDataSource.getTimestamps() == null) return false
        val systemTimestamp = MemoryUserTimestampsLocalDataSource.cacheDuration
        val currentTime = System.currentTimeMillis()
        val lastTimestamp = userTimestampsLocalDataSource.getSyncTimestamp()
        val timeFormatted = currentTime - lastTimestamp
        return systemTimestamp >= timeFormatted
    }

    /**
     * The flag is read under the same mutex as its writes.
     */
    private suspend fun isRequestingUserTimestamps(): Boolean = requestingUserTimestampsMutex.withLock {
        this.requestingUserTimestamps
    }

    private suspend fun setRequestingUserTimestamps(value: Boolean) = requestingUserTimestampsMutex.withLock {
        this.requestingUserTimestamps = value
    }

    /**
     * A Failure becomes an empty list, so callers cannot tell an error apart from having no
     * rights.
     */
    override suspend fun getUserRightsOrEmpty(syncEPGIfTimestampChanges: Boolean): List<UserRight> {
        return when (val userRightsResult = getUserRights(syncEPGIfTimestampChanges)) {
            is UserRightsResult.Failure -> emptyList()
            is UserRightsResult.Success -> userRightsResult.userRights
        }
    }

    /**
     * Calls getUserRightsOrEmpty with its default argument, and the listener gets an empty list on
     * failure.
     */
    override fun requestUserRights(listener: ResultListener<List<UserRight>>) {
        val mainDispatcher: CoroutineContext = getKoin().get(CoroutineModule.mainContextName)
        GlobalScope.launch(mainDispatcher) {
            val userRights = getUserRightsOrEmpty()
            listener.onResult(userRights)
        }
    }

    /**
     * The value from getUserId is passed in as the last known rights timestamp, and the Updated
     * branch stores the new one with setUserId. The Unchanged branch uses the cached rights, or
     * fetches them without an EPG sync when the cache is empty. The ErrorResult branch falls back
     * to the cached rights, or returns Failure when there are none.
     */
    override suspend fun getUserRights(syncEPGIfTimestampChanges: Boolean): UserRightsResult {
        val checkUserTimestampUseCase: UserTimestampUseCase = getKoin().get()
        return when (val checkTimestamp =
            checkUserTimestampUseCase.checkUserTimestampByType(
                userLocalDataSource.getUserId(),
                UserTimestampType.RIGHTS
            )) {
            is EpisodeResult.Unchanged -> {
                if (userLocalDataSource.getUserRights().isNullOrEmpty()) {
                    return getUserRightsRequest()
                }
                UserRightsResult.Success(userLocalDataSource.getUserRights() ?: listOf())
            }

            is EpisodeResult.Updated -> {
                val lastTimestamp = userLocalDataSource.getUserId()
                // An EPG sync is allowed only when the caller asks for it and a timestamp was
                // stored before. For example, with a stored 0 and a new timestamp of 500, no sync
                // happens; a later update from 500 to 700 allows one.
                val updateRights = syncEPGIfTimestampChanges && lastTimestamp != 0L
                // The new timestamp is stored before the request runs, whether or not the request
                // succeeds.
                userLocalDataSource.setUserId(checkTimestamp.timestamp)
                getUserRightsRequest(updateRights)
            }

            EpisodeResult.ErrorResult -> {
                if (userLocalDataSource.getUserRights().isNullOrEmpty()) {
                    UserRightsResult.Failure(ApiException("User rights are not available"))
                } else {
                    UserRightsResult.Success(userLocalDataSource.getUserRights() ?: listOf())
                }
            }
        }
    }

    /**
     * No session gives Failure, and an anonymous session gives an empty Success without changing
     * the cache. Otherwise the rights are fetched from the network and stored, and the EPG is
     * cleaned and synced again when the rights changed.
     */
    suspend fun getUserRightsRequest(syncEPGIfRightsChange: Boolean = false): UserRightsResult =
        withContext(ioDispatcher) {
            getSessionResult().fold(
                { UserRightsResult.Failure(ApiException("There is no session!")) },
                { session ->
                    if (session.isAnonymous) {
                        UserRightsResult.Success(listOf())
                    } else {
                        userNetworkDataSource.getUserRights(session).fold(
                            { error -> UserRightsResult.Failure(error) },
                            { newAccessRights ->
                                val hasAccessRightsChanged =
                                    syncEpgIfRightsChanged(syncEPGIfRightsChange, newAccessRights)
                                userLocalDataSource.setUserRights(newAccessRights)
                                if (hasAccessRightsChanged) {
                                    epgRepository.cleanEPG()
                                    epgRepository.syncEPG()
                                }
                                UserRightsResult.Success(newAccessRights)
                            }
                        )
                    }
                }
            )
        }

    /**
     * Returns false without reading the cache when the flag is off. Otherwise it uses list
     * equality, so a different order, or a null cache compared with any list, counts as a change.
     */
    private fun syncEpgIfRightsChanged(
        syncEPGIfRightsChange: Boolean,
        updatedRights: List<UserRight>
    ): Boolean {
        var hasChanged = false
        if (syncEPGIfRightsChange) {
            val currentRights = userLocalDataSource.getUserRights()
            hasChanged = currentRights != updatedRights
        }
        return hasChanged
    }

    /**
     * Works like getUserRights but keeps the services timestamp in the pin timestamp slot and
     * never syncs the EPG. The Unchanged branch with an empty cache stores the timestamp before
     * fetching.
     */
    override suspend fun getUserServices(): Either<ApiException, List<UserService>> {
        val checkUserTimestampUseCase: UserTimestampUseCase = getKoin().get()
        return when (val checkTimestamp =
            checkUserTimestampUseCase.checkUserTimestampByType(
                userLocalDataSource.getPinTimestamp(),
                UserTimestampType.SERVICES
            )) {
            is EpisodeResult.Unchanged -> {
                if (userLocalDataSource.getUserServices().isNullOrEmpty()) {
                    userLocalDataSource.setPinTimestamp(checkTimestamp.timestamp)
                    return getUserServicesRequest()
                }
                userLocalDataSource.getUserServices().orEmpty().right()
            }

            is EpisodeResult.Updated -> {
                userLocalDataSource.setPinTimestamp(checkTimestamp.timestamp)
                getUserServicesRequest()
            }

            EpisodeResult.ErrorResult -> {
                val userServicesList = userLocalDataSource.getUserServices()
                if (userServicesList.isNullOrEmpty()) {
                    ApiException("User services are not available").left()
                } else {
                    userServicesList.right()
                }
            }
        }
    }

    override suspend fun changePinWithToken(
        pinType: PinType,
        pin: String,
        newPinConfirmation: String
    ): Either<ApiException, Boolean> = withContext(ioDispatcher) {
        getSessionResult().flatMap { userSession ->
            userNetworkDataSource.changePin(
                userSession,
                pinType,
                pin,
                newPinConfirmation
            )
        }
    }

    override suspend fun changePinWithOldPin(
        oldPin: String,
        pinType: PinType,
        newPin: String
    ): Either<ApiException, Boolean> = withContext(ioDispatcher) {
        getSessionResult().flatMap { userSession ->
            userNetworkDataSource.updatePin(
                userSession,
                oldPin,
                pinType,
                newPin
            )
        }.map { it }
    }

    override suspend fun checkPinRequired(pinType: PinType, enabled: Boolean): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            getSessionResult().flatMap { session ->
                userNetworkDataSource.updatePinRequirement(
                    session,
                    pinType,
                    enabled
                )
            }.map { it }
        }

    /**
     * The fold returns the same Left or Right it receives, so the result matches the checkPin
     * call, or the session error.
     */
    override suspend fun confirmPin(pin: String, pinType: PinType): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            getSessionResult().flatMap { session ->
                userNetworkDataSource.checkPin(
                    session,
                    pin,
                    pinType
                )
            }.fold(
                { error -> Either.left(error) },
                { isValid -> Either.right(isValid) }
            )
        }

    override suspend fun verifyPin(
        pin: String,
        pinType: PinType
    ): Either<ApiException, Boolean> = withContext(ioDispatcher) {
        getSessionResult().flatMap { session ->
            userNetworkDataSource.verifyPin(session, pin, pinType)
        }.map { it }
    }

    /**
     * The cache is updated only on a successful network response; the empty list returned for an
     * anonymous session is not stored.
     */
    suspend fun getUserServicesRequest(): Either<ApiException, List<UserService>> =
        withContext(ioDispatcher) {
            getSessionResult().fold(
                { ApiException("There is no session!").left() },
                { session ->
                    if (session.isAnonymous) {
                        emptyList<UserService>().right()
                    } else {
                        userNetworkDataSource.getUserServices(session).fold(
                            { error -> error.left() },
                            { newUserServices ->
                                userLocalDataSource.setUserServices(newUserServices)
                                newUserServices.right()
                            }
                        )
                    }
                }
            )
        }

    /**
     * The empty Right returned while line-up ordering is disabled cannot be told apart from an
     * empty line-up preference.
     */
    override suspend fun getEntitlementKeys(forceRequest: Boolean): Either<ApiException, List<String>> =
        withContext(ioDispatcher) {
            val isLOFeatureEnabled = isLineUpOrderingEnabled()
            if (isLOFeatureEnabled.not()) return@withContext emptyList<String>().right()

            val errorMessage = "Error fetching channel order preference"
            // A failed preference fetch and a preference that is not LineUp both give the same
            // message, and the original error is dropped.
            getUserPreference(UserPreferenceType.LINE_UP, forceRequest).fold(
                { ApiException(errorMessage).left() },
                { lineUpPreferenceResult ->
                    if (lineUpPreferenceResult is UserPreference.LineUp) {
                        // If the line-up value parses to null, the result is an empty list;
                        // otherwise the pids are returned in the order of the parsed list.
                        val pidsList = lineUpPreferenceResult.value
                            .toLineUpPreferenceList()
                            .orEmpty()
                            .map { it.pid }
                        pidsList.right()
                    } else {
                        ApiException(errorMessage).left()
                    }
                }
            )
        }

    /**
     * Calls getUserRights with its default argument and sends Failure to onError and Success to
     * onResult, both on the main dispatcher.
     */
    override fun subscribeUserRights(listener: ResultCallback2<List<UserRight>>) {
        val mainDispatcher: CoroutineContext = getKoin().get(CoroutineModule.mainContextName)
        GlobalScope.launch(mainDispatcher) {
            when (val result = getUserRights()) {
                is UserRightsResult.Failure -> listener.onError(result.exception)
                is UserRightsResult.Success -> listener.onResult(result.userRights)
            }
        }
    }

    /**
     * SESSION_CACHE_TIME is 900,000 ms, which is 15 minutes, and isCacheFresh compares it with the
     * time elapsed since the session expiration value stored in the local cache.
     */
    companion object {
        // how long the cached user stays valid, in milliseconds
        private const val SESSION_CACHE_TIME = 900_000L
    }
}
