/*
 * Serves CatalogSearchSource with a new GenericRelatedItemsDataSourceImpl on every call. It takes
 * nothing from scope or params, so nothing about the resolution context changes the result.
 */
package app.di3

import app.datasource.CatalogSearchSource
import app.datasource.GenericRelatedItemsDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CatalogSearchSourceDefinition : Lambda<CatalogSearchSource>(2), Function2<Scope,
    DefinitionParameters, CatalogSearchSource> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): CatalogSearchSource =
      GenericRelatedItemsDataSourceImpl()

  public companion object {
    // Single stateless definition object, reused for every resolution.
    public val instance: CatalogSearchSourceDefinition = CatalogSearchSourceDefinition()
  }
}
