/*
 * Runs a catalog search against the GVP backend: searchAllVideoContent builds a request through
 * getSearchRequest and hands it to GvpClientHelper.fetch, which reports either a response or a
 * network exception to the caller's lambda. getSearchRequest reads the general-recommendation flag
 * once and uses it both to pick the TordeRix or Quadezo request type and to pick the sort order
 * through getOrderDefinition, so the two always agree. The order comes from the configured default
 * ordering list after entries with id 0 are dropped, preferring id 10 when TordeRix is on and
 * excluding it when it is off.
 */
package com.lordalin.video.stv.globalsearch

import app.gvp.GvpClientHelper
import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.request.GVPRequest
import com.melvero.mca.gvpclient.request.torderix.search.CWSearchAllRequest
import com.melvero.mca.gvpclient.request.quadezo.search.QuadezoSearchAllRequest
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.user.UserManager

object SearchManager {

    private const val TAG = "SearchManager"

    /**
     * Searches videos in the GVP backend given a query.
     * The result is delivered to the provided [then] lambda.
     *
     * @param query the string whose information is to be retrieved from the GVP backend.
     * @param then the lambda that will be invoked when the search is completed.
     */
    fun searchAllVideoContent(
            query: String,
            then: (GVPPaginatedList<QuadezoGenericCatalogItem>?, GVPNetworkException?) -> Unit
    ) {
        Logger.info(TAG, "[searchAllVideoContent] looking for $query in GVP")
        val searchRequest: GVPRequest<GVPPaginatedList<QuadezoGenericCatalogItem>> = getSearchRequest(query)
        // The callback only forwards both arguments, so whatever fetch supplies reaches then
        // unchanged.
        GvpClientHelper.fetch(
                request = searchRequest
        ) { response, exception ->
            then(response, exception)
        }
    }

    /**
     * Builds a TordeRix request when general recommendations are active, otherwise an Quadezo
     * one. Both use the same query, KeyWords field, order and the values 0 and 50.
     */
    private fun getSearchRequest(query: String): GVPRequest<GVPPaginatedList<QuadezoGenericCatalogItem>> {
        val isEnabledTordeRix = GvpConfigAccessor.getGeneralRecommActive()
        Logger.info(TAG, "[getSearchRequest] isEnabledTordeRix = [$isEnabledTordeRix]")
        val order = getOrderDefinition(isEnabledTordeRix)
        Logger.info(TAG, "[getSearchRequest] order = [$order]")
        val currentUser: User? = UserManager.currentUser
        val searchRequest = if (isEnabledTordeRix) {
            val uxrSearch = GvpConfigAccessor.getUxSearch()
            Logger.info(TAG, "[getSearchRequest] uxrSearch = [$uxrSearch]")
            // Computed for logging only; the request below derives the same value again, using 0
            // when no user is logged in.
            val userId = currentUser?.id ?: 0L
            Logger.info(TAG, "[getSearchRequest] userId = [$userId]")
            CWSearchAllRequest.newRecSearch(
                    GVPClient.getConfiguration(),
                    query,
                    arrayOf("KeyWords"),
                    order,
                    true,
                    uxrSearch,
                    currentUser?.id ?: 0L,
                    currentUser?.commercialOffer,
                    null,
                    0,
                    50
            )
        }
        else {
            QuadezoSearchAllRequest.createAll(
                    GVPClient.getConfiguration(),
                    query,
                    arrayOf("KeyWords"),
                    order,
                    true,
                    currentUser?.commercialOffer,
                    0,
                    50
            )
        }
        return searchRequest
    }

    @Suppress("ReplaceNegatedIsEmptyWithIsNotEmpty")
    private fun getOrderDefinition(isEnabledTordeRix: Boolean): String? {
        // toMutableList builds a new list, so the removeIf calls below leave the configuration
        // untouched; a null configuration stays null and every branch then returns null.
        val defaultOrderingList = GvpConfigAccessor.getDefaultOrdering()?.toMutableList()
        Logger.verbose(TAG, "[getOrderDefinition] defaultOrderingList original: $defaultOrderingList")
        defaultOrderingList?.removeIf(IdZeroFilter)


        if (isEnabledTordeRix) {
            // Example: with ids [0, 3, 10], TordeRix mode returns the value of id 10; with [0, 3]
            // it falls back to id 3, the first entry left.
            val orderTordeRix = defaultOrderingList?.firstOrNull {
                it.id == 10
            }
            if (orderTordeRix != null) {
                return orderTordeRix.value
            }
            else {
                if (defaultOrderingList != null) {
                    return defaultOrderingList.firstOrNull()?.value
                }
            }
        }
        else {
            // Example: with ids [0, 10, 3], this path removes 0 and 10 and returns the value of id
            // 3; if nothing remains, firstOrNull gives null.
            defaultOrderingList?.removeIf(IdTenFilter)
            if (defaultOrderingList != null) {
                return defaultOrderingList.firstOrNull()?.value
            }
        }
        return null

    }
}
