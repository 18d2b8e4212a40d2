/*
 * Shows one home-section item in a reused landscape "2 play" cover view. Each bind writes the
 * position and section name into the breadcrumb, then resets and fills the layout. Clicks are not
 * set through setOnClickListener. They come back through the callback passed to bindContent, which
 * forwards them to CoverClickDispatcher.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.ContentLandscape2PlayCoverBinding
import app.home.cover.CoverClickDispatcher
import app.home.cover.CoverEvent
import app.config4.toDisplayName
import home.zone.HomeZone2

class ContentLandscape2PlayCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentLandscape2PlayCoverBinding.bind(view)

    fun bind(content: CoverContent, homeZoneStatus: HomeZone2, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.coverLayout.run {
            reset()
            bindContent(content, homeZoneStatus, homeSection.secondaryInfoVisible, order) {
                // The dispatcher gets the layout's callback argument, the content, the section
                // type, the breadcrumb and a trailing true, which ContentLandscapeCoverHolder
                // leaves out.
                CoverClickDispatcher.dispatch(listener, it, content, homeSection.type, breadcrumb, true)
            }
        }
    }
}
