package app.di4

import app.resume.ResumeRepository
import player.usecases.ResumeDataUseCase
import player.usecases.ResumeDataUseCaseImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Provides ResumeDataUseCase backed by ResumeRepository. The definition parameters are unused.
 */
object SessionProviderFactory : (Scope, DefinitionParameters) -> ResumeDataUseCase {
    override fun invoke(scoped: Scope, it: DefinitionParameters): ResumeDataUseCase {
        return ResumeDataUseCaseImpl(
            resumeRepository = scoped.get<ResumeRepository>()
        )
    }
}
