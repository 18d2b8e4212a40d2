/*
 * Adds a channel and a position to a command map.
 */
package com.melvero.mca.go.send2tv.api.builder.graphene.launcher

import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder

interface ContentLauncher : SimpleCommandBuilder {

    /**
     * getValue throws NoSuchElementException if setChannelId was never called, unlike the Option
     * getters elsewhere.
     */
    val channelId: String
        get() = commandMap.getValue(CommandKey.CHANNEL.value)

    fun setChannelId(channelId: String): ContentLauncher {

        commandMap[CommandKey.CHANNEL.value] = channelId
        return this
    }

    fun setPosition(position: Long): ContentLauncher {

        // Stored as decimal text, e.g. 1500 becomes "1500".
        commandMap[CommandKey.POSITION.value] = position.toString()
        return this
    }
}
