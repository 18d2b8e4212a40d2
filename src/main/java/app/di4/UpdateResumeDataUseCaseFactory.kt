/*
 * Koin factory binding UpdateResumeDataUseCase to a new UpdateResumeDataUseCaseImpl per call,
 * backed by the ResumeRepository from the resolving scope; definition parameters go unused.
 */
package app.di4

import app.resume.ResumeRepository
import player.usecases.UpdateResumeDataUseCase
import player.usecases.UpdateResumeDataUseCaseImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object UpdateResumeDataUseCaseFactory : (Scope, DefinitionParameters) -> UpdateResumeDataUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateResumeDataUseCase {
        return UpdateResumeDataUseCaseImpl(
            resumeDataRepository = scope.get<ResumeRepository>()
        )
    }
}
