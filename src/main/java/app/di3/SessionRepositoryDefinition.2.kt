package app.di3

import app.auth.AuthRepository
import app.datasource.NetworkMarker
import app.session3.SessionRepository
import app.session3.SessionRepositoryImpl
import coroutines.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds SessionRepositoryImpl from the unqualified NetworkMarker and AuthRepository, plus the
 * dispatcher under CoroutineModule.ioDispatcherQualifier; params is ignored.
 */
internal class SessionRepositoryDefinition : Lambda<SessionRepository>(2), Function2<Scope, DefinitionParameters, SessionRepository> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): SessionRepository =
      SessionRepositoryImpl(networkDataSource =
      scope.get<NetworkMarker>(null, null), authenticationRepository =
      scope.get<AuthRepository>(null, null), dispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioDispatcherQualifier, null))

  public companion object {
    public val instance: SessionRepositoryDefinition = SessionRepositoryDefinition()
  }
}
