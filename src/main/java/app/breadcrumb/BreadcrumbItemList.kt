package app.breadcrumb

import com.melvero.mca.gvpclient.model.app.Channel
import search.MatchType

/**
 * The list an item was chosen from: its section, title, position and filters, as the analytics
 * events report them.
 */
data class BreadcrumbItemList(
    var sectionType: SectionType = SectionType.Default,
    var title: String? = null,
    var channel: Channel? = null,
    var genreFilter: String? = null,
    var startTime: String? = null,
    var orderFilter: Int? = null,
    var position: Int = 0,
    var episodeNumber: Int = 0,
    var filtered: Boolean = false
) {
    sealed class SectionType {
        object Default : SectionType()

        object Alternate : SectionType()

        data class Search(val query: String, val matchType: MatchType) : SectionType()
    }
}
