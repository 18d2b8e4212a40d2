/*
 * Declares genre loading, reset and lookup by pid list or id string.
 */
package app.genres

import com.melvero.mca.gvpclient.model.app.Genre

interface GenreRepository {
    suspend fun initGenres()
    fun reset()
    fun fetchGenresByPids(genrePids: List<String>?): List<Genre>
    fun fetchGenresByIds(genreIds: String?): List<Genre>?
}
