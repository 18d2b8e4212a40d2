package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.ValidatePinRequest

internal object ValidatePinRequestFactory : Lambda<ValidatePinRequest>(2), Function2<Scope, sz.a_2, ValidatePinRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): ValidatePinRequest {
        // This cast requires the scope's GvpApi instance to implement UserServiceApi, or it
        // throws.
        return ValidatePinRequest(
            requestHandler = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
