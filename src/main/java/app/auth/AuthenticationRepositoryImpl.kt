/*
 * Manages the app's session. It keeps a Session in a local pending-state store, gets tokens
 * through network data sources, and publishes each outcome as a SessionState on a shared
 * MutableStateFlow. Most session entry points go through signInFlow. That call reads the state
 * flow once and does one of three things: returns the current authenticated state, waits for a
 * sign-in already running, or runs getNewSession while holding signInMutex. getNewSession syncs
 * server time, loads startup data in parallel, fills SessionFacade with instance settings and key
 * values, signs in according to SignInType, and emits AuthenticatedState or ErrorState. Failures
 * other than network or geo-blocking errors also remove the device and wipe the stored session
 * data.
 */
package app.auth

import app.SessionFacade
import app.datasource.AccountSettingsService
import app.datasource.AuthDataSource
import app.bff.isAnonymous
import app.bff.requestTokenUpdate
import app.config.ConfigurationRepository
import app.error.ApiException
import app.error.mapNetworkError
import app.genres.GenreRepository
import app.instanceparameter.InstanceParameterRepository
import app.pricing.PricingRepository
import app.res.Session
import app.res.cleanSessionData
import app.res.isSessionAnonymous
import app.res.isSessionTokenExpired
import app.res.toSession
import app.time.TimeRepository
import app.tuple.Result
import arrow.core.Either
import app.tuple.asFailure
import app.tuple.asSuccess
import app.util.componentsFor
import app.util.getGroups
import cache.local.PendingStateStore
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.model.NetflixToken
import com.melvero.mca.gvpclient.model.type.SignInType
import com.melvero.mca.gvpclient.model.uniapi.toAccessToken
import producers.CompanyProducerRepository
import distributor.DistributorRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import services.repository.ServicesRepository

