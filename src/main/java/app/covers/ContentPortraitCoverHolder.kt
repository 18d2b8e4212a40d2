/*
 * Binds one portrait content cover. bindCover labels the breadcrumb with its position and the
 * section's display name, resets the portrait layout and binds the content with its position.
 * Clicks go through dispatchCoverClick without a showRightInfo argument. This holder takes neither
 * a home-zone status nor an edit mode.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.config4.toDisplayName
import app.cover2.BaseItemAdapter
import app.ui.binding.ContentPortraitCoverBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType

class ContentPortraitCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentPortraitCoverBinding.bind(view)

    fun bindCover(content: CoverContent, position: Int, breadcrumbPosition: Int) {

        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.toDisplayName())

        with(binding.contentPortraitCoverLayout) {
            reset()
            bindPortraitCover(content, position) { outcome ->
                listener.dispatchCoverClick(outcome, content, sectionType, breadcrumb)
            }
        }
    }
}
