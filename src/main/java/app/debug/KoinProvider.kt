package app.debug

import org.koin.core.Koin

/**
 * Top-level accessor for the Koin container used for dependency lookups.
 */
fun getKoin(): Koin = mz.d_2.b.a()
