/*
 * Loads the genre list through a QuadezoGenresRequest and maps each returned item to a Genre. A
 * failed request keeps its ApiException in the Result.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Genre
import com.melvero.mca.gvpclient.model.quadezo.toGenre
import org.koin.core.KoinComponent
import org.koin.core.get
import quadezo.request.QuadezoGenresRequest

class GenreDataSourceImpl : GenreDataSource, KoinComponent {

    override suspend fun fetchGenres(): Result<ApiException, List<Genre>> {
        // Resolved from Koin on each call rather than held in a field.
        val genresRequest: QuadezoGenresRequest = get()
        // Every page is requested, so the whole genre list is returned.
        return genresRequest.makeRequestPaginated().map { response -> response.content.list.map { it.toGenre() } }
    }
}
