/*
 * Declares the suspend catalog search operations, each returning a Result that holds either an
 * ApiException or a payload, which is a PagedList of catalog items for every call except
 * autocomplete. The methods fall into groups with identical parameter lists: a PxFilter group, a
 * short query-and-uxReference group, and groups without uxReference. getVod adds optional
 * content-type, field and commercialization filters. offset and pageLimit carry paging on every
 * list search.
 */
package app.search2

import app.error.ApiException
import app.res.PagedList
import app.tuple.Result
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface CatalogSearchService {
    /**
     * Same parameters as searchFilteredItems and searchFilteredCatalog: the full set, including a
     * PxFilter and uxReference, plus searchFields, orderBy and the enableSuggestions flag.
     */
    suspend fun searchFilteredContents(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * Shares this short parameter list, with no search fields, ordering or suggestions flag, with
     * searchCatalogByReference, searchCatalogItems and searchCatalogPage.
     */
    suspend fun searchCatalog(
        query: String,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun searchCatalogByReference(
        query: String,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * Takes the search options but no uxReference or PxFilter, the same list as searchSubscribed
     * and searchAllSubscribed.
     */
    suspend fun searchWithoutReference(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * The only call without paging: it takes a query and uxReference and yields an Autocomplete
     * instead of a page.
     */
    suspend fun searchAutocomplete(
        query: String,
        uxReference: String
    ): Result<ApiException, Autocomplete>

    suspend fun searchFilteredItems(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun searchCatalogItems(
        query: String,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * Like searchFilteredContents without the PxFilter: search options plus uxReference,
     * subscriptions and paging.
     */
    suspend fun searchWithUxReference(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * Parameter list matches searchAllSubscribed exactly; subscriptions is passed as a single
     * String rather than a collection.
     */
    suspend fun searchSubscribed(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun searchAllSubscribed(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * quadezoContentTypes, fields and commercializationTypes default to null, so callers may leave
     * them out.
     */
    suspend fun getVod(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        subscriptions: String,
        offset: Int,
        pageLimit: Int,
        quadezoContentTypes: Array<QuadezoContentType>? = null,
        fields: Array<String>? = null,
        commercializationTypes: Array<String>? = null
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun searchFilteredCatalog(
        query: String,
        searchFields: Array<String>,
        orderBy: String,
        enableSuggestions: Boolean,
        pxFilter: PxFilter,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * Identical in signature to searchCatalog, so nothing in the type separates the two calls.
     */
    suspend fun searchCatalogPage(
        query: String,
        uxReference: String,
        subscriptions: String,
        offset: Int,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>
}
