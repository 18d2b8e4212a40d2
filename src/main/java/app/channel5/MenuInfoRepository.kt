package app.channel5

/**
 * The menu information source that ServiceModule2 registers; MenuInfoRepositoryImpl declares no
 * members of its own, so neither does this.
 */
interface MenuInfoRepository
