/*
 * Shows the home zone settings screen, with a status line, an update button, a link to more info
 * and a countdown during a grace period. While the view is started, the fragment collects two view
 * model flows. Lock states enable the button, set the status text and start or hide the countdown.
 * Update states show error snackbars. A button tap first asks for location permission: if granted,
 * a confirm dialog calls startUpdate; if denied, a dialog opens the app's system settings. The
 * grace period end is kept in graceEndMillis, so onStart can restart the countdown after onStop
 * cancels it.
 */
package app.preferences2

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import ar.onvideo.R
import app.extensions.setVisibleIf
import app.filter2.BaseActivity
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.menu.Screen
import app.ui.binding.HomeZonePreferenceBinding
import account.HomeZonePreferenceViewModel
import account.LockState
import account.UpdateState
import com.melvero.mca.go.common.widgets.textsviews.DecoratorPreferenceTextView
import org.koin.core.KoinComponent
import org.koin.core.get
import permission.PermissionManager
import app.location.LocationRepository
import java.util.Locale
import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel

class HomeZonePreferenceFragment :
    BasePreferenceFragment(),
    KoinComponent {

    /**
     * Resolved from the Koin lifecycle scope on first access. LazyThreadSafetyMode.NONE means no
     * locking, so first access is expected on a single thread.
     */
    private val viewModel: HomeZonePreferenceViewModel by koinLifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            scope.getViewModel(this, HomeZonePreferenceViewModel::class, null, null)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The `!!` in onViewCreated and
     * renderZoneState rely on this, and renderZoneState runs only from collectors tied to the view
     * lifecycle.
     */
    private var binding: HomeZonePreferenceBinding? = null
    private var infoDialog: AlertDialog? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * Absolute wall clock time when the grace period ends. It is null whenever the last lock state
     * was not GracePeriodIn.
     */
    private var graceEndMillis: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeZonePreferenceBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding views
        // that are gone.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Closes whichever dialog was shown last, so none stays open once the fragment leaves the
        // foreground.
        infoDialog?.dismiss()
    }

    override fun onStop() {
        super.onStop()
        // Stops ticks while the fragment is not visible. onStart rebuilds the timer from
        // graceEndMillis.
        countdownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Remaining time is recomputed from the stored end. For example, an end 10 minutes out,
        // stopped and restarted 4 minutes later, gives a 6 minute countdown.
        val end = graceEndMillis ?: return
        binding?.let { startCountdown(it.timeLeftCounterText, end - System.currentTimeMillis()) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The host must be a BaseActivity, or this cast throws.
        val activity = activity as BaseActivity

        with(binding!!) {
            homeZoneButton.setPrimaryButton(true)
            moreInfoText.setTextColor(activity.resources.getColor(R.color.blueLine, null))
            timeLeftCounterText.setTextColor(activity.resources.getColor(R.color.error, null))

            homeZoneButton.run {
                setText(R.string.pref_home_zone_button_text)
                setOnClickListener {
                    // Location permission decides which dialog is shown
                    get<PermissionManager>().requestLocationPermission(LocationRepository.CheckType.Lenient) { granted ->
                        if (granted) {
                            showShzDialog()
                        } else {
                            showLpDialog()
                        }
                    }
                }
                // Starts disabled; only a Disabled or Unlocked lock state from renderZoneState
                // turns it on.
                isEnabled = false
            }

            moreInfoText.setOnClickListener { showMoreInfo() }

            // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
            // ends it when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.lockStateFlow.collect { renderZoneState(it) }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.updateStateFlow.collect { onEventCollected(it) }
            }
        }
    }

    /**
     * Error shows the exception message, and nothing if that message is null. Idle is reported
     * with the generic update error text. Every other state is only logged.
     */
    private fun onEventCollected(it: UpdateState) {
        when (it) {
            is UpdateState.Error -> {
                it.ex.message?.let { message -> showTextSnackbar(message, true) }
            }
            is UpdateState.Idle -> {
                showTextSnackbar(LocalizedText.getFormattedString(R.string.pref_home_zone_update_error), true)
            }
            else -> PayTvLogger.debug("$it")
        }
    }

    private fun renderZoneState(it: LockState) = with(binding!!) {
        // In, Unavailable and GracePeriodIn all leave the button disabled.
        homeZoneButton.isEnabled = it in arrayOf(
            LockState.Disabled,
            LockState.Unlocked
        )
        statusInfoText.text = when (it) {
            is LockState.In -> LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_in)
            is LockState.Disabled -> LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_no_config)
            is LockState.Unavailable -> LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_no_valid)
            is LockState.Unlocked -> LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_out)
            is LockState.GracePeriodIn -> LocalizedText.getFormattedString(R.string.pref_home_zone_status_info_grace_period)
        }

        timeLeftLayout.setVisibleIf(
            it is LockState.GracePeriodIn
        )

        // endTimeMillis is the time left; the end is kept so onStart can restart the countdown.
        graceEndMillis = (it as? LockState.GracePeriodIn)?.let { grace -> System.currentTimeMillis() + grace.endTimeMillis }
        // endTimeMillis is a duration here. For example, 90,000 starts a 90 second countdown, and
        // its first tick shows the full remainder.
        if (it is LockState.GracePeriodIn) {
            startCountdown(timeLeftCounterText, it.endTimeMillis)
        }

        // The success snackbar appears only for an In state whose updated flag is set.
        if (it is LockState.In && it.updated) {
            showTextSnackbar(LocalizedText.getFormattedString(R.string.pref_home_zone_update_success), false)
        }

    }

    private fun showMoreInfo() {
        val screen = Screen.PREFERENCES_SECOND_LEVEL
        // Upper-cases only the first character, using the default locale.
        val title = LocalizedText.getFormattedString(R.string.pref_home_zone_more_info_title)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        (activity as BaseActivity).showDetailFragment(
            HomeUpFragment.newInstance(),
            screen.levelAsLong,
            title,
            screen.name
        )
    }

    private fun showShzDialog() {
        activity?.let { context ->
            getActivity()?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

            // Stored so onPause can dismiss it. A later dialog overwrites the reference.
            infoDialog = AlertDialog.Builder(context)
                .setTitle(R.string.pref_home_zone_shz_dialog_title)
                .setMessage(LocalizedText.getFormattedString(R.string.pref_home_zone_shz_dialog_message))
                .setPositiveButton(R.string.pref_home_zone_shz_dialog_ok_text) { di, i ->
                    viewModel.startUpdate()
                    di.dismiss()
                }
                .setNegativeButton(LocalizedText.getFormattedString(android.R.string.cancel).uppercase()) { di, i ->
                    di.dismiss()
                }
                .create()
                .also { it.show() }
        }
    }

    private fun showLpDialog() {
        activity?.let { context ->
            getActivity()?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

            infoDialog = AlertDialog.Builder(context)
                .setTitle(R.string.pref_home_zone_lp_dialog_title)
                .setMessage(R.string.pref_home_zone_lp_dialog_message)
                .setPositiveButton(R.string.pref_home_zone_lp_dialog_ok_text) { di, i ->
                    di.cancel()
                    // Opens the system details page for this app, built from a "package" URI with
                    // the app's package name, where location permission can be granted by hand.
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts(
                                "package",
                                context.packageName,
                                null
                            )
                        }
                    )
                }
                .setNegativeButton(LocalizedText.getFormattedString(android.R.string.cancel).uppercase()) { di, i ->
                    di.dismiss()
                }
                .create()
                .also { it.show() }
        }
    }

    /**
     * Each call cancels and replaces the stored timer, and onStop cancels the one stored last.
     */
    private fun startCountdown(
        counterView: DecoratorPreferenceTextView,
        millisInFuture: Long
    ) {
        // Ticks once per minute
        countdownTimer?.cancel()
        // The interval is one minute, which matches the minute resolution of formatRemaining.
        countdownTimer = object : CountDownTimer(millisInFuture, 60000L) {
            override fun onTick(millisUntilFinished: Long) {
                counterView.text = formatRemaining(millisUntilFinished)
                PayTvLogger.debug("${counterView.text}")
            }

            override fun onFinish() {
                // Runs when the countdown reaches its end; asks the view model to unlock the zone.
                viewModel.unlockZone()
            }
        }
        countdownTimer?.start()
    }

    /**
     * Splits milliseconds into whole days, hours and minutes, and drops the seconds. For example,
     * 90,061,000 gives 1 day (86,400,000), then 3,661,000 left gives 1 hour, then 61,000 left
     * gives 1 minute. The days format is used only when days is at least 1.
     */
    private fun formatRemaining(ttime: Long): String {
        // Milliseconds per day, hour and minute
        val days = ttime / 86400000L
        val hours = (ttime - days * 86400000L) / 3600000L
        val minutes = (ttime - days * 86400000L - hours * 3600000L) / 60000L
        return if (days >= 1) {
            String.format(
                LocalizedText.getFormattedString(R.string.pref_home_zone_ooh_days_counter),
                days,
                hours,
                minutes
            )
        } else {
            String.format(
                LocalizedText.getFormattedString(R.string.pref_home_zone_ooh_hours_counter),
                hours,
                minutes
            )
        }
    }

    /**
     * Builds the fragment with no arguments.
     */
    companion object FACTORY {
        fun newInstance() =
            HomeZonePreferenceFragment()
    }
}
