/*
 * Combines three search interfaces so one implementation serves them together.
 */
package app.datasource

interface QuadezoNetworkDataSource : PaginatedCatalogSearchSource, CatalogSearchService, SearchPagedService
