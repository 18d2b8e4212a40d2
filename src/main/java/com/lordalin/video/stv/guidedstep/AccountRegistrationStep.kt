/*
 * Shows a leanback guided step offering PC access and account registration, plus network settings
 * when the multi flavor is offline. onCreate builds both action lists and starts a login check on
 * the IO dispatcher. Each onResume re-enables the actions, hides the host's loading view,
 * subscribes to network events and picks a list; onPause unsubscribes. A PC access click disables
 * that action and runs ShowRegistrationLambda on IO. The internal accessors give the challenge
 * handlers and lambdas the clicked action, the session provider, the challenge request, the
 * session refresh and the anonymous-session wait.
 */
package com.lordalin.video.stv.guidedstep

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import app.gvp.GvpClientHelper
import app.gvp.GvpConfigAccessor
import ar.onvideo.R
import arrow.core.Either
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.request.uniapi.registration.RegisterTrustedDeviceChallengeRequest
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.extensions.hideKeyboardFromFragment
import com.lordalin.video.stv.extensions.isMultiFlavor
import com.lordalin.video.stv.extensions.registerOnEventBus
import com.lordalin.video.stv.extensions.unregisterOnEventBus
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.network.NetworkChangedEvent
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.guidedstep.base.BaseGuidedStepFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Guided step that offers the account registration options.
 */
class AccountRegistrationStep : BaseGuidedStepFragment() {

    /**
     * Host activity cast to LoadingView in onAttach; stays null before attach.
     */
    private var loadingView: LoadingView? = null
    /**
     * Both lists stay empty until onCreate builds the actions; allActions adds the network
     * settings entry to the basic two.
     */
    private var basicActions: List<GuidedAction> = listOf()
    private var allActions: List<GuidedAction> = listOf()

    /**
     * Last clicked action, set in onGuidedActionClicked; reading it through actionOf before any
     * click throws UninitializedPropertyAccessException.
     */
    private lateinit var action: GuidedAction

    private lateinit var pcAccessAction: GuidedAction

    private lateinit var registrationAction: GuidedAction

    private lateinit var networkSettingsAction: GuidedAction

    /**
     * Resolved through Koin on first use.
     */
    private val sessionService: SessionProvider by inject()

    /* Toggles between the full and the basic action list */

    private fun updateActions(hasConnection: Boolean) {
        setActions(
            if (isMultiFlavor() && hasConnection == false) {
                allActions
            } else {
                basicActions
            }
        )
    }

