/*
 * Shows one section of recordings in a grid, built from a section type and optional series and
 * season ids carried in the fragment arguments. newInstance packs those values into the bundle;
 * the section view model reads all three when it is created, and the lazily built adapter reads
 * the section type again. onViewCreated subscribes to flows from the section view model and from
 * the shared activity view model, and sends each emission either to the adapter or to the title
 * and action button. Hiding the fragment, or a reset event, clears the adapter and asks the
 * section view model to reload.
 */
package app.mytv2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover.ItemAdapter
import app.display.formatDuration
import app.extensions.launchAndCollect
import app.mytv5.EditState
import app.mytv5.MyTVSectionViewModel
import app.mytv5.StorageState
import app.navigation2.DetailEvent
import app.navigation2.ErrorEvent
import app.navigation2.SectionUpdate
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.StorageType
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.SectionType
import fragments.GridFragment
import home.zone.HomeZone2
import mytv.viewmodels.MyTVActivityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyTvSectionFragment : GridFragment<Item>() {

    @get:JvmName("sectionViewModel")
    private val viewModel: MyTVSectionViewModel by viewModel {
        // Koin receives three parameters in a fixed order: the section type as a Parcelable, then
        // the series id, then the season id. Each is null when the fragment has no arguments.
        parametersOf(
            arguments?.let { arguments ->
                // The typed getParcelable overload only exists from API 33 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("sectionType", Parcelable::class.java)
                } else {
                    arguments.getParcelable<Parcelable>("sectionType") as? Parcelable
                }
            },
            arguments?.getString("seriesPid"),
            arguments?.getString("seasonPid")
        )
    }

    /**
     * Scoped to the host activity, so every section fragment attached to it shares this instance
     * and its events.
     */
    private val myTvViewModel: MyTVActivityViewModel by sharedViewModel()

    override fun getViewModel() = viewModel

    /**
     * This is null when there is no context or no readable section type, so every caller's safe
     * call becomes a no-op.
     */
    override fun getGridAdapter() = sectionView

    /**
     * Lazy keeps whatever the first access returns, null included, and later reads never rebuild
     * it.
     */
    private val sectionView: ItemAdapter? by lazy {
        context?.let { context ->
            arguments?.let { arguments ->
                // The typed getParcelable overload only exists from API 33 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("sectionType", SectionType::class.java)
                } else {
                    arguments.getParcelable<Parcelable>("sectionType") as? SectionType
                }
            }?.let { section ->
                ItemAdapter(
                    context,
                    section,
                    true,
                    Breadcrumb()
                ).apply {
                    // Item clicks go to the shared activity view model, not to the section view
                    // model.
                    setItemListener(myTvViewModel::onClickItemActions)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only recording updates and resets are handled here; any other SectionUpdate variant is
        // ignored.
        launchAndCollect(myTvViewModel.reloadMyTvSections) { event ->
            when (event) {
                is SectionUpdate.UpdateRecordingInSection -> showScheduleDetails(event.recording, event.protect)
                is SectionUpdate.Reset -> resetPlayback()
                else -> Unit
            }
        }
        launchAndCollect(myTvViewModel.homeZoneState) { location ->
            handleLocationChange(location)
        }
        // The error event itself is not read. Any emission refreshes only the adapter items
        // between the first and last visible positions.
        launchAndCollect(myTvViewModel.screenState) { errorEvent ->
            handleRefreshEvent(errorEvent)
        }
        launchAndCollect(viewModel.state) { state ->
            handleItemAction(state)
        }
        launchAndCollect(viewModel.editState) { state ->
            handleEditModeChange(state)
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Only hiding triggers a reload, so the grid is emptied and refetched while hidden, and
        // becoming visible does nothing.
        if (!isVisible) {
            getGridAdapter()?.clearItems()
            viewModel.refresh()
        }
    }

    private fun handleItemAction(state: StorageState) {
        when (state) {
            // While storage is loading the content is hidden. The loaded state supplies the
            // remaining time, a level that picks the title style, and whether editing is offered.
            StorageState.Loading2 -> hideContentContainer()
            is StorageState.StorageLoaded -> showStorageInfo(state.available, state.state, state.editable)
        }
    }

    private fun handleEditModeChange(state: EditState) {
        when (state) {
            // This hides the button but leaves the adapter's delete mode as it was.
            EditState.EditDisabled -> hideActionButton()
            is EditState.EditEnabled -> setEditModeUi(state.isEditEnabled)
        }
    }

    private fun onButtonClicked() {
        viewModel.toggleEditMode()
    }

    private fun showStorageInfo(availableTime: Long, state: StorageType, showEditButton: Boolean) {
        // The formatted duration is appended after a space. An UNKNOWN level passes a null style.
        showTitleMessage(R.string.mytv_storage_title, " ${availableTime.formatDuration()}", storageColorRes(state))
        if (showEditButton) {
            // The button first shows the edit-off label; setEditModeUi relabels it once editState
            // emits.
            showActionButton(R.string.mytv_storage_button_edit_mode_off, ::onButtonClicked)
        } else {
            hideActionButton()
        }
    }

    private fun storageColorRes(state: StorageType) = when (state) {
        StorageType.UNKNOWN -> null
        StorageType.INFO -> R.style.MobileTextPreset2SemiboldWhiteLeft
        StorageType.WARNING -> R.style.MobileTextPreset2AlertTextLeft
        StorageType.ALERT -> R.style.MobileTextPreset2ErrorTextLeft
    }

    private fun handleLocationChange(state: DetailEvent?) = when (state) {
        // The adapter's placement follows the home zone state: Loading2 maps to at home and Failed
        // to out of home.
        DetailEvent.Loading2 -> getGridAdapter()?.setPlacement(HomeZone2.AT_HOME)
        DetailEvent.Failed -> getGridAdapter()?.setPlacement(HomeZone2.OUT_OF_HOME)
        null -> Unit
    }

    private fun handleRefreshEvent(errorEvent: ErrorEvent?) {
        getGridAdapter()?.refreshRecordingItems(getFirstVisibleItemPosition(), getLastVisibleItemPosition())
    }

    private fun resetPlayback() {
        getGridAdapter()?.clearItems()
        viewModel.refresh()
    }

    private fun setEditModeUi(isEditMode: Boolean) {
        getGridAdapter()?.setDeleteMode(isEditMode)
        // The label reflects the current mode, while a click always toggles it through the view
        // model.
        showActionButton(
            if (isEditMode) R.string.mytv_storage_button_edit_mode_on else R.string.mytv_storage_button_edit_mode_off,
            ::onButtonClicked
        )
    }

    private fun showScheduleDetails(schedule: PVRRecordingSchedule, isProtect: Boolean) {
        getGridAdapter()?.protectRecordings(schedule, isProtect)
    }

    companion object {

        @JvmStatic
        fun newInstance(
            sectionType: SectionType,
            seriesPid: String?,
            seasonPid: String?
        ): MyTvSectionFragment {
            return MyTvSectionFragment().apply {
                // These keys must match the ones read above. "sectionType" is read twice, once as
                // a Parcelable for the view model and once as a SectionType for the adapter.
                arguments = Bundle().apply {
                    putParcelable("sectionType", sectionType)
                    putString("seriesPid", seriesPid)
                    putString("seasonPid", seasonPid)
                }
            }
        }
    }
}
