/*
 * Builds the EPG use case for Koin by wrapping the EPGRepository binding from the calling scope.
 * Definition parameters are unused.
 */
package app.di4

import app.connectivity2.GetEpgUseCase
import app.connectivity2.GetEpgUseCaseImpl
import epg2.EPGRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetEpgUseCaseFactory : Function2<Scope, DefinitionParameters, GetEpgUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetEpgUseCase {
        return GetEpgUseCaseImpl(
            scope.get<EPGRepository>()
        )
    }
}
