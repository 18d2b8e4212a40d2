/*
 * Shows a fixed help screen. Three localized help messages are wrapped as AlfredElement entries,
 * grouped under a localized title into an Alfred, and handed to the ElementAdapter behind the help
 * RecyclerView. onViewCreated attaches the layout manager and adapter and sends an ALFRED results
 * event. Every state change, whatever its value, rebuilds the same content, so the screen never
 * reflects the state itself.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ar.onvideo.R
import app.extensions.applyLayoutAnimation
import app.extensions.hide
import app.extensions.slideDownFadeIn
import app.localization.getFormattedString
import org.koin.ext.getFullName
import app.speech.MessageKind
import app.state2.ScreenState
import app.ui.binding.AuraHelpFragmentBinding
import com.melvero.mca.aura.model.Alfred
import com.melvero.mca.aura.model.AlfredElement

class AuraHelpFragment : BaseAuraFragment<AuraHelpFragmentBinding>() {

    /**
     * Created once with the fragment rather than with its view, so onViewCreated attaches the same
     * adapter to each new RecyclerView.
     */
    private val adapter = ElementAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding
            ?.auraHelpRecycler
            ?.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = this@AuraHelpFragment.adapter
            }
        sendAuraResultsEvent(MessageKind.ALFRED)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = AuraHelpFragmentBinding.inflate(inflater, container, false)
        return onCreateViewBinding(binding)
    }

    override fun onStateChanged(state: ScreenState?) {
        showAlfredResponse()
    }

    override fun hideLoader() {
        binding?.auraHelpLayout.hide()
    }

    private fun showAlfredResponse() {
        val greetingText = R.string.widget_aura_help_title.getFormattedString()
        // Each message text fills both of the first two constructor arguments; the rest get an
        // empty string, false and two empty lists.
        val list = ArrayList<AlfredElement>().apply {
            R.string.widget_aura_help_first_message.getFormattedString().let { text ->
                add(AlfredElement(text, text, "", false, emptyList(), emptyList()))
            }
            R.string.widget_aura_help_second_message.getFormattedString().let { text ->
                add(AlfredElement(text, text, "", false, emptyList(), emptyList()))
            }
            R.string.widget_aura_help_third_message.getFormattedString().let { text ->
                add(AlfredElement(text, text, "", false, emptyList(), emptyList()))
            }
        }
        val alfred = Alfred(greetingText, list)
        adapter.setElements(alfred.elements)
        binding?.auraHelpTitle?.apply {
            text = alfred.greetings
            // The list's layout animation starts only when the title's slide-down fade-in ends, so
            // the messages appear after the title. binding is read again inside the callback with
            // safe calls, so nothing runs if the view is gone by then.
            slideDownFadeIn {
                binding?.auraHelpRecycler?.applyLayoutAnimation()
            }
        }
        binding?.auraHelpProgress.hide()
    }

    companion object {

        val TAG = AuraHelpFragment::class.getFullName()

        fun newInstance(): AuraHelpFragment {
            return AuraHelpFragment()
        }

    }

}
