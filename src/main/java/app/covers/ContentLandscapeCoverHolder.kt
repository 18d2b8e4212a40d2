/*
 * Binds one landscape content cover. bindCover labels the breadcrumb with the breadcrumb position
 * and the section display name, then resets the cover view and binds it. The view's bindCover also
 * receives the breadcrumb itself and a literal true flag. dispatchCoverClick is called without the
 * showRightInfo argument.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.config4.toDisplayName
import app.ui.binding.ContentLandscapeCoverBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import home.zone.HomeZoneStatus

class ContentLandscapeCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val secondaryInfoVisible: Boolean,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentLandscapeCoverBinding.bind(view)

    fun bindCover(content: CoverContent, homeZoneStatus: HomeZoneStatus, position: Int, breadcrumbPosition: Int) {

        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.toDisplayName())

        with(binding.cover) {
            reset()

            // Inside with, this call resolves to the cover view's bindCover, not back to the
            // holder's own method.
            bindCover(content, homeZoneStatus, true, secondaryInfoVisible, position, breadcrumb) { outcome ->
                listener.dispatchCoverClick(outcome, content, sectionType, breadcrumb)
            }
        }
    }
}
