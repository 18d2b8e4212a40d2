/*
 * Binds UserRemoteDataSource to a UniApiUserNetworkDataSourceImpl created on each invocation
 * without Scope lookups, so consumers resolve only the UserRemoteDataSource interface.
 */
package app.di3

import app.datasource.UniApiUserNetworkDataSourceImpl
import app.datasource.UserRemoteDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object UserRemoteDataSourceFactory : Lambda<UserRemoteDataSource>(2), Function2<Scope, DefinitionParameters, UserRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): UserRemoteDataSource {
        return UniApiUserNetworkDataSourceImpl()
    }
}
