/*
 * Updates for a section screen: sections with an autoplay flag, loading, error, empty and refresh
 * states, and replacement of the live section or live channel lineup.
 */
package app.section

import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.LineUpItem

sealed class SectionUpdate {
    data class ShowSections(val list: List<CategorySection>, val hasAutoplaySection: Boolean) : SectionUpdate()
    object Loading : SectionUpdate()
    object Error : SectionUpdate()
    object Empty : SectionUpdate()
    object Refresh : SectionUpdate()
    data class UpdateLiveSection(val liveSection: CategorySection) : SectionUpdate()
    data class UpdateLiveChannels(val lineUp: List<LineUpItem>) : SectionUpdate()
}
