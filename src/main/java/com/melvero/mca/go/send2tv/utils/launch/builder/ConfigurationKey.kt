/*
 * Fixed string keys under which the launch builder stores each configuration value.
 */
package com.melvero.mca.go.send2tv.utils.launch.builder

enum class ConfigurationKey(val value: String) {
    METADATA("metadata"),
    MEDIA_INFO("mediainfo"),
    TIME("time"),
    AUTOPLAY("autoplay"),
    DATA("data"),
    PINCODE("pincode")
}
