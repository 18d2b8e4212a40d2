/*
 * Drives the Aura assistant screen by turning session checks, onboarding, speech recognition
 * results and chat-client callbacks into one stream of ScreenState values, which the UI observes
 * through state. Every change goes through postState, which drops null; applyUserState also reacts
 * to ready, error, open and greeting states. A recognized phrase becomes a ReadyResult stored in
 * mCurrentState. checkAuraUserData then loads the user's data and sends the phrase, with
 * subscriptions and rights, to the chat client, and onMessage turns the reply into a
 * ResponseScreen. Catalog items picked from a reply are routed to live, series, movie or external
 * catch-up playback, and each route attaches a Breadcrumb for analytics.
 */
package aura.viewmodel

import analytics.AnalyticsTracker
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.livechannel.LiveChannelModeProvider
import com.melvero.mca.aura.model.Attachment
import com.melvero.mca.aura.model.AttachmentContent
import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.aura.model.type.ModalityType
import com.melvero.mca.aura.model.ui.UIAuraRequestType
import com.melvero.mca.aura.model.ui.UIScreen
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.airingState
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.MovieType
import app.playback.PlaybackClock
import app.res.ResultCallback
import playback.access.ItemSender
import app.SessionFacade
import app.live.LivePlayableItemBuilder
import chat.ChatClient
import chat.ChatView
import viewmodel.BaseViewModel
import app.http.HttpStatusCodes
import app.deeplink.DeepLinkParser
import app.util.parsePid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import home.zone.PlaySource
import app.speech.SpeechController
import app.speech.UiDataRequestFactory
import app.aura2.AuraAuthenticationUseCase
import app.aura2.CatalogItemProcessor
import app.aura2.GetAuraUserDataUseCase
import app.aura2.IsAuraFTUCompletedUseCase
import app.aura2.SetAuraFTUCompletedUseCase
import app.loader.ContentLoader
import app.loader.EventDispatcher
import app.loader.PlayItemEventPoster
import app.amazon.AmazonBundleActivator
import app.state2.ConversationState
import app.state2.ErrorState2
import app.state2.PlayableEpisodeInfo
import app.state2.HelpState
import app.state2.VodItemStateA
import app.state2.ReadyState
import app.state2.ScreenState
import app.breadcrumb.Breadcrumb
import app.quadezo.EpgSource
import app.res.ResultListener
import app.tuple.Result
import app.livechannel2.LiveChannelLocalDataSource
import app.usecase.user.GetLocalUserUseCase

/**
 * Receives chat-client callbacks as a ChatView, registered in init, and pulls its collaborators
 * lazily from Koin, so a started Koin context must exist before it is constructed.
 */
