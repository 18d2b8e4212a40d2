package catalog.search

/**
 * Builds the recommendation engine's Retrofit service; NetworkModule2 registers ServiceConfig for it.
 */
interface ServiceProvider {
    fun createService(): SearchApi
}
