/*
 * Builds the account settings screen from the preferences_account XML and connects each entry to a
 * click handler. Each handler passes a SettingsSection to trackScreen, then either opens a dialog
 * (parental pin, purchase pin, password) or asks listener to navigate. The parental pin title
 * depends on the local user's pin state, which is loaded in a coroutine and loaded again after a
 * pin is entered. One ParentalControlViewModel from the Koin scope serves the title lookup, the
 * network category check, the pin dialog and observePinState.
 */
package app.preferences2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import ar.onvideo.R
import app.extensions.setPreferenceSummary
import app.extensions.setPreferenceTitle
import app.filter2.BaseActivity
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.pin3.observePinState
import app.settings.SettingsSection
import app.settings2.PasswordPreference
import app.settings2.PurchasePinPreference
import app.SessionFacade
import account.ParentalControlViewModel
import com.melvero.mca.gvpclient.model.isEnabled
import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.launch
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.KoinComponent
import profile2.PinAction
import profile2.ProfileMenuItem

class AccountPreferenceFragment : BasePreferenceFragment(), KoinComponent {
    /**
     * Resolved lazily from the Koin lifecycle scope, so the first use in onCreate creates it.
     */
    private val accountViewModel: ParentalControlViewModel by koinScope.viewModel(this)

    /**
     * These keys look up entries in the inflated preferences_account screen. For a key that is not
     * in that XML, findPreference gives null, and the ?.let blocks then do nothing.
     */
    companion object {
        private val KEY_PARENTAL_PIN = "key_parental_pin"
        private val KEY_PASSWORD = "key_password"
        private val KEY_DEVICES = "key_devices"
        private val KEY_HOME_ZONE_CATEGORY_MANAGEMENT = "key_home_zone_management"
        private val KEY_INTERESTED_AREAS = "key_interested_areas"
        private val KEY_PAYMENT_METHOD_CATEGORY = "key_payment_method_category"
        private val KEY_PAYMENT_METHOD = "key_payment_method"
        private val KEY_PURCHASE_PIN = "key_purchase_pin"
        private val KEY_ABOUT = "key_about"
        private val KEY_NET_CONNECTION_CATEGORY = "key_net_connection_category"
        private val KEY_PLAYER_QUALITY = "key_player"
        private val KEY_PAYMENT_METHOD_SUMMARY = "key_payment_method_summary"
    }


    /**
     * Kept as a field so onResume can reach it without another lookup. It stays null if the XML
     * has no entry with that key.
     */
    private var netConnectionCategory: Preference? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackScreen(SettingsSection.MAIN)
        // Has to run before any findPreference or bindPreferenceListener call, because those look
        // up entries in the screen inflated here.
        addPreferencesFromResource(R.xml.preferences_account)

        netConnectionCategory = findPreference<Preference>(KEY_NET_CONNECTION_CATEGORY)

        // The visibility is set inside a coroutine on the fragment's lifecycle scope. Until it
        // completes, the category keeps the visibility given in the XML.
        lifecycleScope.launch {
            netConnectionCategory?.let {
                it.isVisible = accountViewModel.isHomeZoneMustBeChecked()
            }
        }

        bindPreferenceListener(KEY_PARENTAL_PIN, ::onNorvaRenClick)

        bindPreferenceListener(KEY_PURCHASE_PIN, ::onPurchasePinClick)

        // Runs after the click binding. It only launches the title lookup, so the title can change
        // after onCreate returns.
        updateNorvaRenTitle()
        bindPreferenceListener(KEY_PASSWORD, ::onPasswordClick)

        // Looked up once because both branches use it: the first sets its title, the second
        // removes it.
        val paymentMethodCategoryPreuference = findPreference<Preference>(KEY_PAYMENT_METHOD_CATEGORY)
        // The payment entries get texts and a click listener only when payment methods are
        // enabled. Otherwise the category is removed from the screen and KEY_PAYMENT_METHOD is never
        // bound.
        if (SessionFacade.isPaymentMethodEnabled()) {
            setPreferenceTitle(
                    paymentMethodCategoryPreuference, LocalizedText.getFormattedString(
                    R.string.pref_category_payment_method
            )
            )
            setPreferenceSummary(
                    findPreference<Preference>(KEY_PAYMENT_METHOD_SUMMARY), LocalizedText.getFormattedString(
                    R.string.pref_category_payment_method_summary
            )
            )
            setPreferenceTitle(
                    findPreference<Preference>(KEY_PAYMENT_METHOD), LocalizedText.getFormattedString(
                    R.string.pref_payment_method
            )
            )

            bindPreferenceListener(KEY_PAYMENT_METHOD, ::onPaymentMethodsClick)
        } else {
            paymentMethodCategoryPreuference?.let {
                preferenceScreen.removePreference(it)
            }
        }

