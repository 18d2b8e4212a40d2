/*
 * Drives a panic-mode screen. On creation it reads a pid and either loads a channel and schedule
 * into uiState or emits a GoToHome event. uiState holds the channel, the schedule and an optional
 * error text, while events is a separate flow that starts at Idle. play checks the user's channel
 * map and the channel mode before sending a live item, and writes an error into uiState on each
 * refusal until clearError resets it. Work runs in coroutines started with launch.
 */
package app.panicmode.viewmodel

import androidx.annotation.StringRes
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.live.LivePlayableItemBuilder
import app.localization.LocalizedText
import app.panicmode.usecase.GetPanicModeInfoFromPidUseCase
import app.usecase.user.GetLocalUserUseCase
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import com.melvero.mca.gvpclient.model.app.isOnNowProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import login.InitializationUseCase
import login.InitiationResult
import playback.access.ItemSender
import viewmodel.BaseViewModel

class PanicModeFragmentViewModel(
    private val panicModePid: () -> String?,
    private val isChannelMapsFilterEnabled: () -> Boolean,
    private val getPanicModeInfoFromPidUseCase: GetPanicModeInfoFromPidUseCase,
    private val selectNowLiveScheduleOnChannelUseCase: LiveScheduleUseCase,
    private val playLiveUseCase: ItemSender,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val initializationUseCase: InitializationUseCase,
    scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Being a StateFlow, this keeps only the latest event, and assigning a GoToHome equal to the
     * current one does not notify collectors again.
     */
    private val mutableEvents = MutableStateFlow<PanicModeEvent>(PanicModeEvent.Idle)
    val events = mutableEvents.asStateFlow()

    /**
     * Runs once at construction, so the pid is read a single time. A null pid skips loading and
     * goes straight home.
     */
    init {
        launch {
            val panicModePid = panicModePid()
            if (panicModePid == null) {
                goToHome()
            } else {
                loadNonProgrammedMode(panicModePid)
            }
        }
    }

    /**
     * The screen is filled only when the use case returns both a channel and a schedule. If either
     * is null, it falls back to home.
     */
    private suspend fun loadNonProgrammedMode(panicModePid: String) {
        val result = getPanicModeInfoFromPidUseCase.execute(panicModePid)

        result.channel?.let {
            if (result.schedule != null) {
                updateChannelAndSchedule(it, result.schedule)
            } else {
                goToHome()
            }
        } ?: goToHome()
    }

    private fun setErrorMessage(@StringRes messageId: Int) {
        // Uses copy so the loaded channel and schedule stay in place while only the error text
        // changes.
        mutableUiState.value = mutableUiState.value.copy(
            error = LocalizedText.getFormattedString(messageId)
        )
    }

    private fun showGenericError() {
        setErrorMessage(R.string.generic_error_message)
    }

    private fun updateChannelAndSchedule(
        liveChannel: LiveChannel,
        liveSchedule: LiveSchedule
    ) {
        mutableUiState.value = mutableUiState.value.copy(
            liveSchedule = liveSchedule,
            liveChannel = liveChannel
        )
    }

    /**
     * Starts its own coroutine, so callers inside other launches do not wait for it. Only a
     * Selected result passes its profileSelector on; any other result emits GoToHome with a null
     * selector.
     */
    fun goToHome() {
        launch {
            when (val initiationResult = initializationUseCase.initProfiles()) {
                is InitiationResult.Selected -> {
                    mutableEvents.value = PanicModeEvent.GoToHome(initiationResult.profileSelector)
                }

                else -> {
                    mutableEvents.value = PanicModeEvent.GoToHome()
                }
            }
        }
    }

    fun play(liveChannel: LiveChannel, liveSchedule: LiveSchedule) {
        launch {
            val user = getLocalUserUseCase.invoke()
            // The channel-map check applies only when the filter is on and a local user exists. A
            // null user skips it and goes on to the mode checks.
            if (isChannelMapsFilterEnabled() && user != null &&
                !liveChannel.isValidForUserChannelMap(user.channelMap, user.channelMapFilter)
            ) {
                setErrorMessage(R.string.panic_mode_non_suscribe_message)
                return@launch
            }
            // NONE, NON_SUBSCRIBED and SUBSCRIBED_NON_PLAYABLE each set their own message and end
            // the coroutine without sending anything. Every other mode yields a panic-mode
            // breadcrumb.
            val breadcrumb = when (liveChannel.mode) {
                LiveChannelMode.NONE -> {
                    showGenericError()
                    return@launch
                }

                LiveChannelMode.NON_SUBSCRIBED -> {
                    setErrorMessage(R.string.panic_mode_non_suscribe_message)
                    return@launch
                }

                LiveChannelMode.SUBSCRIBED_NON_PLAYABLE -> {
                    setErrorMessage(R.string.panic_mode_pvr_message)
                    return@launch
                }

                else -> Breadcrumb
                    .Builder()
                    .withPanicMode(true)
                    .build()
            }
            // A schedule that is no longer on now is replaced by the channel's current one for
            // playback, but uiState keeps the old schedule.
            val schedule = when (liveSchedule.isOnNowProgram()) {
                true -> liveSchedule
                false -> selectNowLiveScheduleOnChannelUseCase.getLiveSchedule(liveChannel.id)
            }

            // Blackout checking is requested on every item sent from this screen.
            playLiveUseCase.sendItem(
                LivePlayableItemBuilder()
                    .setLiveChannelId(liveChannel.id)
                    .setLiveChannel(liveChannel)
                    .setLiveSchedule(schedule)
                    .setCheckBlackout(true)
                    .setBreadcrumb(breadcrumb)
                    .build()
            )
        }
    }

    fun clearError() {
        mutableUiState.value = mutableUiState.value.copy(error = null)
    }

    /**
     * All fields default to null, so nothing shows until loading fills the channel and schedule.
     */
    data class UiState(
        val liveSchedule: LiveSchedule? = null,
        val liveChannel: LiveChannel? = null,
        val error: String? = null
    )

    sealed class PanicModeEvent {
        object Idle : PanicModeEvent()
        data class GoToHome(val profileSelector: ProfileSelector? = null) : PanicModeEvent()
    }

}
