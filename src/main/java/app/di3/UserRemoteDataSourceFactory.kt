package app.di3

import app.datasource.UniApiUserNetworkDataSourceImpl
import app.datasource.UserRemoteDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object UserRemoteDataSourceFactory : Lambda<UserRemoteDataSource>(2), Function2<Scope, sz.a_2, UserRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): UserRemoteDataSource {
        // No dependencies are resolved; each call yields a fresh UniApiUserNetworkDataSourceImpl
        // as UserRemoteDataSource.
        return UniApiUserNetworkDataSourceImpl()
    }
}
