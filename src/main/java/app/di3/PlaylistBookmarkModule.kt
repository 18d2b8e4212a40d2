package app.di3

import bookmark.PlaylistBookmarkRepository
import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkDatabase
import org.koin.core.module.Module
import playlist.PlaylistBookmarkInteractor
import playlist.PlaylistBookmarkInteractorImpl
import playlist2.PlaylistBookmarkRepositoryImpl

object PlaylistBookmarkModule : ModuleDefinition {

    override fun module(): Module = org.koin.dsl.module {

        // Database
        single<PlaylistBookmarkDatabase> {
            // One database per Koin context, shared by the repository below.
            PlaylistBookmarkDatabase.getInstance(get())
        }

        // Repository
        single<PlaylistBookmarkRepository> {
            PlaylistBookmarkRepositoryImpl(get())
        }

        // A new interactor per lookup shares the single repository and runs on CoroutineModule's
        // qualified IO dispatcher.
        factory<PlaylistBookmarkInteractor> {
            PlaylistBookmarkInteractorImpl(
                repository = get(),
                ioDispatcher = get(CoroutineModule.ioContextName),
            )
        }
    }
}
