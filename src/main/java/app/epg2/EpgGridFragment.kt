/*
 * Supplies the grid form of the EPG screen. After the base fragment builds its view, onCreateView
 * inflates epg_view into the stub, keeps the EPGView, exposes its channel list as
 * channelsRecyclerView and gives it timeClickListener. Later callbacks drive that view:
 * handleEpgViewPrograms switches swiping off on Back and on on Close, onFilterHidden returns the
 * grid to ON_NOW, and handleView reacts to timestamp and tick events. epgView is lateinit, so
 * these callbacks need the stub inflation in onCreateView to have run first.
 */
package app.epg2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.epg.widgets.EPGChannelsRecyclerView
import com.melvero.mca.go.epg.widgets.EPGView
import com.melvero.mca.gvpclient.model.app.EPGType
import app.display.ScreenUtils
import app.recycler.ScheduleFilter
import ar.onvideo.R
import epg3.EpgDestination
import epg3.EpgEvent

class EpgGridFragment : EpgBaseFragment() {

    private lateinit var epgView : EPGView
    override var channelsRecyclerView: EPGChannelsRecyclerView? = null

    override fun getEpgType(): EPGType {
        return EPGType.GRID
    }

    override fun handleEpgViewPrograms(epgViewProgramsState: EpgDestination) {
        when(epgViewProgramsState){
            EpgDestination.Back -> epgView.disableSwipe()
            EpgDestination.Close -> epgView.enableSwipe()
            else -> {}
        }
    }

    override fun onFilterHidden() {
        epgView.switchGridState(ScheduleFilter.ON_NOW)
    }
    companion object {
        @JvmStatic
        fun create(): EpgGridFragment = EpgGridFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding?.epgStub?.run {
                layoutResource = R.layout.epg_view
                epgView = inflate() as EPGView
                channelsRecyclerView = epgView.epgChannelsRecyclerView
                epgView.onChannelListener = timeClickListener
            }
        }
    }

    override fun handleView(uiModel: EpgEvent) {
        when (uiModel) {
            is EpgEvent.UpdateChannelsByTimestamp -> {
                if (uiModel.fromFilter) {
                    epgView.setTimestamp(uiModel.timestamp)
                    // A filter timestamp outside the current time slot switches the grid to
                    // FUTURE. A timestamp in the same slot only moves the timestamp and keeps the
                    // grid state.
                    if (!ScreenUtils.isSameTimeSlot(uiModel.timestamp, getEpgType())) {
                        epgView.switchGridState(ScheduleFilter.FUTURE)
                    }
                }
            }
            is EpgEvent.UpdateTimeTick -> epgView.refreshTimestamp()
            else -> {}
        }
        // Runs for every event, including the two handled above, so the base handling comes after
        // the grid view has been updated.
        super.handleView(uiModel)
    }
}
