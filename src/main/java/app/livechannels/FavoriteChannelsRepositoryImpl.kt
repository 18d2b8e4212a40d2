/*
 * Favourite-channel variant of the base repository: it passes every dependency through unchanged
 * and only fixes which tag type the network request filters on.
 */
package app.livechannels

import app.quadezo.EpgSource
import app.user.UserRepository
import app.usecase.user.UserTimestampUseCase
import cache.local.VersionedIdStore
import com.melvero.mca.gvpclient.model.type.TagType
import kotlin.coroutines.CoroutineContext

class FavoriteChannelsRepositoryImpl(
    localDataSource: VersionedIdStore,
    userRepository: UserRepository,
    liveChannelRepository: EpgSource,
    userTimestampUseCase: UserTimestampUseCase,
    mustCheckUserTimestamps: () -> Boolean,
    ioDispatcher: CoroutineContext,
) : BaseChannelsRepositoryImpl(
    localDataSource,
    userRepository,
    liveChannelRepository,
    userTimestampUseCase,
    mustCheckUserTimestamps,
    ioDispatcher), FavouriteChannelsRepository {

    /**
     * FAVORITE tags decide which live channel ids are stored and returned.
     */
    override fun getTagType(): TagType = TagType.FAVORITE
}
