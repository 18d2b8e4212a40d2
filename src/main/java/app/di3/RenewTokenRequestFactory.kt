/*
 * Creates a RenewTokenRequest for Koin, resolving its service from the Scope by the type of the
 * constructor parameter; Koin throws if no binding for that type exists.
 */
package app.di3

import auth.request.RenewTokenRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object RenewTokenRequestFactory : Lambda<RenewTokenRequest>(2), Function2<Scope, DefinitionParameters, RenewTokenRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RenewTokenRequest {
        return RenewTokenRequest(
            service = scope.get()
        )
    }
}
