/*
 * Each instance delegates to its own CommandBuilderImpl, so init writes "launchLive" into a map
 * that is not shared.
 */
package com.melvero.mca.go.send2tv.api.builder.graphene.launcher

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder

class LaunchSimpleLive : ContentLauncher, NeedsAccount, SimpleCommandBuilder by CommandBuilderImpl() {

    init {
        commandMap[CommandKey.COMMAND.value] = "launchLive"
    }
}
