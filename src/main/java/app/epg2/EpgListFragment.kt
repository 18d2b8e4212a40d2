/*
 * Supplies the list form of the EPG screen. After the base fragment builds its view, the stub is
 * inflated with a channels recycler view layout, and that view becomes channelsRecyclerView. There
 * is no EPGView here, so the filter-hidden and program-state callbacks do nothing.
 */
package app.epg2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.epg.widgets.EPGChannelsRecyclerView
import com.melvero.mca.gvpclient.model.app.EPGType
import ar.onvideo.R
import epg3.EpgDestination

class EpgListFragment : EpgBaseFragment() {

    override fun onFilterHidden() {}

    override fun handleEpgViewPrograms(epgViewProgramsState: EpgDestination) {}

    override var channelsRecyclerView: EPGChannelsRecyclerView? = null

    override fun getEpgType(): EPGType {
        return EPGType.LIST
    }

    companion object {
        @JvmStatic
        fun create(): EpgListFragment = EpgListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding?.epgStub?.run {
                layoutResource = R.layout.epg_channels_recycler_view
                // The cast expects the layout's root to be an EPGChannelsRecyclerView. If the
                // binding or the stub is null, channelsRecyclerView stays null.
                channelsRecyclerView = inflate() as EPGChannelsRecyclerView
            }
        }
    }
}
