/*
 * Country picker step of the guided setup. Its actions come from an activity-scoped
 * CountrySelectionViewModel through ActionsObserver rather than from onCreateActions. A click
 * shows the host's loading view and hands the action title to the view model with a
 * ConfigLoadedCallback, which continues the flow. onAttach sets loadingView before any click, and
 * onCreate starts observing and requests the country list.
 */
package com.lordalin.video.stv.guidedstep.country

import android.content.Context
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import ar.onvideo.R
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.guidedstep.GuidedStepActivity
import com.lordalin.video.stv.guidedstep.LoadingView
import com.lordalin.video.stv.guidedstep.countryselection.CountrySelectionViewModel

class CountrySelectionStepFragment : GuidedStepSupportFragment() {

    /**
     * Resolved on first access, in onCreate, from the host activity's ViewModelStore via Koin, so
     * the instance is shared with the activity rather than owned by this fragment.
     */
    private val viewModelDelegate: Lazy<ViewModel> =
        lazy(ViewModelLazyInit(this, null, FragmentViewModelOwner(this), null))
    private val viewModel: CountrySelectionViewModel
        get() = viewModelDelegate.value as CountrySelectionViewModel
    private lateinit var selectedAction : GuidedAction
    /**
     * A null activity also fails the check and throws.
     */
    fun requireGuidedStepActivity() =
        if (activity !is GuidedStepActivity)
            throw IllegalStateException("${GuidedStepActivity::class.java.name} expected")
        else
            activity as GuidedStepActivity
    private val actionsObserver: Observer<List<GuidedAction>> = ActionsObserver<List<GuidedAction>>(this)
    private var loadingView: LoadingView? = null

    companion object {
        internal const val TAG = "CountrySelectionStepFragment"
    }

    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "[onResume] enable actions")
        // Runs on every resume: all current actions become clickable again and the stored country
        // is cleared.
        this.actions.forEach { it.isEnabled = true }
        AppPreferences.setCountry(null)
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement LoadingView fails attach, with a message naming that
        // host.
        loadingView = try {
            activity as LoadingView
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement LoadingView")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getGuidedActions().observe(this, actionsObserver)
        // After restoring from saved state no reload is requested, and the observer receives
        // whatever the view model already holds.
        if (savedInstanceState == null) {
            Logger.info(TAG, "[onCreate] Asking for countries")
            viewModel.loadCountries()
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        loadingView?.showLoading()
        selectedAction = action
        Logger.info(TAG, "[onGuidedActionClicked] clicked on ${action.title}. Finding country...")
        // The action title serves as the country key here and as the analytics label in the
        // callback.
        viewModel.selectCountry(action.title.toString(), ConfigLoadedCallback(this, action))
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.wizard_title_country_selection),
            getString(R.string.wizard_description_country_selection),
            null, null)
    }

    /**
     * Left empty, so the list stays blank until ActionsObserver assigns it.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        Logger.info(TAG, "[onCreateActions] waiting for viewModel actions")

    }
}
