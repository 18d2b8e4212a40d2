/*
 * Drives the guided flow from country changes: a null country reopens country selection, while a
 * known country is passed to the view model, whose callback then picks the next step.
 */
package com.lordalin.video.stv.guidedstep

import androidx.lifecycle.Observer
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.guidedstep.country.CountrySelectionStepFragment

class CountryObserver(private val activity: GuidedStepActivity) : Observer<Country?> {

    override fun onChanged(country: Country?) {
        Logger.d("GuidedStepActivity", "country: $country")

        if (country != null) {
            activity.viewModel.selectCountry(country.name) {
                // An active session skips registration and resumes the activity's deferred update
                // instead.
                if (activity.session.isActive) {
                    activity.runDeferredUpdate()
                } else {
                    activity.showFragment(AccountRegistrationStep())
                }
            }
        } else {
            activity.showFragment(CountrySelectionStepFragment())
        }
    }
}
