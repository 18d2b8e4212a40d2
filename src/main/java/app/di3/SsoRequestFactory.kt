/*
 * Creates an SsoRequest for Koin, with its service resolved from the Scope by the type of the
 * constructor parameter.
 */
package app.di3

import auth.request.SsoRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object SsoRequestFactory : Lambda<SsoRequest>(2), Function2<Scope, DefinitionParameters, SsoRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): SsoRequest {
        return SsoRequest(
            service = scope.get()
        )
    }
}
