/*
 * Makes a ValidatePinRequest for Koin from the Scope's GvpApi cast to UserServiceApi; if the
 * GvpApi binding does not implement UserServiceApi, this definition fails with ClassCastException.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.ValidatePinRequest
import org.koin.core.parameter.DefinitionParameters

internal object ValidatePinRequestFactory : Lambda<ValidatePinRequest>(2), Function2<Scope, DefinitionParameters, ValidatePinRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ValidatePinRequest {
        return ValidatePinRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
