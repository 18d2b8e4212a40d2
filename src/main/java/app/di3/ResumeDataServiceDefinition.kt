package app.di3

import app.datasource.ResumeDataService
import app.datasource.UniApiResumeDataNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a new UniApiResumeDataNetworkDataSourceImpl on each call; it has no dependencies, so
 * scope and params are ignored.
 */
internal class ResumeDataServiceDefinition : Lambda<ResumeDataService>(2), Function2<Scope, DefinitionParameters, ResumeDataService> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): ResumeDataService =
      UniApiResumeDataNetworkDataSourceImpl()

  public companion object {
    public val instance: ResumeDataServiceDefinition = ResumeDataServiceDefinition()
  }
}
