/*
 * Stores every command setting as a string in commandMap. Setters return this so calls can be
 * chained.
 */
package com.melvero.mca.go.send2tv.api.builder

import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.CommandKey

import arrow.core.Option
import arrow.core.toOption

interface SimpleCommandBuilder : CommandBuilder {

    val commandMap: MutableMap<String, String>

    fun setDeviceName(deviceName: String): SimpleCommandBuilder {

        commandMap[CommandKey.DEVICE_NAME.value] = deviceName
        return this
    }

    /**
     * Gives None until setDeviceName has been called.
     */
    val deviceName: Option<String>
        get() = commandMap[CommandKey.DEVICE_NAME.value].toOption()

}
