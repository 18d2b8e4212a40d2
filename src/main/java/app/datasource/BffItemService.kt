/*
 * Declares lookups of a BFFItem by pid, basic or detailed, each reporting errors as an
 * ApiException Failure.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem

interface BffItemService {
    suspend fun getBffItem(pid: String): Result<ApiException, BFFItem>
    suspend fun getBffItemDetails(pid: String): Result<ApiException, BFFItem>
}
