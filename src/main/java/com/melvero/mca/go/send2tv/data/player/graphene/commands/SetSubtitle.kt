/*
 * A new instance per request, whose map holds the command name and then the subtitle language.
 */
package com.melvero.mca.go.send2tv.data.player.graphene.commands

import com.melvero.mca.go.send2tv.api.builder.CommandBuilderImpl
import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey

class SetSubtitle : SimpleCommandBuilder by CommandBuilderImpl() {
    init {
        commandMap[CommandKey.COMMAND.value] = "setSubtitle"
    }

    /**
     * Returns this for chaining; a second call replaces the value stored under "language" rather
     * than adding one.
     */
    fun setLanguage(language: String): SetSubtitle {
        commandMap[CommandKey.LANGUAGE.value] = language
        return this
    }
}
