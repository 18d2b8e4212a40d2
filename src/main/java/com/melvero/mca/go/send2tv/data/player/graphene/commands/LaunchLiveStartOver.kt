/*
 * Being a class rather than an object, each launch builds its own parameter map, which starts with
 * the command name set in init.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.ContentLauncher
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.NeedsAccount

/**
 * Launches a live channel from the start of its current programme.
 */
class LaunchLiveStartOver : ContentLauncher, NeedsAccount, SimpleCommandBuilder by CommandBuilderImpl() {
    /**
     * Set at construction, before any other parameter.
     */
    init {
        commandMap[CommandKey.COMMAND.value] = "launchLiveStartOver"
    }
}
