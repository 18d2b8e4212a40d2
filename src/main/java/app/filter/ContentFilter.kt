/*
 * Maps numeric sort or filter indexes to their string codes. The companion lookup turns an
 * optional index into its code.
 */
package app.filter

enum class ContentFilter(val index: Int, private val value: String) {
    CONTENT_FILTER_DEFAULT(0, "default"),
    CONTENT_FILTER_TITLE_ASCENDING(1, "titleAscending"),
    CONTENT_FILTER_RELEASE_DATE(2, "releaseDate"),
    CONTENT_FILTER_PUBLICATION_DATE(3, "publicationDate"),
    CONTENT_FILTER_AVAILABILITY_DATE_DESCENDING(4, "availabilityDateDescending"),
    CONTENT_FILTER_POPULARITY(5, "popularity"),
    CONTENT_FILTER_EDITORIAL_RATING(6, "editorialRating"),
    CONTENT_FILTER_MOST_RATED(7, "mostRated"),
    CONTENT_FILTER_DURATION(8, "duration"),
    CONTENT_FILTER_LICENSE_AVAILABILITY(9, "licenseAvailability"),
    CONTENT_FILTER_PERSONAL(10, "personal"),
    CONTENT_FILTER_TITLE_DESCENDING(11, "titleDescending"),
    /**
     * Indexes jump from 11 to 20, so values 12 to 19 match no constant.
     */
    CONTENT_FILTER_EPISODE(20, "episode"),
    CONTENT_FILTER_SEASON(21, "season"),
    CONTENT_FILTER_RELEVANCE(22, "relevance");

    companion object {
        /**
         * Scans for the first constant whose index equals the argument. A null or unlisted index,
         * such as 15, gives an empty string.
         */
        fun valueForIndex(index: Int?): String {
            val value = ContentFilter.values().find { it.index == index }
            return value?.value ?: ""
        }
    }
}
