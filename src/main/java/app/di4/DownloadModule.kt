/*
 * Wires the download feature into Koin: the repository, its view model, the session factory,
 * database access and the image use case. The repository is a single, so every consumer,
 * D2PViewModel included, shares one instance and its coroutine scope, while the definitions
 * declared with factory build a new object on each request. Each definition takes its
 * collaborators through get(), so each type it asks for must be registered in a loaded module
 * before the first lookup, or resolution fails at runtime.
 */
package app.di4

import app.SessionFacade
import app.config2.DtpConfig
import app.detail.usecase.DownloadImagesUseCase
import app.detail.usecase.DownloadImagesUseCaseImpl
import app.downloads.DownloadRepository
import app.downloads.DownloadRepositoryImpl
import app.downloads.DownloadSessionFactory
import app.downloads.DownloadSessionFactoryImpl
import app.localization.LocalizedText
import app.player.util.FileUtils
import ar.onvideo.R
import com.melvero.mca.go.data.persistence.DownloadDatabase
import download.D2PViewModel
import downloads.DownloadFileUtils
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object DownloadModule : ModuleProvider {
    override fun module(): Module = module {
        // Because this is a single, the download path and the localized error text are read once,
        // when the repository is first resolved, and kept from then on.
        single<DownloadRepository> {
            DownloadRepositoryImpl(
                downloadedShelfService = get(),
                currentConfigurationDownloadsService = get(),
                downloadDatabase = get(),
                downloadsRootPath = DownloadFileUtils.getDownloadsPath(),
                downloadErrorText = LocalizedText.getFormattedString(R.string.downloads_error_generic),
                downloadSessionFactory = get(),
                downloadRepositoryDependencies = get(),
                coroutineScope = get<CoroutineScope>(CoroutineModule.mainScopeName)
            )
        }

        // DownloadsFragment's viewModel() resolves D2PViewModel from the root scope.
        viewModel<D2PViewModel> {
            D2PViewModel(
                downloadRepository = get()
            )
        }

        // The D2P settings the repository reads are the configuration's.
        factory<DtpConfig> { SessionFacade }

        factory { DownloadDatabase.getInstance(get()) }

        factory<DownloadSessionFactory> {
            // Unlike the repository, this factory recomputes the downloads path and license folder
            // every time a session factory is requested.
            DownloadSessionFactoryImpl(
                context = get(),
                getLocalSessionUseCase = get(),
                downloadsRootPath = DownloadFileUtils.getDownloadsPath(),
                licenseFolder = FileUtils.getUserNativeLibPath(get()),
                vmxFileSubPath = "voDRM/voVidDec.dat",
            )
        }
        factory<DownloadImagesUseCase> {
            DownloadImagesUseCaseImpl()
        }
    }
}
