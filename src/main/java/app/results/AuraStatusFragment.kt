/*
 * Shows the speech recognizer's progress. onStateChanged forwards only ReadyScreen states to
 * handleState. Listening and processing states set the listening title. A final state shows its
 * result and the thinking title. Partial and full results are written into the message text
 * without touching the title.
 */
package app.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.onvideo.R
import app.extensions.fadeIn
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.localization.getFormattedString
import app.log2.PayTvLogger
import org.koin.ext.getFullName
import app.state2.ReadyState
import app.state2.ScreenState
import app.ui.binding.AuraReadyBinding

class AuraStatusFragment : BaseAuraFragment<AuraReadyBinding>() {

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = AuraReadyBinding.inflate(inflater, container, false)
        return onCreateViewBinding(binding)
    }

    override fun onStateChanged(state: ScreenState?) {
        when (state) {
            is ScreenState.ReadyScreen -> {
                handleState(state.readyState)
            }
            else -> {
                PayTvLogger.instance
                state.toString()
            }
        }
    }

    override fun hideLoader() {
        binding?.contentLayout.hide()
    }

    private fun handleState(state: ReadyState) {
        when (state) {
            // ReadyFinal is matched with is because it carries a result; the other two are
            // compared as single objects.
            ReadyState.ReadyListening, ReadyState.ReadyProcessing, is ReadyState.ReadyFinal ->
                showStatusTitle(state)
            is ReadyState.ReadyPartial -> showSpokenText(state.partialResult)
            is ReadyState.ReadyResult -> showSpokenText(state.result)
            else -> {
                PayTvLogger.instance
                state.toString()
            }
        }
    }

    private fun showStatusTitle(state: ReadyState) {
        binding?.titleTextView?.let { titleText ->
            val text = when (state) {
                is ReadyState.ReadyFinal -> {
                    // The result is shown first, then the title is made invisible before it gets
                    // the thinking text. The fadeIn with offsetDelay 2_000 below then brings the
                    // title back. Listening states skip makeInvisible and only fade in.
                    showSpokenText(state.result)
                    titleText.makeInvisible()
                    R.string.widget_aura_thinking_title.getFormattedString()
                }
                else -> {
                    R.string.widget_aura_listening_title.getFormattedString()
                }
            }
            titleText.text = text
            titleText.fadeIn(offsetDelay = 2_000)
        }
    }

    private fun showSpokenText(text: String) {
        // The message view is made visible on every update, so a partial result shows even if the
        // view was hidden. The text is replaced, not appended.
        binding?.messageTextView?.let { messageText ->
            messageText.makeVisible()
            messageText.text = text
        }
    }

    companion object {
        val TAG = AuraStatusFragment::class.getFullName()

        fun newInstance(): AuraStatusFragment {
            return AuraStatusFragment()
        }

    }

}
