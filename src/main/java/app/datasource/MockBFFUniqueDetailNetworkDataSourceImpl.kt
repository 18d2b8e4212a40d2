package app.datasource

import app.error.ApiException
import arrow.core.Either
import arrow.core.right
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

    /**
     * pid is ignored: every call returns the same canned response as a Right, after a shorter
     * simulated delay than getDetail.
     */
    override suspend fun getDetailLite(pid: String): Either<ApiException, BFFItem> {
        delay(750)
        return parseBffItem(response).right()
    }

    override suspend fun getDetail(pid: String): Either<ApiException, BFFItem> {
        // The full detail waits twice as long as the lite call.
        delay(1500)
        return parseBffItem(response).right()
    }

    companion object
}
