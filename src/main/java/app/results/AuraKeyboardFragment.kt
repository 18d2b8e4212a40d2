/*
 * Lets the user type a query instead of speaking it. A keyboard listener registered on the
 * activity switches between showKeyboard and hideKeyboard. showKeyboard hides the activity's Aura
 * actions and fades in the confirm button, then focuses the field. hideKeyboard hides the button,
 * shows the playback state and clears focus. Submitting, either by the editor action or by the
 * confirm button, removes that listener and passes the field's text to the view model.
 * onDestroyView also removes the listener.
 */
package app.results

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import ar.onvideo.R
import app.extensions.addKeyboardListener
import app.extensions.fadeIn
import app.extensions.fadeInSequence
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.removeKeyboardListener
import app.extensions.setOnEditorDoneListener
import app.localization.getFormattedString
import org.koin.ext.getFullName
import app.state2.ScreenState
import app.ui.binding.AuraKeyboardBinding
import com.melvero.mca.go.aura.activities.AuraActivity

class AuraKeyboardFragment : BaseAuraFragment<AuraKeyboardBinding>() {

    /**
     * Kept so submitText and onDestroyView can remove the exact listener registered here.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The returned listener is stored so it can be removed later. With no activity, nothing is
     * registered and layoutListener stays null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null) {
            layoutListener = activity?.addKeyboardListener { isVisible ->
                when {
                    isVisible -> showKeyboard()
                    !isVisible -> hideKeyboard()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding
            ?.apply {

                editText.apply {
                    // The action key is set to search. setOnEditorDoneListener gets submitText,
                    // the same path the confirm button uses.
                    imeOptions = EditorInfo.IME_ACTION_SEARCH
                    setRawInputType(InputType.TYPE_CLASS_TEXT)
                    setOnEditorDoneListener(::submitText)
                }

                confirmButton.apply {
                    text = R.string.widget_aura_keyboard_button_text.getFormattedString()
                    setOnClickListener(::onConfirmClick)
                }
            }
            ?.also {
                // Fades in the title, the text field and the button in that order, after both
                // listeners are set.
                listOf(it.titleTextView, it.editText, it.confirmButton)
                    .fadeInSequence()
            }
    }

    private fun hideKeyboard() {
        binding?.confirmButton.makeInvisible()
        (activity as? AuraActivity)?.showPlaybackState()
        binding?.editText?.clearFocus()
    }

    private fun showKeyboard() {
        (activity as? AuraActivity)?.hideAuraActions()
        binding?.let { binding ->
            binding.confirmButton.fadeIn(onAnimationEnd = {
                binding.editText.requestFocus()
            })
        }
    }

    private fun onConfirmClick(view: View) {
        submitText()
    }

    /**
     * The keyboard listener is removed first, so the keyboard closing after a submit no longer
     * calls hideKeyboard. The field's text is sent as it is, even when empty.
     */
    private fun submitText() {
        layoutListener?.let { activity?.removeKeyboardListener(it) }
        binding?.let { binding ->
            viewModel.onResultReceived(binding.editText.text.toString())
        }
    }

    override fun onDestroyView() {
        layoutListener?.let { activity?.removeKeyboardListener(it) }
        // Clearing the reference means a second pass finds nothing to remove.
        layoutListener = null
        super.onDestroyView()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = AuraKeyboardBinding.inflate(inflater, container, false)
        return onCreateViewBinding(binding)
    }

    /**
     * Screen states are ignored here; this screen changes only on keyboard visibility and user
     * input.
     */
    override fun onStateChanged(state: ScreenState?) {
    }

    override fun hideLoader() {
        binding?.layout.hide()
    }

    companion object {
        val TAG = AuraKeyboardFragment::class.getFullName()

        fun newInstance(): AuraKeyboardFragment {
            return AuraKeyboardFragment()
        }

    }

}
