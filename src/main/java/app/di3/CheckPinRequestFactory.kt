/*
 * Supplies a CheckPinRequest to Koin, using the Scope's GvpApi as its UserServiceApi; the instance
 * bound to GvpApi must implement UserServiceApi, or construction fails with ClassCastException.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.CheckPinRequest
import org.koin.core.parameter.DefinitionParameters

internal object CheckPinRequestFactory : Lambda<CheckPinRequest>(2), Function2<Scope, DefinitionParameters, CheckPinRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CheckPinRequest {
        return CheckPinRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
