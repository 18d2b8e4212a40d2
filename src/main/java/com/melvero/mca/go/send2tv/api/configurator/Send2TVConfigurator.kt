/*
 * Declares filtering devices down to valid ones, applying a ConfigurationBuilder with a Try
 * result, and a clear operation.
 */
package com.melvero.mca.go.send2tv.api.configurator

import com.melvero.mca.go.send2tv.api.builder.ConfigurationBuilder
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import arrow.core.Try

interface Send2TVConfigurator {

    fun filterValid(devices: List<Send2TVDevice>): List<Send2TVDevice>

    fun <T: ConfigurationBuilder> configure(builder: T): Try<Unit>

    fun clear()
}
