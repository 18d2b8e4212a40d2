/*
 * Builds, binds and toggles selection on cover view holders for a RecyclerView, picking a holder
 * class and layout by decoding the integer view type with LegacyContentType.fromCode.
 * resolveCoverType maps an item to its type using the grid flag, layout style and section type
 * given at construction. createViewHolder inflates the matching layout and hands each holder the
 * click listener, so setListener has to run before holders are created. bindViewHolder and
 * bindSelection then cast the holder back to the class created for the same view type.
 * findRecordingIndex reports the position of the cover whose pid matches a schedule id.
 */
package cover.action

import app.cover2.BaseItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType
import app.covers.ContentLandscape2PlayCoverHolder
import app.covers.ContentLandscapeCoverHolder
import app.covers.ContentLegacyLandscapeAltCoverHolder
import app.covers.ContentLegacyLandscapeCoverHolder
import app.covers.ContentLegacyPortraitInLandscapeCoverHolder
import app.covers.ContentPortraitCoverHolder
import app.covers.LiveLegacyCoverHolder
import app.covers.RecordingLegacyCoverHolder
import home.zone.HomeZone2
import app.legacycontent.LegacyContentType
import app.legacycontent.toLegacyType
import java.util.Objects

class CoverViewFactory(private val grid: Boolean, private val layoutStyle: LayoutStyleType, private val sectionType: SectionType) {

    /**
     * Null until setListener runs; createViewHolder passes the current value into each holder, so
     * a listener set later does not reach holders already created.
     */
    private var listener: ((CoverAction) -> Unit)? = null

    /**
     * Turns edit mode on or off for the five holder types that support it, while the three
     * remaining content types ignore selection. The receiver must be the holder class
     * createViewHolder builds for the same viewType, or the cast throws ClassCastException.
     */
    fun RecyclerView.ViewHolder.bindSelection(viewType: Int, selected: Boolean) {
        when (LegacyContentType.fromCode(viewType)) {
            LegacyContentType.RECORDING_LEGACY -> (this as RecordingLegacyCoverHolder).setEditMode(selected)
            LegacyContentType.RUNNING_RECORDING_LEGACY -> (this as LiveLegacyCoverHolder).setEditMode(selected)
            LegacyContentType.CONTENT_LEGACY_LANDSCAPE -> (this as ContentLegacyLandscapeAltCoverHolder).setEditMode(selected)
            LegacyContentType.CONTENT_LEGACY_PORTRAIT_IN_LANDSCAPE -> (this as ContentLegacyPortraitInLandscapeCoverHolder).setEditMode(selected)
            LegacyContentType.CONTENT_LANDSCAPE_2_PLAY -> (this as ContentLandscape2PlayCoverHolder).setEditMode(selected)
            LegacyContentType.CONTENT_LANDSCAPE,
            LegacyContentType.CONTENT_PORTRAIT,
            LegacyContentType.CONTENT_LEGACY_PORTRAIT -> Unit
            // Unsupported view type
            else -> Objects.toString(LegacyContentType.fromCode(viewType))
        }
    }

    /**
     * Casts the holder and the item to their concrete types and binds them, so item must be a
     * CoverContent for every listed type. Each holder takes its own argument order and only some
     * use homeZoneStatus, so the arguments differ per branch.
     */
    fun RecyclerView.ViewHolder.bindViewHolder(viewType: Int, item: Item, homeZoneStatus: HomeZone2, sizeRatio: Int, position: Int, listSize: Int) {
        when (LegacyContentType.fromCode(viewType)) {
            LegacyContentType.RECORDING_LEGACY -> (this as RecordingLegacyCoverHolder).bindCover(item as CoverContent, homeZoneStatus, sizeRatio, listSize)
            LegacyContentType.RUNNING_RECORDING_LEGACY -> (this as LiveLegacyCoverHolder).bindCover(item as CoverContent, sizeRatio, homeZoneStatus, listSize)
            LegacyContentType.CONTENT_LEGACY_LANDSCAPE -> (this as ContentLegacyLandscapeAltCoverHolder).bindCover(item as CoverContent, sizeRatio, listSize)
            LegacyContentType.CONTENT_LEGACY_PORTRAIT_IN_LANDSCAPE -> (this as ContentLegacyPortraitInLandscapeCoverHolder).bindCover(item as CoverContent, sizeRatio, listSize)
            LegacyContentType.CONTENT_LANDSCAPE_2_PLAY -> (this as ContentLandscape2PlayCoverHolder).bindCover(item as CoverContent, homeZoneStatus, sizeRatio, listSize)
            LegacyContentType.CONTENT_LANDSCAPE -> (this as ContentLandscapeCoverHolder).bindCover(item as CoverContent, homeZoneStatus, sizeRatio, listSize)
            LegacyContentType.CONTENT_PORTRAIT -> (this as ContentPortraitCoverHolder).bindCover(item as CoverContent, sizeRatio, listSize)
            // CONTENT_LEGACY_PORTRAIT is bound by ContentLegacyLandscapeCoverHolder, the class
            // createViewHolder's fallback branch creates, and it receives position instead of
            // sizeRatio or homeZoneStatus.
            LegacyContentType.CONTENT_LEGACY_PORTRAIT -> (this as ContentLegacyLandscapeCoverHolder).bindCover(item as CoverContent, position, listSize)
            // Unsupported view type
            else -> Objects.toString(LegacyContentType.fromCode(viewType))
        }
    }

