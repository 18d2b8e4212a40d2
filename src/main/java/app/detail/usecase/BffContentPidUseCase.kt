/*
 * Contract that resolves a content pid to a BFFItem, or an ApiException on failure.
 */
package app.detail.usecase

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem

interface BffContentPidUseCase {
    suspend fun resolveBffPid(contentPid: String): Result<ApiException, BFFItem>
}
