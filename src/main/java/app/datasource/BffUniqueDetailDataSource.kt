package app.datasource

import com.melvero.mca.gvpclient.model.bff.BFFItem

/**
 * DataSource implementation to get [BFFItem] details.
 *
 * @property bffNetworkDataSourceDelegate Data Source delegate.
 */
internal class BffUniqueDetailDataSource(
    private val bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) : BffItemService,
    BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    /**
     * Retrieves basic details of a BFF Item.
     *
     * @param itemId ID of the item to include in the details.
     * @return Basic details of the [BFFItem].
     * @see [BFFItem]
     */
    override suspend fun getBffItem(itemId: String) = executeRequest {
        // bffApi and executeRequest come from the delegate through Kotlin's by delegation. This
        // calls the lite endpoint, while getBffItemDetails calls the full one.
        getBffApi().getUnifiedDetailedContentLite(itemId)
    }

    /**
     * Get detailed information from a BFF Item.
     *
     * @param itemId ID of the item to include in the details.
     * @return Detailed content of the [BFFItem].
     * @see [BFFItem]
     */
    override suspend fun getBffItemDetails(itemId: String) = executeRequest {
        getBffApi().getUnifiedDetailedContent(itemId)
    }
}
