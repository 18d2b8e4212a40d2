/*
 * Wires the Send2TV cast controls into the player activity after a session lookup succeeds. On
 * success it registers on the default EventBus, then looks up the mini player view in the layout
 * (skipped for AuraActivity) and the button as a menu item's action view. Each view starts
 * observing only if SessionFacade reports Send2TV enabled. The remaining public methods forward
 * lifecycle calls to whichever views were found and do nothing while they are null. stopObservers
 * undoes the EventBus registration.
 */
package app.activity.delegates

import android.view.Menu
import androidx.lifecycle.lifecycleScope
import app.SessionFacade
import app.filter2.BaseActivity as BasePlayerActivity
import app.auth.toAuthErrorResult
import app.extensions.isNotNull
import app.tuple.Result
import ar.onvideo.R
import cast.event.Send2TVEvent
import com.melvero.mca.go.aura.activities.AuraActivity
import com.melvero.mca.go.send2tv.ui.button.Send2TVButtonView
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniPlayerView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent
import session.usecases.GetSessionUseCase

class Send2TVDelegate(
    private val getSessionUseCase: GetSessionUseCase,
) : KoinComponent {

    private var buttonView: Send2TVButtonView? = null
    private var miniPlayerView: Send2TVMiniPlayerView? = null
    /**
     * Assigned in initSend2TVDelegate before the coroutine that reads it is launched.
     */
    private lateinit var activity: BasePlayerActivity

    fun initSend2TVDelegate(activity: BasePlayerActivity, menu: Menu) {
        this.activity = activity
        activity.lifecycleScope.launch {
            when (getSessionUseCase(false).toAuthErrorResult()) {
                is Result.Success -> setupSend2TV(menu)
                is Result.Failure -> Unit
            }
        }
    }

    private fun setupSend2TV(menu: Menu) {
        // EventBus throws when an object is registered twice, so repeated setup checks for an
        // existing registration first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        bindMiniPlayer()
        startObservingButton(menu)
    }

    private fun bindMiniPlayer() {
        if (activity !is AuraActivity) {
            // The view is kept even when Send2TV is disabled. checkMiniPlayer, restartObservers
            // and stopObservers still reach it; only startObserving is gated.
            miniPlayerView = activity.findViewById(R.id.s2tv_miniplayer)
            val view = miniPlayerView
            if (view != null && SessionFacade.isSend2TVEnabled()) {
                view.startObserving(activity)
            }
        }
    }

    private fun startObservingButton(menu: Menu) {
        val s2tvItem = menu.findItem(R.id.item_s2tv)
        if (s2tvItem != null && SessionFacade.isSend2TVEnabled()) {
            // The safe cast leaves buttonView null if the action view is of another type.
            buttonView = s2tvItem.actionView as? Send2TVButtonView
            buttonView?.startObserving(activity, activity, s2tvItem)
        }
    }

    fun checkMiniPlayer(value: Boolean) {
        miniPlayerView?.checkCanShowMiniplayer(value)
    }

    fun restartObservers() {
        buttonView?.restartObservers()
        miniPlayerView?.restartObservers()
    }

    fun stopObservers() {
        // Guarded so that calling this before setup, or twice in a row, does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        buttonView?.stopObserving()
        miniPlayerView?.stopObserving()
    }

    fun disconnectButton() {
        buttonView?.disconnect()
    }

    fun hideSend2TVButton() {
        buttonView?.hideButton()
    }

    fun resetSend2TVButton() {
        buttonView?.resetButton()
    }

    /**
     * True whenever a button view was found, whether or not hideButton was called.
     */
    fun isButtonVisible(): Boolean = buttonView.isNotNull()

    /**
     * MAIN delivery lets the handler touch the button view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Send2TVEvent) {
        // Only events of type 1 are handled; every other type is ignored.
        if (event.type == 1) {
            hideSend2TVButton()
        }
    }
}
