package com.melvero.mca.go.send2tv.api.builder.graphene.launcher

import com.melvero.mca.go.send2tv.api.builder.SequentialCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.data.player.graphene.commands.Seek

/**
 * This class is a sequential command: it launches live content and then seeks. If you want to simply
 * launch live content use [LaunchSimpleLive]
 */
class LaunchLive : SequentialCommandBuilder {

    private val launchLive = LaunchSimpleLive()
    private val seek = Seek()

    /**
     * Order matters: the live launch is listed before the seek, so launching happens first and the
     * seek follows.
     */
    override val commandsBuilderList: List<SimpleCommandBuilder> = listOf(launchLive, seek)

    fun setChannelId(channelId: String): LaunchLive {

        launchLive.setChannelId(channelId)
        return this
    }

    /**
     * The start is not part of the launch command; it becomes the seek position.
     */
    fun setStart(start: Long): LaunchLive {

        seek.setPosition(start)
        return this
    }
}
