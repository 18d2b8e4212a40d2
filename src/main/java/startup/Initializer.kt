/*
 * Guards core initialization with a flag so repeated init calls skip it.
 */
package startup

import startup.core.CoreInitializer

object Initializer {
    private var initialized: Boolean = false

    @JvmStatic
    fun init() {
        if (!initialized) {
            CoreInitializer.initialize()
            initialized = true
        }
    }
}
