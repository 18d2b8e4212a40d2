package com.melvero.mca.go.send2tv.api.builder

/**
 * The settings that a configurator reads, under the keys of its subclass.
 */
abstract class ConfigurationBuilder {

    val configurationMap: MutableMap<String, Any> = mutableMapOf()
}
