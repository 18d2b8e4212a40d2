package com.melvero.mca.go.send2tv.api.builder

/**
 * A command for the remote device: a SimpleCommandBuilder holds one command's parameters, a
 * SequentialCommandBuilder a list of commands sent one after another.
 */
interface CommandBuilder
