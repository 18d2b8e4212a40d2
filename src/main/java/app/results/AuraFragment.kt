/*
 * Renders the conversation screen from the Aura state. Each ConversationState picks a layout of
 * titles, greeting items, the microphone text and an options list capped through
 * LimitedOptionsAdapter. The adapter is built in onCreateView before the base class inflates the
 * binding, so it exists by the time onViewCreated starts delivering states. Every state handler
 * ends in refreshList, which reattaches the adapter and replays the entry animations.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.aura.ui.LimitedOptionsAdapter
import app.extensions.applyLayoutAnimation
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setVisibleIf
import app.extensions.slideDownFadeIn
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.state2.ConversationState
import app.state2.ScreenState
import app.ui.binding.FragmentAuraConversationBinding
import ar.onvideo.R
import org.koin.ext.getFullName

class AuraFragment : BaseAuraFragment<FragmentAuraConversationBinding>() {
    /**
     * Holds the options built from the aura_default_values array. It is assigned only when the
     * fragment has an activity at onCreateView.
     */
    private lateinit var mAdapter: LimitedOptionsAdapter

    /**
     * Idle shows the success layout, Listening shows the init title and Speaking shows the
     * no-permission message.
     */
    private fun handleViewState(state: ConversationState) {
        when (state) {
            ConversationState.ConversationIdle -> showSuccess()
            ConversationState.ConversationListening -> showInitState()
            ConversationState.ConversationSpeaking -> showNoPermission()
        }
    }

    private fun showSuccess() {
        setItemsVisible(true)
        // Caps the list at three options; showNoPermission resets the cap using the adapter's
        // default argument.
        mAdapter.setMaxOptions(3)
        binding?.microphoneText.makeVisible()
        refreshList()
    }

    private fun setItemsVisible(visible: Boolean) {
        binding?.let { binding ->
            arrayOf(binding.checkImage, binding.firstTitle, binding.greetingMessage).forEach {
                if (visible) it.makeVisible()
                else it.makeInvisible()
            }
        }
    }

    /**
     * Leaves checkImage, firstTitle and greetingMessage at whatever visibility the previous state
     * gave them, since setItemsVisible is not called here.
     */
    private fun showInitState() {
        binding?.let { binding ->
            binding.secondTitle.apply {
                text = LocalizedText.getFormattedString(R.string.widget_aura_init_title)
                // Line spacing comes from a dimension here, while showNoPermission resets it to
                // 1f, so each state sets its own spacing.
                setLineSpacing(resources.getDimension(R.dimen.aura_large_line_spacing), 1f)
                setVisibleIf(true)
            }
            binding.microphoneText.hide()
        }
        refreshList()
    }

    private fun showNoPermission() {
        setItemsVisible(false)
        binding?.let { binding ->
            binding.secondTitle.apply {
                text = LocalizedText.getFormattedString(R.string.widget_aura_conversation_no_permission_message)
                setLineSpacing(1f, 1f)
                setVisibleIf(true)
            }
            binding.greetingLayout.hide()
            binding.optionsList.makeInvisible()
            mAdapter.setMaxOptions()
            binding.microphoneText.hide()
        }
        refreshList()
    }

    /**
     * Reassigning the adapter on each state makes the list rebind. The list's layout animation is
     * handed to greetingLayout's slideDownFadeIn as its block.
     */
    private fun refreshList() {
        binding?.let { binding ->
            binding.optionsList.adapter = mAdapter
            binding.greetingLayout.slideDownFadeIn {
                binding.optionsList.applyLayoutAnimation()
            }
        }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View =
        onCreateViewBinding(FragmentAuraConversationBinding.inflate(inflater, container, false))

    /**
     * Non-conversation states, including the null from the base class's first call, are only
     * logged under the class tag.
     */
    override fun onStateChanged(state: ScreenState?) {
        when (state) {
            is ScreenState.ConversationScreen -> handleViewState(state.conversationState)
            else -> PayTvLogger.d(tag, state.toString())
        }
    }

    override fun hideLoader() {
        binding?.layoutRoot.hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let {
            mAdapter = LimitedOptionsAdapter(it, resources.getStringArray(R.array.aura_default_values))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        private val tag = AuraFragment::class.getFullName()

        fun getTag(): String = tag

        fun newInstance(): AuraFragment = AuraFragment()
    }
}
