/*
 * Fulfils BffDetailRepository by forwarding each pid unchanged to BffItemService, so results,
 * failures and threading all come from that service.
 */
package app.detail

import app.datasource.BffItemService

class BffDetailRepositoryImpl(
    private val detailNetworkDataSource:BffItemService
): BffDetailRepository {
    override suspend fun getBffItem(pid: String) = detailNetworkDataSource.getBffItem(pid)

    override suspend fun getBffItemDetails(pid: String) = detailNetworkDataSource.getBffItemDetails(pid)
}
