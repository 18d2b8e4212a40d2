/*
 * Declares storage for paginated request entries keyed by cache key; a lookup returns null when
 * none is stored.
 */
package app.channel3

import app.entity.PaginatedRequestEntity

interface PaginatedRequestDao {
    suspend fun insertPaginatedRequest(paginatedRequest: PaginatedRequestEntity)

    fun getPaginatedRequest(cacheKey: String): PaginatedRequestEntity?

    suspend fun clearPaginatedRequests()
}
