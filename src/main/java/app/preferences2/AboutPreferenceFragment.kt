/*
 * Shows device, app, account and network details on an about screen built from preferences_about.
 * Fixed values are written once in onCreate, while the view model supplies account and device data
 * and the connection state as LiveData observed from onViewCreated. Connection updates are
 * subscribed in onResume and cancelled in onPause, so the network summary changes only while the
 * screen is in the foreground. The privacy and open-source rows hand off to the host activity,
 * which must implement PayTVPreferenceActivityInterface or the cast throws on click.
 */
package app.preferences2

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import app.SessionFacade
import ar.onvideo.R
import app.connectivity.ConnectionStateMonitor
import app.localization.LocalizedText
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivityInterface
import com.melvero.mca.go.preferences.viewmodels.AboutPreferenceViewModel
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.KoinComponent

class AboutPreferenceFragment : BasePreferenceFragment(), KoinComponent {

    private val platformName: String = "Android"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hierarchy must be inflated before bindSummaries, since findPreference returns null
        // otherwise and each ?. assignment would silently do nothing.
        addPreferencesFromResource(R.xml.preferences_about)
        bindSummaries()
    }

    /**
     * This is a lazy delegate, so declaring it after onCreate is harmless; the view model is first
     * resolved when onViewCreated or onResume touches it.
     */
    private val viewModel: AboutPreferenceViewModel by koinScope.viewModel(this)

    override fun onPause() {
        super.onPause()
        viewModel.cancelSubscription()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeToConnectionChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Observing with viewLifecycleOwner drops updates once the view is destroyed, so
            // summaries are never set on a stale hierarchy.
            connectionState.observe(viewLifecycleOwner) { setNetworkSummary(it) }
            aboutPreference.observe(viewLifecycleOwner) { bindAboutInfo(it) }
        }
    }

    private fun bindAboutInfo(data: AboutPreferenceViewModel.AboutPreferenceData) {

        with(data) {

            // A null userMail falls back to the localized not-available text.
            findPreference<Preference>("key_user")?.summary =
                userMail?: LocalizedText.getFormattedString(R.string.pref_user_summary_not_available)

            findPreference<Preference>("key_model")?.summary =
                deviceModel

            findPreference<Preference>("key_open_source_policy")
                ?.let {
                    it.isVisible = showOpenSourceLink
                    // The listener is attached only when the row is shown; a hidden row gets no
                    // click handler.
                    if (it.isVisible) {
                        it.setOnPreferenceClickListener { handleOpenSourcePolicyClick(it) }
                    }
                }
        }
    }

    private fun setNetworkSummary(state: String) {
        findPreference<Preference>("key_network")?.summary = state
    }

    private fun bindSummaries() {
        findPreference<Preference>("key_device_id")?.summary = SessionFacade.getDeviceId()
        findPreference<Preference>("key_app_version")?.summary = "OnVideo AR 23.2.101.206.0"
        findPreference<Preference>("key_device_name")?.summary = SessionFacade.getDeviceName()
        findPreference<Preference>("key_ip")?.summary  = getKoin().get<ConnectionStateMonitor>().getIpAddress(true)
        findPreference<Preference>("key_so")?.summary = platformName + Build.VERSION.RELEASE
        findPreference<Preference>("key_privacy_policy")?.setOnPreferenceClickListener {
            handlePrivacyPolicyClick(it)
        }
    }

    private fun handlePrivacyPolicyClick(preference: Preference): Boolean {
        ((activity as PayTVPreferenceActivityInterface)).openPrivacyPolicy()
        // Returning false leaves the click unhandled, so the Preference's default click handling
        // still runs after the activity is asked to open the page.
        return false
    }

    private fun handleOpenSourcePolicyClick(preference: Preference): Boolean {
        ((activity as PayTVPreferenceActivityInterface)).openOpenSourcePolicy()
        return false
    }
}
