package app.di3

import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.SetUserPreferenceRequest

internal object SetUserPreferenceRequestFactory : Lambda<SetUserPreferenceRequest>(2), Function2<Scope, sz.a_2, SetUserPreferenceRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): SetUserPreferenceRequest {
        // Resolved by the requestHandler parameter's type; a missing binding makes Koin throw
        // here.
        return SetUserPreferenceRequest(
            requestHandler = scope.get()
        )
    }
}
