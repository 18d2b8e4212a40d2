/*
 * Gives code outside KoinComponent classes the globally registered Koin container through
 * KoinContextHandler.
 */
package app.debug

import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler

object KoinProvider {
fun getKoin(): Koin = KoinContextHandler.get()
}
