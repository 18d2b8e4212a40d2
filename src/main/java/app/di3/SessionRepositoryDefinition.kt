/*
 * Wires the user and session repositories. UserRepositoryDefinition feeds UserRepositoryImpl
 * eleven scope lookups, from local and remote user sources to two status holders, two config flags
 * and the I/O context. SessionRepositoryDefinition builds SessionRepositoryImpl from the network
 * source, auth and an I/O dispatcher.
 */
package app.di3

import app.auth.AuthRepository
import app.datasource.NetworkMarker
import app.datasource.UserRemoteDataSource
import app.location.LocationRepository
import app.session3.SessionRepository
import app.session3.SessionRepositoryImpl
import app.user.UserRepository
import app.user.UserRepositoryImpl
import cache.local.UserTimestampsStore
import app.coroutine.IoDispatcher
import epg2.EPGRepository
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : Function2<Scope, DefinitionParameters, UserRepository> {
    /**
     * cache.local.UserRepository is named in full because the imported name is the app.user type
     * being built, and the two status holders take their types from the constructor. The
     * binge-watching value is a plain Boolean fixed at build time, while the lineup flag is a
     * function.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UserRepository =
        UserRepositoryImpl(
            scope.get<cache.local.UserRepository>(),
            scope.get<UserTimestampsStore>(),
            scope.get<UserRemoteDataSource>(),
            scope.get<LocationRepository>(),
            scope.get<EPGRepository>(),
            scope.get<AuthRepository>(),
            scope.get(AppModule.mutableUserStatus),
            scope.get(AppModule.mutableUserTimestampsStatus),
            scope.get<Boolean>(ConfigKeys.bingeWatchingAutoplayKey),
            scope.get<() -> Boolean>(ConfigKeys.lineUpOrderingEnabledKey),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
}

/**
 * Builds SessionRepositoryImpl from the unqualified NetworkMarker and AuthRepository, plus the
 * dispatcher under CoroutineModule.ioContextName; params is ignored.
 */
internal object SessionRepositoryDefinition : Lambda<SessionRepository>(2), Function2<Scope, DefinitionParameters, SessionRepository> {
  /**
   * The dispatcher is resolved as IoDispatcher rather than CoroutineContext under the same
   * qualifier, so that type must be bound there. The explicit nulls mean no qualifier and no
   * parameters.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): SessionRepository =
      SessionRepositoryImpl(networkDataSource =
      scope.get<NetworkMarker>(null, null), authenticationRepository =
      scope.get<AuthRepository>(null, null), ioDispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))
}
