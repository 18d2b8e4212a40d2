/*
 * Abstracts how a SearchService instance is obtained; ApiClient implements it.
 */
package catalog.search2

interface ServiceProvider {
    fun getApiService(): SearchService
}
