/*
 * Holds the app's and the secondary component's version and build strings, fixed at construction.
 */
package appinfo

import kotlin.coroutines.CoroutineContext

class AppInfoSourceImpl(
    private val ioContext: CoroutineContext,
    override val appVersion: String,
    override val appBuild: String,
    override val secondaryVersion: String,
    override val secondaryBuild: String,
) : AppInfoSource
