/*
 * Builds a GetUserPreferenceRequest for Koin, resolving its service straight from the Scope by the
 * type of the constructor parameter rather than by casting a GvpApi.
 */
package app.di3

import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.GetUserPreferenceRequest
import org.koin.core.parameter.DefinitionParameters

internal object GetUserPreferenceRequestFactory : Lambda<GetUserPreferenceRequest>(2), Function2<Scope, DefinitionParameters, GetUserPreferenceRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): GetUserPreferenceRequest {
        return GetUserPreferenceRequest(
            service = scope.get()
        )
    }
}
