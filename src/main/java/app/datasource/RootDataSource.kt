package app.datasource

/** A data source that resolves what it needs from the root Koin scope; it declares no members. */
interface RootDataSource
