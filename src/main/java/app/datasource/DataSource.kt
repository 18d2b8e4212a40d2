package app.datasource

/** A data source that resolves what it needs through Koin itself; it declares no members. */
interface DataSource
