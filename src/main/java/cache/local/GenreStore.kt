/*
 * Declares an id-keyed genre store with insert, clear and whole-map read.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.Genre

interface GenreStore {
    fun clear()

    fun putGenre(genre: Genre)

    fun getGenres(): Map<Long, Genre>
}
