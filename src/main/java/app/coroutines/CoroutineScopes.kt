/*
 * Holds lazily created dispatchers and exposes only the IO dispatcher, as a CoroutineContext,
 * through getDefaultScope.
 */
package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object CoroutineScopes {
    private val mainScope by lazy { Dispatchers.Main }
    private val defaultScope by lazy { Dispatchers.IO }

    fun getDefaultScope(): CoroutineContext {
        return defaultScope
    }
}
