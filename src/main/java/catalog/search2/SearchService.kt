/*
 * Combines every Quadezo service and SearchApi into one interface type.
 */
package catalog.search2

interface SearchService : QuadezoContentRequests, QuadezoChannelService, QuadezoContentService, QuadezoSeriesService, QuadezoGenreService, QuadezoVodService, SearchApi
