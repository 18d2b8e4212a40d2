/*
 * Binds a running legacy cover built on RunningRecordingLegacyCoverBinding. bindCover labels the
 * breadcrumb with the breadcrumb position and section title. It then clears the layout with
 * resetViews, not reset, and binds through bindRunningCover with the home-zone status. Click
 * outcomes reach the listener via dispatchCoverClick with showRightInfo set to true.
 */
package app.covers

import android.view.View
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.mytv4.getSectionTitle
import app.ui.binding.RunningRecordingLegacyCoverBinding
import cover.action.CoverAction
import cover.action.dispatchCoverClick
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import home.zone.HomeZoneStatus

class LiveLegacyCoverHolder(
    view: View,
    private val sectionType: SectionType,
    private val breadcrumb: Breadcrumb,
    private val listener: ((CoverAction) -> Unit)?
) : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = RunningRecordingLegacyCoverBinding.bind(view)

    /**
     * The order here is position before homeZoneStatus, the reverse of
     * RecordingLegacyCoverHolder.bindCover, so calls written for one holder do not carry over
     * unchanged.
     */
    fun bindCover(
        coverContent: CoverContent,
        position: Int,
        homeZoneStatus: HomeZoneStatus,
        breadcrumbPosition: Int
    ) {

        breadcrumb.withPosition(breadcrumbPosition)
        breadcrumb.withName(sectionType.getSectionTitle())

        with(binding.coverLayout) {
            resetViews()
            bindRunningCover(coverContent, homeZoneStatus, position) { outcome ->
                listener.dispatchCoverClick(outcome, coverContent, sectionType, breadcrumb, showRightInfo = true)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        binding.coverLayout.setEditMode(editMode)
    }
}
