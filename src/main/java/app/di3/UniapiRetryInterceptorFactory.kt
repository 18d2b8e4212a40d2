/*
 * Supplies Koin with a UniapiRetryInterceptor built by its no-argument constructor, so this
 * definition needs nothing from the Scope.
 */
package app.di3

import app.network.UniapiRetryInterceptor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object UniapiRetryInterceptorFactory : Lambda<UniapiRetryInterceptor>(2), Function2<Scope, DefinitionParameters, UniapiRetryInterceptor> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): UniapiRetryInterceptor {
        return UniapiRetryInterceptor()
    }
}
