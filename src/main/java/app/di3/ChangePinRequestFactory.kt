package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.ChangePinRequest

internal object ChangePinRequestFactory : Lambda<ChangePinRequest>(2), Function2<Scope, sz.a_2, ChangePinRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): ChangePinRequest {
        // The GvpApi from this scope must also be a UserServiceApi, or this cast throws.
        return ChangePinRequest(
            requestHandler = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
