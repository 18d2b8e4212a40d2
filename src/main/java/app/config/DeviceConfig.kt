package app.config

import android.content.Context
import org.koin.core.context.KoinContextHandler

/**
 * Facts of this device that the player reads: the path of the application's cache folder.
 */
object DeviceConfig {
    val cacheDir: String?
        get() = KoinContextHandler.getOrNull()?.getOrNull<Context>()?.cacheDir?.absolutePath
}
