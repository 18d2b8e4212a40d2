/*
 * Builds a SetUserPreferenceRequest for Koin, resolving its service directly from the Scope by the
 * type the constructor parameter declares, with no cast involved.
 */
package app.di3

import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.SetUserPreferenceRequest
import org.koin.core.parameter.DefinitionParameters

internal object SetUserPreferenceRequestFactory : Lambda<SetUserPreferenceRequest>(2), Function2<Scope, DefinitionParameters, SetUserPreferenceRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): SetUserPreferenceRequest {
        return SetUserPreferenceRequest(
            service = scope.get()
        )
    }
}
