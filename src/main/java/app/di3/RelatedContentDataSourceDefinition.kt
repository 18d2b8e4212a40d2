package app.di3

import app.datasource.RelatedContentDataSource
import app.datasource.QuadezoRelatedContentNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a new QuadezoRelatedContentNetworkDataSourceImpl on every call; it takes no constructor
 * arguments, so scope and params go unused.
 */
internal class RelatedContentDataSourceDefinition : Lambda<RelatedContentDataSource>(2), Function2<Scope,
    DefinitionParameters, RelatedContentDataSource> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): RelatedContentDataSource =
      QuadezoRelatedContentNetworkDataSourceImpl()

  public companion object {
    public val instance: RelatedContentDataSourceDefinition = RelatedContentDataSourceDefinition()
  }
}
