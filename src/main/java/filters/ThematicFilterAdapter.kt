package filters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.browse.ContentFilter
import app.browse.ThematicAreaFragment
import app.localization.LocalizedText
import ar.onvideo.R
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.type.ChannelType
import thematic.ThematicFilterListener
import thematic.ThematicInfo

/**
 * The pages of the thematic screen (ThematicActivity): one ThematicAreaFragment a content type that
 * the channel holds (VOD, live, last 7 days), led by an "all" page when it holds more than one; a
 * single "all" page when the feature filters are not available. The pages read the channel from
 * [info] and the order from [filterListener] (the activity); [updateFilter] reloads them.
 */
class ThematicFilterAdapter(
    fm: FragmentManager,
    private val info: ThematicInfo,
    private val filterListener: ThematicFilterListener,
    channelType: ChannelType,
    private var userOffer: Boolean,
    featureFiltersAvailable: Boolean
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** One filter page: its content type and the analytics type it reports. */
    class FilterPage(val filter: ContentFilter) {
        val analyticsType: AnalyticsContentType
            get() = AnalyticsContentType.valueOf(filter.name)
    }

    private val filters: List<ContentFilter> = if (featureFiltersAvailable) filtersOf(channelType) else listOf(ContentFilter.ALL)

    private val pages = HashMap<Int, ThematicAreaFragment>()

    fun getPageCount(): Int = count

    fun getFilterItem(position: Int): FilterPage = FilterPage(filters[position])

    /** Loads the pages again with the (sub)channel and the user's-offer switch that the filter form applied. */
    fun updateFilter(channelId: Long, fromFilter: Boolean, userOffer: Boolean) {
        this.userOffer = userOffer
        pages.values.forEach { it.updateContents(channelId, fromFilter, userOffer) }
    }

    /** Back on the screen: the pages reload the host's channel in the current order, and the titles follow. */
    fun refresh() {
        pages.values.forEach { it.updateContents(info.channelId, false, userOffer) }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment =
        ThematicAreaFragment.newInstance(userOffer, filters[position]).also { pages[position] = it }

    override fun getCount() = filters.size

    override fun getPageTitle(position: Int): CharSequence =
        pages[position]?.getFullTitle(true)?.takeIf { it.isNotEmpty() } ?: titleOf(filters[position])

    private fun titleOf(filter: ContentFilter): String = LocalizedText.getString2(
        when (filter) {
            ContentFilter.VOD -> R.string.demand_title_vod
            ContentFilter.LIVE -> R.string.demand_title_live
            ContentFilter.L7D -> R.string.demand_title_l7d
            ContentFilter.ALL -> R.string.demand_title_all
        }
    )

    private companion object {
        fun filtersOf(type: ChannelType): List<ContentFilter> {
            val kinds = mutableListOf<ContentFilter>()
            if (type == ChannelType.VOD || type == ChannelType.VOD_LIVE || type == ChannelType.VOD_L7D || type == ChannelType.VOD_LIVE_L7D) kinds.add(ContentFilter.VOD)
            if (type == ChannelType.LIVE || type == ChannelType.VOD_LIVE || type == ChannelType.LIVE_L7D || type == ChannelType.VOD_LIVE_L7D) kinds.add(ContentFilter.LIVE)
            if (type == ChannelType.L7D || type == ChannelType.VOD_L7D || type == ChannelType.LIVE_L7D || type == ChannelType.VOD_LIVE_L7D) kinds.add(ContentFilter.L7D)
            return if (kinds.size > 1) listOf(ContentFilter.ALL) + kinds else kinds.ifEmpty { listOf(ContentFilter.ALL) }
        }
    }
}
