/*
 * Base screen for the preference fragments. When its view is created, it adds top padding, sets
 * the background and enables nested scrolling on the list. It also keeps the host activity as the
 * listener when the activity implements the interface. It then observes the mini player's
 * isVisible value so the bottom padding follows the player's height. That observer is registered
 * with observeForever in onViewCreated and must be removed in onDestroyView, so the two calls are
 * a pair. PositionView callbacks become snackbars, and trackScreen sends a CONFIGURATION analytics
 * event.
 */
package app.preferences2

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.view.ViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventBuilder
import app.di.ServiceLocator
import app.extensions.setPaddingBottom
import app.extensions.setPreferenceClickListener
import app.settings.SettingsSection
import app.snackbar.MessageSnackbar
import app.view.PositionView
import ar.onvideo.R
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivityInterface
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniPlayerView

open class BasePreferenceFragment : PreferenceFragmentCompat(), PositionView {

    // region VARIABLES
    protected lateinit var listener: PayTVPreferenceActivityInterface
    /**
     * Set only in onViewCreated, and only when the view exists, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var lifeCycleScope: androidx.lifecycle.LifecycleCoroutineScope
    private var miniPlayerView: Send2TVMiniPlayerView? = null
    /**
     * Kept as a field so that onDestroyView removes the exact instance that was registered.
     */
    private var visibilityObserver: androidx.lifecycle.Observer<Boolean>? = null
    // endregion

    // region LIFECYCLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // listener stays uninitialized when the host activity does not implement the interface,
        // and any later read then throws.
        if (activity is PayTVPreferenceActivityInterface) {
            listener = activity as PayTVPreferenceActivityInterface
        }
        with(getView()) {
            this?.apply {
                // setPadding takes raw pixels, so this top inset is 50 px whatever the screen
                // density.
                setPadding(0, 50, 0, 0)
                setBackgroundResource(R.color.background_preferences)
                this.findViewById<ListView>(android.R.id.list)?.let { lv -> ViewCompat.setNestedScrollingEnabled(lv, true) }
                // Runs before lifeCycleScope is assigned, so the mini player hookup cannot depend
                // on that scope.
                attachMiniPlayer()
                lifeCycleScope = viewLifecycleOwner.lifecycleScope
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Nothing to do here
    }

    override fun onDestroyView() {
        visibilityObserver?.let {
            // An observeForever registration is not tied to any lifecycle, so without this removal
            // it would keep calling into the fragment after its view is gone.
            miniPlayerView?.isVisible?.removeObserver(it)
        }
        visibilityObserver = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Every subclass reports SettingsSection.MAIN whenever it becomes shown again.
            trackScreen(SettingsSection.MAIN)
        }
    }
    // endregion

    // region LOGIC

    private fun attachMiniPlayer() {
        val activity = activity as? PayTVPreferenceActivity
        visibilityObserver = androidx.lifecycle.Observer {
            applyMiniPlayerOffset(it)
        }
        miniPlayerView = activity?.findViewById(R.id.s2tv_miniplayer)
        // If the activity is not a PayTVPreferenceActivity or has no mini player view, nothing is
        // observed and the bottom padding stays as it is.
        miniPlayerView?.isVisible?.observeForever(visibilityObserver!!)
    }

    /**
     * The emitted value only gates the update, and a null value does nothing. The padding comes
     * from the view itself: if it is VISIBLE with a measuredHeight of 120, the bottom padding
     * becomes 120, otherwise it becomes 0.
     */
    private fun applyMiniPlayerOffset(visible: Boolean?) {
        visible?.let {
            view?.let { preferenceViewPager ->
                val height = if (miniPlayerView!!.visibility == View.VISIBLE) miniPlayerView!!.measuredHeight else 0
                preferenceViewPager.setPaddingBottom(height)
            }
        }
    }

    /**
     * Position values are shown as error snackbars, while duration values at 94 are shown as
     * non-error ones, and both pass the int on unchanged.
     */
    override fun onPositionChanged(progress: Int) {
        showSnackbar(progress, true)
    }

    override fun onDurationChanged(duration: Int) {
        showSnackbar(duration, false)
    }

    protected fun bindPreferenceListener(preferenceName: String, listener: Preference.OnPreferenceClickListener) {
        setPreferenceClickListener(findPreference<Preference>(preferenceName), listener)
    }

    protected fun showSnackbar(error: Int, isError: Boolean) {
        view?.let {
            // The duration is 5000, and the snackbar is not shown when there is no view or make
            // returns null.
            MessageSnackbar.make(it, error, 5000, isError)?.let { snackbar ->
                snackbar.show()
            }
        }
    }

    protected fun showTextSnackbar(message: String, isError: Boolean) {
        view?.let {
            MessageSnackbar.make(it, message, 5000, isError)?.let { snackbar ->
                snackbar.show()
            }
        }
    }

    /*
     * TRACKING
     * ******************************************************************************************************
    */

    protected fun trackScreen(section: SettingsSection?) {
        // A null section throws at the !! operator even though the parameter type allows null.
        ServiceLocator.getAnalyticsTracker()
                .track(AnalyticsEventBuilder()
                        .setEvent(AnalyticsEvent.CONFIGURATION)
                        .setActivity(activity)
                        .setType(section!!)
                        .build())
    }

    // endregion
}
