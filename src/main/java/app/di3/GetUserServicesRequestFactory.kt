package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.GetUserServicesRequest

internal object GetUserServicesRequestFactory : Lambda<GetUserServicesRequest>(2), Function2<Scope, sz.a_2, GetUserServicesRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): GetUserServicesRequest {
        // Fails with ClassCastException when the GvpApi in this scope is not also a
        // UserServiceApi.
        return GetUserServicesRequest(
            requestHandler = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
