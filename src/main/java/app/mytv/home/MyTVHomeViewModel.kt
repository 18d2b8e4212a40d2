/*
 * Loads MyTV sections from a flow and exposes them as one LiveData of events. Successes become a
 * section list, and failures become a refresh, clear or reorder event. getSections starts the
 * first load lazily, and refreshSections restarts it by cancelling the running collection.
 */
package app.mytv.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log2.PayTvLogger
import app.mytv3.MyTVSectionsFlow
import app.navigation2.MyTVEvent
import app.section2.SectionLoadState
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class MyTVHomeViewModel(
    private val getMyTVSectionsUseCase: MyTVSectionsFlow,
    private val scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private val sections = MutableLiveData<MyTVEvent>()
    /**
     * Only loadMyTVSections sets this, so refreshSections throws if it is called before
     * getSections has started a load.
     */
    private lateinit var sectionsJob: Job

    private fun loadMyTVSections() {
        sectionsJob = scope.launch {
            getMyTVSectionsUseCase().collect(SectionsCollector())
        }
    }

    private inner class SectionsCollector : FlowCollector<Result<SectionLoadState, List<MyTVSection>>> {
        override suspend fun emit(response: Result<SectionLoadState, List<MyTVSection>>) {
            when (response) {
                is Result.Success -> {
                    postSections(response.value)
                }
                is Result.Failure -> {
                    setErrorState(response.value)
                }
            }
        }
    }

    private fun setErrorState(error: SectionLoadState) {
        PayTvLogger.instance.d("setErrorState: $error")
        // The when is exhaustive over the three load states, so adding a state requires a new
        // event mapping here.
        sections.value = when (error) {
            SectionLoadState.NOT_AVAILABLE -> MyTVEvent.Refresh
            SectionLoadState.ERROR -> MyTVEvent.Clear
            SectionLoadState.NOT_CONTENT -> MyTVEvent.Reorder
        }
    }

    private fun postSections(value: List<MyTVSection>) {
        PayTvLogger.instance.d("postSections = $value")
        sections.value = MyTVEvent.ShowSections(value)
    }

    fun refreshSections() {
        sectionsJob.cancel()
        loadMyTVSections()
    }

    fun getSections(): LiveData<MyTVEvent> {
        // Starts a load only when nothing has been delivered and no collection is running.
        // Repeated calls from observers therefore reuse the same LiveData and job.
        if (sections.value == null && (!::sectionsJob.isInitialized || !sectionsJob.isActive)) {
            loadMyTVSections()
        }
        return sections
    }
}
