package app.livechannel2

import app.datasource.ChannelLinksNetworkDataSource
import cache.local.LinkLocalDataSource
import kotlin.coroutines.CoroutineContext

/** The channels' links, as CreateModule binds them; no caller reads one yet. */
interface ChannelLinksRepository

internal class ChannelLinksRepositoryImpl(
    private val linkLocalDataSource: LinkLocalDataSource,
    private val channelLinksNetworkDataSource: ChannelLinksNetworkDataSource,
    private val ioDispatcher: CoroutineContext,
) : ChannelLinksRepository
