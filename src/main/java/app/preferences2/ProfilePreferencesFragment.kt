/*
 * Builds the profile settings screen from an XML preference resource and links its entries to a
 * view model and to navigation callbacks. onCreate inflates the preferences and attaches the click
 * handlers. onViewCreated observes the age rating, social sharing and ordering values and mirrors
 * them onto the preference items. A social sharing change leaves through the switch's click
 * listener and comes back through the socialSharing value, which also picks the message resource
 * to pass on.
 */
package app.preferences2

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import account.AgeRatingDisplay
import account.PreferenceValue
import account.ProfilePreferenceViewModel
import ar.onvideo.R
import app.log2.PayTvLogger
import app.settings.SettingsSection
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.KoinComponent
import java.util.Objects

class ProfilePreferencesFragment : BasePreferenceFragment(), KoinComponent {

    /**
     * Looked up once in onCreate by key; it stays null if no preference has that key, and every
     * later use is then skipped.
     */
    private var socialSharingPreference: SwitchPreference? = null

    private val viewModel: ProfilePreferenceViewModel by koinScope.viewModel(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // only the logger instance is loaded, nothing is logged
        PayTvLogger
        trackScreen(SettingsSection.MAIN)
        addPreferencesFromResource(R.xml.preferences_profile)
        // The cast requires the key to name a SwitchPreference.
        socialSharingPreference =
            findPreference<Preference>("key_social_sharing_enabled") as SwitchPreference?
        socialSharingPreference?.setOnPreferenceClickListener {
            // The click listener runs after the switch has toggled, so isChecked already holds the
            // new value; a missing switch reports false.
            viewModel.setSocialSharingEnabled(socialSharingPreference?.isChecked ?: false)
            // Returning false leaves the click unconsumed, so the preference's default click
            // handling still proceeds.
            false
        }
        // Each navigation entry records the screen before asking the listener to open it; if there
        // is no listener, only the tracking happens.
        bindPreferenceListener("key_age_rating") {
            trackScreen(SettingsSection.PARENTAL_CONTROL_AGE_RATING)
            listener?.openAgeRating()
            false
        }

        bindPreferenceListener("key_audio_and_subtitles") {
            trackScreen(SettingsSection.CONFIGURE_AUDIO_AND_SUBTITLES)
            listener?.openAudioAndSubtitles()
            false
        }

        // Unlike the other two entries, no screen is tracked here.
        bindPreferenceListener("key_favorite_channels_management") {
            listener?.openFavoriteChannels()
            false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // only the logger instance is loaded, nothing is logged
        PayTvLogger
        // Refreshes the age rating each time the fragment becomes visible again; the result
        // arrives through the ageRating observer in onViewCreated.
        if (!hidden) {
            viewModel.loadProfileAgeRating()
        }

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // only the logger instance is loaded, nothing is logged
        PayTvLogger
        viewModel.ageRating.observe(viewLifecycleOwner) { ageRating ->
            PayTvLogger
            Objects.toString(ageRating)
            // Only a Text value changes the summary; Unrated leaves whatever summary is already
            // shown.
            if (ageRating != AgeRatingDisplay.Unrated) {
                when (ageRating) {
                    is AgeRatingDisplay.Text -> findPreference<Preference>("key_age_rating")?.let { preference ->
                        preference.summary = ageRating.ageRatingText
                    }
                    AgeRatingDisplay.Unrated -> Unit
                }
            }
        }

        viewModel.socialSharing.observe(viewLifecycleOwner) {
            PayTvLogger
            Objects.toString(it)
            when (it) {
                // Unset hides the switch; every other case shows it and sets its checked state
                // from preferenceValue.
                PreferenceValue.Unset -> socialSharingPreference?.isVisible = false
                is PreferenceValue.BooleanUnchanged -> {
                    socialSharingPreference?.isVisible = true
                    socialSharingPreference?.isChecked = it.preferenceValue
                }
                is PreferenceValue.BooleanSet -> {
                    socialSharingPreference?.isVisible = true
                    socialSharingPreference?.isChecked = it.preferenceValue
                    // BooleanSet additionally passes the set-error string resource to
                    // onPositionChanged.
                    onPositionChanged(R.string.social_sharing_setting_preference_set_error)
                }
                is PreferenceValue.BooleanChanged -> {
                    socialSharingPreference?.isVisible = true
                    socialSharingPreference?.isChecked = it.preferenceValue
                    // For BooleanChanged the message follows the new value: true gives the
                    // activated string and false gives the desactivated one.
                    if (it.preferenceValue) {
                        onDurationChanged(R.string.social_sharing_setting_preference_activated)
                    } else {
                        onDurationChanged(R.string.social_sharing_setting_preference_desactivated)
                    }
                }
            }
        }

        // The favorite channels category is visible only while ordering is enabled.
        viewModel.orderingEnabled.observe(viewLifecycleOwner) {
            setFavoriteCategoryVisible(it)
        }
    }

    private fun setFavoriteCategoryVisible(visible: Boolean) {
        val category: Preference? = findPreference("key_favorite_channels_management_category")
        category?.isVisible = visible
    }

}
