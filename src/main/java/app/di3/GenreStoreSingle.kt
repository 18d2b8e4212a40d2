package app.di3

import cache.local.GenreMemoryStore
import cache.local.GenreStore

/**
 * Returns a GenreMemoryStore built with no constructor arguments at all.
 */
internal val GenreStoreSingle: vz.a_2.(sz.a_2) -> GenreStore = {
    GenreMemoryStore()
}
