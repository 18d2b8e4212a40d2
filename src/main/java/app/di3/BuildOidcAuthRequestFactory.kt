/*
 * Koin definition that creates a BuildOidcAuthRequest whose service comes from the Scope, looked
 * up by the type that the constructor's service parameter declares.
 */
package app.di3

import auth.request.BuildOidcAuthRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object BuildOidcAuthRequestFactory : Lambda<BuildOidcAuthRequest>(2), Function2<Scope, DefinitionParameters, BuildOidcAuthRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): BuildOidcAuthRequest {
        return BuildOidcAuthRequest(
            service = scope.get()
        )
    }
}
