/*
 * Contract for placing the EPG filter bar into a host layout and wiring its time selection,
 * EPG-type swap and go-to-now callbacks; setTimestamp and detach then act on the attached bar.
 */
package app.epg.filter

import android.widget.LinearLayout
import app.recycler.ScheduleFilter
import com.melvero.mca.gvpclient.model.app.EPGType

interface EpgFilterController {
    fun attach(
        wrapperEpgFilter: LinearLayout,
        tablet: Boolean,
        epgType: EPGType,
        getEpgGridState: () -> ScheduleFilter,
        onSelectedTimestamp: (Long) -> Unit,
        onSwapEPGType: () -> Unit,
        onGoToEpgGridOnNow: () -> Unit
    )

    fun setTimestamp(timestamp: Long)
    fun detach()
}
