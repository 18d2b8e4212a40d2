/*
 * Publishes two lists of names for a live schedule as LiveData. loadStaff starts a coroutine that
 * collects states from a provider resolved through Koin, then posts each state's lists to the
 * staff and cast streams that the UI observes.
 */
package app.detail3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.staffinfo.LiveScheduleStateProvider
import app.staffinfo.StaffInfoState
import viewmodel.BaseViewModel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import org.koin.core.KoinComponent
import org.koin.core.get

class LiveDetailViewModel : BaseViewModel(), KoinComponent {
    private val staffMutable = MutableLiveData<List<String>>()
    val staff: LiveData<List<String>> = staffMutable

    private val castMutable = MutableLiveData<List<String>>()
    val cast: LiveData<List<String>> = castMutable

    /**
     * An empty state clears both lists, and loaded credits replace them. Any other state leaves
     * the last posted values in place. postValue lets the update come from whatever thread the
     * collection runs on.
     */
    fun loadStaff(liveSchedule: LiveSchedule) {
        launch {
            get<LiveScheduleStateProvider>().provide(liveSchedule).collect { state ->
                if (state == StaffInfoState.StaffInfoEmpty) {
                    staffMutable.postValue(emptyList())
                    castMutable.postValue(emptyList())
                } else if (state is StaffInfoState.StaffCreditsLoaded) {
                    staffMutable.postValue(state.actorsList)
                    castMutable.postValue(state.directorsList)
                }
            }
        }
    }
}
