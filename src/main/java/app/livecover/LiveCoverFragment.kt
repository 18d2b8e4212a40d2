/*
 * Sizes a live cover to the screen, binds it to the channel and schedule from the view model's UI
 * state, and wires the play button to play them. The link text asks the view model to go home, and
 * the GoToHome event hands the profile selector and the update flag from the arguments to the
 * hosting activity. UI-state errors raise an alert and are then cleared.
 */
package app.livecover

import android.os.Bundle
import android.view.LayoutInflater
import app.dialogs2.AlertHelper
import app.display.ScreenUtils
import app.extensions.launchAndCollect
import app.extensions.setSizeAndRequestLayout
import app.loader.EventDispatcher
import app.panicmode.viewmodel.PanicModeFragmentViewModel
import app.ui.binding.FragmentPanicModeBinding
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.layouts.EditorialCoverLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import fragments.BaseBindingFragment
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.selection.ProfileSelectionListener

/**
 * Shows the cover of a live schedule with a play button and a link that hands the
 * selected profile back to the hosting activity.
 */
class LiveCoverFragment : BaseBindingFragment<FragmentPanicModeBinding> () {
    companion object {
        private const val EXTRA_NEW_UPDATE_AVAILABLE = "extra_new_update_available"

        @JvmStatic
        fun newInstance(newVersionAvailable: Boolean): LiveCoverFragment {
            val panicModeFragment = LiveCoverFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_NEW_UPDATE_AVAILABLE, newVersionAvailable)
            panicModeFragment.arguments = args
            return panicModeFragment
        }
    }

    private val viewModel by viewModel<PanicModeFragmentViewModel>()
    /**
     * Each view is looked up once, on first access, and cached by lazy, so first access must come
     * after the binding exists, as in onViewCreated.
     */
    private val coverLayout: EditorialCoverLayout? by lazy { binding?.editorialCoverLayout }
    private val buttonLayout: ButtonLayout? by lazy { binding?.playButton }
    private val infoText: DecoratorTextView? by lazy { binding?.linkTextView }

    /**
     * Scales the screen width by 0.5 when isPanicModeAllowed holds and by 0.84 otherwise; a 1080
     * px screen gives 540 or 907 (907.2 truncated).
     */
    private fun computeCoverWidth(): Int {
        val ratio = if (isPanicModeAllowed) 0.5 else 0.84
        return (ScreenUtils.getScreenWidth(requireContext()) * ratio).toInt()
    }

    private fun bindCover(channel: LiveChannel, schedule: LiveSchedule) {
        val width = computeCoverWidth()
        coverLayout?.bindSchedule(schedule, width)
        // Replaces the listener on every bind, so play uses the latest channel and schedule.
        buttonLayout?.setOnClickListener { viewModel.play(channel, schedule) }
    }

    private fun notifyProfileSelected(profileSelector: ProfileSelector?) {
        // False when the arguments are null or lack the key.
        val newVersionAvailable = arguments?.getBoolean(EXTRA_NEW_UPDATE_AVAILABLE) ?: false
        val activity = activity ?: return
        // Skips delivery while the activity is finishing; otherwise the activity must implement
        // ProfileSelectionListener or the cast below throws.
        if (activity.isFinishing) return
        (activity as ProfileSelectionListener).onProfileSelected(newVersionAvailable, profileSelector)
    }

    fun enableKeepAwake(){
        EventDispatcher.postFlagEvent(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        val binding = FragmentPanicModeBinding.inflate(layoutInflater)
        return onCreateViewBinding(binding)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the flag event is posted again each time.
        enableKeepAwake()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoText?.setOnClickListener { viewModel.goToHome() }
        buttonLayout?.setPanicModePlayButton()
        val desiredWidth = computeCoverWidth()
        // Keeps a 1.78 width-to-height ratio: width 540 gives height 303.
        val desiredHeight = (desiredWidth / 1.78).toInt()
        coverLayout?.setSizeAndRequestLayout(desiredWidth, desiredHeight)

        viewLifecycleOwner.launchAndCollect(viewModel.uiState) { uiState ->
            if (uiState.liveChannel != null && uiState.liveSchedule != null) {
                // Binds only when both are present; otherwise the previous cover stays.
                bindCover(uiState.liveChannel, uiState.liveSchedule)
            }
            uiState.error?.let {
                AlertHelper.showErrorMessageWithAction(requireActivity(), it)
                // Clearing stops the same error from raising another alert on the next emission.
                viewModel.clearError()
            }
        }

        viewLifecycleOwner.launchAndCollect(viewModel.events) { event ->
            when (event) {
                is PanicModeFragmentViewModel.PanicModeEvent.GoToHome -> notifyProfileSelected(event.profileSelector)
                PanicModeFragmentViewModel.PanicModeEvent.Idle -> {}
            }
        }
    }
}
