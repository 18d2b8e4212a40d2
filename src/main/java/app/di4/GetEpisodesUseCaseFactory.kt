/*
 * Builds the episodes use case for Koin from the detail and related-content repositories.
 */
package app.di4

import app.detail.DetailRepository
import app.relatedcontent.RelatedContentsRepository
import app.staffinfo.GetEpisodesUseCase
import app.staffinfo.GetEpisodesUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetEpisodesUseCaseFactory : Function2<Scope, DefinitionParameters, GetEpisodesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetEpisodesUseCase {
        // EpisodesStateProviderFactory asks its scope for GetEpisodesUseCase, so that provider
        // needs this binding to be present.
        return GetEpisodesUseCaseImpl(
            scope.get<DetailRepository>(),
            scope.get<RelatedContentsRepository>()
        )
    }
}
