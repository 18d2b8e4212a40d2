/*
 * Creates a ChangePinRequest for Koin by fetching GvpApi from the Scope and casting it to
 * UserServiceApi, which throws ClassCastException if the bound object is not one.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.ChangePinRequest
import org.koin.core.parameter.DefinitionParameters

internal object ChangePinRequestFactory : Lambda<ChangePinRequest>(2), Function2<Scope, DefinitionParameters, ChangePinRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ChangePinRequest {
        return ChangePinRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
