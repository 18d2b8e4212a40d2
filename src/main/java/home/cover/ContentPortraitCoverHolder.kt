/*
 * Shows one home-section item in a reused portrait cover view. Each bind writes the position and
 * section name into the breadcrumb, then resets the layout before binding the portrait cover.
 * Clicks come back through the bindPortraitCover callback and go to CoverClickDispatcher.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.ContentPortraitCoverBinding
import app.home.cover.CoverClickDispatcher
import app.home.cover.CoverEvent
import app.config4.toDisplayName

class ContentPortraitCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentPortraitCoverBinding.bind(view)

    fun bind(content: CoverContent, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.contentPortraitCoverLayout.run {
            reset()
            // The callback captures this bind's content and breadcrumb, so a click reports the
            // item currently shown.
            bindPortraitCover(content, order) {
                CoverClickDispatcher.dispatch(listener, it, content, homeSection.type, breadcrumb)
            }
        }
    }

}
