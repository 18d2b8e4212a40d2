/*
 * Shows a live cover in a reused legacy view. This is the only holder here whose content may be
 * null. Each bind writes the position and section name into the breadcrumb, resets the views, then
 * binds the cover with the content, a fixed channel mode, the home-zone status and a blocked flag.
 * Clicks come back through the bind callback and go to CoverClickDispatcher.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.LiveLegacyCoverBinding
import app.home.cover.CoverClickDispatcher
import app.home.cover.CoverEvent
import app.config4.toDisplayName
import home.zone.HomeZone2

class LiveLegacyCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = LiveLegacyCoverBinding.bind(view)

    /**
     * Null content is passed on to bindCoverContent as is. The holder only guards the blocked flag
     * and the click.
     */
    fun bind(content: CoverContent?, homeZoneStatus: HomeZone2, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.coverView.run {
            resetViews()
            // The mode is always SUBSCRIBED_PLAYABLE whatever the content holds. The blocked flag
            // falls back to false when content is null.
            bindCoverContent(
                    content,
                    LiveChannelMode.SUBSCRIBED_PLAYABLE,
                    homeZoneStatus,
                    content?.isHomeBlocked ?: false,
                    order,
                    breadcrumb
            ) {
                // Clicks are ignored while there is no content to open
                content
                        ?.run { CoverClickDispatcher.dispatch(listener, it, this, homeSection.type, breadcrumb) }
            }
        }
    }

}
