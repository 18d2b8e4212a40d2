/*
 * Binds one legacy landscape episode cover. bindCover sets the breadcrumb's position and section
 * title, resets the layout and calls bindLegacyLandscapeEpisode. Clicks are routed through
 * dispatchCoverClick with showRightInfo set to true. It uses the same layout binding as
 * ContentLegacyLandscapeAltCoverHolder, but takes the episode binding path and offers no edit
 * mode.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.mytv4.getSectionTitle
import app.ui.binding.LandscapeCoverLayoutBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType

class ContentLegacyLandscapeCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = LandscapeCoverLayoutBinding.bind(view)

    fun bindCover(
        content: CoverContent,
        position: Int,
        breadcrumbPosition: Int
    ) {

        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.getSectionTitle())

        with(binding.layoutLandscapeCover) {
            reset()
            bindLegacyLandscapeEpisode(content, position) { outcome ->
                listener.dispatchCoverClick(outcome, content, sectionType, breadcrumb, showRightInfo = true)
            }
        }
    }
}
