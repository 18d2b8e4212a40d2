/*
 * Loads the selectable days once, when it is created, and publishes them. When the dialog calls
 * selectDate, it publishes the confirmed timestamp. Both go through one LiveData that the fragment
 * observes.
 */
package epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.DateUtils
import app.extensions.TimeFormatUtils
import app.log2.PayTvLogger
import app.res.ResultListener
import repository.schedule.LiveScheduleRepository
import viewmodel.BaseViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class DateDialogViewModel(
    private val liveScheduleRepository: LiveScheduleRepository
) : BaseViewModel() {
    private val liveData = MutableLiveData<DateDialogUiState>()
    private val state : LiveData<DateDialogUiState> = liveData

    init {
        loadDates()
    }
    /**
     * Emits DateSelected; the fragment answers by notifying its listener and dismissing.
     */
    fun selectDate(date: Long){
        liveData.value = DateDialogUiState.DateSelected(date)
    }

    fun getState() = state

    /**
     * The repository's end time is in seconds. The stop bound becomes 00:59:59.999 on the end day,
     * and the iterator starts today at hour 0, keeping the current minute and second, adding one
     * date per day. Example: now 14:20 on day 1 with the end on day 3 gives days 1, 2 and 3 at
     * 00:20, plus the two nulls, five entries.
     */
    private fun loadDates() {
        val start = DateUtils.nowMillis
        liveScheduleRepository.fetchEndTime(object : ResultListener<Long> {
            override fun onResult(endTime: Long) {
                PayTvLogger
                    .e(this@DateDialogViewModel.javaClass, TimeFormatUtils.formatTimestamp(endTime))
                // A null entry pads each end of the day list
                val dates: MutableList<Date?> = ArrayList()
                dates.add(null)
                val stop: Calendar = Calendar.getInstance()
                stop.setTimeInMillis(endTime * 1000)
                stop.set(Calendar.HOUR_OF_DAY, 0)
                stop.set(Calendar.MINUTE, stop.getActualMaximum(Calendar.MINUTE))
                stop.set(Calendar.SECOND, stop.getActualMaximum(Calendar.SECOND))
                stop.set(Calendar.MILLISECOND, stop.getActualMaximum(Calendar.MILLISECOND))
                val iter: Calendar = Calendar.getInstance()
                iter.setTimeInMillis(start)
                iter.set(Calendar.HOUR_OF_DAY, 0)
                while ((iter.getTimeInMillis() <= stop.getTimeInMillis()) && (iter.getTimeInMillis()
                        <= stop.getTimeInMillis())
                ) {
                    val date = Date(iter.getTimeInMillis())
                    PayTvLogger
                        .e(this@DateDialogViewModel.javaClass, date.toString())
                    dates.add(date)
                    iter.add(Calendar.DAY_OF_MONTH, 1)
                }
                dates.add(null)
                liveData.value = (DateDialogUiState.DatesSelected(dates.toList()))
            }
        }, viewModelScope)
    }
}
