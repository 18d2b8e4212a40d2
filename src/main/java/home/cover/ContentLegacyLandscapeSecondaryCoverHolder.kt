/*
 * Shows one home-section item in the same reused legacy landscape layout as
 * ContentLegacyLandscapeCoverHolder, but binds it as an episode. Each bind writes the position and
 * section name into the breadcrumb, then resets and fills the layout. Clicks come back through the
 * bind callback and go to CoverClickDispatcher.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.LandscapeCoverLayoutBinding
import app.home.cover.CoverClickDispatcher
import app.home.cover.CoverEvent
import app.config4.toDisplayName

class ContentLegacyLandscapeSecondaryCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = LandscapeCoverLayoutBinding.bind(view)

    fun bind(content: CoverContent, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.layoutLandscapeCover.run {
            reset()
            // The only step that differs from the content variant. The order and click routing are
            // unchanged.
            bindLegacyLandscapeEpisode(content, order) {
                CoverClickDispatcher.dispatch(listener, it, content, homeSection.type, breadcrumb)
            }
        }
    }

}
