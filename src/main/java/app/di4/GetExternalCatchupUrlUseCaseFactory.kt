/*
 * Builds the external catchup URL use case for Koin around the related contents repository from
 * the calling scope. The definition parameters play no part.
 */
package app.di4

import app.relatedcontent.RelatedContentsRepository
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetExternalCatchupUrlUseCaseFactory : Function2<Scope, DefinitionParameters, GetExternalCatchupUrlUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetExternalCatchupUrlUseCase {
        return GetExternalCatchupUrlUseCaseImpl(
            scope.get<RelatedContentsRepository>()
        )
    }
}
