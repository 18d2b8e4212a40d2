/*
 * Creates a BuildOidcLogoutRequest for Koin, resolving two dependencies from the same Scope: the
 * service and a preferences configuration, each looked up by the type of its constructor
 * parameter.
 */
package app.di3

import auth.request.BuildOidcLogoutRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object BuildOidcLogoutRequestFactory : Lambda<BuildOidcLogoutRequest>(2), Function2<Scope, DefinitionParameters, BuildOidcLogoutRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): BuildOidcLogoutRequest {
        return BuildOidcLogoutRequest(
            service = scope.get(),
            preferencesConfiguration = scope.get()
        )
    }
}
