/*
 * Supplies Koin with an AuthDataSource by constructing a UniapiAuthenticationNetworkDatasourceImpl
 * directly, with no scope lookups, so callers that resolve this definition see only the
 * AuthDataSource interface type.
 */
package app.di3

import app.datasource.AuthDataSource
import app.datasource.UniapiAuthenticationNetworkDatasourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object AuthDataSourceFactory : Lambda<AuthDataSource>(2), Function2<Scope, DefinitionParameters, AuthDataSource> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AuthDataSource {
        return UniapiAuthenticationNetworkDatasourceImpl()
    }
}
