/*
 * Reports free space, in megabytes, on the volume that holds the app's external files directory,
 * using StatFs. When that directory is unavailable the result is 0.0.
 */
package app.storage

import android.content.Context
import android.os.StatFs
import java.io.File
import org.koin.core.context.KoinContextHandler

fun getAvailableSpaceMb(): Double {
    return getExternalFilesPath().availableMegaBytes()
}

fun getExternalFilesDirectory(): File? {
    return KoinContextHandler.get().get<Context>().getExternalFilesDir(null)
}

private fun getExternalFilesPath(): String? {
    return getExternalFilesDirectory()?.absolutePath
}

private fun String?.availableMegaBytes(): Double {
    return if(this != null) {
        val stats = StatFs(this)
        stats.availableBytes.toDouble().bytesToMegaBytes()
    } else {
        0.0
    }
}

/**
 * Divides by 1024*1024, so 52428800 bytes gives 50.0.
 */
private fun Double.bytesToMegaBytes(): Double {
    return this/(1024 *1024)
}
