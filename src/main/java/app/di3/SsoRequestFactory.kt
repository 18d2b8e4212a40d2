package app.di3

import auth.request.SsoRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object SsoRequestFactory : Lambda<SsoRequest>(2), Function2<Scope, sz.a_2, SsoRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): SsoRequest {
        // Koin picks requestHandler by type and throws if it is unbound.
        return SsoRequest(
            requestHandler = scope.get()
        )
    }
}
