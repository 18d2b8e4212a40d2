/*
 * Shows a full-screen dialog with a title and a web view for a terms URL. show() passes the URL
 * and header as arguments. onViewCreated subscribes to the view model's terms state and then asks
 * it to load that URL. Url states are loaded into the web view. Back and close walk the web
 * history before dismissing.
 */
package login.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.extensions.hide
import app.login.TermsViewModel
import app.login.SourceState as TermsWebViewUiState
import app.norvaren.BaseBindingFragment
import app.ui.binding.LegalTermsDialogBinding
import app.webview.configureWebView
import ar.onvideo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LegalTermsDialogFragment : BaseBindingFragment<LegalTermsDialogBinding>() {

    companion object {
        private val TAG = LegalTermsDialogFragment::class.java.simpleName

        /**
         * Adds the dialog only when the fragment manager holds none under this tag. Otherwise the
         * returned instance is a new one that has no arguments and was never shown.
         */
        fun show(fragmentManager: FragmentManager,
                 url: String?, header: String): LegalTermsDialogFragment {
            val fragment = LegalTermsDialogFragment()

            if (fragmentManager.findFragmentByTag(getTag()) == null) {
                fragment.arguments = Bundle().apply {
                    putString("policy_url", url)
                    putString("header", header)
                }
                // The style must be set before show, since it is applied when the dialog is built.
                fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation)
                fragment.show(fragmentManager, getTag())
            }
            return fragment
        }

        fun getTag(): String = TAG
    }

    private val viewModel: TermsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return onCreateViewBinding(LegalTermsDialogBinding.inflate(inflater, container, false))
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the dialog is stretched to fill the screen here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle so updates stop with the view. The observer is attached
        // before loadTerms runs below.
        viewModel.getTerms().observe(viewLifecycleOwner, Observer<TermsWebViewUiState> { state ->
            loadPrivacyPolicyOnWebView(state)
        })

        arguments?.getString("header")?.let {
            binding.titleToolbar.text = it
        }

        val progressBar = binding.loadingView

        binding.closeDialog.setOnClickListener { onBackClicked() }

        val webView = binding.webView

        webView.configureWebView()

        webView.webViewClient = object : WebViewClient() {
            // Hides the loading view whenever any page finishes, including pages reached through
            // links; nothing shows it again.
            override fun onPageFinished(view: WebView, url: String) {
                progressBar.hide()
            }
        }
        webView.setOnKeyListener { v, keyCode, event -> onWebViewKey(v, keyCode, event) }

        arguments?.getString("policy_url")?.let {
            viewModel.loadTerms(it)
        }
    }

    private fun loadPrivacyPolicyOnWebView(state: TermsWebViewUiState) {
        // Only Url states load content; every other state is ignored.
        when(state) {
            is TermsWebViewUiState.Url -> binding.webView.loadUrl(state.contentUrl)
            else -> {}
        }
    }

    private fun onBackClicked() {
        // The close button goes back through web history first and dismisses only when there is
        // none.
        if (binding.webView.canGoBack())
            binding.webView.goBack()
        else
            dismiss()
    }

    private fun onWebViewKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of back is handled, and only when the web view has history. Returning
        // false passes every other event on, so back on the first page reaches the dialog.
        if (KeyEvent.ACTION_UP == event.action && KeyEvent.KEYCODE_BACK == keyCode) {
            val webView = view as WebView

            if (webView.canGoBack()) {
                webView.goBack()

                return true
            }
        }
        return false
    }
}
