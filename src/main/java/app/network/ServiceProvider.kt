package app.network

/**
 * Single-method source of a GvpApi instance, implemented by RetrofitServiceProvider.
 */
interface ServiceProvider {
    fun getService(): GvpApi
}
