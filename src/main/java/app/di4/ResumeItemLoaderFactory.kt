/*
 * Koin factory that satisfies ResumeItemLoader with a GetResumeDataUseCaseImpl, wired to the
 * ResumeRepository resolved from the same scope; definition parameters are ignored.
 */
package app.di4

import app.resume.ResumeRepository
import player.usecases.ResumeItemLoader
import player.usecases.GetResumeDataUseCaseImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object ResumeItemLoaderFactory : (Scope, DefinitionParameters) -> ResumeItemLoader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResumeItemLoader {
        return GetResumeDataUseCaseImpl(
            resumeDataRepository = scope.get<ResumeRepository>()
        )
    }
}
