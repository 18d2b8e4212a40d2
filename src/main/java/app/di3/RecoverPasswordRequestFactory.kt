package app.di3

import app.network.GvpApi
import auth.request.RecoverPasswordRequest
import auth.request.RequestHandlerBase
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object RecoverPasswordRequestFactory : Lambda<RecoverPasswordRequest>(2), Function2<Scope, sz.a_2, RecoverPasswordRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): RecoverPasswordRequest {
        // Casting GvpApi to RequestHandlerBase throws ClassCastException unless the bound instance
        // extends or implements it.
        return RecoverPasswordRequest(
            requestHandler = scope.get<GvpApi>() as RequestHandlerBase
        )
    }
}
