package catalog.search

/** A query group of the recommendation catalog service that [SearchApi] joins; no request of this group is called. */
interface PlaybackQueries
