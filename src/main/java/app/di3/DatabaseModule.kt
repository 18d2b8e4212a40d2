/*
 * Puts suggestion storage in Koin as one Room database, one data source over it with a
 * current-time lambda, and a repository rebuilt per lookup.
 */
package app.di3

import app.SessionFacade
import app.datasource2.RoomSuggestionsDataSource
import com.melvero.mca.gvpclient.db.room.SuggestionRoomDatabase
import cache.local.SuggestionRepository as SuggestionsDataSource
import org.koin.core.module.Module
import org.koin.dsl.module
import suggestion.repository.SuggestionRepository
import suggestion.repository.SuggestionRepositoryImpl
import kotlin.coroutines.CoroutineContext

internal object DatabaseModule : ModuleDefinition {

    override fun module(): Module = module {
        single { SuggestionRoomDatabase.create(get()) }
        // The current time is read from SessionFacade on each lambda call.
        single<SuggestionsDataSource> { RoomSuggestionsDataSource(get(), { SessionFacade.getCurrentTime() }) }
        factory<SuggestionRepository> {
            // Lookup fails unless CoroutineModule is loaded in the same Koin application.
            SuggestionRepositoryImpl(get(), get<CoroutineContext>(CoroutineModule.ioContextName))
        }
    }
}
