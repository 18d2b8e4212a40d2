/*
 * A LinearLayout that shows the send-to-TV icon as one Lottie animation and mirrors a view model's
 * pairing status and visibility. Until startObserving runs, it only shows the unpaired frame.
 * startObserving gets the view model from Koin, with a FragmentActivity as parameter, and
 * subscribes two observers to it. Pairing status picks a frame or a looping frame range.
 * Visibility changes also go to an optional menu item, unless hideButton has set shouldBeHidden,
 * which resetButton clears.
 */
package com.melvero.mca.go.send2tv.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Send2TVButtonStatus
import com.melvero.mca.go.send2tv.ui.common.setVisibility
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf

internal class Send2TVButtonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    // ...............................................................................................
    // Properties
    // ...............................................................................................
    private var viewModel: Send2TVButtonViewModel? = null
    /**
     * Null until startObserving is given a menu item. When it is null, visibility changes affect
     * only this view.
     */
    private var menuItem: MenuItem? = null
    private val animationView: LottieAnimationView
    /**
     * While true, isShown emissions are ignored. resetButton only clears the flag, so the button
     * reappears at the next isShown emission, not at once.
     */
    private var shouldBeHidden: Boolean = false

    // ...............................................................................................
    // Initializer
    // ...............................................................................................
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.icon_s2tv, this, true)
        animationView = this.findViewById(R.id.send2tv_pairing_animation)
        setNotPairedState()
    }
    // ...............................................................................................
    // Private functions
    // ...............................................................................................
    private fun setButtonVisibility(isVisible: Boolean) {
        Send2TVLog.log.d("Send2TV: Setting button visibility $isVisible")
        menuItem?.isVisible = isVisible
        setVisibility(isVisible)
    }

    private fun setNotPairedState(){
        animationView.apply {
            // Range 0..65 spans both still states. Frame 0 shows the unpaired icon, and
            // cancelAnimation keeps it still there.
            setMinAndMaxFrame(UNPAIRED_START_FRAME, PAIRED_START_FRAME)
            frame = UNPAIRED_START_FRAME
            cancelAnimation()
        }
    }

    private fun setPairedState(){
        animationView.apply {
            // Cancels first so that a running pairing loop stops before the range is widened and
            // the frame is pinned at 65.
            cancelAnimation()
            setMinAndMaxFrame(UNPAIRED_START_FRAME, PAIRED_START_FRAME)
            frame = PAIRED_START_FRAME
        }
    }

    private fun setPairingState(){
        animationView.apply {
            cancelAnimation()
            // Loops frames 1..64, between the two still frames, until another status cancels it.
            setMinAndMaxFrame(PAIRING_START_FRAME, PAIRING_END_FRAME)
            loop(true)
            playAnimation()
        }
    }

    // ...............................................................................................
    // Oservers
    // ...............................................................................................
    private val pairStateObserver = Observer<Send2TVButtonStatus> { pairStatus ->
        Send2TVLog.log.d("Send2TV: Setting pairing state: $pairStatus")
        when(pairStatus){
            Send2TVButtonStatus.NOT_PAIRED -> setNotPairedState()
            Send2TVButtonStatus.PAIRING -> setPairingState()
            // Any other status leaves the animation as it is.
            Send2TVButtonStatus.PAIRED -> setPairedState()
            else -> {}
        }
    }

    private val isShownObserver = Observer<Boolean> { isVisible ->
        if(!shouldBeHidden) {
            setButtonVisibility(isVisible)
        }
    }

    // ...............................................................................................
    // Public functions
    // ...............................................................................................
    fun startObserving(lifecycleOwner: LifecycleOwner, activity: FragmentActivity? = null, menu: MenuItem? = null) {
        menuItem = menu

        // An explicit activity wins over the view's own context. If neither is a FragmentActivity,
        // no view model is made, nothing is observed, and clicks do nothing.
        val currentContext = activity ?: context
        if (currentContext is FragmentActivity) {
            viewModel = get<Send2TVButtonViewModel> { parametersOf(currentContext) }
            viewModel?.apply {
                pairState.observe(lifecycleOwner, pairStateObserver)
                isShown.observe(lifecycleOwner, isShownObserver)
            }
        }
        // Set even when no view model exists, because the null-safe call then does nothing.
        setOnClickListener { viewModel?.onClick() }
    }

    fun restartObservers(){
        viewModel?.restartObservers()
    }

    fun stopObserving() {
        // Disposes only the view model's subscriptions. The LiveData observers stay tied to the
        // lifecycle owner.
        viewModel?.disposables?.dispose()
    }

    fun resetButton(){
        shouldBeHidden = false
    }

    fun hideButton(){
        // Hides at once and keeps the button hidden against later isShown emissions until
        // resetButton.
        shouldBeHidden = true
        setButtonVisibility(false)
    }

    fun disconnect() {
        viewModel?.disconnect()
    }

    companion object{
        /**
         * Frame indices in the icon animation: 0 is unpaired, 1 to 64 loop while pairing, and 65
         * is paired.
         */
        private const val UNPAIRED_START_FRAME = 0
        private const val PAIRING_START_FRAME = 1
        private const val PAIRING_END_FRAME = 64
        private const val PAIRED_START_FRAME = 65
    }
}
