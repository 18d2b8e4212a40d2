/*
 * Shows portrait content inside a legacy landscape slot built on ContentLegacyCoverBinding.
 * bindCover labels the breadcrumb with the breadcrumb position and section title, resets the
 * layout, then binds through bindPortraitInLandscape. Each click outcome goes to the nullable
 * listener via dispatchCoverClick with showRightInfo set to true. setEditMode passes its flag
 * straight to the layout.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.mytv4.getSectionTitle
import app.ui.binding.ContentLegacyCoverBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType

class ContentLegacyPortraitInLandscapeCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentLegacyCoverBinding.bind(view)

    fun bindCover(
        content: CoverContent,
        position: Int,
        breadcrumbPosition: Int
    ) {

        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.getSectionTitle())

        with(binding.layout) {
            reset()

            bindPortraitInLandscape(content, position) { outcome ->
                listener.dispatchCoverClick(outcome, content, sectionType, breadcrumb, showRightInfo = true)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        binding.layout.setEditMode(editMode)
    }
}
