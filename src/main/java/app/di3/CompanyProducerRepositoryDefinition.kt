/*
 * Builds CompanyProducerRepositoryImpl from three parts: a network source, a local
 * CompanyProducerStore and an IO dispatcher. All three are resolved from the scope each time
 * invoke runs.
 */
package app.di3

import app.datasource.CompanyProducerNetworkDataSource
import cache.local.CompanyProducerStore
import app.coroutine.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import producers.CompanyProducerRepository
import producers.CompanyProducerRepositoryImpl
import org.koin.core.scope.Scope

/**
 * networkDataSource receives the unqualified CompanyProducerNetworkDataSource binding. AuthRepositoryDefinition
 * depends on this repository, so none of these lookups may require AuthRepository.
 */
internal class CompanyProducerRepositoryDefinition : Lambda<CompanyProducerRepository>(2), Function2<Scope, DefinitionParameters, CompanyProducerRepository> {
  /**
   * The store lookup has no qualifier. The dispatcher is requested as IoDispatcher under
   * CoroutineModule.ioContextName, the same qualifier the other repository definitions use. If a
   * lookup fails, scope.get throws and no repository is returned.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): CompanyProducerRepository =
      CompanyProducerRepositoryImpl(networkDataSource = scope.get<CompanyProducerNetworkDataSource>(null,
      null), companyProducerStore = scope.get<CompanyProducerStore>(null, null), dispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  public companion object {
    // The definition object holds no state, so this one instance serves every resolution.
    public val instance: CompanyProducerRepositoryDefinition = CompanyProducerRepositoryDefinition()
  }
}
