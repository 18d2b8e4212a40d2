/*
 * A new instance per request, whose map takes the command name and then the chosen language.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey

class SetAudio : SimpleCommandBuilder by CommandBuilderImpl() {
    init {
        commandMap[CommandKey.COMMAND.value] = "setAudio"
    }

    /**
     * Returns this so calls chain; SetAudio().setLanguage(l) stores l under "language", replacing
     * any earlier value.
     */
    fun setLanguage(language: String): SetAudio {
        commandMap[CommandKey.LANGUAGE.value] = language
        return this
    }
}