        bindPreferenceListener(KEY_DEVICES, ::onDevicesClick)
        bindPreferenceListener(KEY_HOME_ZONE_CATEGORY_MANAGEMENT, ::onHomeZoneClick)
        bindPreferenceListener(KEY_INTERESTED_AREAS, ::onInterestedAreasClick)
        bindPreferenceListener(KEY_ABOUT, ::onAboutClick)
        bindPreferenceListener(KEY_PLAYER_QUALITY, ::onPlayerQualityClick)

    }

    /**
     * The short title is chosen only when the parental pin is past first use and also enabled. A
     * user on first use, or with the pin disabled, gets the create title. If getLocalUser returns
     * null, the title stays as set in the XML.
     */
    private fun updateNorvaRenTitle() {
        findPreference<Preference>(KEY_PARENTAL_PIN)?.let { preference ->
            lifecycleScope.launch {
                accountViewModel.getLocalUser()?.let { user ->
                    if (!user.isFirstUse(PinType.PARENTALCONTROL) && user.isEnabled(PinType.PARENTALCONTROL)) {
                        PayTvLogger.debug { "Parental pin already set" }
                        preference.setTitle(R.string.pref_parental_pin)
                    } else {
                        PayTvLogger.debug { "Parental pin not set yet" }
                        preference.setTitle(R.string.pref_parental_pin_create)
                    }
                }
            }

        }
    }

    override fun onResume() {
        PayTvLogger.debug { "onResume" }
        super.onResume()

        // Sets only isEnabled on every resume. Visibility is left as onCreate set it.
        netConnectionCategory?.let {
            it.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Called once the view exists, with ACCOUNT as the parent screen type for pin dialogs.
        observePinState(
                activity, accountViewModel, pinDialogParentScreenType = ProfileMenuItem.ACCOUNT
        )

    }

    /**
     * Public, so the title can be reloaded from outside this class as well as from the pin dialog
     * callback.
     */
    fun onPinChangeSucceeded() {
        updateNorvaRenTitle()
    }


    private fun onNorvaRenClick(preference: Preference): Boolean {

        trackScreen(SettingsSection.PARENTAL_CONTROL_CHANGE_PARENTAL_PIN)
        // The callback sorts the result: PinEntered reloads the title, Confirm shows the generic
        // error snackbar, and any other PinAction is ignored.
        accountViewModel.initPinDialog { result ->
            PayTvLogger.debug { "Received pin result! Data: $result" }
            when (result) {
            is PinAction.PinEntered -> {
                onPinChangeSucceeded()
            }
            is PinAction.Confirm -> {
                showSnackbar(R.string.pref_generic_error, true)
            }
            else -> {
            }
        }
        }

        return false
    }

    private fun onPurchasePinClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.CHANGE_PURCHASE_PIN)
        // A null activity is passed on as null. A non-null activity that is not a BaseActivity
        // makes the cast throw ClassCastException.
        PurchasePinPreference(
                activity as BaseActivity?,
                this,
        ).showPurchasePinDialog()
        return false
    }

    private fun onPlayerQualityClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.PLAYER_QUALITY)

        listener.openPlayerQuality()

        return false
    }

    private fun onPasswordClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.CHANGE_PASSWORD)

        // The password dialog is built only while the fragment is attached to an activity.
        // Otherwise the click only records the screen.
        activity?.let { _ ->
            PasswordPreference(
                    activity, lifeCycleScope,
                    this
            ).onPasswordPreferenceClick()
        }

        return false
    }

    private fun onPaymentMethodsClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.PAYMENT_METHODS)
        // The payments URL is read at click time, so the current session's URL is passed.
        val url = SessionFacade.url
        listener.openPaymentMethods(url)

        return false
    }

    /**
     * Like the other navigation handlers, it records the section and leaves the screen change to
     * listener.
     */
    private fun onDevicesClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.MANAGE_DEVICES)

        listener.openManageDevices()

        return false
    }

    /**
     * Opens home zone management. This click handler is bound whether or not the network
     * connection category is visible.
     */
    private fun onHomeZoneClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.HOME_ZONE_MANAGEMENT)

        listener.openHomeZoneManagement()

        return false
    }


    private fun onInterestedAreasClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.INTERESTED_AREAS)
        listener.openInterestedAreas()

        return false
    }

    /**
     * Returns false like every other handler in this class.
     */
    private fun onAboutClick(preference: Preference): Boolean {
        trackScreen(SettingsSection.ABOUT)

        listener.openAbout()

        return false
    }
}
