/*
 * Supplies FavoriteChannelsRepository as a FavoriteChannelsRepositoryImpl. It is fed the same
 * kinds of dependencies as the hidden-channels binding: a VersionedIdStore, user data, the EPG
 * source, the user timestamp use case, an enable flag and the I/O context.
 */
package app.di3

import app.quadezo.EpgSource
import app.livechannels.FavoriteChannelsRepository
import app.livechannels.FavoriteChannelsRepositoryImpl
import app.user.UserRepository
import app.usecase.user.UserTimestampUseCase
import cache.local.VersionedIdStore
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The getFavoriteChannelsMemoryDataSource qualifier keeps this VersionedIdStore separate from the
 * hidden-channels store in ApiServiceDefinition. The enable flag is passed as a function.
 */
internal object FavoriteChannelsRepositoryDefinition : Function2<Scope, DefinitionParameters, FavoriteChannelsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FavoriteChannelsRepository {
        // Arguments are positional, so any reordering must follow the constructor, and the
        // definition parameters are never read.
        return FavoriteChannelsRepositoryImpl(
            scope.get<VersionedIdStore>(AppModule.favoriteChannelsMemoryDataSource),
            scope.get<UserRepository>(),
            scope.get<EpgSource>(),
            scope.get<UserTimestampUseCase>(),
            scope.get<() -> Boolean>(ConfigKeys.favouriteChannelEnabledKey),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
