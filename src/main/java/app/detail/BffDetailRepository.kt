/*
 * Suspend contract that fetches a BFFItem by pid, basic or detailed, as a Result carrying
 * ApiException on failure.
 */
package app.detail

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem

interface BffDetailRepository {
    suspend fun getBffItem(pid: String): Result<ApiException, BFFItem>
    suspend fun getBffItemDetails(pid: String): Result<ApiException, BFFItem>
}
