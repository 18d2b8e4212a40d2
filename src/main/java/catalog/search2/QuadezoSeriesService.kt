package catalog.search2

/** Series requests of the Quadezo catalog; the season and episode children are in QuadezoContentService. */
interface QuadezoSeriesService
