package app.di3

import app.datasource.QuadezoCatalogDataSource
import app.datasource.SubscriptionNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a new SubscriptionNetworkDataSourceImpl for QuadezoCatalogDataSource on every call; scope
 * and params are not used.
 */
internal class QuadezoCatalogDataSourceDefinition : Lambda<QuadezoCatalogDataSource>(2), Function2<Scope,
    DefinitionParameters, QuadezoCatalogDataSource> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): QuadezoCatalogDataSource =
      SubscriptionNetworkDataSourceImpl()

  public companion object {
    public val instance: QuadezoCatalogDataSourceDefinition = QuadezoCatalogDataSourceDefinition()
  }
}
