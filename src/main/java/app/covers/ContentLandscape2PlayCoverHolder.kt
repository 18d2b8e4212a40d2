/*
 * Binds one landscape content cover in a list row. bindCover first writes the breadcrumb position
 * and the section's display name into the breadcrumb. It then resets the cover layout and binds
 * the content, home-zone status, secondary-info flag and position. Click outcomes go to the
 * nullable listener through dispatchCoverClick with showRightInfo set to true. setEditMode only
 * forwards its flag to the same layout.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.config4.toDisplayName
import app.ui.binding.ContentLandscape2PlayCoverBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import home.zone.HomeZoneStatus

class ContentLandscape2PlayCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val secondaryInfoVisible: Boolean,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentLandscape2PlayCoverBinding.bind(view)

    fun bindCover(content: CoverContent, homeZoneStatus: HomeZoneStatus, position: Int, breadcrumbPosition: Int) {

        // The breadcrumb is changed in place, so a later click carries the values from the most
        // recent bind.
        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.toDisplayName())

        with(binding.coverLayout) {
            reset()

            bindContent(content, homeZoneStatus, secondaryInfoVisible, position) { outcome ->
                listener.dispatchCoverClick(outcome, content, sectionType, breadcrumb, showRightInfo = true)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        binding.coverLayout.setEditMode(editMode)
    }
}
