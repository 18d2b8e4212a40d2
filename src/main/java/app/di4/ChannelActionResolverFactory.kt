/*
 * Builds the channel action resolver for Koin from the play and pair bindings in the calling
 * scope, ignoring the definition parameters.
 */
package app.di4

import app.livetv.ChannelActionResolver
import app.livetv.ChannelActionResolverImpl
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelActionResolverFactory : Function2<Scope, DefinitionParameters, ChannelActionResolver> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ChannelActionResolver {
        // Both bindings are fetched on every invoke, so how long the instances live depends on how
        // those types are bound.
        return ChannelActionResolverImpl(
            scope.get<Send2TVPlay>(),
            scope.get<Send2TVPair>()
        )
    }
}
