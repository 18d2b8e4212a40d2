/*
 * Supplies ApiService by building a HiddenChannelsRepositoryImpl from six scope lookups, and never
 * reads the definition parameters. The hidden-channels VersionedIdStore, the lineup-ordering flag
 * and the I/O context are each picked by qualifier. The rest are found by type alone.
 */
package app.di3

import app.quadezo.EpgSource
import app.livechannels.ApiService
import app.livechannels.HiddenChannelsRepositoryImpl
import app.user.UserRepository
import app.usecase.user.UserTimestampUseCase
import cache.local.VersionedIdStore
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiServiceDefinition : Function2<Scope, DefinitionParameters, ApiService> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ApiService {
        // Arguments are positional, so their order must match the constructor's.
        return HiddenChannelsRepositoryImpl(
            scope.get<VersionedIdStore>(AppModule.hiddenChannelsMemoryDataSource),
            scope.get<UserRepository>(),
            scope.get<EpgSource>(),
            scope.get<UserTimestampUseCase>(),
            scope.get<() -> Boolean>(ConfigKeys.lineUpOrderingEnabledKey),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
