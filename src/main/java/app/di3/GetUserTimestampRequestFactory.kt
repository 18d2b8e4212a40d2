/*
 * Provides Koin with a GetUserTimestampRequest. It takes the GvpApi bound in the Scope and casts
 * it to UserServiceApi, so that binding must implement both types or the cast throws
 * ClassCastException.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.GetUserTimestampRequest
import org.koin.core.parameter.DefinitionParameters

internal object GetUserTimestampRequestFactory : Lambda<GetUserTimestampRequest>(2), Function2<Scope, DefinitionParameters, GetUserTimestampRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): GetUserTimestampRequest {
        return GetUserTimestampRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
