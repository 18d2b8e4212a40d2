/*
 * Creates a GetUserServicesRequest for Koin whose service is the Scope's GvpApi instance cast to
 * UserServiceApi; resolving this definition throws ClassCastException if the object bound to
 * GvpApi does not implement UserServiceApi.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.GetUserServicesRequest
import org.koin.core.parameter.DefinitionParameters

internal object GetUserServicesRequestFactory : Lambda<GetUserServicesRequest>(2), Function2<Scope, DefinitionParameters, GetUserServicesRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): GetUserServicesRequest {
        return GetUserServicesRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
