/*
 * A class, so each seek has its own map, holding the command name and, once set, the position.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey

class Seek : SimpleCommandBuilder by CommandBuilderImpl() {
    init {
        commandMap[CommandKey.COMMAND.value] = "seek"
    }

    /**
     * Stores the position as decimal text and returns this; Seek().setPosition(90) puts "90" under
     * "position", and a second call overwrites it.
     */
    fun setPosition(position: Long): Seek {
        commandMap[CommandKey.POSITION.value] = position.toString()
        return this
    }
}
