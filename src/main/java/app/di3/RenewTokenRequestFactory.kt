package app.di3

import auth.request.RenewTokenRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object RenewTokenRequestFactory : Lambda<RenewTokenRequest>(2), Function2<Scope, sz.a_2, RenewTokenRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): RenewTokenRequest {
        // Koin resolves requestHandler by its declared type and throws if nothing is bound.
        return RenewTokenRequest(
            requestHandler = scope.get()
        )
    }
}
