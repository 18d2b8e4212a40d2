/*
 * Shows an error message for the Aura flow. onStateChanged accepts only ErrorScreen states and
 * passes their ErrorState2 to renderState, which picks the message and, for network and server
 * errors, first sends an ERROR results event. showMessage then sets the title text and fades the
 * title in, followed by the confirm button when one is passed. Tapping the confirm button calls
 * the activity's onBackPressed.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import ar.onvideo.R
import app.extensions.fadeInSequence
import app.extensions.hide
import app.localization.getFormattedString
import org.koin.ext.getFullName
import app.speech.MessageKind
import app.state2.ErrorState2
import app.state2.ScreenState
import app.ui.binding.FragmentAuraErrorBinding

class AuraErrorFragment : BaseAuraFragment<FragmentAuraErrorBinding>() {

    /**
     * UnknownError shows the speech message without the confirm button and sends no event. Any
     * ErrorState2 not listed here falls to the generic message with the button, also without an
     * event.
     */
    private fun renderState(state: ErrorState2) {
        when (state) {
            ErrorState2.UnknownError -> showSpeechError()
            ErrorState2.NetworkError -> {
                sendAuraResultsEvent(MessageKind.ERROR)
                showAvailableError()
            }
            ErrorState2.ServerError -> {
                sendAuraResultsEvent(MessageKind.ERROR)
                showGenericError()
            }
            else -> showGenericError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.confirmButton?.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FragmentAuraErrorBinding.inflate(inflater, container, false)
        return onCreateViewBinding(binding)
    }

    override fun onStateChanged(state: ScreenState?) {
        if (state is ScreenState.ErrorScreen) {
            renderState(state.errorState)
        }
    }

    override fun hideLoader() {
        // Hides the whole container, which holds the title and the button.
        binding?.container.hide()
    }

    private fun showSpeechError() {
        showMessage(R.string.widget_aura_speech_error)
    }

    private fun showAvailableError() {
        binding?.let { showMessage(R.string.widget_aura_available_error, it.confirmButton) }
    }

    private fun showGenericError() {
        binding?.let { showMessage(R.string.widget_aura_generic_error, it.confirmButton) }
    }

    /**
     * The fade-in list follows screen order: the title always comes first, then each passed view
     * in argument order. With no binding, nothing is changed or shown.
     */
    private fun showMessage(@StringRes resId: Int, vararg views: View) {
        binding?.let { binding ->
            val message = ArrayList<View>()
            binding.errorTitle.apply {
                text = resId.getFormattedString()
                message.add(this)
            }
            for (view in views) {
                message.add(view)
            }
            message.fadeInSequence()
        }
    }

    companion object {

        val TAG = AuraErrorFragment::class.getFullName()

        fun newInstance(): AuraErrorFragment {
            return AuraErrorFragment()
        }

    }

}
