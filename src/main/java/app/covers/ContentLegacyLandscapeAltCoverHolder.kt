/*
 * Binds one legacy landscape cover through the bindLegacyLandscapeContent path of
 * LandscapeCoverLayoutBinding. bindCover labels the breadcrumb with the breadcrumb position and
 * the title from getSectionTitle. It then resets the layout and binds the content with its
 * position. Clicks reach the nullable listener via dispatchCoverClick with showRightInfo set to
 * true. setEditMode forwards to the same layout.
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

class ContentLegacyLandscapeAltCoverHolder(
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
            bindLegacyLandscapeContent(content, position) { outcome ->
                listener.dispatchCoverClick(outcome, content, sectionType, breadcrumb, showRightInfo = true)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        binding.layoutLandscapeCover.setEditMode(editMode)
    }
}
