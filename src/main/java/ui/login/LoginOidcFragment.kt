/*
 * Hosts the OIDC login web view and routes its outcomes to other view models and dialogs. On view
 * creation it clears WebView cookies, attaches the web view to LoginOidcWebViewViewModel and
 * observes its result LiveData; handleEvent sends each LoginResult to the shared
 * LoginOidcViewModel, to the PIN-qualified ResetPinViewModel2, or to a toast or dialog. The view
 * model only observes between onStart and onStop. The two flags set in newInstance both reach the
 * view model and are read again for the header colour.
 */
package ui.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import app.ui.binding.LoginOidcBinding
import app.di4.PinModule
import app.dialogs2.AlertHelper
import app.extensions.hide
import app.extensions.showToastRes
import fragments.BaseBindingFragment
import login.oidc.viewmodel.AccessTokenResult
import login.oidc.viewmodel.AutologinStatusEvent
import login.oidc.viewmodel.CancelResult
import login.oidc.viewmodel.EmptyResult
import login.oidc.viewmodel.ErrorEvent
import login.oidc.viewmodel.ErrorMessageResult
import login.oidc.viewmodel.ExceptionResult
import login.oidc.viewmodel.LoginOidcViewModel
import login.oidc.viewmodel.LoginOidcWebViewViewModel
import login.oidc.viewmodel.LoginResult
import login.oidc.viewmodel.OpenUrlEvent
import login.oidc.viewmodel.ProfileSelectedEvent
import login.oidc.viewmodel.UrlResult
import login.oidc.viewmodel.UserNameResult
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pin.reset.ResetPinViewModel2
import app.toolbar.ToolbarBuilder
import org.koin.ext.getFullName

class LoginOidcFragment : BaseBindingFragment<LoginOidcBinding>(), LoginOidcWebView.WebViewListener {

    companion object {
        private val TAG = (LoginOidcFragment::class).getFullName()
        fun getTag(): String {
            return TAG
        }

        /**
         * These argument keys must match the ones read by oidcViewModel and showHeader.
         */
        fun newInstance(isResetPinActivity: Boolean, isSecondPartitionEnabled:Boolean)
        = LoginOidcFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_RESET_PIN", isResetPinActivity)
                putBoolean("IS_SECOND_PARTITION_ENABLED", isSecondPartitionEnabled)
            }
        }
    }

    /**
     * Each parameter is null when the fragment has no arguments, and false when the key is
     * missing.
     */
    private val oidcViewModel: LoginOidcWebViewViewModel by viewModel<LoginOidcWebViewViewModel> {
        parametersOf(
            (arguments?.getBoolean("IS_RESET_PIN")),
            (arguments?.getBoolean("IS_SECOND_PARTITION_ENABLED"))
        )
    }
    private val loginViewModel: LoginOidcViewModel by sharedViewModel()
    private val profileViewModel: ResetPinViewModel2 by sharedViewModel(PinModule.PIN_QUALIFIER)

    private fun clearCookies() = CookieManager.getInstance().removeAllCookies(null)

    private fun showHeader() {
        // The comparison with true covers null arguments, which fall through to the OIDC header
        // colour.
        val headerColor = if (arguments?.getBoolean("IS_RESET_PIN") == true) {
            R.color.black
        } else {
            R.color.background_oidc_header
        }
        ToolbarBuilder().setTitle(R.string.login_oidc_header_title).setActivity(activity as AppCompatActivity).setColorRes(headerColor).create().show()
    }

    private fun handleEvent(event: LoginResult)
    {
        // An AccessTokenResult whose token is null makes handleEvent return without doing
        // anything. Both EmptyResult and UrlResult only ask loginViewModel to retry.
        when (event) {
            // TODO optimize states with loginViewModel?
            EmptyResult -> loginViewModel.onRetryRequested()
            is OpenUrlEvent -> {
                showHeader()
                // The header is shown before the URL loads, so the toolbar is in place while the
                // page loads.
                binding?.authenticationWebView?.loadUrl(event.url)
            }
            is UrlResult -> loginViewModel.onRetryRequested()
            is AccessTokenResult -> profileViewModel.onLoggedIn(event.accessToken ?: return)
            is ErrorMessageResult -> profileViewModel.showLoginError(event.errorMsg)

            is AutologinStatusEvent -> loginViewModel.postAutologinStatus(event.status)
            is ExceptionResult -> loginViewModel.postException(event.exception)
            is UserNameResult -> loginViewModel.postUserName(event.userName)
            is ProfileSelectedEvent -> loginViewModel.checkInit(
                event.user,
                event.profileSelector
            )
            is ErrorEvent -> showErrorDialog(event.message)
            CancelResult -> showNoNetworkDialog()
        }
    }

    /**
     * The only button is OK, and pressing it makes loginViewModel open the default flow.
     */
    private fun showNoNetworkDialog() = AlertHelper.showDialogWithResources(activity,
        R.string.downloads_no_network_alert_title,
        R.string.downloads_no_network_alert_message,
        R.string.dialog_button_ok,
        DialogInterface.OnClickListener { _, _ -> loginViewModel.openDefaultFlow() }, false)

    /**
     * ErrorEvent is shown as a toast with a string resource, not a dialog; if there is no
     * activity, nothing appears.
     */
    private fun showErrorDialog(@StringRes resId: Int) {
        activity?.showToastRes(resId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LoginOidcBinding.inflate(inflater, container, false)
        // The base class keeps this binding; every later use of binding in this fragment reads it.
        return onCreateViewBinding(binding)
    }

    override fun onDestroyView() {
        // Clearing the listener stops onWebViewLoaded from reaching this fragment after its view
        // is gone.
        binding?.authenticationWebView?.setWebViewListener(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This is paired with stopObserving in onStop, so events are only watched while the
        // fragment is started.
        oidcViewModel.startObserving()
    }

    override fun onStop() {
        oidcViewModel.stopObserving()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All WebView cookies are removed before the web view is attached, so the login page does
        // not reuse an earlier session; the null callback ignores when removal finishes.
        clearCookies()
        binding?.authenticationWebView?.let { oidcViewModel.attachBroadcaster(it) }
        // Because the observer is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed.
        oidcViewModel.result.observe(viewLifecycleOwner, Observer { handleEvent(it) })
        binding?.authenticationWebView?.setWebViewListener(this)
    }

    override fun onWebViewLoaded() {
        // Hides the loading view once the web view reports that the page has loaded.
        binding?.loadingView.hide()
    }
}