    override fun onResume() {
        Logger.d(LogTag, "[onResume]")
        super.onResume()

        // Undoes the disable done on a PC access click, so returning to this step makes every
        // action clickable again.
        actions.forEach { action ->
            action.isEnabled = true
        }

        view?.rootView?.let { hideKeyboardFromFragment(it) }
        loadingView?.hideLoading()
        // Paired with the unregister in onPause, so onEvent only receives network changes while
        // the step is resumed.
        registerOnEventBus()

        // Sets the list from the current connection state; later changes arrive through onEvent.
        updateActions(hasInternetConnection())
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.sendSelectionLoginEvent(requireActivity().applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Perform the login check once: a device that is not signed in stays on this step
        GlobalScope.launch(Dispatchers.IO) {
            // Runs on an IO thread and receives this fragment as its host.
            AccountLoginCheckLambda(this@AccountRegistrationStep)()
        }
        // The actions are built here because the lists below need them, and onResume and clicks
        // rely on the lists being filled.
        pcAccessAction = createEditableAction(get<Context>(), ACTION_ID_PC_ENTER, R.string.wizard_action_title_pc_access, false)
        registrationAction = createEditableAction(get<Context>(), ACTION_ID_REGISTER, R.string.wizard_action_title_account_registration_now, false)
        networkSettingsAction = createEditableAction(get<Context>(), ACTION_ID_NETWORK_SETTINGS, R.string.wizard_action_title_open_network_setting, false)
        basicActions = listOf(pcAccessAction, registrationAction)
        allActions = listOf(pcAccessAction, registrationAction, networkSettingsAction)
    }

    /**
     * Returns the title, description and icon of this step.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        Logger.d(LogTag, "[onCreateGuidance] savedInstanceState = [$savedInstanceState]")
        return buildAction(
            R.string.wizard_title_account_registration,
            R.string.wizard_description_account_registration,
            R.drawable.logo_m
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        Logger.d(LogTag, "[onGuidedActionClicked] action = [$action]")
        // Stored so the challenge handlers can read it through actionOf.
        this.action = action
        when (action.id) {
            ACTION_ID_REGISTER -> GuidedStepSupportFragment.add(requireFragmentManager(), EmailStepFragment())
            ACTION_ID_PC_ENTER -> {
                // Blocks repeat taps; nothing in this class enables it again until the next
                // onResume.
                action.isEnabled = false
                // Shows the challenge code step once the code has arrived.
                GlobalScope.launch(Dispatchers.IO) {
                    ShowRegistrationLambda(this@AccountRegistrationStep)()
                }
            }
            ACTION_ID_NETWORK_SETTINGS -> {
                // When the user returns from Wi-Fi settings, onResume recomputes the action list
                // from the new connection state.
                startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 0)
            }
        }
    }

    /**
     * This method is called when the NetworkChangedEvent event is fired.
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkChangedEvent) {
        Logger.d(LogTag, "[onNetworkChangedEvent] isConnected=${event.isConnected}]")
        updateActions(event.isConnected)
    }

    override fun onPause() {
        Logger.d(LogTag, "[onPause]")
        super.onPause()

        unregisterOnEventBus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement LoadingView; otherwise attaching fails with a
            // message naming the activity.
            loadingView = activity as LoadingView
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement LoadingView")
        }
    }

    // Used by ChallengeCodeHandler and ChallengeResultHandler.
    internal fun actionOf(): GuidedAction = action

    /**
     * Throws NullPointerException when session is null.
     */
    internal fun requestChallengeCodeOf(session: GvpSession?, afterChallengeRequest: () -> Unit) =
        requestChallengeCode(session!!, afterChallengeRequest)

    /**
     * Delegates to isAccountLogged; the given exception is not read.
     */
    internal suspend fun checkDeviceLoggedIn(error: GVPNetworkException) = isAccountLogged()

    internal fun sessionServiceOf(): SessionProvider = sessionService

    internal suspend fun awaitSessionReady() = showRegistrationCode()

    private fun requestChallengeCode(session: GvpSession, afterChallengeRequest: () -> Unit) {
        // The config code is sent as text; deviceId may be null and is passed to the request as
        // is.
        val partnerId = GvpConfigAccessor.getGvpConfigCode().toString()
        val configName: String = GvpConfigAccessor.getGvpConfigName()
        val deviceId: String? = GvpClientHelper.getDeviceId(requireContext())

        Logger.d(LogTag, "[requestChallengeCode] got session! $session")

        val request = RegisterTrustedDeviceChallengeRequest(session, partnerId, deviceId, configName)
        // The fetch result goes to ChallengeResultHandler, which receives this step and the
        // afterChallengeRequest callback.
        GvpClientHelper.fetch(
            request = request,
            then = ChallengeResultHandler(
                this,
                afterChallengeRequest
            )
        )
    }

    /**
     * Check if a device is already logged in
     */
    private suspend fun isAccountLogged() {
        // A refreshed session (Right) means the device is already logged in, so the host finishes
        // the flow; a failure (Left) opens an error step.
        when (val result: Either<GVPNetworkException, GvpSession> =
            sessionService.refreshSession()) {
            is Either.Right -> {
                result.b.let {
                    // this device is already logged in, so the activity can go on
                    // without the account steps
                    val activity = requireGuidedStepActivity()
                    // runDeferredUpdate posts FinishResultRunnable to the UI thread itself, so
                    // this call needs no thread switch.
                    activity.runDeferredUpdate()
                }
            }
            is Either.Left -> {
                val error = result.a
                Logger.i(LogTag, "[requestChallengeCode] checked the device is not already logged-in...")
                // Posted to the UI thread so the fragment transaction in ShowErrorRunnable runs
                // there, whatever thread calls this.
                requireActivity().runOnUiThread(ShowErrorRunnable(this, error))
            }
        }
    }

    /**
     * Requests an anonymous session and waits until the challenge code handler
     * signals on the channel.
     */
    private suspend fun showRegistrationCode() {
        // A rendezvous channel with no buffer: receive suspends until a sender hands over a value.
        val channel = Channel<Boolean>()
        sessionService.getAnonymousSession(
            get<Context>(),
            callback = ChallengeCodeHandler(
                this,
                channel
            )
        )
        // The received value is discarded; if nothing is sent, the calling coroutine stays
        // suspended.
        channel.receive()
    }

    companion object {
        private const val LogTag = "AccountRegistrationStep"
        /**
         * Ids given to the created actions and matched in onGuidedActionClicked.
         */
        private const val ACTION_ID_PC_ENTER = 1L
        private const val ACTION_ID_REGISTER = 2L
        private const val ACTION_ID_NETWORK_SETTINGS = 3L
    }
}
