/*
 * Creates DetailRepositoryImpl by wiring the CatalogDataSource in as its detailNetworkDataSource,
 * together with the IO dispatcher. Both lookups run on every invoke, in the order written.
 */
package app.di3

import app.datasource.CatalogDataSource
import app.detail.DetailRepository
import app.detail.DetailRepositoryImpl
import app.coroutine.IoDispatcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The arity of two matches invoke's Scope and DefinitionParameters. params is ignored.
 */
internal class DetailRepositoryDefinition : Lambda<DetailRepository>(2), Function2<Scope, DefinitionParameters, DetailRepository> {
  /**
   * IoDispatcher is resolved under CoroutineModule.ioContextName, while CatalogDataSource
   * is resolved unqualified.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): DetailRepository =
      DetailRepositoryImpl(detailNetworkDataSource = scope.get<CatalogDataSource>(null, null),
      ioDispatcher = scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  public companion object {
    // One stateless instance is reused for every resolution.
    public val instance: DetailRepositoryDefinition = DetailRepositoryDefinition()
  }
}
