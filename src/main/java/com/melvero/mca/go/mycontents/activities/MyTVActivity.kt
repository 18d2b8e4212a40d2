/*
 * Hosts the My TV screens and drives them from navigation events emitted by MyTVActivityViewModel.
 * onCreate subscribes to the view model's section stream and routes each event through handleUI.
 * Some events swap in a fragment through showFragment, some hand detail loading to ContentLoader,
 * and Idle and Dismiss close the loading dialog. The view model's time-tick receiver is registered
 * only between onResume and onPause.
 */
package com.melvero.mca.go.mycontents.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ar.onvideo.R
import app.filter2.BaseActivity
import app.breadcrumb.Breadcrumb
import app.navigation2.Back
import app.navigation2.Cancel
import app.navigation2.Dismiss
import app.navigation2.GoToGenericDetail
import app.navigation2.GoToRecordingDetail
import app.navigation2.GoToSection
import app.navigation2.Idle
import app.navigation2.NavigationEvent
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.SectionType
import app.extensions.DateUtils
import app.extensions.EventObserver
import app.loader.ContentLoader
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.menu.Screen
import app.mytv.MyTVFragment
import app.mytv2.MyTvSectionFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import mytv.viewmodels.MyTVActivityViewModel

class MyTVActivity : BaseActivity() {
    companion object {
        @JvmStatic
        private val TAG = MyTVActivity::class.java.simpleName
    }

    /**
     * parametersOf(this) passes this activity into the view model when it is created.
     */
    private val viewModel: MyTVActivityViewModel by viewModel { parametersOf(this) }

    /**
     * Holds the tag of the last fragment that showFragment actually added.
     */
    private var currentFragmentTag : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.observeSections().observe(this, EventObserver(::handleUI))
    }

    override fun onPause() {
        super.onPause()
        // This is paired with the registration in onResume, so ticks are received only while the
        // activity is resumed.
        viewModel.unregisterTimeTickReceiver()
    }

    override fun onResume() {
        super.onResume()
        viewModel.registerTimeTickReceiver()
    }

    /**
     * Always reports this activity as a root screen.
     */
    override fun isRootScreen(): Boolean {
        return true
    }

    private fun showFragment(fragment: Fragment, fragmentTag: String, screenLevel: Long, screenTitle: String) {
        // A fragment already registered under this tag is reused, and the freshly built instance
        // is then discarded.
        var newFragment = fragmentMgr.findFragmentByTag(fragmentTag) ?: fragment

        // If the fragment is already added, nothing changes: the title and currentFragmentTag keep
        // their previous values.
        if (!newFragment.isAdded) {
            applyScreenTitle(screenTitle)
            currentFragmentTag = fragmentTag
            // applyScreenTitle runs first, so the toolbar text is read after the new title is
            // applied. The last argument is the tag text before the first "-". For example,
            // "MY_TV_SECTION-s1-null" gives "MY_TV_SECTION", and "MY_TV", which has no dash, stays
            // "MY_TV".
            showDetailFragment(newFragment, screenLevel, getToolbarTitleText(), fragmentTag.substringBefore("-"))
        }
    }

    private fun showSection(
        sectionType: SectionType,
        sectionTitle: String,
        seriesPid: String?,
        seasonPid: String?
    ) {
        showFragment(
            fragment = MyTvSectionFragment.newInstance(sectionType, seriesPid, seasonPid),
            fragmentTag = "MY_TV_SECTION-$seriesPid-$seasonPid",
            screenLevel = Screen.MY_TV_SECTION.levelAsLong,
            screenTitle = sectionTitle
        )
    }

    private fun showCatalogItem(genericCatalogItem: GenericCatalogItem?, breadcrumb: Breadcrumb?) {
        // No fragment is shown here, because ContentLoader takes over loading the detail.
        ContentLoader.loadGenericDetail(genericCatalogItem, breadcrumb)
    }

    private fun showMyTv() {
        showFragment(
            fragment = MyTVFragment.create(),
            fragmentTag = "MY_TV",
            screenLevel = Screen.MY_TV.levelAsLong,
            screenTitle = LocalizedText.getString(R.string.menu_mytv)
        )
    }

    private fun showRecordingSchedule(recording: PVRRecordingSchedule, breadcrumb: Breadcrumb) {
        PayTvLogger.d("channelId=${recording.channelId}, startTime=${DateUtils.formatTimestamp(recording.startTime)}")
        // The schedule is looked up by channel and start time in lifecycleScope, which ties the
        // load to this activity.
        ContentLoader.loadLiveScheduleByTime(
            recording.channelId,
            recording.startTime,
            breadcrumb,
            lifecycleScope
        )
    }

    private fun handleUI(navigationState: NavigationEvent) {
        // Event types not listed here are ignored.
        when(navigationState) {
            Back -> onBackPressed()
            Cancel -> {
                    // Cancel returns to the My TV root fragment, reusing it if it is still
                    // registered.
                    showMyTv()
            }
            is GoToSection -> {
                showSection(
                    navigationState.sectionType,
                    navigationState.title,
                    navigationState.seriesPid,
                    navigationState.seasonPid
                )
            }
            is GoToGenericDetail -> {
                showCatalogItem(
                    navigationState.genericCatalogItem,
                    navigationState.breadcrumb
                )
            }
            is GoToRecordingDetail -> {
                showRecordingSchedule(navigationState.recording, navigationState.breadcrumb)
            }
            Idle ->  {
                // Idle and Dismiss both only close the loading dialog.
                dismissLoadingDialog()
            }
            Dismiss -> {
                dismissLoadingDialog()
            }
            else -> {}
        }
    }
}
