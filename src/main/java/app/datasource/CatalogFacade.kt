package app.datasource

/** The catalogue's search sources under one name, as VoDRelatedItemsNetworkDataSource reads it. */
typealias CwCatalogDataSource = QuadezoNetworkDataSource

/**
 * One QuadezoNetworkDataSource over the three search sources that di3 binds on their own: paged
 * catalogue search, catalogue search with its filters and autocomplete, and the recommendation
 * engine's ghost searches.
 */
class CatalogFacade : QuadezoNetworkDataSource,
    PaginatedCatalogSearchSource by QuadezoSearchNetworkDataSourceNormalImpl(),
    CatalogSearchService by RecomSearchNetworkDataSource(),
    SearchPagedService by CWSearchRecomGhostDataSource()
