/*
 * Extension that cancels the receiver scope using kotlinx.coroutines cancel().
 */
package coroutines.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

fun CoroutineScope.cancelScope() {
    cancel()
}
