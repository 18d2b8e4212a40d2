/*
 * Manages on-disk locations for downloaded playable items. It resolves and caches a downloads
 * root, builds manifest paths from item ids, creates folders, checks whether paths exist and
 * deletes folder trees in the background.
 */
package downloads

import android.os.Environment
import app.storage.getExternalFilesDirectory
import com.melvero.mca.gvpclient.model.app.PlayableItem
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

object DownloadFileUtils : KoinComponent {
    /**
     * Cached root; it keeps its last value, or "/" at first, whenever storage is unmounted or no
     * external directory is available.
     */
    private var downloadsPath: String = "/"

    private fun itemIdString(item: PlayableItem) = item.id.toString();

    /**
     * Rutas con barras al principio y al final
     */
    fun manifestPath(item: PlayableItem, pathDownloads: String): String {
        // pathDownloads must end with a slash, e.g. id 42 under "/x/downloads/" gives
        // "/x/downloads/42/42_DASH.manifest".
        return pathDownloads + itemIdString(item) + "/" + itemIdString(item) + "_DASH.manifest"
    }

    fun deleteFolderInBackground(path: String, title: String) {
        val f = File(path, title)
        if (f.exists()) {
            // Returns at once; deletion runs later in GlobalScope, unbound to any lifecycle.
            GlobalScope.launch {
                deleteRecursively(f)
            }
        }
    }

    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        // Children go first because File.delete fails on a non-empty directory.
        file.delete()
    }

    fun createFolder(path: String, title: String): File {
        val f = File(path, title)
        f.mkdirs()
        return f
    }

    fun fileExists(path: String): Boolean {
        val f = File(path)
        return f.exists()
    }

    fun getDownloadsPath(): String {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            getExternalFilesDirectory()?.let {
                downloadsPath = it.absolutePath + "/downloads/"
            }
        }
        return downloadsPath
    }
}
