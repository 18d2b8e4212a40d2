package app.di3

import app.datasource.AuthDataSource
import app.datasource.UniapiAuthNetworkDatasourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object AuthDataSourceFactory : Lambda<AuthDataSource>(2), Function2<Scope, sz.a_2, AuthDataSource> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): AuthDataSource {
        // Constructed directly with no scope lookups; callers receive it typed as AuthDataSource.
        return UniapiAuthNetworkDatasourceImpl()
    }
}
