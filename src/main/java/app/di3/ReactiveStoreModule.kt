/*
 * Registers ReactiveStore as a factory, so each get() builds a new ReactiveStoreImpl.
 */
package app.di3

import app.SessionFacade
import datasource.AdvisorRepository
import intent.IntentDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import store.ReactiveStore
import store.ReactiveStoreImpl

object ReactiveStoreModule : ModuleDefinition {

    override fun module(): Module = org.koin.dsl.module {
        factory<ReactiveStore> {
            ReactiveStoreImpl(
                advisorRepository = get<AdvisorRepository>(),
                intentDispatcher = get<IntentDispatcher>(),
                deviceTimeProvider = { SessionFacade.getDeviceTime().toString() },
                ioDispatcher = Dispatchers.IO,
            )
        }
    }
}
