package app.channel5

/** The catalogue-channels cache use case that CoreModule2 binds; no caller asks it for anything yet. */
interface CatalogChannelsCacheUseCase
