/*
 * A shared singleton whose command carries no parameter beyond its name.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey

/**
 * The Graphene player's "play" command.
 */
object Play : SimpleCommandBuilder by CommandBuilderImpl() {
    /**
     * Runs once at first access, so the same map serves every play request.
     */
    init {
        commandMap[CommandKey.COMMAND.value] = "play"
    }
}
