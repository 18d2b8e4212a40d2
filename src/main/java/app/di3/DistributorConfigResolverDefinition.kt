/*
 * Supplies DistributorConfigResolver by handing DistributorConfigResolverImpl the session supplier
 * plus four providers, each looked up under its own ConfigKeys qualifier.
 */
package app.di3

import app.distributor.DistributorConfigResolver
import app.distributor.DistributorConfigResolverImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import session.usecases.SessionSupplier

internal object DistributorConfigResolverDefinition : Function2<Scope, DefinitionParameters, DistributorConfigResolver> {
    /**
     * Named arguments leave the order free. The provider types are inferred from the constructor
     * parameters, so each qualifier must be bound with exactly that type.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DistributorConfigResolver = DistributorConfigResolverImpl(
        sessionSupplier = scope.get<SessionSupplier>(),
        distributorPartnerProvider = scope.get(ConfigKeys.distributorPartnerByDistributorKey),
        channelPidProvider = scope.get(ConfigKeys.channelPidByDistributorKey),
        isDirectLinkEnabledProvider = scope.get(ConfigKeys.isDirectLinkEnabledByDistributorKey),
        appNameProvider = scope.get(ConfigKeys.appNameByDistributorKey)
    )
}