class AuraViewModel(
    scope: CoroutineScope
) : BaseViewModel(scope = scope), ChatView, KoinComponent {

    /**
     * Its stateLiveData is merged into state in init; stopRecognition on it is all that
     * resetPlayerState does.
     */
    private val playbackController: SpeechController by inject()
    /**
     * Reports whether first-time use is finished for the given auraId, as a screen state that
     * checkAuraFtu applies.
     */
    private val authUseCase: IsAuraFTUCompletedUseCase by inject()
    /**
     * Marks first-time use as finished and returns the next screen state, which setFtuCompleted
     * applies.
     */
    private val userRepository: SetAuraFTUCompletedUseCase by inject()
    /**
     * When data can be loaded it returns a UserScreen with the user, subscriptions and rights;
     * checkAuraUserData ignores any other state it returns.
     */
    private val catalogUseCase: GetAuraUserDataUseCase by inject()
    /**
     * Classifies a catalog item; checkMovieAndPlay maps the resulting state to a playback route.
     */
    private val checkMovieUseCase: CatalogItemProcessor by inject()
    private val externalCatchupUseCase: GetExternalCatchupUrlUseCase by inject()
    /**
     * Both invoke and getUser return a ScreenState that is passed straight to applyUserState.
     */
    private val userDataUseCase: AuraAuthenticationUseCase by inject()
    /**
     * Receives this instance as its view, is told when a session starts, and carries requests both
     * with spoken input (sendMessage) and without it (sendRequest).
     */
    private val auraService: ChatClient by inject()
    private val requestFactory: UiDataRequestFactory by inject()

    /**
     * Stays empty until loadAuraIdAndFirstName finds a local user; onContinue and
     * authenticateOrCompleteFtu treat an empty id as meaning the user must still authenticate.
     */
    private var auraId: String = ""
    private var firstName: String = ""
    /**
     * A mediator is used so the speech controller's states can be merged in as a source while this
     * class also sets values directly.
     */
    private val mutableState = MediatorLiveData<ScreenState>()
    val state: LiveData<ScreenState> = mutableState

    /**
     * Receives the live playable items built in playLive.
     */
    private val playbackUseCase : ItemSender by inject()
    private val liveChannelService : LiveChannelModeProvider by inject()

    /**
     * Set when the screen is hidden, so ConversationSpeaking is posted only once per hide;
     * resumeAura and showPlaybackState clear it.
     */
    private var isPendingRequest = false
    /**
     * Last ready state that drove a request. checkAuraUserData picks the request kind from it:
     * ReadyResult sends the user's input, and ReadyIdle (set by closeAura) sends a request without
     * input. onClosed reads it only after checking isInitialized.
     */
    private lateinit var mCurrentState: ReadyState
    /**
     * Rights from the last UserScreen, attached to every ResponseScreen; null until
     * checkAuraUserData has loaded them.
     */
    private var userRights: List<UserRight>? = null

    /**
     * The speech source is attached and this view is registered with the chat client before
     * initialize starts the session checks whose coroutines post states and notify the client.
     */
    init {
        mutableState.addSource(playbackController.stateLiveData) { event ->
            applyUserState(event)
        }
        auraService.setView(this)
        initialize()
    }

    /**
     * Clean-up runs inside a coroutine in this order: closeAura, which waits for the user-data
     * request it starts, then the base clean-up, then stopping recognition, then cancelling
     * viewModelScope.
     */
    override fun onCleared() {
        launch {
            closeAura()
            super.onCleared()
            resetPlayerState()
            viewModelScope.cancel()
        }
    }

    override fun onConversationStarted() {
    }

    override fun onTyping() {
    }

    /**
     * Toggles recognition based on the current screen. While a ready screen is processing,
     * recognition stops and the idle conversation is shown. On any non-ready screen, recognition
     * starts. A ready screen in any other sub-state is left alone.
     */
    fun refreshPlayback() {
        val currentState = state.value
        with(playbackController) {
            when {
                currentState is ScreenState.ReadyScreen &&
                        currentState.readyState is ReadyState.ReadyProcessing -> {
                    stopRecognition()
                    postState(
                        ScreenState.ConversationScreen(
                            ConversationState.ConversationIdle
                        )
                    )
                }
                currentState !is ScreenState.ReadyScreen -> {
                    startRecognition()
                }
            }
        }
    }

    /**
     * Shows the privacy page; the URL may be null or empty, since it comes straight from the
     * session.
     */
    fun requestLogin() {
        val url = SessionFacade.privacyUrl()
        postState(ScreenState.PrivacyScreen(url))
    }

    /**
     * ReadyIdle must be set before checkAuraUserData runs so that it sends the input-less request;
     * the two joins make closeAura return only after that inner coroutine has finished.
     */
    suspend fun closeAura() {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_AURA_CLOSE)
        mCurrentState = ReadyState.ReadyIdle
        launch {
            checkAuraUserData().join()
        }.join()
    }

    fun requestCancel() {
        postState(ScreenState.ErrorScreen(ErrorState2.TimeoutError))
    }

    /**
     * Stops recognition and clears the pending flag. The help screen is shown unless a ready or
     * help screen is already up, so a request in progress keeps its screen.
     */
    fun resumeAura() {
        resetPlayerState()
        isPendingRequest = false
        if (state.value !is ScreenState.ReadyScreen &&
            state.value !is ScreenState.HelpScreen
        ) {
            postState(
                ScreenState.HelpScreen(HelpState.HelpIdle)
            )
        }
    }

    /**
     * Routes a picked item. Live items go through a channel-mode check, series open their VoD
     * detail, and everything else is classified by checkMovieAndPlay. A missing live trackID
     * becomes an empty string here.
     */
    fun openItem(activity: Activity?, item: QuadezoGenericCatalogItem, pos: Int) {
        when {
            item.isLive() -> {
                val schedule = item.toLiveSchedule()
                val trackID: String = item.trackID.orEmpty()
                val uxRef: String = item.uxReference
                liveChannelHandler(schedule, trackID, uxRef, pos)
            }

            item.movieType == MovieType.SERIES -> {
                val trackID = item.trackID
                val uxRef = item.uxReference
                playVodItem(item, trackID, uxRef, pos)
            }

            else -> {
                checkMovieAndPlay(activity, item, pos)
            }
        }
    }

    /**
     * Shows an item without playing it; live items use EpisodeScreen. The pos stored here is what
     * currentPlaybackPosition reads later when a play call gets no position.
     */
    fun openItemState(item: QuadezoGenericCatalogItem, pos: Int) {
        postState(
            if (item.isLive()) {
                ScreenState.EpisodeScreen(item, pos)
            } else {
                ScreenState.ItemScreen(item, pos)
            }
        )
        AnalyticsTracker.trackAuraActions(item)
    }

    /**
     * Replaces the assistant with StopScreen and stops recognition when playback begins, unless a
     * ready screen is up.
     */
    fun showPlaybackState() {
        isPendingRequest = false
        if (state.value !is ScreenState.ReadyScreen) {
            resetPlayerState()
            postState(ScreenState.StopScreen)
        }
    }

    fun onContinue() {
        val current = state.value
        // From the welcome (shown for ResetScreen) to the legal step. Onboarding flags tell whether a
        // privacy URL exists and whether the user still needs an Aura id.
        if (current == ScreenState.ResetScreen) {
            postState(
                ScreenState.LegalScreen(
                    !SessionFacade.privacyUrl().isNullOrEmpty(),
                    auraId.isEmpty()
                )
            )
        } else if (current is ScreenState.LegalScreen || current is ScreenState.PrivacyScreen) {
            // Both the legal and the privacy screen continue into the same
            // authentication-or-finish step.
            authenticateOrCompleteFtu()
        }
    }

    /**
     * Becoming visible re-evaluates recognition through refreshPlayback. Becoming hidden posts
     * ConversationSpeaking only while no request is pending.
     */
    fun onVisibilityChanged(visible: Boolean) {
        when {
            visible -> {
                refreshPlayback()
            }

            !isPendingRequest -> {
                isPendingRequest = true
                postState(
                    ScreenState.ConversationScreen(
                        ConversationState.ConversationSpeaking
                    )
                )
            }
        }
    }

    /**
     * Loading stays up while the catch-up URL is fetched; a failure ends on ServerError, and
     * nothing is opened.
     */
    fun openExternalCatchup(activity: Activity?, item: QuadezoGenericCatalogItem) = launch {
        postState(ScreenState.LoadingScreen)
        val url = when (val catchupUrl = externalCatchupUseCase.fetchCatchupUrl(item.pid)) {
            is Result.Success -> catchupUrl.value
            is Result.Failure -> {
                postState(ScreenState.ErrorScreen(ErrorState2.ServerError))
                return@launch
            }
        }
        openExternalCatchupAsync(activity, item, url)
    }

    // Plays the channel directly when it is known, otherwise opens the schedule detail of the item.
    fun playLive(
        channel: LiveChannel?,
        schedule: LiveSchedule?,
        trackId: String?,
        uxReference: String?,
        item: QuadezoGenericCatalogItem? = null,
        position: Int = -1
    ) {
        // Loading is posted before a branch is chosen, so it appears whichever route is taken.
        postState(ScreenState.LoadingScreen)
        if (channel != null) {
            // Direct play uses its own event type and the DIRECT_PLAY origin; the default position
            // of -1 is passed through unchanged.
            val breadcrumb = buildAnalyticsEvent(
                AnalyticsEventType.BROWSE_LIVEDETAIL_PLAY_AURA,
                trackID = trackId,
                uxRef = uxReference,
                position = position,
                playbackOrigin = PlaySource.DIRECT_PLAY
            )
            // The item is built and sent inside a coroutine, so playLive returns before the send
            // completes.
            launch {
                LivePlayableItemBuilder()
                    .setLiveChannelId(channel.id)
                    .setLiveChannel(channel)
                    .setLiveSchedule(schedule)
                    .setBreadcrumb(breadcrumb)
                    .build()
                    .let { playableItem ->
                        playbackUseCase.sendItem(playableItem)
                    }
            }
        } else if (item != null) {
            // An item wins over a bare schedule, and the item's own track ID and UX reference
            // replace the ones passed in.
            playSchedule(item.toLiveSchedule(), item.trackID, item.uxReference, position)
        } else if (schedule != null) {
            playSchedule(schedule, trackId, uxReference, position)
        }
    }

    /**
     * Movies skip the detail page: the clock timestamp is refreshed and the play event is posted
     * with a breadcrumb that carries no position.
     */
    fun playMovie(
        playableItem: PlayableItem,
        mediaType: MediaType,
        trackId: String?,
        uxReference: String?
    ) {
        PlaybackClock.refreshTimestamp()
        postState(ScreenState.LoadingScreen)
        val breadcrumb = buildAnalyticsEvent(
            AnalyticsEventType.BROWSE_DETAIL_PLAY_AURA,
            trackID = trackId, uxRef = uxReference,
            playbackOrigin = PlaySource.DIRECT_PLAY
        )
        PlayItemEventPoster.postPlayWithBreadcrumb(playableItem, mediaType, false, breadcrumb)
    }

    // The chat client calls back on its web socket's thread: the states are posted on the main one.
    override fun onMessage(sessionId: String, attachments: List<Attachment>, isFinal: Boolean) { launch {
        attachments.toString()
        // Replies count only while a ready screen is shown; messages that arrive after an error, a
        // close or navigation away are dropped.
        when (state.value) {
            is ScreenState.ReadyScreen -> {
                // The input echoed in the response is the one stored by handleCurrentState.
                val  input = (mCurrentState as ReadyState.ReadyResult).input
                // Only custom data is shown; other attachment contents are ignored.
                attachments.firstOrNull()?.let { attachment ->
                    val content: AttachmentContent? = attachment.content
                    if (content is AuraCustomData) {
                        postState(
                            ScreenState.ResponseScreen(
                                input,
                                sessionId,
                                content,
                                userRights,
                                isFinal
                            )
                        )
                    }
                    // Returning Unit keeps the let result non-null, so the null-content fallback
                    // runs only when the attachment list is empty. Example: an empty list posts a
                    // ResponseScreen with null content, while a first attachment that is not
                    // custom data posts nothing.
                    Unit
                } ?: postState(ScreenState.ResponseScreen(input, sessionId, null, userRights, isFinal))
            }
            else -> {}
        }
    } }

    override fun onError(message: String, code: Int) { launch {
        // Errors surface only on a ready screen, and forbidden is never shown. badRequest and
        // paymentRequired map to NetworkError; every other code maps to ServerError.
        if (state.value is ScreenState.ReadyScreen && code != HttpStatusCodes.forbidden) {
            when (code) {
                HttpStatusCodes.badRequest, HttpStatusCodes.paymentRequired -> {
                    postState(ScreenState.ErrorScreen(ErrorState2.NetworkError))
                }
                else -> {
                    postState(ScreenState.ErrorScreen(ErrorState2.ServerError))
                }
            }
        }
    } }

    /**
     * Empty recognition results are ignored. Anything else is treated as text and starts the
     * request chain in handleCurrentState.
     */
    fun onResultReceived(result: String) {
        if (result.isNotEmpty()) {
            val input = result
            handleCurrentState(ReadyState.ReadyResult(input, UIAuraRequestType.TEXT))
        }
    }

    /**
     * A close is reported as a timeout unless it follows closeAura (ReadyIdle) or carries
     * forbidden. Before any ready state has been stored, every non-forbidden close counts as a
     * timeout.
     */
    override fun onClosed(status: Int) { launch {
        if ((!::mCurrentState.isInitialized || mCurrentState !is ReadyState.ReadyIdle) &&
            status != HttpStatusCodes.forbidden
        ) {
            postState(ScreenState.ErrorScreen(ErrorState2.TimeoutError))
        }
    } }

    fun loadUser() = launch {
        val userState = userDataUseCase.getUser()
        applyUserState(userState)
    }

    /**
     * The position comes from the detail screen currently shown, or is -1 when none is.
     */
    fun playVod(item: L7DItem, trackId: String?, uxReference: String?) {
        val itemPosition =  currentPlaybackPosition(state.value)
        postState(ScreenState.LoadingScreen)
        ContentLoader.loadL7DDetail(item, buildAnalyticsEvent(
            AnalyticsEventType.BROWSE_DETAIL_AURA,
            trackID = trackId, uxRef = uxReference, position = itemPosition
        )
        )
    }

    /**
     * An explicit position wins over the one read from the current screen.
     */
    fun playSchedule(item: LiveSchedule, trackId: String?, uxReference: String?, position: Int? = null) {
        val  itemPosition =  position ?: currentPlaybackPosition(state.value)
        postState(ScreenState.LoadingScreen)
        ContentLoader.loadLiveDetail(
            item, buildAnalyticsEvent(
                AnalyticsEventType.BROWSE_DETAIL_AURA,
                trackID = trackId, uxRef = uxReference, position = itemPosition
            )
        )
    }

    fun playVodItem(item: VoDItem, trackId: String?, uxReference: String?, position: Int? = null) {
        val itemPosition = position ?: currentPlaybackPosition(state.value)
        postState(ScreenState.LoadingScreen)
        ContentLoader.loadVoDDetail(item, buildAnalyticsEvent(
            AnalyticsEventType.BROWSE_DETAIL_AURA,
            trackID = trackId, uxRef = uxReference, position = itemPosition
        )
        )
    }

    /**
     * Example: on ItemScreen(item, 3) this returns 3; on a loading or response screen it returns
     * -1.
     */
    private fun currentPlaybackPosition(item: ScreenState?): Int {
        return when (item) {
            is ScreenState.EpisodeScreen -> {
                item.position
            }

            is ScreenState.ItemScreen -> {
                item.position
            }

            else -> {
                -1
            }
        }
    }

    /**
     * Amazon items start that bundle's activation flow with the URL. All other items post the URL
     * as a text event and track a catch-up play.
     */
    private fun openExternalCatchupAsync(
        activity: Activity?,
        item: QuadezoGenericCatalogItem,
        externalUrl: String
    ) = launch {
        item.toString()
        if (AmazonBundleActivator.isAmazonVodItem(item)) {
            AmazonBundleActivator.startActivationFlow(activity, externalUrl, false)
        } else {
            val contentId = parsePid(item.pid)
            EventDispatcher.postTextEvent(externalUrl)
            AnalyticsTracker.trackVodCatchupPlay(item)
        }
    }

    /**
     * Posts first, then reacts. Ready screens forward their sub-state and error screens stop
     * recognition. OpenScreen starts a session with the stored name and id, and GreetingScreen
     * starts one with the greeting's values. In both of those cases the conversation state that
     * follows replaces the posted screen at once.
     */
    private fun applyUserState(state: ScreenState?) {
        postState(state)
        when (state) {
            is ScreenState.ReadyScreen -> handleCurrentState(state.readyState)
            is ScreenState.ErrorScreen -> resetPlayerState()
            ScreenState.OpenScreen -> {
                notifyAuthState(firstName, auraId)
                notifyAuthResult(false)
            }
            is ScreenState.GreetingScreen -> {
                notifyAuthState(state.firstName, state.auraId)
                notifyAuthResult(true)
            }
            else -> {}
        }
    }

    /**
     * Only ReadyResult acts. Recognition stops, ReadyFinal with the input is shown, and the result
     * is stored before checkAuraUserData runs, because that call reads mCurrentState to build its
     * request.
     */
    private fun handleCurrentState(readyState: ReadyState) {
        if (readyState is ReadyState.ReadyResult) {
            resetPlayerState()
            postState(ScreenState.ReadyScreen(ReadyState.ReadyFinal(readyState.input)))
            this.mCurrentState = readyState
            checkAuraUserData()
        }
    }

    /**
     * Null states, which use cases may return, are dropped rather than clearing the screen.
     * Assigning value directly follows LiveData's rule that setValue runs on the main thread.
     */
    private fun postState(state: ScreenState?) {
        if (state != null) {
            mutableState.value = state
        }
    }

    private fun resetPlayerState() {
        playbackController.stopRecognition()
    }

    /**
     * Without an access token or an account id, the screen stops at NetworkError and no user is
     * loaded.
     */
    private fun initialize() {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_AURA_OPEN)
        val accessToken =
            SessionFacade.getAccessToken()
        if (accessToken.isNullOrEmpty()) {
            postState(ScreenState.ErrorScreen(ErrorState2.NetworkError))
            return
        }
        val accountId =
            SessionFacade.getAccountId()
        if (accountId.isNullOrEmpty()) {
            postState(ScreenState.ErrorScreen(ErrorState2.NetworkError))
            return
        }
        loadAuraIdAndFirstName()
    }

    /**
     * A missing local user, or missing fields, leaves auraId and firstName empty; the
     * first-time-use check runs in either case with whatever id results.
     */
    private fun loadAuraIdAndFirstName() = launch {
        val user = get<GetLocalUserUseCase>().invoke()
        user.toString()
        if (user != null) {
            auraId = user.auraId.orEmpty()
            firstName = user.firstName.orEmpty()
        }
        checkAuraFtu()
    }

    // Without an Aura id the user has to authenticate first; otherwise the first-time use is finished.
    private fun authenticateOrCompleteFtu() {
        if (auraId.isEmpty()) {
            postState(ScreenState.LoadingScreen)
            checkAuraAuthentication()
            getAuthenticationUrl()
        } else {
            setFtuCompleted()
        }
    }

    /**
     * Runs the authentication use case and applies the screen state it returns.
     */
    private fun checkAuraAuthentication() = launch {
        val userState = userDataUseCase.invoke()
        applyUserState(userState)
    }

    private fun getAuthenticationUrl() = launch {
        val userState = userDataUseCase.invoke()
        applyUserState(userState)
    }

    private fun checkAuraFtu() = launch {
        val ftuState = authUseCase.isAuraFTUCompleted(auraId)
        applyUserState(ftuState)
    }

    /**
     * Only a UserScreen continues. Its rights are cached for responses, and then the stored ready
     * state picks the request. A null user ends the coroutine without sending, and other ready
     * states send nothing.
     */
    private fun checkAuraUserData() = launch {
        val states = catalogUseCase.invoke()
        if (states is ScreenState.UserScreen) {
            userRights = states.userRights
            when (val state = mCurrentState) {
                is ReadyState.ReadyResult -> {
                    sendUserDataRequest(
                        state.input, state.requestType,
                        states.user ?: return@launch, states.userSubscriptions, states.userRights
                    )
                }
                is ReadyState.ReadyIdle -> {
                    sendAuthenticatedRequest(
                        states.user ?: return@launch, states.userSubscriptions,
                        states.userRights
                    )
                }
                else -> {}
            }
        }
    }

    private fun setFtuCompleted() = launch {
        val ftuState = userRepository.invoke()
        applyUserState(ftuState)
    }

    /**
     * Subscriptions are sent as SUB followed by the id, so id 12 becomes SUB12, and rights are
     * sent as their catalog item pids. The screen context and the final list are both empty.
     */
    private fun sendUserDataRequest(
        input: String,
        request: UIAuraRequestType,
        user: User,
        userSubscriptions: List<Subscription>,
        userRights: List<UserRight>
    ) {
        val screen = UIScreen("", listOf())
        val modalityType = request.toModalityType()
        val subscriptions = userSubscriptions.map { "SUB${it.id}" }
        val rights = userRights.map { it.catalogItemPid }
        auraService.sendMessage(
            input, requestFactory.buildRequest(
                request, screen,
                modalityType, user, subscriptions, rights, emptyList()
            )
        )
    }

    /**
     * Builds the same payload as sendUserDataRequest, but always with text modality and no input,
     * and sends it through sendRequest.
     */
    private fun sendAuthenticatedRequest(
        user: User,
        userSubscriptions: List<Subscription>,
        userRights: List<UserRight>
    ) {
        val request = UIAuraRequestType.TEXT
        val screen = UIScreen("", listOf())
        val modalityType = ModalityType.TEXT
        val subscriptions = userSubscriptions.map { "SUB${it.id}" }
        val rights = userRights.map { it.catalogItemPid }
        auraService.sendRequest(
            requestFactory.buildRequest(
                request, screen, modalityType, user, subscriptions, rights, emptyList()
            )
        )
    }

    /**
     * Only non-null fields are set on the builder; a null origin falls back to OTHERS, which is
     * also the default.
     */
    private fun buildAnalyticsEvent(
        eventType: AnalyticsEventType,
        trackID: String? = null,
        uxRef: String? = null,
        position: Int? = null,
        playbackOrigin: PlaySource? = PlaySource.OTHERS
    ): Breadcrumb {
        val builder = Breadcrumb.Builder()
        if (trackID != null) {
            builder.withTrackId(trackID)
        }
        if (uxRef != null) {
            builder.withUxReference(uxRef)
        }
        if (position != null) {
            builder.withPosition(position)
        }
        builder.withEventType(eventType)
        builder.withPlaybackOrigin(playbackOrigin ?: PlaySource.OTHERS)
        return builder.build()
    }

    private fun notifyAuthState(firstName: String, auraId: String) {
        auraService.onSessionStarted(firstName, auraId)
    }

    /**
     * Signed-in users start in listening mode, and everyone else starts idle.
     */
    private fun notifyAuthResult(isSignedIn: Boolean) {
        if (isSignedIn) {
            postState(
                ScreenState.ConversationScreen(
                    ConversationState.ConversationListening
                )
            )
        } else {
            postState(
                ScreenState.ConversationScreen(
                    ConversationState.ConversationIdle
                )
            )
        }
    }

    /**
     * Movies play directly. Episodes open the VoD detail for Amazon items and go to external
     * catch-up otherwise. Any other classification opens the VoD detail.
     */
    private fun checkMovieAndPlay(activity: Activity?, item: QuadezoGenericCatalogItem, position: Int) = launch {
        item.toString()
        when (val state = checkMovieUseCase.processItem(item, viewModelScope)) {
            is VodItemStateA -> {
                playMovie(state.playableItem, MediaType.MOVIE, item.trackID, item.uxReference)
            }
            is PlayableEpisodeInfo -> {
                if (AmazonBundleActivator.isAmazonVodItem(item)) {
                    playVodItem(item, item.trackID, item.uxReference, position)
                } else {
                    openExternalCatchup(activity, item)
                }
            }
            else -> {
                playVodItem(item, item.trackID, item.uxReference, position)
            }
        }
    }

    /**
     * Only a subscribed, playable channel whose schedule is on now is played directly, after the
     * channel is looked up locally; every other mode or airing state opens the schedule detail. If
     * the lookup returns no channel, playLive falls back to the schedule detail as well.
     */
    private fun liveChannelHandler(schedule: LiveSchedule, trackId: String, uxReference: String, position: Int) {
        liveChannelService.fetchMode(object : ResultListener<LiveChannelMode> {
            override fun onResult(result: LiveChannelMode) {
                when (result) {
                    LiveChannelMode.SUBSCRIBED_PLAYABLE -> {
                        when (schedule.airingState) {
                            LiveSchedule.LiveProgramAiringState.ON_NOW -> {
                                val liveChannelDataSource: LiveChannelLocalDataSource = get<EpgSource>()
                                liveChannelDataSource.selectLiveChannelByIdCallback(schedule.channelId, false, object : ResultListener<LiveChannel?> {
                                    override fun onResult(result: LiveChannel?) {
                                        playLive(result, schedule, trackId, uxReference, position = position)
                                    }
                                }, viewModelScope)
                            }
                            else -> playSchedule(schedule, trackId, uxReference, position)
                        }
                    }
                    else -> {
                        playSchedule(schedule, trackId, uxReference, position)
                    }
                }
            }
        }, schedule.channelId, viewModelScope)
    }
}
