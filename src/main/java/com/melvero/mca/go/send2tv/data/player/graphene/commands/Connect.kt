package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.NeedsAccount

/**
 * Connects this phone, under its device name and the user's account, to the Graphene app.
 */
object Connect : NeedsAccount, SimpleCommandBuilder by CommandBuilderImpl() {
    init {
        commandMap[CommandKey.COMMAND.value] = "connect"
    }
}
