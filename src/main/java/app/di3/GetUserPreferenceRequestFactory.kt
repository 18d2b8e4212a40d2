package app.di3

import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.GetUserPreferenceRequest

internal object GetUserPreferenceRequestFactory : Lambda<GetUserPreferenceRequest>(2), Function2<Scope, sz.a_2, GetUserPreferenceRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): GetUserPreferenceRequest {
        // Handler type comes from the constructor parameter; Koin throws when this scope binds
        // none.
        return GetUserPreferenceRequest(
            requestHandler = scope.get()
        )
    }
}
