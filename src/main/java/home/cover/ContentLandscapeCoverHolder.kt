/*
 * Shows one home-section item in a reused landscape cover view. Each bind writes the position and
 * section name into the breadcrumb, then resets the cover and binds it with the home-zone status
 * and section flags. Clicks reported through the bindCover callback go to CoverClickDispatcher.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.ContentLandscapeCoverBinding
import app.home.cover.CoverClickDispatcher
import app.home.cover.CoverEvent
import app.config4.toDisplayName
import home.zone.HomeZone2

class ContentLandscapeCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentLandscapeCoverBinding.bind(view)

    fun bind(content: CoverContent, homeZoneStatus: HomeZone2, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.cover.run {
            reset()
            // The third argument is the negation of isSpecialChannel, so a special-channel section
            // passes false. The breadcrumb goes to the layout itself as well as to the dispatcher
            // below.
            bindCover(
                    content,
                    homeZoneStatus,
                    !homeSection.isSpecialChannel,
                    homeSection.secondaryInfoVisible,
                    order,
                    breadcrumb
            ) {
                CoverClickDispatcher.dispatch(listener, it, content, homeSection.type, breadcrumb)
            }
        }
    }

}
