package app.datasource

/** A source of catalogue content, as CombinedSchedulesDataSource is beside its schedules; it declares no members. */
interface CatalogContentDataSource
