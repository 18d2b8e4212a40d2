package app.di3

import auth.request.BuildOidcAuthRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object BuildOidcAuthRequestFactory : Lambda<BuildOidcAuthRequest>(2), Function2<Scope, sz.a_2, BuildOidcAuthRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): BuildOidcAuthRequest {
        // Handler is looked up by parameter type; no binding means Koin throws on creation.
        return BuildOidcAuthRequest(
            requestHandler = scope.get()
        )
    }
}
