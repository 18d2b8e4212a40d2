/*
 * Shows the legal and privacy screen. onStateChanged reacts only to LegalScreen states. It shows
 * the privacy message and the terms link when hasToShowLink is set, and the terms text when
 * hasToShowLegalTerms is set. The link is drawn underlined, and tapping it asks the view model to
 * request login.
 */
package app.results

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.hide
import app.extensions.setVisibleIf
import org.koin.ext.getFullName
import app.state2.ScreenState
import app.ui.binding.FragmentAuraPrivacyBinding

class AuraLinkFragment : BaseAuraFragment<FragmentAuraPrivacyBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUnderlineLink()
    }

    private fun setupUnderlineLink() {
        binding?.textviewTermsLink?.let { textView ->
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            textView.setOnClickListener(::onLinkClick)
        }
    }

    private fun onLinkClick(view: View) {
        viewModel.requestLogin()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FragmentAuraPrivacyBinding.inflate(inflater, container, false)
        return onCreateViewBinding(binding)
    }

    override fun onStateChanged(state: ScreenState?) {
        if (state is ScreenState.LegalScreen) {
            binding?.let { binding ->
                binding.textviewPrivacyMessage.setVisibleIf(state.hasToShowLink)
                binding.textviewTermsLink.setVisibleIf(state.hasToShowLink)
                binding.textTermsAndConditions.setVisibleIf(state.hasToShowLegalTerms)
            }
        }
    }

    override fun hideLoader() {
        binding?.rootLayout.hide()
    }

    companion object {

        val TAG = AuraLinkFragment::class.getFullName()

        fun newInstance(): AuraLinkFragment {
            return AuraLinkFragment()
        }

    }

}
