/*
 * Wires playlist bookmarks: a single Room database, a single data source over it bound as the
 * local PlaylistBookmarkRepository, and a new interactor per request.
 */
package app.di3

import app.datasource2.RoomPlaylistBookmarkDataSource
import cache.local.PlaylistBookmarkRepository
import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkDatabase
import org.koin.core.module.Module
import playlist2.PlaylistBookmarkRepository as PlaylistBookmarkInteractor
import playlist2.PlaylistBookmarkRepositoryImpl as PlaylistBookmarkInteractorImpl

object PlaylistBookmarkModule : ModuleDefinition {

    override fun module(): Module = org.koin.dsl.module {

        // Database
        single<PlaylistBookmarkDatabase> {
            // The argument create needs is resolved by type from Koin.
            PlaylistBookmarkDatabase.create(get())
        }

        // Repository
        single<PlaylistBookmarkRepository> {
            RoomPlaylistBookmarkDataSource(get())
        }

        // The interactor is given the bookmark data source and an IO dispatcher.
        factory<PlaylistBookmarkInteractor> {
            PlaylistBookmarkInteractorImpl(
                playlistBookmarkLocalDataSource = get(),
                ioDispatcher = get(CoroutineModule.ioContextName),
            )
        }
    }
}
