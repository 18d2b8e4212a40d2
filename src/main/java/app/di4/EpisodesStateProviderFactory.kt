/*
 * Builds the episodes state provider for Koin as MoviePidUseCaseImpl from two repositories, the
 * episodes use case, the third-party player and a zero-argument function.
 */
package app.di4

import app.detail.DetailRepository
import app.relatedcontent.RelatedContentsRepository
import app.staffinfo.EpisodesStateProvider
import app.staffinfo.GetEpisodesUseCase
import app.staffinfo.MoviePidUseCaseImpl
import app.thirdparty.ThirdPartyPlayer
import kotlin.jvm.functions.Function0
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EpisodesStateProviderFactory : Function2<Scope, DefinitionParameters, EpisodesStateProvider> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): EpisodesStateProvider {
        // The last argument is looked up by the raw Function0 class plus
        // PlayerFeatureKeys.currentTimeMillisQualifier, because generic function types are erased
        // at runtime.
        return MoviePidUseCaseImpl(
            scope.get<DetailRepository>(),
            scope.get<RelatedContentsRepository>(),
            scope.get<GetEpisodesUseCase>(),
            scope.get<ThirdPartyPlayer>(),
            scope.get(Function0::class, PlayerFeatureKeys.currentTimeMillisQualifier)
        )
    }
}
