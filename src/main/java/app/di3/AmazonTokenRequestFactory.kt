/*
 * Builds an AmazonTokenRequest for Koin, resolving its service from the given Scope by the type
 * the constructor's service parameter declares; Koin throws if that type has no binding.
 */
package app.di3

import auth.request.AmazonTokenRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object AmazonTokenRequestFactory :
    Lambda<AmazonTokenRequest>(2),
    Function2<Scope, DefinitionParameters, AmazonTokenRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AmazonTokenRequest {
        return AmazonTokenRequest(
            service = scope.get()
        )
    }
}
