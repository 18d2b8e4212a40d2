/*
 * Contract that loads a BFFItem by content pid, returning either an ApiException or the item.
 */
package app.detail.usecase

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.bff.BFFItem

public interface GetDetailFromIdUseCase {

    suspend fun getDetail(contentPid: String): Result<ApiException, BFFItem>
}
