/*
 * Binds three interest use case interfaces in Koin, each to its implementation as a factory, so
 * every request builds a new instance whose single constructor argument Koin resolves by type.
 */
package app.di4

import app.interest.usecases.GetInstanceInterestsUseCase
import app.interest.usecases.GetInstanceInterestsUseCaseImpl
import app.interest.usecases.GetUserInterestsUseCase
import app.interest.usecases.GetUserInterestsUseCaseImpl
import app.interest.usecases.ManageUserInterestsUseCase
import app.interest.usecases.ManageUserInterestsUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

object DetailRepositoryModule : ModuleProvider {
    override fun module(): Module = module {

        // The cast makes the interface, not the implementation, the registered type.
        factory { GetInstanceInterestsUseCaseImpl(get()) as GetInstanceInterestsUseCase }

        factory { GetUserInterestsUseCaseImpl(get()) as GetUserInterestsUseCase }

        factory { ManageUserInterestsUseCaseImpl(get()) as ManageUserInterestsUseCase }

    }
}
