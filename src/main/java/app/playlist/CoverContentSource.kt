package app.playlist

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.CoverContent

/**
 * Datasource para las portadas de contenido de un canal.
 *
 * Devuelve el [Result] tal cual lo entrega el repositorio.
 */
interface CoverContentSource {
    /**
     * Errors arrive inside the Result as ApiException, so callers check both branches.
     */
    suspend fun fetchCovers(channelPid: String): Result<ApiException, List<CoverContent>>
}
