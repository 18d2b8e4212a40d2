/*
 * Hosts the OIDC login web view for the Aura flow. An AuthScreen state loads its authUrl, and JSON
 * messages coming back from the page through HybridgeBroadcaster decide whether the view model
 * loads the user, cancels, or the web view is hidden. The broadcaster is created in onViewCreated
 * and observed only between onStart and onStop, and its callbacks are moved onto the UI thread
 * before dispatch. While the view exists the fragment also shows the activity toolbar with the
 * OIDC header and hides it again in onDestroyView; both steps assume the host is an AuraActivity.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import app.extensions.hide
import app.extensions.makeVisible
import app.state2.ScreenState
import app.toolbar.ToolbarBuilder
import app.ui.binding.FragmentAuraOidcBinding
import app.log2.PayTvLogger
import ar.onvideo.R
import com.melvero.hybridge.HybridgeBroadcaster
import com.melvero.mca.go.aura.activities.AuraActivity
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import org.koin.ext.getFullName
import org.json.JSONObject
import java.util.Observable
import java.util.Observer

class OidcLoginFragment : BaseAuraFragment<FragmentAuraOidcBinding>(), Observer, LoginOidcWebView.WebViewListener {
    /**
     * Set in bindWebView. It stays null when the layout has no authWebView, which makes onStart
     * and onStop no-ops.
     */
    private var broadcaster: HybridgeBroadcaster? = null
    private fun bindWebView() {
        binding?.let { binding ->
            binding.authWebView?.let { webView ->
                broadcaster = HybridgeBroadcaster.getInstance(webView)
                webView.setWebViewListener(this)
            }
        }
    }

    private fun hideWebView() {
        binding?.authWebView.hide()
    }

    private fun loadUrl(url: String?) {
        // A null URL returns before loading anything.
        binding?.authWebView?.loadUrl(url ?: return)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View =
        onCreateViewBinding(FragmentAuraOidcBinding.inflate(inflater, container, false))

    override fun onStateChanged(state: ScreenState?) {
        if (state is ScreenState.AuthScreen) {
            loadUrl(state.authUrl)
        }
    }

    override fun hideLoader() {
        binding?.contentLayout.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onPrepareOptionsMenu runs and the toolbar header gets built.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as AuraActivity).run {
            supportActionBar?.setTitle(null)
            activityBinding.toolbar.toolbar.hide()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Drops any existing menu items before showing the OIDC toolbar.
        menu.clear()
        ToolbarBuilder().setTitle(R.string.login_oidc_header_title)
            .setActivity(activity as AuraActivity)
            .setColorRes(R.color.background_oidc_header)
            .create().show()
        (activity as AuraActivity).activityBinding.toolbar.toolbar.makeVisible()
    }

    override fun onStart() {
        super.onStart()
        broadcaster?.addObserver(this)
    }

    override fun onStop() {
        broadcaster?.deleteObserver(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onStart, so the broadcaster exists by the time the observer is added.
        bindWebView()
    }

    override fun onWebViewLoaded() {
        binding?.loadingView.hide()
    }

    override fun update(observable: Observable?, arg: Any?) {
        PayTvLogger.d(tag, arg.toString())
        // Every message is expected to be a JSONObject; anything else fails this cast.
        val json = arg as JSONObject
        activity?.runOnUiThread { dispatchAction(arg, this, json) }
    }

    private fun handleAutologin(json: JSONObject) {
        // The status int is mapped through AutologinStatus, and any value other than OK cancels
        // the flow.
        val status = AutologinStatus.fromInt(json.getInt("status"))
        if (status == AutologinStatus.OK) {
            viewModel.loadUser()
        } else {
            viewModel.requestCancel()
        }
    }

    companion object {
        private val tag = OidcLoginFragment::class.getFullName()

        fun getTag(): String = tag

        fun newInstance(): OidcLoginFragment = OidcLoginFragment()

        private fun dispatchAction(arg: Any?, fragment: OidcLoginFragment, json: JSONObject) {
            // Actions other than the three listed are ignored.
            when ((arg as JSONObject).getString("action")) {
                "login_oidc", "register_autologin" -> fragment.handleAutologin(json)
                "register_close" -> fragment.hideWebView()
            }
        }
    }
}
