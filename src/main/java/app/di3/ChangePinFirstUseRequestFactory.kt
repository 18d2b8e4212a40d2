/*
 * Builds a ChangePinFirstUseRequest for Koin from the scope's GvpApi binding cast to
 * UserServiceApi; the cast throws ClassCastException unless the bound GvpApi instance also
 * implements UserServiceApi.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.ChangePinFirstUseRequest
import org.koin.core.parameter.DefinitionParameters

internal object ChangePinFirstUseRequestFactory : Lambda<ChangePinFirstUseRequest>(2), Function2<Scope, DefinitionParameters, ChangePinFirstUseRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ChangePinFirstUseRequest {
        return ChangePinFirstUseRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
