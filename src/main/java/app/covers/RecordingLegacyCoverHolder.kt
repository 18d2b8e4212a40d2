/*
 * Binds a recording legacy cover on CoverLayoutBinding. bindCover writes the breadcrumb position
 * and section title into the breadcrumb, resets the layout, then binds the content with its
 * home-zone status and position. Click outcomes are forwarded through dispatchCoverClick with
 * showRightInfo set to true. setEditMode forwards its flag to the same layout.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.mytv4.getSectionTitle
import app.ui.binding.CoverLayoutBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import home.zone.HomeZoneStatus

class RecordingLegacyCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = CoverLayoutBinding.bind(view)

    fun bindCover(
        coverContent: CoverContent,
        homeZoneStatus: HomeZoneStatus,
        position: Int,
        breadcrumbPosition: Int
    ) {

        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.getSectionTitle())

        with(binding.coverLayout) {
            reset()
            // Inside with, this call resolves to the cover layout's bindCover, not recursively to
            // the holder's own method.
            bindCover(coverContent, homeZoneStatus, position) { outcome ->
                listener.dispatchCoverClick(outcome, coverContent, sectionType, breadcrumb, showRightInfo = true)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        binding.coverLayout.setEditMode(editMode)
    }
}
