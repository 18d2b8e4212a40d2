/*
 * Continues a country click once configuration loading reports back. It records the chosen country
 * for analytics, then refreshes the session on a background coroutine. Depending on the result, it
 * either opens account registration or lets the host activity run its deferred update. The success
 * flag is only logged, and the rest runs whatever its value.
 */
package com.lordalin.video.stv.guidedstep.country

import androidx.leanback.app.GuidedStepSupportFragment
import org.koin.android.ext.android.getKoin
import androidx.leanback.widget.GuidedAction
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.guidedstep.AccountRegistrationStep
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ConfigLoadedCallback(private val fragment : CountrySelectionStepFragment, private val action : GuidedAction) : Function1<Boolean, Unit>{
    override fun invoke(configLoadSuccess : Boolean) {
        Logger.info(CountrySelectionStepFragment.TAG, "[onGuidedActionClicked.Observer] Configuration loaded. Success? $configLoadSuccess")

        val ctx = fragment.requireActivity().applicationContext
        AnalyticsTracker.sendCountrySelectorEvent(ctx, action.title.toString())
        Logger.info(CountrySelectionStepFragment.TAG, "[onGuidedActionClicked.Observer] CheckLogged device")

        // Check whether the device is already logged in
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            fragment.getKoin().get<SessionProvider>(SessionProvider::class, null, null).refreshSession()
                .fold(
                    {
                        Logger.debug(CountrySelectionStepFragment.TAG, "[onCreate] checked the device is not already logged-in...")
                        // The fragment transaction is posted to the UI thread, and
                        // requireFragmentManager would throw on a detached fragment.
                        fragment.activity?.runOnUiThread {
                            if (fragment.isAdded) {
                                GuidedStepSupportFragment.add(fragment.requireFragmentManager(), AccountRegistrationStep())
                            }
                        }
                    },
                    {
                        Logger.debug(CountrySelectionStepFragment.TAG, "[onCreate] checked the device is already logged-in...")
                        // requireGuidedStepActivity throws unless the host is a
                        // GuidedStepActivity.
                        if (fragment.isAdded) fragment.requireGuidedStepActivity().runDeferredUpdate()
                    }
                )
        }
    }
}
