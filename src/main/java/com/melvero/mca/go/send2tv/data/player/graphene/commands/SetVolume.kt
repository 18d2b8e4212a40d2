/*
 * Each volume change builds its own map: the command name first, then the volume.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey

class SetVolume : SimpleCommandBuilder by CommandBuilderImpl() {
    init {
        commandMap[CommandKey.COMMAND.value] = "setVolume"
    }

    /**
     * Stores the volume as decimal text, e.g. setVolume(40) puts "40" under "volume", and returns
     * this for chaining.
     */
    fun setVolume(volume: Int): SetVolume {
        commandMap[CommandKey.VOLUME.value] = volume.toString()
        return this
    }
}
