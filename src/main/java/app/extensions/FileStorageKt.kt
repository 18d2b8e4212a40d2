package app.extensions

import android.content.Context
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/** Opens one of the app's private files for reading. */
@Throws(FileNotFoundException::class)
fun Context.openFile(fileName: String): InputStream = openFileInput(fileName)

/** Writes the content (UTF-8) to one of the app's private files, replacing it; false when the write fails. */
fun Context.writeFile(fileName: String, content: String): Boolean = try {
    openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(content.toByteArray(Charsets.UTF_8)) }
    true
} catch (e: IOException) {
    false
}
