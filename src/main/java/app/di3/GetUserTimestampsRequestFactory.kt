/*
 * Constructs a GetUserTimestampsRequest for Koin, passing the Scope's GvpApi after casting it to
 * UserServiceApi; a GvpApi implementation lacking UserServiceApi makes this definition throw
 * ClassCastException.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.GetUserTimestampsRequest
import org.koin.core.parameter.DefinitionParameters

internal object GetUserTimestampsRequestFactory : Lambda<GetUserTimestampsRequest>(2), Function2<Scope, DefinitionParameters, GetUserTimestampsRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): GetUserTimestampsRequest {
        return GetUserTimestampsRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
