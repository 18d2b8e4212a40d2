/*
 * Implements LiveChannelUseCase over a held local data source, adding no members of its own.
 */
package app.livechannel

import app.livechannel2.LiveChannelLocalDataSource
import com.melvero.mca.go.common.usecases.BaseUseCase

class DefaultLiveChannelUseCase(
    private val liveChannelRepository: LiveChannelLocalDataSource,
) : BaseUseCase(), LiveChannelUseCase
