/*
 * Keeps genres in a local store, fills it from the network on the given dispatcher only when it is
 * empty, and answers lookups from that store alone. reset clears the store, so the next initGenres
 * fetches again.
 */
package app.genres

import app.datasource.GenreDataSource
import app.error.ApiException
import app.tuple.Result
import app.util.QueryParams
import cache.local.GenreStore
import com.melvero.mca.gvpclient.model.app.Genre
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

class GenreRepositoryImpl(
    private val genreNetworkDataSource: GenreDataSource,
    private val localDataSource: GenreStore,
    private val ioDispatcher: CoroutineContext
) : GenreRepository, KoinComponent {

    override suspend fun initGenres() {
        withContext(ioDispatcher) {

            // A non-empty store skips the network call entirely.
            if (localDataSource.getGenres().isNotEmpty()) return@withContext

            when (val result = genreNetworkDataSource.fetchGenres()) {
                is Result.Success -> {
                    storeGenres(result.value)
                }
                is Result.Failure -> {
                    logError(result.error)
                }
            }
        }
    }

    private fun logError(error: ApiException) {
        // Failures are not reported; the local genre cache stays unchanged.
    }

    /**
     * Puts each genre one by one and clears nothing first.
     */
    private fun storeGenres(list: List<Genre>) {
        list.forEach { genre ->
            localDataSource.putGenre(genre)
        }
    }

    /**
     * A null list gives an empty result, whereas fetchGenresByIds returns null for null or empty
     * input.
     */
    override fun fetchGenresByPids(genrePids: List<String>?): List<Genre> {
        val genreIds = genrePids?.map { QueryParams.parsePid(it) }
        return toGenreList(genreIds)
    }

    override fun fetchGenresByIds(genreIds: String?): List<Genre>? {
        if (genreIds == null || genreIds.isEmpty()) return null
        val ids = QueryParams.parseLongList(genreIds)
        return toGenreList(ids)
    }

    /**
     * Ids missing from the store are skipped. The order and duplicates of the input are kept, and
     * the store's genres are read once per id.
     */
    fun toGenreList(genreIds: List<Long>?): List<Genre> {
        val genres = arrayListOf<Genre>()
        genreIds?.map { genreId ->
            val genre = localDataSource.getGenres()[genreId]
            if (genre != null) {
                genres.add(genre)
            }
        }
        return genres
    }

    override fun reset() {
        localDataSource.clear()
    }
}
