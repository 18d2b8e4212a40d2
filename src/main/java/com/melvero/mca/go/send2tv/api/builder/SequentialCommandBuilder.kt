/*
 * Its commands are typed as SimpleCommandBuilder, the single-command interface.
 */
package com.melvero.mca.go.send2tv.api.builder

interface SequentialCommandBuilder : CommandBuilder {

    val commandsBuilderList: List<SimpleCommandBuilder>
}
