/*
 * Builds an EpgFilterBar inside the given wrapper and adapts the host's three lambdas into the
 * EpgGridCallbacks the bar expects. attach creates the bar and keeps it in panel. setTimestamp and
 * detach forward to that bar and do nothing before attach.
 */
package app.epg.filter

import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.recycler.ScheduleFilter
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.gvpclient.model.app.EPGType
import org.koin.core.KoinComponent
import ui.epg.EpgFilterBar

class EpgFilterPresenter(
    private val activity: EPGActivity
) : EpgFilterController, KoinComponent {

    private var panel: EpgFilterBar? = null

    override fun attach(
        wrapperEpgFilter: LinearLayout,
        tablet: Boolean,
        epgType: EPGType,
        getEpgGridState: () -> ScheduleFilter,
        onSelectedTimestamp: (Long) -> Unit,
        onSwapEPGType: () -> Unit,
        onGoToEpgGridOnNow: () -> Unit,
    ) {
        val bar = EpgFilterBar(
            activity,
            wrapperEpgFilter.layoutParams as CoordinatorLayout.LayoutParams,
            tablet,
            epgType,
            getEpgGridState,
        )
        wrapperEpgFilter.addView(bar.container)
        bar.setListener(GridCallbacks(onSelectedTimestamp, onSwapEPGType, onGoToEpgGridOnNow))
        panel = bar
    }

    override fun setTimestamp(timestamp: Long) {
        panel?.setTimestamp(timestamp)
    }

    override fun detach() {
        // panel keeps its reference here, so later setTimestamp calls still reach the same bar.
        panel?.updateToNow()
    }

    /**
     * Forwards each bar callback unchanged to the matching host lambda.
     */
    private class GridCallbacks(
        private val onTimestamp: (Long) -> Unit,
        private val onSwapEpg: () -> Unit,
        private val onGoToEpgGridOnNow: () -> Unit,
    ) : EpgGridCallbacks {
        override fun onTimestampSelected(timestamp: Long) = onTimestamp(timestamp)
        override fun onSwapEpgType() = onSwapEpg()
        override fun onGoToEpgGridOnNow() = onGoToEpgGridOnNow.invoke()
    }
}
