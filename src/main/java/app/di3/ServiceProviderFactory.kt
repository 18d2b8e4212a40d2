/*
 * Builds a Retrofit-backed ServiceProvider whose url is read from SessionFacade.restHandler() at
 * the moment this definition runs, rather than from the Koin Scope.
 */
package app.di3

import app.SessionFacade
import app.network.RetrofitServiceProvider
import app.network.ServiceProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ServiceProviderFactory : Lambda<ServiceProvider>(2), Function2<Scope, DefinitionParameters, ServiceProvider> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ServiceProvider {
        return RetrofitServiceProvider(url = SessionFacade.restHandler())
    }
}
