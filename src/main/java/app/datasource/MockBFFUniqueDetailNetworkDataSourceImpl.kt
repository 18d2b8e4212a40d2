/*
 * Stands in for the item service. Both lookups ignore the pid and always succeed with the same
 * parsed canned response.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem
import kotlinx.coroutines.delay
import org.koin.core.KoinComponent

// Parses the canned response after a simulated network delay.
class MockBFFUniqueDetailNetworkDataSourceImpl(
    private val response: String,
    bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) : BffItemService,
    BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate,
    KoinComponent {

    override suspend fun getBffItem(pid: String): Result<ApiException, BFFItem> {
        delay(750)
        return Result.success(parseBffItem(response))
    }

    override suspend fun getBffItemDetails(pid: String): Result<ApiException, BFFItem> {
        // The details call waits twice as long as the plain item call (1500 ms against 750 ms).
        delay(1500)
        return Result.success(parseBffItem(response))
    }

    companion object
}
