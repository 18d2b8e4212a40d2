/*
 * Loads a MyTV section, a recording series or a recording season into the inherited list, and
 * keeps two flows for storage info and edit mode. loadContent picks one loader by which pids are
 * present. Each result ends in applySection on success or showError on failure. applySection sets
 * the storage state, passes the contents and the more-contents flag to onContentsLoaded, then sets
 * edit mode. The two flows start at Loading2 and EditDisabled.
 */
package app.mytv5

import app.error.ApiException
import app.mytv3.MyTVPageLoader
import app.mytv3.MyTVSectionLoader
import app.mytv3.MyTVSeriesLoader
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.StorageInfo
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.SectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import viewmodel.ListViewModel

class MyTVSectionViewModel(
    private val sectionType: SectionType,
    private val seriesPid: String?,
    private val seasonPid: String?,
    private val getMyTVSectionPaginatedUseCase: MyTVPageLoader,
    private val getMyTVRecordingSeriesUseCase: MyTVSeriesLoader,
    private val getMyTVRecordingSeasonUseCase: MyTVSectionLoader,
    scope: CoroutineScope,
): ListViewModel<Item>(
    scope,
) {
    private val mutableState = MutableStateFlow<StorageState>(StorageState.Loading2)
    val state: StateFlow<StorageState> = mutableState.asStateFlow()
    private val mutableEditState = MutableStateFlow<EditState>(EditState.EditDisabled)
    val editState: StateFlow<EditState> = mutableEditState.asStateFlow()
    override fun loadContent(page: Int) {
        launch {
            // A season needs both pids, a series only its own; otherwise the section is paged
            when{
                // For example, seasonPid "s" with seriesPid null fails both checks and falls to
                // the paged branch, which is the only branch that uses page.
                !seasonPid.isNullOrEmpty() && !seriesPid.isNullOrEmpty() -> {
                    when (val result = getMyTVRecordingSeasonUseCase.fetchSection(sectionType, seriesPid, seasonPid)) {
                        is Result.Success -> applySection(result.value, true)
                        is Result.Failure -> showError(result.value)
                    }
                }
                !seriesPid.isNullOrEmpty() -> {
                    // Series results pass canEdit false, so edit mode becomes EditDisabled.
                    when (val result = getMyTVRecordingSeriesUseCase.fetchSeries(sectionType, seriesPid)) {
                        is Result.Success -> applySection(result.value, false)
                        is Result.Failure -> showError(result.value)
                    }
                }
                else -> {
                    when (val result = getMyTVSectionPaginatedUseCase.fetchPage(sectionType, page)) {
                        is Result.Success -> applySection(result.value, true)
                        is Result.Failure -> showError(result.value)
                    }
                }
            }
        }
    }

    /**
     * This has no effect while EditDisabled, so the flag can only flip after an editable load has
     * set EditEnabled.
     */
    fun toggleEditMode(){
        (mutableEditState.value as? EditState.EditEnabled)
            ?.let {
                mutableEditState.value = EditState.EditEnabled(!it.isEditEnabled)
            }
    }

    private val isEditEnabled: Boolean get() {
        return (mutableEditState.value as? EditState.EditEnabled)?.isEditEnabled
            ?: false
    }

    private fun setLoading(){
        mutableState.value = StorageState.Loading2
    }

    private fun showError(error: ApiException) {
        // A failure also resets storage to Loading2 before the exception goes to the inherited
        // onLoadFailed.
        setLoading()
        onLoadFailed(error)
    }

    private fun applySection(section: MyTVSection, canEdit: Boolean) {
        // Without storageInfo, storage falls back to Loading2 instead of keeping an earlier
        // StorageLoaded.
        section.storageInfo?.let {
            applyStorageInfo(it, canEdit)
        } ?: setLoading()
        onContentsLoaded(section.contents, section.hasMoreContents)
        // Carries the current toggle over, so on stays on across editable loads. A non-editable
        // load drops it, and the next editable load starts off.
        mutableEditState.value = if (canEdit) EditState.EditEnabled(isEditEnabled) else EditState.EditDisabled
    }

    private fun applyStorageInfo(storageInfo: StorageInfo, canEdit: Boolean) {
        mutableState.value = StorageState.StorageLoaded(
                storageInfo.available,
                storageInfo.state,
                canEdit,
            )
    }
}