    /**
     * The callback runs only when a cover's pid equals the schedule's idString.
     */
    fun findRecordingIndex(recordingSchedule: PVRRecordingSchedule, itemList: List<Item>, onRecordingScheduleIndex: (Int) -> Unit) {
        findCoverIndex(recordingSchedule.idString, itemList, onRecordingScheduleIndex)
    }

    /**
     * Inflates the layout with parent for layout params but without attaching it, since
     * RecyclerView attaches holders itself. The sectionType argument here, not the constructor's,
     * goes to the holder, and secondaryInfoVisible reaches only the two non-legacy landscape
     * holders.
     */
    fun createViewHolder(viewType: Int, parent: ViewGroup, sectionType: SectionType, secondaryInfoVisible: Boolean, breadcrumb: Breadcrumb): BaseItemAdapter.BaseViewHolder {
        return when (LegacyContentType.fromCode(viewType)) {
            LegacyContentType.RECORDING_LEGACY -> RecordingLegacyCoverHolder(inflateItem(parent, R.layout.item_cover_recording), sectionType, breadcrumb, listener)
            LegacyContentType.RUNNING_RECORDING_LEGACY -> LiveLegacyCoverHolder(inflateItem(parent, R.layout.item_cover_recording_running), sectionType, breadcrumb, listener)
            LegacyContentType.CONTENT_LEGACY_LANDSCAPE -> ContentLegacyLandscapeAltCoverHolder(inflateItem(parent, R.layout.item_cover_landscape_legacy), sectionType, breadcrumb, listener)
            LegacyContentType.CONTENT_LEGACY_PORTRAIT_IN_LANDSCAPE -> ContentLegacyPortraitInLandscapeCoverHolder(inflateItem(parent, R.layout.item_cover_portrait_in_landscape_legacy), sectionType, breadcrumb, listener)
            LegacyContentType.CONTENT_LANDSCAPE_2_PLAY -> ContentLandscape2PlayCoverHolder(inflateItem(parent, R.layout.item_cover_landscape_2_play), sectionType, secondaryInfoVisible, breadcrumb, listener)
            LegacyContentType.CONTENT_LANDSCAPE -> ContentLandscapeCoverHolder(inflateItem(parent, R.layout.item_cover_landscape), sectionType, secondaryInfoVisible, breadcrumb, listener)
            LegacyContentType.CONTENT_PORTRAIT -> ContentPortraitCoverHolder(inflateItem(parent, R.layout.item_cover_portrait), sectionType, breadcrumb, listener)
            else -> ContentLegacyLandscapeCoverHolder(inflateItem(parent, R.layout.item_cover_landscape_legacy), sectionType, breadcrumb, listener)
        }
    }

    /**
     * Returns the first match only, and items that are not CoverContent never match. For pids "1",
     * "7", "7" and id "7", indexOfFirst gives 1 and the callback gets 1; with no match it gives -1
     * and the callback is skipped.
     */
    private fun findCoverIndex(id: String, items: List<Item>, callback: (Int) -> Unit) {
        val position = items.indexOfFirst { item ->
            val coverContent = item as? CoverContent
            coverContent?.pid == id
        }
        if (position >= 0) {
            callback(position)
        }
    }

    private fun inflateItem(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /**
     * Uses the grid flag, layout style and section type fixed at construction, so every item
     * resolved by one factory shares those three settings.
     */
    fun resolveCoverType(item: Item): LegacyContentType {
        return item.toLegacyType(grid, layoutStyle, sectionType)
    }

    fun setListener(listener: (CoverAction) -> Unit) {
        this.listener = listener
    }
}
