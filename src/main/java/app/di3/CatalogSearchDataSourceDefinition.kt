package app.di3

import app.datasource.CatalogSearchDataSource
import app.datasource.VoDRelatedItemsNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import session.usecases.SessionSupplier

/**
 * Serves CatalogSearchDataSource with a VoDRelatedItemsNetworkDataSourceImpl; its only dependency is
 * the unqualified SessionSupplier from scope, and params is ignored.
 */
internal class CatalogSearchDataSourceDefinition : Lambda<CatalogSearchDataSource>(2), Function2<Scope,
    DefinitionParameters, CatalogSearchDataSource> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): CatalogSearchDataSource =
      VoDRelatedItemsNetworkDataSourceImpl(getLocalSessionUseCase =
      scope.get<SessionSupplier>(null, null))

  public companion object {
    public val instance: CatalogSearchDataSourceDefinition = CatalogSearchDataSourceDefinition()
  }
}
