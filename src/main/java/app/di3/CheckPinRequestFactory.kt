package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.CheckPinRequest

internal object CheckPinRequestFactory : Lambda<CheckPinRequest>(2), Function2<Scope, sz.a_2, CheckPinRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): CheckPinRequest {
        // Throws ClassCastException if the GvpApi bound in this scope does not implement
        // UserServiceApi.
        return CheckPinRequest(
            requestHandler = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
