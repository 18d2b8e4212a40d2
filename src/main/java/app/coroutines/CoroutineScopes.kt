package app.coroutines

import kotlinx.coroutines.Dispatchers
import pu.g_2

object CoroutineScopes {
    private val mainScope by lazy { Dispatchers.Main }
    private val defaultScope by lazy { Dispatchers.b() }

    /**
     * The value is built lazily on the first call, and later calls return the same value.
     */
    fun getDefaultScope(): g_2 {
        return defaultScope
    }
}
