package app.datasource

/** Hands out what the Koin container holds; it declares no members. */
interface ServiceLocator
