package app.di3

import app.network.UniapiRetryInterceptor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object UniapiRetryInterceptorFactory : Lambda<UniapiRetryInterceptor>(2), Function2<Scope, sz.a_2, UniapiRetryInterceptor> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): UniapiRetryInterceptor {
        // Built without scope dependencies; a new interceptor on every invocation.
        return UniapiRetryInterceptor()
    }
}
