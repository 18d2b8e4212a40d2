/*
 * Reads and writes app files through Context extensions, fetching the Context from the global Koin
 * container on every call, so Koin must already hold one. writeFile takes content before fileName,
 * the reverse of the extension it calls.
 */
package app.storage

import android.content.Context
import app.extensions.openFile as openFileFromContext
import app.extensions.writeFile as writeFileFromContext
import java.io.FileNotFoundException
import java.io.InputStream
import org.koin.core.context.KoinContextHandler

object AppFileStorage {

@Throws(FileNotFoundException::class)
fun openFile(fileName: String): InputStream {
    return KoinContextHandler.get().get<Context>().openFileFromContext(fileName)
}

fun writeFile(content: String, fileName: String): Boolean{
    return KoinContextHandler.get().get<Context>().writeFileFromContext(fileName, content)
}
}
