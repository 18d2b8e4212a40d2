/*
 * Contract for loading the genre list in one unpaged suspend call.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Genre

interface GenreDataSource {

    suspend fun fetchGenres(): Result<ApiException, List<Genre>>

}
