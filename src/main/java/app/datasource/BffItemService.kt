package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.bff.BFFItem

/**
 * Both calls take a pid and return a BFFItem.
 */
interface BffItemService {
    suspend fun getBffItem(pid: String): Either<ApiException, BFFItem>
    suspend fun getBffItemDetails(pid: String): Either<ApiException, BFFItem>
}
