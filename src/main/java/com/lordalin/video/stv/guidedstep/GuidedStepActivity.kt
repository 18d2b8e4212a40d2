/*
 * Hosts the guided step flow and serves as its LoadingView through a LoadingDialogFragment. In the
 * multi flavor onCreate watches the selected country in the shared CountrySelectionViewModel,
 * clears that configuration, and adds an AccountRegistrationStep as the new root on each emission;
 * other flavors add it at once. The screen saver is off from onCreate until onDestroy, and back
 * only pops steps pushed onto the back stack.
 */
package com.lordalin.video.stv.guidedstep

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.Observer
import com.lordalin.video.stv.base.BaseActivity
import com.lordalin.video.stv.extensions.disableScreenSaver
import com.lordalin.video.stv.extensions.enableScreenSaver
import com.lordalin.video.stv.extensions.isMultiFlavor
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.ui.LoadingDialogFragment
import com.lordalin.video.stv.guidedstep.countryselection.CountrySelectionViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuidedStepActivity : BaseActivity(), LoadingView {

    private val viewModel: CountrySelectionViewModel by viewModel()
    private val sessionService: SessionProvider by inject()

    private var loadingDialog: LoadingDialogFragment? = null
    var stepTitle: String = ""
    var subtitle: String = ""
    var email: String = ""

    /**
     * The country value, null included, is ignored; every emission replaces the root with a fresh
     * registration step.
     */
    private val countryObserver = Observer<Country?> {
        loadNextScreen(AccountRegistrationStep())
    }

    /*
     * LoadingView implementation
     */

    override fun showLoading() {
        // Shown under a fixed tag; loadingDialog exists once onCreate has run.
        loadingDialog?.show(supportFragmentManager, LOADING_TAG)
    }

    override fun hideLoading() {
        loadingDialog?.let { dialog ->
            if (dialog.isAdded && dialog.isVisible) {
                dialog.dismiss()
            }
        }
    }

    fun runDeferredUpdate() {
        // Posted to the UI thread, so callers on background threads can use this.
        runOnUiThread(
            FinishResultRunnable(
                this
            )
        )
    }

    override fun onBackPressed() {
        Logger.d(LogTag, "[onBackPressed] backs? ${supportFragmentManager.backStackEntryCount}")
        // With an empty back stack back is ignored, so the root step and the activity stay on
        // screen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            Logger.d(LogTag, "[onBackPressed] cant go back ;)")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingDialog = LoadingDialogFragment()
        if (isMultiFlavor()) {
            // Observation is tied to this activity's lifecycle and registered before the
            // configuration is cleared.
            viewModel.getSelectedCountry().observe(this, countryObserver)
            // This viewModel is shared among the Profiles flow, so we
            // when entering the guided step flow we need to make sure that country is cleared
            viewModel.clearConfiguration()
        } else {
            // launcher or TC mode
            loadNextScreen(AccountRegistrationStep())
        }

        // Re-enabled in onDestroy, keeping the screen saver off for the whole activity lifetime.
        disableScreenSaver()
    }

    override fun onDestroy() {
        super.onDestroy()

        enableScreenSaver()
    }

    /***************************************/
    /********* PRIVATE METHODS *************/
    /***************************************/

    private fun loadNextScreen(fragment: GuidedStepSupportFragment) {
        Logger.d(LogTag, "[loadNextScreen] fragment = [${fragment.javaClass.simpleName}]")
        // Each call adds the step as root in the activity's content view.
        GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
    }

    companion object {

        private const val LogTag = "GuidedStepActivity"
        private const val LOADING_TAG = "LoadingDialog"
    }
}
