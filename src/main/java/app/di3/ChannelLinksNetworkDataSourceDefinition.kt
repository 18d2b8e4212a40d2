/*
 * Supplies ChannelLinksNetworkDataSource as a LinkItemsNetworkDataSourceImpl built from the
 * UserRepository and one further dependency.
 */
package app.di3

import app.datasource.ChannelLinksNetworkDataSource
import app.datasource.LinkItemsNetworkDataSourceImpl
import app.user.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelLinksNetworkDataSourceDefinition : Function2<Scope, DefinitionParameters, ChannelLinksNetworkDataSource> {
    /**
     * The bare scope.get() infers its type from the constructor's second parameter and uses no
     * qualifier.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChannelLinksNetworkDataSource = LinkItemsNetworkDataSourceImpl(
        scope.get<UserRepository>(),
        scope.get()
    )
}
