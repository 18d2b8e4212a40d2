/*
 * Registers with Koin a factory that builds a fresh SuggestionUseCaseImpl per request from the
 * suggestion and profile repositories.
 */
package app.di4

import app.suggestions.SuggestionUseCase
import app.suggestions.SuggestionUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

internal object CoreModule3 : ModuleProvider {
    override fun module(): Module = module {
        factory<SuggestionUseCase> {
            SuggestionUseCaseImpl(
                suggestionRepository = get(),
                profileRepository = get()
            )
        }
    }

}
