/*
 * Registers the session use cases as Koin factories, so each lookup builds a fresh instance.
 * SessionUpdater is registered as a single, built once per Koin context.
 */
package app.di3

import app.session.SessionUpdater
import org.koin.core.module.Module
import org.koin.dsl.module
import session.usecases.GetSessionFromAccessTokenUseCase
import session.usecases.GetSessionFromAccessTokenUseCaseImpl
import session.usecases.GetSessionFromUserPasswordUseCase
import session.usecases.GetSessionFromUserPasswordUseCaseImpl
import session.usecases.GetSessionUseCase
import session.usecases.GetSessionUseCaseImpl
import session.usecases.IsSessionActiveUseCase
import session.usecases.IsSessionActiveUseCaseImpl
import session.usecases.LogoutSessionUseCase
import session.usecases.LogoutSessionUseCaseImpl
import session.usecases.SessionFlowProvider
import session.usecases.SessionFlowProviderImpl
import session.usecases.SessionScopeStarter
import session.usecases.SessionScopeStarterImpl
import session.usecases.SessionSupplier
import session.usecases.SessionSupplierImpl

/**
 * The session use cases, each over the AuthRepository, and the start-up session update that runs in the IO scope.
 */
object SessionModule : ModuleDefinition {
    /**
     * Each call builds a new Module holding these nine definitions.
     */
    override fun module(): Module = module {
        // Each factory is bound to its interface type, so consumers must ask for the interface.
        // Its one constructor argument is resolved by the inferred parameter type.
        factory<GetSessionUseCase> { GetSessionUseCaseImpl(get()) }
        factory<GetSessionFromAccessTokenUseCase> { GetSessionFromAccessTokenUseCaseImpl(get()) }
        factory<GetSessionFromUserPasswordUseCase> { GetSessionFromUserPasswordUseCaseImpl(get()) }
        factory<IsSessionActiveUseCase> { IsSessionActiveUseCaseImpl(get()) }
        factory<LogoutSessionUseCase> { LogoutSessionUseCaseImpl(get()) }
        factory<SessionFlowProvider> { SessionFlowProviderImpl(get()) }
        factory<SessionSupplier> { SessionSupplierImpl(get()) }
        factory<SessionScopeStarter> { SessionScopeStarterImpl(get()) }
        // Bound under its own class. The first argument is resolved by type, and the second by the
        // CoroutineModule.ioScopeName qualifier, so an unqualified scope binding is never used
        // here.
        single { SessionUpdater(get(), get(CoroutineModule.ioScopeName)) }
    }
}
