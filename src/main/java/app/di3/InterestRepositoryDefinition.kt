/*
 * Supplies InterestRepository through a two-argument definition lambda that resolves its three
 * dependencies fresh on every call.
 */
package app.di3

import app.auth.AuthRepository
import app.datasource.InterestNetworkDataSource
import app.repository.interest.InterestRepository
import app.repository.interest.InterestRepositoryImpl
import app.coroutine.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds InterestRepositoryImpl from the unqualified interest network source and AuthRepository,
 * with the dispatcher under CoroutineModule.ioContextName; params is ignored.
 */
internal class InterestRepositoryDefinition : Lambda<InterestRepository>(2), Function2<Scope, DefinitionParameters,
    InterestRepository> {
  /**
   * Resolving AuthRepository here can pull in the whole AuthRepositoryDefinition graph. That graph
   * includes the company-producer, distributor and instance-parameter repositories, so any path
   * from it back to InterestRepository would recurse. Any missing binding makes scope.get throw.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): InterestRepository =
      InterestRepositoryImpl(networkDataSource =
      scope.get<InterestNetworkDataSource>(null, null), authenticationRepository =
      scope.get<AuthRepository>(null, null), ioDispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  public companion object {
    // Shared stateless instance of this definition.
    public val instance: InterestRepositoryDefinition = InterestRepositoryDefinition()
  }
}
