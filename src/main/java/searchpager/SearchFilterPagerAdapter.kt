package searchpager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.content2.BaseSearchFragment
import app.content2.ContentCategory
import app.content2.SearchFragment
import app.localization.LocalizedText
import ar.onvideo.R
import filterform.FilterForm
import search.MatchType

/**
 * The pages of the search screen (SearchActivity): one SearchFragment a content category of the
 * search filter configuration, or a single "all" page when the feature filters are not available.
 * [search] runs a new search on every page and tells the [listener] that the filters are applied.
 */
class SearchFilterPagerAdapter(
    fm: FragmentManager,
    context: Context,
    private var query: String?,
    private var searchField: String,
    private var orderId: Long,
    private val listener: FilterForm.Listener,
    searchFilterConfig: List<ContentCategory>,
    featureFiltersAvailable: Boolean
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val categories: List<ContentCategory> =
        if (featureFiltersAvailable) searchFilterConfig else listOf(ContentCategory.ALL)

    private val pages = HashMap<Int, SearchFragment>()

    private var userOfferSelected = false

    fun getPageCount(): Int = count

    fun getPageFragment(position: Int): BaseSearchFragment<*> = pages[position] ?: getItem(position) as SearchFragment

    fun search(query: String?, orderId: Long, searchField: String, userOfferSelected: Boolean, status: MatchType) {
        this.query = query
        this.orderId = orderId
        this.searchField = searchField
        this.userOfferSelected = userOfferSelected
        pages.values.forEach {
            it.saveAndSearch(query, orderId, searchField, userOfferSelected, status)
        }
        listener.onFiltersApplied()
    }

    /** The pages keep the current order in their arguments, so a page that is made again searches in it. */
    fun refreshSortOrders() {
        pages.values.forEach { it.arguments?.putLong("orderById", orderId) }
    }

    /** Back from a detail screen: each page asks for the user's rights again and repaints. */
    fun refreshPages() {
        pages.values.forEach { it.repaintAfterClosingDetail() }
    }

    override fun getItem(position: Int): Fragment =
        SearchFragment.newInstance(query, searchField, orderId, userOfferSelected, categories[position])
            .also { pages[position] = it }

    override fun getCount() = categories.size

    override fun getPageTitle(position: Int): CharSequence =
        pages[position]?.getTitleWithCount(true)?.takeIf { it.isNotEmpty() } ?: titleOf(categories[position])

    private fun titleOf(category: ContentCategory): String = LocalizedText.getString2(
        when (category) {
            ContentCategory.VOD -> R.string.demand_title_vod
            ContentCategory.LIVE -> R.string.demand_title_live
            ContentCategory.L7D -> R.string.demand_title_l7d
            ContentCategory.ALL -> R.string.demand_title_all
        }
    )
}
