/*
 * Combines search, catalog, listing, playback and scheduling query interfaces into one composite
 * API type.
 */
package catalog.search

interface SearchApi : SearchService, CatalogQueries, ListingQueries, PlaybackQueries,
        SchedulingQueries
