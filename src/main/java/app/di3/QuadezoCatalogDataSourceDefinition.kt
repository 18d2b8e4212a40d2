package app.di3

import app.datasource.QuadezoCatalogDataSource
import app.datasource.SubscriptionNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Returns a new SubscriptionNetworkDataSourceImpl for QuadezoCatalogDataSource on every call; scope
 * and params are not used.
 */
internal class QuadezoCatalogDataSourceDefinition : Lambda<QuadezoCatalogDataSource>(2), Function2<Scope,
    ParametersHolder, QuadezoCatalogDataSource> {
  public override fun invoke(scope: Scope, params: ParametersHolder): QuadezoCatalogDataSource =
      SubscriptionNetworkDataSourceImpl()

  public companion object {
    public val instance: QuadezoCatalogDataSourceDefinition = QuadezoCatalogDataSourceDefinition()
  }
}
