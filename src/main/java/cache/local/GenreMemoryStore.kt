/*
 * Keeps genres in memory keyed by their id; the LinkedHashMap keeps first-insertion order, and
 * putting a genre whose id is already held replaces it in place.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Genre

class GenreMemoryStore : GenreStore {

    private val genresById = LinkedHashMap<Long, Genre>()

    override fun clear() {
        genresById.clear()
    }

    override fun putGenre(genre: Genre) {
        genresById[genre.id] = genre
    }

    /**
     * Returns the backing map itself, so later puts and clear show through to callers that kept
     * it.
     */
    override fun getGenres(): Map<Long, Genre> = genresById
}
