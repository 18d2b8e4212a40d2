/*
 * Loads the quality preferences from XML, then adds two checkboxes to that screen: a warning
 * toggle and a bandwidth limit toggle. Both stay hidden until the view model's Boolean flows emit.
 * Each emission copies its value into the matching checkbox and makes it visible. User toggles go
 * back to the view model's update methods. The XML must be inflated in onCreate before
 * onViewCreated appends to preferenceScreen, and the checkboxes are created before the collectors
 * start, because the collectors write to them.
 */
package app.preferences2

import androidx.lifecycle.lifecycleScope
import account.QualityPreferenceViewModel
import android.os.Bundle
import android.view.View
import app.localization.LocalizedText
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorCheckBoxPreference
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.getViewModel

class QualityPreferenceFragment : BasePreferenceFragment(){
    // region VARIABLES
    private lateinit var checkBoxWarningPreference : DecoratorCheckBoxPreference
    /**
     * Both checkboxes are assigned in onViewCreated before collection is launched, so the
     * collectors never see them uninitialized.
     */
    private lateinit var checkBoxBandwidthPreference : DecoratorCheckBoxPreference
    // endregion

    // The scope is resolved on construction, the view model on first access
    private val viewModel: QualityPreferenceViewModel by koinScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            // No locking is used, because the view model is read only from the main-thread
            // lifecycle coroutines and from preference listeners.
            scope.getViewModel(this, QualityPreferenceViewModel::class, null, null)
        }
    }

    // region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.preferences_change_quality)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The call order sets the screen order: the warning checkbox comes before the quality
        // limit one, and both come after the XML entries.
        addWarningPreference()
        addQualityLimitPreference()
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope
            .launchWhenStarted {
            viewModel.warningEnabled.collect(this@QualityPreferenceFragment.ShowAlertCollector())
        }
        viewLifecycleOwner.lifecycleScope
            .launchWhenStarted {
            viewModel.bandwidthLimitEnabled.collect(this@QualityPreferenceFragment.BandwidthCollector())
        }
    }

    // endregion
    // region LOGIC
    private fun addQualityLimitPreference() {
        checkBoxBandwidthPreference = DecoratorCheckBoxPreference(requireContext()).apply {
            title = LocalizedText.getFormattedString(R.string.pref_quality_limit_quality_title)
            summary = LocalizedText.getFormattedString(R.string.pref_quality_limit_quality_summary)
            // This initial true is never seen, because the checkbox stays hidden until the first
            // emission sets its real value.
            isChecked = true
            this@QualityPreferenceFragment.preferenceScreen.addPreference(this)
            // newValue is cast to Boolean, and returning true lets the checkbox accept the change.
            setOnPreferenceChangeListener { _, newValue ->
                viewModel.updateBandwidthLimitatedEnabled(newValue as Boolean)
                true
            }
            // Hidden here and revealed only by BandwidthCollector.
            isVisible = false
        }
    }

    private fun addWarningPreference() {
        checkBoxWarningPreference = DecoratorCheckBoxPreference(requireContext()).apply {
            title = LocalizedText.getFormattedString(R.string.pref_quality_show_alert_title)
            summary = LocalizedText.getFormattedString(R.string.pref_quality_show_alert_summary)
            isChecked = true
            this@QualityPreferenceFragment.preferenceScreen.addPreference(this)
            setOnPreferenceChangeListener { _, newValue ->
                viewModel.updateWarningEnabled(newValue as Boolean)
                true
            }
            isVisible = false
        }
    }
    // endregion
    private inner class ShowAlertCollector : FlowCollector<Boolean> {
        /**
         * Runs once per flow value and marks the warning checkbox as checked or unchecked, then
         * reveals it.
         */
        override suspend fun emit(value : Boolean){
            applyWarningState(value)
        }

        suspend fun applyWarningState(value : Boolean) {
            checkBoxWarningPreference.isChecked = value
            checkBoxWarningPreference.isVisible = true
        }
    }
    private inner class BandwidthCollector : FlowCollector<Boolean> {
        /**
         * Runs once per flow value and does the same for the bandwidth limit checkbox.
         */
        override suspend fun emit(value : Boolean){
            applyBandwidthState(value)
        }

        suspend fun applyBandwidthState(value: Boolean) {
            checkBoxBandwidthPreference.isChecked = value
            checkBoxBandwidthPreference.isVisible = true
        }
    }
}
