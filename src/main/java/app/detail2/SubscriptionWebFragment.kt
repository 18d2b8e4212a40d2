/*
 * Shows a web page inside a detail fragment. newInstance stores the URL in the arguments bundle,
 * and onCreateView inflates the binding. onViewCreated configures the WebView, installs a client
 * that hides the loading view once a page finishes, and then loads the stored URL. onDestroyView
 * destroys the WebView before the base class handles view teardown.
 */
package app.detail2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.extensions.hide
import app.ui.binding.DetailWebviewBinding
import app.webview.configureWebView
import com.melvero.mca.go.common.widgets.images.LoadingView

class SubscriptionWebFragment : BaseDetailFragment<DetailWebviewBinding>() {

    private var webView: WebView? = null
    private var loadingView: LoadingView? = null

    companion object {
        private const val ARG_SUBSCRIPTION_URL = "subscription_url"

        fun newInstance(url: String): SubscriptionWebFragment {
            return SubscriptionWebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SUBSCRIPTION_URL, url)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base onCreateView result is ignored, so the returned view is whatever
        // onCreateViewBinding gives for the freshly inflated binding.
        return super.onCreateView(inflater, container, savedInstanceState).let {
            onCreateViewBinding(DetailWebviewBinding.inflate(inflater, container, false))
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = binding?.webView
        loadingView = binding?.loadingView

        webView?.let { wv ->
            wv.configureWebView()

            wv.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Skips hiding when the fragment has no activity or the WebView is off-window,
                    // since the callback can arrive after teardown.
                    if (activity != null && wv.isAttachedToWindow) {
                        loadingView?.hide()
                    }
                }
            }
        }

        loadSubscriptionUrl()
    }

    /**
     * Left empty, so the base class's pause and resume calls have no effect on the page.
     */
    override fun resumeContent() {
    }

    override fun pauseContent() {
    }

    /**
     * Does nothing when no URL argument was stored or the binding gave no WebView.
     */
    private fun loadSubscriptionUrl() {
        val subscriptionUrl = arguments?.getString(ARG_SUBSCRIPTION_URL)
        subscriptionUrl?.let {
            webView?.loadUrl(it)
        }
    }
}