class AuthenticationRepositoryImpl (
    internal val authenticationLocalDatasource: PendingStateStore,
    private val authenticationNetworkDatasource: AuthDataSource,
    private val registrationNetworkDatasource: AccountSettingsService,
    private val timeRepository: TimeRepository,
    internal val genreRepository: GenreRepository,
    internal val servicesRepository: ServicesRepository,
    internal val companyProducerRepository: CompanyProducerRepository,
    internal val distributorRepository: DistributorRepository,
    internal val pricingModelRepository: PricingRepository,
    private val configurationRepository: ConfigurationRepository,
    private val instanceParameterRepository: InstanceParameterRepository,
    private val _sessionStatus: MutableStateFlow<SessionState>,
    private val ioDispatcher: CoroutineContext
    ) : AuthRepository, KoinComponent {

        /**
         * True only while getNewSession runs inside createSessionStatusFlow. It is written under
         * mutex but read without it, so a caller that sees true waits on signInMutex instead of
         * starting a second sign-in.
         */
        private var requestingSession : Boolean = false
        /**
         * mutex only guards writes to requestingSession. signInMutex lets one getNewSession run at
         * a time, and awaitRunningRequest locks and releases it to wait for that run to finish.
         */
        private val mutex = Mutex()
        private val signInMutex = Mutex()

        /**
         * observeSession returns this read-only view, so callers can watch states but cannot emit
         * them.
         */
        private val sessionStatusFlow = _sessionStatus.asStateFlow()

        /**
         * Not forced, so a valid AuthenticatedState is returned with no network call; otherwise a
         * trusted-device sign-in runs.
         */
        override suspend fun fetchSessionState(): SessionState {
            return signInFlow(
                forceRequest = false,
                signInType = SignInType.SIGN_IN_TRUSTED_DEVICE,
                username = null,
                password = null,
                accessToken = null
            )
        }

        /**
         * Runs the same non-forced refresh as fetchSessionState, then toSessionOrNull reduces the
         * resulting state to a Session or null.
         */
        override suspend fun fetchUserProfile(): Session? {
            return refreshSession(false).toSessionOrNull()
        }

        /**
         * Changes the stored Session object and writes it back so the local store keeps the
         * change. This value becomes bffAccessToken, which sessionId reads. With no stored session
         * nothing happens.
         */
        override fun setPlatformId(platformId: String?) {
            val session = currentSession
            if (session != null) {
                session.bffAccessToken = platformId
                authenticationLocalDatasource.state = session
            }
        }

        /**
         * Read from the local store on every access, so it reflects the latest storeSession or
         * clearState.
         */
        override val currentSession: Session?
            get() = authenticationLocalDatasource.state

        /**
         * Returns bffRefreshToken, the field that setOidcState writes.
         */
        override val customPartition: String?
            get() = currentSession?.bffRefreshToken

        /**
         * Uses the stored session without refreshing it. With no session it fails at once with "No
         * session" and does not start a sign-in.
         */
        override suspend fun buildOidcLogout(nonce: String) : Result<ApiException, BuildOidcLogoutResponse> = withContext(ioDispatcher) {
            currentSession?.let { requestOidcLogout(it, nonce) }
                ?: Result.failure(ApiException("No session"))
        }

        /**
         * Works in two steps: fetch an access token, turn it into a Session, then request the
         * session token with it. A failure in the first step is returned unchanged.
         */
        override suspend fun fetchOidcLogoutUrl() : Result<ApiException, String> = withContext(ioDispatcher) {
            when (val result = authenticationNetworkDatasource.fetchAccessToken()) {
                is Result.Success -> authenticationNetworkDatasource.fetchSessionToken(result.value.toSession())
                is Result.Failure -> result
            }
        }

        /**
         * Writes bffRefreshToken and persists it. clearTokens passes null here.
         */
        override fun setOidcState(platformId: String?) {
            val session = currentSession
            if (session != null) {
                session.bffRefreshToken = platformId
                authenticationLocalDatasource.state = session
            }
        }

        /**
         * Used by signInAsTrustedDevice. It only asks the data source to refresh an access token
         * and does not store anything.
         */
        suspend fun loginWithTrustedDevice(): Result<ApiException, AccessToken> = withContext(ioDispatcher) {
            authenticationNetworkDatasource.refreshAccessToken()
        }

        /**
         * Requests a token update and nulls the two platform tokens; the stored session itself
         * stays in the local store.
         */
        override suspend fun clearSession() = clearCache()

        override suspend fun isUserRegistered(platformId: String) : Result<ApiException, Boolean> = withContext(ioDispatcher) {
            authenticationNetworkDatasource.isUserRegistered(platformId)
        }

        /**
         * Only fetches a token. signInAsUser is the step that turns it into a stored session
         * through createSession.
         */
        override suspend fun signIn(username: String, password: String) : Result<ApiException, AccessToken> = withContext(ioDispatcher) {
            authenticationNetworkDatasource.login(username, password)
        }

        override suspend fun hasPendingSignIn(username: String) : Result<ApiException, Boolean> = withContext(ioDispatcher) {
            authenticationNetworkDatasource.isUserActive(username)
        }

        override suspend fun buildOidcAuthFromSession(session: Session, storefront: String) : Result<ApiException, BuildOidcAuthResponse> = withContext(ioDispatcher) {
            authenticationNetworkDatasource.fetchOidcAuthResponse(session, storefront)
        }

        /**
         * Also the token source for signInAsAnonymous.
         */
        override suspend fun fetchAccessToken() : Result<ApiException, AccessToken> = withContext(ioDispatcher) {
            authenticationNetworkDatasource.fetchAccessToken()
        }

        /**
         * May start a sign-in through fetchSession. A success with isAnonymous gives
         * AnonymousSession, any other success gives UserSession, and any failure gives NoSession.
         */
        override suspend fun getAuthStatus(): SessionType = when (val result = fetchSession()) {
            is Result.Success -> if (result.value.isAnonymous) SessionType.AnonymousSession else SessionType.UserSession
            is Result.Failure -> SessionType.NoSession
        }

        override fun observeSession(): StateFlow<SessionState> = sessionStatusFlow

        /**
         * forceRequest true skips the shortcut that returns a cached AuthenticatedState and always
         * runs getNewSession, unless another request is already running.
         */
        override suspend fun refreshSession(forceRequest: Boolean): SessionState =
            signInFlow(forceRequest, SignInType.SIGN_IN_TRUSTED_DEVICE, null, null, null)

        override suspend fun fetchSession(): Result<ApiException, Session> =
            refreshSession(false).toAuthErrorResult()

        /**
         * The token is fetched only after fetchSession succeeds, and fetchSession may run a
         * trusted-device sign-in first.
         */
        override suspend fun fetchAmazonToken(): Result<ApiException, AmazonToken> = withContext(ioDispatcher) {
            when (val result = fetchSession()) {
                is Result.Success -> authenticationNetworkDatasource.fetchAmazonToken(result.value)
                is Result.Failure -> result
            }
        }

        override suspend fun isSignedIn(): Boolean = getAuthStatus() == SessionType.UserSession

        /**
         * Always forced, so even a valid authenticated state is replaced by a session built from
         * the given token.
         */
        override suspend fun validateAccessToken(accessToken: AccessToken): SessionState =
            signInFlow(
                true,
                SignInType.SIGN_IN_AUTOLOGIN,
                null,
                null,
                accessToken = accessToken
            )

        override suspend fun fetchNetflixToken(maturityRating: String, keyId: Long): Result<ApiException, NetflixToken> = withContext(ioDispatcher) {
            when (val result = fetchSession()) {
                is Result.Success -> authenticationNetworkDatasource.fetchNetflixToken(result.value, maturityRating, keyId)
                is Result.Failure -> result
            }
        }

        /**
         * With a stored session, asks the registration service to remove this device. It then
         * clears SessionFacade data and the stored session whether that call succeeds or fails,
         * and passes the call's result back. Without a session it fails with "Session is null" and
         * clears nothing.
         */
        override suspend fun hasValidSession() : Result<ApiException, Boolean> {
            return currentSession?.let {
                when (val result = registrationNetworkDatasource.removeDevice(it, SessionFacade.getDeviceType(), SessionFacade.deviceId)) {
                    is Result.Success -> {
                        clearSessionState()
                        result.value.asSuccess()
                    }
                    is Result.Failure -> {
                        clearSessionState()
                        result.error.asFailure()
                    }
                }
            } ?: ApiException("Session is null").asFailure()
         }

        /**
         * Updates the token on the stored session and persists it. Does nothing when no session is
         * stored.
         */
        override fun saveAccessToken(accessToken: AccessToken) {
            val session = currentSession
            if (session != null) {
                session.accessToken = accessToken
                authenticationLocalDatasource.state = session
            }
        }

        /**
         * Uses the stored session when there is one. Only when none is stored does it run
         * fetchSession, and a failure there is published as ErrorState before it is returned.
         */
        override suspend fun isTokenExpired(): Result<ApiException, Boolean> = withContext(ioDispatcher) {
            currentSession?.let { it.performRenewTokenRequest() }
                ?: when (val result = fetchSession()) {
                    is Result.Success -> result.value.performRenewTokenRequest()
                    is Result.Failure -> {
                        _sessionStatus.emit(SessionState.ErrorState(result.error))
                        Result.failure(result.error)
                    }
                }
        }

        /**
         * Stores the token as notificationToken and sends a device update with enabled = true. The
         * ApiException returned by modifyTrustedDevice is dropped, and with no session nothing is
         * sent.
         */
        override suspend fun revokeToken(token: String) {
            val session = currentSession ?: return
            session.notificationToken = token
            modifyTrustedDevice(session, enabled = true)
        }

        override fun clearCache() {
            requestTokenUpdate()
            clearTokens()
        }

        /**
         * Holds the value written by setPlatformId. initStartUpInfo loads its startup data only
         * while this is non-null.
         */
        override val sessionId: String?
            get() = currentSession?.bffAccessToken

        /**
         * Forced user sign-in: credentials, then trusted-device registration, then trusted-device
         * login, all in getNewSession.
         */
        override suspend fun registerUser(userName: String, password: String): SessionState =
            signInFlow(
                forceRequest = true,
                signInType = SignInType.SIGN_IN_AS_USER,
                username = userName,
                password = password,
                accessToken = null
            )

        /**
         * Not forced, so an existing valid authenticated state comes back unchanged and the
         * anonymous sign-in is skipped.
         */
        override suspend fun renewToken(): SessionState =
            signInFlow(
                forceRequest = false,
                signInType = SignInType.SIGN_IN_AS_ANONYMOUS,
                username = null,
                password = null,
                accessToken = null
            )

        override suspend fun buildOIDCAuth(storefront: String?): Result<ApiException, BuildOidcAuthResponse> = withContext(ioDispatcher) {
            when (val result = fetchSession()) {
                is Result.Success -> authenticationNetworkDatasource.fetchOidcAuthResponse(result.value, storefront)
                is Result.Failure -> result
            }
        }

        /**
         * Each branch emits exactly one state and returns false, which ends transformWhile, so
         * signInFlow's first() gets a single result. The checks run in this order: another request
         * running, usable cached state, and then try to take signInMutex.
         */
        private fun createSessionStatusFlow(forceRequest: Boolean,
                                            signInType: SignInType,
                                            username: String?,
                                            password: String?,
                                            accessToken: AccessToken?): Flow<SessionState> =
            _sessionStatus.transformWhile { currentState ->
                // Another request is running: wait for the state it produces
                if (isRequestingSession()) {
                    // Suspends until the running request releases signInMutex, then returns
                    // whatever state that request published.
                    emit(awaitRunningRequest())
                    return@transformWhile false
                }
                // Example: a non-forced call finds an AuthenticatedState, an unexpired token, and
                // both SessionFacade.keyValues and futSettings set. It returns that state with no
                // network call.
                if (!forceRequest && currentState is SessionState.AuthenticatedState && hasValidSessionLocally()) {
                    emit(currentState)
                    return@transformWhile false
                }
                // Two callers can both see the flag false, but only one wins tryLock. The other
                // waits for the winner's result instead of signing in again.
                if (!signInMutex.tryLock()) {
                    emit(awaitRunningRequest())
                    return@transformWhile false
                }
                try {
                    setRequestingSession(true)
                    getNewSession(signInType, username, password, accessToken)
                } finally {
                    // NonCancellable makes sure the flag is reset even if the caller is cancelled.
                    // If it stayed true, every later call would just return the current state from
                    // awaitRunningRequest and never sign in again.
                    withContext(NonCancellable) { setRequestingSession(false) }
                    signInMutex.unlock()
                }
                // getNewSession has already emitted its final state, so the current value is that
                // state.
                emit(_sessionStatus.value)
                false
            }

        /**
         * Runs the five startup loads in parallel, and each one is skipped when sessionId is null.
         * coroutineScope waits for all of them, and an exception in one cancels the others and
         * propagates to getNewSession.
         */
        private suspend fun initStartUpInfo() {
            coroutineScope {
                listOf(
                    async { sessionId?.let { initStartUpGenres() } },
                    async { sessionId?.let { initStartUpServices() } },
                    async { sessionId?.let { initStartUpCompanyProducers() } },
                    async { sessionId?.let { initStartUpDistributors() } },
                    async { sessionId?.let { initStartUpPricingModels() } }
                ).awaitAll()
            }
        }

        internal fun isRequestingSession(): Boolean {
            return requestingSession
        }

        /**
         * The empty withLock body suspends until the current holder unlocks and then releases at
         * once. It is used only as a wait, not to guard anything.
         */
        private suspend fun awaitRunningRequest(): SessionState {
            signInMutex.withLock { }
            return _sessionStatus.value
        }

        /**
         * All three must hold: a stored session, an unexpired token, and SessionFacade.keyValues
         * and futSettings both loaded. clearSessionState breaks each of them.
         */
        internal fun hasValidSessionLocally(): Boolean {
            val session = authenticationLocalDatasource.state ?: return false
            if (session.isSessionTokenExpired()) {
                return false
            }
            return SessionFacade.keyValues != null && SessionFacade.futSettings != null
        }

        /**
         * Fetches a uniapi token and saves it on this session. If local state is still complete,
         * it emits RefreshedState and returns true. Otherwise it runs a forced RENEW_TOKEN flow
         * and returns true only if that ends in AuthenticatedState.
         */
        private suspend fun Session.performRenewTokenRequest(): Result<ApiException, Boolean> =
            when (val result = authenticationNetworkDatasource.fetchUniapiToken(this)) {
                is Result.Success -> {
                    applyAccessToken(result.value.toAccessToken())

                    if (hasValidSessionLocally()) {
                        _sessionStatus.emit(SessionState.RefreshedState(this))
                        Result.Success(true)
                    } else {
                        // RENEW_TOKEN falls into the empty else branch of getNewSession. So this
                        // path reloads time, settings and key values but runs no sign-in step.
                        Result.Success(
                            signInFlow(
                                forceRequest = true,
                                signInType = SignInType.RENEW_TOKEN
                            ) is SessionState.AuthenticatedState
                        )
                    }
                }
                is Result.Failure -> {
                    // Emits FailedState rather than ErrorState and does not go through
                    // emitSessionStatusFailed, so the device is not removed here.
                    _sessionStatus.emit(SessionState.FailedState(result.error))
                    Result.Failure(result.error)
                }
            }

        /**
         * With enabled true, any successful response gives null whatever its boolean is. With
         * enabled false, true clears the stored session and false becomes an error. A failed
         * request returns its error.
         */
        private suspend fun modifyTrustedDevice(session: Session,
                                                enabled: Boolean) : ApiException?  {
            when (val result = registrationNetworkDatasource.updateDevice(session, SessionFacade.getDeviceType(), SessionFacade.deviceId
                ,SessionFacade.deviceName, session.notificationToken, enabled)) {
                is Result.Success -> {
                    if (!enabled) {
                        if (result.value) {
                            clearLocalSession()
                        } else {
                            return ApiException("ModifyTrustedDevice result is false!")
                        }
                    }

                    return null
                }
                is Result.Failure -> return result.error
            }
        }

        /**
         * Returns null on success. Error codes 51 and 115 lead to a device update with enabled =
         * true instead. Any other failure clears the stored session and returns the error.
         */
        private suspend fun registerTrustedDevice(session: Session?) : ApiException? {
            if (session == null) {
                return ApiException("registerTrustedDevice: session is null!")
            }
            // Nulls bffAccessToken and bffRefreshToken on the stored session before registering,
            // so sessionId and customPartition read null until they are set again.
            clearTokens()

            when (val result = registrationNetworkDatasource.registerDevice(session, SessionFacade.getDeviceType(), SessionFacade.deviceId, SessionFacade.deviceName, session.notificationToken)) {
                is Result.Success -> return null
                is Result.Failure -> {
                    val exception = result.error
                    val throwableCode = exception.throwableCode
                    // Any other error than these two codes drops the stored session
                    if (throwableCode != 51 && throwableCode != 115) {
                        clearLocalSession()
                        return exception
                    }
                    return modifyTrustedDevice(session, true)
                }
            }
        }

        fun clearLocalSession() {
            authenticationLocalDatasource.clearState()
        }

        /**
         * Writes the flag under mutex. It suspends, which is why the reset in
         * createSessionStatusFlow needs NonCancellable.
         */
        internal suspend fun setRequestingSession(value: Boolean) {
            mutex.withLock {
                requestingSession = value
            }
        }

        private suspend fun signInFlow(forceRequest: Boolean,
                                       signInType: SignInType,
                                       username: String? = null,
                                       password: String? = null,
                                       accessToken: AccessToken? = null) : SessionState {
            // Every public sign-in path ends here and returns the single state taken from the
            // flow.
            return createSessionStatusFlow(forceRequest, signInType, username, password, accessToken).first()
        }

        /**
         * Each failure emits ErrorState through emitSessionStatusFailed and returns early; success
         * ends with AuthenticatedState for the stored session. Key values are fetched twice: first
         * without partitions, then after sign-in with partitions taken from futSettings.
         */
        internal suspend fun getNewSession(signInType: SignInType,
                                          username: String?,
                                          password: String?,
                                          existingAccessToken: AccessToken?) {
            // Runs first. A failed time request is not an error here; the device clock is used
            // instead.
            syncTimeWithServer()
            // Runs before any sign-in, so it uses the sessionId of the previously stored session.
            // With none stored, every load is skipped.
            initStartUpInfo()
            getInstanceSettings()?.let {
                // copy keeps the original exception's flags, so emitSessionStatusFailed still sees
                // whether it was network-related or geo-blocked.
                emitSessionStatusFailed(it.copy("Error getting instance settings"))
                return
            }
            getKeyValuesForInstance()?.let {
                emitSessionStatusFailed(it.copy("Error getting key values"))
                return
            }
            when (signInType) {
                SignInType.SIGN_IN_AS_USER -> {
                    signInAsUser(username, password)?.let {
                        emitSessionStatusFailed(it.copy("Error signing in as user"))
                        return
                    }
                    // currentSession is now the session that signInAsUser just stored through
                    // createSession.
                    registerTrustedDevice(currentSession)?.let {
                        emitSessionStatusFailed(it.copy("Error registering trusted device"))
                        return
                    }
                    signInAsTrustedDevice()?.let {
                        emitSessionStatusFailed(it.copy("Error signing in as trusted device"))
                        return
                    }
                }
                SignInType.SIGN_IN_AS_ANONYMOUS -> {
                    signInAsAnonymous()?.let {
                        emitSessionStatusFailed(it.copy("Error signing in as anonymous user"))
                        return
                    }
                }
                SignInType.SIGN_IN_TRUSTED_DEVICE -> {
                    signInAsTrustedDevice()?.let {
                        emitSessionStatusFailed(it.copy("Error signing in as trusted device"))
                        return
                    }
                }
                SignInType.SIGN_IN_AUTOLOGIN -> {
                    // Autologin needs a token from validateAccessToken; without one it fails
                    // before anything is stored.
                    if (existingAccessToken == null) {
                        emitSessionStatusFailed(ApiException("Error signing autologin: access token is null!!"))
                        return
                    }
                    // Stores a session built from the given token. It is then registered and
                    // replaced by the session from the trusted-device login.
                    createSession(existingAccessToken)
                    registerTrustedDevice(currentSession)?.let {
                        emitSessionStatusFailed(it.copy("Error registering trusted device"))
                        return
                    }
                    signInAsTrustedDevice()?.let {
                        emitSessionStatusFailed(it.copy("Error signing in as trusted device"))
                        return
                    }
                }
                else -> {
                }
            }
            // This error already carries its message from getKeyValuesForInstanceWithFutSettings,
            // so it is passed on without another copy.
            getKeyValuesForInstanceWithFutSettings()?.let {
                emitSessionStatusFailed(it)
                return
            }

            // Read again from the store because the sign-in steps above replace the stored
            // session.
            val session = currentSession
            if (session != null) {
                emitSessionStatus(session)
            } else {
                emitSessionStatusFailed(ApiException("Session is null!!!"))
            }
        }

        /**
         * Network errors go through mapNetworkError here and in signInAsAnonymous, but not in
         * signInAsUser.
         */
        private suspend fun signInAsTrustedDevice(): ApiException? =
            when (val result = loginWithTrustedDevice()) {
                is Result.Success -> {
                    createSession(result.value)
                    null
                }
                is Result.Failure -> result.error.mapNetworkError()
            }

        private suspend fun signInAsAnonymous(): ApiException? =
            when (val result = fetchAccessToken()) {
                is Result.Success -> {
                    createSession(result.value)
                    null
                }
                is Result.Failure -> result.error.mapNetworkError()
            }

        private suspend fun signInAsUser(userName: String?, password: String?) : ApiException? {

            // Empty strings are rejected along with nulls, before any network request.
            if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
                return ApiException("Username or password is null")
            }

            return when (val result = signIn(userName, password)) {
                is Result.Success -> {
                    createSession(result.value)
                    null
                }
                is Result.Failure -> result.error
            }
        }

    /**
     * serverTime is kept in seconds. For example, if the request fails at a device time of 5,250
     * ms, the stored value is 5.
     */
    private suspend fun syncTimeWithServer() {
        when (val result = timeRepository.getTime()) {
            is Result.Success -> SessionFacade.serverTime = result.value
            // Fall back to the device clock, in seconds
            is Result.Failure -> SessionFacade.serverTime = System.currentTimeMillis() / 1000
        }
    }

    /**
     * Persists the session right away, so hasValidSessionLocally and currentSession see the new
     * token.
     */
    private fun Session.applyAccessToken(accessToken: AccessToken) : Session {
        this.accessToken = accessToken
        storeSession(this)
        return this
    }

        fun storeSession(gvpSession: Session)   {
            authenticationLocalDatasource.state = gvpSession
        }

    /**
     * After this, hasValidSessionLocally returns false, because the store is empty and both
     * SessionFacade values are null.
     */
    private fun clearSessionState() {
        cleanSessionData()
        SessionFacade.keyValues = null
        SessionFacade.futSettings = null
        clearLocalSession()
    }

        /**
         * Each setter writes back to the store only when a session is stored.
         */
        private fun clearTokens() {
            setPlatformId(null)
            setOidcState(null)
    }

        private suspend fun requestOidcLogout(session: Session, platformId: String) : Result<ApiException, BuildOidcLogoutResponse> {
            return authenticationNetworkDatasource.fetchOidcLogoutResponse(session, platformId)
        }

        /**
         * Errors other than network or geo-blocking ones remove the device and clear all session
         * data before ErrorState is emitted. hasValidSession's own result is ignored.
         */
        private suspend fun emitSessionStatusFailed(exception : ApiException)  {
            // Network and geo-blocking errors keep the device registered
            if (!exception.isNetworkRelated() && !exception.isGeoBlocked()) {
                hasValidSession()
            }

            _sessionStatus.emit(SessionState.ErrorState(exception))
        }

        /**
         * Marks a completed sign-in; createSessionStatusFlow returns this value to its caller.
         */
        internal suspend fun emitSessionStatus(session: Session)  = _sessionStatus.emit(
        SessionState.AuthenticatedState(session)
        )

        /**
         * Replaces the stored session with one built from the token; nothing from the previous
         * stored session is merged in here.
         */
        private fun createSession(accessToken: AccessToken)  : Session {
            val session = accessToken.toSession()
            storeSession(session)
            return  session
        }

        /**
         * The setting is cleared on failure, so SessionFacade never keeps stale instance settings
         * after a failed refresh.
         */
        private suspend fun getInstanceSettings() : ApiException? =
            when (val result = configurationRepository.getInstanceSettings()) {
                is Result.Success -> {
                    SessionFacade.instanceSettings = result.value
                    null
                }
                is Result.Failure -> {
                    SessionFacade.instanceSettings = null
                    result.error
                }
            }

        /**
         * Returns the partitions string for the key-values request. With no session or an
         * anonymous one it returns "" and leaves futSettings null, which makes
         * hasValidSessionLocally return false.
         */
        private suspend fun getFutSettings() : String {
            val session = authenticationLocalDatasource.state

            if (session == null || session.isSessionAnonymous()) {
                SessionFacade.futSettings = null
                return ""
            }

            // Right carries the settings. A Left is not reported as an error; it just clears
            // futSettings and yields "".
            return when (val result = instanceParameterRepository.getFutSettings(SessionFacade.getInstanceId(), SessionFacade.getDeviceType(), SessionFacade.deviceId)) {
                is Either.Right -> {
                    val settings = result.b
                    SessionFacade.futSettings = settings
                    settings.settingsPartitions ?: ""
                }
                is Either.Left -> {
                    SessionFacade.futSettings = null
                    ""
                }
            }
        }

        /**
         * The default "" is used for the first fetch in getNewSession, before sign-in. An error
         * clears keyValues and returns the Left's exception.
         */
        private suspend fun getKeyValuesForInstance(partitions: String = "") : ApiException? =
            when (val result = instanceParameterRepository
                .getKeyValuesInstance(SessionFacade.instanceId
                    , componentsFor(SessionFacade.deviceType)
                    , getGroups()
                    , partitions)) {
                is Either.Right -> {
                    SessionFacade.keyValues = result.b
                    null
                }
                is Either.Left -> {
                    SessionFacade.keyValues = null
                    result.a
                }
            }

        private suspend fun getKeyValuesForInstanceWithFutSettings() : ApiException? {
            // Must run first, because the partitions come from futSettings and this call also sets
            // or clears SessionFacade.futSettings.
            val partitions = getFutSettings()

            // The original error is copied with a new message, so emitSessionStatusFailed judges
            // the flags of the failed request.
            getKeyValuesForInstance(partitions)?.run {
                return this.copy("Error getting key values")
            }

            return null
        }

}
