package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the place of the download options dialog's definitions in the start-up list; the download
 * types that the app resolves are registered in DownloadModule, so this module adds none.
 */
object DownloadOptionsDialogPlaceholder : ModuleProvider {
    override fun module(): Module = module { }
}
