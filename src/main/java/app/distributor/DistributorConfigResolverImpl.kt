package app.distributor

import session.usecases.SessionSupplier

/** Holds the session and the per-distributor settings that DistributorConfigResolverDefinition hands in. */
class DistributorConfigResolverImpl(
    private val sessionSupplier: SessionSupplier,
    private val distributorPartnerProvider: (String) -> String?,
    private val channelPidProvider: (String) -> String?,
    private val isDirectLinkEnabledProvider: (String) -> Boolean,
    private val appNameProvider: (String) -> String?
) : DistributorConfigResolver
