/*
 * Supplies ResumeRepository as a ResumeDataRepositoryImpl. It combines the cache.local
 * ResumeDataRepository as local source, ResumeDataService as remote source, AuthRepository, and
 * the I/O context.
 */
package app.di3

import app.auth.AuthRepository
import app.datasource.ResumeDataService
import app.resume.ResumeDataRepositoryImpl
import app.resume.ResumeRepository
import cache.local.ResumeDataRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResumeRepositoryDefinition : Function2<Scope, DefinitionParameters, ResumeRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResumeRepository {
        // Named arguments keep each lookup tied to its role regardless of order, and only the
        // dispatcher is qualified.
        return ResumeDataRepositoryImpl(
            localDataSource = scope.get<ResumeDataRepository>(),
            remoteDataSource = scope.get<ResumeDataService>(),
            authenticationRepository = scope.get<AuthRepository>(),
            ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
